/*
 * Provides small string helpers: empty checks, timestamp-based request serials and submit times,
 * and masking of sensitive element values in XML text.
 */
package com.evvinia.cus.sdk.sft.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    /** 流水号序列，同一毫秒内区分请求 */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    /** 需脱敏的节点：卡号/账号、证件号、手机号、CVV2、有效期 */
    private static final Pattern SENSITIVE_NODE = Pattern.compile(
            "<(ACCOUNT_NO|ACCTNO|BANKACCT|CREDIT_ACCTNO|FROM_ACCOUNT_NO|TO_ACCOUNT_NO|FIRST_ACCTNO|ID|TEL|CVV2|VALIDDATE|VALIDATE)>([^<]*)</\\1>");

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String defaultIfEmpty(String str, String defaultStr) {
        return isEmpty(str) ? defaultStr : str;
    }

    /**
     * 生成请求流水号（不含商户号前缀）：yyyyMMddHHmmssSSS + 4位序列
     */
    public static String generateReqSn() {
        // floorMod keeps the suffix between 0 and 9999 even after the shared counter overflows to
        // negative values, so %04d always yields four digits. For example, a counter of 7 gives
        // the suffix 0007 and a 21-character serial. Calls in the same millisecond stay distinct
        // until 10000 calls wrap the suffix.
        int seq = Math.floorMod(SEQUENCE.getAndIncrement(), 10000);
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + String.format("%04d", seq);
    }

    /**
     * 生成提交时间：yyyyMMddHHmmss
     */
    public static String generateSubmitTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * 报文脱敏：卡号/账号、证件号、手机号保留前3后4位，CVV2和有效期全部隐藏
     */
    public static String maskSensitiveData(String xml) {
        if (isEmpty(xml)) {
            return xml;
        }
        StringBuffer sb = new StringBuffer();
        Matcher m = SENSITIVE_NODE.matcher(xml);
        while (m.find()) {
            String tag = m.group(1);
            String value = m.group(2);
            // The cut-off is a length above seven: ABCDEFGHIJ becomes ABC***GHIJ, while a
            // seven-character value, or any value under a tag starting with CVV or VALID, turns
            // wholly into stars. The pattern matches only bare tags without attributes and values
            // free of <.
            boolean keepEnds = value.length() > 7 && !tag.startsWith("CVV") && !tag.startsWith("VALID");
            String masked = keepEnds
                    ? value.substring(0, 3) + repeat('*', value.length() - 7) + value.substring(value.length() - 4)
                    : repeat('*', value.length());
            // quoteReplacement stops a dollar sign or backslash in the kept characters from being
            // read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement("<" + tag + ">" + masked + "</" + tag + ">"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String repeat(char c, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
