/*
 * Validates mobile numbers against REGEX_MOBILE_EXACT; empty or null input is rejected before
 * matching.
 */
package com.hn.library.utils;

import android.text.TextUtils;

/**
 * 正则校验
 */
public class HnRegexUtils {

    /** 手机号：1 开头、第二位 3-9 的 11 位数字 */
    public static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";

    public static boolean isMobileExact(CharSequence input) {
        // String.matches needs the whole input to match, so any extra character fails.
        return !TextUtils.isEmpty(input) && input.toString().matches(REGEX_MOBILE_EXACT);
    }
}
