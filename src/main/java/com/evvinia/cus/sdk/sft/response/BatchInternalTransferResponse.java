/*
 * Reads the INFO header fields, then builds one TransferResult for each RET_DETAIL map under BODY,
 * holding SN, code and error text. The batch outcome uses the header code alone, through
 * RetCode.isSuccess and the batch processing and failure checks. Each TransferResult reports its
 * own outcome through isSuccess. Unlike the batch pay and collect replies, this class reads the
 * details as maps instead of element text and reads no MERCHANT_ID.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 批量内部转账响应
 */
public class BatchInternalTransferResponse extends SftResponse {

    /**
     * Filled in the order the details are returned, and handed out as the same object by
     * getResults. It stays empty when the lookup gives null.
     */
    private List<TransferResult> results = new ArrayList<TransferResult>();

    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");

        // 解析 RET_DETAIL 列表
        List<Map<String, String>> detailMaps = XmlUtil.getNestedNodeMaps(xml, "BODY", "RET_DETAIL");
        if (detailMaps != null) {
            for (Map<String, String> detailMap : detailMaps) {
                TransferResult result = new TransferResult();
                result.setSn(detailMap.get("SN"));
                result.setRetCode(detailMap.get("RET_CODE"));
                // Stored as errMsg here, while the other batch result type keeps the same ERR_MSG
                // value as retMsg.
                result.setErrMsg(detailMap.get("ERR_MSG"));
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
        // A reqSnMismatch counts as processing, so the reply is then neither success nor failed.
        if (reqSnMismatch) return true;
        return RetCode.isBatchProcessing(retCode);
    }

    @Override
    public boolean isTrxFailed() {
        if (reqSnMismatch) return false;
        return RetCode.isBatchFailed(retCode);
    }

    public List<TransferResult> getResults() {
        return results;
    }

    /**
     * 批量转账结果
     */
    public static class TransferResult {
        private String sn;
        private String retCode;
        private String errMsg;

        public String getSn() { return sn; }
        public void setSn(String sn) { this.sn = sn; }
        public String getRetCode() { return retCode; }
        public void setRetCode(String retCode) { this.retCode = retCode; }
        public String getErrMsg() { return errMsg; }
        public void setErrMsg(String errMsg) { this.errMsg = errMsg; }

        /**
         * Exact match against RetCode.SUCCESS; a null code gives false.
         */
        public boolean isSuccess() {
            return RetCode.SUCCESS.equals(retCode);
        }
    }
}
