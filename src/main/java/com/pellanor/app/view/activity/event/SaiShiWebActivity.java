/*
 * Shows an HTML string passed in the launch extras inside a WebView, with a title also taken from
 * the extras and a back icon that closes the screen. getBundleExtras reads the extras into cont
 * and title. initViewsAndEvents then sets up the WebView through initWiew before loading cont, so
 * the view and its client exist when the content is loaded. No presenter is used.
 */
package com.pellanor.app.view.activity.event;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;

public class SaiShiWebActivity extends BaseMvpActivity implements View.OnClickListener {
    public static final String KEY_CONTENT = "content";
    public static final String KEY_TITLE = "title";
    private WebView wv_saishi_detail_xiangqing;
    private String cont;
    private String title;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sai_shi_web;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initWiew();
        // The content is loaded as UTF-8 HTML with a null base URL, which WebView treats as
        // about:blank, so relative links and images in it have nothing to resolve against.
        wv_saishi_detail_xiangqing.loadDataWithBaseURL(null, cont, "text/html", "UTF-8", null);
        findViewById(R.id.left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    private void initWiew() {
        wv_saishi_detail_xiangqing = (WebView) findViewById(R.id.wv_saishi_detail_xiangqing);
        WebSettings webSettings = wv_saishi_detail_xiangqing.getSettings();
        webSettings.setDisplayZoomControls(false);
        // JavaScript in the loaded content can run, and zoom controls are not drawn.
        webSettings.setJavaScriptEnabled(true);
        // keep link clicks inside the page from navigating away
        wv_saishi_detail_xiangqing.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means WebView loads nothing itself, and since the override does
                // nothing else, a tapped link has no effect.
                return true;
            }
        });
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // Either key may be absent, leaving the field null; a null title shows as empty text in
        // the title view.
        cont = extras.getString(KEY_CONTENT);
        title = extras.getString(KEY_TITLE);
    }


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getStateBarStyle() {
        return 0;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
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
    public void onClick(View v) {
        // Only the left icon is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
