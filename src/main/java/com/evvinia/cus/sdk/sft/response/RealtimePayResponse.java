/*
 * Parses a realtime payment reply into the common header fields plus merchant id, settle day and
 * voucher number, and judges the transaction from the INFO and TRANSRET codes. Callers go through
 * the inherited parseFromXml, which keeps the raw XML and then calls doParseFromXml here. The
 * three status checks read only what that parse set and the reqSnMismatch flag, which is set from
 * outside.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Map;

/**
 * 实时代付响应
 */
public class RealtimePayResponse extends SftResponse {

    /**
     * 商户号
     */
    private String merchantId;

    /**
     * 清算日期
     */
    private String settleDay;

    /**
     * 银行凭证号
     */
    private String voucherNo;

    /**
     * MERCHANT_ID goes into this class's own merchantId, which hides the base field of that name,
     * so getMerchantId is overridden to return the parsed value.
     */
    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");
        this.merchantId = XmlUtil.getNestedNodeValue(xml, "INFO", "MERCHANT_ID");

        // TRANSRET部分
        Map<String, String> bizMap = XmlUtil.getNestedNodeMap(xml, "TRANSRET");
        if (bizMap != null) {
            this.detailRetCode = bizMap.get("RET_CODE");
            // When TRANSRET has no RET_CODE, the detail code copies retCode, so the realtime rules
            // see the same code twice. When TRANSRET is absent, detailRetCode keeps its prior
            // value, which is null on a fresh object.
            if (this.detailRetCode == null) {
                this.detailRetCode = this.retCode;
            }
            this.settleDay = bizMap.get("SETTLE_DAY");
            this.voucherNo = bizMap.get("VOUCHERNO");
        }
    }

    /**
     * Status comes from RetCode's realtime rules over both codes. A reqSnMismatch reads as
     * processing.
     */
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

    /**
     * Failure comes straight from RetCode.isRealtimeFailed, not as the negation of the success and
     * processing checks.
     */
    @Override
    public boolean isTrxFailed() {
        if (reqSnMismatch) return false;
        return RetCode.isRealtimeFailed(retCode, detailRetCode);
    }

    // ========== getter ==========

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
