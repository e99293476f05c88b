/*
 * Holds the fields shared by every SFT reply and the default rules for reading its outcome. A
 * caller creates a subclass and calls parseFromXml, which keeps the raw XML and hands it to the
 * subclass's doParseFromXml; the caller may then set reqSnMismatch and verifyResult from outside.
 * getVerifyData rebuilds the signed text from the kept XML. The transport checks look at retCode
 * only, while the transaction checks also weigh detailRetCode and reqSnMismatch, and several
 * subclasses replace them.
 */
package com.evvinia.cus.sdk.sft.response;

import com.evvinia.cus.sdk.sft.constant.RetCode;

/**
 * SFT 响应抽象基类
 * <p>
 * 定义通用响应字段和判定方法
 * </p>
 */
public abstract class SftResponse {

    /**
     * 原始 XML（解析时保存）
     */
    protected String rawXml;

    /**
     * 交易码
     */
    protected String trxCode;

    /**
     * INFO 层返回码
     */
    protected String retCode;

    /**
     * 明细层返回码（明细层无返回码时与retCode相同）
     */
    protected String detailRetCode;

    /**
     * 错误描述
     */
    protected String retMsg;

    /**
     * 请求流水号
     */
    protected String reqSn;

    /**
     * 商户号
     */
    protected String merchantId;

    /**
     * 签名
     */
    protected String signedMsg;

    /**
     * REQ_SN 不匹配标记，为 true 时视为处理中
     */
    protected boolean reqSnMismatch;

    /**
     * 验签结果；未验签时为 {@code null}
     */
    protected Boolean verifyResult;

    /**
     * 默认判定 - 传输层是否成功
     */
    public boolean isSuccess() {
        // Ignores reqSnMismatch and detailRetCode; only the INFO code counts.
        return RetCode.isSuccess(retCode);
    }

    /**
     * 默认判定 - 传输层是否处理中
     */
    public boolean isProcessing() {
        return RetCode.isProcessing(retCode);
    }

    /**
     * 默认判定 - 传输层是否失败
     */
    public boolean isFailed() {
        return RetCode.isFailed(retCode);
    }

    /**
     * 获取响应码描述
     */
    public String getRetCodeDesc() {
        return RetCode.getDesc(retCode);
    }

    /**
     * 交易是否成功：有明细返回码时按明细返回码判定，否则按 INFO 层返回码判定
     */
    public boolean isTrxSuccess() {
        if (reqSnMismatch) return false;
        // An empty detail code is treated like a missing one, so the INFO code decides. Example:
        // detailRetCode "" and a successful retCode give true.
        if (detailRetCode != null && !detailRetCode.isEmpty()) {
            // Detail success is exactly SUCCESS (0000), not RetCode.isSuccess, which also takes 4000.
            return RetCode.SUCCESS.equals(detailRetCode);
        }
        return RetCode.isSuccess(retCode);
    }

    /**
     * 交易是否处理中
     */
    public boolean isTrxProcessing() {
        if (reqSnMismatch) return true;  // REQ_SN 不匹配，应答可能属于其他请求
        // Same order as isTrxSuccess: the mismatch flag first, then a non-empty detail code, then
        // the INFO code.
        if (detailRetCode != null && !detailRetCode.isEmpty()) {
            return RetCode.isProcessing(detailRetCode);
        }
        return RetCode.isProcessing(retCode);
    }

    /**
     * 交易是否失败
     */
    public boolean isTrxFailed() {
        // Failure means neither success nor processing, so it never coincides with either, even
        // when a subclass overrides those two. A mismatch always yields false here.
        return !isTrxSuccess() && !isTrxProcessing();
    }

    /**
     * 获取异常响应码处理建议
     */
    public String getAction() {
        // Advice is looked up from the INFO code only.
        return RetCode.getAction(retCode);
    }

    // ========== getter/setter ==========

    public String getTrxCode() { return trxCode; }
    public void setTrxCode(String trxCode) { this.trxCode = trxCode; }

    public String getRetCode() { return retCode; }
    public void setRetCode(String retCode) { this.retCode = retCode; }

    public String getDetailRetCode() { return detailRetCode; }
    public void setDetailRetCode(String detailRetCode) { this.detailRetCode = detailRetCode; }

    public String getRetMsg() { return retMsg; }
    public void setRetMsg(String retMsg) { this.retMsg = retMsg; }

    public String getReqSn() { return reqSn; }
    public void setReqSn(String reqSn) { this.reqSn = reqSn; }

    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }

    public String getSignedMsg() { return signedMsg; }
    public void setSignedMsg(String signedMsg) { this.signedMsg = signedMsg; }

    public boolean isReqSnMismatch() { return reqSnMismatch; }
    /**
     * Set from outside after parsing. While it is true, the transaction checks here and in every
     * shown subclass report processing whatever the codes say.
     */
    public void setReqSnMismatch(boolean reqSnMismatch) { this.reqSnMismatch = reqSnMismatch; }

    public Boolean getVerifyResult() { return verifyResult; }
    public void setVerifyResult(Boolean verifyResult) { this.verifyResult = verifyResult; }

    /**
     * 从返回的 XML 中解析属性
     *
     * @param xml 响应 XML（INFO 层 + 明细层）
     */
    public void parseFromXml(String xml) {
        // rawXml is stored before the subclass parse runs, so getVerifyData still has the full
        // text if doParseFromXml throws partway.
        this.rawXml = xml;
        doParseFromXml(xml);
    }

    /**
     * 子类实现各自的解析逻辑
     */
    protected abstract void doParseFromXml(String xml);

    /**
     * 获取用于验签的数据
     */
    public String getVerifyData() {
        // Before parseFromXml runs, rawXml is null and the result is the empty string. The
        // non-greedy pattern removes every SIGNED_MSG element, each one up to its nearest closing
        // tag. Without DOTALL, the dot stops at line ends, so an element whose content spans lines
        // is left in.
        if (rawXml == null) return "";
        // 移除 SIGNED_MSG 节点，保留其余全部
        return rawXml.replaceAll("<SIGNED_MSG>.*?</SIGNED_MSG>", "");
    }
}
