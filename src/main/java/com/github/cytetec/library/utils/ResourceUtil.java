/*
 * Resource lookups; stringArrayToList returns a fixed-size list, so calling add or remove on it
 * throws UnsupportedOperationException.
 */
package com.github.cytetec.library.utils;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class ResourceUtil {

    public static List<String> stringArrayToList(Context context, int arrayRes) {
        return Arrays.asList(context.getResources().getStringArray(arrayRes));
    }

    public static String resToStr(Context context, int stringRes) {
        return context.getString(stringRes);
    }
}
