/*
 * Parses a repayment result query reply. Header codes come from INFO, the order status from the
 * first QTSFRSP block, and each TSFDETAIL found inside that block becomes a TsfDetail, in document
 * order. The first detail's RET_CODE then serves as the detail code. The query rules of RetCode
 * judge success, processing and failure from it and the head code, except that a mismatched
 * request serial forces processing.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 还款通结果查询响应
 */
public class RepayQueryResponse extends SftResponse {

    /**
     * 订单状态
     */
    private String orderStatus;

    /**
     * Starts empty and only grows during parsing; it stays empty when QTSFRSP is missing or holds
     * no TSFDETAIL.
     */
    private List<TsfDetail> details = new ArrayList<TsfDetail>();

    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");

        // Null when QTSFRSP or its ORDERSTATUS child is missing.
        this.orderStatus = XmlUtil.getNestedNodeValue(xml, "QTSFRSP", "ORDERSTATUS");

        // 解析 TSFDETAIL 列表
        List<Map<String, String>> nodes = XmlUtil.getNestedNodeMaps(xml, "QTSFRSP", "TSFDETAIL");
        // Null means there is no QTSFRSP at all, and an empty list means the block exists without
        // details. TSFDETAIL is matched at any depth inside the first QTSFRSP, and each map holds
        // that detail's top-level children.
        if (nodes != null) {
            for (Map<String, String> nodeMap : nodes) {
                TsfDetail detail = new TsfDetail();
                // Each value is the unescaped text of the child, an empty string for a
                // self-closing child, or null when the child is missing.
                detail.setBatchId(nodeMap.get("BATCHID"));
                detail.setSn(nodeMap.get("SN"));
                detail.setTrxCode(nodeMap.get("TRXCODE"));
                detail.setTrxDir(nodeMap.get("TRXDIR"));
                detail.setSettDay(nodeMap.get("SETTDAY"));
                detail.setFinTime(nodeMap.get("FINTIME"));
                detail.setSubmitTime(nodeMap.get("SUBMITTIME"));
                detail.setAccountNo(nodeMap.get("ACCOUNT_NO"));
                detail.setAmount(nodeMap.get("AMOUNT"));
                detail.setCustUserId(nodeMap.get("CUST_USERID"));
                detail.setRemark(nodeMap.get("REMARK"));
                detail.setSummary(nodeMap.get("SUMMARY"));
                detail.setVoucherNo(nodeMap.get("VOUCHERNO"));
                detail.setRetCode(nodeMap.get("RET_CODE"));
                details.add(detail);
            }
        }
        // 明细层返回码取第一条明细
        if (!details.isEmpty()) {
            // There is no fallback to the head code: with no details the detail code is not set
            // here, and a first detail without RET_CODE gives null. For example, details with
            // codes A then B give the detail code A, whatever B holds.
            this.detailRetCode = details.get(0).getRetCode();
        }
    }

    @Override
    public boolean isTrxSuccess() {
        if (reqSnMismatch) return false;
        return RetCode.isQuerySuccess(retCode, detailRetCode);
    }

    @Override
    public boolean isTrxProcessing() {
        // On a serial mismatch, processing is true and both success and failure are false.
        if (reqSnMismatch) return true;
        return RetCode.isQueryProcessing(retCode, detailRetCode);
    }

    @Override
    public boolean isTrxFailed() {
        if (reqSnMismatch) return false;
        return RetCode.isQueryFailed(retCode, detailRetCode);
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public List<TsfDetail> getDetails() {
        // Returns the parsed list itself.
        return details;
    }

    /**
     * 还款通交易明细
     */
    public static class TsfDetail {
        /**
         * A plain holder for one TSFDETAIL; every field keeps the raw text of the child with the
         * matching tag, so amounts and times stay unparsed strings.
         */
        private String batchId;
        private String sn;
        private String trxCode;
        private String trxDir;
        private String settDay;
        private String finTime;
        private String submitTime;
        private String accountNo;
        private String amount;
        private String custUserId;
        private String remark;
        private String summary;
        private String voucherNo;
        private String retCode;

        public String getBatchId() { return batchId; }
        public void setBatchId(String batchId) { this.batchId = batchId; }
        public String getSn() { return sn; }
        public void setSn(String sn) { this.sn = sn; }
        public String getTrxCode() { return trxCode; }
        public void setTrxCode(String trxCode) { this.trxCode = trxCode; }
        public String getTrxDir() { return trxDir; }
        public void setTrxDir(String trxDir) { this.trxDir = trxDir; }
        public String getSettDay() { return settDay; }
        public void setSettDay(String settDay) { this.settDay = settDay; }
        public String getFinTime() { return finTime; }
        public void setFinTime(String finTime) { this.finTime = finTime; }
        public String getSubmitTime() { return submitTime; }
        public void setSubmitTime(String submitTime) { this.submitTime = submitTime; }
        public String getAccountNo() { return accountNo; }
        public void setAccountNo(String accountNo) { this.accountNo = accountNo; }
        public String getAmount() { return amount; }
        public void setAmount(String amount) { this.amount = amount; }
        public String getCustUserId() { return custUserId; }
        public void setCustUserId(String custUserId) { this.custUserId = custUserId; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        public String getSummary() { return summary; }
        public void setSummary(String summary) { this.summary = summary; }
        public String getVoucherNo() { return voucherNo; }
        public void setVoucherNo(String voucherNo) { this.voucherNo = voucherNo; }
        public String getRetCode() { return retCode; }
        public void setRetCode(String retCode) { this.retCode = retCode; }
    }
}
