/*
 * Builds the body of an account withdrawal. toMap writes the set fields into a CASHREQ XML
 * fragment under BIZ_MODULE, and getTrxCode names the transaction. The account number, bank
 * account and amount are always written; usage, user id and memo follow only when they are not
 * null.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户提现请求
 */
public class AccountWithdrawRequest extends SftRequest {

    /** 通联会员号 */
    private String acctNo;

    /** 银行帐号 */
    private String bankAcct;

    /** 提现金额 */
    private String amount;

    /** 代付用途 */
    private String usage;

    /** 商户用户ID */
    private String custUserId;

    /** 摘要 */
    private String memo;

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.ACCOUNT_WITHDRAW;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<CASHREQ>");
        // These three values are appended as given, without escaping or checking. A null one shows
        // up as the text null inside its element.
        bizModule.append("<ACCTNO>").append(acctNo).append("</ACCTNO>");
        bizModule.append("<BANKACCT>").append(bankAcct).append("</BANKACCT>");
        bizModule.append("<AMOUNT>").append(amount).append("</AMOUNT>");
        // Null optional fields are omitted. The element order stays ACCTNO, BANKACCT, AMOUNT,
        // USAGE, CUST_USERID, MEMO whichever subset is set.
        if (usage != null) {
            bizModule.append("<USAGE>").append(usage).append("</USAGE>");
        }
        if (custUserId != null) {
            bizModule.append("<CUST_USERID>").append(custUserId).append("</CUST_USERID>");
        }
        if (memo != null) {
            // Only memo goes through XmlUtil.escape; usage and custUserId are written exactly as
            // they were set.
            bizModule.append("<MEMO>").append(XmlUtil.escape(memo)).append("</MEMO>");
        }
        bizModule.append("</CASHREQ>");
        map.put("BIZ_MODULE", bizModule.toString());
        return map;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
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

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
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
