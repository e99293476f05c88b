/*
 * Parses a statement file download reply: the INFO header fields plus, from DOWNURL, the detail
 * code, the file URL and a key. Success and processing are read from retCode alone, while failure
 * is asked of RetCode.isQueryFailed over both codes, so the detail code matters only for failure.
 * Parsing runs through the inherited parseFromXml.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Map;

/**
 * 对账文件下载响应
 */
public class StatementDownloadResponse extends SftResponse {

    /**
     * 文件下载链接
     */
    private String url;

    /**
     * 密码因子
     */
    private String key;

    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");

        // DOWNURL部分
        Map<String, String> bizMap = XmlUtil.getNestedNodeMap(xml, "DOWNURL");
        if (bizMap != null) {
            this.detailRetCode = bizMap.get("RET_CODE");
            // A DOWNURL without RET_CODE copies retCode. A missing DOWNURL leaves detailRetCode,
            // url and key unchanged, null on a fresh object.
            if (this.detailRetCode == null) {
                this.detailRetCode = this.retCode;
            }
            this.url = bizMap.get("URL");
            this.key = bizMap.get("KEY");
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
        if (reqSnMismatch) return false;
        // Failure is not the negation of the other two checks; it comes from RetCode.isQueryFailed
        // with both codes, while success and processing ignore the detail code.
        return RetCode.isQueryFailed(retCode, detailRetCode);
    }

    // ========== getter ==========

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }
}
