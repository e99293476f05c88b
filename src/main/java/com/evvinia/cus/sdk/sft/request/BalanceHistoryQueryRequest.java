/*
 * Builds a balance history query for one account over a date range. toMap writes ACCTNO, STARTDAY
 * and ENDDAY into an AHQUERYREQ fragment under BIZ_MODULE, and getTrxCode names the transaction.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 余额历史查询请求
 */
public class BalanceHistoryQueryRequest extends SftRequest {

    /** 通联会员号 */
    private String acctNo;

    /** 查询开始日期 */
    private String startDay;

    /** 查询结束日期 */
    private String endDay;

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.BALANCE_HISTORY_QUERY;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<AHQUERYREQ>");
        // All three elements are always written, in this order and without escaping. The date
        // strings are passed as given, with no format or range check here, and a null shows up as
        // the text null.
        bizModule.append("<ACCTNO>").append(acctNo).append("</ACCTNO>");
        bizModule.append("<STARTDAY>").append(startDay).append("</STARTDAY>");
        bizModule.append("<ENDDAY>").append(endDay).append("</ENDDAY>");
        bizModule.append("</AHQUERYREQ>");
        map.put("BIZ_MODULE", bizModule.toString());
        return map;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }
}
