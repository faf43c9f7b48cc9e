package com.tencent.wework.common.controller;

/**
 * Country calling codes as the user types them ("86", "+86", " +852 "): a valid one is "+" and
 * one to four digits. Anything else falls back to the default, +86.
 */
public class InternationalCodeEngine {

    public static final String DEFAULT_CODE = "+86";

    public static String getValidInternationalCode(String code) {
        if (code == null) {
            return DEFAULT_CODE;
        }
        String digits = code.trim();
        if (digits.startsWith("+")) {
            digits = digits.substring(1);
        }
        if (digits.isEmpty() || digits.length() > 4) {
            return DEFAULT_CODE;
        }
        for (int i = 0; i < digits.length(); i++) {
            if (digits.charAt(i) < '0' || digits.charAt(i) > '9') {
                return DEFAULT_CODE;
            }
        }
        return "+" + digits;
    }
}
