/*
 * Validates resident identity card numbers by shape and birth date. For 18-digit numbers it also
 * checks the weighted check digit.
 */
package com.ixleza.zqsnews.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 正则与证件号校验
 */
public class RegexUtils {

    private static final Pattern ID_CARD_18 = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}\\d{2}\\d{2}\\d{3}[0-9Xx]$");
    private static final Pattern ID_CARD_15 = Pattern.compile("^[1-9]\\d{14}$");

    /**
     * 18 位身份证前 17 位的加权因子
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 加权和模 11 的余数 0-10 对应的校验码
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private RegexUtils() {
    }

    /**
     * 是否为有效的居民身份证号：18 位号码检查格式、出生日期与末位校验码；
     * 15 位（老证）号码检查全为数字与出生日期（19yyMMdd）。
     */
    public static boolean isRealIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim();
        if (id.length() == 18) {
            // Characters 7 to 14 (substring 6 to 14) are the yyyyMMdd birth date.
            if (!ID_CARD_18.matcher(id).matches() || !isValidDate(id.substring(6, 14))) {
                return false;
            }
            int sum = 0;
            // The regex has already ensured the first 17 characters are digits, so subtracting '0'
            // gives each digit's value.
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            // Example: a weighted sum of 167 gives 167 % 11 = 2, so the last character must be X.
            // Lower-case x also passes through toUpperCase.
            return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
        } else if (id.length() == 15) {
            // Old 15-digit numbers carry a two-digit year, so "19" is prefixed to characters 7 to
            // 12 to form yyyyMMdd.
            return ID_CARD_15.matcher(id).matches() && isValidDate("19" + id.substring(6, 12));
        }
        return false;
    }

    /**
     * yyyyMMdd 是否为真实存在且不晚于今天的日期
     */
    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates such as day 30 of February instead of
        // rolling them into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // A birth date later than the current moment fails.
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
