/*
 * Builds the body of an account recharge. toMap writes the fields set through the setters, in a
 * fixed order, into a CHARGEREQ XML fragment stored under BIZ_MODULE, and getTrxCode supplies the
 * matching transaction code. Three elements are always written; the other three are written only
 * when set.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户充值请求
 */
public class AccountRechargeRequest extends SftRequest {

    /** 业务代码 */
    private String businessCode;

    /** 通道账号 */
    private String bankAcct;

    /** 充值金额 */
    private String amount;

    /** 商户用户ID */
    private String custUserId;

    /** 摘要 */
    private String summary;

    /** 备注 */
    private String remark;

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.ACCOUNT_RECHARGE;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<CHARGEREQ>");
        // BUSINESS_CODE, BANKACCT and AMOUNT are always written and are not escaped. A null field
        // shows up as the text null, so the caller sets all three before calling toMap.
        bizModule.append("<BUSINESS_CODE>").append(businessCode).append("</BUSINESS_CODE>");
        bizModule.append("<BANKACCT>").append(bankAcct).append("</BANKACCT>");
        bizModule.append("<AMOUNT>").append(amount).append("</AMOUNT>");
        // An optional element is left out entirely when its field is null. An empty string still
        // yields an empty element, such as <CUST_USERID></CUST_USERID>.
        if (custUserId != null) {
            bizModule.append("<CUST_USERID>").append(custUserId).append("</CUST_USERID>");
        }
        if (summary != null) {
            // Only the free-text summary and remark pass through XmlUtil.escape; the code, account
            // and amount values are appended as given.
            bizModule.append("<SUMMARY>").append(XmlUtil.escape(summary)).append("</SUMMARY>");
        }
        if (remark != null) {
            bizModule.append("<REMARK>").append(XmlUtil.escape(remark)).append("</REMARK>");
        }
        bizModule.append("</CHARGEREQ>");
        map.put("BIZ_MODULE", bizModule.toString());
        return map;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getBankAcct() {
        return bankAcct;
    }

    public void setBankAcct(String bankAcct) {
        this.bankAcct = bankAcct;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
