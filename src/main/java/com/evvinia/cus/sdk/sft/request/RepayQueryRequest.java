/*
 * Builds the result-query request for a repayment: toMap wraps merchantId and querySn in a QTSFREQ
 * element and returns it as the only BIZ_MODULE entry, and getTrxCode fixes the code to
 * REPAY_QUERY.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 还款通结果查询请求
 */
public class RepayQueryRequest extends SftRequest {

    /** 商户代码 */
    private String merchantId;

    /** 要查询的交易流水 */
    private String querySn;

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.REPAY_QUERY;
    }

    /**
     * Both tags are written unconditionally and unescaped, so a null field appears as the text
     * null. With M1 and S1 the value is
     * <QTSFREQ><MERCHANT_ID>M1</MERCHANT_ID><QUERY_SN>S1</QUERY_SN></QTSFREQ>.
     */
    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<QTSFREQ>");
        bizModule.append("<MERCHANT_ID>").append(merchantId).append("</MERCHANT_ID>");
        bizModule.append("<QUERY_SN>").append(querySn).append("</QUERY_SN>");
        bizModule.append("</QTSFREQ>");
        map.put("BIZ_MODULE", bizModule.toString());
        return map;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getQuerySn() {
        return querySn;
    }

    public void setQuerySn(String querySn) {
        this.querySn = querySn;
    }
}
