/*
 * Hosts one web page inside a browser layout and turns messages sent by that page's JavaScript
 * into launches of native detail screens. Setup runs in initViewsAndEvents: the header and browser
 * views are looked up, initWebViewSetting installs the clients and the script bridge, and only
 * then is the production or test address loaded. Page scripts call goToNativePage with a JSON
 * string. The bridge hops to the UI thread, and goToNative picks a target screen from the
 * message's type and url, or loads the url in place when nothing matches. Back presses step
 * through the page history before closing the screen.
 */
package com.pellanor.app.view.activity.homepage;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.LogUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.SnzApplication;
import com.pellanor.app.common.BrowserLayout;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class PoliticalStudyActivity extends BaseMvpActivity {
    /**
     * Substrings looked for in the url field of a bridge message. goToNative tests them in the
     * order news, course, activity, match, after the type 7 check, so a url containing more than
     * one is routed by the first that matches.
     */
    public static final String COURSE = "baijiecourse";//课程
    public static final String MATCH = "app_activity2";//赛事
    public static final String ACTIVITY = "activityDetail_share";//活动
    public static final String NEWS = "newsDetail_share";//相关新闻
    private HeaderView mHeaderView;
    private BrowserLayout mWeb;


    /**
     * Loaded at start-up unless the application reports test mode, in which case PAGE_URL_TEST is
     * loaded instead.
     */
    private final String PAGE_URL = "https://www.youth-portal.example/ideology";
    //测试地址
    private final String PAGE_URL_TEST = "https://www.inner.youth-portal.example/ideology";

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_political_study;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        mHeaderView = findViewById(R.id.header_view);
        mWeb = findViewById(R.id.web_container);

        // Runs before loadUrl so the bridge objects and clients are already in place when the
        // first page starts running its scripts.
        initWebViewSetting();
        // Header back mirrors onBackPressed: it steps back in the page history and only closes the
        // screen when there is no earlier page.
        mHeaderView.setListener(v -> {
            if (mWeb.canGoBack()){
                mWeb.goBack();
            }else {
                finish();
            }
        });
        String url = PAGE_URL;
        if (SnzApplication.getInstance().isTestMode()){
            url = PAGE_URL_TEST;
        }
        mWeb.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWeb.canGoBack()){
            mWeb.goBack();
        }else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getStateBarStyle() {
        return STATE_BAR_STYLE_WHITE;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    private class JsGoToNativePageInterface {
        @JavascriptInterface
        public void goToNativePage(String str) {
            // Bridge calls arrive on a thread other than the UI thread, so the navigation and any
            // loadUrl are posted to the UI thread.
            runOnUiThread(() -> goToNative(str));
        }
    }
    public class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
    private void initWebViewSetting() {
        mWeb.getWebView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWeb.hideBrowserController();
        mWeb.getWebView().setWebViewClient(new CustomWebViewClient());
        // The same bridge is exposed under two names, so page scripts may call either
        // android.goToNativePage or htmlUrl.goToNativePage.
        mWeb.getWebView().addJavascriptInterface(new JsGoToNativePageInterface(), "android");
        mWeb.getWebView().addJavascriptInterface(new JsGoToNativePageInterface(), "htmlUrl");
        mWeb.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                LogUtils.d(title);
                super.onReceivedTitle(webView, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Hands the raw percentage to the layout, which drives its progress bar from it.
                mWeb.setProgressBarVisible(newProgress);
            }
        });
    }

    // 解析网页传来的 JSON，按类型跳转到对应的原生页面
    private boolean goToNative(String json) {
        // A JSONException from a missing or mistyped field, or a NumberFormatException from a bad
        // id, ends in the catch block, so a malformed message opens nothing.
        try {
            LogUtils.d("goToNative: "+json);
            JSONObject jsonObject = new JSONObject(json);
            String targetUrl = jsonObject.getString("url");
            // type is optional and defaults to 0. Only the value 7 changes routing.
            int adType = jsonObject.optInt("type", 0);

            Uri uri = Uri.parse(targetUrl);
            LogUtils.d("tester:PoliticalStudyAction goToNative:url" + targetUrl);
            // Live content is keyed by the id query parameter rather than by params. A url like
            // .../live?id=42 with type 7 opens LiveDetailNewActivity with BUNDLE_KEY_ID 42. A
            // missing id passes null to Integer.valueOf, which throws NumberFormatException, and
            // that exception is caught.
            if (adType == 7){
               String keyid = uri.getQueryParameter("id");
                int id=Integer.valueOf(keyid);
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_ID", id);
                readyGo(LiveDetailNewActivity.class, bundle);
            }else if (targetUrl.contains(NEWS)){
                JSONObject params = jsonObject.getJSONObject("params");
                int newsId = params.getInt("newsid");
                Bundle bundle = new Bundle();
                bundle.putInt("news_id", newsId);
                readyGo(NewsInformationDetailActivity.class, bundle);
            }  else if (targetUrl.contains(COURSE)) {
                // Checks the raw message text, not the parsed object, so a course url with no
                // params anywhere in the message returns before getJSONObject would throw.
                if (!json.contains("params")){
                    return false;
                }
                JSONObject params = jsonObject.getJSONObject("params");
                int courseId = params.getInt("courseid");
                Bundle bundle = new Bundle();
                bundle.putInt("key_school_course_id", courseId);
                readyGo(ClassDetailActivity2.class, bundle);
            } else if (targetUrl.contains(ACTIVITY)) {
                JSONObject params = jsonObject.getJSONObject("params");
                int activityId = params.getInt("activityid");
                int activityType = params.getInt("activitytype");
                // activitytype 1 opens ActivityDetailActivity, and any other value opens
                // EventDetailActivity. Both receive the id under the same key: for example,
                // activityid 9 with activitytype 2 opens EventDetailActivity with 9.
                if (activityType == 1){
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_event_activity_id", activityId);
                    readyGo(ActivityDetailActivity.class, bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_event_activity_id", activityId);
                    readyGo(EventDetailActivity.class, bundle);
                }
            } else if (targetUrl.contains(MATCH)) {
                JSONObject params = jsonObject.getJSONObject("params");
                int activityId = params.getInt("activityid");
                int activityType = params.getInt("activitytype");
                if (activityType == 1){
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_event_activity_id", activityId);
                    readyGo(ActivityDetailActivity.class, bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_event_activity_id", activityId);
                    readyGo(EventDetailActivity.class, bundle);
                }
            } else {
                // A url matching no known marker is shown in this same web view instead of a
                // native screen.
                mWeb.loadUrl(targetUrl);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();

        }
        return false;
    }
}
