/*
 * Shows one of two legal pages in a WebView, chosen by the "type" extra: an exact 2 shows the
 * privacy policy, and any other value shows the user agreement. The same choice sets the title and
 * the page loaded. getBundleExtras stores the type, and initViewsAndEvents reads it later. The
 * activity has no presenter, event-bus binding or network handling.
 */
package com.pellanor.app.view.activity.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;

/**
 * 协议页：extra "type" 为 1 显示用户协议，2 显示隐私政策
 */
public class XieYiActivity extends BaseMvpActivity {

    public static final int TYPE_USER_AGREEMENT = 1;
    public static final int TYPE_PRIVACY_POLICY = 2;
    private static final String USER_AGREEMENT_URL = "https://www.app-site.example/UserAgreement.html";
    private static final String PRIVACY_POLICY_URL = "https://www.app-site.example/PrivacyAuthority.html";

    /**
     * Defaults to the user agreement, so an activity started without the extra still shows a page.
     */
    private int mType = TYPE_USER_AGREEMENT;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing "type" key gives 1. An unknown value such as 3 also ends up on the user
        // agreement, because only 2 is tested below.
        mType = extras.getInt("type", TYPE_USER_AGREEMENT);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Computed once, so the title and the URL always come from the same decision.
        boolean privacy = mType == TYPE_PRIVACY_POLICY;
        initTitleLeftIVAndMidTv(privacy ? R.string.p3_privacy_policy : R.string.p3_user_agreement);
        WebView webView = findViewById(R.id.wv_xie_yi);
        webView.loadUrl(privacy ? PRIVACY_POLICY_URL : USER_AGREEMENT_URL);
    }

    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_xie_yi;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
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
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
