/*
 * Builds the business payload for a real-time repay transaction. Callers fill the string fields
 * through the setters, and toMap turns them into one TRANSFER XML fragment stored under the
 * BIZ_MODULE key. getTrxCode ties the request to TrxCode.REALTIME_REPAY, which the base class
 * exposes as text through getTrxCodeStr. Every field is carried as text exactly as set, and
 * nothing here checks or converts amounts, codes or account numbers.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * toMap does not write the inherited reqSn, userName and version fields, so only this class's own
 * fields appear in the payload.
 */
public class RealtimeRepayRequest extends SftRequest {

    /**
     * The fields are plain strings with no defaults. Each one stays null until its setter runs,
     * and toMap tests for null to decide whether an optional element is written.
     */
    private String merchantId;
    private String submitTime;
    private String accountName;
    private String fromAmount;
    private String amount;
    private String currency;
    private String businessCode;
    private String fromBankCode;
    private String fromAccountNo;
    private String fromAccountType;
    private String fromAccountProp;
    private String toBankCode;
    private String toAccountNo;
    private String toAccountType;
    private String toAccountProp;
    private String idType;
    private String id;
    private String tel;
    private String custUserId;
    private String remark;
    private String summary;

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.REALTIME_REPAY;
    }

    /**
     * Builds the payload by hand, appending each element directly instead of collecting the values
     * in a map first.
     */
    @Override
    public Map<String, String> toMap() {
        // The returned map holds only BIZ_MODULE. No TRX_CODE, REQ_SN or top-level MERCHANT_ID
        // entries are added here, unlike the refund request.
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        // Elements are appended in a fixed order, so the child order in the XML follows these
        // statements. Moving a block changes the document that is produced.
        bizModule.append("<TRANSFER>");
        // MERCHANT_ID, AMOUNT and TO_ACCOUNT_NO are written without a null check. If one is still
        // null, StringBuilder appends the four characters null, giving for example
        // <AMOUNT>null</AMOUNT>.
        bizModule.append("<MERCHANT_ID>").append(merchantId).append("</MERCHANT_ID>");
        // Optional elements are skipped only when the field is null. An empty string still
        // produces an empty element such as <SUBMIT_TIME></SUBMIT_TIME>.
        if (submitTime != null) {
            bizModule.append("<SUBMIT_TIME>").append(submitTime).append("</SUBMIT_TIME>");
        }
        if (accountName != null) {
            bizModule.append("<ACCOUNT_NAME>").append(accountName).append("</ACCOUNT_NAME>");
        }
        if (fromAmount != null) {
            bizModule.append("<FROM_AMOUNT>").append(fromAmount).append("</FROM_AMOUNT>");
        }
        // AMOUNT is always present, next to the optional FROM_AMOUNT. Both are copied exactly as
        // given, with no check on their format.
        bizModule.append("<AMOUNT>").append(amount).append("</AMOUNT>");
        if (currency != null) {
            bizModule.append("<CURRENCY>").append(currency).append("</CURRENCY>");
        }
        if (businessCode != null) {
            bizModule.append("<BUSINESS_CODE>").append(businessCode).append("</BUSINESS_CODE>");
        }
        if (fromBankCode != null) {
            bizModule.append("<FROM_BANK_CODE>").append(fromBankCode).append("</FROM_BANK_CODE>");
        }
        if (fromAccountNo != null) {
            bizModule.append("<FROM_ACCOUNT_NO>").append(fromAccountNo).append("</FROM_ACCOUNT_NO>");
        }
        if (fromAccountType != null) {
            bizModule.append("<FROM_ACCOUNT_TYPE>").append(fromAccountType).append("</FROM_ACCOUNT_TYPE>");
        }
        if (fromAccountProp != null) {
            bizModule.append("<FROM_ACCOUNT_PROP>").append(fromAccountProp).append("</FROM_ACCOUNT_PROP>");
        }
        if (toBankCode != null) {
            bizModule.append("<TO_BANK_CODE>").append(toBankCode).append("</TO_BANK_CODE>");
        }
        // The destination account number is the only to-side field with no null guard, so it
        // appears even when the destination bank code, type and prop are omitted.
        bizModule.append("<TO_ACCOUNT_NO>").append(toAccountNo).append("</TO_ACCOUNT_NO>");
        if (toAccountType != null) {
            bizModule.append("<TO_ACCOUNT_TYPE>").append(toAccountType).append("</TO_ACCOUNT_TYPE>");
        }
        if (toAccountProp != null) {
            bizModule.append("<TO_ACCOUNT_PROP>").append(toAccountProp).append("</TO_ACCOUNT_PROP>");
        }
        if (idType != null) {
            bizModule.append("<ID_TYPE>").append(idType).append("</ID_TYPE>");
        }
        if (id != null) {
            bizModule.append("<ID>").append(id).append("</ID>");
        }
        if (tel != null) {
            bizModule.append("<TEL>").append(tel).append("</TEL>");
        }
        if (custUserId != null) {
            // The field custUserId maps to the element CUST_USERID, which has no underscore
            // between USER and ID.
            bizModule.append("<CUST_USERID>").append(custUserId).append("</CUST_USERID>");
        }
        // Only REMARK and SUMMARY go through XmlUtil.escape. Every other value is inserted as-is,
        // so characters such as < or & in those values reach the payload unchanged.
        if (remark != null) {
            bizModule.append("<REMARK>").append(XmlUtil.escape(remark)).append("</REMARK>");
        }
        if (summary != null) {
            bizModule.append("<SUMMARY>").append(XmlUtil.escape(summary)).append("</SUMMARY>");
        }
        // The closing tag is appended last. The result is a single string with no XML declaration
        // and no whitespace between elements.
        bizModule.append("</TRANSFER>");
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

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getFromAmount() {
        return fromAmount;
    }

    public void setFromAmount(String fromAmount) {
        this.fromAmount = fromAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getFromBankCode() {
        return fromBankCode;
    }

    public void setFromBankCode(String fromBankCode) {
        this.fromBankCode = fromBankCode;
    }

    public String getFromAccountNo() {
        return fromAccountNo;
    }

    public void setFromAccountNo(String fromAccountNo) {
        this.fromAccountNo = fromAccountNo;
    }

    public String getFromAccountType() {
        return fromAccountType;
    }

    public void setFromAccountType(String fromAccountType) {
        this.fromAccountType = fromAccountType;
    }

    public String getFromAccountProp() {
        return fromAccountProp;
    }

    public void setFromAccountProp(String fromAccountProp) {
        this.fromAccountProp = fromAccountProp;
    }

    public String getToBankCode() {
        return toBankCode;
    }

    public void setToBankCode(String toBankCode) {
        this.toBankCode = toBankCode;
    }

    public String getToAccountNo() {
        return toAccountNo;
    }

    public void setToAccountNo(String toAccountNo) {
        this.toAccountNo = toAccountNo;
    }

    public String getToAccountType() {
        return toAccountType;
    }

    public void setToAccountType(String toAccountType) {
        this.toAccountType = toAccountType;
    }

    public String getToAccountProp() {
        return toAccountProp;
    }

    public void setToAccountProp(String toAccountProp) {
        this.toAccountProp = toAccountProp;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCustUserId() {
        return custUserId;
    }

    public void setCustUserId(String custUserId) {
        this.custUserId = custUserId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
