/*
 * Shows short Android toasts from text or a string resource id; toastCenter instead shows a bare
 * TextView at the screen centre.
 */
package com.github.cytetec.library.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    public static void toast(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * A String argument binds here rather than to the CharSequence overload because String is the
     * more specific type; the behaviour is identical.
     */
    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toastCenter(Context context, CharSequence message) {
        Toast toast = new Toast(context);
        TextView tv = new TextView(context);
        tv.setText(message);
        toast.setView(tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
