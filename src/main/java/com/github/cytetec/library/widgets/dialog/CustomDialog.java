/*
 * Dialog built entirely in its constructor from p1_dialog_custom, whose title, message and two
 * button views are found by id.
 */
package com.github.cytetec.library.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.cytetec.library.R;

/**
 * Two-button dialog: a title, an optional message, and a left and a right button with their own
 * click listeners (a listener dismisses the dialog itself when it should close).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, String title, String msg, String leftText, View.OnClickListener onLeftClick,
                        String rightText, View.OnClickListener onRightClick) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.p1_dialog_custom);
        ((TextView) findViewById(R.id.p1_dialog_title)).setText(title);
        // A null or empty msg hides the message view with GONE, so no gap is left where it would
        // be.
        TextView msgTv = findViewById(R.id.p1_dialog_msg);
        if (TextUtils.isEmpty(msg)) {
            msgTv.setVisibility(View.GONE);
        } else {
            msgTv.setText(msg);
        }
        TextView leftTv = findViewById(R.id.p1_dialog_left);
        leftTv.setText(leftText);
        // Each button gets only the listener passed in; a null listener leaves the tap doing
        // nothing, and the dialog stays open.
        leftTv.setOnClickListener(onLeftClick);
        TextView rightTv = findViewById(R.id.p1_dialog_right);
        rightTv.setText(rightText);
        rightTv.setOnClickListener(onRightClick);
    }
}
