/*
 * Reads the INFO header fields, then takes the detail code, amount, settlement day and voucher
 * number from the TRANSRET block. Success requires the header code to pass RetCode.isSuccess and
 * the detail code to be null or equal to RetCode.SUCCESS. Failed is anything that is neither
 * success nor processing.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Map;

/**
 * 内部转账响应
 */
public class InternalTransferResponse extends SftResponse {

    private String amount;
    private String settleDay;
    private String voucherNo;

    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");

        Map<String, String> bizMap = XmlUtil.getNestedNodeMap(xml, "TRANSRET");
        if (bizMap != null) {
            // If TRANSRET lacks RET_CODE, the header code is copied in. If TRANSRET is missing,
            // detailRetCode keeps whatever value it held before parsing.
            this.detailRetCode = bizMap.get("RET_CODE");
            if (this.detailRetCode == null) {
                this.detailRetCode = this.retCode;
            }
            this.amount = bizMap.get("AMOUNT");
            this.settleDay = bizMap.get("SETTLE_DAY");
            this.voucherNo = bizMap.get("VOUCHERNO");
        }
    }

    @Override
    public boolean isTrxSuccess() {
        if (reqSnMismatch) return false;
        // Example: a successful header with a null detail code counts as success. A successful
        // header with any other detail code does not, and isTrxFailed then depends only on whether
        // RetCode.isProcessing accepts the header code.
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

    public String getVoucherNo() {
        return voucherNo;
    }
}
