/*
 * Reads the INFO header fields, then takes the detail code, settlement day and voucher number from
 * the TRANSRET block. The success, processing and failure checks each pass the header and detail
 * codes together to RetCode's realtime checks. When reqSnMismatch is set, the reply counts as
 * processing.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Map;

/**
 * 实时代收响应
 */
public class RealtimeCollectResponse extends SftResponse {

    /**
     * Declared in this class, set from INFO/MERCHANT_ID and returned by the getMerchantId
     * override.
     */
    private String merchantId;
    private String settleDay;
    private String voucherNo;

    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");
        this.merchantId = XmlUtil.getNestedNodeValue(xml, "INFO", "MERCHANT_ID");

        Map<String, String> bizMap = XmlUtil.getNestedNodeMap(xml, "TRANSRET");
        if (bizMap != null) {
            // Falls back to the header code when TRANSRET has no RET_CODE. Without TRANSRET, the
            // settlement day and voucher number stay null.
            this.detailRetCode = bizMap.get("RET_CODE");
            if (this.detailRetCode == null) {
                this.detailRetCode = this.retCode;
            }
            this.settleDay = bizMap.get("SETTLE_DAY");
            this.voucherNo = bizMap.get("VOUCHERNO");
        }
    }

    @Override
    public boolean isTrxSuccess() {
        if (reqSnMismatch) return false;
        return RetCode.isRealtimeSuccess(retCode, detailRetCode);
    }

    @Override
    public boolean isTrxProcessing() {
        if (reqSnMismatch) return true;
        return RetCode.isRealtimeProcessing(retCode, detailRetCode);
    }

    @Override
    public boolean isTrxFailed() {
        // A reqSnMismatch is never a failure here, only processing, so a mismatched reply is
        // neither success nor failed.
        if (reqSnMismatch) return false;
        return RetCode.isRealtimeFailed(retCode, detailRetCode);
    }

    @Override
    public String getMerchantId() {
        return merchantId;
    }

    public String getSettleDay() {
        return settleDay;
    }

    public String getVoucherNo() {
        return voucherNo;
    }
}
