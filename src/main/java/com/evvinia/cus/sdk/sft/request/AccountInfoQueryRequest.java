/*
 * Describes an account information query: getTrxCode names the transaction, and toMap puts a
 * single ACQUERYREQ XML fragment holding the account number under the BIZ_MODULE key.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户信息查询请求
 */
public class AccountInfoQueryRequest extends SftRequest {

    /** 通联会员号 */
    private String acctNo;

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.ACCOUNT_INFO_QUERY;
    }

    @Override
    public Map<String, String> toMap() {
        // Only BIZ_MODULE goes into the map. acctNo is appended without escaping, and a null value
        // shows up as the text null inside the element.
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<ACQUERYREQ>");
        bizModule.append("<ACCTNO>").append(acctNo).append("</ACCTNO>");
        bizModule.append("</ACQUERYREQ>");
        map.put("BIZ_MODULE", bizModule.toString());
        return map;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }
}
