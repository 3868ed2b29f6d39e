/*
 * Shows a screen with the activity_my_xun_zhang_detail layout and the same title string as
 * MyXunZhangActivity, which opens it without a bundle on each grid tap. It creates no presenter,
 * reads no extras, and its event and network handlers are empty, so its only setup is the title
 * set in init.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;

public class MyXunZhangDetailActivity extends BaseMvpActivity {


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Runs after the base class's initViewsAndEvents, so the title is set once the base setup
        // has finished.
        init();
    }


    private void init() {
        // Uses R.string.my_myxunzhang, the same string as the list screen, so both screens show
        // one heading.
        initTitleLeftIVAndMidTv(R.string.my_myxunzhang);
    }

    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_xun_zhang_detail;
    }



}
