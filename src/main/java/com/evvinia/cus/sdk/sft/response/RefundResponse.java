/*
 * Parses a refund reply. Header fields come from INFO; the detail code, settle day, detail error
 * message and voucher number come from TRANSRET. Unlike the realtime responses, success needs
 * RetCode.isSuccess on both codes, processing needs RetCode.isProcessing on either, and failure is
 * the rest. Parsing runs through the inherited parseFromXml, which stores the raw XML before
 * calling doParseFromXml.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Map;

/**
 * 退款响应
 */
public class RefundResponse extends SftResponse {

    /**
     * 商户号
     */
    private String merchantId;

    /**
     * 清算日期
     */
    private String settleDay;

    /**
     * TRANSRET 层的错误描述
     */
    private String detailErrMsg;

    /**
     * 银行凭证号
     */
    private String voucherNo;

    /**
     * MERCHANT_ID fills this class's own merchantId, which hides the base field. Both the getter
     * and the setter are overridden, so both act on this one.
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
            // A TRANSRET without RET_CODE copies retCode, so success then rests on retCode alone.
            // Without TRANSRET, detailRetCode keeps its previous value.
            if (this.detailRetCode == null) {
                this.detailRetCode = this.retCode;
            }
            this.settleDay = bizMap.get("SETTLE_DAY");
            this.detailErrMsg = bizMap.get("ERR_MSG");
            this.voucherNo = bizMap.get("VOUCHERNO");
        }
    }

    /**
     * 退款成功：INFO 层与 TRANSRET 层返回码均为成功
     */
    @Override
    public boolean isTrxSuccess() {
        if (reqSnMismatch) return false;
        return RetCode.isSuccess(retCode) && RetCode.isSuccess(detailRetCode);
    }

    /**
     * 退款处理中：任一层返回码为处理中
     */
    @Override
    public boolean isTrxProcessing() {
        if (reqSnMismatch) return true;
        // Either level reporting processing is enough. Example: retCode success with TRANSRET
        // RET_CODE processing gives processing here, and success above is false.
        return RetCode.isProcessing(retCode) || RetCode.isProcessing(detailRetCode);
    }

    /**
     * 退款失败：其他非成功、非处理中场景
     */
    @Override
    public boolean isTrxFailed() {
        // Under reqSnMismatch, processing is true, so this returns false. Otherwise any pair of
        // codes that is neither both-success nor either-processing counts as failed.
        return !isTrxSuccess() && !isTrxProcessing();
    }

    // ========== getter ==========

    @Override
    public String getMerchantId() {
        return merchantId;
    }

    @Override
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getSettleDay() {
        return settleDay;
    }

    public String getDetailErrMsg() {
        return detailErrMsg;
    }

    public String getVoucherNo() {
        return voucherNo;
    }
}
