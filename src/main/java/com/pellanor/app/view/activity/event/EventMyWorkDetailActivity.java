/*
 * Shows the detail screen for one contest entry. It loads the entry by the id passed in the
 * intent, lays out its text, video or image gallery, and lets the user vote for it or share it.
 * Loading starts in initViewsAndEvents through detailPresenter, and
 * requestContributionDetailSuccess stores the returned bean in voteBean. The vote button, the
 * share button and every share-sheet handler read that field, and until it is set the vote and
 * share actions return early. Votes go through the separate EventListEntriesPresenter, whose
 * result either shows a prompt and raises the displayed tally or asks for a captcha and then
 * retries. A GSY video player paired with OrientationUtils plays video, and the lifecycle
 * overrides pause, resume and release it.
 */
package com.pellanor.app.view.activity.event;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ContributionChannelAndStatusBean;
import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean2;
import com.pellanor.app.model.bean.api.getinfo.EventWorkDetailBean;
import com.pellanor.app.model.bean.api.getinfo.RankListBean;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RequestEventToVoteBean;
import com.pellanor.app.model.bean.event.VoteResultBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.EventListEntriesContract;
import com.pellanor.app.presenter.request.contract.EventWorkDetailContract;
import com.pellanor.app.presenter.request.presenter.EventListEntriesPresenter;
import com.pellanor.app.presenter.request.presenter.school.EventWorkDetailPresenter;
import com.pellanor.app.view.widgets.PhotoViewActivity;
import com.pellanor.app.view.widgets.TCaptchaHelper;
import com.pellanor.app.view.widgets.dialog.VotePromptDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventMyWorkDetailActivity extends BaseMvpActivity
        implements View.OnClickListener,
        EventWorkDetailContract.View,
        EventListEntriesContract.View {

    private TextView tvTitle;
    private TextView tvUserName;
    private TextView tvTickets;
    private TextView tvNum;
    private TextView tvContent;
    private StandardGSYVideoPlayer mPlayer;
    private ImageView head;
    private ImageView mPlayerThumbImageView;
    private TextView mIsPromotionTv;

    /**
     * Shared by the player callbacks, the fullscreen button, onConfigurationChanged and
     * onBackPressed, so every rotation decision goes through this one object; each use except the
     * fullscreen button checks it for null first.
     */
    private OrientationUtils orientationUtils;

    private EventWorkDetailPresenter detailPresenter;
    /**
     * Entry id from the intent extra "infoId", or -1 when the extra is absent. It is sent as the
     * detail request and used as the contributeId in share links, while votes use the id from the
     * loaded bean instead.
     */
    private int infoId;
    private Banner headB;
    /**
     * Bottom share sheet built once in initViewsAndEvents and reused. Its platform buttons only
     * get listeners inside requestContributionDetailSuccess.
     */
    private Dialog dialog;
    private TextView tvTicketsTitle;
    private RelativeLayout rl_video_box;
    /**
     * Intent flag that decides whether the vote button can ever become active; when false,
     * initVoteButton shows the "round cannot be voted on" label whatever the vote-time state.
     */
    private boolean canVote;
    private Button btnSubmit;
    //QQ
    private Tencent mTencent;
    private IWXAPI wxApi;
    /**
     * Shown after a successful vote; its dismiss listener undoes the dimming that getToVoteSuccess
     * applies.
     */
    private VotePromptDialog votePromptDialog;
    /**
     * Daily vote limit passed by the caller as "MaxTPNum", shown only in the success prompt; if
     * the extra is missing the prompt reads -1.
     */
    private int mMaxVotes;
    /**
     * Format string with two %d slots, filled by ShareUtils.getShareUrl with infoId and the
     * current user id (0 when logged out).
     */
    public static final String SHARE_URL = "https://share.example/vote_share?contributeId=%d&userId=%d";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_work_details;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The base setup runs first; the chain below then depends on order: initView must assign
        // btnSubmit before initEvent attaches the click listener, and detailPresenter must already
        // exist from registePresenter before the detail request is sent.
        super.initViewsAndEvents();
        ImmersionBar.with(this).
                statusBarDarkFont(true).statusBarColor(R.color.white).
                navigationBarDarkIcon(true).navigationBarColor(R.color.white).
                fitsSystemWindows(true)
                .init();

        initView();
        initPlayer();
        initEvent();
        // Asynchronous load of the entry; the answer arrives in requestContributionDetailSuccess
        // or requestContributionDetailFail.
        detailPresenter.requestContributionDetail(new RequestEventToVoteBean(infoId));

        // Creates and registers the WeChat API handle and creates the QQ instance; the share calls
        // themselves go through ShareUtils in the share-sheet listeners.
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        dialog = new Dialog(this);
        View inflate = View.inflate(this, R.layout.dialog_share, null);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        // Only the cancel button is wired here; the platform buttons need voteBean, so they are
        // wired once the details load.
        View cancelBtn = dialog.findViewById(R.id.tv_qx);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The prompt's own button just closes it, which in turn fires the dismiss listener below.
        votePromptDialog = new VotePromptDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                votePromptDialog.dismiss();
            }
        });
        votePromptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Restores the brightness that getToVoteSuccess dims with closeLight, so every
                // vote prompt leaves the screen as it found it.
                openLight();
            }
        });
    }

    private void initPlayer() {
        // Looks up the same view initView already assigned, so the player field is set whichever
        // method runs first.
        mPlayer = findViewById(R.id.vv_event_my_work_detail);
        orientationUtils = new OrientationUtils(this, mPlayer);
        // Rotation stays off until onPrepared turns it on, so tilting the phone before the video
        // is ready does not switch to fullscreen.
        orientationUtils.setEnable(false);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // The thumbnail view is kept in a field because requestContributionDetailSuccess loads the
        // cover image into it later, after the player is built.
        mPlayerThumbImageView = new ImageView(this);
        ImageView thumbImageView = mPlayerThumbImageView;
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setThumbImageView(thumbImageView)
                .setVideoAllCallBack(new GSYSampleCallBack() {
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
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener((view, isLock) -> {
            // Locking the fullscreen controls also freezes automatic rotation, and unlocking
            // restores it.
            if (orientationUtils != null) {
                //配合下方的onConfigurationChanged
                orientationUtils.setEnable(!isLock);
            }
        }).build(mPlayer);
        // Replaces the player's default fullscreen handling: it first forces landscape through
        // OrientationUtils, then opens the player in window fullscreen.
        mPlayer.getFullscreenButton().setOnClickListener(view -> {
            //直接横屏
            orientationUtils.resolveByClick();
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            mPlayer.startWindowFullscreen(this, true, true);
        });
        // The player's own back arrow is hidden because the page has its own back_iv button.
        mPlayer.getBackButton().setVisibility(View.GONE);
        // Shrinks the play button to 70% of its size in both directions.
        mPlayer.getStartButton().setScaleX(0.7f);
        mPlayer.getStartButton().setScaleY(0.7f);
    }

    private void initEvent() {
        btnSubmit.setOnClickListener(this);
    }

    private void initView() {
        // Caches every view the detail callback fills in; this must run before initEvent and
        // before any detail result arrives.
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.share_iv).setOnClickListener(this);
        bottomLayout = findViewById(R.id.ll_event_my_work_bottom);
        btnSubmit = findViewById(R.id.btn_event_my_work_detail_submit);
        head = findViewById(R.id.iv_event_my_work_detail);
        mPlayer = findViewById(R.id.vv_event_my_work_detail);
        headB = findViewById(R.id.b_event_my_work_detail);
        tvTitle = findViewById(R.id.tv_my_work_detail_title);
        tvUserName = findViewById(R.id.tv_my_work_detail_name);
        mIsPromotionTv = findViewById(R.id.is_promotion);
        tvTickets = findViewById(R.id.tv_my_work_detail_ticket_num);
        tvTicketsTitle = findViewById(R.id.ticket);
        tvNum = findViewById(R.id.tv_my_work_detail_number);
        tvContent = findViewById(R.id.tv_my_work_detail_content);
        rl_video_box = findViewById(R.id.rl_video_box);
    }

    @Override
    protected BasePresenter registePresenter() {
        // Creates both presenters as side effects and returns null. detailPresenter loads details
        // and awards share points, and mPresenter sends votes.
        detailPresenter = new EventWorkDetailPresenter(mContext, this);
        mPresenter = new EventListEntriesPresenter(mContext, this);

        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the launch options with fallbacks: voting off, id -1 and limit -1 when the caller
        // leaves them out.
        canVote = extras.getBoolean("key_event_my_work_need_ticket", false);
        infoId = extras.getInt("infoId", -1);
        mMaxVotes = extras.getInt("MaxTPNum", -1);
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    public void getContributionChannelAndStatusSuccess(List<ContributionChannelAndStatusBean> bean) {

    }

    @Override
    public void getContributionChannelAndStatusFail(String msg) {

    }

    //相关详情
    private EventWorkDetailBean voteBean;
    private LinearLayout bottomLayout;
    /**
     * Typed reference to the list-entries presenter, used here only for requestEventToVote; its
     * callbacks land in getToVoteSuccess and getToVoteFail.
     */
    private EventListEntriesPresenter mPresenter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_event_my_work_detail_submit:
                voteAction();
                break;
            case R.id.share_iv:
                // Without loaded details the share handlers have nothing to share and are not yet
                // attached, so the sheet is not opened.
                if (voteBean == null) {
                    return;
                }
                dialog.show();
                // The window is styled after show(): bottom gravity, no decor padding, full screen
                // width and a transparent background, so the dialog layout appears as a sheet
                // docked to the bottom edge.
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attributes);
                window.getDecorView().

                        setBackgroundColor(0x00000000);

                dialog.getWindow().

                        setAttributes(attributes);
                break;

        }

    }

    /**
     * Shared by the vote button and the captcha callback. It does nothing before details load,
     * sends logged-out users to login, and otherwise votes using the id from the loaded bean
     * rather than the intent's infoId.
     */
    private void voteAction() {
        if (voteBean == null) {
            return;
        }
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        RequestEventToVoteBean voteBean = new RequestEventToVoteBean(this.voteBean.getId());
        mPresenter.requestEventToVote(voteBean);
    }

    @Override
    public void requestContributionDetailSuccess(EventWorkDetailBean voteBean) {
        if (voteBean == null) {
            return;
        }
        this.voteBean = voteBean;
        tvTitle.setText(voteBean.getTitle());
        tvUserName.setText(voteBean.getUserName());
        tvTickets.setText(String.valueOf(voteBean.getVotes()));
        tvTicketsTitle.setText("票");
        // The row number is shown as a display index, for example "序号 7".
        tvNum.setText("序号 " + this.voteBean.getRowno());

        List<EventWorkDetailBean.ContributeFileBean> contributeFile = voteBean.getContributeFile();

        if (contributeFile.size() > 0) {
            //文本
            if (contributeFile.get(0).getType() == 1) {
                tvContent.setText(contributeFile.get(0).getContent());

                tvContent.setEllipsize(TextUtils.TruncateAt.END);//显示为末尾的省略号

                // Without a cover URL the image view is hidden, although its click handler below
                // is still attached.
                if (TextUtils.isEmpty(voteBean.getImgUrl())) {
                    head.setVisibility(View.GONE);
                } else {
                    Glide.with(mContext).load(voteBean.getImgUrl()).into(head);
                }
                // Tapping the cover opens PhotoViewActivity with a one-item list holding the cover
                // URL.
                head.setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    ArrayList<String> imgList = new ArrayList<>();
                    imgList.add(voteBean.getImgUrl());
                    intent.putExtra("type", 1);
                    intent.putExtra("isShow", false);
                    intent.putExtra("dataId", -1);
                    intent.putStringArrayListExtra("imgList", imgList);
                    mContext.startActivity(intent);

                });
                mPlayer.setVisibility(View.GONE);
                rl_video_box.setVisibility(View.GONE);
                headB.setVisibility(View.GONE);
            }
            //视频
            if (contributeFile.get(0).getType() == 2) {
                head.setVisibility(View.GONE);
                mPlayer.setVisibility(View.VISIBLE);
                rl_video_box.setVisibility(View.VISIBLE);
                headB.setVisibility(View.GONE);
                // Loads the first file's URL, uses the entry's cover as the thumbnail and starts
                // playback at once; onPrepared then enables rotation.
                mPlayer.setUp(contributeFile.get(0).getUrl(), true, "");
                Glide.with(this).load(this.voteBean.getImgUrl()).into(mPlayerThumbImageView);
                mPlayer.startPlayLogic();
                tvContent.setText(contributeFile.get(0).getContent());
                tvContent.setEllipsize(TextUtils.TruncateAt.END);
            }
            //图片
            if (contributeFile.get(0).getType() == 3) {
                // Every file's URL goes into the gallery, not just the first one; for example,
                // three files show three slides.
                ArrayList<String> imgList = new ArrayList<>();
                for (int i = 0; i < contributeFile.size(); i++) {
                    imgList.add(contributeFile.get(i).getUrl());
                }

                head.setVisibility(View.GONE);
                mPlayer.setVisibility(View.GONE);
                rl_video_box.setVisibility(View.GONE);
                tvContent.setText(contributeFile.get(0).getContent());
                tvContent.setEllipsize(TextUtils.TruncateAt.END);
                headB.setVisibility(View.VISIBLE);
                // The gallery auto-advances every 2000 ms. Tapping a slide opens the full-size
                // viewer at that slide's position; for example, tapping the second slide passes
                // imgPosition 1 with the whole list.
                headB
                        .setImageLoader(new MyLoader())
                        .setImages(imgList)
                        .setIndicatorGravity(BannerConfig.CENTER)
                        .setDelayTime(2000)
                        .isAutoPlay(true)
                        .setBannerAnimation(Transformer.Default)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("isShow", false);
                                intent.putExtra("dataId", -1);
                                intent.putExtra("imgPosition",  position);
                                intent.putStringArrayListExtra("imgList", imgList);
                                mContext.startActivity(intent);
                            }
                        })
                        .start();
            }
        }
        //晋级状态：1-已晋级，2-未晋级，3-未通过审核
        int rankStatus = voteBean.getRankStatus();

        // Status 1 shows an orange "promoted" label and 2 a grey "not promoted" label, and both
        // leave voting to the time and intent rules. Status 3 marks a failed review, which forces
        // the button off. Any other value hides the label while keeping its space, because
        // INVISIBLE is used rather than GONE.
        if (rankStatus == 1) {
            initVoteButton(voteBean.getIsVoteTimeEnd(), false, voteBean.isIsVote());
            mIsPromotionTv.setVisibility(View.VISIBLE);
            mIsPromotionTv.setText("已晋级");
            mIsPromotionTv.setTextColor(Color.parseColor("#FFA940"));
        } else if(rankStatus == 2){
            initVoteButton(voteBean.getIsVoteTimeEnd(), false, voteBean.isIsVote());
            mIsPromotionTv.setVisibility(View.VISIBLE);
            mIsPromotionTv.setText("未晋级");
            mIsPromotionTv.setTextColor(Color.parseColor("#999999"));
        }else if (rankStatus == 3){
            mIsPromotionTv.setVisibility(View.VISIBLE);
            mIsPromotionTv.setText("未通过审核");
            initVoteButton(voteBean.getIsVoteTimeEnd(), true, voteBean.isIsVote());
            mIsPromotionTv.setTextColor(Color.parseColor("#999999"));
        }else {
            initVoteButton(voteBean.getIsVoteTimeEnd(), false, voteBean.isIsVote());
            mIsPromotionTv.setVisibility(View.INVISIBLE);
        }

        // Listeners are set each time details arrive and read this.voteBean when tapped, so they
        // always share the latest loaded entry.
        dialog.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link uses infoId and the user id, or 0 when nobody is logged in; the title
                // comes from getContributionTitle and the description is the entry title.
                String url = ShareUtils.getShareUrl(SHARE_URL
                        , infoId
                        , UserController.isLogin() ? UserController.getCurrentUserInfo().getUserId() : 0);

                String title = getContributionTitle();
                String des = EventMyWorkDetailActivity.this.voteBean.getTitle();
                String icUrl = EventMyWorkDetailActivity.this.voteBean.getImgUrl();
                // Without a cover, the first file's image is used only when the entry has more
                // than one file; with a single file the icon stays empty and the text-only share
                // below runs.
                if (icUrl == null || icUrl.isEmpty()) {
                    List<EventWorkDetailBean.ContributeFileBean> contribution = EventMyWorkDetailActivity.this.voteBean.getContributeFile();
                    if (!contribution.isEmpty() && contribution.size() > 1) {
                        icUrl = contribution.get(0).getImgUrl();
                    }
                }
                if (icUrl != null && !icUrl.isEmpty()) {
                    // The icon is fetched at 200×200 and the WeChat share only fires once Glide
                    // delivers it. The dialog is closed and share points are requested straight
                    // away, before the image arrives.
                    Glide.with(EventMyWorkDetailActivity.this).load(icUrl).apply(new RequestOptions().override(200, 200)).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            ShareUtils.shareToWechat(url, title, des, resource);
                        }
                    });
                    dialog.dismiss();
                    //分享加分
                    detailPresenter.addExperienceInfo(new AddJiFenBean(2,1,""));
                } else {
                    // Text-only path: shares without an icon, keeps the dialog open and requests
                    // no share points.
                    ShareUtils.shareToWechat(url, title, des);
                }
            }
        });
        // Same flow as the WeChat chat share above, but posted to WeChat Moments through
        // shareToWechatZone.
        dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ShareUtils.getShareUrl(SHARE_URL, infoId, UserController.isLogin() ? UserController.getCurrentUserInfo().getUserId() : 0);
                String title = getContributionTitle();
                String des = EventMyWorkDetailActivity.this.voteBean.getTitle();
                String icUrl = EventMyWorkDetailActivity.this.voteBean.getImgUrl();
                if (icUrl == null || icUrl.isEmpty()) {
                    List<EventWorkDetailBean.ContributeFileBean> contribution = EventMyWorkDetailActivity.this.voteBean.getContributeFile();
                    if (!contribution.isEmpty() && contribution.size() > 1) {
                        icUrl = contribution.get(0).getImgUrl();
                    }
                }
                if (icUrl != null && !icUrl.isEmpty()) {
                    Glide.with(EventMyWorkDetailActivity.this).load(icUrl).apply(new RequestOptions().override(200, 200)).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            ShareUtils.shareToWechatZone(url, title, des, resource);
                        }
                    });
                    dialog.dismiss();
                    //分享加分
                    detailPresenter.addExperienceInfo(new AddJiFenBean(2,1,""));
                } else {
                    ShareUtils.shareToWechatZone(url, title, des);
                }
            }
        });
        // QQ takes the icon as a URL string, so no image is preloaded; the dialog closes and share
        // points are requested whether or not an icon was found.
        dialog.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ShareUtils.getShareUrl(SHARE_URL, infoId, UserController.isLogin() ? UserController.getCurrentUserInfo().getUserId() : 0);
                String title = getContributionTitle();
                String des = EventMyWorkDetailActivity.this.voteBean.getTitle();
                String icUrl = EventMyWorkDetailActivity.this.voteBean.getImgUrl();
                if (icUrl == null || icUrl.isEmpty()) {
                    List<EventWorkDetailBean.ContributeFileBean> contribution = EventMyWorkDetailActivity.this.voteBean.getContributeFile();
                    if (!contribution.isEmpty() && contribution.size() > 1) {
                        icUrl = contribution.get(0).getImgUrl();
                    }
                }
                ShareUtils.shareToQQ(url, title, des, icUrl, EventMyWorkDetailActivity.this);
                dialog.dismiss();
                //分享加分
                detailPresenter.addExperienceInfo(new AddJiFenBean(2,1,""));
            }
        });
        dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ShareUtils.getShareUrl(SHARE_URL, infoId, UserController.isLogin() ? UserController.getCurrentUserInfo().getUserId() : 0);
                String title = getContributionTitle();
                String des = EventMyWorkDetailActivity.this.voteBean.getTitle();
                String icUrl = EventMyWorkDetailActivity.this.voteBean.getImgUrl();
                // QZone receives a list with the cover, if any, followed by every file's non-empty
                // imgUrl; for example, a cover plus two file images gives three entries.
                ArrayList<String> images = new ArrayList<>();
                if (icUrl != null && !icUrl.isEmpty()) {
                    images.add(icUrl);
                }
                if (EventMyWorkDetailActivity.this.voteBean.getContributeFile() != null) {
                    for (EventWorkDetailBean.ContributeFileBean file : EventMyWorkDetailActivity.this.voteBean.getContributeFile()) {
                        if (file.getImgUrl() != null && !file.getImgUrl().isEmpty()) {
                            images.add(file.getImgUrl());
                        }
                    }
                }
                ShareUtils.shareToQZone(url, title, des, images, EventMyWorkDetailActivity.this);
                dialog.dismiss();
                //分享加分
                detailPresenter.addExperienceInfo(new AddJiFenBean(2,1,""));
            }
        });
        // Copies the same share link as plain text under the label "clip" and confirms with a
        // "copied" toast; no share points are requested here.
        dialog.findViewById(R.id.ll_copey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                String url = ShareUtils.getShareUrl(SHARE_URL, infoId, UserController.isLogin() ? UserController.getCurrentUserInfo().getUserId() : 0);
                ClipData mClipData = ClipData.newPlainText("clip", url);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.toast(mContext, "复制成功");
                dialog.dismiss();
            }
        });

    }

    private String getContributionTitle() {
        // When getMayVote is 1 the title invites people to vote for the user's entry, otherwise it
        // invites them to view the work; both quote the user name and the title in 《》.
        return this.voteBean.getMayVote() == 1 ? "快来为".concat(this.voteBean.getUserName()).concat("的参赛作品《").concat(this.voteBean.getTitle()).concat("》投票吧") : "欢迎围观".concat(this.voteBean.getUserName()).concat("的作品《").concat(this.voteBean.getTitle()).concat("》");
    }

    /**
     * @param voteTimeEnd    投票时间状态：0未开始，1可投票，2已结束
     * @param reviewNoPass   审核失败不能投票
     * @param canSeeParticip 未使用
     */
    private void initVoteButton(int voteTimeEnd, boolean reviewNoPass, boolean canSeeParticip) {
        // A failed review keeps the vote wording but shows the button disabled, and this check
        // comes before the canVote flag.
        if (reviewNoPass) {
            btnSubmit.setText("投TA一票");
            setVoteButtonBg(btnSubmit, false);
            return;
        }

        // With voting allowed, state 1 enables the button, 2 shows "voting time has passed" and 0
        // shows "voting has not started". Any other value leaves the button exactly as it was.
        if (canVote) {//可以投票
            if (voteTimeEnd == 1) {
                btnSubmit.setText("投TA一票");
                setVoteButtonBg(btnSubmit, true);
            } else if(voteTimeEnd == 2) {
                setVoteButtonBg(btnSubmit, false);
                btnSubmit.setText("投票时间已过");
                btnSubmit.setEnabled(false);
            }else if(voteTimeEnd == 0){
                setVoteButtonBg(btnSubmit, false);
                btnSubmit.setText("投票未开始");
                btnSubmit.setEnabled(false);
            }

        } else {
            // When the intent did not enable voting, the button stays disabled whatever the time
            // state.
            setVoteButtonBg(btnSubmit, false);
            btnSubmit.setText("作品轮次不可投票");
            btnSubmit.setEnabled(false);
        }

    }

    /**
     * Styles and enables or disables in one step: enabled gets a red tint with white text, and
     * disabled gets a near-white tint with grey text.
     */
    private void setVoteButtonBg(Button button, boolean enable) {
        if (enable) {
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FB4830")));
            button.setTextColor(0xFFFFFFFF);
            button.setEnabled(true);
        } else {
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F9F9")));
            button.setTextColor(Color.parseColor("#999999"));
            button.setEnabled(false);
        }
    }

    /**
     * QQ listener whose doComplete logs the elapsed real time under the SDKQQAgentPref tag.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            Log.e("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());

        }
    };

    private class BaseUiListener implements IUiListener {
        /**
         * Ignores null responses and empty JSON objects and logs any other response; the response
         * is cast to JSONObject before the length check.
         */
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            Log.e("HJJJJ", response.toString());
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
            // Cancelling a QQ action shows a "cancelled" toast.
            ToastUtils.toast(mContext, "取消");
        }

        @Override
        public void onWarning(int i) {
            LogUtils.w(i);
        }
    }

    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView){

            // Banner image loader that hands each path to Glide with the activity context.
            Glide.with(mContext).load(path).into(imageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes and pauses the shared GSY player with the activity, so video does not keep
        // playing in the background.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video and the orientation listener so the player does not outlive the
        // screen.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        mPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
    }

    @Override
    public void onBackPressed() {
        // Restores portrait first. If the player was in window fullscreen it leaves it and the
        // back press stops there; otherwise the activity closes normally.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Ranking, channel, group and list callbacks required by the two contracts do nothing on this
     * screen.
     */
    @Override
    public void getrankingListSuccess(RankListBean bean) {

    }

    @Override
    public void getrankingListFail(String msg) {

    }

    @Override
    public void getToVoteSuccess(VoteResultBean bean) {
        if (bean.isSuccess()) {
            votePromptDialog.setTitle("您当日最多可投" + mMaxVotes + "票\n您还剩" + bean.getLeftVotes() + "票");
            votePromptDialog.show();
            closeLight();
            String current = tvTickets.getText().toString();
            tvTickets.setText(String.valueOf(Integer.parseInt(current) + 1));
        } else if (bean.getResCode().equals("200001")) {
            TCaptchaHelper.needCaptcha = true;
            showCaptcha();
        }
    }

    private void showCaptcha() {
        // A returned token logs it and reruns voteAction, so the vote is sent again after the
        // check; closing the captcha does nothing.
        TCaptchaHelper.showTCaptcha(EventMyWorkDetailActivity.this, new TCaptchaHelper.ICallBack() {
            @Override
            public void tokenCallBack(String token, String info) {
                Log.i("captcha:", token);
                voteAction();
            }

            @Override
            public void closeCallBack() {

            }
        });
    }

    @Override
    public void getToVoteFail(String msg) {
        // Vote failures are shown to the user as a toast with the server message.
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public void getActivityGroupSuccess(ArrayList<EventActivityGroupBean> bean) {

    }

    @Override
    public void getActivityGroupFail(String msg) {

    }

    @Override
    public void getActivityGroupsSuccess(ArrayList<EventActivityGroupBean> bean) {

    }

    @Override
    public void getActivityGroupsFail(String msg) {

    }

    @Override
    public void getEventListDetailInfoSuccess(EventListDetailInfoBean2 bean) {

    }

    @Override
    public void getEventListDetailInfoFail(String msg) {

    }

    @Override
    public void getEventListEntriesSuccess(ArrayList<EventListEntriesBean> data) {

    }

    @Override
    public void getEventListEntriesFail(String msg) {

    }

    @Override
    public void screenGameWorksSuccess(EventListEntriesBean2 babyContributeListBean) {

    }

    @Override
    public void screenExcellentGameWorksSuccess(EventListEntriesBean2 babyContributeListBean) {

    }

    @Override
    public void screenExcellentGameWorksFail(String msg) {

    }

    @Override
    public void requestContributionDetailListSuccess(List<EventWorkDetailBean> bean) {

    }

    @Override
    public void requestContributionDetailListFail(String msg) {

    }

    @Override
    public void requestContributionDetailFail(String msg) {

    }
}
