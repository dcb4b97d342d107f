/*
 * Converts amounts in fen, given as text or as an Integer, to yuan strings with two decimals; the
 * Integer form goes through the text form.
 */
package com.ixleza.zqsnews.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转换：服务器金额以分为单位，显示时转成元，保留两位小数，例如 "1050" 得 "10.50"。
 */
public class FTYUtils {

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    private FTYUtils() {
    }

    /**
     * 分转元；空值或不是数字时得 "0.00"。
     */
    public static String fenToYuan(String fen) {
        if (fen == null || fen.trim().isEmpty()) {
            return "0.00";
        }
        try {
            // BigDecimal keeps the division exact before rounding: "1055.5" gives 10.555, which
            // HALF_UP rounds to "10.56"; a negative amount keeps its sign.
            return new BigDecimal(fen.trim()).divide(HUNDRED, 2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /**
     * 分转元；null 得 "0.00"。
     */
    public static String fenToYuan(Integer fen) {
        return fenToYuan(fen == null ? null : String.valueOf(fen));
    }
}
