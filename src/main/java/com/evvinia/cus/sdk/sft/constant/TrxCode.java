/*
 * Lists the transaction types the SDK knows, grouped by business area. Each constant carries a
 * code string and a Chinese description. fromCode scans values() in declaration order, compares
 * each code exactly, and returns null when nothing matches. Callers therefore have to handle null
 * here, unlike IdType.fromCode, which falls back to a default.
 */
package com.evvinia.cus.sdk.sft.constant;

/**
 * 交易代码枚举
 */
public enum TrxCode {

    // ==================== 协议支付 ====================
    
    /** 协议支付签约短信触发 */
    AGREEMENT_SIGN_SMS("310001", "协议支付签约短信触发"),
    
    /** 协议支付签约 */
    AGREEMENT_SIGN("310002", "协议支付签约"),
    
    /** 协议支付解约 */
    AGREEMENT_TERMINATE("310003", "协议支付解约"),
    
    /** 协议支付签约合并支付 */
    AGREEMENT_SIGN_PAY("310010", "协议支付签约合并支付"),
    
    /** 协议支付 */
    AGREEMENT_PAY("310011", "协议支付"),
    
    /** 批量协议支付 */
    AGREEMENT_BATCH_PAY("310016", "批量协议支付"),
    
    /** 签约结果查询 */
    SIGN_QUERY("340009", "签约结果查询"),

    // ==================== 批量 ====================
    
    /** 批量代收 */
    BATCH_COLLECT("100001", "批量代收"),
    
    /** 批量代付 */
    BATCH_PAY("100002", "批量代付"),
    
    /** 批量完成通知 */
    BATCH_COMPLETE_NOTIFY("200003", "批量完成通知"),

    // ==================== 实时 ====================
    
    /** 单笔实时代收 */
    REALTIME_COLLECT("100011", "单笔实时代收"),
    
    /** 单笔实时代付 */
    REALTIME_PAY("100014", "单笔实时代付"),
    
    /** 实时还款 */
    REALTIME_REPAY("100007", "实时还款"),
    
    /** 还款通结果查询 */
    REPAY_QUERY("200008", "还款通结果查询"),

    // ==================== 联合付款 ====================
    
    /** 联合付款 */
    UNION_PAY("100072", "联合付款"),

    // ==================== 账户 ====================
    
    /** 账户信息查询 */
    ACCOUNT_INFO_QUERY("300000", "账户信息查询"),
    
    /** 历史余额查询 */
    BALANCE_HISTORY_QUERY("300001", "历史余额查询"),
    
    /** 汇款充值通知 */
    REMIT_NOTIFY("300002", "汇款充值通知"),
    
    /** 账户提现 */
    ACCOUNT_WITHDRAW("300003", "账户提现"),
    
    /** 账户充值 */
    ACCOUNT_RECHARGE("300006", "账户充值"),

    // ==================== 内部转账 ====================
    
    /** 内部转账 */
    INTERNAL_TRANSFER("100400", "内部转账"),
    
    /** 批量内部转账 */
    BATCH_INTERNAL_TRANSFER("100401", "批量内部转账"),

    // ==================== 退款 ====================
    
    /** 退款 */
    REFUND("REFUND", "退款"),

    // ==================== 通用查询 ====================
    
    /** 交易结果查询 */
    TRX_QUERY("200004", "交易结果查询"),
    
    /** 对账文件下载 */
    STATEMENT_DOWNLOAD("200009", "对账文件下载"),
    
    /** 卡bin查询 */
    CARDBIN_QUERY("200007", "卡bin查询"),
    
    /** 电子回单异步下载 */
    RECEIPT_DOWNLOAD("100055", "电子回单异步下载"),

    // ==================== 一键绑卡 ====================
    
    /** 一键绑卡签约申请 */
    QUICK_BIND_APPLY("310006", "一键绑卡签约申请");

    /**
     * Most codes are six-digit strings, but REFUND uses the word "REFUND", so the code must not be
     * treated as numeric.
     */
    private final String code;
    private final String desc;

    TrxCode(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * As listed, every code is unique, so at most one constant can match. A null argument matches
     * nothing and returns null, and the comparison is case-sensitive, so "refund" also returns
     * null.
     */
    public static TrxCode fromCode(String code) {
        for (TrxCode trxCode : values()) {
            if (trxCode.code.equals(code)) {
                return trxCode;
            }
        }
        return null;
    }
}
