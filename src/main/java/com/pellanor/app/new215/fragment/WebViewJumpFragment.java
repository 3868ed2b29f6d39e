/*
 * Hands a URL to TopicActivity. onCreate builds a WechatAction from the host activity, and
 * jumpWebViewActivity uses that field only as a readiness check. Before starting the activity it
 * fires the WechatJumpManage callback. The action is never invoked here, and once onDestroy clears
 * it, further jumps only show an error toast.
 */
package com.pellanor.app.new215.fragment;

import android.os.Bundle;

import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.action.WechatAction;
import com.pellanor.app.new215.base.BaseNewFragment;
import com.pellanor.app.new215.data.WechatJumpManage;
import com.pellanor.app.view.activity.topic.TopicActivity;

public class WebViewJumpFragment extends BaseNewFragment {

    WechatAction action;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a BaseMvpActivity; any other host throws
        // ClassCastException here.
        action = new WechatAction((BaseMvpActivity) getActivity());
    }

    public void jumpWebViewActivity(String url) {
        if (null != action) {
            // The WechatJumpManage callback fires on every call, before the activity starts.
            setNextFragment();
            TopicActivity.start(getContext(),url);
        } else {
            showToast("发生未知错误");
        }
    }

    private void setNextFragment() {
        WechatJumpManage.getInstance().resultCallback();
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
        LogNewUtils.d("WebViewJumpFragment onResume");
    }
}
