/*
 * Parses the account-information query reply. doParseFromXml copies the INFO header values into
 * the inherited fields and turns every ACNODE under ACQUERYREP into an AccountNode in
 * accountNodes. Status is judged from the header RET_CODE alone, and the reqSnMismatch flag
 * overrides it.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 账户信息查询响应
 */
public class AccountInfoQueryResponse extends SftResponse {

    /**
     * Created empty at construction, so getAccountNodes never returns null; the list stays empty
     * when the reply has no ACNODE entries.
     */
    private List<AccountNode> accountNodes = new ArrayList<AccountNode>();

    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        // The header's ERR_MSG element is what fills retMsg.
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");

        // 解析 ACNODE 列表
        List<Map<String, String>> nodes = XmlUtil.getNestedNodeMaps(xml, "ACQUERYREP", "ACNODE");
        // A null result from XmlUtil leaves the list empty rather than failing.
        if (nodes != null) {
            for (Map<String, String> nodeMap : nodes) {
                AccountNode node = new AccountNode();
                // Missing keys in a node map leave the matching AccountNode property null.
                node.setAcctNo(nodeMap.get("ACCTNO"));
                node.setAcctName(nodeMap.get("ACCTNAME"));
                node.setBalance(nodeMap.get("BALANCE"));
                node.setUsableBal(nodeMap.get("USABLEBAL"));
                accountNodes.add(node);
            }
        }
    }

    @Override
    public boolean isTrxSuccess() {
        if (reqSnMismatch) return false;
        return RetCode.isSuccess(retCode);
    }

    /**
     * A reqSnMismatch makes isTrxSuccess false and this method true. isTrxFailed is then false, so
     * the reply counts as still in progress.
     */
    @Override
    public boolean isTrxProcessing() {
        if (reqSnMismatch) return true;
        return RetCode.isProcessing(retCode);
    }

    @Override
    public boolean isTrxFailed() {
        return !isTrxSuccess() && !isTrxProcessing();
    }

    /**
     * Returns the live list, so changes made by the caller are visible in this response.
     */
    public List<AccountNode> getAccountNodes() {
        return accountNodes;
    }

    /**
     * 账户节点
     */
    public static class AccountNode {
        private String acctNo;
        private String acctName;
        private String balance;
        private String usableBal;

        public String getAcctNo() { return acctNo; }
        public void setAcctNo(String acctNo) { this.acctNo = acctNo; }
        public String getAcctName() { return acctName; }
        public void setAcctName(String acctName) { this.acctName = acctName; }
        public String getBalance() { return balance; }
        public void setBalance(String balance) { this.balance = balance; }
        public String getUsableBal() { return usableBal; }
        public void setUsableBal(String usableBal) { this.usableBal = usableBal; }
    }
}
