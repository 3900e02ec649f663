/*
 * Formats timestamps and durations as Chinese-locale text.
 */
package com.hyphenate.easeui.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static String longToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 时长, 如 "1小时05分03秒"
     */
    public static String getFormatTime(long millis) {
        // Negative durations become zero, and the division drops leftover milliseconds; for
        // example 3903000 ms gives 3903 s, split into h=1, m=5, s=3, printed as "1小时05分03秒".
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%d小时%02d分%02d秒", h, m, s)
                : String.format(Locale.CHINA, "%d分%02d秒", m, s);
    }

    /**
     * 消息时间: 今天显示时分, 昨天显示"昨天", 更早显示日期
     */
    public static String getDescriptionTimeFromTimestamp(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Days of the year are only comparable within one calendar year, so a timestamp from
            // 31 December read on 1 January skips this branch and shows the full date. A future
            // timestamp gives a negative difference and falls through to "MM-dd".
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) return longToString(timestamp, "HH:mm");
            if (days == 1) return "昨天";
            return longToString(timestamp, "MM-dd");
        }
        return longToString(timestamp, "yyyy-MM-dd");
    }
}
