/*
 * Holds the fields of a single real-time payout request and renders them into an XML fragment.
 * Setters fill the string fields, and toMap then emits them inside one TRANS element in a fixed
 * order. It returns the text as the only map value, keyed BIZ_MODULE. MERCHANT_ID, ACCOUNT_NO and
 * AMOUNT are written unconditionally and all other tags only when non-null. Seven further optional
 * tags, from BANK_NAME to PAYTYPE, follow NOTIFYURL.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 单笔实时代付请求
 */
public class RealtimePayRequest extends SftRequest {

    /** 业务代码 */
    private String businessCode;

    /** 商户代码 */
    private String merchantId;

    /** 提交时间 */
    private String submitTime;

    /** 用户编号 */
    private String eUserCode;

    /** 银行代码 */
    private String bankCode;

    /** 账号类型 */
    private String accountType;

    /** 账号 */
    private String accountNo;

    /** 账号名 */
    private String accountName;

    /** 账号属性 */
    private String accountProp;

    /** 金额 */
    private String amount;

    /** 货币类型 */
    private String currency;

    /** 开户证件类型 */
    private String idType;

    /** 证件号 */
    private String id;

    /** 手机号 */
    private String tel;

    /** CVV2 */
    private String cvv2;

    /** 有效期 */
    private String validate;

    /** 开户行所在省 */
    private String province;

    /** 开户行所在市 */
    private String city;

    /** 自定义用户号 */
    private String custUserId;

    /** 清算账户 */
    private String settAcct;

    /** 备注 */
    private String remark;

    /** 分组清算标志 */
    private String settGroupFlag;

    /** 交易附言 */
    private String summary;

    /** 结果通知地址 */
    private String notifyUrl;

    /** 开户行名称 */
    private String bankName;

    /** 支付行号 */
    private String unionBank;

    /** 自定义手续费 */
    private String customizedFee;

    /** 账户属性类别 */
    private String accountAttrb;

    /** 一类户账号 */
    private String firstAcctNo;

    /** 一类户户名 */
    private String firstAcctName;

    /** 代付类型 */
    private String payType;

    /**
     * Returns the fixed REALTIME_PAY code whatever the fields hold.
     */
    @Override
    public TrxCode getTrxCode() {
        return TrxCode.REALTIME_PAY;
    }

    /**
     * Produces a fresh map from the current fields on each call. Example: merchantId M1, accountNo
     * A1, amount 100, payType P and nothing else set give BIZ_MODULE =
     * <TRANS><MERCHANT_ID>M1</MERCHANT_ID><ACCOUNT_NO>A1</ACCOUNT_NO><AMOUNT>100</AMOUNT><PAYTYPE>P</PAYTYPE></TRANS>.
     */
    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        // The output order equals the order of the append calls, so moving a block changes where
        // its tag sits in the fragment.
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<TRANS>");
        // Optional tags are omitted only for null; an empty string still produces an empty
        // element.
        if (businessCode != null) {
            bizModule.append("<BUSINESS_CODE>").append(businessCode).append("</BUSINESS_CODE>");
        }
        // Always written; StringBuilder appends a null merchantId as the text null.
        bizModule.append("<MERCHANT_ID>").append(merchantId).append("</MERCHANT_ID>");
        if (submitTime != null) {
            bizModule.append("<SUBMIT_TIME>").append(submitTime).append("</SUBMIT_TIME>");
        }
        if (eUserCode != null) {
            bizModule.append("<E_USER_CODE>").append(eUserCode).append("</E_USER_CODE>");
        }
        if (bankCode != null) {
            bizModule.append("<BANK_CODE>").append(bankCode).append("</BANK_CODE>");
        }
        if (accountType != null) {
            bizModule.append("<ACCOUNT_TYPE>").append(accountType).append("</ACCOUNT_TYPE>");
        }
        // ACCOUNT_NO is written unconditionally, the same way as MERCHANT_ID.
        bizModule.append("<ACCOUNT_NO>").append(accountNo).append("</ACCOUNT_NO>");
        if (accountName != null) {
            bizModule.append("<ACCOUNT_NAME>").append(accountName).append("</ACCOUNT_NAME>");
        }
        if (accountProp != null) {
            bizModule.append("<ACCOUNT_PROP>").append(accountProp).append("</ACCOUNT_PROP>");
        }
        // AMOUNT is also unconditional and copied verbatim, with no numeric parsing, rounding or
        // unit conversion.
        bizModule.append("<AMOUNT>").append(amount).append("</AMOUNT>");
        if (currency != null) {
            bizModule.append("<CURRENCY>").append(currency).append("</CURRENCY>");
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
        // Card details are inserted as given, without escaping, and are dropped entirely when
        // null.
        if (cvv2 != null) {
            bizModule.append("<CVV2>").append(cvv2).append("</CVV2>");
        }
        if (validate != null) {
            bizModule.append("<VALIDATE>").append(validate).append("</VALIDATE>");
        }
        if (province != null) {
            bizModule.append("<PROVINCE>").append(province).append("</PROVINCE>");
        }
        if (city != null) {
            bizModule.append("<CITY>").append(city).append("</CITY>");
        }
        // Tag names here drop or keep underscores irregularly (CUST_USERID, SETTACCT,
        // SETTGROUPFLAG), so copy the literal tag rather than deriving it from the field name.
        if (custUserId != null) {
            bizModule.append("<CUST_USERID>").append(custUserId).append("</CUST_USERID>");
        }
        if (settAcct != null) {
            bizModule.append("<SETTACCT>").append(settAcct).append("</SETTACCT>");
        }
        // Only remark, summary and notifyUrl go through XmlUtil.escape. Every other value,
        // including bankName and firstAcctName further down, is appended raw.
        if (remark != null) {
            bizModule.append("<REMARK>").append(XmlUtil.escape(remark)).append("</REMARK>");
        }
        if (settGroupFlag != null) {
            bizModule.append("<SETTGROUPFLAG>").append(settGroupFlag).append("</SETTGROUPFLAG>");
        }
        if (summary != null) {
            bizModule.append("<SUMMARY>").append(XmlUtil.escape(summary)).append("</SUMMARY>");
        }
        if (notifyUrl != null) {
            bizModule.append("<NOTIFYURL>").append(XmlUtil.escape(notifyUrl)).append("</NOTIFYURL>");
        }
        // The payout-specific tags start here, after NOTIFYURL, and all of them are optional and
        // unescaped.
        if (bankName != null) {
            bizModule.append("<BANK_NAME>").append(bankName).append("</BANK_NAME>");
        }
        if (unionBank != null) {
            bizModule.append("<UNION_BANK>").append(unionBank).append("</UNION_BANK>");
        }
        // customizedFee is text, like amount, and is inserted without any formatting.
        if (customizedFee != null) {
            bizModule.append("<CUSTOMIZED_FEE>").append(customizedFee).append("</CUSTOMIZED_FEE>");
        }
        if (accountAttrb != null) {
            bizModule.append("<ACCOUNT_ATTRB>").append(accountAttrb).append("</ACCOUNT_ATTRB>");
        }
        // The field firstAcctNo maps to FIRST_ACCTNO and firstAcctName maps to FIRST_ACCTNAME,
        // both with no underscore before the last part.
        if (firstAcctNo != null) {
            bizModule.append("<FIRST_ACCTNO>").append(firstAcctNo).append("</FIRST_ACCTNO>");
        }
        if (firstAcctName != null) {
            bizModule.append("<FIRST_ACCTNAME>").append(firstAcctName).append("</FIRST_ACCTNAME>");
        }
        // payType is written as PAYTYPE, the last element before the root closes.
        if (payType != null) {
            bizModule.append("<PAYTYPE>").append(payType).append("</PAYTYPE>");
        }
        // New tags must be appended before this line to remain inside TRANS.
        bizModule.append("</TRANS>");
        // The fragment is the map's only value; no other keys are set.
        map.put("BIZ_MODULE", bizModule.toString());
        return map;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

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

    /**
     * The accessor pair uses EUserCode, while the field is eUserCode and the tag is E_USER_CODE.
     */
    public String getEUserCode() {
        return eUserCode;
    }

    public void setEUserCode(String eUserCode) {
        this.eUserCode = eUserCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * One of the three values toMap writes even when null.
     */
    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountProp() {
        return accountProp;
    }

    public void setAccountProp(String accountProp) {
        this.accountProp = accountProp;
    }

    /**
     * Amount stays a string from setter to XML, so the caller chooses its textual form.
     */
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

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCustUserId() {
        return custUserId;
    }

    public void setCustUserId(String custUserId) {
        this.custUserId = custUserId;
    }

    public String getSettAcct() {
        return settAcct;
    }

    public void setSettAcct(String settAcct) {
        this.settAcct = settAcct;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Keeps the unescaped text; toMap escapes it when serializing, so the stored value and the XML
     * content can differ.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSettGroupFlag() {
        return settGroupFlag;
    }

    public void setSettGroupFlag(String settGroupFlag) {
        this.settGroupFlag = settGroupFlag;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    /**
     * Stored as given; escaping happens only inside toMap.
     */
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * Unlike remark, bankName is not escaped by toMap, so the stored text appears unchanged in
     * BANK_NAME.
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getUnionBank() {
        return unionBank;
    }

    public void setUnionBank(String unionBank) {
        this.unionBank = unionBank;
    }

    public String getCustomizedFee() {
        return customizedFee;
    }

    /**
     * This is a text value, and toMap neither validates nor reformats it.
     */
    public void setCustomizedFee(String customizedFee) {
        this.customizedFee = customizedFee;
    }

    public String getAccountAttrb() {
        return accountAttrb;
    }

    public void setAccountAttrb(String accountAttrb) {
        this.accountAttrb = accountAttrb;
    }

    public String getFirstAcctNo() {
        return firstAcctNo;
    }

    public void setFirstAcctNo(String firstAcctNo) {
        this.firstAcctNo = firstAcctNo;
    }

    public String getFirstAcctName() {
        return firstAcctName;
    }

    public void setFirstAcctName(String firstAcctName) {
        this.firstAcctName = firstAcctName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
