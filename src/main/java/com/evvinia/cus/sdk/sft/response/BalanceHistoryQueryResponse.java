/*
 * Reads the INFO header codes and builds one BalanceNode for each BALNODE entry under AHQUERYREP.
 * Each node keeps the account, day, balance and usable balance as raw strings. The outcome depends
 * only on the header code: success and processing come from RetCode, and failed is whatever is
 * neither.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 历史余额查询响应
 */
public class BalanceHistoryQueryResponse extends SftResponse {

    /**
     * Filled during parsing and stays empty when no BALNODE entries are found. getBalanceNodes
     * returns this same list object, not a copy.
     */
    private List<BalanceNode> balanceNodes = new ArrayList<BalanceNode>();

    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");

        // A null result is skipped and leaves the list empty; otherwise nodes are appended in the
        // order the maps come back.
        List<Map<String, String>> nodes = XmlUtil.getNestedNodeMaps(xml, "AHQUERYREP", "BALNODE");
        if (nodes != null) {
            for (Map<String, String> nodeMap : nodes) {
                BalanceNode node = new BalanceNode();
                node.setAcctNo(nodeMap.get("ACCTNO"));
                node.setDay(nodeMap.get("DAY"));
                node.setBalance(nodeMap.get("BALANCE"));
                node.setUsableBal(nodeMap.get("USABLEBAL"));
                balanceNodes.add(node);
            }
        }
    }

    @Override
    public boolean isTrxSuccess() {
        if (reqSnMismatch) return false;
        return RetCode.isSuccess(retCode);
    }

    @Override
    public boolean isTrxProcessing() {
        // A reqSnMismatch counts as in progress. Because isTrxSuccess is then false, isTrxFailed
        // also comes out false, so a mismatched reply is never reported as finished.
        if (reqSnMismatch) return true;
        return RetCode.isProcessing(retCode);
    }

    @Override
    public boolean isTrxFailed() {
        // Example: if RetCode accepts the header code as neither success nor processing, this
        // returns true; a success or processing code returns false.
        return !isTrxSuccess() && !isTrxProcessing();
    }

    public List<BalanceNode> getBalanceNodes() {
        return balanceNodes;
    }

    /**
     * 余额节点
     */
    public static class BalanceNode {
        private String acctNo;
        private String day;
        private String balance;
        private String usableBal;

        public String getAcctNo() { return acctNo; }
        public void setAcctNo(String acctNo) { this.acctNo = acctNo; }
        public String getDay() { return day; }
        public void setDay(String day) { this.day = day; }
        public String getBalance() { return balance; }
        public void setBalance(String balance) { this.balance = balance; }
        public String getUsableBal() { return usableBal; }
        public void setUsableBal(String usableBal) { this.usableBal = usableBal; }
    }
}
