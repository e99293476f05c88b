/*
 * Parses an electronic receipt download reply: the INFO header fields plus the URL from
 * ELE_BILL_RSP, which is read for no return code. Success and processing are judged from retCode
 * alone, and failure is whatever is neither.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Map;

/**
 * 电子回单下载应答
 */
public class ReceiptDownloadResponse extends SftResponse {

    /**
     * 电子回单下载链接
     */
    private String url;

    /**
     * detailRetCode is not set here, so on a fresh object it stays null and plays no part in the
     * status checks below.
     */
    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");

        // ELE_BILL_RSP部分
        Map<String, String> bizMap = XmlUtil.getNestedNodeMap(xml, "ELE_BILL_RSP");
        if (bizMap != null) {
            // url stays null when ELE_BILL_RSP is absent or has no URL child.
            this.url = bizMap.get("URL");
        }
    }

    @Override
    public boolean isTrxSuccess() {
        if (reqSnMismatch) return false;
        return RetCode.isSuccess(retCode);
    }

    @Override
    public boolean isTrxProcessing() {
        if (reqSnMismatch) return true;
        return RetCode.isProcessing(retCode);
    }

    @Override
    public boolean isTrxFailed() {
        // With reqSnMismatch set, processing is true, so failure comes out false.
        return !isTrxSuccess() && !isTrxProcessing();
    }

    // ========== getter ==========

    public String getUrl() {
        return url;
    }
}
