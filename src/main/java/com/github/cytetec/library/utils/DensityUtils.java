/*
 * Converts dp to whole pixels using the screen density.
 */
package com.github.cytetec.library.utils;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
