/*
 * Reads the INFO header fields, then builds one BatchTransResult for each RET_DETAIL element after
 * the BODY tag, each with its SN, code and message. The batch outcome uses only the header code:
 * RetCode.isSuccess for success and RetCode's batch checks for processing and failure. The outcome
 * of each record is read separately through the isSuccess method of its result.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量代收响应
 */
public class BatchCollectResponse extends SftResponse {

    /**
     * Declared in this class and returned by the getMerchantId override; holds INFO/MERCHANT_ID.
     */
    private String merchantId;
    private List<BatchTransResult> results = new ArrayList<BatchTransResult>();

    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");
        this.merchantId = XmlUtil.getNestedNodeValue(xml, "INFO", "MERCHANT_ID");

        // 解析 RET_DETAIL 列表
        String bodyStart = xml.indexOf("<BODY>") != -1 ? xml.substring(xml.indexOf("<BODY>")) : "";
        if (!bodyStart.isEmpty()) {
            // Each string is one RET_DETAIL element, read below with flat getNodeValue lookups.
            List<String> detailXmls = XmlUtil.getAllNestedNodeXml(bodyStart, "RET_DETAIL");
            for (String detailXml : detailXmls) {
                BatchTransResult result = new BatchTransResult();
                result.setSn(XmlUtil.getNodeValue(detailXml, "SN"));
                result.setRetCode(XmlUtil.getNodeValue(detailXml, "RET_CODE"));
                result.setRetMsg(XmlUtil.getNodeValue(detailXml, "ERR_MSG"));
                results.add(result);
            }
        }
    }

    @Override
    public boolean isTrxSuccess() {
        if (reqSnMismatch) return false;
        return RetCode.isSuccess(retCode);
    }

    @Override
    public boolean isTrxProcessing() {
        // A reqSnMismatch counts as still processing, and the success and failed checks then both
        // return false.
        if (reqSnMismatch) return true;
        return RetCode.isBatchProcessing(retCode);
    }

    @Override
    public boolean isTrxFailed() {
        if (reqSnMismatch) return false;
        return RetCode.isBatchFailed(retCode);
    }

    @Override
    public String getMerchantId() {
        return merchantId;
    }

    public List<BatchTransResult> getResults() {
        return results;
    }

    /**
     * 批量交易结果
     */
    public static class BatchTransResult {
        private String sn;
        private String retCode;
        private String retMsg;

        public String getSn() { return sn; }
        public void setSn(String sn) { this.sn = sn; }
        public String getRetCode() { return retCode; }
        public void setRetCode(String retCode) { this.retCode = retCode; }
        public String getRetMsg() { return retMsg; }
        public void setRetMsg(String retMsg) { this.retMsg = retMsg; }

        /**
         * Exact match against RetCode.SUCCESS; a null code gives false.
         */
        public boolean isSuccess() {
            return RetCode.SUCCESS.equals(retCode);
        }
    }
}
