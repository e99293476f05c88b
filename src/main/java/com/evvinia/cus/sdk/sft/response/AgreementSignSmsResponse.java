/*
 * Fills the common reply fields from the INFO block and takes a detail code from the FAGRARET
 * block. Both codes go to RetCode.isSignSuccess and RetCode.isSignFailed, which decide the
 * outcome. When reqSnMismatch is set, both checks return false.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Map;

/**
 * 动态口令协议签约响应
 */
public class AgreementSignSmsResponse extends SftResponse {

    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");
        this.merchantId = XmlUtil.getNestedNodeValue(xml, "INFO", "MERCHANT_ID");

        // If FAGRARET is present but has no RET_CODE, the header code is copied in, so the sign
        // checks see the same value twice. If FAGRARET is absent, detailRetCode is left as it was.
        Map<String, String> bizMap = XmlUtil.getNestedNodeMap(xml, "FAGRARET");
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
}
