/*
 * Reads the INFO header fields, then takes the detail code from the FAGRCNLRET block. The outcome
 * is judged by the same RetCode sign checks that the signing reply uses. When reqSnMismatch is
 * set, success and failure both come out false, and isTerminated simply returns the success check.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Map;

/**
 * 协议解约响应
 */
public class AgreementTerminateResponse extends SftResponse {

    /**
     * Declared in this class and returned by the getMerchantId override below, so callers of this
     * class get the value read from INFO/MERCHANT_ID.
     */
    private String merchantId;

    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");
        this.merchantId = XmlUtil.getNestedNodeValue(xml, "INFO", "MERCHANT_ID");

        Map<String, String> bizMap = XmlUtil.getNestedNodeMap(xml, "FAGRCNLRET");
        if (bizMap != null) {
            this.detailRetCode = bizMap.get("RET_CODE");
            if (this.detailRetCode == null) {
                this.detailRetCode = this.retCode;
            }
        }
    }

    @Override
    public boolean isTrxSuccess() {
        if (reqSnMismatch) return false;
        return RetCode.isSignSuccess(retCode, detailRetCode);
    }

    @Override
    public boolean isTrxFailed() {
        if (reqSnMismatch) return false;
        return RetCode.isSignFailed(retCode, detailRetCode);
    }

    /**
     * True only when isTrxSuccess is true, so a reqSnMismatch or any code the sign check rejects
     * gives false.
     */
    public boolean isTerminated() {
        return isTrxSuccess();
    }

    @Override
    public String getMerchantId() {
        return merchantId;
    }
}
