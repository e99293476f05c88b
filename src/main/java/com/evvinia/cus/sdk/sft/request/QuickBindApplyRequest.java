/*
 * Holds a single card-binding protocol request and turns it into a flat PROTOCOLREQ XML element
 * stored under the key BIZ_MODULE. Callers set the fields and call toMap, and getTrxCode returns
 * QUICK_BIND_APPLY. Only MERCHANT_ID is always written and every other element is left out when
 * null. Unlike the batch requests, there is no list of rows and no BODY wrapper.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 一键绑卡签约申请请求
 */
public class QuickBindApplyRequest extends SftRequest {

    /** 商户代码 */
    private String merchantId;

    /** 提交时间 */
    private String submitTime;

    /** 账号名 */
    private String accountName;

    /** 开户证件类型 */
    private String idType;

    /** 证件号 */
    private String id;

    /** 手机号 */
    private String tel;

    /** 结果通知地址 */
    private String notifyUrl;

    /** 账号 */
    private String accountNo;

    /** 银行代码 */
    private String bankCode;

    /** 商户保留信息 */
    private String merrem;

    /** 备注 */
    private String remark;

    /** 页面回跳地址 */
    private String backUrl;

    /**
     * Returns the fixed QUICK_BIND_APPLY code; it does not depend on any field.
     */
    @Override
    public TrxCode getTrxCode() {
        return TrxCode.QUICK_BIND_APPLY;
    }

    /**
     * Appends the children of PROTOCOLREQ in a fixed order, MERCHANT_ID first and BACKURL last.
     * MERCHANT_ID is unconditional, so a null merchantId is written as the text null. With only
     * merchantId M1 set, the value is <PROTOCOLREQ><MERCHANT_ID>M1</MERCHANT_ID></PROTOCOLREQ>.
     */
    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<PROTOCOLREQ>");
        bizModule.append("<MERCHANT_ID>").append(merchantId).append("</MERCHANT_ID>");
        if (submitTime != null) {
            bizModule.append("<SUBMIT_TIME>").append(submitTime).append("</SUBMIT_TIME>");
        }
        if (accountName != null) {
            bizModule.append("<ACCOUNT_NAME>").append(accountName).append("</ACCOUNT_NAME>");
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
        if (notifyUrl != null) {
            // NOTIFYURL, REMARK and BACKURL are the only values passed through XmlUtil.escape; the
            // rest, MERREM included, are inserted as set.
            bizModule.append("<NOTIFYURL>").append(XmlUtil.escape(notifyUrl)).append("</NOTIFYURL>");
        }
        if (accountNo != null) {
            bizModule.append("<ACCOUNT_NO>").append(accountNo).append("</ACCOUNT_NO>");
        }
        if (bankCode != null) {
            bizModule.append("<BANK_CODE>").append(bankCode).append("</BANK_CODE>");
        }
        if (merrem != null) {
            bizModule.append("<MERREM>").append(merrem).append("</MERREM>");
        }
        if (remark != null) {
            bizModule.append("<REMARK>").append(XmlUtil.escape(remark)).append("</REMARK>");
        }
        if (backUrl != null) {
            bizModule.append("<BACKURL>").append(XmlUtil.escape(backUrl)).append("</BACKURL>");
        }
        bizModule.append("</PROTOCOLREQ>");
        // A new map is made on each call and holds only BIZ_MODULE, so the caller may change it
        // without touching this request.
        map.put("BIZ_MODULE", bizModule.toString());
        return map;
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

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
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

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * merrem is emitted as MERREM when not null and, unlike remark and backUrl, is not passed
     * through XmlUtil.escape by toMap.
     */
    public String getMerrem() {
        return merrem;
    }

    public void setMerrem(String merrem) {
        this.merrem = merrem;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBackUrl() {
        return backUrl;
    }

    /**
     * backUrl is the last optional element, escaped and written as BACKURL just before the closing
     * PROTOCOLREQ tag.
     */
    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
