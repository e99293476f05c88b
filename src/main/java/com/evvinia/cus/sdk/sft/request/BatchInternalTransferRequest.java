/*
 * Builds a batch of internal transfers. Callers set the totals and add TransferDetail entries;
 * toMap then renders a BACCTTRANSFERREQ fragment with a BSUM summary followed by one DTL per
 * detail inside DTLS, stored under BIZ_MODULE. getTrxCode names the transaction, and the detail
 * list is shared through getDetails, addDetail and setDetails.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量内部转账请求
 */
public class BatchInternalTransferRequest extends SftRequest {

    /** 总笔数 */
    private String totalItem;

    /** 总金额 */
    private String totalSum;

    /** 转账明细列表 */
    private List<TransferDetail> details = new ArrayList<TransferDetail>();

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.BATCH_INTERNAL_TRANSFER;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<BACCTTRANSFERREQ>");

        bizModule.append("<BSUM>");
        // totalItem and totalSum are written exactly as set. Nothing here counts the details or
        // sums their amounts, so the caller keeps them consistent with the list: two details of
        // 10.00 and 5.50 need 2 and 15.50.
        bizModule.append("<TOTAL_ITEM>").append(totalItem).append("</TOTAL_ITEM>");
        bizModule.append("<TOTAL_SUM>").append(totalSum).append("</TOTAL_SUM>");
        bizModule.append("</BSUM>");

        bizModule.append("<DTLS>");
        // Details are written in list order, and an empty list yields <DTLS></DTLS>. SN,
        // PAYEECUSID and AMOUNT are always written without escaping; MEMO is escaped and is left
        // out when null.
        for (TransferDetail detail : details) {
            bizModule.append("<DTL>");
            bizModule.append("<SN>").append(detail.getSn()).append("</SN>");
            bizModule.append("<PAYEECUSID>").append(detail.getPayeeCusId()).append("</PAYEECUSID>");
            bizModule.append("<AMOUNT>").append(detail.getAmount()).append("</AMOUNT>");
            if (detail.getMemo() != null) {
                bizModule.append("<MEMO>").append(XmlUtil.escape(detail.getMemo())).append("</MEMO>");
            }
            bizModule.append("</DTL>");
        }
        bizModule.append("</DTLS>");

        bizModule.append("</BACCTTRANSFERREQ>");
        map.put("BIZ_MODULE", bizModule.toString());
        return map;
    }

    /**
     * Appends to the current list, which starts empty, so no setDetails call is needed first.
     * After setDetails, it appends to the list that was passed in.
     */
    public void addDetail(TransferDetail detail) {
        details.add(detail);
    }

    public String getTotalItem() {
        return totalItem;
    }

    public void setTotalItem(String totalItem) {
        this.totalItem = totalItem;
    }

    public String getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(String totalSum) {
        this.totalSum = totalSum;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in the next toMap.
     */
    public List<TransferDetail> getDetails() {
        return details;
    }

    public void setDetails(List<TransferDetail> details) {
        this.details = details;
    }

    /**
     * 转账明细
     */
    public static class TransferDetail {
        /** 序列号 */
        private String sn;

        /** 收款方会员号 */
        private String payeeCusId;

        /** 转账金额 */
        private String amount;

        /** 摘要 */
        private String memo;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getPayeeCusId() {
            return payeeCusId;
        }

        public void setPayeeCusId(String payeeCusId) {
            this.payeeCusId = payeeCusId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }
    }
}
