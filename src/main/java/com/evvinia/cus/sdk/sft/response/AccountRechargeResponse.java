/*
 * Parses the account-recharge reply, reading header values from INFO and amount, settleDay and a
 * detail RET_CODE from TRANSRET. Success requires both the header code and the detail code to
 * agree.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Map;

/**
 * 账户充值响应
 */
public class AccountRechargeResponse extends SftResponse {

    private String amount;
    private String settleDay;

    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");

        // TRANSRET部分
        Map<String, String> bizMap = XmlUtil.getNestedNodeMap(xml, "TRANSRET");
        if (bizMap != null) {
            this.detailRetCode = bizMap.get("RET_CODE");
            // When TRANSRET has no RET_CODE, the header code is reused. Success then needs the
            // header code to equal RetCode.SUCCESS exactly, rather than only passing
            // RetCode.isSuccess.
            if (this.detailRetCode == null) {
                this.detailRetCode = this.retCode;
            }
            this.amount = bizMap.get("AMOUNT");
            this.settleDay = bizMap.get("SETTLE_DAY");
        }
    }

    @Override
    public boolean isTrxSuccess() {
        if (reqSnMismatch) return false;
        // Example: if the header passes RetCode.isSuccess but TRANSRET holds a different RET_CODE,
        // this is false. isTrxFailed then depends only on whether the header code counts as
        // processing.
        return RetCode.isSuccess(retCode) && (detailRetCode == null || RetCode.SUCCESS.equals(detailRetCode));
    }

    @Override
    public boolean isTrxProcessing() {
        if (reqSnMismatch) return true;
        return RetCode.isProcessing(retCode);
    }

    @Override
    public boolean isTrxFailed() {
        return !isTrxSuccess() && !isTrxProcessing();
    }

    public String getAmount() {
        return amount;
    }

    public String getSettleDay() {
        return settleDay;
    }
}
