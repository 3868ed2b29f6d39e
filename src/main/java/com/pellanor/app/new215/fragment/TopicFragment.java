/*
 * Shows a topic page in an embedded web view and lets the page jump into native screens or be
 * shared. getInstance packs the arguments and onCreate reads them. initViewsAndEvents then builds
 * the web view, asks the presenter for topic details when no topic title was passed, and builds
 * the share dialog. The presenter answers through initTopic, which stores the cover image, title
 * and external link and reloads the page. Page script calls goToNativePage, which routes a JSON
 * payload by its type or URL to a detail screen, the game page or a new web address.
 */
package com.pellanor.app.new215.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.common.BrowserLayout;
import com.pellanor.app.model.bean.topic.TopicDetailInfoBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.base.BaseNewFragment;
import com.pellanor.app.presenter.request.contract.topic.TopicContract;
import com.pellanor.app.presenter.request.presenter.topic.TopicPresenter;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.widgets.customcharview.util.Savephoto;
import com.king.zxing.util.CodeUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicFragment extends BaseNewFragment<TopicPresenter> implements TopicContract.View {

    /**
     * Argument keys read back in onCreate; KEY_TITLE and KEY_TOPIC_TITLE are present only when a
     * non-empty value was given.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_TOPIC_TITLE = "key_topic_title";
    public static final String KEY_TOPIC_ID = "key_topic_id";
    public static final String KEY_TOPIC_ID_FOR_URI = "topicid";

    private BrowserLayout mWeb;

    private Dialog mShareDialog;

    private String title;
    /**
     * Site page address built from mTopicId in initView; it is loaded when there is no external
     * link, and it is also the link that is shared, copied and encoded in the QR code.
     */
    String mUrl;
    String mTopicTitle;
    private String mTopicId;
    /**
     * External link from the topic details; when non-empty it is loaded instead of mUrl.
     */
    private String mTopicExternalUrl;
    private String mTopicImage;


    public static final String TOPIC_URL = "https://www.topic-site.example/specialSubjectDetail?id=%s";
    /**
     * URL fragments that goToNative looks for with contains(); they are tested in the order of its
     * if-chain, so the first match wins.
     */
    public static final String NEWS = "newsDetail_share";
    public static final String COURSE = "baijiecourse";
    public static final String ACTIVITY = "activityDetail_share";
    public static final String MATCH = "app_activity2";
    public static final String SPECIAL = "specialSubjectDetail";


    ///  创建实例并传递参数
    public static TopicFragment getInstance(String title, String topicTitle, String topicId) {
        // The topic id is stored even when null or empty, while empty titles are skipped, so
        // onCreate reads null for them.
        TopicFragment sf = new TopicFragment();
        Bundle b = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            b.putString(KEY_TITLE, title);
        }
        if (!TextUtils.isEmpty(topicTitle)) {
            b.putString(KEY_TOPIC_TITLE, topicTitle);
        }
        b.putString(KEY_TOPIC_ID, topicId);
        sf.setArguments(b);
        return sf;
    }

    /** * 这时候可以取得传进來的参数 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        LogNewUtils.d("web  onCreate");
        if (bundle != null) {
            title = bundle.getString(KEY_TITLE);
            mTopicTitle = bundle.getString(KEY_TOPIC_TITLE);
            mTopicId = bundle.getString(KEY_TOPIC_ID);
            LogUtils.d(mTopicId,mTopicTitle,mTopicImage,mTopicExternalUrl);

            //这个是传递过来的数据
            LogNewUtils.d("onCreate bundle 获取数据 \n" + "title:"+title +",mTopicTitle:"+mTopicTitle+",mTopicId:"+mTopicId);
        }
    }

    //刷新显示数据
    @Override
    public void setRefreshUI() {
        super.setRefreshUI();
        // Reloads the same choice initView made, external link first, then calls stopRefresh at
        // once, since loadUrl returns before the page finishes.
        refreshWebUrl();
        stopRefresh();
    }
    //加载更多
    @Override
    public void setLoadMoreUI() {
        super.setLoadMoreUI();
    }

    @Override
    protected void initViewsAndEvents() {
        // Order matters: initView needs mTopicId from onCreate and creates mWeb. initData may
        // start the request whose answer runs initView again, and the share dialog is built last.
        super.initViewsAndEvents(); initView();
        initData();
        initShareDialog();

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_new_topic;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /** * 首次对用户可见 {@link #setUserVisibleHint(boolean)} */
    @Override
    protected void onFirstUserVisible() {

    }

    /** * 当前Fragment对用户可见 */
    @Override
    protected void onUserVisible() {

    }

    /** * 当前Fragment对用户不可见 */
    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mWeb!=null) {

            // mWeb is null if the views were never set up, so the cache is cleared only when it
            // exists.
            mWeb.clearCatch();
        }
    }

    protected void initData() {
        // Details are fetched only when no topic title came in the arguments; otherwise image and
        // external link stay null, so sharing goes without a picture and mUrl is loaded.
        if (mTopicTitle == null || mTopicTitle.isEmpty()) {
            //  开始 启动数据请求
            LogNewUtils.d("开始请求url");
            mPresenter.requestTopic(mTopicId);
        }
    }
    /**  * 初始化控件 */
    private void initView() {
        if (!TextUtils.isEmpty(title)) {
        }

        // Also runs from initTopic, so each call looks the view up again, rebuilds mUrl and
        // reapplies the web settings before loading.
        mWeb = (BrowserLayout) (getView().findViewById(R.id.web_view));
        // With a null id String.format writes the text null, giving ...?id=null.
        mUrl = String.format(TOPIC_URL, mTopicId);

        LogNewUtils.d("mUrl: " + mUrl);

        initWebViewSetting();

        if (!TextUtils.isEmpty(mTopicExternalUrl)) {
            mWeb.loadUrl(mTopicExternalUrl);
        } else {
            mWeb.loadUrl(mUrl);
        }
    }

    private void refreshWebUrl() {
        if (!TextUtils.isEmpty(mTopicExternalUrl)) {
            mWeb.loadUrl(mTopicExternalUrl);
        } else {
            mWeb.loadUrl(mUrl);
        }
    }

    /**  * 初始化 webview 设置 */
    private void initWebViewSetting() {
        mWeb.getWebView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWeb.hideBrowserController();
        // 去除返回部分
        mWeb.getWebView().setWebViewClient(new CustomWebViewClient());
        // Android与JS交互的接口
        mWeb.getWebView().addJavascriptInterface(new JsGoToNativePageInterface(), "android");
        mWeb.getWebView().addJavascriptInterface(new JsGoToNativePageInterface(), "htmlUrl");

        mWeb.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {

                LogUtils.d(title);
                LogUtils.d("url: " + mUrl);
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Passes the raw progress, 0 to 100, to the layout's progress bar.
                mWeb.setProgressBarVisible(newProgress);
            }
        });
    }

    /**  * 点击跳转到native界面 */
    private boolean goToNative(String data) {
        // Expects JSON such as {"url":".../newsDetail_share?newsid=5"}. A missing url key or a
        // non-numeric id throws and is caught, so the tap does nothing. Every path returns false,
        // including the one where goToSnapGame takes the URL.
        try {
            JSONObject json = new JSONObject(data);
            String url = json.getString("url");
            LogUtils.d("goToNative: " + data);
            //方法来解析URL中指定的键值对
            Uri uri = Uri.parse(url);

            LogUtils.d("goToNative: " + uri.getQueryParameterNames().toString());

            LogUtils.d("trace:topicFragment goToNative:url" + url);
            Bundle mBundle;

            // 直播类型
            if (json.optInt("type", 0) == 7) {
                String id = uri.getQueryParameter("id");
                // Integer.valueOf of a missing parameter (null) or text such as abc throws
                // NumberFormatException, which the catch below swallows.
                int liveId = Integer.valueOf(id);
                mBundle = new Bundle();
                mBundle.putInt("BUNDLE_KEY_ID", liveId);
                readyGo(LiveDetailNewActivity.class, mBundle);

            } else if (url.contains(NEWS)) {
                String newsId = uri.getQueryParameter("newsid");
                mBundle = new Bundle();
                mBundle.putInt("news_id", Integer.valueOf(newsId));
                readyGo(NewsInformationDetailActivity.class, mBundle);


            } else if (url.contains(COURSE)) {
                String id = uri.getQueryParameter("courseid");
                int courseId = Integer.valueOf(id);
                mBundle = new Bundle();
                mBundle.putInt("key_school_course_id", courseId);
                readyGo(ClassDetailActivity2.class, mBundle);


            } else if (url.contains(ACTIVITY)) {
                String id = uri.getQueryParameter("activityid");
                int activityId = Integer.valueOf(id);
                // activitytype 1 opens ActivityDetailActivity and any other number opens
                // EventDetailActivity; both get the id under the same key.
                String activitytype = uri.getQueryParameter("activitytype");
                int type = Integer.valueOf(activitytype);


                if (type == 1) {
                    mBundle = new Bundle();
                    mBundle.putInt("key_event_activity_id", activityId);
                    readyGo(ActivityDetailActivity.class, mBundle);
                } else {
                    mBundle = new Bundle();
                    mBundle.putInt("key_event_activity_id", activityId);
                    readyGo(EventDetailActivity.class, mBundle);
                }

            } else if (url.contains(MATCH)) {

                // The result is not kept, but the call throws JSONException when the payload has
                // no params object, which ends this branch before any navigation.
                json.getJSONObject("params");
                String id = uri.getQueryParameter("activityid");
                int activityId = Integer.valueOf(id);
                String activitytype = uri.getQueryParameter("activitytype");
                int type = Integer.valueOf(activitytype);


                if (type == 1) {
                    mBundle = new Bundle();
                    mBundle.putInt("key_event_activity_id", activityId);
                    readyGo(ActivityDetailActivity.class, mBundle);
                } else {
                    mBundle = new Bundle();
                    mBundle.putInt("key_event_activity_id", activityId);
                    readyGo(EventDetailActivity.class, mBundle);
                }

            } else if (url.contains(SPECIAL)) {
                if (!url.startsWith("http")) {
                    if (url.startsWith("/")) {
                        url = "https://www.topic-site.example/" + url.substring(1);
                    } else {
                        url = null;
                    }

                }
                TopicActivity.start(mContext, url, "专题详情");

            } else if (goToSnapGame(url)) {
                return false;
            } else {
                LogUtils.d(url);
                if (url.startsWith("http")) {
                    mWeb.loadUrl(url);
                } else {
                    //去掉前面有一个 "/"；
                    if (url.startsWith("/")) {
                        url = url.substring(1);
                    }
                    LogUtils.d(url);
                    mWeb.loadUrl("https://www.topic-site.example/" + url);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Keeps every navigation inside the web view, except weixin: links, which go to an external
     * app through ACTION_VIEW.
     */
    public class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("weixin://")) { //自定义特殊协议
                try {
                    //打开第三方应用，如微信
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // requireNonNull throws NullPointerException if the fragment is no longer
                    // attached; only ActivityNotFoundException is caught.
                    Objects.requireNonNull(getActivity()).startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // A weixin: link that no app can handle falls through to here and the web view tries
            // to load it itself.
            view.loadUrl(url);
            return true;
        }


    }

    ///监听点击分享
    private boolean mCreatedPoster = false;

    private void initShareDialog() {
        mShareDialog = new Dialog(getContext());
        View view = View.inflate(getContext(), R.layout.dialog_share2, null);
        mShareDialog.setContentView(view);
        LinearLayout topicPoster = (LinearLayout) mShareDialog.findViewById(R.id.topic_poster);
        mShareDialog.findViewById(R.id.s_wechat).setOnClickListener(v -> {
            // Without a cover image the link is shared at once. With one, the image is fetched at
            // 200 by 200 pixels and shared when ready, while the dialog is dismissed straight
            // away.
            if (mTopicImage == null || mTopicImage.isEmpty()) {
                ShareUtils.shareToWechat(mUrl, mTopicTitle, "");
            } else {
                Glide.with(getActivity())
                        .load(mTopicImage).apply(new RequestOptions().override(200, 200))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                ShareUtils.shareToWechat(mUrl, mTopicTitle, "", resource);
                            }
                        });
                mShareDialog.dismiss();
            }
        });

        mShareDialog.findViewById(R.id.s_pyq).setOnClickListener(v -> {
            if (mTopicImage == null || mTopicImage.isEmpty()) {
                ShareUtils.shareToWechatZone(mUrl, mTopicTitle, "");
            } else {
                Glide.with(getActivity())
                        .load(mTopicImage).apply(new RequestOptions().override(200, 200))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                ShareUtils.shareToWechatZone(mUrl, mTopicTitle, "", resource);
                            }
                        });
                mShareDialog.dismiss();
            }
        });

        mShareDialog.findViewById(R.id.s_qq).setOnClickListener(v -> {
            // Passes the image URL itself, which may be null, rather than a loaded picture.
            ShareUtils.shareToQQ(mUrl, mTopicTitle, "", mTopicImage, getActivity());
        });

        mShareDialog.findViewById(R.id.s_copy_link).setOnClickListener(v -> {
            ClipboardManager mClipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The site link mUrl is copied, even when the page shown came from the external link.
            mClipboardManager.setPrimaryClip(ClipData.newPlainText("clip", mUrl));
            ToastUtils.showShort("复制成功");
            mShareDialog.dismiss();
        });

        mShareDialog.findViewById(R.id.s_create_image).setOnClickListener(v -> {
            // Two-step button: the first tap fills and reveals the poster and relabels the button
            // to save, and the second tap saves the poster and resets the button.
            if (!mCreatedPoster)
                mCreatedPoster = createPoster(topicPoster);
            else
                savePoster(topicPoster);
        });
        mShareDialog.setOnDismissListener(dialog1 -> {
            // Closing the dialog puts the button back to its create state and hides the poster
            // again.
            ImageView makePicIv = (ImageView) mShareDialog.findViewById(R.id.s_create_image_iv);
            TextView makeText = (TextView) mShareDialog.findViewById(R.id.s_create_text);
            makePicIv.setImageResource(R.drawable.create_image);
            makeText.setText("生成海报");
            topicPoster.setAlpha(0f);
        });
    }


    private void savePoster(LinearLayout topicPoster) {
        // Captures the poster view as it is drawn now into a bitmap and writes it through
        // Savephoto.
        Bitmap viewBitmap = ImageUtils.view2Bitmap(topicPoster);
        Savephoto.saveToSDCard(getContext(), viewBitmap);
        ToastUtils.showShort("保存成功");

        ImageView makePicIv = (ImageView) mShareDialog.findViewById(R.id.s_create_image_iv);
        TextView makeText = (TextView) mShareDialog.findViewById(R.id.s_create_text);
        makePicIv.setImageResource(R.drawable.create_image);
        makeText.setText("生成海报");
        topicPoster.setAlpha(0f);

        mCreatedPoster = false;
        mShareDialog.dismiss();
    }

    private boolean createPoster(View topicPoster) {
        ImageView imageView1 = topicPoster.findViewById(R.id.iv_image);
        ImageView imageView2 = topicPoster.findViewById(R.id.iv_image2);
        TextView title = topicPoster.findViewById(R.id.tv_title);
        ImageView qrImage = topicPoster.findViewById(R.id.iv_qr);

        // QR code of mUrl at 500 pixels, so scanning it opens the site page.
        Bitmap qrCode = CodeUtils.createQRCode(mUrl, 500);
        GlideUtils.load(getContext(), mTopicImage, imageView1);
        GlideUtils.load(getContext(), mTopicImage, imageView2);
        title.setText(mTopicTitle);
        qrImage.setImageBitmap(qrCode);

        ImageView makePicIv = (ImageView) mShareDialog.findViewById(R.id.s_create_image_iv);
        TextView makeText = (TextView) mShareDialog.findViewById(R.id.s_create_text);


        // The poster starts at alpha 0, reset by the dismiss listener and savePoster, and fades in
        // over 600 ms.
        topicPoster.animate()
                .alpha(1f)
                .setDuration(600).start();

        makePicIv.setImageResource(R.drawable.download2);
        makeText.setText("保存海报");


        return true;
    }


    private void showShareDialog() {
        mShareDialog.show();

        // Window settings are applied after show(); they stretch the dialog across the bottom edge
        // with no padding and a transparent background.
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //去除白色部分
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        mShareDialog.getWindow().setAttributes(lp);
    }


    private class JsGoToNativePageInterface {

        @JavascriptInterface
        public void goToNativePage(String data) {
            // Bridge methods are not called on the main thread, so routing is posted to it, where
            // loadUrl and the activity starts happen.
            getActivity().runOnUiThread(() -> goToNative(data));
        }
    }


    @Override
    protected TopicPresenter registrPresenter() {
        return new TopicPresenter(getContext(), this);
    }

    @Override
    public void initTopic(TopicDetailInfoBean topicDetailInfoBean) {
        // A null bean or detail leaves the fields unchanged and the page as loaded.
        if (topicDetailInfoBean != null && topicDetailInfoBean.getTopicDetail() != null) {
            mTopicImage = topicDetailInfoBean.getTopicDetail().getCoverUrl();
            mTopicTitle = topicDetailInfoBean.getTopicDetail().getTitle();
            mTopicExternalUrl = topicDetailInfoBean.getTopicDetail().getExternalLink();
            LogNewUtils.e("web fragment 得到的url="+mTopicExternalUrl);
            // Reloads so the external link, when present, replaces the site page loaded at start.
            initView();
        }
    }

    @Override
    public void requestTopicFail(String message) {

    }

    /**  * 跳转到游戏 */
    private boolean goToSnapGame(String url) {
        // Only URLs holding this literal marker are treated as the game link.
        if (url.contains("EA8F538C94B6E352418254ED6474A81F")) {
            Uri target = Uri.parse(url);
            Uri own = Uri.parse(TOPIC_URL);
            // Scheme and host must equal those of TOPIC_URL; other links with the marker are
            // dropped and nothing loads.
            if (!TextUtils.equals(own.getScheme(), target.getScheme())
                    || !TextUtils.equals(own.getHost(), target.getHost())) {
                return true;
            }
            if(!UserController.isLogin()){
                showGoLogin();
                return true;
            }
            // The marker is replaced with the logged-in user's token before WebActivity opens.
            // Login is checked first, so getCurrentUserInfo is reached only for a logged-in user.
            url = url.replace("EA8F538C94B6E352418254ED6474A81F", UserController.getCurrentUserInfo().getToken());
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_URL", url);
            bundle.putString("BUNDLE_KEY_TITLE", "党史竞答");
            readyGo(WebActivity.class, bundle);
            return true;
        }
        return false;
    }
}
