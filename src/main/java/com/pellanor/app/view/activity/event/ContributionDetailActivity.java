/*
 * Shows contest contributions one per full-screen page in a vertical pager. Around the pages are a
 * creator header with a vote count, a vote button, editing for the user's own entry, and a share
 * sheet that posts to several services or builds a QR poster. Ids and details live in mIdList and
 * mDataMap, the same instances handed to ContributionDetailAdapter, so the activity fills them and
 * then notifies the adapter. onResume requests the detail at mCurrentPos;
 * requestContributionDetailSuccess caches it and restyles the header, and the first such response
 * for someone else's entry requests the id list that fills the other pages. Settling on a page or
 * pressing next requests that page's detail, initExternal points mCurrentBean at the cached one,
 * and votes go through the entries presenter behind a captcha flag.
 */
package com.pellanor.app.view.activity.event;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.MatchServerConfig;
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
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RequestEventToVoteBean;
import com.pellanor.app.model.bean.event.VoteResultBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.EventListEntriesContract;
import com.pellanor.app.presenter.request.contract.EventWorkDetailContract;
import com.pellanor.app.presenter.request.presenter.EventListEntriesPresenter;
import com.pellanor.app.presenter.request.presenter.school.EventWorkDetailPresenter;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.adapter.event.ContributionDetailAdapter;
import com.pellanor.app.view.widgets.TCaptchaHelper;
import com.pellanor.app.view.widgets.customcharview.util.Savephoto;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.dialog.VotePromptDialog;
import com.pellanor.app.view.widgets.lm.PagerLayoutManager;
import com.king.zxing.util.CodeUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view for two presenters and as the click listener for the header buttons. Of the
 * EventListEntriesContract callbacks only the vote results are used; the rest are empty.
 */
public class ContributionDetailActivity extends BaseMvpActivity implements EventWorkDetailContract.View, EventListEntriesContract.View, View.OnClickListener, ContributionDetailAdapter.OnNeedRequestDataListener {

    /**
     * Intent extra keys read in getBundleExtras. Without CONTRIBUTION_ID, mInitId is -1 and the
     * first detail request is sent with -1.
     */
    public static final String CONTRIBUTION_ID = "contribution_id";
    public static final String NEED_VOTE = "need_vote";//是否需要投票相关布局
    public static final String MAX_VOTES = "max_votes";
    public static final String IS_MY_CONTRIBUTION = "is_my_contribution";//是否是我的词条
    //  是否能编辑
    public static final String IS_Edit = "is_edit";
    /**
     * Two %d slots, filled in order with the contribution id and the sharing user's id (0 when
     * logged out). The WeChat handler formats it directly; the other share targets pass it through
     * ShareUtils.getShareUrl.
     */
    public static final String SHARE_URL = "https://www.vote-share.example/vote_share?contributeId=%d&userId=%d";
    private EventWorkDetailPresenter mDetailPresenter;
    private EventListEntriesPresenter mEntriesPresenter;
    /**
     * Stays true until the first successful detail response. That response alone, for an entry
     * that is not the user's own, triggers the list request that adds the other pages.
     */
    private boolean mFirstInit = true;
    /**
     * Details keyed by contribution id. Ids that come only from the list response are stored with
     * a null value until their detail arrives; the next button checks for null to decide whether
     * to request.
     */
    private final SparseArray<EventWorkDetailBean> mDataMap = new SparseArray<>();
    /**
     * Page order of contribution ids; RecyclerView position i shows mIdList.get(i). The adapter
     * holds this same list, so every add or set here must be followed by a notify call.
     */
    private final List<Integer> mIdList = new ArrayList<>();
    //当前页面对应词条的信息，此处指mCurrentPos指向的词条的信息
    private EventWorkDetailBean mCurrentBean;
    //当前页面指向的词条，初始化时需要跳转到的词条是mInitId，后续页面上下滑切换词条
    private int mCurrentPos;
    //初始化时需要跳转到的词条
    private int mInitId;
    //是否需要投票相关布局
    private boolean mCanVote;
    //当日最多可投票数
    private int mMaxVotes;
    /**
     * When true, the next button is hidden, the id list is never requested, and after a detail
     * loads the share icon is hidden and editing may be offered.
     */
    private boolean mIsMyContribution;
    private ContributionDetailAdapter mAdapter;
    private TextView mSurplusTicketTv;
    private TextView mVoteNumTv;
    private PagerLayoutManager mPagerLayoutManager;
    private boolean mTutorialShowed;
    private final boolean mTutorialIsShow = false;
    /**
     * Built once in initShareDialog and reused on every share tap; its handlers read mCurrentBean
     * at click time, so they always act on the page currently shown.
     */
    private Dialog mShareDialog;

    /**
     * view
     */
    private ImageView mBackIv;
    private TextView mEditTv;
    private LinearLayout mCreatorInfoLl;
    private CircleImageView mCreatorAvatarCiv;
    private TextView mCreatorNameTv;
    private ImageView mShareIv;
    private RecyclerView mContentRv;
    private LinearLayout mVoteLl;
    private ImageView mNextCtbIv;
    private ImageView mVoteArrowIv;

    /**
     * Only carried through to the edit screen in editContribution.
     */
    private UserBean2 selectUser;
    /**
     * Starts true. It is cleared by the IS_Edit extra, by roundEnd, or by a match that allows
     * contributing only once, and it decides whether the edit button appears.
     */
    private boolean isEdit = true;
    private int activityStatus; //活动状态

    private boolean isRoundEnd; // 轮次结束后不能编辑
    private int roundStatus; //当前赛区状态
    /**
     * Set to the latest DownloadManager enqueue id; each completion receiver compares against its
     * own captured id.
     */
    private long downloadID;

    /**
     * Creates both presenters with this activity as their view and returns null. All calls go
     * through mDetailPresenter and mEntriesPresenter directly.
     */
    @Override
    protected BasePresenter registePresenter() {
        mDetailPresenter = new EventWorkDetailPresenter(this, this);
        mEntriesPresenter = new EventListEntriesPresenter(this, this);
        return null;
    }

    private EventListDetailInfoBean2 mMatchBean;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // mMatchBean may be null (only the match progress screen passes it); every later use of it
        // is guarded.
        mMatchBean = (EventListDetailInfoBean2) extras.getSerializable("bean");
        // Defaults apply when the caller omits an extra: no voting layout, MAX_VOTES of -1 (shown
        // as-is in the vote dialog), and not the user's own entry.
        mCanVote = extras.getBoolean(NEED_VOTE, false);
        mInitId = extras.getInt(CONTRIBUTION_ID, -1);
        mMaxVotes = extras.getInt(MAX_VOTES, -1);
        mIsMyContribution = extras.getBoolean(IS_MY_CONTRIBUTION, false);
        selectUser = (UserBean2) extras.getSerializable("selectUser");
        isEdit = extras.getBoolean(IS_Edit, true);
        // roundEnd overrides IS_Edit, so a finished round can never be edited even if the caller
        // asked for it.
        isRoundEnd = extras.getBoolean("roundEnd", false);
        if (isRoundEnd) isEdit = false;
        // A match that accepts only one contribution also turns editing off. This is checked after
        // roundEnd, so either condition is enough.
        if (mMatchBean != null) {
            if (mMatchBean.getActivityinfo().isContributeOnlyOneTime()) {
                //  不能编辑
                isEdit = false;
            }
        }

        // Both default to -1 when absent. roundStatus is handed to the adapter; activityStatus is
        // only compared in onWindowFocusChanged.
        activityStatus = extras.getInt("activityStatus", -1);
        roundStatus = extras.getInt("roundStatus", -1);
    }

    @Override
    protected ImmersionBar initStateBarStyle(ImmersionBar mImmersionBar) {
        // The status and navigation bars both take the page background colour with dark icons, and
        // fitsSystemWindows keeps content below the status bar.
        return ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.contribution_detail_bg)
                .navigationBarColor(R.color.contribution_detail_bg)
                .navigationBarDarkIcon(true);
    }

    @Override
    protected void initViewsAndEvents() {
        // The order matters: findViews must fill the view fields before initViews wires listeners
        // to them, and initShareDialog reads mIsMyContribution, which getBundleExtras has already
        // set.
        super.initViewsAndEvents();
        findViews();
        initViews();
        initShareDialog();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getStateBarStyle() {
        return 3;
    }

    /**
     * Called from onResume, so every return to this screen fetches the contribution at mCurrentPos
     * again (mInitId while the list is still empty). That result is written into the slot at
     * mCurrentPos.
     */
    private void initData() {
        // Example: opened with CONTRIBUTION_ID 57, the first resume sends 57. After the list has
        // loaded and the user has settled on position 3, a later resume re-sends mIdList.get(3).
        mDetailPresenter.requestContributionDetail(new RequestEventToVoteBean(mIdList.isEmpty() ? mInitId : mIdList.get(mCurrentPos)));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_contribution_detail;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    private void initViews() {
        mBackIv.setOnClickListener(v -> finish());
        mCreatorInfoLl.setOnClickListener(this);
        mNextCtbIv.setOnClickListener(this);
        // Your own entry has no following pages, so the next button is hidden for it.
        mNextCtbIv.setVisibility(mIsMyContribution ? View.GONE : View.VISIBLE);
        mVoteLl.setOnClickListener(this);
        mShareIv.setOnClickListener(this);
        mEditTv.setOnClickListener(this);

        mAdapter = new ContributionDetailAdapter();
        mAdapter.setIsMyContribution(mIsMyContribution);
        // The adapter gets these exact list and map instances, so later changes made here become
        // visible to it after notifyItemChanged or notifyDataSetChanged.
        mAdapter.setDates(mIdList, mDataMap, this, roundStatus, isEdit);
        // Overrides only smoothScrollToPosition, which the next button uses, to get a faster
        // scroller that aligns the target page's top with the list top.
        mPagerLayoutManager = new PagerLayoutManager(this, PagerLayoutManager.VERTICAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // The value is milliseconds per pixel. At 480 dpi it is 30/480 = 0.0625
                        // ms, so a 1920-pixel page scrolls in about 120 ms.
                        return 30f / displayMetrics.densityDpi;
                    }

                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                        // Ignores the snap preference and always moves the target's top onto the
                        // box top. For example, a page starting at 1920 with the box at 0 gives a
                        // dt of -1920.
                        return boxStart - viewStart;
                    }

                    @Override
                    protected int getVerticalSnapPreference() {
                        // Returned to the scroller but not read by the calculateDtToFit override
                        // above.
                        return LinearSmoothScroller.SNAP_TO_END;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        mContentRv.setHasFixedSize(true);
        mContentRv.setNestedScrollingEnabled(false);
        // Once a scroll settles, the first visible position becomes the current page and its
        // detail is requested.
        mContentRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // Returns early when the page did not change, for example after a drag that
                    // snapped back. It also returns after the next button, which has already
                    // advanced mCurrentPos before scrolling, so no duplicate request is sent.
                    if (mCurrentPos == position) return;
                    mCurrentPos = position;
                    LogUtils.d(mCurrentPos);
                    // A position of -1 means no item is visible, so there is no id to request.
                    if (mCurrentPos == -1 || mCurrentPos > mIdList.size()) return;
                    //============预加载代码==============
                    Integer id = mIdList.get(mCurrentPos);
                    // The response is written to the slot at whatever mCurrentPos is when it
                    // arrives, in requestContributionDetailSuccess.
                    mDetailPresenter.requestContributionDetail(new RequestEventToVoteBean(id));

                    //============预加载代码==============

                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Dragging off any page except the first releases every GSY video so playback
                    // does not continue on a page that is leaving.
                    if (mCurrentPos != 0) {
                        GSYVideoManager.releaseAllVideos();
                    }
                }
            }
        });
        // The layout manager is set before the adapter so the first layout pass already uses the
        // custom pager.
        mContentRv.setLayoutManager(mPagerLayoutManager);
        mContentRv.setAdapter(mAdapter);
        View inflate = LayoutInflater.from(this).inflate(R.layout.vote_share_tutorial, null);
        // Created non-focusable so it does not take input from the page. TutorialDismissRunnable
        // and TutorialDismissRunnable2 dismiss it through this package-private field.
        mShareTutorialPw = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mShareTutorialPw.setAnimationStyle(R.style.pop_alpha_animation);
        // The prompt's button just dismisses it. The dismiss listener then calls openLight, which
        // pairs with the closeLight call made when getToVoteSuccess shows the prompt.
        votePromptDialog = new VotePromptDialog(mContext, (view) -> {
            votePromptDialog.dismiss();
        });
        votePromptDialog.setOnDismissListener(dialog -> {
            openLight();
        });
    }

    VotePromptDialog votePromptDialog;

    /**
     * Fills the header from mCurrentBean, which must be non-null; initExternal checks this before
     * posting the call.
     */
    private void initExternalData() {
        //创建者头像
        if (mCurrentBean.getHeadUrl().isEmpty() && mCurrentBean.getContributeUserId() == 0) {
            mCreatorAvatarCiv.setImageDrawable(null);
        } else {
            GlideUtils.loadHead(this, mCurrentBean.getHeadUrl(), mCreatorAvatarCiv);
        }
        //创建者名字
        mCreatorNameTv.setText(mCurrentBean.getNickName());
        //剩余投票
        mSurplusTicketTv.setText("还可投"
                .concat(String.valueOf(mCurrentBean.getLeftVotes()))
                .concat("票"));

        mVoteNumTv.setText("投票 ".concat(String.valueOf(mCurrentBean.getVotes())));
    }

    PopupWindow mShareTutorialPw;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (activityStatus == 2) {
        }
    }

    /**
     * Voting needs both a loaded detail and a logged-in user. The result comes back in
     * getToVoteSuccess or getToVoteFail.
     */
    private void voteAction() {
        if (mCurrentBean == null) return;
        if (!UserController.isLogin()) {
            showGoLogin();
        } else {
            RequestEventToVoteBean bean = new RequestEventToVoteBean(mCurrentBean.getId());
            mEntriesPresenter.requestEventToVote(bean);
        }
    }

    /**
     * Needs mCurrentBean. The edit button is made visible in requestContributionDetailSuccess
     * after mCurrentBean has been set. The match id and bean are added only when this screen
     * received one.
     */
    private void editContribution() {
        Bundle bundle = new Bundle();
        bundle.putInt(CONTRIBUTION_ID, mCurrentBean.getId());
        bundle.putSerializable("contribution_bean", mCurrentBean);
        if (mMatchBean != null) {
            bundle.putInt("key_event_activity_id", mMatchBean.getActivityinfo().getId());
            bundle.putSerializable("bean", mMatchBean);
        }
        bundle.putBoolean("edit_mode", true);
        bundle.putSerializable("selectUser", selectUser);
        readyGo(EventUploadContributionActivity.class, bundle);
    }

    /**
     * Reveals the poster overlay, draws a 500-pixel QR code of share_url, and fills either the
     * text layout (type 1) or the image layout (any other type). The save and back listeners are
     * set again on each call, replacing the previous ones.
     */
    private void showSharePoster(int type, String share_url, String title, String content, String result, String userName, String rowno, String GroupName) {
        ViewGroup rl_poster_root = findViewById(R.id.rl_poster_root);
        rl_poster_root.setVisibility(View.VISIBLE);
        ImageView imageView = rl_poster_root.findViewById(R.id.iv_qr);
        RelativeLayout viewById = rl_poster_root.findViewById(R.id.rl_poster);
        View back = rl_poster_root.findViewById(R.id.iv_back);
        View save = rl_poster_root.findViewById(R.id.save);
        RelativeLayout rl_text_content = rl_poster_root.findViewById(R.id.rl_text_content);
        RelativeLayout iamge_content = rl_poster_root.findViewById(R.id.rl_iamge_content);
        Bitmap qrCode = CodeUtils.createQRCode(share_url, 500);
        imageView.setImageBitmap(qrCode);
        // 保存
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders only the rl_poster view to a bitmap, not the whole overlay root.
                Bitmap bitmap = ImageUtils.view2Bitmap(viewById);
                //保存到sdcard
                Savephoto.saveToSDCard(ContributionDetailActivity.this, bitmap);
                ToastUtils.toast(mContext, "保存成功");
                rl_poster_root.setVisibility(View.GONE);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_poster_root.setVisibility(View.GONE);
            }
        });
        if (type == 1) {
            rl_text_content.setVisibility(View.VISIBLE);
            iamge_content.setVisibility(View.GONE);
            TextView tv_text_title = rl_poster_root.findViewById(R.id.tv_text_title);
            TextView tv_text_content = rl_poster_root.findViewById(R.id.tv_text_content);
            TextView tv_text_author = rl_poster_root.findViewById(R.id.tv_text_author);
            TextView tv_text_number = rl_poster_root.findViewById(R.id.tv_text_number);
            tv_text_title.setText(title);
            tv_text_content.setText(content);
            tv_text_author.setText("作者：" + userName);
            tv_text_number.setText(rowno + " | " + GroupName);
        } else {
            iamge_content.setVisibility(View.VISIBLE);
            rl_text_content.setVisibility(View.GONE);
            TextView tv_image_title = rl_poster_root.findViewById(R.id.tv_image_title);
            TextView tv_image_author = rl_poster_root.findViewById(R.id.tv_image_author);
            TextView tv_image_number = rl_poster_root.findViewById(R.id.tv_image_number);
            ImageView iv_content_img = rl_poster_root.findViewById(R.id.iv_content_img);
            tv_image_title.setText(title);
            tv_image_author.setText("作者：" + userName);
            tv_image_number.setText(rowno + " | " + GroupName);
            // An mp4 URL cannot be decoded as an image, so a video frame is extracted instead; any
            // other URL goes to Glide with the default image as its error fallback.
            if (result.endsWith("mp4")) {
                loadBitmap(result, iv_content_img);
            } else {
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.drawable.contribute_default_img);
                Glide.with(this).load(result).apply(requestOptions).into(iv_content_img);
            }

        }
    }

    /**
     * Runs on ThreadUtils' cached pool because MediaMetadataRetriever reads over the network and
     * blocks. onSuccess and onFail update the ImageView on the main thread.
     */
    private void loadBitmap(String imageUrl, ImageView mImage) {
        ThreadUtils.executeByCached(new ThreadUtils.Task<Bitmap>() {

            @Override
            public Bitmap doInBackground() throws Exception {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                // The empty header map selects the setDataSource overload that accepts a remote
                // URL.
                media.setDataSource(imageUrl, new HashMap<String, String>());
                // 2000000 microseconds is two seconds in. OPTION_CLOSEST_SYNC picks the nearest
                // sync frame, which is faster to decode than an exact frame.
                Bitmap bitmap = media.getFrameAtTime(2000000,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                media.release();
                return bitmap;
            }

            @Override
            public void onSuccess(Bitmap result) {
                mImage.setImageBitmap(result);
            }

            @Override
            public void onFail(Throwable t) {
                // Any failure, such as an unreachable URL, shows the same default image that the
                // Glide branch uses.
                mImage.setImageResource(R.drawable.contribute_default_img);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Falls back to 1 when no detail is loaded; otherwise it needs at least one contribute file
     * and returns the first file's type.
     */
    private int getContributionType() {
        if (mCurrentBean == null) return 1;
        EventWorkDetailBean.ContributeFileBean contributeFileBean =
                mCurrentBean.getContributeFile().get(0);
        return contributeFileBean.getType();
    }

    /**
     * Builds the share sheet once. The Xiaohongshu and Weibo rows are made visible only for the
     * user's own entry. Most targets report the share through addExperienceInfo after handing off.
     */
    private void initShareDialog() {
        mShareDialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_share_contribution, null);
        mShareDialog.setContentView(view);
        if (mIsMyContribution) {
            mShareDialog.findViewById(R.id.ll_xhs).setVisibility(View.VISIBLE);
            mShareDialog.findViewById(R.id.ll_weibo).setVisibility(View.VISIBLE);
        }
        //抖音分享
        mShareDialog.findViewById(R.id.ll_douyin).setOnClickListener(v -> {
            if (mCurrentBean == null) return;
            // The loading dialog is dismissed by shareVideoToWeibo or shareVideoToDouyin once the
            // video file exists.
            mLoadDialog.show();
            //获取作品名称
            String title = mCurrentBean.getTitle();
            String content = getShareContent(mCurrentBean);
            List<EventWorkDetailBean.ContributeFileBean> contributeFile = mCurrentBean.getContributeFile();
            // Always downloads the first file's URL as an mp4, whatever that file's type is.
            downloadVideo(contributeFile.get(0).getUrl(), title, content, 2);
        });
        //小红书分享
        mShareDialog.findViewById(R.id.ll_xhs).setOnClickListener(v -> {
            if (mCurrentBean == null) {
                return;
            }
            //获取作品名称
            String title = mCurrentBean.getTitle();
            //投稿人 +编号和组别 +文字内容
            String content = getShareContent(mCurrentBean);
            // Type 2 shares the first file's URL as a video; every other type shares the list from
            // getShareImgList.
            List<String> imgList = getShareImgList(mCurrentBean);
            List<EventWorkDetailBean.ContributeFileBean> contributeFile = mCurrentBean.getContributeFile();
            if (contributeFile != null && !contributeFile.isEmpty()) {
                int type = contributeFile.get(0).getType();
                if (type == 2) {
                    ShareUtils.shareToXhsVideo(title, content, contributeFile.get(0).getUrl());
                } else {
                    //图片集合
                    ShareUtils.shareToXhsImage(title, content, imgList);
                }
            }
            // Reported and dismissed even when the contribution has no files and nothing was
            // shared.
            mDetailPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
            mShareDialog.dismiss();
        });
        //微博分享
        mShareDialog.findViewById(R.id.ll_weibo).setOnClickListener(v -> {
            if (mCurrentBean == null) return;
            mLoadDialog.show();
            //获取作品名称
            String title = mCurrentBean.getTitle();
            //投稿人 +编号和组别 +文字内容
            String con = getShareContent(mCurrentBean);
            List<String> imgList = getShareImgList(mCurrentBean);
            List<File> imageFiles = new ArrayList<>();
            List<EventWorkDetailBean.ContributeFileBean> contributeFile = mCurrentBean.getContributeFile();
            if (contributeFile != null && !contributeFile.isEmpty()) {
                int type = contributeFile.get(0).getType();
                if (type == 2) {
                    //下载视频后分享微博视频
                    downloadVideo(contributeFile.get(0).getUrl(), title, con, 1);
                } else {
                    //图片保存到相册后分享
                    Observable.fromIterable(imgList)
                            .flatMap(imgItem -> {
                                return Observable.fromCallable(() -> {
                                    FutureTarget<Bitmap> bitmapFutureTarget = Glide.with(ContributionDetailActivity.this)
                                            .asBitmap()
                                            .load(imgItem)
                                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                                    // The first get() blocks this io thread until Glide finishes
                                    // decoding; the second returns the same completed bitmap.
                                    Log.d("ContributionDetail", "onClick: " + bitmapFutureTarget.get());
                                    // save2Album writes a PNG and returns its file, which may be
                                    // null; null files are skipped in the subscriber.
                                    File file = com.blankj.molihuan.utilcode.util.ImageUtils.save2Album(bitmapFutureTarget.get(), Bitmap.CompressFormat.PNG);
                                    Log.d("ContributionDetail", "onClick: file = " + file);
                                    return file;
                                }).subscribeOn(Schedulers.io())
                                        // An image that fails to load or save is left out, so
                                        // the others are still shared.
                                        .onErrorResumeNext(Observable.empty());
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(() -> {
                                // Runs on the main thread after every image has finished or been
                                // skipped, so imageFiles holds everything that saved. If all of
                                // them failed, it is empty.
                                Log.d("ContributionDetail", "doOnComplete: " + imageFiles.size());
                                mLoadDialog.dismiss();
                                mShareDialog.dismiss();
                                ShareUtils.shareToWeibo(ContributionDetailActivity.this, title,
                                        con, imageFiles);
                                mDetailPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
                            })
                            .subscribe(file -> {
                                Log.d("ContributionDetail", "subscribe: " + file);
                                if (file != null) {
                                    imageFiles.add(file);
                                }
                            }, Throwable::printStackTrace);
                }
            }
        });
        //生成海报
        mShareDialog.findViewById(R.id.ll_copey).setOnClickListener(v -> {
            if (mCurrentBean == null) return;
            String title = mCurrentBean.getTitle();
            List<EventWorkDetailBean.ContributeFileBean> contributeFile = mCurrentBean.getContributeFile();
            String content;
            int type;
            //文字作品展示文字海报
            if (contributeFile != null && !mCurrentBean.getContributeFile().isEmpty()
                    && mCurrentBean.getContributeFile().get(0).getType() == 1) {
                content = mCurrentBean.getContributeFile().get(0).getContent();
                type = 1;
            } else {
                content = null;
                type = 0;
            }
            String img = mCurrentBean.getImgUrl();
            // Without a cover image, the first file's URL is used. Example: no cover and a first
            // file "clip.mp4" keeps "clip.mp4", which showSharePoster turns into a video frame.
            if (img == null || img.isEmpty()) {
                List<EventWorkDetailBean.ContributeFileBean> contributeFile1 = mCurrentBean.getContributeFile();
                if (!contributeFile1.isEmpty() && contributeFile1.size() >= 1) {
                    img = contributeFile1.get(0).getUrl();
                }
            }
            //音频作品使用默认封面
            String result = img.endsWith("aac") || img.endsWith("flac") || img.endsWith("m4a")
                    || img.endsWith("mp3") || img.endsWith("wav") || img.endsWith("wma")
                    ? "https://static-assets.example/matchList/audioCover.png" : img;
            String userName = mCurrentBean.getUserName();
            String rowno = String.valueOf(mCurrentBean.getRowno());
            // A null group name becomes empty so the poster does not show the text "null".
            String groupName = mCurrentBean.getGroupName() != null ? mCurrentBean.getGroupName() : "";
            // The share URL embeds the current user's id, or 0 when logged out.
            String shareUrl = ShareUtils.getShareUrl(SHARE_URL, mCurrentBean.getId(), UserController.isLogin() ? UserController.getCurrentUserInfo().getUserId() : 0);
            showSharePoster(type, shareUrl, title, content, result, userName, rowno, groupName);
            mShareDialog.dismiss();
        });
        //取消
        mShareDialog.findViewById(R.id.tv_qx).setOnClickListener(v -> {
            mShareDialog.dismiss();
        });
        //微信
        mShareDialog.findViewById(R.id.ll_wx).setOnClickListener(v -> {
            if (mCurrentBean == null) {
                return;
            }
            // The mini-program path carries only the contribution id, while the web fallback
            // shareUrl also carries the user id.
            String path = String.format("packageShaonianzhi/pages/opus/opusDetail?id=%d", mCurrentBean.getId());
            String shareUrl = String.format(SHARE_URL, mCurrentBean.getId(), UserController.isLogin() ? UserController.getCurrentUserInfo().getUserId() : 0);
            String title = getContributionTitle();
            String des = mCurrentBean.getTitle();
            String img = mCurrentBean.getImgUrl();
            // Uses the first file's URL when there is no cover, since size() >= 1 holds for any
            // non-empty list.
            if (img == null || img.isEmpty()) {
                List<EventWorkDetailBean.ContributeFileBean> contributeFile = mCurrentBean.getContributeFile();
                if (!contributeFile.isEmpty() && contributeFile.size() >= 1) {
                    img = contributeFile.get(0).getUrl();
                }
            }
            // With no picture at all, the app logo drawable is passed as the thumbnail.
            if (img == null || img.isEmpty()) {
                ShareUtils.shareToWechatMiniProgram(shareUrl, path, title, des,
                        getResources().getDrawable(R.drawable.app_logo));
                mShareDialog.dismiss();
                mDetailPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
                return;
            }
            // Video and audio URLs are not images, so the mini-program is shared with the app
            // logo as its thumbnail.
            if (img.endsWith("mp4") || img.endsWith("aac") || img.endsWith("flac")
                    || img.endsWith("m4a") || img.endsWith("mp3") || img.endsWith("wav") || img.endsWith("wma")) {
                ShareUtils.shareToWechatMiniProgram(shareUrl, path, title, des);
                mShareDialog.dismiss();
                mDetailPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
                return;
            }
            // Glide loads a 200×200 thumbnail and shares from onResourceReady. The dialog is
            // dismissed and the share reported right away, before the load finishes.
            Glide.with(this)
                    .load(img)
                    .apply(new RequestOptions().override(200, 200))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            ShareUtils.shareToWechatMiniProgram(shareUrl, path, title, des, resource);
                        }
                    });
            mShareDialog.dismiss();
            mDetailPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
        });
        //微信朋友圈
        mShareDialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(v -> {
            if (mCurrentBean == null) return;
            String url = ShareUtils.getShareUrl(SHARE_URL, mCurrentBean.getId(), UserController.isLogin() ? UserController.getCurrentUserInfo().getUserId() : 0);
            String title = getContributionTitle();
            String des = mCurrentBean.getTitle();
            String img = mCurrentBean.getImgUrl();
            // This fallback requires more than one file, so a single-file entry without a cover
            // keeps an empty img and takes the text-only branch below.
            if (img == null || img.isEmpty()) {
                List<EventWorkDetailBean.ContributeFileBean> contributeFile = mCurrentBean.getContributeFile();
                if (!contributeFile.isEmpty() && contributeFile.size() > 1) {
                    img = contributeFile.get(0).getUrl();
                }
            }
            if (img == null || img.isEmpty()) {
                ShareUtils.shareToWechatZone(url, title, des);
                mShareDialog.dismiss();
                mDetailPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
                return;
            }
            // Video and audio URLs are replaced with the app logo drawable as the thumbnail.
            if (img.endsWith("mp4") || img.endsWith("aac") || img.endsWith("flac")
                    || img.endsWith("m4a") || img.endsWith("mp3") || img.endsWith("wav") || img.endsWith("wma")) {
                ShareUtils.shareToWechatZone(url, title, des, getResources().getDrawable(R.drawable.app_logo));
                mShareDialog.dismiss();
                mDetailPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
                return;
            }
            // As for WeChat, sharing happens in onResourceReady after the dialog has already
            // closed.
            Glide.with(this)
                    .load(img)
                    .apply(new RequestOptions().override(200, 200))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            ShareUtils.shareToWechatZone(url, title, des, resource);
                        }
                    });
            mShareDialog.dismiss();
            mDetailPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
        });
        //QQ
        mShareDialog.findViewById(R.id.ll_qq).setOnClickListener(v -> {
            if (mCurrentBean == null) return;
            String url = ShareUtils.getShareUrl(SHARE_URL, mCurrentBean.getId(), UserController.isLogin() ? UserController.getCurrentUserInfo().getUserId() : 0);
            String title = getContributionTitle();
            String des = mCurrentBean.getTitle();
            String img = mCurrentBean.getImgUrl();
            // Uses the same more-than-one-file fallback as Moments. img may still be null or empty
            // when it is passed to shareToQQ.
            if (img == null || img.isEmpty()) {
                List<EventWorkDetailBean.ContributeFileBean> contributeFile = mCurrentBean.getContributeFile();
                if (!contributeFile.isEmpty() && contributeFile.size() > 1) {
                    img = contributeFile.get(0).getUrl();
                }
            }
            ShareUtils.shareToQQ(url, title, des, img, this);
            mShareDialog.dismiss();
            mDetailPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
        });
        //QQ空间
        mShareDialog.findViewById(R.id.ll_qq_kj).setOnClickListener(v -> {
            if (mCurrentBean == null) return;
            String url = ShareUtils.getShareUrl(SHARE_URL, mCurrentBean.getId(), UserController.isLogin() ? UserController.getCurrentUserInfo().getUserId() : 0);
            String title = getContributionTitle();
            String des = mCurrentBean.getTitle();
            String img = mCurrentBean.getImgUrl();
            // The cover comes first, then one entry for each file whose own image URL is
            // non-empty; the entry added is that file's URL.
            ArrayList<String> imgList = new ArrayList<>();
            if (img != null && !img.isEmpty())
                imgList.add(img);
            if (mCurrentBean.getContributeFile() != null) {
                for (EventWorkDetailBean.ContributeFileBean contributeFileBean : mCurrentBean.getContributeFile()) {
                    if (contributeFileBean.getImgUrl() != null && !contributeFileBean.getImgUrl().isEmpty())
                        imgList.add(contributeFileBean.getUrl());
                }
            }
            ShareUtils.shareToQZone(url, title, des, imgList, this);
            mShareDialog.dismiss();
            mDetailPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
        });
    }

    //下载视频，类型 1-微博，2-抖音
    private void downloadVideo(String url, String title,
                               String des, int type) {
        //创建下载任务
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        //是否已经下载过
        if (FileUtils.isFileExists(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), title + mCurrentBean.getId() + ".mp4"))) {
            if (type == 1) {
                //分享微博视频
                shareVideoToWeibo(this, title, des);
            } else {
                //分享抖音视频
                shareVideoToDouyin(this, title, des);
            }
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //设置存储目录
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + mCurrentBean.getId() + ".mp4");
        //设置显示下载界面
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Only the latest enqueue id is kept in the field; each receiver compares against the id
        // of its own download, so an earlier receiver does not fire on a later one.
        long id = dm.enqueue(request);
        downloadID = id;

        // The receiver is registered on the activity for every download complete broadcast. On a
        // matching id it shares, and the helpers rebuild the path from mCurrentBean at that
        // moment, so it matches the downloaded file only while the same contribution is current.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long receivedID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                if (receivedID == id) {
                    if (type == 1) {
                        //分享微博视频
                        shareVideoToWeibo(context, title,
                                des);
                    } else {
                        //分享抖音视频
                        shareVideoToDouyin(context, title,
                                des);
                    }
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    //分享微博视频
    private void shareVideoToWeibo(Context context, String t, String des) {
        // Rebuilds the same Downloads path that downloadVideo used. getUriForFile requires a
        // provider with the authority package name plus ".fileprovider" that covers that folder,
        // and throws otherwise.
        mLoadDialog.dismiss();
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), t + mCurrentBean.getId() + ".mp4");
        ShareUtils.shareToWeiboVideo(this, t, des, FileProvider.getUriForFile(
                context, context.getPackageName() + ".fileprovider", file));
    }

    //分享抖音视频
    private void shareVideoToDouyin(Context context, String t, String des) {
        // Same path and FileProvider rule as the Weibo helper, handed to the Douyin share instead.
        mLoadDialog.dismiss();
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), t + mCurrentBean.getId() + ".mp4");
        ShareUtils.shareToDouYin(this, t, des, FileProvider.getUriForFile(
                context, context.getPackageName() + ".fileprovider", file));
    }

    /**
     * Always returns at least one URL. Type 3 files are all shared; other types share a single
     * picture, with the default used whenever nothing better is found.
     */
    private List<String> getShareImgList(EventWorkDetailBean bean) {
        List<String> list = new ArrayList<>();
        //默认图
        String defaultUrl;
        // The default picture is the current match's head URL when MatchServerConfig holds a
        // match; otherwise it is a fixed fallback.
        if (MatchServerConfig.getInstance().getMatchBean() != null) {
            defaultUrl = MatchServerConfig.getInstance().getMatchBean().getHeadUrl();
        } else {
            defaultUrl = "https://static-assets.example/default.jpg";
        }
        List<EventWorkDetailBean.ContributeFileBean> contributeFile = bean.getContributeFile();
        if (contributeFile != null && !contributeFile.isEmpty()) {
            int type = contributeFile.get(0).getType();
            // Example: a type 3 entry with four files yields four URLs, in file order.
            if (3 == type) {
                Log.d("ContributionDetail", "getShareImgList: type == 3");
                for (int i = 0; i < contributeFile.size(); i++) {
                    list.add(contributeFile.get(i).getUrl());
                }
            } else {
                Log.d("ContributionDetail", "getShareImgList: type  = " + type);
                String imgUrl = bean.getImgUrl();
                if (imgUrl == null || imgUrl.isEmpty()) {
                    List<EventWorkDetailBean.ContributeFileBean> contributeFile1 = bean.getContributeFile();
                    if (!contributeFile1.isEmpty()) {
                        imgUrl = contributeFile1.get(0).getUrl();
                    }
                }
                // An audio URL becomes the audio cover, and an mp4 URL becomes the default. A type
                // 2 entry with no cover and file "a.mp4" yields only defaultUrl.
                if (imgUrl.endsWith("aac") || imgUrl.endsWith("flac")
                        || imgUrl.endsWith("m4a") || imgUrl.endsWith("mp3") || imgUrl.endsWith("wav") || imgUrl.endsWith("wma")) {
                    imgUrl = "https://static-assets.example/matchList/audioCover.png";
                }
                if (imgUrl.endsWith("mp4")) {
                    imgUrl = defaultUrl;
                }
                if (imgUrl != null && !imgUrl.isEmpty()) {
                    list.add(imgUrl);
                } else {
                    list.add(defaultUrl);
                }
            }
        } else {
            list.add(defaultUrl);
        }
        return list;
    }

    //投稿人 +编号和组别 +文字内容
    private String getShareContent(EventWorkDetailBean bean) {
        return "【作品名称】 " + bean.getTitle() +
                " \n【投稿人】" + bean.getUserName() +
                " \n【编号和组别】" + bean.getRowno() +
                "|" + bean.getGroupName() +
                " \n【文字内容】" + bean.getContributeFile().get(0).getContent() +
                " \n#少年志  #" + (mMatchBean == null ? "" : mMatchBean.getActivityinfo().getTitle());
    }

    /**
     * Sharing requires login. The window is adjusted after show() so the sheet sits at the bottom,
     * full width and edge to edge, on a transparent background.
     */
    private void showShareDialog() {
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        mShareDialog.show();
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //  设置宽度充满屏幕
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        decorView.setBackgroundColor(Color.TRANSPARENT);
        mShareDialog.getWindow().setAttributes(attributes);
    }

    /**
     * On the last page the button shows the no-more image and is disabled; otherwise it shows the
     * next image and is enabled. With 5 ids, position 4 disables it. With an empty list, size - 1
     * is -1, so position 0 leaves it enabled.
     */
    private void setNextBtnState() {
        if (mCurrentPos == mIdList.size() - 1) {
            mNextCtbIv.setEnabled(true);
            mNextCtbIv.setImageResource(R.drawable.no_more_next_contribution);
            mNextCtbIv.setEnabled(false);
        } else {
            mNextCtbIv.setEnabled(false);
            mNextCtbIv.setImageResource(R.drawable.next_contribution);
            mNextCtbIv.setEnabled(true);
        }
    }

    private void findViews() {
        mBackIv = findViewById(R.id.back_iv);
        mEditTv = findViewById(R.id.edit_tv);
        mCreatorInfoLl = findViewById(R.id.creator_info_ll);
        mCreatorAvatarCiv = findViewById(R.id.creator_avatar_civ);
        mCreatorNameTv = findViewById(R.id.creator_name_tv);
        mShareIv = findViewById(R.id.share_iv);
        mContentRv = findViewById(R.id.content_rv);
        mSurplusTicketTv = findViewById(R.id.surplus_ticket_tv);
        mVoteLl = findViewById(R.id.vote_ll);
        mVoteNumTv = findViewById(R.id.vote_num_tv);
        mNextCtbIv = findViewById(R.id.next_ctb_iv);
        mVoteArrowIv = findViewById(R.id.vote_arrow_iv);
        // The poster overlay starts hidden; showSharePoster reveals it.
        ViewGroup rl_poster_root = findViewById(R.id.rl_poster_root);
        rl_poster_root.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_tv:
                //编辑
                editContribution();
                break;
            case R.id.creator_info_ll:
                // Reads mCurrentBean, so it needs a loaded detail.
                Log.d("ContributionDetail", "onClick: " + mCurrentBean.getContributeUserId());
                //进入创作者个人中心
                if (mCurrentBean.getContributeUserId() == 0) break;
                // The isDQUser flag tells the profile screen whether it is showing the logged-in
                // user.
                if (UserController.getCurrentUserInfo() != null && UserController.getCurrentUserInfo().getUserId() == mCurrentBean.getContributeUserId()) {
                    Bundle isDQUser = new Bundle();
                    isDQUser.putBoolean("isDQUser", true);
                    isDQUser.putInt("UserId", mCurrentBean.getContributeUserId());
                    readyGo(MyDetailActivity2.class, isDQUser);
                } else {
                    Bundle isDQUser = new Bundle();
                    isDQUser.putBoolean("isDQUser", false);
                    isDQUser.putInt("UserId", mCurrentBean.getContributeUserId());
                    readyGo(MyDetailActivity2.class, isDQUser);
                }

                break;
            case R.id.next_ctb_iv:

                // The button is enabled only while mCurrentPos is below the last index, so the
                // incremented position stays inside mIdList.
                ++mCurrentPos;
                Integer id = mIdList.get(mCurrentPos);
                EventWorkDetailBean eventWorkDetailBean = mDataMap.get(id);
                // Ids from the list response hold null until fetched. A cached detail is reused
                // without a new request.
                if (eventWorkDetailBean == null) {
                    mDetailPresenter.requestContributionDetail(new RequestEventToVoteBean(id));
                }

                // mCurrentPos is already advanced, so when the scroll settles the listener sees no
                // change and sends no second request.
                mContentRv.smoothScrollToPosition(mCurrentPos);
                setNextBtnState();
                break;
            case R.id.vote_ll:
                // The static captcha flag is set in getToVoteSuccess. While it is set, each vote
                // tap shows the captcha first, and its token callback calls voteAction.
                if(TCaptchaHelper.needCaptcha){
                    showCaptcha();
                    return;
                }
                voteAction();
                break;
            case R.id.share_iv:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Restores portrait orientation before a full-screen video window is closed. A back press
        // that only leaves full screen is consumed.
        OrientationUtils orientationUtils = mAdapter.getOrientationUtils();
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume picks up changes made on screens opened from here, such as
        // the edit screen.
        initData();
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
        // Releases every GSY video when the screen is destroyed so no player keeps running.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void initExternal(int position, int extra) {
        // Listener callback from the adapter when a page becomes current; extra is only logged.
        LogUtils.d(position, extra, mIdList.toString());
        mCurrentPos = position;

        Integer id = mIdList.get(position);
        // The bean is null for pages whose detail has not loaded yet. The header then keeps
        // showing the previous entry until a later call finds data.
        mCurrentBean = mDataMap.get(id);

        if (mCurrentBean != null) {
            // The header update is posted 100 ms later on the RecyclerView instead of running
            // inline.
            mContentRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initExternalData();

                }
            }, 100);
        }

        setNextBtnState();
    }

    @Override
    public void OnRequest(int position, int lastPosition) {
    }

    @Override
    public void requestContributionDetailSuccess(EventWorkDetailBean bean) {
        if (bean != null) {
            // Caches the detail under its id, replacing any earlier copy or null placeholder.
            mDataMap.put(bean.getId(), bean);
            // The first response arrives while the list is empty and mCurrentPos is 0, so add(0,
            // id) creates the first page. The set below then writes the same id again.
            if (mIdList.size() == 0) {
                mIdList.add(mCurrentPos, bean.getId());
            }
            // Overwrites whatever id is at the current page with the response's id. Example: list
            // [57, 60, 61] at position 1 with a response for 60 leaves it unchanged.
            mIdList.set(mCurrentPos, bean.getId());

            mCurrentBean = bean;

            // mCanVote can only narrow: once any loaded entry has mayVote other than 1, voting
            // stays off for the rest of this screen.
            mCanVote = mCanVote && mCurrentBean.getMayVote() == 1;

            // A partial item update with a payload that the adapter interprets.
            mAdapter.notifyItemChanged(mCurrentPos, 200);

            // Share is reset to visible and edit to hidden first, then each rankStatus branch
            // restyles the vote button. Statuses 1 and 2 allow it, depending on mCanVote and the
            // vote time. Status 3 and all others grey it out. For status 3 and others, the user's
            // own entry also loses share and gains edit when isEdit is true, and status 3 hides
            // share for everyone.
            int rankStatus = mCurrentBean.getRankStatus();
            mShareIv.setVisibility(View.VISIBLE);
            mEditTv.setVisibility(View.GONE);
            if (rankStatus == 1) {
                initVoteButton(mCurrentBean.getIsVoteTimeEnd(), false, mCurrentBean.isIsVote());
            } else if (rankStatus == 2) {
                initVoteButton(mCurrentBean.getIsVoteTimeEnd(), false, mCurrentBean.isIsVote());

            } else if (rankStatus == 3) {
                initVoteButton(mCurrentBean.getIsVoteTimeEnd(), true, mCurrentBean.isIsVote());
                mShareIv.setVisibility(View.GONE);

                if (mIsMyContribution) {
                    mShareIv.setVisibility(View.GONE);
                    if (isEdit) {
                        // 可以编辑
                        mEditTv.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                initVoteButton(mCurrentBean.getIsVoteTimeEnd(), true, mCurrentBean.isIsVote());
                if (mIsMyContribution) {
                    mShareIv.setVisibility(View.GONE);
                    if (isEdit) {
                        // 可以编辑
                        mEditTv.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Share is also hidden when no match is configured, or when the match's isShare value
            // is 1.
            if (MatchServerConfig.getInstance().getMatchBean() == null || MatchServerConfig.getInstance().getMatchBean().getIsShare() == 1) {
                mShareIv.setVisibility(View.GONE);
            }

            // Example: opened on 57 and not your own, the first response leaves mIdList as [57]
            // and requests the list. Later responses just refresh the adapter.
            if (mFirstInit && !mIsMyContribution) {
                mDetailPresenter.requestContributionDetailList(new RequestEventToVoteBean(mCurrentBean.getId()));
            } else {
                mAdapter.notifyDataSetChanged();
            }
            setNextBtnState();
            mFirstInit = false;
        }
    }

    private String getContributionTitle() {
        EventListDetailInfoBean2.ActivityinfoBean matchBean = MatchServerConfig.getInstance().getMatchBean();
        if (matchBean == null) {
            // Without match config, the title uses one of two fixed templates, chosen by whether
            // the entry accepts votes.
            return mCurrentBean.getMayVote() == 1 ?
                    "快来为".concat(mCurrentBean.getUserName())
                            .concat("的参赛作品《")
                            .concat(mCurrentBean.getTitle())
                            .concat("》加油") :
                    "欢迎围观".concat(mCurrentBean.getUserName())
                            .concat("的作品《")
                            .concat(mCurrentBean.getTitle())
                            .concat("》");
        } else {
            String textShareWechat = matchBean.getTextShareWechat();
            Log.d("Share", "getContributionTitle: textShareWechat " + textShareWechat);
            // The match template's literal tokens are replaced. Example: "Vote for UserName
            // #RowNo" with user name "u1" and row 12 becomes "Vote for u1 #12".
            return textShareWechat.replace("UserName", mCurrentBean.getUserName())
                    .replace("ContributionTitle", mCurrentBean.getTitle())
                    .replace("RowNo", String.valueOf(mCurrentBean.getRowno()));
        }
    }


    /**
     * isCheckPassRacial forces a grey, disabled button. Otherwise, with voting allowed, vote-time
     * value 1 gives a white, enabled button and 0 or 2 a grey, disabled one. Any other value
     * leaves the button's previous look.
     */
    private void initVoteButton(int isVoteTimeEnd, boolean isCheckPassRacial, boolean isVoteMember) {
        if (isCheckPassRacial) {
            setVoteButtonBg(mVoteLl, false);
            return;
        } else {
            if (mCanVote) {
                if (isVoteTimeEnd == 1) {
                    setVoteButtonBg(mVoteLl, true);
                } else if (isVoteTimeEnd == 2) {
                    setVoteButtonBg(mVoteLl, false);
                    mVoteLl.setEnabled(false);
                } else if (isVoteTimeEnd == 0) {
                    setVoteButtonBg(mVoteLl, false);
                    mVoteLl.setEnabled(false);
                }
            } else {
                setVoteButtonBg(mVoteLl, false);
            }
        }
    }

    /**
     * Swaps the background drawable, tints the vote count text and arrow white or grey, and sets
     * the enabled state to match.
     */
    private void setVoteButtonBg(View targetView, boolean isWhite) {
        if (isWhite) {
            targetView.setBackground(getDrawable(R.drawable.vote_available));
            int white = Color.parseColor("#FFFFFF");
            mVoteNumTv.setTextColor(white);
            mVoteArrowIv.setImageTintList(ColorStateList.valueOf(white));

            targetView.setEnabled(true);
        } else {
            targetView.setBackground(getDrawable(R.drawable.vote_unavailable));
            int gray = Color.parseColor("#BBBBBB");
            mVoteNumTv.setTextColor(gray);
            mVoteArrowIv.setImageTintList(ColorStateList.valueOf(gray));

            targetView.setEnabled(false);
        }
    }

    /**
     * A failed detail request leaves the map slot and the header as they were.
     */
    @Override
    public void requestContributionDetailFail(String msg) {

    }

    @Override
    public void requestContributionDetailListSuccess(List<EventWorkDetailBean> beans) {
        // Appends each listed id after the first page and puts null as its detail. This also
        // clears a cached detail for an id that is already in the map.
        for (int i = 0; i < beans.size(); i++) {
            mIdList.add(beans.get(i).getId());
            mDataMap.put(beans.get(i).getId(), null);
        }
        // The list just grew, so the next button is re-evaluated against the new last index.
        setNextBtnState();
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void getToVoteSuccess(VoteResultBean bean) {
        if (bean.isSuccess()) {
            // Example: MAX_VOTES 3 and a response with 2 left show 3 and 2. The count shown rises
            // by one locally, say from 10 to 11, without refetching.
            votePromptDialog.setTitle("您当日最多可投" + mMaxVotes +
                    "票\n您还剩" + bean.getLeftVotes() + "票");
            votePromptDialog.show();
            // Dims the screen while the prompt is open; the prompt's dismiss listener restores it
            // with openLight.
            closeLight();
            int votes = mCurrentBean.getVotes() + 1;
            mCurrentBean.setVotes(votes);
            mCurrentBean.setLeftVotes(bean.getLeftVotes());
            mSurplusTicketTv.setText("还可投".concat(String.valueOf(mCurrentBean.getLeftVotes())).concat("票"));
            mVoteNumTv.setText("投票 ".concat(String.valueOf(mCurrentBean.getVotes())));
        } else if (bean.getResCode().equals("200001")) {
            //弹出人机验证窗
            TCaptchaHelper.needCaptcha = true;
            showCaptcha();
        }
    }

    /**
     * On a returned token the ticket is logged and voteAction retries the vote. Closing the
     * captcha does nothing.
     */
    private void showCaptcha(){
        TCaptchaHelper.showTCaptcha(this, new TCaptchaHelper.ICallBack() {
            @Override
            public void tokenCallBack(String ticket, String randstr) {
                Log.i("captcha:", ticket);
                voteAction();
            }

            @Override
            public void closeCallBack() {

            }
        });
    }

    @Override
    public void getToVoteFail(String msg) {
        // Failure messages from the entries presenter are shown as a short toast.
        com.blankj.utilcode.util.ToastUtils.showShort(msg);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    /**
     * These entries-presenter callbacks are left empty; the activity uses that presenter only for
     * voting.
     */
    @Override
    public void screenExcellentGameWorksFail(String msg) {

    }

    @Override
    public void screenExcellentGameWorksSuccess(EventListEntriesBean2 bean) {

    }

    @Override
    public void screenGameWorksSuccess(EventListEntriesBean2 bean) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * No reaction to network changes; requests are retried only through onResume or page changes.
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void getEventListDetailInfoSuccess(EventListDetailInfoBean2 bean) {

    }

    @Override
    public void getEventListDetailInfoFail(String msg) {

    }

    @Override
    public void getActivityGroupsSuccess(ArrayList<EventActivityGroupBean> bean) {

    }

    @Override
    public void getActivityGroupsFail(String msg) {

    }

    @Override
    public void getActivityGroupSuccess(ArrayList<EventActivityGroupBean> bean) {

    }

    @Override
    public void getActivityGroupFail(String msg) {

    }

    @Override
    public void getEventListEntriesSuccess(ArrayList<EventListEntriesBean> bean) {

    }

    @Override
    public void getEventListEntriesFail(String msg) {

    }

    @Override
    public void getContributionChannelAndStatusSuccess(List<ContributionChannelAndStatusBean> bean) {

    }

    @Override
    public void getContributionChannelAndStatusFail(String msg) {

    }

    @Override
    public void getrankingListSuccess(RankListBean bean) {

    }

    @Override
    public void getrankingListFail(String msg) {

    }

    /**
     * A failed list request leaves mIdList with its single page.
     */
    @Override
    public void requestContributionDetailListFail(String msg) {

    }
}
