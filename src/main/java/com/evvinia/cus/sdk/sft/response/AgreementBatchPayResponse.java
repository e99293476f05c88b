/*
 * Parses a batch agreement-payment reply. Header fields and the merchant id come from INFO, and
 * each RET_DETAIL after the BODY tag becomes a BatchPayResult that holds its SN and RET_CODE, in
 * document order. Success, processing and failure are judged from the head code alone through the
 * batch rules of RetCode, and the per-item codes are only handed to callers.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量协议支付响应
 */
public class AgreementBatchPayResponse extends SftResponse {

    /**
     * This class keeps its own merchantId, read from INFO and returned by the getMerchantId
     * override.
     */
    private String merchantId;
    private List<BatchPayResult> results = new ArrayList<BatchPayResult>();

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
        // bodyStart runs from the first literal <BODY> to the end of the text, so RET_DETAIL
        // elements are searched in everything after it; a BODY tag that carries attributes, or no
        // BODY at all, leaves the results empty.
        if (!bodyStart.isEmpty()) {
            List<String> detailXmls = XmlUtil.getAllNestedNodeXml(bodyStart, "RET_DETAIL");
            for (String detailXml : detailXmls) {
                BatchPayResult result = new BatchPayResult();
                // SN and RET_CODE are each the first such element inside the detail, or null when
                // absent.
                result.setSn(XmlUtil.getNodeValue(detailXml, "SN"));
                result.setRetCode(XmlUtil.getNodeValue(detailXml, "RET_CODE"));
                results.add(result);
            }
        }
    }

    @Override
    public boolean isTrxSuccess() {
        // A serial mismatch reports processing, and neither success nor failure.
        if (reqSnMismatch) return false;
        return RetCode.isSuccess(retCode);
    }

    @Override
    public boolean isTrxProcessing() {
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

    public List<BatchPayResult> getResults() {
        return results;
    }

    /**
     * 批量协议支付明细结果
     */
    public static class BatchPayResult {
        private String sn;
        private String retCode;

        public String getSn() { return sn; }
        public void setSn(String sn) { this.sn = sn; }
        public String getRetCode() { return retCode; }
        public void setRetCode(String retCode) { this.retCode = retCode; }
    }
}
