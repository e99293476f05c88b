/*
 * Describes a receipt file download. toMap wraps the merchant id, file name and fsn in an ELE_BILL
 * XML fragment stored under the BIZ_MODULE key, and getTrxCode reports TrxCode.RECEIPT_DOWNLOAD.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 回单下载请求
 */
public class ReceiptDownloadRequest extends SftRequest {

    private String merchantId;
    private String filename;
    private String fsn;

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.RECEIPT_DOWNLOAD;
    }

    @Override
    public Map<String, String> toMap() {
        // All three elements are always written, in the order MERCHANT_ID, FILENAME, FSN, and none
        // is escaped. A null field appears as the text null, and an empty one produces an empty
        // element.
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<ELE_BILL>");
        bizModule.append("<MERCHANT_ID>").append(merchantId).append("</MERCHANT_ID>");
        bizModule.append("<FILENAME>").append(filename).append("</FILENAME>");
        bizModule.append("<FSN>").append(fsn).append("</FSN>");
        bizModule.append("</ELE_BILL>");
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

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFsn() {
        return fsn;
    }

    public void setFsn(String fsn) {
        this.fsn = fsn;
    }
}
