/*
 * Shows a topic page in a WebView, loaded either from a URL passed directly in the arguments or
 * from topic details fetched through TopicPresenter. initViewsAndEvents creates the WebAction,
 * configures the WebView, then initData picks the path: a direct URL loads at once, otherwise
 * requestTopic answers through initTopic, which stores the external link and calls setLoadUrl.
 * Link clicks pass through shouldOverrideUrlLoading, and page scripts reach native screens via
 * goToNativePage. The scroll position toggles pull-to-refresh, and reaching 100% load progress
 * stops it.
 */
package com.pellanor.app.new215.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.topic.TopicDetailInfoBean;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.action.WebAction;
import com.pellanor.app.new215.base.BaseNewFragment;
import com.pellanor.app.new215.base.MyWebView;
import com.pellanor.app.presenter.request.contract.topic.TopicContract;
import com.pellanor.app.presenter.request.presenter.topic.TopicPresenter;

public class TopicNewFragment extends BaseNewFragment implements TopicContract.View {

    /**
     * setLoadUrl fills %s with the topic id, so id "42" gives ...specialSubjectDetail?id=42;
     * isTrustedHost also matches against its host.
     */
    public final static String TOPIC_URL = "https://www.youth-portal.example/specialSubjectDetail?id=%s";

    public static final String KEY_TOPIC_ID = "key_topic_id";
    public static final String KEY_TOPIC_TITLE = "key_topic_title";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_URL = "key_url";

    private TopicPresenter presenter;
    private MyWebView webView;
    private WebSettings settings;
    private WebAction webAction;
    private String title;
    private long resumeTime;
    private String mTopicExternalUrl;
    private String mTopicId;
    private String mTopicImage;
    private String mTopicTitle;
    private boolean isGoBack=false;

    /**
     * The topic id is stored even when null or empty, and titles only when non-empty; with no
     * KEY_URL set, initData takes the presenter path.
     */
    public static TopicNewFragment getInstance(String title,String topicTitle,String topicId) {
        TopicNewFragment fragment = new TopicNewFragment();
        Bundle bundle=new Bundle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString(KEY_TITLE,title);
        }
        if (!TextUtils.isEmpty(topicTitle)) {
            bundle.putString(KEY_TOPIC_TITLE,topicTitle);
        }
        bundle.putString(KEY_TOPIC_ID,topicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null or empty url still sends initData down the presenter path, with no topic id in the
     * arguments.
     */
    public static TopicNewFragment getInstance(String url) {
        TopicNewFragment fragment = new TopicNewFragment();
        Bundle bundle=new Bundle();
        bundle.putString(KEY_URL,url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Created before initWeb, so webAction is set before any page script can call the bridge.
        webAction = new WebAction(getContext());
        initWeb();
        initData();
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_topic_new_;
    }

    private void initWeb() {
        webView = getView().findViewById(R.id.wb_compatible);
        // The same bridge class is registered under two names, so scripts can call goToNativePage
        // on either "android" or "htmlUrl".
        webView.addJavascriptInterface(new JsGoToNativePageInterface(), "android");
        webView.addJavascriptInterface(new JsGoToNativePageInterface(), "htmlUrl");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If no app handles the weixin scheme, the exception is logged and the URL
                // continues to the host check below.
                if (url.startsWith("weixin://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Hosts not matched by isTrustedHost go to an external viewer; returning true
                // stops the WebView itself from navigating.
                if (!isTrustedHost(Uri.parse(url).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Matching hosts are loaded explicitly in this WebView and the default handling is
                // suppressed.
                webView.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    LogNewUtils.d("web load " + newProgress);
                    stopRefresh();
                }
            }
        });
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // Refresh is allowed only at scroll position 0, so a downward drag inside a scrolled page
        // doesn't start a refresh.
        webView.setOnScrollListener(new MyWebView.IScrollListener() {
            @Override
            public void onScrollChanged(int yAxisScroll) {
                if (yAxisScroll == 0) {
                    setEnableRefresh(true);
                } else {
                    setEnableRefresh(false);
                }
            }
        });
    }

    private void initData() {
        Bundle bundle = getArguments();
        // An empty KEY_URL selects the topic request; any non-empty URL skips the request.
        if (null != bundle && TextUtils.isEmpty(bundle.getString(KEY_URL))) {
            title = bundle.getString(KEY_TITLE);
            mTopicTitle = bundle.getString(KEY_TOPIC_TITLE);
            mTopicId = bundle.getString(KEY_TOPIC_ID);
            LogNewUtils.d("web bundle 获取数据 \n"+new StringBuffer()
                    .append("title:").append(title)
                    .append(",mTopicTitle:").append(mTopicTitle)
                    .append(",mTopicId:").append(mTopicId).toString());
            presenter = new TopicPresenter(getContext(), this);
            // The answer arrives in initTopic on success or requestTopicFail on failure.
            presenter.requestTopic(mTopicId);
        } else {
            String link = bundle.getString(KEY_URL);
            LogNewUtils.d("无需请求加载web url=:" + link);
            // Storing the link here lets setLoadUrl use it and lets isTrustedHost accept its host.
            mTopicExternalUrl = link;
            setLoadUrl();
        }
    }

    @Override
    public void setRefreshUI() {
        LogNewUtils.d("web fragment refreshUI");
        super.setRefreshUI();
        // Reloads from the current mTopicExternalUrl, or the formatted topic URL if that is empty.
        setLoadUrl();
    }

    /**
     * Pause and resume do nothing once onDestroyView has set webView to null.
     */
    public void stopWebLoad() {
        if (null != webView) {
            webView.onPause();
        }
    }
    public void startWebLoad() {
        if (null != webView) {
            webView.onResume();
        }
    }

    /**
     * Empty URLs are ignored, and a null webView turns late callbacks after destruction into
     * no-ops.
     */
    private void loadWeb(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (null != webView) {
            webView.loadUrl(url);
            LogNewUtils.d("web fragment load url：\n" + url);
        }
    }

    @Override
    public void initTopic(TopicDetailInfoBean bean) {
        // Fields change only when the detail is present; an empty external link makes setLoadUrl
        // fall back to TOPIC_URL.
        if (bean != null && bean.getTopicDetail() != null) {
            // 专题图片
            mTopicImage = bean.getTopicDetail().getCoverUrl();
            // 专题标题
            mTopicTitle = bean.getTopicDetail().getTitle();
            //外部链接
            mTopicExternalUrl = bean.getTopicDetail().getExternalLink();
            LogNewUtils.e("web fragment 得到的url="+mTopicExternalUrl);
            setLoadUrl();
        }
    }

    private boolean isTrustedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // The topic site, and the app's own site that the bridge resolves relative links against.
        if (host.equalsIgnoreCase(Uri.parse(TOPIC_URL).getHost())
                || host.equalsIgnoreCase(Uri.parse("https://www.site.example/").getHost())) {
            return true;
        }
        return !TextUtils.isEmpty(mTopicExternalUrl)
                && host.equalsIgnoreCase(Uri.parse(mTopicExternalUrl).getHost());
    }

    private void setLoadUrl() {
        // The external link wins over the topic id; with a null mTopicId, String.format produces
        // "id=null".
        if (!TextUtils.isEmpty(mTopicExternalUrl)){
            //有链接
            loadWeb(mTopicExternalUrl);
            return;
        }
        loadWeb(String.format(TOPIC_URL, mTopicId));
    }

    @Override
    public void requestTopicFail(String message) {
        // Failure only shows the message; no URL is loaded.
        showToast(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != webView) {
            // After clearing and destroying, the field is set to null so the null checks in the
            // other methods skip it.
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }

    }

    /**
     * Bridge methods run on the WebView's JavaScript thread, which is why goToNativePage posts to
     * the UI thread. In the callback, RESULT_LOAD loads the returned URL, SHOW_LOGIN shows the
     * login prompt, and other codes are ignored.
     */
    private class JsGoToNativePageInterface {
        @JavascriptInterface
        public void goToNativePage(String pageName) {
            if (null != webAction) {
                getActivity().runOnUiThread(() -> webAction.goToNative(pageName, (code, data, message) -> {
                    if (code == WebAction.RESULT_LOAD) {
                        loadWeb(data);
                    } else if (code == WebAction.SHOW_LOGIN) {
                        showGoLogin();
                    }
                }));
            }
        }
    }

}
