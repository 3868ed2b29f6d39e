/*
 * Converts dp and sp values to pixels. dpToPx uses the system display density and returns a float,
 * while the Context versions use that context's metrics and round to the nearest int.
 */
package com.pellanor.app.view.widgets.customcharview.util;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {

    /**
     * 按系统屏幕密度把 dp 换成 px
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
