/*
 * Formats millisecond counts and numeric strings for display; when parsing fails, each method
 * falls back to "0" or to its own input.
 */
package com.ixleza.zqsnews.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class FormattedDataUtils {

    public static String getLastTime(long times) {
        String time = "0";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            // Using GMT keeps any zone offset out, so a duration in milliseconds prints as a
            // clock: 3723000 gives "01:02:03". Because HH is the hour of the day, 25 hours wrap
            // around to "01:00:00".
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            time = sdf.format(times);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
    public static String getFormatDouble(String str) {
        try {
            double value = Double.parseDouble(str);
            // For example "3.14159" gives "3.14"; a string that is not a number is returned
            // unchanged.
            DecimalFormat df1 = new DecimalFormat("0.00");
            return df1.format(value);
        }catch (Exception e){
            e.printStackTrace();
        }
        return str;
    }

    public static String decimalToPercentage(String decimal){
        try {
            double value = Double.parseDouble(decimal);
            // The percent pattern multiplies by 100, so "0.1234" gives "12.34%".
            DecimalFormat df1 = new DecimalFormat("0.00%");
            return df1.format(value);
        }catch (Exception e){
            e.printStackTrace();
        }
        return decimal;
    }
}
