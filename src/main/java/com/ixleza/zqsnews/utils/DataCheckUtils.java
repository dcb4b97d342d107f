/*
 * Checks cellphone numbers against one precompiled, anchored pattern, so the whole string must
 * match and any extra character fails.
 */
package com.ixleza.zqsnews.utils;

import java.util.regex.Pattern;

/**
 * 数据校验
 */
public class DataCheckUtils {

    /**
     * 大陆手机号：1 开头、第二位 3-9、共 11 位数字
     */
    private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private DataCheckUtils() {
    }

    /**
     * 是否为手机号；null、空串和带空格的文本都不是。
     */
    public static boolean isCellphone(String phone) {
        return phone != null && CELLPHONE.matcher(phone).matches();
    }
}
