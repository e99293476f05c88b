/*
 * Reads the INFO header fields and, from the QCARDBINRSP block, the account number, ISSNAME,
 * ISSCODE, ISSID, ISSIDLEN, card type and bank code. All of these are kept as raw strings behind
 * plain getters. The outcome follows the header code only, and failed means neither success nor
 * processing.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Map;

/**
 * 卡BIN查询响应
 */
public class CardBinQueryResponse extends SftResponse {

    /**
     * Declared in this class, set from INFO/MERCHANT_ID and returned by the getMerchantId
     * override.
     */
    private String merchantId;
    private String acctNo;
    private String issName;
    private String issCode;
    private String issId;
    private String issIdLen;
    private String cardType;
    private String bankCode;

    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");
        this.merchantId = XmlUtil.getNestedNodeValue(xml, "INFO", "MERCHANT_ID");

        Map<String, String> bizMap = XmlUtil.getNestedNodeMap(xml, "QCARDBINRSP");
        // When QCARDBINRSP is missing, every card field stays null even if the header code passes
        // isTrxSuccess. Callers therefore need a null check before using the fields.
        if (bizMap != null) {
            this.acctNo = bizMap.get("ACCTNO");
            this.issName = bizMap.get("ISSNAME");
            this.issCode = bizMap.get("ISSCODE");
            this.issId = bizMap.get("ISSID");
            this.issIdLen = bizMap.get("ISSIDLEN");
            this.cardType = bizMap.get("CARDTYPE");
            this.bankCode = bizMap.get("BANKCODE");
        }
    }

    @Override
    public boolean isTrxSuccess() {
        if (reqSnMismatch) return false;
        return RetCode.isSuccess(retCode);
    }

    @Override
    public boolean isTrxProcessing() {
        // A reqSnMismatch counts as processing, which also keeps isTrxFailed false.
        if (reqSnMismatch) return true;
        return RetCode.isProcessing(retCode);
    }

    @Override
    public boolean isTrxFailed() {
        // Built from the two checks above: any header code that RetCode places in neither success
        // nor processing is treated as a failure.
        return !isTrxSuccess() && !isTrxProcessing();
    }

    @Override
    public String getMerchantId() {
        return merchantId;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public String getIssName() {
        return issName;
    }

    public String getIssCode() {
        return issCode;
    }

    public String getIssId() {
        return issId;
    }

    public String getIssIdLen() {
        return issIdLen;
    }

    public String getCardType() {
        return cardType;
    }

    public String getBankCode() {
        return bankCode;
    }
}
