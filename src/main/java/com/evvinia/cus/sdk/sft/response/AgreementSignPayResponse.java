/*
 * Parses the reply to a combined sign-and-pay request. INFO yields the header fields and merchant
 * id, and the first TRANSRET block yields the agreement number, card suffix and settle day. The
 * same agreement rules of RetCode used for plain agreement payment decide the outcome from the
 * head and TRANSRET codes, unless the request serial mismatched, which forces processing.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Map;

/**
 * 协议支付签约合并支付响应
 */
public class AgreementSignPayResponse extends SftResponse {

    /**
     * 协议号
     */
    private String agrmNo;

    /**
     * 卡号后4位
     */
    private String acctSuffix;

    /**
     * 清算日期
     */
    private String settleDay;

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
        // A missing TRANSRET leaves the detail code and body fields unset; a TRANSRET without
        // RET_CODE takes the head code as its detail code.
        if (bizMap != null) {
            this.detailRetCode = bizMap.get("RET_CODE");
            if (this.detailRetCode == null) {
                this.detailRetCode = this.retCode;
            }
            // The agreement number is read only from TRANSRET, never from INFO.
            this.agrmNo = bizMap.get("AGRMNO");
            this.acctSuffix = bizMap.get("ACCT_SUFFIX");
            this.settleDay = bizMap.get("SETTLE_DAY");
        }
    }

    @Override
    public boolean isTrxSuccess() {
        if (reqSnMismatch) return false;
        return RetCode.isAgreementSuccess(retCode, detailRetCode);
    }

    @Override
    public boolean isTrxProcessing() {
        if (reqSnMismatch) return true;
        return RetCode.isAgreementProcessing(retCode, detailRetCode);
    }

    @Override
    public boolean isTrxFailed() {
        // False on a serial mismatch, matching the true that isTrxProcessing returns above.
        if (reqSnMismatch) return false;
        return RetCode.isAgreementFailed(retCode, detailRetCode);
    }

    // ========== getter ==========

    public String getAgrmNo() {
        return agrmNo;
    }

    public String getAcctSuffix() {
        return acctSuffix;
    }

    public String getSettleDay() {
        return settleDay;
    }
}
