/*
 * Static helpers for dp conversion, network and activity state checks, formatting number text, and
 * thumbnails of local videos.
 */
package com.pellanor.app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pellanor.app.view.widgets.customcharview.util.DensityUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utilities {
    private static final String[] CH_NUM = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Matches the last run of digits, because the lookahead rejects any run that is followed later
     * by another digit.
     */
    private static final Pattern LAST_NUMBER = Pattern.compile("(\\d+)(?!.*\\d)");

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean activityIsDestroy(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 显示的数字加一，如 "阅读 12" 得 "阅读 13"；"1.2万" 这类缩写原样返回
     */
    public static String stringNumberPlus1(String text) {
        // Text with a decimal point or the ten-thousand sign is an abbreviation, so it cannot be
        // incremented exactly.
        if (text == null || text.contains(".") || text.contains("万")) {
            return text;
        }
        Matcher matcher = LAST_NUMBER.matcher(text);
        if (!matcher.find()) {
            return text;
        }
        // For "Part 3 has 12" the match is 12, which gives "Part 3 has 13"; only the last number
        // changes.
        long value = Long.parseLong(matcher.group(1)) + 1;
        return text.substring(0, matcher.start(1)) + value + text.substring(matcher.end(1));
    }

    /**
     * 手机号中间四位打码：13812345678 得 138****5678
     */
    public static String hidePhone(String phone) {
        return phone == null ? null : phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 阿拉伯数字转中文数字（0 - 99），如 1 得 "一"，12 得 "十二"，20 得 "二十"
     */
    public static String getCHNumFromArabicNum(int num) {
        if (num < 10) {
            return CH_NUM[num];
        }
        // For 12 the tens digit is 1 and the unit 2, so the leading one is dropped and the result
        // is "十二"; 35 gives "三十五".
        int ten = num / 10;
        int unit = num % 10;
        return (ten == 1 ? "" : CH_NUM[ten]) + "十" + (unit == 0 ? "" : CH_NUM[unit]);
    }

    /**
     * 取本地视频的第一帧作为缩略图，读不出时返回 null
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
