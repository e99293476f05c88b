package com.evvinia.cus.sdk.sft.constant;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 响应状态码
 */
public class RetCode {

    // ========== 成功码 ==========
    
    /** 处理成功（交易/批次级别） */
    public static final String SUCCESS = "0000";
    
    /** 已发送银行 */
    public static final String SENT_TO_BANK = "4000";

    // ========== 处理中状态码 ==========
    
    /** 系统处理数据中 */
    public static final String PROCESSING = "2000";
    
    /** 等待商户审核（响应码2001） */
    public static final String WAITING_AUDIT = "2001";
    
    /** 商户审核不通过（响应码2002） */
    public static final String AUDIT_REJECTED = "2002";
    
    /** 等待受理（响应码2003） */
    public static final String WAITING_ACCEPT = "2003";
    
    /** 不通过受理 - 最终失败（响应码2004） */
    public static final String ACCEPT_REJECTED = "2004";
    
    /** 等待复核（响应码2005） */
    public static final String WAITING_CHECK = "2005";
    
    /** 不通过复核（响应码2006） */
    public static final String CHECK_REJECTED = "2006";
    
    /** 提交银行处理中 */
    public static final String SUBMITTING_BANK = "2007";
    
    /** 交易返回结果超时 */
    public static final String TIMEOUT = "2008";

    // ========== 失败码 ==========
    
    /** 批次号重复 */
    public static final String BATCH_ID_DUPLICATE = "1108";
    
    /** 报文内容错或处理错 */
    public static final String MSG_ERROR = "1000";
    
    /** 报文格式错误 */
    public static final String FORMAT_ERROR = "1001";
    
    /** 无此交易（交易不存在） */
    public static final String NO_TRANSACTION = "1002";
    
    /** 未与银行签约 */
    public static final String NOT_SIGNED_BANK = "3043";
    
    /** 户名错 */
    public static final String ACCOUNT_NAME_ERROR = "3065";
    
    /** 账号类型不正确 */
    public static final String ACCOUNT_TYPE_ERROR = "3076";
    
    /** 证件类型或号码错误 */
    public static final String ID_ERROR = "3077";
    
    /** 手机号错或非银行预留手机号 */
    public static final String PHONE_ERROR = "3079";
    
    /** 验证码错误 */
    public static final String VERIFY_CODE_ERROR = "3998";
    
    /** 身份验证失败 */
    public static final String ID_VERIFY_FAILED = "3888";
    
    /** 其他错误 */
    public static final String OTHER_ERROR = "3999";

    // ========== 协议状态码对照表 ==========
    
    /** 
     * 协议签约/协议支付处理中状态码
     * 包含：系统处理数据中、批次号重复、报文错误等
     */
    private static final Set<String> PROCESSING_CODES_AGREEMENT = new HashSet<>(
            Arrays.asList(PROCESSING, SUBMITTING_BANK, TIMEOUT, BATCH_ID_DUPLICATE, MSG_ERROR)
    );

    /**
     * 实时代收/实时代付处理中状态码
     * 包含：系统处理数据中、等待审核/受理/复核、提交银行中等
     */
    private static final Set<String> PROCESSING_CODES_REALTIME = new HashSet<>(
            Arrays.asList(PROCESSING, WAITING_AUDIT, WAITING_ACCEPT, WAITING_CHECK, SUBMITTING_BANK, TIMEOUT,
                          BATCH_ID_DUPLICATE, MSG_ERROR)
    );

    /**
     * 查询处理中状态码
     * 包含：系统处理数据中、等待审核/受理/复核、提交银行等
     */
    private static final Set<String> PROCESSING_CODES_QUERY = new HashSet<>(
            Arrays.asList(PROCESSING, WAITING_AUDIT, WAITING_ACCEPT, WAITING_CHECK, SUBMITTING_BANK, TIMEOUT,
                          MSG_ERROR, FORMAT_ERROR, NO_TRANSACTION)
    );

    /**
     * 查询失败状态码
     * 包含：不通过审核/受理/复核
     */
    private static final Set<String> FAILED_CODES_QUERY = new HashSet<>(
            Arrays.asList(AUDIT_REJECTED, ACCEPT_REJECTED, CHECK_REJECTED)
    );

    /**
     * 批量代收/代付处理中状态码
     * 包含：系统处理、等待审核/受理/复核、提交银行等
     */
    private static final Set<String> PROCESSING_CODES_BATCH = new HashSet<>(
            Arrays.asList(PROCESSING, WAITING_AUDIT, WAITING_ACCEPT, WAITING_CHECK, SUBMITTING_BANK, TIMEOUT,
                          BATCH_ID_DUPLICATE, MSG_ERROR)
    );

    // ========== 状态判断方法 ==========

    /**
     * 判断是否成功（通用）
     * @param retCode 响应码
     * @return true-成功（0000或4000）
     */
    public static boolean isSuccess(String retCode) {
        // Both 0000 and 4000 count as success. Null or any other code does not.
        return SUCCESS.equals(retCode) || SENT_TO_BANK.equals(retCode);
    }

    /**
     * 判断是否处理中（通用 - 默认使用协议支付处理中状态）
     * @param retCode 响应码
     * @return true-处理中
     */
    public static boolean isProcessing(String retCode) {
        // This uses the agreement set, so only 2000, 2007, 2008, 1108 and 1000 count. 2001, 2003
        // and 2005 are not processing here, and a null code is never processing.
        return PROCESSING_CODES_AGREEMENT.contains(retCode);
    }

    /**
     * 判断是否失败（通用）
     * @param retCode 响应码
     * @return true-失败
     */
    public static boolean isFailed(String retCode) {
        // Null is failed, so every code is exactly one of success, processing or failed under
        // these three general checks.
        if (retCode == null) return true;
        return !isSuccess(retCode) && !isProcessing(retCode);
    }

    // ========== 协议签约/协议支付 ==========

    /**
     * 判断协议签约/协议支付是否成功
     * @param headRetCode 报文头响应码
     * @param detailRetCode 业务体响应码
     * @return true-成功
     */
    public static boolean isAgreementSuccess(String headRetCode, String detailRetCode) {
        // 报文头必须成功
        if (!SUCCESS.equals(headRetCode)) {
            // Agreement success needs exactly 0000 in both codes. Unlike the realtime check, 4000
            // is not accepted here.
            return false;
        }
        // 业务体必须成功
        return SUCCESS.equals(detailRetCode);
    }

    /**
     * 判断协议签约/协议支付是否处理中
     * @param headRetCode 报文头响应码
     * @param detailRetCode 业务体响应码
     * @return true-处理中
     * @note 判断条件：报文头为处理中或报文头成功但业务体为处理中
     */
    public static boolean isAgreementProcessing(String headRetCode, String detailRetCode) {
        // 报文头为处理中状态
        if (PROCESSING_CODES_AGREEMENT.contains(headRetCode)) {
            // A processing head code decides alone, whatever the detail code is, so head 1108 or
            // 1000 is still processing.
            return true;
        }
        // 报文头为成功，但业务体为处理中
        if (SUCCESS.equals(headRetCode)) {
            // Only 2000, 2007 and 2008 in the detail code mean processing. Any other detail code
            // that is not 0000 ends up failed.
            return PROCESSING.equals(detailRetCode) 
                    || SUBMITTING_BANK.equals(detailRetCode)
                    || TIMEOUT.equals(detailRetCode);
        }
        return false;
    }

    /**
     * 判断协议签约/协议支付是否失败
     * @param headRetCode 报文头响应码
     * @param detailRetCode 业务体响应码
     * @return true-失败
     */
    public static boolean isAgreementFailed(String headRetCode, String detailRetCode) {
        // 仅当不是成功也不是处理中时才是失败
        return !isAgreementSuccess(headRetCode, detailRetCode) 
                && !isAgreementProcessing(headRetCode, detailRetCode);
    }

    // ========== 实时代收/实时代付 ==========

    /**
     * 判断实时代收/实时代付是否成功
     * @param headRetCode 报文头响应码
     * @param detailRetCode 业务体响应码
     * @return true-成功
     */
    public static boolean isRealtimeSuccess(String headRetCode, String detailRetCode) {
        // Either 0000 or 4000 is accepted, in the head code and in the detail code alike.
        if (!isSuccess(headRetCode)) {
            return false;
        }
        return isSuccess(detailRetCode);
    }

    /**
     * 判断实时代收/实时代付是否处理中
     * @param headRetCode 报文头响应码
     * @param detailRetCode 业务体响应码
     * @return true-处理中
     */
    public static boolean isRealtimeProcessing(String headRetCode, String detailRetCode) {
        // 报文头为处理中，或报文头成功但业务体为处理中
        return PROCESSING_CODES_REALTIME.contains(headRetCode)
                || (isSuccess(headRetCode) && PROCESSING_CODES_REALTIME.contains(detailRetCode));
    }

    /**
     * 判断实时代收/实时代付是否失败
     * @param headRetCode 报文头响应码
     * @param detailRetCode 业务体响应码
     * @return true-失败
     */
    public static boolean isRealtimeFailed(String headRetCode, String detailRetCode) {
        // Failed means neither success nor processing, so a null head code is failed.
        return !isRealtimeSuccess(headRetCode, detailRetCode) 
                && !isRealtimeProcessing(headRetCode, detailRetCode);
    }

    // ========== 查询 ==========

    /**
     * 判断查询结果是否成功
     * @param headRetCode 报文头响应码
     * @param detailRetCode 业务体响应码
     * @return true-成功
     */
    public static boolean isQuerySuccess(String headRetCode, String detailRetCode) {
        // 报文头必须成功
        if (!SUCCESS.equals(headRetCode)) {
            // The head code must be exactly 0000, while the detail code may be 0000 or 4000.
            return false;
        }
        // 业务体必须成功
        return isSuccess(detailRetCode);
    }

    /**
     * 判断查询结果是否处理中
     * @param headRetCode 报文头响应码
     * @param detailRetCode 业务体响应码
     * @return true-处理中
     */
    public static boolean isQueryProcessing(String headRetCode, String detailRetCode) {
        // This set adds 1001 and 1002 but leaves out 1108. A format error or an unknown
        // transaction on a query therefore counts as processing.
        if (PROCESSING_CODES_QUERY.contains(headRetCode)) {
            return true;
        }
        // 报文头成功但业务体为空或为处理中，视为处理中
        if (SUCCESS.equals(headRetCode) && (detailRetCode == null || detailRetCode.isEmpty()
                || PROCESSING_CODES_QUERY.contains(detailRetCode))) {
            // For example, head 0000 with a null, empty or 2007 detail code is processing, not failed.
            return true;
        }
        return false;
    }

    /**
     * 判断查询结果是否失败
     * @param headRetCode 报文头响应码
     * @param detailRetCode 业务体响应码
     * @return true-失败
     */
    public static boolean isQueryFailed(String headRetCode, String detailRetCode) {
        // 失败状态码
        if (FAILED_CODES_QUERY.contains(headRetCode)) {
            // 2002, 2004 and 2006 are the rejection codes, and each fails on the head code alone.
            return true;
        }
        // 报文头成功但业务体既非成功也非空
        if (SUCCESS.equals(headRetCode) && !isSuccess(detailRetCode) 
                && !isQueryProcessing(headRetCode, detailRetCode)) {
            // This is reached only for head 0000 with a non-empty detail code that is neither
            // success nor processing, for example detail 3065.
            return true;
        }
        return false;
    }

    // ========== 签约 ==========

    /**
     * 判断签约是否成功
     * @param headRetCode 报文头响应码
     * @param detailRetCode 业务体响应码
     * @return true-成功
     * @note 响应headRetCode为0000且检查业务体详细结果
     */
    public static boolean isSignSuccess(String headRetCode, String detailRetCode) {
        // 报文头必须成功
        if (!SUCCESS.equals(headRetCode)) {
            // As in the agreement check, only 0000 counts; 4000 is not success for signing.
            return false;
        }
        // 业务体返回码必须为0000
        return SUCCESS.equals(detailRetCode);
    }

    /**
     * 判断签约是否失败
     * @param headRetCode 报文头响应码
     * @param detailRetCode 业务体响应码
     * @return true-失败
     */
    public static boolean isSignFailed(String headRetCode, String detailRetCode) {
        // 报文头不是成功状态码则交易失败
        if (!SUCCESS.equals(headRetCode)) {
            // Signing has no processing state. Any head code other than 0000, null included, is
            // failed.
            return true;
        }
        // 业务体返回码为3开头或非0000则失败
        if (detailRetCode != null && detailRetCode.startsWith("3")) {
            return true;
        }
        // With head 0000, the result is failed unless the detail code is exactly 0000, so a null
        // detail code is failed.
        return !SUCCESS.equals(detailRetCode);
    }

    // ========== 批量代收/代付 ==========

    /**
     * 判断批量代收/代付是否处理中
     * @param headRetCode 报文头响应码
     * @return true-处理中
     */
    public static boolean isBatchProcessing(String headRetCode) {
        // These are the same codes as the realtime set, so 1108 and 1000 count as processing for a
        // batch.
        return PROCESSING_CODES_BATCH.contains(headRetCode);
    }

    /**
     * 判断批量代收/代付是否失败
     * @param headRetCode 报文头响应码
     * @return true-失败
     */
    public static boolean isBatchFailed(String headRetCode) {
        // Null is failed. 0000 and 4000 are success, and the batch processing codes are not
        // failed.
        if (headRetCode == null) return true;
        return !isSuccess(headRetCode) && !isBatchProcessing(headRetCode);
    }

    // ========== 错误码中文描述 ==========

    /**
     * 获取错误码的中文描述
     * 未列出的响应码根据前缀判断
     * @param retCode 响应码
     * @return 中文描述
     */
    public static String getDesc(String retCode) {
        // Null gets a fixed text that carries no code.
        if (retCode == null) {
            return "未知错误";
        }

        switch (retCode) {
            // ========== 成功码 ==========
            case "0000": return "处理成功";
            case "4000": return "已发送银行";

            // ========== 处理中 ==========
            case "2000": return "系统处理数据中";
            case "2001": return "等待商户审核";
            case "2002": return "商户审核不通过";
            case "2003": return "等待受理";
            case "2004": return "不通过受理最终失败";
            case "2005": return "等待复核";
            case "2006": return "不通过复核";
            case "2007": return "提交银行处理中";
            case "2008": return "交易返回结果超时";

            // ========== 交易失败 ==========
            case "3043": return "未与银行签约";
            case "3065": return "户名错";
            case "3076": return "账号类型不正确";
            case "3077": return "证件类型或号码错误";
            case "3079": return "手机号错或非银行预留手机号";
            case "3998": return "验证码错误";
            case "3888": return "身份验证失败";
            case "3999": return "其他错误";

            // ========== 报文错误/处理错误 ==========
            case "1108": return "批次号重复";
            case "1000": return "报文内容错或处理错";
            case "1001": return "报文格式错误";
            case "1002": return "无此交易";

            // ========== 根据前缀判断 ==========
            default:
                // Explicit cases take priority over these prefix rules. For example, 3012 becomes
                // 交易失败(3012) and 2009 becomes 处理中(2009).
                if (retCode.startsWith("3")) {
                    return "交易失败(" + retCode + ")";
                } else if (retCode.startsWith("1")) {
                    return "报文错误(" + retCode + ")";
                } else if (retCode.startsWith("2")) {
                    return "处理中(" + retCode + ")";
                }
                return "未知错误(" + retCode + ")";
        }
    }

    /**
     * 获取错误码建议处理方式
     * @param retCode 响应码
     * @return 处理建议
     */
    public static String getAction(String retCode) {
        // Checks run in order and the first match picks the advice. A null code matches none of
        // them and gets the last line.
        if (isSuccess(retCode)) {
            return "交易成功，无需处理";
        }
        // This is the union of the agreement and realtime sets, so 2001, 2003 and 2005 also get
        // the query advice; 1108 is left to its own advice below.
        if (!BATCH_ID_DUPLICATE.equals(retCode)
                && (PROCESSING_CODES_AGREEMENT.contains(retCode) || PROCESSING_CODES_REALTIME.contains(retCode))) {
            return "发起交易查询，更新交易状态";
        }
        if (BATCH_ID_DUPLICATE.equals(retCode)) {
            return "发起交易查询，确认是否已受理";
        }
        // 1002 is in neither set above, so it reaches this separate advice.
        if (NO_TRANSACTION.equals(retCode)) {
            return "在发起交易10分钟后继续查询，30分钟仍返回无此交易则更新为失败";
        }
        return "交易失败，检查参数后重试";
    }
}
