/*
 * Holds the fields of a joint payment request and renders them into an XML fragment under TRANS,
 * which toMap returns as the only map value, keyed BIZ_MODULE. getTrxCode fixes the code to
 * UNION_PAY. MERCHANT_ID, ACCOUNT_NO and AMOUNT are always emitted, and the remaining tags only
 * when non-null. No value is escaped anywhere in this class.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 联合付款请求
 */
public class UnionPayRequest extends SftRequest {

    /** 业务代码 */
    private String businessCode;

    /** 商户代码 */
    private String merchantId;

    /** 银行代码 */
    private String bankCode;

    /** 账号 */
    private String accountNo;

    /** 账号名 */
    private String accountName;

    /** 账号属性 */
    private String accountProp;

    /** 金额 */
    private String amount;

    /** 开户行所在省 */
    private String province;

    /** 开户行所在市 */
    private String city;

    /** 开户行名称 */
    private String bankName;

    /** 开户证件类型 */
    private String idType;

    /** 证件号 */
    private String id;

    /** 手机号 */
    private String tel;

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.UNION_PAY;
    }

    /**
     * A new map is built on each call. Example: merchantId M1, accountNo A1, amount 100, bankName
     * B and all else null give
     * <TRANS><MERCHANT_ID>M1</MERCHANT_ID><ACCOUNT_NO>A1</ACCOUNT_NO><AMOUNT>100</AMOUNT><BANK_NAME>B</BANK_NAME></TRANS>.
     */
    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<TRANS>");
        // Null is the only skip condition; an empty string still emits an empty element.
        if (businessCode != null) {
            bizModule.append("<BUSINESS_CODE>").append(businessCode).append("</BUSINESS_CODE>");
        }
        // Unconditional; StringBuilder writes a null merchantId as the text null.
        bizModule.append("<MERCHANT_ID>").append(merchantId).append("</MERCHANT_ID>");
        if (bankCode != null) {
            bizModule.append("<BANK_CODE>").append(bankCode).append("</BANK_CODE>");
        }
        // ACCOUNT_NO, and AMOUNT two steps later, are unconditional in the same way.
        bizModule.append("<ACCOUNT_NO>").append(accountNo).append("</ACCOUNT_NO>");
        if (accountName != null) {
            bizModule.append("<ACCOUNT_NAME>").append(accountName).append("</ACCOUNT_NAME>");
        }
        if (accountProp != null) {
            bizModule.append("<ACCOUNT_PROP>").append(accountProp).append("</ACCOUNT_PROP>");
        }
        // The amount string is copied verbatim, with no parsing or scaling.
        bizModule.append("<AMOUNT>").append(amount).append("</AMOUNT>");
        if (province != null) {
            bizModule.append("<PROVINCE>").append(province).append("</PROVINCE>");
        }
        if (city != null) {
            bizModule.append("<CITY>").append(city).append("</CITY>");
        }
        // Tag order follows the append order, which places BANK_NAME after CITY and before
        // ID_TYPE.
        if (bankName != null) {
            bizModule.append("<BANK_NAME>").append(bankName).append("</BANK_NAME>");
        }
        if (idType != null) {
            bizModule.append("<ID_TYPE>").append(idType).append("</ID_TYPE>");
        }
        if (id != null) {
            bizModule.append("<ID>").append(id).append("</ID>");
        }
        // Every value, including free text such as accountName and bankName, is appended without
        // escaping.
        if (tel != null) {
            bizModule.append("<TEL>").append(tel).append("</TEL>");
        }
        // Additional tags must be appended before this closing tag to stay inside TRANS.
        bizModule.append("</TRANS>");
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

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * accountNo is written even when null, as are merchantId and amount.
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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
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
}
