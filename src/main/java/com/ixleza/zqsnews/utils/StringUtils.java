/*
 * String helpers: a phone check that shows a toast on failure, and formatting of millisecond
 * timestamps.
 */
package com.ixleza.zqsnews.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串相关：手机号校验（带提示）、时间戳格式化。
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * 是否为手机号，不是时提示。
     */
    public static boolean isPhone(Context context, String phone) {
        if (DataCheckUtils.isCellphone(phone)) {
            return true;
        }
        ToastUtil.showShort(context, "请输入正确的手机号码");
        return false;
    }

    /**
     * 毫秒时间戳（数字字符串）转 "yyyy-MM-dd HH:mm:ss"（本地时区）；
     * 不是数字时原样返回（可能已是格式化的时间），null 得 ""。
     */
    public static String timesToString(String times) {
        if (times == null) {
            return "";
        }
        try {
            // trim lets padded digits parse. A non-numeric value such as "abc" throws and is
            // returned unchanged.
            long millis = Long.parseLong(times.trim());
            // SimpleDateFormat is not thread-safe, so each call builds its own.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return format.format(new Date(millis));
        } catch (NumberFormatException e) {
            return times;
        }
    }
}
