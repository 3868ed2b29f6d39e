// Stand-in for PickerView's BasePickerView (not served by any registry): a dialog with a cancel/submit bar
// above the wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {

    protected final PickerOptions mOptions;
    protected final LinearLayout mWheels;
    private final Dialog mDialog;

    protected BasePickerView(PickerOptions options) {
        mOptions = options;
        LinearLayout content = new LinearLayout(options.context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = barButton(bar, options.textContentCancel, options.textColorCancel);
        View space = new View(options.context);
        bar.addView(space, new LinearLayout.LayoutParams(0, 0, 1));
        TextView submit = barButton(bar, options.textContentConfirm, options.textColorConfirm);
        content.addView(bar);
        mWheels = new LinearLayout(options.context);
        mWheels.setGravity(Gravity.CENTER);
        content.addView(mWheels);
        // This stub always shows a Dialog, unlike PickerView, which by default adds the picker
        // over the activity's root view unless set up as a dialog.
        mDialog = new Dialog(options.context);
        mDialog.setContentView(content);
        mDialog.setCanceledOnTouchOutside(options.cancelable);
        cancel.setOnClickListener(v -> mDialog.dismiss());
        submit.setOnClickListener(v -> {
            mDialog.dismiss();
            onSubmit(v);
        });
    }

    private TextView barButton(LinearLayout bar, String text, int color) {
        TextView button = new TextView(mOptions.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(mOptions.textSizeSubmitCancel);
        button.setPadding(30, 20, 30, 20);
        bar.addView(button);
        return button;
    }

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mOptions.context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Hands the chosen values to the listener. */
    protected abstract void onSubmit(View submit);

    public void show() {
        mDialog.show();
    }
}
