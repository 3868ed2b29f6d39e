/*
 * Shows a web page of topics inside a BrowserLayout and opens a new screen for every navigation
 * the page makes, instead of loading it in place. Page script sends a JSON payload to
 * commonHandler. One fixed url opens FeaturedCourseActivity, and any other url opens WebActivity
 * with that url. Link loads caught by CustomWebViewClient always open WebActivity. reInitData
 * reloads the same start page.
 */
package com.pellanor.app.view.fragment.homepage;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.ActivityUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.BrowserLayout;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.school.FeaturedCourseActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:专题
 */
public class ZhuanTiFragment extends BaseMvpFragment {
    private BrowserLayout mWeb;
    public static final String TAG=  "ZhuanTiFragment";

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The browser is looked up in the host activity's view hierarchy, not the fragment's own
        // view, so the activity layout must contain web_view.
        mWeb = getActivity().findViewById(R.id.web_view);
        mWeb.hideBrowserController();
        mWeb.loadUrl("https://www.school.example/subject");
        WebView webView = mWeb.getWebView();
        // The same handler class is exposed under two script names, so the page can call
        // commonHandler through either htmlUrl or android.
        webView.addJavascriptInterface(new JsLogoutInterface(), "htmlUrl");
        webView.addJavascriptInterface(new JsLogoutInterface(), "android");
        // Routes in-page navigation through CustomWebViewClient so that links open a new screen.
        webView.setWebViewClient(new CustomWebViewClient());
    }

    @Override
    protected void reInitData() {
        super.reInitData();
        mWeb.loadUrl("https://www.school.example/subject");

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_zhuan_ti;
    }

    @Override
    protected boolean ifNeedShowDisconnectedView() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected BasePresenter registrPresenter() {
        return null;
    }

    //监听JS消息
    private class JsLogoutInterface {
        @JavascriptInterface
        public void commonHandler(String data) {

            try {
                // Both "url" and "title" must be present: getString throws JSONException if either
                // is missing, so nothing opens and only the stack trace is printed, e.g. for
                // {"url":"x"}.
                JSONObject jsonObject = new JSONObject(data);
                String url = jsonObject.getString("url");
                String title = jsonObject.getString("title");
                Log.d(TAG, "commonHandler: " + url);
                LogUtils.e(url);
                // A url equal to this fixed string opens the native featured-course screen rather
                // than a web page.
                if ("http://202008_1".equals(url)) {
                    readyGo(FeaturedCourseActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_KEY_URL", url);
                    // The title from the payload is only logged, and the detail screen always gets
                    // this fixed title.
                    bundle.putString("BUNDLE_KEY_TITLE", "专题详情");
                    ActivityUtils.startActivityForBundleData(mContext, WebActivity.class, bundle);
                }
                LogUtils.e(title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading: " + url);
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_URL", url);
            bundle.putString("BUNDLE_KEY_TITLE", "专题详情");
            ActivityUtils.startActivityForBundleData(mContext, WebActivity.class, bundle);
            return true;
        }
    }
}
