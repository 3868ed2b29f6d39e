/*
 * Thin wrappers over android.util.Log for debug and error output; the one-argument forms use the
 * tag "LogNewUtils".
 */
package com.pellanor.app.new215;

import android.util.Log;

public class LogNewUtils {
    private static final String TAG = "LogNewUtils";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
