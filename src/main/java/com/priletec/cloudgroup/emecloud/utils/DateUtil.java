/*
 * Static helpers that check phone numbers and passwords and convert between dates and text. Each
 * formatter is made fresh per call with the China locale, so none is shared between threads.
 */
package com.priletec.cloudgroup.emecloud.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 日期与格式校验工具
 */
public class DateUtil {
    /**
     * Matches 11 digits that start with 1 and have 3 to 9 as the second digit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * The lookaheads demand at least one digit and one letter. The body allows only ASCII letters
     * and digits, so any symbol fails.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,16}$");

    /**
     * 手机号: 1 开头的 11 位数字
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 密码: 6-16 位, 须同时含字母和数字
     */
    public static boolean isPasswordLetterAndNum(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * "yyyy-MM-dd" (后面可带 "T...") 转为 Date, 格式不对时抛出 IllegalArgumentException
     */
    public static Date getDateString(String date) {
        try {
            // The formatter is lenient, so an out-of-range month or day rolls over instead of
            // failing. A null input reaches parse as null and also ends as the
            // IllegalArgumentException.
            return format("yyyy-MM-dd").parse(transformXXXXTxxxxxToXXXX(date));
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("bad date: " + date, e);
        }
    }

    public static String getStringDate(Date date) {
        // Null gives an empty string rather than an exception.
        return date == null ? "" : format("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String getStringDateOne(Date date) {
        return date == null ? "" : format("yyyy-MM-dd").format(date);
    }

    /**
     * "2020-01-02T10:00:00" -> "2020-01-02"
     */
    public static String transformXXXXTxxxxxToXXXX(String date) {
        if (date == null) return null;
        int t = date.indexOf('T');
        // Text without a T is returned unchanged.
        return t < 0 ? date : date.substring(0, t);
    }

    /**
     * "2020-01-02..." -> "2020年1月2日"
     */
    public static String getDateInChinese(String date) {
        // Month and day lose their leading zeros, and bad input throws from getDateString.
        return format("yyyy年M月d日").format(getDateString(date));
    }

    public static String getDateInChineseFromyyyyMMddThhmmss(String date) {
        return getDateInChinese(date);
    }

    /**
     * 是否为有效的 yyyy-MM-dd 日期
     */
    public static boolean verifyFormat(String date) {
        // The pattern requires exactly four, two and two digits. Strict parsing then rejects
        // impossible days, such as a 30th of February.
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) return false;
        SimpleDateFormat f = format("yyyy-MM-dd");
        f.setLenient(false);
        try {
            f.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }
}
