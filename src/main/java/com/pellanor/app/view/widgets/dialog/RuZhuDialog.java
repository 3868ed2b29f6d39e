/*
 * A one-button notice on WarningDialog that back and outside touches cannot cancel. The button
 * dismisses first and then calls the listener with the button view.
 */
package com.pellanor.app.view.widgets.dialog;

import android.content.Context;
import android.view.View;

import com.pellanor.app.R;

/**
 * 机构入驻信息提交成功的提示，"确定"关闭后回调
 */
public class RuZhuDialog extends WarningDialog {
    private final View.OnClickListener mOnOkClick;

    public RuZhuDialog(Context context, View.OnClickListener onOkClick) {
        super(context);
        mOnOkClick = onOkClick;
        mContentTv.setText(R.string.ruzhu_content);
        goneNegativeBtn();
        setCancelable(false);
    }

    @Override
    protected void onClickPositive() {
        dismiss();
        mOnOkClick.onClick(mPositiveTv);
    }
}
