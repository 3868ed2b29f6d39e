/*
 * Handles navigation and follow actions for the school organization list, bound to a
 * BaseMvpActivity that both starts screens and receives network subscriptions. Organization and
 * live jumps go through readyGo, and a dialog asks for the invite code before a protected live
 * opens. submitUserAction sends a content id and reports the outcome through an ActionCallback. It
 * passes its Subscription to the activity's addSubscribeNew instead of keeping it.
 */
package com.pellanor.app.new215.action;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.call.ActionCallback;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.activity.event.OrgDetailActivity2;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 学校组织列表
 */
public class SchoolOrganizationAction {
    /**
     * Typed as BaseMvpActivity rather than Context because submitUserAction needs addSubscribeNew,
     * and its RxSubscriber is built from the activity too.
     */
    public BaseMvpActivity mContext;

    public SchoolOrganizationAction(BaseMvpActivity context) {
        this.mContext = context;
    }

    /**
     * 跳转组织详情
     *
     * @param organizationId 组织ID
     */
    public void jumpOrgDetailActivity2(int organizationId) {
        Bundle bundle = new Bundle();
        bundle.putInt("OrganizationId", organizationId);
        readyGo(OrgDetailActivity2.class, bundle);
    }

    /**
     * 校园直播
     *
     * @param verCode 邀请码，为空时直接进入直播
     * @param liveId  直播ID
     */
    public void showInvitationDialog(final String verCode, int liveId) {
        // With no code the live opens immediately. Otherwise the page opens only after the user
        // types exactly verCode; a wrong entry just shows a toast.
        if (TextUtils.isEmpty(verCode)) {
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_KEY_ID", liveId);
            readyGo(LiveDetailNewActivity.class, bundle);
            return;
        }
        InvitationDialog invitationDialog = new InvitationDialog(mContext, text -> {
            if (text.equals(verCode)) {
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_ID", liveId);
                readyGo(LiveDetailNewActivity.class, bundle);
            } else {
                ToastUtils.showShort("请输入正确的验证码！");
            }
        });
        invitationDialog.show();
    }

    /**
     * 提交用户行为：关注/取消关注
     *
     * @param callback 结果回调
     */
    public void submitUserAction(int contentId, final ActionCallback<Boolean> callback) {
        // The request carries nothing but contentId; nothing here chooses between following and
        // unfollowing.
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("contentId", contentId);//content_id
        Map paramsMap = RetrofitHelper.getInstance().createMapRequestBody(jsonMap,
                true);
        LogNewUtils.d("follow_tag", "用户对校园号进行操作，记录：\n" + new Gson().toJson(paramsMap));
        Subscription subscription = RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance().createWithHeader().submitUserToSchoolAction(paramsMap)
                        , new RxSubscriber<String>(mContext) {
                            @Override
                            protected void _onNext(String o) {
                                if (callback != null) {
                                    callback.call(0, true, "success");
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                // Failure reports -1, false and the error message. A null callback
                                // drops either result silently.
                                if (callback != null) {
                                    callback.call(-1, false, message);
                                }
                            }
                        });
        // The Subscription is not stored here, so this object holds no request state between
        // calls.
        mContext.addSubscribeNew(subscription);
    }

    //=========================================================
    private void readyGo(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent(mContext, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }
}
