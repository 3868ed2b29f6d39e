/*
 * Loading spinner dialog with a single static slot, so only the most recent dialog created through
 * show is tracked.
 */
package com.github.cytetec.library.loading;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.cytetec.library.R;

/**
 * Loading dialog: a spinner with an optional message. The static show/dismiss keep one shown
 * dialog, owned by the context that showed it.
 */
public class LoadDialog extends Dialog {
    private static LoadDialog sDialog;
    private final Context mOwner;

    public LoadDialog(Context context, boolean cancelable, String msg) {
        super(context, R.style.CustomDialog);
        mOwner = context;
        setContentView(R.layout.p1_dialog_loading);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        TextView msgTv = findViewById(R.id.p1_loading_msg);
        // A null or empty message hides the message TextView, leaving only the spinner; the layout
        // must contain p1_loading_msg.
        if (TextUtils.isEmpty(msg)) {
            msgTv.setVisibility(View.GONE);
        } else {
            msgTv.setText(msg);
        }
    }

    public static void show(Context context) {
        show(context, "加载中...");
    }

    public static void show(Context context, String msg) {
        // Any tracked dialog is closed first, even one owned by another context, so two shows in a
        // row leave a single dialog.
        if (sDialog != null) {
            sDialog.dismiss();
        }
        sDialog = new LoadDialog(context, true, msg);
        sDialog.show();
    }

    public static void dismiss(Context context) {
        // Compares the owner by identity: if screen A showed the dialog, a dismiss from screen B
        // leaves it up and still tracked.
        if (sDialog != null && sDialog.mOwner == context) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
