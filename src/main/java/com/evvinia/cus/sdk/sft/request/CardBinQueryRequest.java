/*
 * Builds a card BIN lookup. toMap writes the bank account number into a QCARDBINREQ fragment under
 * BIZ_MODULE, and getTrxCode names the transaction.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 卡Bin信息查询请求
 */
public class CardBinQueryRequest extends SftRequest {

    /** 商户号 */
    private String merchantId;

    /** 银行帐号 */
    private String acctNo;

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.CARDBIN_QUERY;
    }

    @Override
    public Map<String, String> toMap() {
        // The returned map carries only BIZ_MODULE, and the body holds only ACCTNO, without
        // escaping. A null acctNo shows up as the text null inside the element.
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<QCARDBINREQ>");
        bizModule.append("<ACCTNO>").append(acctNo).append("</ACCTNO>");
        bizModule.append("</QCARDBINREQ>");
        map.put("BIZ_MODULE", bizModule.toString());
        return map;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }
}
