/*
 * A prompt on WarningDialog whose positive button dismisses and then starts LoginActivity from the
 * activity passed in. The negative button only dismisses.
 */
package com.pellanor.app.view.widgets.dialog;

import android.app.Activity;
import android.content.Intent;

import com.pellanor.app.R;
import com.pellanor.app.view.activity.login.LoginActivity;

/**
 * "请先登录"提示：确定打开登录页，取消关闭
 */
public class GoLoginDialog extends WarningDialog {
    private final Activity mActivity;

    public GoLoginDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        mContentTv.setText(R.string.go_login_content);
        mPositiveTv.setText(R.string.go_login_confirm);
    }

    @Override
    protected void onClickPositive() {
        dismiss();
        // Starting from an Activity, rather than a plain Context, needs no new-task flag.
        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
    }

    @Override
    protected void onClickNegative() {
        dismiss();
    }
}
