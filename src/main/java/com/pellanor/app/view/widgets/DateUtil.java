/*
 * Small helpers for date strings and millisecond spans.
 */
package com.pellanor.app.view.widgets;

import com.pellanor.app.model.utils.TimeUtils;

public class DateUtil {

    /**
     * 两个 "yyyy-MM-dd HH:mm:ss" 时间是否在同一天
     */
    public static boolean isSameDate(String startTime, String endTime) {
        // Compares only the first ten characters, the date part, so both strings need at least ten
        // characters.
        return startTime.substring(0, 10).equals(endTime.substring(0, 10));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转成 "刚刚"、"3分钟前"、"2天前" 这样的相对时间
     */
    public static String format(String time) {
        return TimeUtils.beforeHours(time);
    }

    /**
     * 两个毫秒时间之差，如 "1天2小时30分钟"
     */
    public static String getDatePoor(long endTime, long nowTime) {
        // Each part is truncated. For 95,400,000 ms this gives 1 day, the remaining 9,000,000 ms
        // give 2 hours, and the final 1,800,000 ms give 30 minutes; seconds are dropped.
        long diff = endTime - nowTime;
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long min = diff % (60 * 60 * 1000) / (60 * 1000);
        return day + "天" + hour + "小时" + min + "分钟";
    }
}
