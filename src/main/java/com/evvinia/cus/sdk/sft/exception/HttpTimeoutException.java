package com.evvinia.cus.sdk.sft.exception;

/**
 * HTTP请求超时异常
 */
public class HttpTimeoutException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * 超时类型
     */
    public enum TimeoutType {
        CONNECT_TIMEOUT,  // 连接超时（服务端未收到请求）
        READ_TIMEOUT      // 读取超时（服务端可能已收到请求）
    }

    private TimeoutType timeoutType;
    private String requestUrl;
    private String reqSn;

    /**
     * 构造函数
     *
     * @param timeoutType 超时类型
     * @param requestUrl 请求URL
     */
    public HttpTimeoutException(TimeoutType timeoutType, String requestUrl) {
        super(getMessage(timeoutType, requestUrl));
        this.timeoutType = timeoutType;
        this.requestUrl = requestUrl;
    }

    /**
     * 构造函数（带请求流水号）
     *
     * @param timeoutType 超时类型
     * @param requestUrl 请求URL
     * @param reqSn 请求流水号
     */
    public HttpTimeoutException(TimeoutType timeoutType, String requestUrl, String reqSn) {
        super(getMessage(timeoutType, requestUrl));
        this.timeoutType = timeoutType;
        this.requestUrl = requestUrl;
        this.reqSn = reqSn;
    }

    /**
     * 构造函数（带原始异常）
     *
     * @param timeoutType 超时类型
     * @param requestUrl 请求URL
     * @param cause 原始异常
     */
    public HttpTimeoutException(TimeoutType timeoutType, String requestUrl, Throwable cause) {
        super(getMessage(timeoutType, requestUrl), cause);
        this.timeoutType = timeoutType;
        this.requestUrl = requestUrl;
    }

    /**
     * 构造函数（带原始异常和请求流水号）
     *
     * @param timeoutType 超时类型
     * @param requestUrl 请求URL
     * @param reqSn 请求流水号
     * @param cause 原始异常
     */
    public HttpTimeoutException(TimeoutType timeoutType, String requestUrl, String reqSn, Throwable cause) {
        super(getMessage(timeoutType, requestUrl), cause);
        this.timeoutType = timeoutType;
        this.requestUrl = requestUrl;
        this.reqSn = reqSn;
    }

    /**
     * 生成异常消息
     *
     * @param timeoutType 超时类型
     * @param requestUrl 请求URL
     * @return 异常消息
     */
    private static String getMessage(TimeoutType timeoutType, String requestUrl) {
        String type = timeoutType == TimeoutType.CONNECT_TIMEOUT ? "连接超时" : "读取超时";
        return type + "，必须发起交易查询确认结果。URL: " + requestUrl;
    }

    /**
     * 获取超时类型
     *
     * @return 超时类型
     */
    public TimeoutType getTimeoutType() {
        return timeoutType;
    }

    /**
     * 获取请求URL
     *
     * @return 请求URL
     */
    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * 获取请求流水号
     *
     * @return 请求流水号
     */
    public String getReqSn() {
        return reqSn;
    }

    /**
     * 是否为连接超时
     *
     * @return 是否为连接超时
     */
    public boolean isConnectTimeout() {
        return timeoutType == TimeoutType.CONNECT_TIMEOUT;
    }

    /**
     * 是否为读取超时
     *
     * @return 是否为读取超时
     */
    public boolean isReadTimeout() {
        return timeoutType == TimeoutType.READ_TIMEOUT;
    }
}
