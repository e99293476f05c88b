/*
 * Builds an agreement termination request. toMap puts TRX_CODE, the inherited reqSn and merchantId
 * in the outer map and places a FAGRCNL XML fragment under BIZ_MODULE; getTrxCode names the
 * transaction.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议解约请求
 */
public class AgreementTerminateRequest extends SftRequest {

    /** 协议签约商户号 */
    private String merchantId;

    /** 协议号 */
    private String agrmNo;

    /** 账户系统号 */
    private String accountNo;

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.AGREEMENT_TERMINATE;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        // The header values are copied into a new map on each call, so setters called afterwards
        // do not change a map that was already returned.
        map.put("TRX_CODE", getTrxCodeStr());
        map.put("REQ_SN", reqSn);
        map.put("MERCHANT_ID", merchantId);

        // MERCHANT_ID and AGRMNO are always written, without escaping, and a null shows up as the
        // text null. ACCOUNT_NO is added after AGRMNO only when accountNo is not null.
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<FAGRCNL>");
        bizModule.append("<MERCHANT_ID>").append(merchantId).append("</MERCHANT_ID>");
        bizModule.append("<AGRMNO>").append(agrmNo).append("</AGRMNO>");
        if (accountNo != null) {
            bizModule.append("<ACCOUNT_NO>").append(accountNo).append("</ACCOUNT_NO>");
        }
        bizModule.append("</FAGRCNL>");

        map.put("BIZ_MODULE", bizModule.toString());
        return map;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getAgrmNo() {
        return agrmNo;
    }

    public void setAgrmNo(String agrmNo) {
        this.agrmNo = agrmNo;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }
}
