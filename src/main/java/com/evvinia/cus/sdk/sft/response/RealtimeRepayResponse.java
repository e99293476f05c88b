/*
 * Parses the reply to a payment-result query. It keeps the INFO header fields and, from TRANSRET,
 * the detail code, settle day, voucher number and a second error message. The inherited
 * parseFromXml stores the raw XML and calls doParseFromXml here. The status checks then pass
 * retCode and detailRetCode to RetCode's realtime rules, unless reqSnMismatch was set.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Map;

/**
 * 代付结果查询响应
 */
public class RealtimeRepayResponse extends SftResponse {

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
     * TRANSRET 层的错误描述
     */
    private String errMsg;

    /**
     * ERR_MSG is read at two levels: the INFO one goes to retMsg and the TRANSRET one to errMsg,
     * so a caller who wants the detail reason must use getErrMsg. MERCHANT_ID lands in this
     * class's own field, which hides the base field.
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
            // A TRANSRET without RET_CODE makes the detail code copy retCode. A missing TRANSRET
            // node leaves detailRetCode, settleDay, voucherNo and errMsg unchanged.
            if (this.detailRetCode == null) {
                this.detailRetCode = this.retCode;
            }
            this.settleDay = bizMap.get("SETTLE_DAY");
            this.voucherNo = bizMap.get("VOUCHERNO");
            this.errMsg = bizMap.get("ERR_MSG");
        }
    }

    /**
     * Judged by the realtime rules over both codes. A reqSnMismatch reads as processing in these
     * three results.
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
     * Failure is taken from RetCode.isRealtimeFailed directly, not as the negation of success and
     * processing.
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

    public String getErrMsg() {
        return errMsg;
    }
}
