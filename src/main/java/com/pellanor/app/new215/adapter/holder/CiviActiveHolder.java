/*
 * Drives one card that has two tabs, a batch button and a web view showing HTML handed in by the
 * owner. Tab presses restyle the tabs and report a code to one CiviNewTabListener. setTvHtml loads
 * each new string once and installs a WebViewClient that takes over every link. That client routes
 * the link by its drillType parameter to a native screen, to a WeChat mini program through
 * ShareUtils, or to the in-app WebActivity. In goToNative the target screen is picked by which
 * marker string the link contains, with ids read from query parameters.
 */
package com.pellanor.app.new215.adapter.holder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.base.MyWebView;
import com.pellanor.app.new215.call.CiviNewTabListener;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.topic.TopicActivity;

public class CiviActiveHolder extends BaseHolder {

    private LinearLayout llTabNew, llTabTopic, llChangeBatch;
    private TextView tvActiveTag, tvTabNew, tvTabTopic;
    private ImageView ivTabNew, ivTabTopic;
    private MyWebView webView;

    /**
     * Selected tab: 1 for the new tab, 2 for the topic tab. Set only by showTabNew and
     * showTabTopic.
     */
    private int curPos = 1;
    private CiviNewTabListener civiNewTabListener;

    /**
     * Last string passed to setTvHtml, including null or empty ones, used to skip reloading the
     * same HTML when the row is bound again.
     */
    private String lastHtml = null;

    public CiviActiveHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        tvActiveTag = getView().findViewById(R.id.tv_active_tag);
        webView = getView().findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //透明背景
        webView.setBackgroundColor(Color.parseColor("#00000000"));


        llChangeBatch = getView().findViewById(R.id.ll_change_batch);
        llTabNew = getView().findViewById(R.id.ll_tab_new);
        llTabTopic = getView().findViewById(R.id.ll_tab_topic);
        tvTabNew = getView().findViewById(R.id.tv_tab_new);
        tvTabTopic = getView().findViewById(R.id.tv_tab_topic);
        ivTabNew = getView().findViewById(R.id.iv_tab_new);
        ivTabTopic = getView().findViewById(R.id.iv_tab_topic);

        // Starts on the new tab so curPos and the tab styling agree before any click.
        showTabNew();

        /*切换*/

        llTabNew.setOnClickListener(view -> {
            // Pressing the already selected tab does nothing, so the listener only hears real
            // switches.
            if (curPos != 1) {
                showTabNew();
                if (civiNewTabListener != null) {
                    civiNewTabListener.result(view, 1);
                }
            }
        });

        llTabTopic.setOnClickListener(view -> {
            if (curPos != 2) {
                showTabTopic();
                if (civiNewTabListener != null) {
                    civiNewTabListener.result(view, 2);
                }
            }
        });


        // The batch button reports code 0 and leaves the tab selection as it is.
        llChangeBatch.setOnClickListener(view -> {
            if (civiNewTabListener != null) {
                civiNewTabListener.result(view, 0);
            }
        });

    }

    /**
     * Only restyles and sets curPos. Unlike a click it does not call the listener, so an owner can
     * switch tabs from code without a callback.
     */
    public void showTabNew() {
        tvTabNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTabNew.setTypeface(Typeface.DEFAULT_BOLD);
        tvTabNew.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        ivTabNew.setVisibility(View.VISIBLE);
        tvTabTopic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTabTopic.setTypeface(Typeface.DEFAULT);
        tvTabTopic.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        ivTabTopic.setVisibility(View.INVISIBLE);
        curPos = 1;
    }

    /**
     * Mirror of showTabNew. The topic tab gets 16sp bold dark text and its indicator, while the
     * new tab gets 14sp grey text and an indicator hidden with INVISIBLE so it keeps its space.
     */
    public void showTabTopic() {
        tvTabNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTabNew.setTypeface(Typeface.DEFAULT);
        tvTabNew.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        ivTabNew.setVisibility(View.INVISIBLE);
        tvTabTopic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTabTopic.setTypeface(Typeface.DEFAULT_BOLD);
        tvTabTopic.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        ivTabTopic.setVisibility(View.VISIBLE);

        curPos = 2;
    }


    public void setCiviNewTabListener(CiviNewTabListener civiNewTabListener) {
        this.civiNewTabListener = civiNewTabListener;
    }


    @Override
    public void init() {

    }

    /**
     * Markers searched for in the link text by goToNative; the first one contained decides the
     * target screen.
     */
    public static final String NEWS = "newsDetail_share";
    public static final String COURSE = "baijiecourse";
    public static final String ACTIVITY = "activityDetail_share";
    public static final String MATCH = "app_activity2";

    public static final String SPECIAL = "specialSubjectDetail";

    public void setTvHtml(String html) {
        // The same string as last time means the page is already loaded, so nothing is redone.
        if (lastHtml != null && lastHtml.equals(html)) {
            return;
        }
        // Recorded before the empty checks, so a repeated null, "null" or empty string also
        // returns at once. Those inputs leave the web view's visibility unchanged.
        lastHtml = html;
        if (html == null) return;
        if (html.equals("null")) return;
        if (html.isEmpty()) return;
        webView.setVisibility(View.VISIBLE);
        tvActiveTag.setVisibility(View.VISIBLE);

        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogNewUtils.d("sunxx civi html to=" + url);
                // An empty link is swallowed without any action.
                if (url == null || url.isEmpty()) {
                    return true;
                }

                // Checked in this order; a link with none of the three drillType values is also
                // swallowed.
                if (url.contains("drillType=0")) {
                    goToNative(url);
                } else if (url.contains("drillType=1")) {
                    goToWechat(url);
                } else if (url.contains("drillType=2")) {
                    // drillType=2 opens the full link in WebActivity under the BUNDLE_KEY_URL
                    // extra.
                    Intent inTopic = new Intent(getContext(), WebActivity.class);
                    Bundle bundleTopic = new Bundle();
                    bundleTopic.putString("BUNDLE_KEY_URL", url);
                    inTopic.putExtras(bundleTopic);
                    getContext().startActivity(inTopic);
                }
                // Returning true keeps the web view itself from following any link, so only the
                // routing above acts on it.
                return true;
            }
        });

    }

    /**
     * Any parse or number error, such as a missing id making Integer.valueOf fail, is caught below
     * and printed, and no screen is opened.
     */
    private void goToNative(String url) {
        Uri uri;
        try {
            uri = Uri.parse(url);
            LogUtils.d("goToNative: " + uri.getQueryParameterNames().toString());
            LogUtils.d("sunxx:webAction goToNative:url" + url);
            // NEWS is tested first, so a link containing several markers goes to the first
            // matching branch in this order.
            if (url.contains(NEWS)) {//资讯
                String newsId = uri.getQueryParameter("newsid");
                Bundle bundle = new Bundle();
                bundle.putInt("news_id", Integer.valueOf(newsId));
                readyGo(NewsInformationDetailActivity.class, bundle);
            } else if (url.contains(COURSE)) {//课程

                String courseid = uri.getQueryParameter("courseid");
                Bundle bundle = new Bundle();
                bundle.putInt("key_school_course_id", Integer.valueOf(courseid));
                readyGo(ClassDetailActivity2.class, bundle);

            } else if (url.contains(ACTIVITY)) {//校园活动
                String activityid = uri.getQueryParameter("activityid");
                // activitytype 1 opens ActivityDetailActivity and any other value opens
                // EventDetailActivity; both get the id under key_event_activity_id.
                int type = Integer.valueOf(uri.getQueryParameter("activitytype"));
                if (type == 1) {//线上
                    int mId = Integer.valueOf(activityid);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_event_activity_id", mId);
                    readyGo(ActivityDetailActivity.class, bundle);
                } else {
                    int mId = Integer.valueOf(activityid);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_event_activity_id", mId);
                    readyGo(EventDetailActivity.class, bundle);
                }
            } else if (url.contains(MATCH)) {//赛事广场
                String activityid = uri.getQueryParameter("activityid");
                int activitytype = Integer.valueOf(uri.getQueryParameter("activitytype"));
                if (activitytype == 1) {//线上
                    int mId = Integer.valueOf(activityid);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_event_activity_id", mId);
                    readyGo(ActivityDetailActivity.class, bundle);
                } else {
                    int mId = Integer.valueOf(activityid);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_event_activity_id", mId);
                    readyGo(EventDetailActivity.class, bundle);
                }
            } else if (url.contains(SPECIAL)) {//专辑

                // A link starting with "/" becomes an absolute URL on the app's host: "/x?id=1"
                // becomes the host prefix plus "x?id=1". Any other non-http link becomes null
                // before it is handed to TopicActivity.
                if (!url.startsWith("http")) {
                    if (url.startsWith("/")) {
                        url = "https://www.app-host.example/" + url.substring(1);
                    } else {
                        url = null;
                    }
                }
                TopicActivity.start(getContext(), url, "");


            } else {
                // Links with no known marker fall back to WebActivity with the whole URL.
                Intent in = new Intent(getContext(), WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_URL", url);
                in.putExtras(bundle);
                getContext().startActivity(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 小程序路径取 "pages/" 到 drillType 参数之前的部分
    private void goToWechat(String url) {
        // The mini-program id comes from the smallId query parameter, while the path is cut from
        // the raw text rather than parsed.
        Uri uri = Uri.parse(url);
        String smallId;
        String path;
        LogUtils.d("goToWechat: Uri=" + url);
        LogUtils.d("goToWechat: parse=" + uri);
        LogUtils.d("goToWechat: " + uri.getQueryParameterNames().toString());
        smallId = uri.getQueryParameter("smallId");
        int start = url.indexOf("pages/");
        // The minus one drops the separator just before drillType. For
        // "x?smallId=a&p=pages/home/index&drillType=1", start points at "pages/", end at the "&",
        // and path is "pages/home/index".
        int end = url.indexOf("drillType") - 1;
        // A link with no "pages/", with no drillType (end becomes -2), or with drillType before
        // "pages/" stops here without opening anything.
        if (start < 0 || end < start) {
            return;
        }
        path = url.substring(start, end);
        LogUtils.d("goToWechat: path=" + path);
        ShareUtils.jumpWechatMinExe(smallId, path);
    }

    /**
     * Starts the activity from the row's context; a null bundle just means no extras.
     */
    private void readyGo(Class<?> cls, Bundle bundle) {
        Intent in = new Intent(getContext(), cls);
        if (bundle != null) {
            in.putExtras(bundle);
        }
        getContext().startActivity(in);
    }

}
