package com.pellanor.app.model.utils;

import android.util.Log;

public class LogUtils {
    /**
     * A compile-time constant, so with false every logging branch is removed.
     */
    private final static boolean isDebug = true;

    /**
     * 调用LogUtils.i会生成带LogUtils标签的日志
     *
     * @param msg msg
     */
    public static void i(String msg) {
        // Tag is the simple name "LogUtils", not the caller's class.
        i(LogUtils.class, msg);
    }

    /**
     * 调用LogUtils.e会生成带LogUtils标签的日志
     *
     * @param msg msg
     */
    public static void e(String msg) {
        e(LogUtils.class, msg);
    }

    /**
     * i方法会生成带cls.getSimpleName()标签的日志
     *
     * @param cls Class
     * @param msg msg
     */
    public static void i(Class<?> cls, String msg) {
        if (isDebug) {
            Log.i(cls.getSimpleName(), msg);
        }
    }

    /**
     * e方法会生成带cls.getSimpleName()标签的日志
     *
     * @param cls Class
     * @param msg msg
     */
    public static void e(Class<?> cls, String msg) {
        if (isDebug) {
            Log.e(cls.getSimpleName(), msg);
        }
    }
    /**
     * Logs at error level under the fixed tag "DevLog", not at warning level.
     */
    public static void w(String msg) {
        if (isDebug) {
            Log.e("DevLog", msg);
        }
    }
}
