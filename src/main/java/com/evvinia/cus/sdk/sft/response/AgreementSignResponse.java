/*
 * Parses a signing reply, taking the header fields and merchant id from INFO and the agreement
 * number and detail code from the first FAGRCRET block. Only success and failure are decided here,
 * by the signing rules of RetCode applied to the head and FAGRCRET codes.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Map;

/**
 * 协议签约响应
 */
public class AgreementSignResponse extends SftResponse {

    /**
     * 协议号
     */
    private String agrmNo;

    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");
        this.merchantId = XmlUtil.getNestedNodeValue(xml, "INFO", "MERCHANT_ID");

        // FAGRCRET部分
        Map<String, String> bizMap = XmlUtil.getNestedNodeMap(xml, "FAGRCRET");
        // If FAGRCRET has no RET_CODE, the head code stands in for it; if the block is absent,
        // neither the detail code nor the agreement number is set.
        if (bizMap != null) {
            this.detailRetCode = bizMap.get("RET_CODE");
            if (this.detailRetCode == null) {
                this.detailRetCode = this.retCode;
            }
            this.agrmNo = bizMap.get("AGRMNO");
        }
    }

    @Override
    public boolean isTrxSuccess() {
        if (reqSnMismatch) return false;
        return RetCode.isSignSuccess(retCode, detailRetCode);
    }

    @Override
    public boolean isTrxFailed() {
        // A serial mismatch makes both this method and isTrxSuccess return false.
        if (reqSnMismatch) return false;
        return RetCode.isSignFailed(retCode, detailRetCode);
    }

    /**
     * 是否签约成功
     */
    public boolean isSigned() {
        // Gives the same result as isTrxSuccess, serial mismatch included.
        return isTrxSuccess();
    }

    public String getAgrmNo() {
        return agrmNo;
    }
}
