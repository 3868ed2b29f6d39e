/*
 * Small helpers for the active network type and for formatting a month and a byte size.
 */
package com.github.cytetec.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * The ConnectivityManager.TYPE_* of the active network, or -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The result does not depend on the network being connected, so a network that is still
        // connecting already returns its type.
        return info == null ? -1 : info.getType();
    }

    public static String getFormatDateYearMonth(long time) {
        // The time is in milliseconds since the epoch and is formatted in the device's default
        // time zone.
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(time));
    }

    /**
     * A byte count as text, e.g. 1536 gives "1.50KB".
     */
    public static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until below it, stopping at TB: 1048576 gives 1.00MB, 500 gives 500.00B,
        // and 1024 TB or more stays in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.00").format(value) + units[unit];
    }
}
