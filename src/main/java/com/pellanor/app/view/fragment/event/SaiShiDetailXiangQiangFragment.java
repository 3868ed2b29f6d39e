/*
 * Shows the contest's description as HTML. The HTML comes from the detail bean passed in the
 * fragment arguments and is rendered in a WebView with JavaScript on and link navigation blocked.
 * No presenter is used.
 */
package com.pellanor.app.view.fragment.event;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;

/**
 * Description :赛事详情
 */
public class SaiShiDetailXiangQiangFragment extends BaseMvpFragment {
    private int mCurrentActivityId;
    private EventListDetailInfoBean2 eInfobean;
    private WebView wv_saishi_detail_xiangqing;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_hd_web_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registrPresenter() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        wv_saishi_detail_xiangqing = (WebView) getActivity().findViewById(R.id.wv_saishi_detail_xiangqing);
        // Zoom buttons are hidden and JavaScript is enabled, so scripts in the description can
        // run.
        WebSettings webSettings = wv_saishi_detail_xiangqing.getSettings();
        webSettings.setDisplayZoomControls(false);//不显示webview缩放按钮
        webSettings.setJavaScriptEnabled(true);
        wv_saishi_detail_xiangqing.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the app handled the URL. Nothing is loaded, so
                // tapped links do nothing.
                return true;
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The id is stored but not used elsewhere in this class.
            mCurrentActivityId = bundle.getInt("key_event_activity_id");
            eInfobean = (EventListDetailInfoBean2) bundle.getSerializable("bean");
            // With a null base URL the WebView uses about:blank as its base. The content is taken
            // as UTF-8 HTML.
            wv_saishi_detail_xiangqing.loadDataWithBaseURL(null, eInfobean.getActivityinfo().getContent(), "text/html", "UTF-8", null);
        }

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}
