/*
 * A prompt on WarningDialog with its own text. The positive button dismisses and then passes the
 * button view to the caller's listener; the negative button only dismisses.
 */
package com.pellanor.app.view.widgets.dialog;

import android.app.Activity;
import android.view.View;

import com.pellanor.app.R;

/**
 * 成员信息不完整不能报名：确定关闭并去完善信息，取消关闭
 */
public class SignCannotDialog extends WarningDialog {
    private final View.OnClickListener mOnCompleteClick;

    public SignCannotDialog(Activity activity, View.OnClickListener onCompleteClick) {
        super(activity);
        mOnCompleteClick = onCompleteClick;
        mContentTv.setText(R.string.sign_cannot_content);
        mPositiveTv.setText(R.string.sign_cannot_confirm);
    }

    @Override
    protected void onClickPositive() {
        dismiss();
        mOnCompleteClick.onClick(mPositiveTv);
    }

    @Override
    protected void onClickNegative() {
        dismiss();
    }
}
