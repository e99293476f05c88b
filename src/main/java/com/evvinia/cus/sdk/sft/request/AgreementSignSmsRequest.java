/*
 * Models the SMS-trigger step of agreement signing. Account, identity, card and limit details are
 * held as strings, and toMap renders them as an FAGRA fragment under the BIZ_MODULE key.
 * merchantId, accountNo and accountName are always written; each of the other nineteen fields adds
 * its tag only when non-null, in a fixed order. Only remark is passed through XmlUtil.escape, and
 * no value is validated or converted. AgreementSignRequest and AgreementSignPayRequest carry a
 * srcReqSn and SMS verification code that their field comments tie to this earlier request.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议支付签约短信触发请求
 */
public class AgreementSignSmsRequest extends SftRequest {

    /** 商户代码 */
    private String merchantId;

    /** 账号 */
    private String accountNo;

    /** 账号名 */
    private String accountName;

    /** 账号属性 */
    private String accountProp;

    /** 开户证件类型 */
    private String idType;

    /** 证件号 */
    private String id;

    /** 手机号 */
    private String tel;

    /** 账号类型 */
    private String accountType;

    /** 银行代码 */
    private String bankCode;

    /** 信用卡账号 */
    private String creditAcctNo;

    /** 信用卡银行代码 */
    private String creditBankCode;

    /** CVV2 */
    private String cvv2;

    /** 有效期 */
    private String validDate;

    /** 银联协议版本号 */
    private String cuProtovn;

    /** 银行协议版本号 */
    private String bnkProtovn;

    /** 商户协议版本号 */
    private String mcProtovn;

    /** 商户保留信息 */
    private String merrem;

    /** 协议有效期 */
    private String expired;

    /** 单笔最大金额 */
    private String singleMaxAmt;

    /** 周期单位 */
    private String periodUnit;

    /** 周期内最大交易次数 */
    private String maxCntLimit;

    /** 备注 */
    private String remark;

    /**
     * Returns the fixed SMS-trigger code, independent of field values.
     */
    @Override
    public TrxCode getTrxCode() {
        return TrxCode.AGREEMENT_SIGN_SMS;
    }

    /**
     * Appends tags into a fresh builder and map on each call; a null optional field omits its tag
     * rather than writing an empty element.
     */
    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<FAGRA>");
        // These three tags have no null check, so an unset value appears as the text null, e.g.
        // <ACCOUNT_NAME>null</ACCOUNT_NAME>.
        bizModule.append("<MERCHANT_ID>").append(merchantId).append("</MERCHANT_ID>");
        bizModule.append("<ACCOUNT_NO>").append(accountNo).append("</ACCOUNT_NO>");
        bizModule.append("<ACCOUNT_NAME>").append(accountName).append("</ACCOUNT_NAME>");
        if (accountProp != null) {
            bizModule.append("<ACCOUNT_PROP>").append(accountProp).append("</ACCOUNT_PROP>");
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
        if (accountType != null) {
            bizModule.append("<ACCOUNT_TYPE>").append(accountType).append("</ACCOUNT_TYPE>");
        }
        if (bankCode != null) {
            bizModule.append("<BANK_CODE>").append(bankCode).append("</BANK_CODE>");
        }
        // The credit-card account number and bank code are optional tags separate from accountNo
        // and bankCode; setting one pair does not fill the other.
        if (creditAcctNo != null) {
            bizModule.append("<CREDIT_ACCTNO>").append(creditAcctNo).append("</CREDIT_ACCTNO>");
        }
        if (creditBankCode != null) {
            bizModule.append("<CREDIT_BANKCODE>").append(creditBankCode).append("</CREDIT_BANKCODE>");
        }
        if (cvv2 != null) {
            bizModule.append("<CVV2>").append(cvv2).append("</CVV2>");
        }
        if (validDate != null) {
            bizModule.append("<VALIDDATE>").append(validDate).append("</VALIDDATE>");
        }
        // The three protocol-version values are sent verbatim and independently; any subset of
        // them may be present.
        if (cuProtovn != null) {
            bizModule.append("<CUPROTOVN>").append(cuProtovn).append("</CUPROTOVN>");
        }
        if (bnkProtovn != null) {
            bizModule.append("<BNKPROTOVN>").append(bnkProtovn).append("</BNKPROTOVN>");
        }
        if (mcProtovn != null) {
            bizModule.append("<MCPROTOVN>").append(mcProtovn).append("</MCPROTOVN>");
        }
        // merrem is appended raw; remark is the only value in this fragment that is escaped.
        if (merrem != null) {
            bizModule.append("<MERREM>").append(merrem).append("</MERREM>");
        }
        if (expired != null) {
            bizModule.append("<EXPIRED>").append(expired).append("</EXPIRED>");
        }
        // The limit fields are plain strings. Nothing here checks that singleMaxAmt is an amount
        // or that maxCntLimit is a count, or requires periodUnit when maxCntLimit is set.
        if (singleMaxAmt != null) {
            bizModule.append("<SINGLEMAXAMT>").append(singleMaxAmt).append("</SINGLEMAXAMT>");
        }
        if (periodUnit != null) {
            bizModule.append("<PERIODUNIT>").append(periodUnit).append("</PERIODUNIT>");
        }
        if (maxCntLimit != null) {
            bizModule.append("<MAXCNTLIMIT>").append(maxCntLimit).append("</MAXCNTLIMIT>");
        }
        if (remark != null) {
            bizModule.append("<REMARK>").append(XmlUtil.escape(remark)).append("</REMARK>");
        }
        bizModule.append("</FAGRA>");
        // The fragment is the map's only entry.
        map.put("BIZ_MODULE", bizModule.toString());
        return map;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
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

    public String getAccountProp() {
        return accountProp;
    }

    public void setAccountProp(String accountProp) {
        this.accountProp = accountProp;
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

    public String getCreditAcctNo() {
        return creditAcctNo;
    }

    public void setCreditAcctNo(String creditAcctNo) {
        this.creditAcctNo = creditAcctNo;
    }

    public String getCreditBankCode() {
        return creditBankCode;
    }

    public void setCreditBankCode(String creditBankCode) {
        this.creditBankCode = creditBankCode;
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

    public String getCuProtovn() {
        return cuProtovn;
    }

    public void setCuProtovn(String cuProtovn) {
        this.cuProtovn = cuProtovn;
    }

    public String getBnkProtovn() {
        return bnkProtovn;
    }

    public void setBnkProtovn(String bnkProtovn) {
        this.bnkProtovn = bnkProtovn;
    }

    public String getMcProtovn() {
        return mcProtovn;
    }

    public void setMcProtovn(String mcProtovn) {
        this.mcProtovn = mcProtovn;
    }

    public String getMerrem() {
        return merrem;
    }

    /**
     * Stored raw and also written raw by toMap, since only remark is escaped.
     */
    public void setMerrem(String merrem) {
        this.merrem = merrem;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getSingleMaxAmt() {
        return singleMaxAmt;
    }

    public void setSingleMaxAmt(String singleMaxAmt) {
        this.singleMaxAmt = singleMaxAmt;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public String getMaxCntLimit() {
        return maxCntLimit;
    }

    /**
     * maxCntLimit is kept as a string; its count is neither parsed nor checked.
     */
    public void setMaxCntLimit(String maxCntLimit) {
        this.maxCntLimit = maxCntLimit;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Stored unescaped; toMap escapes it when building REMARK, so the getter returns the text
     * exactly as set.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
