/*
 * Models an agreement-signing request that completes signing with the serial number of an earlier
 * SMS-trigger request and the SMS verification code. toMap renders an FAGRC fragment under
 * BIZ_MODULE. It always writes merchantId, srcReqSn and verCode, and adds ACCOUNT_NO,
 * ACCOUNT_NAME, ID and TEL only when they are non-null. No value is escaped, so every field is
 * inserted as given.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议支付签约请求
 */
public class AgreementSignRequest extends SftRequest {

    /** 商户代码 */
    private String merchantId;

    /** 原短信触发请求流水号 */
    private String srcReqSn;

    /** 短信验证码 */
    private String verCode;

    /** 账号 */
    private String accountNo;

    /** 账号名 */
    private String accountName;

    /** 证件号 */
    private String id;

    /** 手机号 */
    private String tel;

    /**
     * Returns the fixed signing code regardless of field values.
     */
    @Override
    public TrxCode getTrxCode() {
        return TrxCode.AGREEMENT_SIGN;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<FAGRC>");
        bizModule.append("<MERCHANT_ID>").append(merchantId).append("</MERCHANT_ID>");
        // srcReqSn and verCode have no null check; StringBuilder.append writes an unset value as
        // the text null.
        bizModule.append("<SRCREQSN>").append(srcReqSn).append("</SRCREQSN>");
        bizModule.append("<VERCODE>").append(verCode).append("</VERCODE>");
        // Account and identity fields are optional here, whereas AgreementSignSmsRequest always
        // writes accountNo and accountName.
        if (accountNo != null) {
            bizModule.append("<ACCOUNT_NO>").append(accountNo).append("</ACCOUNT_NO>");
        }
        if (accountName != null) {
            bizModule.append("<ACCOUNT_NAME>").append(accountName).append("</ACCOUNT_NAME>");
        }
        if (id != null) {
            bizModule.append("<ID>").append(id).append("</ID>");
        }
        if (tel != null) {
            bizModule.append("<TEL>").append(tel).append("</TEL>");
        }
        bizModule.append("</FAGRC>");
        // The map holds only the BIZ_MODULE entry and is built fresh on each call.
        map.put("BIZ_MODULE", bizModule.toString());
        return map;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getSrcReqSn() {
        return srcReqSn;
    }

    public void setSrcReqSn(String srcReqSn) {
        this.srcReqSn = srcReqSn;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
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
}
