/*
 * Holds the merchant, key-file, encoding and endpoint settings for the payment SDK as a mutable
 * bean. It can be filled through its setters or through the nested Builder, which writes into one
 * shared instance by calling those same setters. Sign type, timeout, version, data type, level and
 * encoding start with defaults, and the other string fields start null. getGatewayUrl works out
 * the endpoint each time it is read, so the order in which gatewayUrl and debug are set does not
 * matter.
 */
package com.evvinia.cus.sdk.sft;

/**
 * 通联收付通配置
 */
public class SftConfig {

    /** 商户号 */
    private String merchantId;

    /** 用户名 */
    private String userName;

    /** 商户私钥路径 */
    private String privateKeyPath;

    /** 私钥密码 */
    private String privateKeyPassword;

    /** 通联公钥证书路径 */
    private String evviniaPublicKeyPath;

    /** 签名算法: RSA */
    private String signType = "RSA";

    /** 是否使用测试环境 */
    private boolean debug = false;

    /** 自定义网关地址 (优先级高于 debug) */
    private String gatewayUrl;

    /** 请求超时时间 (毫秒) */
    private int timeout = 30000;

    /** 版本号，默认 05 */
    private String version = "05";

    /** 数据类型，默认 2 */
    private String dataType = "2";

    /** 签名等级，默认 5 */
    private String level = "5";

    // ---------- 安全选项 ----------

    /** 是否跳过签名验签（仅限开发调试，生产必须 false） */
    private boolean skipVerify = false;

    /** 报文编码，默认 GBK */
    private String encoding = "GBK";

    /** 是否对日志中的敏感数据进行脱敏 */
    private boolean maskSensitiveData = false;

    // ---------- Getter / Setter ----------

    public String getMerchantId() { return merchantId; }
    /**
     * The merchant id is stored exactly as given; neither the setter nor the builder checks it for
     * null or empty.
     */
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }

    public String getPrivateKeyPath() { return privateKeyPath; }
    public void setPrivateKeyPath(String privateKeyPath) { this.privateKeyPath = privateKeyPath; }

    public String getPrivateKeyPassword() { return privateKeyPassword; }
    public void setPrivateKeyPassword(String privateKeyPassword) { this.privateKeyPassword = privateKeyPassword; }

    public String getEvviniaPublicKeyPath() { return evviniaPublicKeyPath; }
    public void setEvviniaPublicKeyPath(String evviniaPublicKeyPath) { this.evviniaPublicKeyPath = evviniaPublicKeyPath; }

    public String getSignType() { return signType; }
    public void setSignType(String signType) { this.signType = signType; }

    public boolean isDebug() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }

    /**
     * The timeout is in milliseconds and defaults to 30000; the setter stores any int unchanged,
     * including 0 or negative values.
     */
    public int getTimeout() { return timeout; }
    public void setTimeout(int timeout) { this.timeout = timeout; }

    /**
     * version, dataType and level default to "05", "2" and "5"; the Builder has no steps for these
     * three, so only these setters can change them.
     */
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }

    public String getDataType() { return dataType; }
    public void setDataType(String dataType) { this.dataType = dataType; }

    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }

    public boolean isSkipVerify() { return skipVerify; }
    public void setSkipVerify(boolean skipVerify) { this.skipVerify = skipVerify; }

    /**
     * encoding defaults to GBK; isUtf8 compares it to "UTF-8" ignoring case, so "utf-8" counts,
     * while null or "UTF8" give false.
     */
    public String getEncoding() { return encoding; }
    public void setEncoding(String encoding) { this.encoding = encoding; }

    /**
     * 是否 UTF-8 编码
     */
    public boolean isUtf8() { return "UTF-8".equalsIgnoreCase(encoding); }

    public boolean isMaskSensitiveData() { return maskSensitiveData; }
    public void setMaskSensitiveData(boolean maskSensitiveData) { this.maskSensitiveData = maskSensitiveData; }

    /**
     * 获取网关地址
     */
    public String getGatewayUrl() {
        // A non-null, non-empty custom URL wins whatever debug is; an empty string counts as
        // unset, so gatewayUrl "" with debug true yields the debug endpoint.
        if (gatewayUrl != null && !gatewayUrl.isEmpty()) {
            return gatewayUrl;
        }
        // With no custom URL, debug chooses between the two built-in endpoints; the result is
        // recomputed on every call, not cached.
        if (debug) {
            return "https://tlt-test.evvinia.com/aipg/ProcessServlet";
        }
        return "https://tlt.evvinia.com/aipg/ProcessServlet";
    }

    /**
     * Setting null or "" here makes getGatewayUrl fall back to the built-in choice driven by
     * debug.
     */
    public void setGatewayUrl(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }

    // ---------- Builder ----------

    public static Builder builder() {
        // Each call starts from a fresh SftConfig that carries the class defaults.
        return new Builder();
    }

    public static class Builder {
        /**
         * Every step writes straight into this one instance, so any default not overridden stays
         * in the result.
         */
        private SftConfig config = new SftConfig();

        /**
         * Each step delegates to the matching setter and returns this for chaining; calling the
         * same step twice keeps the last value.
         */
        public Builder merchantId(String merchantId) {
            config.setMerchantId(merchantId);
            return this;
        }

        public Builder userName(String userName) {
            config.setUserName(userName);
            return this;
        }

        public Builder privateKeyPath(String privateKeyPath) {
            config.setPrivateKeyPath(privateKeyPath);
            return this;
        }

        public Builder privateKeyPassword(String privateKeyPassword) {
            config.setPrivateKeyPassword(privateKeyPassword);
            return this;
        }

        public Builder evviniaPublicKeyPath(String evviniaPublicKeyPath) {
            config.setEvviniaPublicKeyPath(evviniaPublicKeyPath);
            return this;
        }

        public Builder signType(String signType) {
            config.setSignType(signType);
            return this;
        }

        /**
         * debug and gatewayUrl may be given in either order, since getGatewayUrl settles which one
         * applies only when read.
         */
        public Builder debug(boolean debug) {
            config.setDebug(debug);
            return this;
        }

        public Builder timeout(int timeout) {
            config.setTimeout(timeout);
            return this;
        }

        public Builder skipVerify(boolean skipVerify) {
            config.setSkipVerify(skipVerify);
            return this;
        }

        public Builder encoding(String encoding) {
            config.setEncoding(encoding);
            return this;
        }

        public Builder maskSensitiveData(boolean maskSensitiveData) {
            config.setMaskSensitiveData(maskSensitiveData);
            return this;
        }

        public Builder gatewayUrl(String gatewayUrl) {
            config.setGatewayUrl(gatewayUrl);
            return this;
        }

        /**
         * Returns the same instance on every call without copying, so a builder step called after
         * build() changes the config already handed out, and two build() calls give the same
         * object.
         */
        public SftConfig build() {
            return config;
        }
    }
}
