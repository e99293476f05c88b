/*
 * Maps kinds of identity document to the one-character codes carried in messages, each with a
 * Chinese description. fromCode looks for an exact, case-sensitive match on the code and otherwise
 * returns ID_CARD, including for null, so it never returns null.
 */
package com.evvinia.cus.sdk.sft.constant;

/**
 * 证件类型枚举
 */
public enum IdType {

    ID_CARD("0", "身份证"),
    HOUSEHOLD_REGISTER("1", "户口簿"),
    PASSPORT("2", "护照"),
    HK_MACAU_PASS("5", "港澳居民来往内地通行证"),
    TAIWAN_PASS("6", "台湾同胞来往内地通行证"),
    BUSINESS_LICENSE("A", "营业执照"),
    UNIFIED_SOCIAL_CODE("D", "统一社会信用代码证"),
    FOREIGN_PASSPORT("E", "外国护照"),
    HK_MACAU_RESIDENCE("H", "港澳居民居住证"),
    TAIWAN_RESIDENCE("I", "台湾居民居住证");

    private final String code;
    private final String desc;

    IdType(String code, String desc) {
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
     * For example, "a" does not match BUSINESS_LICENSE ("A") and yields ID_CARD.
     */
    public static IdType fromCode(String code) {
        for (IdType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return ID_CARD;
    }
}
