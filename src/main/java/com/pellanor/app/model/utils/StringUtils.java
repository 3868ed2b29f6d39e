/*
 * Two static string helpers: joining a list into one comma-separated string, and a null-or-empty
 * test.
 */
package com.pellanor.app.model.utils;

import android.text.TextUtils;

import java.util.List;

public class StringUtils {

    /**
     * 以逗号拼接，读取时按 "," 拆分
     */
    public static String listToString(List<String> list) {
        // An element that itself contains a comma comes back as two after splitting on ",".
        return TextUtils.join(",", list);
    }

    public static boolean isEmpty(String str) {
        // Only null and "" count as empty; a string of spaces does not.
        return str == null || str.length() == 0;
    }
}
