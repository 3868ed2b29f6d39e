/*
 * Shows one course's detail page: a video player on top, three tabbed fragments built from the
 * loaded course detail, and buttons for favoriting, choosing the course, commenting and sharing.
 * initViewsAndEvents sets up the player, binds the views, reads the course id and an optional
 * first video URL from the intent, and requests the detail. getCourseDetailSuccess stores the
 * result in classBean, which most later handlers check for null before acting. Chapter picks
 * arrive as EventBus events whose codes are offset by the course id, and player callbacks push the
 * numeric study state to the server through CourseDetailPresenter. Three presenters report back
 * through the implemented view callbacks, many of which are left empty.
 */
package com.pellanor.app.view.activity.school;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.updateuserclassBean;
import com.pellanor.app.model.bean.school.CourseStateResultBean;
import com.pellanor.app.model.bean.school.request.ChooseCourseReq;
import com.pellanor.app.model.bean.school.request.CourseDetailReq;
import com.pellanor.app.model.bean.school.response.CouresDetailBean;
import com.pellanor.app.model.bean.school.response.CourseCommentBean;
import com.pellanor.app.model.bean.school.response.CourseDirBean;
import com.pellanor.app.model.bean.school.response.CourseRelatedBean;
import com.pellanor.app.model.bean.version.VersionDetailBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.MainContract;
import com.pellanor.app.presenter.request.contract.school.CourseDetailContract;
import com.pellanor.app.presenter.request.contract.school.DealCourseDetailContract;
import com.pellanor.app.presenter.request.presenter.MainPresenter;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.presenter.request.presenter.school.CourseDetailPresenter;
import com.pellanor.app.presenter.request.presenter.school.DealCourseDetailPresenter;
import com.pellanor.app.view.activity.CommentActivity;
import com.pellanor.app.view.activity.mine.MyInfoActivity;
import com.pellanor.app.view.adapter.homepage.FragmentViewPagerAdapter;
import com.pellanor.app.view.fragment.school.ClassDetailFragment;
import com.pellanor.app.view.fragment.school.ClassListFragment;
import com.pellanor.app.view.fragment.school.ClassRelevantFragment;
import com.pellanor.app.view.widgets.customview.NoScrollViewPager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements three view contracts so that DealCourseDetailPresenter, CourseDetailPresenter and
 * MainPresenter can each call back into this one activity.
 */
public class ClassDetailActivity extends BaseMvpActivity implements DealCourseDetailContract.View, View.OnClickListener, CourseDetailContract.View, MainContract.View {
    public static final String TAG = ClassDetailActivity.class.getSimpleName();
    /**
     * Used in onEventComming as (course id + 202) * 8; the event with that code picks the first
     * chapter without starting playback.
     */
    public static final int AUTO_PLAY_FIRST = 202;
    /**
     * Added to the course id to form the event code for a chapter the user tapped, which starts
     * playback at once.
     */
    public static final int CLICK_COURSE_ITEM = 201;
    /**
     * Request code for opening MyInfoActivity from the choose button; onActivityResult matches it
     * to take back the edited user.
     */
    public static final int CODE_GET_USER = 101;
    public static final String KEY_CHAPTER_ID = "chapterid";
    public static final String KEY_COURSE_ID = "courseid";
    /**
     * Filled by String.format with the course id and then mVideoId, so course 7 with chapter 3
     * yields courseid=7 and chapterId=3, and before any chapter event the chapter value is -1.
     */
    public static final String SHARE_BASE_URL = "https://www.youthschool.example/baijiecourse?courseid=%d&chapterId=%d";
    /**
     * Loads the course detail and handles favorite and unfavorite; it is the presenter returned to
     * the base class.
     */
    private DealCourseDetailPresenter mPresenter;
    /**
     * Sends course selection, study-state updates and share reports.
     */
    private CourseDetailPresenter courseDetailPresenter;
    /**
     * Fetches the signed-in user's info on every onResume.
     */
    private MainPresenter mainPresenter;
    /**
     * Cleared and refilled with three new fragments each time the course detail loads.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private GeneralLabelAdapter mLabelAdapter;
    private RecyclerView mLabelRv;
    private NoScrollViewPager mViewPager;
    private ClassDetailFragment mClassDetailFragment;
    /**
     * Null until the first detail load creates it; its getCurrentTitle feeds share titles and
     * setClassReadEnd is called when a video plays to its end.
     */
    ClassListFragment mClassListFragment;
    private ClassRelevantFragment mClassRelevantFragment;
    private StandardGSYVideoPlayer mPlayer;
    private OrientationUtils orientationUtils;
    /**
     * Current video URL, first from the intent and later from chapter events; its value at detail
     * load is passed to the fragments as currentVideo.
     */
    private String mUrl;
    /**
     * Created in initPlayer and handed to the player as its cover; Glide fills it with the course
     * head image.
     */
    private ImageView mPlayerThumbImageView;
    private Button mChooseBtn;
    /**
     * Refreshed from the server on each resume or from MyInfoActivity's result; the choose button
     * needs a non-empty real name here.
     */
    private UserBean mUserBean;
    private boolean mIsPlaying;
    /**
     * Id of the current chapter, -1 until a chapter event sets it; it goes into share URLs and
     * study-state updates.
     */
    int mVideoId = -1;
    IWXAPI wxApi;
    private ImageView mBtnShare;
    /**
     * Share dialog built once in initShare and shown by the share button.
     */
    private Dialog dialog;
    private ImageView mImgFav;
    private TextView mCommentNumTv;
    /**
     * Returns the current chapter id, which is -1 until a chapter event has set it.
     */
    public int getVideoId() {
        return mVideoId;
    }

    private Tencent mTencent;
    /**
     * Builds the player's options once and binds them with build(mPlayer); it has to run before
     * initData, which calls setUp on mPlayer only if it is already set.
     */
    private void initPlayer() {
        mPlayer = (StandardGSYVideoPlayer) findViewById(R.id.video_container);
        orientationUtils = new OrientationUtils(ClassDetailActivity.this, mPlayer);
        // Rotation stays off until onPrepared turns it on, so the screen does not turn before a
        // video is ready.
        orientationUtils.setEnable(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        mPlayerThumbImageView = new ImageView(this);
        mPlayerThumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setThumbImageView(mPlayerThumbImageView)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);

                        // Starting playback moves a chosen course (0) into the studying state (1).
                        // It is skipped while not chosen (-1) and once finished (2), so a finished
                        // course never drops back to studying. The server call goes out with state
                        // value 1 and the current chapter id.
                        if (classBean != null && classBean.getIsCourseSelection() != -1 && classBean.getIsCourseSelection() != 2) {
                            // Runs on the UI thread so the local state change and the request
                            // happen on the thread where the rest of the activity uses classBean.
                            runOnUiThread(() -> {
                                classBean.setIsCourseSelection(1);
                                courseDetailPresenter.requestUpdateuserclass(new updateuserclassBean(classBean.getCourse().getId(), 1, mVideoId));
                            });
                        }
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            // Leaving fullscreen puts the orientation back to portrait.
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onComplete(String url, Object... objects) {
                        super.onComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                        Log.d("dbg12", "onClickStartError: " + url);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // When a video plays to its end, any chosen course (0, 1 or 2) is set to
                        // finished (2) and sent, so a studying course at 1 becomes 2; classBean
                        // being set means the detail has loaded, so mClassListFragment exists.
                        if (classBean != null && classBean.getIsCourseSelection() != -1) {
                            runOnUiThread(() -> {
                                mClassListFragment.setClassReadEnd();
                                classBean.setIsCourseSelection(2);
                                courseDetailPresenter.requestUpdateuserclass(new updateuserclassBean(classBean.getCourse().getId(), 2, mVideoId));
                            });
                        }
                    }
                }).setLockClickListener((view, lock) -> {
            if (orientationUtils != null) {
                //配合下方的onConfigurationChanged
                orientationUtils.setEnable(!lock);
            }
        }).build(mPlayer);

        // The fullscreen button first rotates to landscape through orientationUtils, then opens
        // the player's window fullscreen.
        mPlayer.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏
            orientationUtils.resolveByClick();
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            mPlayer.startWindowFullscreen(ClassDetailActivity.this, true, true);
        });
        // The player's own back button is hidden; left_iv handles leaving the page, and the start
        // icon is drawn at 70 percent size.
        mPlayer.getBackButton().setVisibility(View.GONE);
        mPlayer.getStartButton().setScaleX(0.7f);
        mPlayer.getStartButton().setScaleY(0.7f);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_class_detail;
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
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Binds the views and listeners; it runs before initData because the detail response writes
     * into mViewPager, mImgFav, mCommentNumTv and mChooseBtn.
     */
    private void initView() {
        mCommentNumTv = (TextView) findViewById(R.id.comment_num);
        mLabelRv = (RecyclerView) findViewById(R.id.tab_class_detail);
        mViewPager = (NoScrollViewPager) findViewById(R.id.class_detail_pager);
        mImgFav = (ImageView) findViewById(R.id.img_fav);
        left_iv = (ImageView) findViewById(R.id.left_iv);
        left_iv.setOnClickListener(this);
        mBtnShare = (ImageView) findViewById(R.id.btn_share);
        mChooseBtn = (Button) findViewById(R.id.btn_choose_class);
        mChooseBtn.setOnClickListener(this);
        ((ConstraintLayout) findViewById(R.id.ll_comment)).setOnClickListener(this);

        // Debounced to one tap per 800 ms so a quick double tap does not send both a collect and a
        // cancel. The choice follows classBean's collect flag, which flips only in the success
        // callbacks.
        ClickUtils.applyGlobalDebouncing(mImgFav, 800, v -> {
            if (!UserController.isLogin()) {
                showGoLogin();
                return;
            }
            if (classBean == null) {
                return;
            }
            if (classBean.isIsCourseCollect()) {
                mPresenter.cancelCollectCourse(new CourseDetailReq(classBean.getCourse().getId()));
            } else {
                mPresenter.collectCourse(new CourseDetailReq(classBean.getCourse().getId()));
            }
        });


    }

    /**
     * Reads the course id and an optional video URL; with a URL the player is prepared at once,
     * before the detail arrives, and the detail request is sent in every case.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, and the detail request then goes out for course id 0.
            mCourseId = intent.getIntExtra("key_school_course_id", 0);
            mUrl = intent.getStringExtra("key_school_course_url");
            LogUtils.d(mCourseId, mUrl);
            if (!TextUtils.isEmpty(mUrl) && mPlayer != null) {
                mPlayer.setUp(mUrl, true, "");
            }
        }
        mPresenter.requestCourseDetail(new CourseDetailReq(mCourseId));
    }

    /**
     * Course id from the intent, used for detail reloads, share URLs, the comment page and share
     * reports; event codes are built from classBean's course id instead.
     */
    int mCourseId;

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initPlayer();
        ImmersionBar.with(this)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
        initView();
        initData();
        initEvent();

        initShare();
    }

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new DealCourseDetailPresenter(this, this);
        courseDetailPresenter = new CourseDetailPresenter(mContext, this);
        mainPresenter = new MainPresenter(this, this);
        return mPresenter;
    }

    @Override
    public void getMyInfoSuccess(UserBean bean) {
        mUserBean = bean;
    }

    @Override
    public void getMyInfoFail(String message) {

    }

    @Override
    public void getMyInfo2Success(UserBean2 bean) {

    }

    @Override
    public void getMyInfo2Fail(String message) {

    }

    private void initEvent() {
        mBtnShare.setOnClickListener(this);
    }

    /**
     * Creates the WeChat API and Tencent instances and builds the share dialog once. Each share
     * target except copy returns early while classBean is null, and each option reports the share
     * with awareShareInfo and closes the dialog.
     */
    private void initShare() {
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        //第一个参数id为申请的appid，第二个参数为上下文的参数，一般为当前activity的上下文。
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        dialog = new Dialog(this);
        View v = View.inflate(this, R.layout.dialog_share, null);
        dialog.setContentView(v);

        View qx = dialog.findViewById(R.id.tv_qx);
        View ll_wx = dialog.findViewById(R.id.ll_wx);
        View ll_wx_pyq = dialog.findViewById(R.id.ll_wx_pyq);
        View ll_qq = dialog.findViewById(R.id.ll_qq);
        View ll_qq_kj = dialog.findViewById(R.id.ll_qq_kj);
        View ll_copey = dialog.findViewById(R.id.ll_copey);

        qx.setOnClickListener(v1 -> dialog.dismiss());
        ll_wx.setOnClickListener(v12 -> {
            if (classBean == null) return;
            // Loads the course head image at 200 by 200 and, once it is ready, shares a
            // mini-program card built from the share URL, a page path carrying the course id, and
            // a title of course title, " : " and the current chapter title.
            Glide.with(this).load(classBean.getCourse().getHeadImg()).apply(new RequestOptions().override(200, 200)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    String title = classBean.getCourse().getTitle() + " : " + mClassListFragment.getCurrentTitle();
                    String desc = classBean.getCourse().getDescription();
                    ShareUtils.shareToWechatMiniProgram(
                            String.format(SHARE_BASE_URL, mCourseId, mVideoId),
                            String.format("packageShaonianzhi/pages/course/courseDetail?id=%d", mCourseId),
                            title,
                            desc,
                            resource
                    );
                }
            });

            // The share is reported and the dialog closed right away, without waiting for the
            // image load to finish.
            courseDetailPresenter.awareShareInfo(mCourseId);
            dialog.dismiss();
        });
        // Shares to the WeChat timeline as a web page whose link is getShareUrl, with the same
        // title and description as the friend share.
        ll_wx_pyq.setOnClickListener(v13 -> {
            if (classBean == null) return;
            Glide.with(this).load(classBean.getCourse().getHeadImg()).apply(new RequestOptions().override(200, 200)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    //初始化一个WXWebpageObject对象，填写url
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = getShareUrl();
                    //用WXWebpageObject对象初始化一个WXMediaMessage对象
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = classBean.getCourse().getTitle() + " : " + mClassListFragment.getCurrentTitle();
                    msg.description = classBean.getCourse().getDescription();
                    // The thumbnail is the bitmap from the loaded drawable, passed through
                    // ShareUtils.compressBitmap before being set on the message.
                    Bitmap bmp = ((BitmapDrawable) resource).getBitmap();
                    ShareUtils.compressBitmap(bmp);
                    //将缩略图设置到WXWebpageObject中
                    msg.setThumbImage(bmp);
                    //构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";// transaction字段用于唯一标识一个请求
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline; // 发送到微信朋友圈
                    // 调用api接口，发送数据到微信
                    wxApi.sendReq(req);
                }
            });

            courseDetailPresenter.awareShareInfo(mCourseId);
            dialog.dismiss();
        });
        // The QQ share passes the head image URL straight to the SDK, so no image is loaded first.
        ll_qq.setOnClickListener(v14 -> {
            if (classBean == null) return;
            final Bundle params = new Bundle();
            params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString("title", classBean.getCourse().getTitle() + " : " + mClassListFragment.getCurrentTitle());
            params.putString("summary", classBean.getCourse().getDescription());
            params.putString("imageUrl", classBean.getCourse().getHeadImg());
            params.putString("appName", "示例学堂");
            //这条分享消息被好友点击后的跳转URL。
            params.putString("targetUrl", getShareUrl());
            mTencent.shareToQQ(ClassDetailActivity.this, params, loginListener);

            courseDetailPresenter.awareShareInfo(mCourseId);
            dialog.dismiss();
        });
        // The Qzone share uses the image-text type, which takes its image URLs as a list, here
        // holding only the head image.
        ll_qq_kj.setOnClickListener(v15 -> {
            if (classBean == null) return;
            final Bundle params = new Bundle();
//声明要分享的内容类型是图文消息
            params.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString("title", classBean.getCourse().getTitle() + " : " + mClassListFragment.getCurrentTitle());
            params.putString("summary", classBean.getCourse().getDescription());
            params.putString("appName", "示例学堂");
//这条分享消息被好友点击后的跳转URL。
            params.putString("targetUrl", getShareUrl());
//分享图片的URL或者本地路径
            ArrayList<String> imgUrlList = new ArrayList<String>();
            imgUrlList.add(classBean.getCourse().getHeadImg());
            params.putStringArrayList("imageUrl", imgUrlList);

            mTencent.shareToQzone(this, params, loginListener);
            courseDetailPresenter.awareShareInfo(mCourseId);
            dialog.dismiss();
        });
        // Copying needs no classBean, since the share URL is built only from mCourseId and
        // mVideoId.
        ll_copey.setOnClickListener(v16 -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            //clipData是剪切板中的信息
            ClipData clipData = ClipData.newPlainText("clip", getShareUrl());
            //setPrimaryClip将当前剪切板中的内容替换为clipData的内容
            clipboard.setPrimaryClip(clipData);
            ToastUtils.showShort("复制成功");
            courseDetailPresenter.awareShareInfo(mCourseId);
            dialog.dismiss();
        });
    }

    /**
     * Formats SHARE_BASE_URL with mCourseId and mVideoId and logs the result; course 7 before any
     * chapter event gives courseid=7 and chapterId=-1.
     */
    final String getShareUrl() {
        final String url = String.format(SHARE_BASE_URL, mCourseId, mVideoId);
        Log.d(TAG, "getShareUrl: " + url);
        return url;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event codes are offset by the current course id, so events meant for another course's
        // page are ignored. For course id 7, a clicked chapter arrives as 7 + 201 = 208, the plain
        // replay code as 7 + 2 = 9, and the auto-play-first code as (7 + 202) * 8 = 1672. Senders
        // must build codes with the same formulas.
        // Before the detail has loaded there is no course id, so only the reload code 999 applies.
        if (classBean == null) {
            if (eventCenter.getEventCode() == 999) {
                mPresenter.requestCourseDetail(new CourseDetailReq(mCourseId));
            }
            return;
        }
        // A tapped chapter replaces both URL and chapter id, reloads the cover, and starts
        // playback at once; each branch casts the event data to ClassinfoBean, so senders must
        // attach one.
        if (eventCenter.getEventCode() == (classBean.getCourse().getId() + CLICK_COURSE_ITEM)) {
            CourseDirBean.ClassinfoBean classinfoBean = (CourseDirBean.ClassinfoBean) eventCenter.getData();
            mUrl = classinfoBean.getVideoUrl();
            mVideoId = classinfoBean.getId();
            mPlayer.setUp(mUrl, true, "");
            GlideUtils.load(ClassDetailActivity.this, classBean.getCourse().getHeadImg(), mPlayerThumbImageView, R.color.black);
            mPlayer.startPlayLogic();
        } else if (eventCenter.getEventCode() == (classBean.getCourse().getId() + 2)) {
            CourseDirBean.ClassinfoBean classinfoBean = (CourseDirBean.ClassinfoBean) eventCenter.getData();
            mUrl = classinfoBean.getVideoUrl();
            mPlayer.setUp(mUrl, true, "");
            GlideUtils.load(ClassDetailActivity.this, classBean.getCourse().getHeadImg(), mPlayerThumbImageView, R.color.black);
            mPlayer.startPlayLogic();
        } else if (
                eventCenter.getEventCode() == (classBean.getCourse().getId() + AUTO_PLAY_FIRST) * 8
        ) {
            CourseDirBean.ClassinfoBean classinfoBean = (CourseDirBean.ClassinfoBean) eventCenter.getData();
            mVideoId = classinfoBean.getId();
            if (TextUtils.isEmpty(mUrl)) {
                mUrl = classinfoBean.getVideoUrl();
                mPlayer.setUp(mUrl, true, "");
                GlideUtils.load(ClassDetailActivity.this, classBean.getCourse().getHeadImg(), mPlayerThumbImageView, R.color.black);
            }
        } else if (eventCenter.getEventCode() == 999) {
            mPresenter.requestCourseDetail(new CourseDetailReq(mCourseId));
        }
    }

    /**
     * Loaded course detail; null until the first successful response, and most handlers return
     * early while it is null.
     */
    CouresDetailBean classBean;

    @Override
    public void getCourseDetailSuccess(CouresDetailBean bean) {
        if (bean != null) {
            classBean = bean;
            GlideUtils.load(ClassDetailActivity.this, classBean.getCourse().getHeadImg(), mPlayerThumbImageView, R.color.black);
            mClassDetailFragment = new ClassDetailFragment();
            mClassListFragment = new ClassListFragment();
            mClassRelevantFragment = new ClassRelevantFragment();
            mFragments.clear();
            mFragments.add(mClassDetailFragment);
            mFragments.add(mClassListFragment);
            mFragments.add(mClassRelevantFragment);
            Bundle b = new Bundle();
            // One Bundle object is shared as the arguments of all three fragments.
            b.putSerializable("bean", classBean);
            b.putString("currentVideo", mUrl);
            for (int i = 0; i < mFragments.size(); i++) {
                Fragment fragment = mFragments.get(i);
                fragment.setArguments(b);
            }
            // With three pages, a limit of 2 keeps every page alive whichever one is shown.
            mViewPager.setOffscreenPageLimit(2);
            FragmentViewPagerAdapter vpAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mFragments, null);
            mViewPager.setAdapter(vpAdapter);
            initTabLayout();
            if (classBean.isIsCourseCollect()) {
                mImgFav.setImageResource(R.drawable.star_selected_icon);
                mImgFav.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FB4830")));
            } else {
                mImgFav.setImageResource(R.drawable.star_icon);
                mImgFav.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            }
            int num = classBean.getCourse().getComnum();
            // Counts above 999 show "999+", zero hides the badge but keeps its space, and any
            // other count shows as is; 1200 shows "999+" and 35 shows "35".
            if (num > 999) {
                mCommentNumTv.setVisibility(View.VISIBLE);
                mCommentNumTv.setText("999+");
            } else if (num == 0) {
                mCommentNumTv.setVisibility(View.INVISIBLE);
            } else {
                mCommentNumTv.setVisibility(View.VISIBLE);
                mCommentNumTv.setText(String.valueOf(num));
            }
            // States 0, 1 and 2 get the same gray style with their own label; -1 leaves the button
            // as the layout drew it.
            if (bean.getIsCourseSelection() == 0) {
                mChooseBtn.setBackground(getResources().getDrawable(R.drawable.shape_event_sign_up_normal));
                mChooseBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
                mChooseBtn.setTextColor(getResources().getColor(R.color.white));
                mChooseBtn.setText("已选课");
            }
            if (bean.getIsCourseSelection() == 1) {
                mChooseBtn.setBackground(getResources().getDrawable(R.drawable.shape_event_sign_up_normal));
                mChooseBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
                mChooseBtn.setTextColor(getResources().getColor(R.color.white));
                mChooseBtn.setText("学习中");
            }
            if (bean.getIsCourseSelection() == 2) {
                mChooseBtn.setBackground(getResources().getDrawable(R.drawable.shape_event_sign_up_normal));
                mChooseBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
                mChooseBtn.setTextColor(getResources().getColor(R.color.white));
                mChooseBtn.setText("学习完成");
            }

        }
    }

    @Override
    public void getCourseDetailFail(String message) {

    }

    /**
     * Builds one tab label per entry of the class_detail_tabs array; each label carries its array
     * index, which is used directly as the pager page when selected.
     */
    private void initTabLayout() {
        mLabelAdapter = new GeneralLabelAdapter(mLabelRv);
        List<GeneralLabelAdapter.Label> labels = new ArrayList<>();
        String[] tabTitles = mContext.getResources().getStringArray(R.array.class_detail_tabs);
        for (int i = 0; i < tabTitles.length; i++) {
            labels.add(new GeneralLabelAdapter.Label(tabTitles[i], i));
        }
        mLabelAdapter.setLabels(labels);
        mLabelRv.setLayoutManager(mLabelAdapter.getDefaultLayoutManager(this));
        mLabelRv.setAdapter(mLabelAdapter);
        mLabelAdapter.setLabelSelectedListener((label, position) -> {
            mViewPager.setCurrentItem(position);
        });
        // Opens on the first page after every detail load.
        mViewPager.setCurrentItem(0);
    }


    @Override
    public void getCourseDirectorySuccess(List<CourseDirBean> bean) {

    }

    @Override
    public void getCourseDirectoryFail(String message) {

    }

    @Override
    public void getCourseCommentsSuccess(List<CourseCommentBean> bean) {

    }

    @Override
    public void getCourseCommentsFail(String message) {

    }

    @Override
    public void sendCourseCommentsSuccess(Boolean result) {
        if (result) {
            ToastUtils.showShort("评论发布成功！");
        }
        EventCenter<Integer> eventCenter = new EventCenter<>(504);
        EventBus.getDefault().post(eventCenter);
    }

    @Override
    public void sendCourseCommentsFail(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void ChooseCourseSuccess(Boolean result) {
        mChooseBtn.setBackground(getResources().getDrawable(R.drawable.shape_event_sign_up_normal));
        mChooseBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
        mChooseBtn.setTextColor(getResources().getColor(R.color.white));
        mChooseBtn.setText("已选课");
        classBean.setIsCourseSelection(0);
        if (mIsPlaying) {
            classBean.setIsCourseSelection(1);
            courseDetailPresenter.requestUpdateuserclass(new updateuserclassBean(classBean.getCourse().getId(), 1, mVideoId));
        }
    }

    @Override
    public void ChooseCourseFail(String message) {

    }

    @Override
    public void updateuserclassSuccess(CourseStateResultBean result) {
        boolean finished = result.isFinish();//true 已完成 false 未完成
        if (finished) {
            if (classBean.getIsCourseSelection() == 2) {
                mChooseBtn.setBackground(getResources().getDrawable(R.drawable.shape_event_sign_up_normal));
                mChooseBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
                mChooseBtn.setTextColor(getResources().getColor(R.color.white));
                mChooseBtn.setText(com.pellanor.app.R.string.study_state_done);
                // isCert 0 gives the plain done toast; any other value gives the toast with the
                // certificate message.
                if (classBean.getCourse().getIsCert() == 0) {
                    ToastUtils.showShort(R.string.study_state_done);
                } else {
                    ToastUtils.showShort(R.string.study_state_done_and_has_cert);
                }
            }
        } else {
            if (classBean.getIsCourseSelection() == 0) {
                mChooseBtn.setBackground(getResources().getDrawable(R.drawable.shape_event_sign_up_normal));
                mChooseBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
                mChooseBtn.setTextColor(getResources().getColor(R.color.white));
                mChooseBtn.setText(R.string.study_state_choose_course);
            }
            if (classBean.getIsCourseSelection() == 1) {
                mChooseBtn.setBackground(getResources().getDrawable(R.drawable.shape_event_sign_up_normal));
                mChooseBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#999999")));
                mChooseBtn.setTextColor(getResources().getColor(R.color.white));
                mChooseBtn.setText(R.string.study_state_doing);
            }
        }
    }

    @Override
    public void updateuserclassFail(String message) {

    }

    @Override
    public void collectCourseSuccess(Boolean result) {
        if (result) {
            mImgFav.setImageResource(R.drawable.star_selected_icon);
            mImgFav.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FB4830")));
            classBean.setIsCourseCollect(true);
        }
    }

    @Override
    public void collectCourseFail(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void cancelCollectCourseSuccess(Boolean result) {
        if (result) {
            mImgFav.setImageResource(R.drawable.star_icon);
            mImgFav.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            classBean.setIsCourseCollect(false);
        }
    }

    @Override
    public void cancelCollectCourseFail(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                dialog.show();
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
                dialogWindow.setAttributes(lp);
                dialogWindow.getDecorView().setBackgroundColor(android.graphics.Color.TRANSPARENT);
                dialog.getWindow().setAttributes(lp);
                break;
            // Choosing needs a login and a non-empty real name; without a name MyInfoActivity
            // opens with the current user, which may be null. The request goes out only from state
            // -1, with the course id also given as the last class id.
            case R.id.btn_choose_class:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    break;
                }
                if (mUserBean == null || mUserBean.getRealName() == null || "".equals(mUserBean.getRealName())) {
                    Toast.makeText(this, "需完善用户资料", Toast.LENGTH_SHORT).show();
                    Bundle b = new Bundle();
                    b.putSerializable("UserInfo", mUserBean);
                    readyGoForResult(MyInfoActivity.class, CODE_GET_USER, b);
                } else {
                    if (classBean == null) {
                        break;
                    }
                    if (classBean.getIsCourseSelection() == -1) {
                        ChooseCourseReq req = new ChooseCourseReq();
                        req.setCourseid(classBean.getCourse().getId());
                        req.setLastclassid(classBean.getCourse().getId());
                        req.setLearnlength(12);
                        courseDetailPresenter.requestChooseCourse(req);
                    }

                }

                break;
            // Opens the comment page for this course with the course comment type.
            case R.id.ll_comment: {
                Bundle b = new Bundle();
                b.putInt("id", mCourseId);
                b.putInt("key", CommentActivity.TYPE_COURSE);
                readyGo(CommentActivity.class, b);
                break;
            }
            case R.id.left_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_GET_USER:
                    mUserBean = (UserBean) data.getSerializableExtra("key_user_bean");
                    break;
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void bindPlatformAccountSuccess() {

    }

    @Override
    public void bindPlatformAccountFailed(String error) {

    }

    @Override
    public void liftPlatformAccountSuccess() {

    }

    @Override
    public void liftPlatformAccountFailed(String error) {

    }

    @Override
    public void getNewAppVersionSuccess(VersionDetailBean result) {

    }

    @Override
    public void getNewAppVersionFail(String message) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mainPresenter.requestMyInfo(new RequestEmptyBean());
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.getCurrentPlayer().onVideoPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void getFocusUserSuccess(boolean result) {

    }

    @Override
    public void getFocusUserFail(String message) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean result) {

    }

    @Override
    public void focusOrganizationFail(String message) {

    }

    @Override
    public void getRelatedCourseSuccess(CourseRelatedBean bean) {

    }

    @Override
    public void getRelatedCourseFail(String message) {

    }

    @Override
    public void getContributeListSuccess(UserHomeContributeListBean bean) {

    }

    @Override
    public void getContributeListFail(String message) {

    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean result) {

    }

    @Override
    public void getCircleListFail(String message) {

    }
}
