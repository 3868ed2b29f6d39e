/*
 * Shows a short Snackbar anchored to the given view, from either a string resource id or plain
 * text.
 */
package com.github.cytetec.library.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackBarUtil {

    public static void show(View view, int stringRes) {
        Snackbar.make(view, stringRes, Snackbar.LENGTH_SHORT).show();
    }

    public static void show(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }

}
