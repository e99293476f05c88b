/*
 * Builds a statement download request. toMap wraps the merchant id and reconciliation date in a
 * RECONREQ XML fragment stored under BIZ_MODULE, and getTrxCode reports
 * TrxCode.STATEMENT_DOWNLOAD.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易对账单下载请求
 */
public class StatementDownloadRequest extends SftRequest {

    private String merchantId;
    private String reconDate;

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.STATEMENT_DOWNLOAD;
    }

    @Override
    public Map<String, String> toMap() {
        // Both elements are always written, and neither is escaped, so an unset field appears as
        // the text null. reconDate is inserted as given, so its format is whatever the caller set.
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<RECONREQ>");
        bizModule.append("<MERCHANT_ID>").append(merchantId).append("</MERCHANT_ID>");
        bizModule.append("<RECON_DATE>").append(reconDate).append("</RECON_DATE>");
        bizModule.append("</RECONREQ>");
        map.put("BIZ_MODULE", bizModule.toString());
        return map;
    }

    // Getters and Setters
    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getReconDate() {
        return reconDate;
    }

    public void setReconDate(String reconDate) {
        this.reconDate = reconDate;
    }
}
