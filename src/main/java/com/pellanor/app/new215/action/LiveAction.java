/*
 * Opens a live detail screen by id. This happens directly when no invite code is set. When one is
 * set, it happens only after the user types exactly that code into an InvitationDialog; a wrong
 * code shows a toast and opens nothing.
 */
package com.pellanor.app.new215.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;

public class LiveAction {
    private Context mContext;

    public LiveAction(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * show Invitation Dialog
     * 如果不需要邀请码直接进入直播详情页
     *
     * @param liveInviteCode
     */
    public void showInvitationDialog(String liveInviteCode, int id) {
        if (TextUtils.isEmpty(liveInviteCode)) {
            Bundle bundle = new Bundle();//Live
            bundle.putInt("BUNDLE_KEY_ID", id);
            readyGo(LiveDetailNewActivity.class, bundle);
            return;
        }

        InvitationDialog invitationDialog = new InvitationDialog(mContext, new InvitationDialog.OnDialogClickListener() {
            /**点击了确定并将验证码回传*/
            @Override
            public void onEnsureClick(String vertifyCode) {
                // Case-sensitive String.equals against the stored code; e.g. "AB12" does not match
                // "ab12".
                if (vertifyCode.equals(liveInviteCode)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_KEY_ID", id);
                    readyGo(LiveDetailNewActivity.class, bundle);
                } else {
                    ToastUtils.showShort("请输入正确的验证码！");
                }
            }
        });
        invitationDialog.show();
    }

    /**
     * Starts from the constructor's Context; a null bundle launches without extras.
     */
    private void readyGo(Class<?> className, Bundle bundle) {
        Intent intent = new Intent(mContext, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }
}
