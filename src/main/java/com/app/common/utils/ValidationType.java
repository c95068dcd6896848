/*
 * Each constant carries a regex, returned by getRule, such as an 11-digit number of 1 followed by
 * 3 to 9 and nine digits.
 */
package com.app.common.utils;

/**
 * Regex rules used by EditCheckType.
 */
public enum ValidationType {
    /** 中国大陆手机号 */
    PHONE_NUMBER("^1[3-9]\\d{9}$"),
    /** 6-20位，字母、数字、字符中的两种及以上 */
    PASSWORD("^(?![a-zA-Z]+$)(?!\\d+$)(?![^a-zA-Z\\d]+$)\\S{6,20}$");

    private final String rule;

    ValidationType(String rule) {
        this.rule = rule;
    }

    public String getRule() {
        return rule;
    }
}
