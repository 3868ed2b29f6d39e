/*
 * Passes an appId to WechatAction.jumpWechat and shows as a toast whatever message the action
 * reports back. onCreate must run first to build the action from the hosting BaseMvpActivity;
 * before that, and after onDestroy clears it, jumpWechat only shows an error toast. The
 * WechatJumpManage result callback fires before the jump begins.
 */
package com.pellanor.app.new215.fragment;

import android.os.Bundle;

import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.action.WechatAction;
import com.pellanor.app.new215.base.BaseNewFragment;
import com.pellanor.app.new215.data.WechatJumpManage;

/**
 * 微信跳转
 */
public class WechatJumpFragment extends BaseNewFragment {

    WechatAction action;
    /**
     * Set just before setNextFragment and cleared inside it, so the manager callback fires once
     * for each jumpWechat call that finds an action.
     */
    private boolean isJump=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = new WechatAction((BaseMvpActivity) getActivity());
    }

    public void jumpWechat(String appId) {
        if (null != action) {
            isJump=true;
            setNextFragment();
            // The two zeros are passed as they stand; every result code, success or not, ends in a
            // toast of the message.
            action.jumpWechat(appId, 0, 0, (code, data, message) -> {
                showToast(message);
            });
        } else {
            showToast("发生未知错误");
        }
    }

    private void setNextFragment() {
        if (isJump) {
            isJump=false;
            WechatJumpManage.getInstance().resultCallback();
        }
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
    }

    @Override
    protected int getContentViewLayoutID() {
        return super.getContentViewLayoutID();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != action) {
            action = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogNewUtils.d("wechat fragment onResume");
    }
}
