/*
 * Shows a topic page or a given URL in an embedded WebView, with a header, a bottom share sheet
 * and a JavaScript bridge that opens native screens for the page. Callers use the start overloads
 * to pass either a topic id or a URL; getBundleExtras sorts these into fields, and initView turns
 * them into mUrl and loads it. With a topic id and no topic title, initData asks TopicPresenter
 * for the topic, and initTopic stores the returned cover, title and external link for sharing.
 * Pages call goToNativePage, and goToNative parses the JSON to open live, question, news, course,
 * activity, topic or web screens, or to load further URLs in place.
 */
package com.pellanor.app.view.activity.topic;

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
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.common.BrowserLayout;
import com.pellanor.app.common.SnapUrlConstant;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.QuestionGroupBean;
import com.pellanor.app.model.bean.api.request.RequestQuestionGroupBean;
import com.pellanor.app.model.bean.topic.TopicDetailInfoBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.action.HomePagerAction;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.topic.TopicContract;
import com.pellanor.app.presenter.request.presenter.topic.TopicPresenter;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.widgets.customcharview.util.Savephoto;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;
import com.king.zxing.util.CodeUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicActivity extends BaseMvpActivity<TopicPresenter> implements TopicContract.View {

    /**
     * Bundle keys read back in getBundleExtras; a non-empty KEY_URL switches the screen to plain
     * URL mode and the topic keys are then ignored.
     */
    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_TOPIC_ID = "key_topic_id";
    public static final String KEY_TOPIC_TITLE = "key_topic_title";
    public static final String KEY_TOPIC_ID_FOR_URI = "topicid";
    /**
     * Substrings that goToNative looks for in a bridged URL to pick the native screen; the first
     * one found in its if-chain wins.
     */
    public static final String COURSE = "baijiecourse";
    public static final String ACTIVITY = "activityDetail_share";
    public static final String MATCH = "app_activity2";
    public static final String SPECIAL = "specialSubjectDetail";
    public static final String NEWS = "newsDetail_share";

    /**
     * Topic mode: only the id is passed, so initView builds the page address from TOPIC_URL and
     * initData fetches the topic details.
     */
    public static void start(Context context, String topicId) {
        Intent starter = new Intent(context, TopicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TOPIC_ID, topicId);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    /**
     * URL mode: only the url reaches the bundle, so the header title falls back to the page's own
     * title.
     */
    public static void start(Context context, String url, boolean isVideo) {
        Intent starter = new Intent(context, TopicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    /**
     * URL mode with a fixed header title; onReceivedTitle never replaces a non-empty title.
     */
    public static void start(Context context, String url, String title) {
        Intent starter = new Intent(context, TopicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TITLE, title);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    public static void start(Context context, String url, String title, String topicId) {
        Intent starter = new Intent(context, TopicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_TOPIC_ID, topicId);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    /**
     * Template for a topic page; %s takes the topic id, e.g. id "42" gives
     * "...specialSubjectDetail?id=42". goToSnapGame also compares scheme and host against it.
     */
    public static final String TOPIC_URL = "https://www.app-site.example/specialSubjectDetail?id=%s";
    private BrowserLayout mWeb;
    private HeaderView mHeaderView;
    /**
     * Topic title used as the share title and poster caption; filled from the extras or later by
     * initTopic.
     */
    String mTopicTitle;

    /**
     * Address used for sharing, copying and the poster QR code; set once in initView.
     */
    String mUrl;
    private String title;
    private String mTopicId;
    private String mTopicExternalUrl;
    private String mTopicImage;
    private Dialog mShareDialog;
    /**
     * True while the poster is shown, so the next press of the poster button saves it instead of
     * building it again.
     */
    private boolean mCreatedPoster;
    private HomePagerAction pagerAction;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();
        initData();
        initShareDialog();
        pagerAction = new HomePagerAction(this);
    }

    /**
     * URL from KEY_URL; empty means the screen is in topic mode.
     */
    private String loadUrl = "";

    /**
     * Fetches topic details only in topic mode and only when no topic title came with the extras;
     * the answer arrives in initTopic or requestTopicFail.
     */
    private void initData() {
        if (TextUtils.isEmpty(loadUrl)) {
            if (mTopicTitle == null || mTopicTitle.isEmpty()) {
                mPresenter.requestTopic(mTopicId);
            }
        }

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        loadUrl = extras.getString(KEY_URL);
        if (TextUtils.isEmpty(loadUrl)) {
            title = extras.getString(KEY_TITLE);
            mTopicTitle = extras.getString(KEY_TOPIC_TITLE);
            mTopicId = extras.getString(KEY_TOPIC_ID);
            LogUtils.d(mTopicId, mTopicTitle, mTopicImage, mTopicExternalUrl);
        } else {
            title = extras.getString(KEY_TITLE);
            mTopicExternalUrl = loadUrl;

        }
    }

    /**
     * Sets up the header and web view and starts loading. Title example: topic mode with no title
     * gives "专题详情", which then stays; URL mode with no title gives "", so onReceivedTitle shows
     * the page title instead.
     */
    private void initView() {

        String defaultTitle = TextUtils.isEmpty(loadUrl) ? "专题详情" : "";
        if (TextUtils.isEmpty(title)) title = defaultTitle;
        mHeaderView = findViewById(R.id.header_view);
        mHeaderView.setListener(v -> finish());
        mHeaderView.setRight1Resource(R.drawable.more);

        // Header back steps through web history before closing; the right button opens the share
        // sheet.
        mHeaderView.setListener(title,
                v -> {
                    if (mWeb.canGoBack()) {
                        mWeb.goBack();
                    } else {
                        finish();
                    }
                },
                v -> {
                    showShareDialog();
                });
        mWeb = findViewById(R.id.web_view);
        // mUrl is the external URL when one is known, else the topic template filled with
        // mTopicId.
        mUrl = TextUtils.isEmpty(mTopicExternalUrl) ? String.format(TOPIC_URL, mTopicId) : mTopicExternalUrl;
        LogUtils.d("mUrl: " + mUrl);

        // Clients and bridges are installed before the first loadUrl so they see the first page.
        initWebViewSetting();

        if (!TextUtils.isEmpty(mTopicExternalUrl)) {
            mWeb.loadUrl(mTopicExternalUrl);
        } else {
            mWeb.loadUrl(mUrl);
        }

    }

    // 链接中的此占位串会被替换为当前用户的 token
    private final static String SNAP_GAME_CHALLENGE_PATTERN = "EA8F538C94B6E352418254ED6474A81F";

    /**
     * Returns true when the URL was handled, meaning it carried the placeholder, even if nothing
     * opened. Only URLs with the same scheme and host as TOPIC_URL get the user token; others are
     * dropped. A logged-out user is sent to login. Otherwise the placeholder is swapped for the
     * token and the result opens in WebActivity.
     */
    private boolean goToSnapGame(String url) {
        if (url.contains(SNAP_GAME_CHALLENGE_PATTERN)) {
            Uri target = Uri.parse(url);
            Uri own = Uri.parse(TOPIC_URL);
            if (!TextUtils.equals(own.getScheme(), target.getScheme())
                    || !TextUtils.equals(own.getHost(), target.getHost())) {
                return true;
            }
            if (!UserController.isLogin()) {
                showGoLogin();
                return true;
            }
            String userToken = UserController.getCurrentUserInfo().getToken();
            String urlTemp = url.replace(SNAP_GAME_CHALLENGE_PATTERN, userToken);

            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_URL", urlTemp);
            bundle.putString("BUNDLE_KEY_TITLE", "党史竞答");
            readyGo(WebActivity.class, bundle);
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Installs the link handler, the JavaScript bridge, and a chrome client that forwards page
     * titles and load progress to the header and progress bar.
     */
    private void initWebViewSetting() {
        mWeb.getWebView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWeb.hideBrowserController();
        mWeb.getWebView().setWebViewClient(new CustomWebViewClient());

        // The same bridge class is exposed under two JavaScript names, so pages may call
        // goToNativePage on either object.
        mWeb.getWebView().addJavascriptInterface(new JsGoToNativePageInterface(), "android");
        mWeb.getWebView().addJavascriptInterface(new JsGoToNativePageInterface(), "htmlUrl");
        mWeb.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtils.d(title);
                LogUtils.d("url: " + mUrl);
                super.onReceivedTitle(view, title);
                // Checks the activity field, not the parameter: the page title is shown only when
                // no header title was set.
                if (TopicActivity.this.title == null || TopicActivity.this.title.isEmpty()) {
                    mHeaderView.setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                mWeb.setProgressBarVisible(newProgress);
            }
        });
    }


    public class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // weixin:// 链接交给系统打开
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
            view.loadUrl(url);
            return true;
        }

    }


    /**
     * JavaScript entry point. Bridge calls do not arrive on the main thread, so the work is posted
     * there, because it starts activities, shows dialogs and loads URLs.
     */
    private class JsGoToNativePageInterface {
        @JavascriptInterface
        public void goToNativePage(String json) {
            runOnUiThread(() -> goToNative(json));
        }

    }

    /**
     * Expects JSON with a "url" string and an optional int "type". Type 7 or 8 is checked before
     * any URL substring. Missing keys throw JSONException, and a missing or non-numeric query id
     * makes Integer.valueOf throw NumberFormatException; both are caught, so nothing opens. The
     * return value is ignored by the bridge.
     */
    private boolean goToNative(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.getString("url");
            LogUtils.d("goToNative: " + json);
            Uri uri = Uri.parse(url);
            LogUtils.d("goToNative: " + uri.getQueryParameterNames().toString());
            //type为7是直播
            int type=jsonObject.optInt("type",0);

            LogUtils.d("sunxx:TopicActivity goToNative:url" + url);
            // Type 7 opens the live screen; the id comes from the URL's "id" query parameter.
            if (type == 7) {
                int liveId = Integer.valueOf(uri.getQueryParameter("id"));
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_ID", liveId);
                readyGo(LiveDetailNewActivity.class, bundle);
            }else if(type==8){
                int groupId = Integer.valueOf(uri.getQueryParameter("id"));
                if(url.contains("inviteCode")){
                  String code= uri.getQueryParameter("inviteCode");
                  if(!"0".equals(code)){
                      InvitationDialog invitationDialog=new InvitationDialog(mContext, (InvitationDialog.OnDialogClickListener) inviteCode -> {
                          if(inviteCode.equals(code)){
                              getToQuestion("",groupId);
                          }else {
                              ToastUtils.showShort("请输入正确的验证码！");
                          }
                      });
                      invitationDialog.show();
                  }else {
                      getToQuestion("",groupId);
                  }
                }else {
                    getToQuestion("",groupId);
                }
            }
                else if (url.contains(NEWS)){
                String newsids=uri.getQueryParameter("newsid");
                Bundle bundle=new Bundle();
                bundle.putInt("news_id",Integer.valueOf(newsids));
                readyGo(NewsInformationDetailActivity.class, bundle);
            }else if(url.contains(COURSE)){//百界课程
                String courseid=uri.getQueryParameter("courseid");
                String smallcourseid=uri.getQueryParameter("chapterId");
                Bundle bundle=new Bundle();
                bundle.putInt("key_school_course_id",Integer.valueOf(courseid));
                bundle.putInt("key_school_chapter_id",Integer.valueOf(smallcourseid));
                readyGo(ClassDetailActivity2.class, bundle);

            }else if(url.contains(ACTIVITY)){//活动详情
                int activityid=Integer.valueOf(uri.getQueryParameter("activityid"));
                String activitytype=uri.getQueryParameter("activitytype");
                if(Integer.valueOf(activitytype)==1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_event_activity_id", activityid);
                    readyGo(ActivityDetailActivity.class, bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_event_activity_id", activityid);
                    readyGo(EventDetailActivity.class, bundle);
                }
            }else if(url.contains(MATCH)){
                // The result is unused, but a JSON without a "params" object throws here, so this
                // branch opens nothing.
                jsonObject.getJSONObject("params");
                int activityid=Integer.valueOf(uri.getQueryParameter("activityid"));
                String activitytype=uri.getQueryParameter("activitytype");
                if(Integer.valueOf(activitytype)==1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_event_activity_id", activityid);
                    readyGo(ActivityDetailActivity.class, bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_event_activity_id", activityid);
                    readyGo(EventDetailActivity.class, bundle);
                }
            }else if(url.contains(SPECIAL)){//专题详情
                if (!url.startsWith("http") && url.startsWith("/")) {
                    url = url.substring(1);
                }
                String specialId=uri.getQueryParameter("id");
                LogNewUtils.d("sunxx SPECIAL id="+specialId);
                start(mContext,specialId);
            }
            else if (goToSnapGame(url)) {
                return false;
            } else {

                LogUtils.d(url);
                // Absolute http(s) URLs load in place. Relative paths get one leading slash
                // removed and are put after the site root, e.g. "/a/b" becomes root + "a/b".
                if (url.startsWith("http")) {
                    mWeb.loadUrl(url);
                } else {
                    if (url.startsWith("/")) {
                        url = url.substring(1);
                    }
                    LogUtils.d(url);
                    mWeb.loadUrl("https://www.app-site.example/"+url);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * The window exists only after show(), so it is laid out afterwards: sent to the bottom, full
     * width, with no padding and a transparent background.
     */
    private void showShareDialog() {
        mShareDialog.show();
        // 设置宽度为屏宽, 靠近屏幕底部。
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        mShareDialog.getWindow().setAttributes(lp);
    }

    /**
     * Builds the share sheet once per activity. Every share action uses mUrl, with mTopicTitle as
     * both title and description.
     */
    private void initShareDialog() {
        mShareDialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_share2, null);
        mShareDialog.setContentView(view);

        LinearLayout topicPoster = (LinearLayout) mShareDialog.findViewById(R.id.topic_poster);
        mShareDialog.findViewById(R.id.s_wechat).setOnClickListener(v -> {
            // With no cover image, the share happens at once and the sheet stays open. With an
            // image, Glide loads it at 200x200 and shares from the callback, while the sheet is
            // dismissed right away without waiting.
            if (mTopicImage == null || mTopicImage.isEmpty()) {
                ShareUtils.shareToWechat(mUrl, mTopicTitle, mTopicTitle);
            } else {
                Glide.with(this).load(mTopicImage).apply(new RequestOptions().override(200, 200)).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ShareUtils.shareToWechat(mUrl, mTopicTitle, mTopicTitle, resource);
                    }
                });
                mShareDialog.dismiss();
            }
        });
        mShareDialog.findViewById(R.id.s_pyq).setOnClickListener(v -> {
            if (mTopicImage == null || mTopicImage.isEmpty()) {
                ShareUtils.shareToWechatZone(mUrl, mTopicTitle, mTopicTitle);
            } else {
                Glide.with(this).load(mTopicImage).apply(new RequestOptions().override(200, 200)).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ShareUtils.shareToWechatZone(mUrl, mTopicTitle, mTopicTitle, resource);
                    }
                });
                mShareDialog.dismiss();
            }
        });
        // QQ gets the image URL itself rather than a loaded drawable.
        mShareDialog.findViewById(R.id.s_qq).setOnClickListener(v -> {
            ShareUtils.shareToQQ(mUrl, mTopicTitle, mTopicTitle, mTopicImage, this);
        });
        mShareDialog.findViewById(R.id.s_copy_link).setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("clip", mUrl));
            ToastUtils.showShort("复制成功");
            mShareDialog.dismiss();
        });
        // Two-step button: the first press builds and shows the poster, the second saves it.
        mShareDialog.findViewById(R.id.s_create_image).setOnClickListener(v -> {
            if (!mCreatedPoster) {
                mCreatedPoster = createPoster(topicPoster);
            } else {
                savePoster(topicPoster);
            }
        });
        // Closing the sheet puts the poster button back to "生成海报" and hides the poster by setting
        // its alpha to 0.
        mShareDialog.setOnDismissListener(dialog -> {
            ImageView createImage = (ImageView) mShareDialog.findViewById(R.id.s_create_image_iv);
            TextView createText = (TextView) mShareDialog.findViewById(R.id.s_create_text);
            createImage.setImageResource(R.drawable.create_image);
            createText.setText("生成海报");
            topicPoster.setAlpha(0F);
        });
    }

    /**
     * Renders the poster view as it is on screen to a bitmap and saves it. It then undoes
     * createPoster: button text and icon, alpha and the flag.
     */
    private void savePoster(LinearLayout topicPoster) {
        Bitmap topicBitmap = ImageUtils.view2Bitmap(topicPoster);
        Savephoto.saveToSDCard(this, topicBitmap);
        ToastUtils.showShort("保存成功");
        ImageView createImage = (ImageView) mShareDialog.findViewById(R.id.s_create_image_iv);
        TextView createText = (TextView) mShareDialog.findViewById(R.id.s_create_text);
        createImage.setImageResource(R.drawable.create_image);
        createText.setText("生成海报");
        topicPoster.setAlpha(0F);
        mCreatedPoster = false;
        mShareDialog.dismiss();
    }

    /**
     * Fills the poster with the cover image in two places, the title and a 500-pixel QR code of
     * mUrl. It fades the poster in over 600 ms and switches the button to save mode. It always
     * returns true, which becomes mCreatedPoster.
     */
    private boolean createPoster(View topicPoster) {
        ImageView ivImage = (ImageView) topicPoster.findViewById(R.id.iv_image);
        ImageView ivImage2 = (ImageView) topicPoster.findViewById(R.id.iv_image2);

        TextView tvTitle = (TextView) topicPoster.findViewById(R.id.tv_title);
        ImageView ivQr = (ImageView) topicPoster.findViewById(R.id.iv_qr);

        Bitmap qrBitmap = CodeUtils.createQRCode(mUrl, 500);

        // The cover may still be loading when the poster is saved; savePoster captures whatever is
        // drawn at that moment.
        GlideUtils.load(this, mTopicImage, ivImage);
        GlideUtils.load(this, mTopicImage, ivImage2);
        tvTitle.setText(mTopicTitle);
        ivQr.setImageBitmap(qrBitmap);

        ImageView createImage = (ImageView) mShareDialog.findViewById(R.id.s_create_image_iv);
        TextView createText = (TextView) mShareDialog.findViewById(R.id.s_create_text);
        topicPoster.animate().alpha(1F).setDuration(600).start();
        createImage.setImageResource(R.drawable.download2);
        createText.setText("保存海报");
        return true;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.TOP;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_topic;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int getStateBarStyle() {
        return STATE_BAR_STYLE_WHITE;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * The system back key also steps back through web history first, matching the header back
     * button.
     */
    @Override
    public void onBackPressed() {
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType currentNetwork) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * Lets BrowserLayout clear its web data when the screen closes; the null check covers a
     * destroy before initView ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWeb != null) {
            mWeb.clearCatch();
        }
    }

    @Override
    protected TopicPresenter registePresenter() {
        return new TopicPresenter(this, this);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    /**
     * Presenter callback. It stores the cover, title and external link for the share sheet and
     * poster; mUrl and the loaded page stay as initView set them.
     */
    @Override
    public void initTopic(TopicDetailInfoBean topicDetailInfoBean) {
        if (topicDetailInfoBean != null && topicDetailInfoBean.getTopicDetail() != null) {
            mTopicImage = topicDetailInfoBean.getTopicDetail().getCoverUrl();

            mTopicTitle = topicDetailInfoBean.getTopicDetail().getTitle();

            mTopicExternalUrl = topicDetailInfoBean.getTopicDetail().getExternalLink();
        }

    }

    @Override
    public void requestTopicFail(String errMsg) {

    }

    /**
     * Fetches the question groups for groupId and lets the user pick one through HomePagerAction.
     * The chosen id becomes goToQuestion's questionGroupId, and groupId becomes its
     * pkLibraryHeaderId. Failures show the server message or the error as a toast.
     */
    private void getToQuestion(final String groupTitle,final int groupId) {
        RequestQuestionGroupBean bean = new RequestQuestionGroupBean(1,1000);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance()
                .createWithHeader()
                .getQuestionGroup(groupId,RetrofitHelper.getInstance().createMapRequestBody(bean,true)),
                new RxSubscriber<QuestionGroupBean>(mContext) {
                    @Override
                    protected void _onNext(QuestionGroupBean questionGroupBean) {
                        if (questionGroupBean.isSuccess()) {
                            pagerAction.selectQuestionGroup(TopicActivity.this,
                                    questionGroupBean.getQuestionGroupList().getRecords(),
                                    (selectedId, libraryHeaderId, questionGroupName) ->
                                            goToQuestion(groupTitle,selectedId,groupId));
                        } else {
                            showToast(questionGroupBean.msg);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                    }
                }));
    }
    /**
     * Requires login. The question URL is formatted with the token, the question group id and the
     * header id in that order, then opened in WebActivity with the given title.
     */
    private void goToQuestion(final String title,final int questionGroupId,final int pkLibraryHeaderId) {
        if(!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        String userToken = UserController.getCurrentUserInfo().getToken();
        String url = String.format(SnapUrlConstant.getQuestionUrl(), userToken, questionGroupId,pkLibraryHeaderId);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_URL", url);
        bundle.putString("BUNDLE_KEY_TITLE", title);
        readyGo(WebActivity.class, bundle);
    }




}
