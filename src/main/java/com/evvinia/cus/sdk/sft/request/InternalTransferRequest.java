/*
 * Builds a single internal transfer to another member. toMap writes the payee id, the amount and
 * an optional memo into an ACCTTRANSFERREQ fragment under BIZ_MODULE, and getTrxCode names the
 * transaction.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 内部转账请求
 */
public class InternalTransferRequest extends SftRequest {

    /** 收款方会员ID */
    private String payeeCusId;

    /** 转账金额 */
    private String amount;

    /** 摘要 */
    private String memo;

    @Override
    public TrxCode getTrxCode() {
        return TrxCode.INTERNAL_TRANSFER;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        StringBuilder bizModule = new StringBuilder();
        bizModule.append("<ACCTTRANSFERREQ>");
        // PAYEECUSID and AMOUNT are always written as given, without escaping. The amount string
        // is not parsed or checked here, and a null value shows up as the text null.
        bizModule.append("<PAYEECUSID>").append(payeeCusId).append("</PAYEECUSID>");
        bizModule.append("<AMOUNT>").append(amount).append("</AMOUNT>");
        // MEMO is left out when null and is passed through XmlUtil.escape when present.
        if (memo != null) {
            bizModule.append("<MEMO>").append(XmlUtil.escape(memo)).append("</MEMO>");
        }
        bizModule.append("</ACCTTRANSFERREQ>");
        map.put("BIZ_MODULE", bizModule.toString());
        return map;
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
