/*
 * A two-button, non-cancellable prompt on WarningDialog with its own title and labels. Each button
 * dismisses first and then calls the matching method of the optional Onclick listener, so the
 * dialog is gone before the caller acts.
 */
package com.pellanor.app.view.widgets.dialog;

import android.app.Activity;

import com.pellanor.app.R;

/**
 * 报名成功：询问是否去上传作品，两个按钮都先关闭对话框再回调
 */
public class EventSignSuccessDialog extends WarningDialog {
    private Onclick mOnclick;

    public EventSignSuccessDialog(Activity activity) {
        super(activity);
        setTitle(R.string.event_sign_success_title);
        mContentTv.setText(R.string.event_sign_success_content);
        mNegativeTv.setText(R.string.event_sign_success_later);
        mPositiveTv.setText(R.string.event_sign_success_upload);
        setCancelable(false);
    }

    public void setOnclick(Onclick onclick) {
        mOnclick = onclick;
    }

    @Override
    protected void onClickPositive() {
        dismiss();
        // If no listener was set, the buttons just close the dialog.
        if (mOnclick != null) {
            mOnclick.onClickOk();
        }
    }

    @Override
    protected void onClickNegative() {
        dismiss();
        if (mOnclick != null) {
            mOnclick.onClickCancel();
        }
    }

    public interface Onclick {
        void onClickCancel();

        void onClickOk();
    }
}
