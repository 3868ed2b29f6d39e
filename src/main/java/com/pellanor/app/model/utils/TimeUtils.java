/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings, millisecond timestamps and display text.
 * getFormatTime builds month/day and Chinese weekday labels from a Calendar pinned to GMT+8.
 * getTimeFormatText turns the age of a Date into relative text such as minutes or days ago, and
 * the comparison helpers parse strings and test them against the current clock or each other. Each
 * parse uses a fresh SimpleDateFormat in the device's default zone, and parse failures map to
 * fixed fallbacks such as false, 0, null or the input text. getFormatTime overwrites the static
 * fields mYear, mMonth, mDay and mWay on every call, so all callers share them.
 */
package com.pellanor.app.model.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    private static String mWay;
    /**
     * Unit lengths in milliseconds for getTimeFormatText. A month is fixed at 31 days and a year
     * at 12 such months, which is 372 days.
     */
    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年

    private static String mYear;
    private static String mMonth;
    private static String mDay;

    /**
     * 根据时间戳或日期字符串获取"月/日"、"周X"或"月/日 周X"格式的时间
     *
     * @param timestamp 时间戳 单位为毫秒，为0时使用formatStr
     * @return 时间字符串
     */
    public static String getFormatTime(long timestamp, String formatStr, boolean isShowWay, boolean isHasMonth) {

        // A zero timestamp with a non-empty string switches to parsing "yyyy-MM-dd". If that parse
        // fails, strToLong2 returns 0 and the calendar is set to the epoch.
        if (timestamp == 0 && !TextUtils.isEmpty(formatStr)) {
            timestamp = strToLong2(formatStr);
        }

        Calendar c = Calendar.getInstance();
        // -1 leaves the calendar at the current moment.
        if (timestamp != -1) {
            c.setTime(new Date(timestamp));
        }
        // Setting the zone after the instant makes the fields below read in GMT+8, whatever the
        // device zone is.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取年份
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取月份
        mDay = String.valueOf(c.get(Calendar.DATE));// 获取日
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the chain below maps each
        // value to its Chinese weekday character.
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));// 获取星期

        if ("1".equals(mWay)) {
            mWay = "日";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }

        // isHasMonth takes priority over isShowWay, so the full month/day-plus-weekday text
        // appears whenever it is set; isShowWay only picks between the weekday alone and month/day
        // alone.
        if (isHasMonth) {
            return mMonth + "/" + mDay + " 周" + mWay;
        } else {
            if (isShowWay) {
                return "周" + mWay;
            } else {
                return mMonth + "/" + mDay;
            }
        }
    }

    public static String getFormatTime(String formatStr, boolean isHasMonth) {
        // Passes isShowWay false, so this overload never returns the weekday alone. Timestamp 0
        // forces the "yyyy-MM-dd" parse, so formatStr must be in that form.
        return getFormatTime(0, formatStr, false, isHasMonth);
    }

    public static String beforeHours(String dataString){
        SimpleDateFormat normalFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = normalFormater.parse(dataString).getTime();
        } catch (ParseException e) {
            // An unparseable string is reported as "刚刚" rather than as an error.
            return "刚刚";
        }
        return getTimeFormatText(new Date(timestamp));
    }

    public static String getTimeFormatText(Date date) {

        if (date == null) {

            return null;

        }

        // A future date gives a negative difference, which passes no threshold and yields "刚刚".
        long diff = new Date().getTime() - date.getTime();

        long count = 0;

        // Thresholds are strict and checked from largest to smallest. A 40-day difference is not
        // above 372 days but is above 31, and 40 / 31 gives "1个月前". Exactly 60000 ms is not above
        // minute, so it still reads "刚刚".
        if (diff > year) {

            count = (diff / year);

            return count + "年前";

        }

        if (diff > month) {

            count = (diff / month);

            return count + "个月前";

        }

        if (diff > day) {

            count = (diff / day);

            return count + "天前";

        }

        if (diff > hour) {

            count = (diff / hour);

            return count + "个小时前";

        }

        if (diff > minute) {

            count = (diff / minute);

            return count + "分钟前";

        }

        return "刚刚";

    }

    //指定时间是否已经走过了本地时间
    public static boolean isBeforeCurrentTime(String time){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date activityTime = df.parse(time);
            Date currentTime = new Date();
            // Equal times return false here and in isAfterCurrentTime, so the exact current
            // instant counts as neither.
            return activityTime.before(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 指定时间是否没走过本地时间
     */
    public static boolean isAfterCurrentTime(String time){
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date activityTime = df.parse(time);
            Date currentTime = new Date();
            return currentTime.before(activityTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取格式化时间，解析失败时原样返回
     */
    public static String getFormatTime(String dataString){
        // Starting from the input lets any failure, including a null string, return the input
        // unchanged.
        String result = dataString;
        try {
            SimpleDateFormat normalFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long timestamp = normalFormater.parse(dataString).getTime();
            // Reformats the same instant into the Chinese year-month-day pattern and drops the
            // time of day.
            normalFormater = new SimpleDateFormat("yyyy年MM月dd日");
            result = normalFormater.format(new Date(timestamp));
        }catch (Exception e){
        }
        return result;
    }

    //startTime早于当前时间并且endTime晚于当前时间时返回true
    public static boolean isBetween2Time(String startTime, String endTime){
            // Each check parses its own string, and a parse failure makes that check false, so the
            // result is false.
            boolean after = isAfterCurrentTime(endTime);
            boolean before = isBeforeCurrentTime(startTime);
        if (after && before){
            return true;
        }
        return false;
    }

    /**
     * 比较两个时间的先后
     *
     * @return 如果dateFrom早于dateEnd，返回true
     */
    public static boolean CompareTime(String dateFrom, String dateEnd) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date from = df.parse(dateFrom);
            Date to = df.parse(dateEnd);
            // Equal times or a parse failure give false.
            return from.before(to);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 毫秒转成字符串
     */
    public static String timesToStr(long timestamp) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Formats in the default zone, so the text can differ from getFormatTime's GMT+8
            // fields for the same timestamp.
            return df.format(new Date(timestamp));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static long strToLong(String time) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return df.parse(time).getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
            // The 0 returned on failure cannot be told apart from the epoch instant.
            return 0;
        }
    }

    public static long strToLong2(String time) {
        try {
            // Parses a date-only string as midnight in the default zone; getFormatTime relies on
            // this for its date strings.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            return df.parse(time).getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }


}
