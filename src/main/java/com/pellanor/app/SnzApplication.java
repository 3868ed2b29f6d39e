/*
 * Application subclass that, when the class loads, makes the app's refresh header and footer the
 * defaults for every SmartRefreshLayout, and on create publishes itself as a static singleton. It
 * reads the chosen server index from private preferences to tell test servers from production.
 * Push is started only after the privacy check passes, and the device token it receives is stored.
 */
package com.pellanor.app;

import android.content.Context;

import com.App;
import com.pellanor.app.common.UmengNotificationClickHandlerImpl;
import com.pellanor.app.model.utils.SharePreferenceUtil;
import com.pellanor.app.presenter.api.Apis;
import com.pellanor.app.view.widgets.LoadMoreFooterView;
import com.pellanor.app.view.widgets.RefreshHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * The app's Application. Besides App's setup it remembers the chosen API server and, once the
 * user has agreed to the privacy terms, starts the push SDK.
 */
public class SnzApplication extends App {
    /**
     * Set in onCreate; getInstance returns null until then.
     */
    private static SnzApplication instance;

    static {
        // the app's own pull-to-refresh header and load-more footer in every SmartRefreshLayout
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderView(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new LoadMoreFooterView(context));
    }

    public static SnzApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before the privacy-gated setup, so code reached from that setup can already
        // call getInstance.
        instance = this;
        // Without consent push is not started here; initAfterPrivacyGrand is public so it can be
        // run later.
        if (PrivacyHelper.isPrivacyGrand()) {
            initAfterPrivacyGrand();
        }
    }

    public Context getContext() {
        return this;
    }

    /**
     * Index into Apis.SERVICE_IPS of the chosen server (preferences "serviceIp"), 0 (production)
     * until one is chosen.
     */
    public int getServiceIpId() {
        // The preferences file and the key are both named "serviceIp"; with nothing saved the
        // result is 0.
        return getSharedPreferences("serviceIp", MODE_PRIVATE).getInt("serviceIp", 0);
    }

    /**
     * True when the app talks to a server other than production.
     */
    public boolean isTestMode() {
        // If the saved index differs from production's id, for example because a different server
        // was chosen, this returns true.
        return getServiceIpId() != Apis.ROOT_URL_OFFICIAL.id;
    }

    /**
     * Starts Umeng push (its appkey comes from the manifest meta-data UMENG_APPKEY):
     * notification clicks open their pages, and the device token
     * is kept under "deviceToken" for the experience request.
     */
    public void initAfterPrivacyGrand() {
        // The null third argument passes no push secret.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandlerImpl());
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SharePreferenceUtil.saveData(SnzApplication.this, "deviceToken", "deviceToken", deviceToken);
            }

            // On failure nothing is saved, so any token stored earlier stays in place.
            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }
}
