/*
 * Lists the two signature algorithms the SDK offers; getCode returns each one's short name string.
 */
package com.evvinia.cus.sdk.sft.constant;

/**
 * 签名算法枚举
 */
public enum SignType {

    /** SHA1withRSA */
    RSA("RSA"),

    /** SM3withSM2 */
    SM2("SM2");

    private final String code;

    SignType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
