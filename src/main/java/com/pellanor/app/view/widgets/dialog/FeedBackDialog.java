/*
 * A two-button prompt on WarningDialog whose content starts as a resource string and can be
 * replaced through setTvContent. The positive button dismisses and then calls the optional
 * listener; the negative button only dismisses.
 */
package com.pellanor.app.view.widgets.dialog;

import android.content.Context;

import com.pellanor.app.R;

/**
 * 找不到学校时询问是否把输入的学校反馈给客服；两个按钮都会关闭对话框
 */
public class FeedBackDialog extends WarningDialog {
    private OnClickBtnListener mOnClickBtnListener;

    public FeedBackDialog(Context context) {
        super(context);
        mContentTv.setText(R.string.feedback_default_content);
    }

    public void setTvContent(String content) {
        // This replaces the whole content, including the default text set in the constructor.
        mContentTv.setText(content);
    }

    public void setOnClickBtnListener(OnClickBtnListener onClickBtnListener) {
        mOnClickBtnListener = onClickBtnListener;
    }

    @Override
    protected void onClickPositive() {
        dismiss();
        if (mOnClickBtnListener != null) {
            mOnClickBtnListener.onClickPositive();
        }
    }

    @Override
    protected void onClickNegative() {
        dismiss();
    }

    public interface OnClickBtnListener {
        void onClickPositive();
    }
}
