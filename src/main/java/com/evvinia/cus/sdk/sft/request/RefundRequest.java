/*
 * Builds a refund request. toMap puts the transaction code, request serial number and merchant id
 * at the top level of the returned map, and encodes the refund details as a REFUND XML fragment
 * under BIZ_MODULE. The details are first collected in a map and then serialized by buildBizXml,
 * which escapes each value and drops empty ones.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;
import com.evvinia.cus.sdk.sft.util.StringUtil;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 退款请求 (REFUND)
 */
public class RefundRequest extends SftRequest {

    /** 商户号 */
    private String merchantId;

    /** 协议业务代码 */
    private String businessCode;

    /** 提交时间 */
    private String submitTime;

    /** 原系统唯一批号 */
    private String orgBatchId;

    /** 原交易编号 */
    private String orgBatchSn;

    /** 退款金额 */
    private String amount;

    /** 退款是否退账 */
    private String ledgerBack;

    /** 摘要附言 */
    private String remark;

    /** 商户系统提供的异步通知URL */
    private String notifyUrl;

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.REFUND;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // TRX_CODE comes from getTrxCodeStr, which is the code string of TrxCode.REFUND. REQ_SN is
        // the serial number inherited from SftRequest.
        map.put("TRX_CODE", getTrxCodeStr());
        map.put("REQ_SN", reqSn);
        // The merchant id is stored both here at the top level and again inside BIZ_MODULE.
        map.put("MERCHANT_ID", merchantId);

        // 构建BIZ_MODULE
        Map<String, String> bizMap = new HashMap<>();
        // BUSINESS_CODE, ORGBATCHID and AMOUNT are put without a check. buildBizXml later drops
        // any empty value, so an empty business code or amount produces no element at all.
        bizMap.put("BUSINESS_CODE", businessCode);
        bizMap.put("MERCHANT_ID", merchantId);
        if (StringUtil.isNotEmpty(submitTime)) {
            bizMap.put("SUBMIT_TIME", submitTime);
        }
        bizMap.put("ORGBATCHID", orgBatchId);
        // An unset or empty orgBatchSn goes through StringUtil.defaultIfEmpty with "0" as the
        // fallback, so this element is written even when no original serial number was given.
        bizMap.put("ORGBATCHSN", StringUtil.defaultIfEmpty(orgBatchSn, "0"));
        bizMap.put("AMOUNT", amount);
        if (StringUtil.isNotEmpty(ledgerBack)) {
            bizMap.put("LEDGER_BACK", ledgerBack);
        }
        if (StringUtil.isNotEmpty(remark)) {
            bizMap.put("REMARK", remark);
        }
        if (StringUtil.isNotEmpty(notifyUrl)) {
            bizMap.put("NOTIFYURL", notifyUrl);
        }

        // The root element name REFUND is passed in as an argument, so buildBizXml itself is not
        // tied to this transaction type.
        map.put("BIZ_MODULE", buildBizXml("REFUND", bizMap));

        return map;
    }

    /**
     * Serializes bizMap as the opening tag for moduleName, then one <KEY>value</KEY> per entry,
     * then the closing tag. Because bizMap is a HashMap, the children come out in hash order, not
     * insertion order. For example, with only BUSINESS_CODE=B1 and AMOUNT=100, the result is a
     * REFUND element holding those two children in either order.
     */
    private String buildBizXml(String moduleName, Map<String, String> bizMap) {
        StringBuilder sb = new StringBuilder();
        sb.append("<").append(moduleName).append(">");
        for (Map.Entry<String, String> entry : bizMap.entrySet()) {
            // Entries with an empty value are skipped here. This also covers the optional fields
            // already filtered in toMap.
            if (StringUtil.isNotEmpty(entry.getValue())) {
                sb.append("<").append(entry.getKey()).append(">");
                // Every value is escaped here, including ids and amounts, unlike the hand-built
                // payloads of the other requests.
                sb.append(XmlUtil.escape(entry.getValue()));
                sb.append("</").append(entry.getKey()).append(">");
            }
        }
        sb.append("</").append(moduleName).append(">");
        return sb.toString();
    }

    // Getters and Setters
    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getOrgBatchId() {
        return orgBatchId;
    }

    public void setOrgBatchId(String orgBatchId) {
        this.orgBatchId = orgBatchId;
    }

    public String getOrgBatchSn() {
        return orgBatchSn;
    }

    public void setOrgBatchSn(String orgBatchSn) {
        this.orgBatchSn = orgBatchSn;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLedgerBack() {
        return ledgerBack;
    }

    public void setLedgerBack(String ledgerBack) {
        this.ledgerBack = ledgerBack;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
