/*
 * Defines what every request shares. Each subclass names its transaction type through getTrxCode
 * and serializes its own fields through toMap, while this class holds the serial number, user name
 * and version. It also provides field checks that throw SftException. validate does nothing unless
 * a subclass overrides it, and the protected helpers are available to such overrides.
 */
package com.evvinia.cus.sdk.sft.request;

import com.evvinia.cus.sdk.sft.constant.TrxCode;
import com.evvinia.cus.sdk.sft.exception.SftException;
import com.evvinia.cus.sdk.sft.util.StringUtil;

import java.util.Map;

/**
 * 请求基类
 */
public abstract class SftRequest {

    /** 请求流水号 */
    protected String reqSn;

    /** 用户名 */
    protected String userName;

    /** 版本 */
    protected String version;

    /**
     * 获取交易码
     */
    public abstract TrxCode getTrxCode();

    /**
     * 获取交易码字符串
     */
    public String getTrxCodeStr() {
        // Throws a NullPointerException if a subclass returns null from getTrxCode.
        return getTrxCode().getCode();
    }

    /**
     * 转换为请求参数Map
     */
    public abstract Map<String, String> toMap();

    /**
     * 验证请求参数
     */
    public void validate() {
        // 子类实现各自的校验逻辑
    }

    /**
     * 校验必填字段
     */
    protected void validateRequired(String fieldName, String value) {
        // The exception message is the field name followed by a fixed suffix, so the caller sees
        // which field failed.
        if (StringUtil.isEmpty(value)) {
            throw new SftException(fieldName + "必填");
        }
    }

    /**
     * 校验金额格式
     */
    protected void validateAmount(String fieldName, String amount) {
        // The empty check runs first, so an empty amount gets the required-field message rather
        // than the format message.
        if (StringUtil.isEmpty(amount)) {
            throw new SftException(fieldName + "必填");
        }
        // The pattern accepts only one or more ASCII digits, with no sign, decimal point or
        // spaces. For example, "100" passes, while "1.50" and "-1" fail.
        if (!amount.matches("^\\d+$")) {
            throw new SftException(fieldName + "格式错误，应为正整数");
        }
    }

    // Getters and Setters
    public String getReqSn() {
        return reqSn;
    }

    public void setReqSn(String reqSn) {
        this.reqSn = reqSn;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
