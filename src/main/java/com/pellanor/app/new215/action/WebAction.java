/*
 * Reads JSON navigation requests from a web page and either opens a native screen or hands a URL
 * back to the caller to load. goToNative reads type and url, routes lives by type, then matches
 * marker substrings in the link for news, courses, activities, contests and topics, taking ids
 * from its query parameters. Links that match none of these first pass through goToSnapGame. It
 * either rewrites one marked site link with the user's token or asks the caller to show a login.
 * Any other link is made absolute against the site base and passed to the callback with
 * RESULT_LOAD.
 */
package com.pellanor.app.new215.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.call.ActionCallback;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.topic.TopicActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web相关跳转
 */
public class WebAction {
    private Context mContext;
    /**
     * Codes passed to ActionCallback: SHOW_LOGIN asks the caller to log the user in, and
     * RESULT_LOAD carries a URL for the caller to load.
     */
    public static final int SHOW_LOGIN = -1;//需要登录
    public static final int RESULT_LOAD = 1;//加载URL


    //特殊链接
    public static final String NEWS = "newsDetail_share";//新闻详情
    /**
     * These markers are matched with contains on the whole link, query included. When a link holds
     * several markers, the first check wins, in the order news, course, activity, contest, topic.
     */
    public static final String COURSE = "baijiecourse";//课程详情
    public static final String ACTIVITY = "activityDetail_share";//活动详情
    public static final String SPECIAL = "specialSubjectDetail";//专题详情
    public static final String MATCH = "app_activity2";//竞赛赛事跳转

    public WebAction(Context context) {
        mContext = context;
    }

    /**
     * 解析网页传来的跳转参数并跳转
     *
     * @param json 含type与url的json
     * @return 始终为false
     */
    public boolean goToNative(String json, ActionCallback<String> callback) {
        try {
            String web_url_link = "";
            // A missing type reads as 0. A missing url makes getString throw JSONException, which
            // is caught below, so the request is dropped.
            JSONObject jsonObject = new JSONObject(json);
            int type = jsonObject.optInt("type", 0);
            web_url_link = jsonObject.getString("url");
            LogUtils.d("goToNative: " + json);

            Uri web_url = Uri.parse(web_url_link);
            LogUtils.d("goToNative: " + web_url.getQueryParameterNames().toString());

            LogUtils.d("devlog:webAction goToNative:url" + web_url_link);
            if (type == 7) {
                // Type 7 is a live whose id comes from the id query parameter; for example, a url
                // with id=12 opens live 12. A missing or non-numeric id makes Integer.valueOf
                // throw NumberFormatException, which the catch absorbs, and nothing opens. The
                // same holds for every id read below.
                int live_id = Integer.valueOf(web_url.getQueryParameter("id"));
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_ID", live_id);
                readyGo(LiveDetailNewActivity.class, bundle);
            } else if (type == 8) {
                // type 8 不做处理
            } else {
                if (web_url_link.contains(NEWS)) {
                    String newsID = web_url.getQueryParameter("newsid");
                    Bundle bundle = new Bundle();
                    bundle.putInt("news_id", Integer.valueOf(newsID));
                    readyGo(NewsInformationDetailActivity.class, bundle);
                } else if (web_url_link.contains(COURSE)) {
                    String classId = web_url.getQueryParameter("courseid");
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_school_course_id", Integer.valueOf(classId));
                    readyGo(ClassDetailActivity2.class, bundle);
                } else if (web_url_link.contains(ACTIVITY)) {
                    int activityID = Integer.valueOf(web_url.getQueryParameter("activityid"));
                    int activitytype = Integer.valueOf(web_url.getQueryParameter("activitytype"));
                    // activitytype 1 opens ActivityDetailActivity; any other number opens
                    // EventDetailActivity. Both get the same key_event_activity_id extra.
                    if (Integer.valueOf(activitytype) == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_event_activity_id", activityID);
                        readyGo(ActivityDetailActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_event_activity_id", activityID);
                        readyGo(EventDetailActivity.class, bundle);
                    }
                } else if (web_url_link.contains(MATCH)) {//竞赛
                    int activityID = Integer.valueOf(web_url.getQueryParameter("activityid"));
                    int activitytype = Integer.valueOf(web_url.getQueryParameter("activitytype"));
                    if (Integer.valueOf(activitytype) == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_event_activity_id", activityID);
                        readyGo(ActivityDetailActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_event_activity_id", activityID);
                        readyGo(EventDetailActivity.class, bundle);
                    }
                } else if (web_url_link.contains(SPECIAL)) {
                    // Makes topic links absolute. An http or https link is kept, a leading slash
                    // is replaced by the site base, and any other relative form becomes null
                    // before TopicActivity.start.
                    if (!web_url_link.startsWith("http")) {
                        if (web_url_link.startsWith("/")) {
                            web_url_link = "https://www.site.example/" + web_url_link.substring(1);
                        } else {
                            web_url_link = null;
                        }
                    }
                    TopicActivity.start(mContext, web_url_link, "专题详情");//专题详情
                } else {
                    // When the snap game branch runs, it has already navigated or asked for a
                    // login, so no load is reported.
                    if (goToSnapGame(web_url_link, callback)) {
                        return false;
                    }
                    LogUtils.d(web_url_link);
                    // Absolute links are returned as they are. Relative ones lose one leading
                    // slash and gain the site base, so "/a/b" and "a/b" both become the base
                    // followed by "a/b".
                    if (web_url_link.startsWith("http")) {
                        if (callback != null) {
                            callback.call(RESULT_LOAD, web_url_link, "load");
                        }
                    } else {
                        if (web_url_link.startsWith("/")) {
                            web_url_link = web_url_link.substring(1);
                        }
                        LogUtils.d(web_url_link);
                        web_url_link = "https://www.site.example/" + web_url_link;
                        if (callback != null) {
                            callback.call(RESULT_LOAD, web_url_link, "load");
                        }
                    }
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 抓拍游戏
     *
     * @param url      链接
     * @param callback 未登录时回调
     * @return 是否已处理
     */
    private boolean goToSnapGame(String url, ActionCallback<String> callback) {
        // Runs only when the link contains the fixed marker string and isSiteUrl confirms an http
        // or https link on the site host. The token is substituted only inside this branch.
        if (url.contains("EA8F538C94B6E352418254ED6474A81F") && isSiteUrl(url)) {
            // A logged-out user gets SHOW_LOGIN, and the method still returns true, so goToNative
            // neither loads nor opens anything.
            if (!UserController.isLogin()) {
                if (callback != null) {
                    callback.call(SHOW_LOGIN, "", "login");
                }
                return true;
            }
            // replace swaps every occurrence of the marker for the current user's token. The
            // result opens in WebActivity with a fixed title.
            String newUrl = url.replace("EA8F538C94B6E352418254ED6474A81F", UserController.getCurrentUserInfo().getToken());
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_URL", newUrl);
            bundle.putString("BUNDLE_KEY_TITLE", "党史竞答");
            readyGo(WebActivity.class, bundle);
            return true;
        }
        return false;
    }

    private boolean isSiteUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // The host is taken from the same base used for relative links and compared
        // case-insensitively, as is the scheme.
        String siteHost = Uri.parse("https://www.site.example/").getHost();
        return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(siteHost);
    }

    //=============================================================
    private void readyGo(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent(mContext, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }
}
