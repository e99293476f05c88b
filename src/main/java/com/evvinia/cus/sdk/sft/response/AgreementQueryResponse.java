/*
 * Parses a signing-result query reply. INFO supplies the header codes, message, serial and
 * signature. The first QAGRRSP block supplies the merchant id, agreement number, bank code,
 * account, phone, status and its own error text, plus a detail code that falls back to the head
 * code. The query rules of RetCode judge success, processing and failure on both codes, and a
 * serial mismatch forces processing.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;
import com.evvinia.cus.sdk.sft.util.XmlUtil;

import java.util.Map;

/**
 * 签约结果查询响应
 */
public class AgreementQueryResponse extends SftResponse {

    /**
     * 商户号（取自 QAGRRSP）
     */
    private String merchantId;

    /**
     * 协议号
     */
    private String agrmNo;

    /**
     * 银行代码
     */
    private String bankCode;

    /**
     * 账号
     */
    private String accountNo;

    /**
     * 手机号
     */
    private String tel;

    /**
     * 协议状态
     */
    private String status;

    /**
     * 错误文本
     */
    private String errMsg;

    @Override
    protected void doParseFromXml(String xml) {
        this.trxCode = XmlUtil.getNestedNodeValue(xml, "INFO", "TRX_CODE");
        this.retCode = XmlUtil.getNestedNodeValue(xml, "INFO", "RET_CODE");
        this.retMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "ERR_MSG");
        this.reqSn = XmlUtil.getNestedNodeValue(xml, "INFO", "REQ_SN");
        this.signedMsg = XmlUtil.getNestedNodeValue(xml, "INFO", "SIGNED_MSG");

        // QAGRRSP部分
        Map<String, String> bizMap = XmlUtil.getNestedNodeMap(xml, "QAGRRSP");
        // When QAGRRSP is missing, every field of this class stays null, since none of them is
        // read from INFO.
        if (bizMap != null) {
            this.detailRetCode = bizMap.get("RET_CODE");
            if (this.detailRetCode == null) {
                this.detailRetCode = this.retCode;
            }
            this.merchantId = bizMap.get("MERCHANT_ID");
            this.agrmNo = bizMap.get("AGRMNO");
            this.bankCode = bizMap.get("BANK_CODE");
            this.accountNo = bizMap.get("ACCOUNT_NO");
            this.tel = bizMap.get("TEL");
            this.status = bizMap.get("STATUS");
            // Kept apart from retMsg, which holds the ERR_MSG of INFO rather than that of QAGRRSP.
            this.errMsg = bizMap.get("ERR_MSG");
        }
    }

    @Override
    public boolean isTrxSuccess() {
        // With a mismatched serial, the reply is never success or failure, only processing.
        if (reqSnMismatch) return false;
        return RetCode.isQuerySuccess(retCode, detailRetCode);
    }

    @Override
    public boolean isTrxProcessing() {
        if (reqSnMismatch) return true;
        return RetCode.isQueryProcessing(retCode, detailRetCode);
    }

    @Override
    public boolean isTrxFailed() {
        if (reqSnMismatch) return false;
        return RetCode.isQueryFailed(retCode, detailRetCode);
    }

    // ========== getter ==========

    @Override
    public String getMerchantId() {
        return merchantId;
    }

    public String getAgrmNo() {
        return agrmNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getTel() {
        return tel;
    }

    public String getStatus() {
        return status;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
