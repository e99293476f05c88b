/*
 * Parses the reply to a wallet balance change notice. It keeps the INFO header fields plus, from
 * TUNOTIFYREP, the detail code, account number and notice id. Success requires INFO success and a
 * detail code that is null or exactly RetCode.SUCCESS. Processing looks at retCode only, and
 * failure is the rest.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Map;

/**
 * 钱包余额变更通知响应
 */
public class RemitNotifyResponse extends SftResponse {

    /**
     * 商户号
     */
    private String merchantId;

    /**
     * 账号
     */
    private String acctNo;

    /**
     * 通知流水ID
     */
    private String trxId;

    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");
        this.merchantId = XmlUtil.getNestedNodeValue(xml, "INFO", "MERCHANT_ID");

        // TUNOTIFYREP部分
        Map<String, String> bizMap = XmlUtil.getNestedNodeMap(xml, "TUNOTIFYREP");
        if (bizMap != null) {
            this.detailRetCode = bizMap.get("RET_CODE");
            // A TUNOTIFYREP without RET_CODE copies retCode, so detailRetCode is null only when
            // the node is absent or retCode itself is null.
            if (this.detailRetCode == null) {
                this.detailRetCode = this.retCode;
            }
            this.acctNo = bizMap.get("ACCTNO");
            this.trxId = bizMap.get("TRXID");
        }
    }

    /**
     * 成功：INFO 层返回码成功，明细返回码为 0000 或缺失
     */
    @Override
    public boolean isTrxSuccess() {
        if (reqSnMismatch) return false;
        // Example: if retCode equals RetCode.SUCCESS and TUNOTIFYREP has no RET_CODE,
        // detailRetCode copies it and the exact match passes. A retCode that RetCode.isSuccess
        // accepts but that differs from RetCode.SUCCESS passes the first test yet fails the second
        // whenever TUNOTIFYREP is present.
        return RetCode.isSuccess(retCode) && (detailRetCode == null || RetCode.SUCCESS.equals(detailRetCode));
    }

    /**
     * 处理中：INFO 层返回码为处理中
     */
    @Override
    public boolean isTrxProcessing() {
        if (reqSnMismatch) return true;
        return RetCode.isProcessing(retCode);
    }

    /**
     * 失败：其他非成功、非处理中场景
     */
    @Override
    public boolean isTrxFailed() {
        // reqSnMismatch makes processing true, so failure is false.
        return !isTrxSuccess() && !isTrxProcessing();
    }

    // ========== getter ==========

    @Override
    public String getMerchantId() {
        return merchantId;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public String getTrxId() {
        return trxId;
    }
}
