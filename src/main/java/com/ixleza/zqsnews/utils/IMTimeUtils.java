/*
 * Turns a millisecond timestamp, given as a decimal string, into a short chat-style label: the
 * time of day for today, "昨天" for yesterday and a yyyy-MM-dd date for anything else. getTime asks
 * isToday first and then isYesterday. Both format the timestamp as a date string with
 * timesToString, parse it back with getDateFormat, and compare year and day of year with the
 * current clock in the default time zone. getInstance hands out one instance, which has no fields
 * of its own.
 */
package com.ixleza.zqsnews.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class IMTimeUtils {

    private static IMTimeUtils imTimeUtils;

    public static IMTimeUtils getInstance() {
        if (imTimeUtils == null) {
            synchronized (IMTimeUtils.class) {
                if (imTimeUtils == null) {
                    try {
                        imTimeUtils = new IMTimeUtils();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return imTimeUtils;
    }

    public String getTime(String time) {
        // The text "null" is returned if date parsing throws ParseException. A non-numeric string
        // makes Long.parseLong throw NumberFormatException, which is not caught here and reaches
        // the caller.
        String newTime = "null";
        try {
            if (isToday(time)) {
                newTime = todayTime(time);
            } else if (isYesterday(time)) {
                newTime = "昨天";
            } else {
                newTime = agoTime(time);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newTime;
    }

    /**
     * 判断传过来的时间是否为今天
     * @param times 今天之前或之后的时间戳(13位)
     * @return 是否是今天
     */
    private boolean isToday(String times) throws ParseException {
        Calendar current = Calendar.getInstance();
        current.setTime(new Date(System.currentTimeMillis()));
        Calendar calendarChange = Calendar.getInstance();
        // Formatting and parsing again drops the time of day, which leaves midnight of that date
        // in the default time zone.
        calendarChange.setTime(getDateFormat().parse(timesToString(times)));
        boolean isYear = calendarChange.get(Calendar.YEAR) == current.get(Calendar.YEAR);
        // Both the year and the day of the year must match the current ones.
        boolean isDay = (calendarChange.get(Calendar.DAY_OF_YEAR) - current.get(Calendar.DAY_OF_YEAR) == 0);
        if (isYear && isDay) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断传过来的时间是否为昨天
     * @param times 今天之前或之后的时间戳(13位)
     * @return 是否是昨天
     */
    private boolean isYesterday(String times) throws ParseException {
        Calendar current = Calendar.getInstance();
        current.setTime(new Date(System.currentTimeMillis()));
        Calendar calendarChange = Calendar.getInstance();
        calendarChange.setTime(getDateFormat().parse(timesToString(times)));
        boolean isYear = calendarChange.get(Calendar.YEAR) == current.get(Calendar.YEAR);
        // This needs a difference of -1 days within the same year. With today on day 150, a
        // timestamp on day 149 counts as yesterday, while one on day 151 is neither and falls
        // through to agoTime.
        boolean isDay = (calendarChange.get(Calendar.DAY_OF_YEAR) - current.get(Calendar.DAY_OF_YEAR) == -1);
        if (isYear && isDay) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据毫秒(13位)时间戳，转换成yyyy-MM-dd格式的日期字符串
     * @param times 13位时间戳
     * @return yyyy-MM-dd格式的日期字符串
     */
    @SuppressLint("SimpleDateFormat")
    private String timesToString(String times) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        // Long.parseLong needs a plain decimal count of milliseconds since the epoch.
        d.setTime(Long.parseLong(times));
        return simpleDate.format(d);
    }

    /**
     * 获取yyyy-MM-dd格式的SimpleDateFormat实例
     * @return SimpleDateFormat实例
     */
    private SimpleDateFormat getDateFormat() {
        ThreadLocal<SimpleDateFormat> threadLocal = new ThreadLocal();
        if (threadLocal.get() == null) {
            // The parser uses Locale.CHINA with the same yyyy-MM-dd pattern that timesToString
            // writes.
            threadLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return threadLocal.get();
    }

    /**
     * 根据毫秒(13位)时间戳获取今天时间
     * @param times 13位时间戳
     * @return 该时间戳格式为hh:mm的时间
     */
    @SuppressLint("SimpleDateFormat")
    private String todayTime(String times) {
        // hh is the 12-hour clock and no AM/PM marker is added, so 15:30 and 03:30 both print as
        // "03:30".
        SimpleDateFormat simpleDate = new SimpleDateFormat("hh:mm");
        Date d = new Date();
        d.setTime(Long.parseLong(times));
        return simpleDate.format(d);
    }

    /**
     * 根据毫秒(13位)时间戳获取yyyy-MM-dd格式的日期
     * @param times 13位时间戳
     * @return 该时间戳格式为yyyy-MM-dd的日期
     */
    @SuppressLint("SimpleDateFormat")
    private String agoTime(String times) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        d.setTime(Long.parseLong(times));
        return simpleDate.format(d);
    }
}
