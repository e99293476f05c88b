/*
 * Models a combined sign-and-pay request. Besides the payment fields, it carries srcReqSn and
 * verCode, which its field comments describe as the serial number of the earlier SMS-trigger
 * request and the SMS verification code. toMap writes everything as a FASTTRX fragment under
 * BIZ_MODULE. It always includes merchantId, srcReqSn, verCode and amount, and includes every
 * other tag only when its field is non-null. Only summary and remark are escaped, and nothing is
 * validated.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议支付签约合并支付请求
 */
public class AgreementSignPayRequest extends SftRequest {

    /** 业务代码 */
    private String businessCode;

    /** 商户代码 */
    private String merchantId;

    /** 提交时间 */
    private String submitTime;

    /** 原短信触发请求流水号 */
    private String srcReqSn;

    /** 短信验证码 */
    private String verCode;

    /** 协议号 */
    private String agrmNo;

    /** 账号 */
    private String accountNo;

    /** 账号名 */
    private String accountName;

    /** 金额 */
    private String amount;

    /** 货币类型 */
    private String currency;

    /** 账号类型 */
    private String accountType;

    /** 银行代码 */
    private String bankCode;

    /** 开户证件类型 */
    private String idType;

    /** 证件号 */
    private String id;

    /** 手机号 */
    private String tel;

    /** CVV2 */
    private String cvv2;

    /** 有效期 */
    private String validDate;

    /** 自定义用户号 */
    private String custUserId;

    /** 交易附言 */
    private String summary;

    /** 备注 */
    private String remark;

    /**
     * Returns a fixed code for the combined sign-and-pay operation, whatever the field values.
     */
    @Override
    public TrxCode getTrxCode() {
        return TrxCode.AGREEMENT_SIGN_PAY;
    }

    /**
     * Appends tags in one fixed order into a fresh builder and map on each call, so repeated calls
     * give the same string while the fields are unchanged.
     */
    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        // The root element is FASTTRX, as in the single agreement payment, so the two differ only
        // in the tags inside and the code from getTrxCode.
        bizModule.append("<FASTTRX>");
        if (businessCode != null) {
            bizModule.append("<BUSINESS_CODE>").append(businessCode).append("</BUSINESS_CODE>");
        }
        // merchantId is unconditional too, so a null becomes <MERCHANT_ID>null</MERCHANT_ID>.
        bizModule.append("<MERCHANT_ID>").append(merchantId).append("</MERCHANT_ID>");
        if (submitTime != null) {
            bizModule.append("<SUBMIT_TIME>").append(submitTime).append("</SUBMIT_TIME>");
        }
        // srcReqSn and verCode are always written and not checked; if either was never set, the
        // tag holds the text null, e.g. <VERCODE>null</VERCODE>.
        bizModule.append("<SRCREQSN>").append(srcReqSn).append("</SRCREQSN>");
        bizModule.append("<VERCODE>").append(verCode).append("</VERCODE>");
        // agrmNo is optional here, unlike in AgreementPayRequest, which always writes it; a null
        // value drops AGRMNO from the fragment.
        if (agrmNo != null) {
            bizModule.append("<AGRMNO>").append(agrmNo).append("</AGRMNO>");
        }
        if (accountNo != null) {
            bizModule.append("<ACCOUNT_NO>").append(accountNo).append("</ACCOUNT_NO>");
        }
        if (accountName != null) {
            bizModule.append("<ACCOUNT_NAME>").append(accountName).append("</ACCOUNT_NAME>");
        }
        // amount is always written as given, with no format or range check.
        bizModule.append("<AMOUNT>").append(amount).append("</AMOUNT>");
        if (currency != null) {
            bizModule.append("<CURRENCY>").append(currency).append("</CURRENCY>");
        }
        if (accountType != null) {
            bizModule.append("<ACCOUNT_TYPE>").append(accountType).append("</ACCOUNT_TYPE>");
        }
        if (bankCode != null) {
            bizModule.append("<BANK_CODE>").append(bankCode).append("</BANK_CODE>");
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
        // Card-verification fields are appended raw and only when set.
        if (cvv2 != null) {
            bizModule.append("<CVV2>").append(cvv2).append("</CVV2>");
        }
        if (validDate != null) {
            bizModule.append("<VALIDDATE>").append(validDate).append("</VALIDDATE>");
        }
        if (custUserId != null) {
            bizModule.append("<CUST_USERID>").append(custUserId).append("</CUST_USERID>");
        }
        // summary precedes remark here, the reverse of AgreementPayRequest; the order of tags
        // follows the order of these append calls.
        if (summary != null) {
            bizModule.append("<SUMMARY>").append(XmlUtil.escape(summary)).append("</SUMMARY>");
        }
        if (remark != null) {
            bizModule.append("<REMARK>").append(XmlUtil.escape(remark)).append("</REMARK>");
        }
        bizModule.append("</FASTTRX>");
        // The fragment is the only entry; no other request fields go into this map.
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

    public String getSrcReqSn() {
        return srcReqSn;
    }

    /**
     * srcReqSn refers to the earlier SMS-trigger step and is sent verbatim.
     */
    public void setSrcReqSn(String srcReqSn) {
        this.srcReqSn = srcReqSn;
    }

    public String getVerCode() {
        return verCode;
    }

    /**
     * verCode is stored as set; toMap writes it without escaping or trimming.
     */
    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getAgrmNo() {
        return agrmNo;
    }

    public void setAgrmNo(String agrmNo) {
        this.agrmNo = agrmNo;
    }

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

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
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

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getCustUserId() {
        return custUserId;
    }

    public void setCustUserId(String custUserId) {
        this.custUserId = custUserId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Stored raw; escaping happens only in toMap.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
