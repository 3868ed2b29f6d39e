/*
 * Thin subclass that adds nothing to the androidx divider; an orientation other than 0 or 1 makes
 * it throw IllegalArgumentException.
 */
package com.github.cytetec.library.widgets.itemdecoration;

import android.content.Context;

/**
 * List divider drawn with the theme's android:listDivider; orientation 0 is horizontal, 1
 * vertical.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
