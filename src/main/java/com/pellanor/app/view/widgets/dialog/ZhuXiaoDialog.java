/*
 * A WarningDialog with its title, body and confirm label preset from string resources.
 */
package com.pellanor.app.view.widgets.dialog;

import android.app.Activity;

import com.pellanor.app.R;

/**
 * 注销账号确认框，按钮回调 OnClickBtnListener，关闭由调用方决定
 */
public class ZhuXiaoDialog extends WarningDialog {

    public ZhuXiaoDialog(Activity activity) {
        super(activity);
        // Dialog.setTitle(int) resolves the text and calls setTitle(CharSequence), so the
        // overridden version fills and shows the title view.
        setTitle(R.string.zhuxiao_title);
        mContentTv.setText(R.string.zhuxiao_content);
        mPositiveTv.setText(R.string.zhuxiao_confirm);
    }
}
