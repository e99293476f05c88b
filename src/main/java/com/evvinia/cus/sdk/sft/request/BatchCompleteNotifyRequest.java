/*
 * Builds the request that reports a batch notification as finished. toMap wraps the notification
 * serial number in a NOTIFY fragment under BIZ_MODULE, and getTrxCode names the transaction.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 批量异步通知完毕请求
 */
public class BatchCompleteNotifyRequest extends SftRequest {

    /** 批量转账通知流水号 */
    private String notifySn;

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.BATCH_COMPLETE_NOTIFY;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<NOTIFY>");
        // The serial number is always written, without escaping; if it was never set, it shows up
        // as the text null.
        bizModule.append("<NOTIFY_SN>").append(notifySn).append("</NOTIFY_SN>");
        bizModule.append("</NOTIFY>");
        map.put("BIZ_MODULE", bizModule.toString());
        return map;
    }

    public String getNotifySn() {
        return notifySn;
    }

    public void setNotifySn(String notifySn) {
        this.notifySn = notifySn;
    }
}
