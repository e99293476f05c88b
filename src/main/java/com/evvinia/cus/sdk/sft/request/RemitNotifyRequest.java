/*
 * Builds a remittance notification request. toMap writes the merchant id, accounts, amount,
 * customer user id and memo into a TUQNOTIFYREQ XML fragment stored under the BIZ_MODULE key, and
 * getTrxCode reports TrxCode.REMIT_NOTIFY. Values go in exactly as they were set through the
 * setters, with no validation or conversion.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱到通知请求
 */
public class RemitNotifyRequest extends SftRequest {

    private String merchantId;
    private String acctNo;
    private String inAcct;
    private String outAcct;
    private String amount;
    private String custUserId;
    private String memo;

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.REMIT_NOTIFY;
    }

    @Override
    public Map<String, String> toMap() {
        // Only BIZ_MODULE is put in the map. The inherited reqSn, userName and version are not
        // added here.
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<TUQNOTIFYREQ>");
        // MERCHANT_ID and OUTACCT are written without a null check, so an unset one shows the text
        // null. The other elements are written only when their field is non-null, and an empty
        // string still produces an empty element.
        bizModule.append("<MERCHANT_ID>").append(merchantId).append("</MERCHANT_ID>");
        if (acctNo != null) {
            // acctNo maps to the element ACCTNO, inAcct to INACCT and outAcct to OUTACCT, all
            // without underscores. The child order follows these statements.
            bizModule.append("<ACCTNO>").append(acctNo).append("</ACCTNO>");
        }
        if (inAcct != null) {
            bizModule.append("<INACCT>").append(inAcct).append("</INACCT>");
        }
        bizModule.append("<OUTACCT>").append(outAcct).append("</OUTACCT>");
        if (amount != null) {
            bizModule.append("<AMOUNT>").append(amount).append("</AMOUNT>");
        }
        if (custUserId != null) {
            bizModule.append("<CUST_USERID>").append(custUserId).append("</CUST_USERID>");
        }
        // MEMO is the only value passed through XmlUtil.escape. The account numbers, amount and
        // customer user id are appended as-is.
        if (memo != null) {
            bizModule.append("<MEMO>").append(XmlUtil.escape(memo)).append("</MEMO>");
        }
        bizModule.append("</TUQNOTIFYREQ>");
        map.put("BIZ_MODULE", bizModule.toString());
        return map;
    }

    // Getters and Setters
    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getInAcct() {
        return inAcct;
    }

    public void setInAcct(String inAcct) {
        this.inAcct = inAcct;
    }

    public String getOutAcct() {
        return outAcct;
    }

    public void setOutAcct(String outAcct) {
        this.outAcct = outAcct;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCustUserId() {
        return custUserId;
    }

    public void setCustUserId(String custUserId) {
        this.custUserId = custUserId;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
