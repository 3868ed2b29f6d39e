/*
 * A one-button notice on WarningDialog that back and outside touches cannot cancel. The only way
 * out is the button, which dismisses first and then calls the listener with the button view.
 */
package com.pellanor.app.view.widgets.dialog;

import android.content.Context;
import android.view.View;

import com.pellanor.app.R;

/**
 * 创建圈子申请已提交的提示，"确定"关闭后回调
 */
public class ChuangJianDialog extends WarningDialog {
    private final View.OnClickListener mOnOkClick;

    public ChuangJianDialog(Context context, View.OnClickListener onOkClick) {
        super(context);
        mOnOkClick = onOkClick;
        mContentTv.setText(R.string.chuangjian_content);
        goneNegativeBtn();
        setCancelable(false);
    }

    @Override
    protected void onClickPositive() {
        dismiss();
        mOnOkClick.onClick(mPositiveTv);
    }
}
