package com.evvinia.cus.sdk.sft.exception;

/**
 * 验签异常
 */
public class VerifyException extends SftException {

    private static final long serialVersionUID = 1L;

    /**
     * 构造函数
     *
     * @param message 异常消息
     */
    public VerifyException(String message) {
        super(message);
    }

    /**
     * 构造函数（带原始异常）
     *
     * @param message 异常消息
     * @param cause 原始异常
     */
    public VerifyException(String message, Throwable cause) {
        super(message, cause);
    }
}
