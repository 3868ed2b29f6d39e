/*
 * Adds a reader that picks the value's type from the default passed in, and shorter names for the
 * parent's object save and load.
 */
package com.pellanor.app.model.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * ShareProferenceUtil 的读取补充：按默认值类型取值，以及带 Context 的对象存取（Gson）
 */
public class SharePreferenceUtil extends ShareProferenceUtil {

    /**
     * 按 defaultValue 的类型（String、Boolean、Integer、Long、Float）读取，键不存在时返回 defaultValue
     */
    public static Object getData(Context context, String fileName, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // getData(ctx, f, "n", 0) takes the Integer branch and returns an Integer; a null default
        // fails every test and reads a String.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default type, such as a Double, throws ClassCastException at this cast.
        return sp.getString(key, (String) defaultValue);
    }

    public static void setObject(Context context, String key, Object value) {
        // Both object methods only forward to ShareProferenceUtil, whose storage format decides
        // what is saved.
        seveBeanByFastJson(context, key, value);
    }

    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        return getBeanByFastJson(context, key, clazz);
    }
}
