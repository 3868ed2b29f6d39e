/*
 * Vertical container, built in code, that stacks a thin loading bar, a web view with JavaScript
 * enabled that fills the free height, and a row of back, forward and reload buttons. The web
 * view's progress callback drives the bar. The wrapper methods pass navigation and cache calls to
 * the single web view created here.
 */
package com.pellanor.app.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellanor.app.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 内置浏览器：顶部加载进度条、网页、底部后退/前进/刷新栏
 */
public class BrowserLayout extends LinearLayout {
    private final ProgressBar mProgressBar;
    private final WebView mWebView;
    private final LinearLayout mBrowserController;

    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Turns dp sizes into pixels; at density 3 the bar is 6px tall and the button row 132px.
        float density = getResources().getDisplayMetrics().density;

        // The horizontal style shows progress as a filling bar, and a max of 100 matches the 0–100
        // progress the chrome client reports.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (2 * density)));

        mWebView = new WebView(context);
        WebSettings settings = mWebView.getSettings();
        // Pages need scripts and local storage, and both are off by default in web view settings.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain client is set so that links open inside this view instead of in an outside
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setProgressBarVisible(newProgress);
            }
        });
        // Height 0 with weight 1 lets the web view take all the space left between the bar and the
        // button row.
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mBrowserController = new LinearLayout(context);
        mBrowserController.addView(controllerButton(R.string.browser_go_back, v -> goBack()));
        // Forward is guarded the same way as goBack, so a tap with no forward history does
        // nothing.
        mBrowserController.addView(controllerButton(R.string.browser_go_forward, v -> {
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        }));
        mBrowserController.addView(controllerButton(R.string.browser_refresh, v -> mWebView.reload()));
        addView(mBrowserController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
    }

    private TextView controllerButton(int textRes, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(textRes);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        // Width 0 with weight 1 splits the row into three equal buttons.
        button.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    public void hideBrowserController() {
        mBrowserController.setVisibility(View.GONE);
    }

    /**
     * 按加载进度显示进度条，加载完（100）后隐藏
     */
    public void setProgressBarVisible(int progress) {
        mProgressBar.setProgress(progress);
        // Any value below 100 shows the bar again, so a new page load brings it back after the
        // last load hid it.
        mProgressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    public void clearCatch() {
        // Passing true also removes cached files on disk, not only those in memory.
        mWebView.clearCache(true);
    }
}
