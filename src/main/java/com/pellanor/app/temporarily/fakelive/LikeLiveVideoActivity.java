/*
 * Shows one lesson video, chosen by an index passed in the launch extras, along with its comments
 * and share options. initViewsAndEvents finds the views and sets up the player, then initData
 * fetches the video details through the presenter. Only when that call succeeds does initView
 * build the header, a three-label strip kept in step with a three-page ViewPager2, the share
 * dialog, and either the player or a preview image, depending on whether the start time has
 * passed. The first page holds a paged comment list. The presenter reports comment load, save and
 * delete results back through the public callback methods, which update mPageNum and the comment
 * list shared with CommentAdapter. Clicks from the pages and from comment rows all come back
 * through one listener.
 */
package com.pellanor.app.temporarily.fakelive;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.common.NetCallBack;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.tem.LiveVideoCommentBean;
import com.pellanor.app.model.bean.tem.LiveVideoCommentSaveBean;
import com.pellanor.app.model.bean.tem.LiveVideoInfo;
import com.pellanor.app.model.bean.tem.RequestLiveVideoCommentBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.dialog.FullScreenImageDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LikeLiveVideoActivity extends BaseMvpActivity<LiveVideoPresenter> {
    private static final String TAG = LikeLiveVideoActivity.class.getSimpleName();

    /**
     * Extras key for the video index. getBundleExtras reads it, and the value is later sent to
     * liveVideoInfo and put into the share URL.
     */
    public static final String INDEX = "index";

    /**
     * Bundle.getInt returns 0 when the key is absent, so a launch without the extra asks for index
     * 0.
     */
    private int mIndex;
    private PagerAdapter mVp2Adapter;
    private OrientationUtils orientationUtils;
    private RecyclerView mLabelRv;
    private ViewPager2 mContentVp2;
    private ImageView mPreviewIv;
    private CommentAdapter mCommentAdapter;
    /**
     * The single list that CommentAdapter holds by reference. The clear, addAll and remove calls
     * below change what the adapter shows once notifyDataSetChanged runs. It is created in
     * initView, so it stays null until the video info has loaded.
     */
    private List<LiveVideoCommentBean.RecordsBean> mCommentData;
    /**
     * 1-based number of the comment page last requested. Load-more raises it before requesting,
     * refresh and a successful save reset it to 1, and a failed load lowers it again.
     */
    private int mPageNum = 1;
    private final int PAGE_SIZE = 10;
    private Dialog mShareDialog;
    private String mTitle;
    private String mSubTitle;
    private HeaderView mHeaderView;
    private String mShareUrl;

    /**
     * One listener shared by the pager's interactive page and by CommentAdapter rows, so sending,
     * tapping the input and deleting all end up in this activity.
     */
    private PagerAdapter.OnPagerContentClickListener onPagerContentClickListener = new PagerAdapter.OnPagerContentClickListener() {
        @Override
        public void onClickDelete(int index) {
            LogUtils.d(index);
            // The position is kept so deleteCommentSuccess knows which row to drop; the comment id
            // is read from the shared list at the moment of the click.
            mDeleteIndex = index;
            mPresenter.deleteComment(mCommentData.get(mDeleteIndex).getId());
        }

        @Override
        public void onClickSendComment(String content) {
            // Login is checked first, so a logged-out user gets the login prompt even when the
            // text is empty.
            if (!UserController.isLogin()) {
                showGoLogin();
                return;
            }
            // The caller passes trimmed text, so input made only of spaces arrives here empty and
            // shows the prompt toast.
            if (content == null || content.isEmpty()) {
                ToastUtils.showShort("请输入评论");
                return;
            }
            final LiveVideoCommentSaveBean bean = new LiveVideoCommentSaveBean();
            bean.setContent(content);
            bean.setUserId(UserController.getCurrentUserInfo().getUserId());
            // The comment is tied to the same video URL that requestComment filters on, so it
            // shows up in this video's list when the reload runs after a successful save.
            bean.setVideoOss(mVideoUrl);
            mPresenter.saveComment(bean);
        }

        @Override
        public void onClickEditText(EditText editText) {
            // While logged out, the input is made unfocusable, so a tap arrives as a click and
            // leads here to the login prompt.
            if (!UserController.isLogin()) {
                showGoLogin();
            }
        }
    };
    private StandardGSYVideoPlayer mPlayer;
    private ImageView mPlayerThumbImageView;
    private String mVideoUrl;
    private String mVideoUnBeginPlaceHolderImage;
    private String mShareImageUrl;
    private String mStartTime;
    private String mVideoImageUrl;

    /**
     * The presenter receives the activity twice; it calls back into the public initComments,
     * saveComment and deleteComment result methods below.
     */
    @Override
    protected LiveVideoPresenter registePresenter() {
        return new LiveVideoPresenter(this, this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_tem_live_video;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected int getStateBarStyle() {
        return STATE_BAR_STYLE_WHITE;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mIndex = extras.getInt(INDEX);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initViewsAndEvents() {
        // findViews must run before initPlayer, because the player options are built onto mPlayer.
        // initData comes last because its callback uses both the views and the player.
        super.initViewsAndEvents();
        // Built from mIndex alone before any network call, so sharing works with the same address
        // whatever the info request returns.
        mShareUrl = String.format("https://www.school-live.example/live?type=%d", mIndex);
        findViews();
        initPlayer();
        initData();
    }

    private void initPlayer() {
        // Rotation stays disabled until onPrepared, so the screen does not turn before playback
        // starts.
        orientationUtils = new OrientationUtils(this, mPlayer);
        orientationUtils.setEnable(false);

        //增加封面
        mPlayerThumbImageView = new ImageView(this);
        // The cover view is attached to the player here but gets its image only in initView, and
        // only when a cover URL is present.
        mPlayerThumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // build(mPlayer) applies the whole option chain to the player found in findViews.
        // setNeedLockFull adds the lock button whose listener toggles orientation handling below.
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setThumbImageView(mPlayerThumbImageView)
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
                            // Leaving full screen also puts the activity back in portrait.
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener((view, lock) -> {
            // While locked, orientationUtils is disabled, so onConfigurationChanged, which
            // receives it, does not react to turning the device.
            if (orientationUtils != null) {
                //配合下方的onConfigurationChanged
                orientationUtils.setEnable(!lock);
            }
        }).build(mPlayer);

        // The player's own back button is hidden and its start button is drawn at 70% size.
        mPlayer.getBackButton().setVisibility(View.GONE);
        mPlayer.getStartButton().setScaleX(0.7f);
        mPlayer.getStartButton().setScaleY(0.7f);
    }

    /**
     * Requests the page given by the current mPageNum, ten per page, for mVideoUrl. The presenter
     * answers through initComments or initCommentsFail.
     */
    private void requestComment() {
        final RequestLiveVideoCommentBean bean = new RequestLiveVideoCommentBean();
        bean.setPageNum(mPageNum);
        bean.setPageSize(PAGE_SIZE);
        bean.setVideoOss(mVideoUrl);
        mPresenter.requestCommentList(bean);
    }

    private void initData() {
        // The request is asynchronous. On success, every field is stored before initView and
        // requestComment run, because both read them: initView uses the title, URLs and start
        // time, and requestComment uses mVideoUrl. On failure only a toast appears, so the pager,
        // header listeners and share dialog are never set up.
        mPresenter.liveVideoInfo(mIndex, new NetCallBack<LiveVideoInfo>() {
            @Override
            public void onSuccess(LiveVideoInfo bean) {
                mVideoUrl = bean.getOss();
                mVideoUnBeginPlaceHolderImage = bean.getPosPic();
                mShareImageUrl = bean.getShareUrl();
                mTitle = bean.getTitle();
                mSubTitle = bean.getSummary();
                mStartTime = bean.getLiveTime();
                mVideoImageUrl = bean.getVideoPic();
                initView();
                requestComment();
            }

            @Override
            public void onFail(String errorStr) {
                ToastUtils.showShort(errorStr);
            }
        });
    }

    private void findViews() {
        mHeaderView = findViewById(R.id.header_view);
        mPlayer = findViewById(R.id.video_view);
        mLabelRv = findViewById(R.id.label_rv);
        mContentVp2 = findViewById(R.id.content_vp2);
        mPreviewIv = findViewById(R.id.preview_iv);
    }

    private void initView() {
        mHeaderView.setListener(mTitle, v -> finish(), v -> showShareDialog());
        // The label strip and the pager drive each other: a label selection moves the pager, and a
        // page change marks the label.
        final GeneralLabelAdapter generalLabelAdapter = new GeneralLabelAdapter(mLabelRv);

        {
            final ArrayList<GeneralLabelAdapter.Label> labels = new ArrayList<>();
            // Label positions 0, 1 and 2 match the pager positions and view types for the
            // interactive, introduction and share pages.
            labels.add(new GeneralLabelAdapter.Label("互动", 0));
            labels.add(new GeneralLabelAdapter.Label("简介", 1));
            labels.add(new GeneralLabelAdapter.Label("课程分享", 2));
            generalLabelAdapter.setLabels(labels);
            mLabelRv.setAdapter(generalLabelAdapter);
            mLabelRv.setLayoutManager(generalLabelAdapter.getDefaultLayoutManager(this));
            generalLabelAdapter.setLabelSelectedListener((position, label) -> {
                mContentVp2.setCurrentItem(position);
            });
        }
        mVp2Adapter = new PagerAdapter();
        mVp2Adapter.setShareImg(mShareImageUrl);
        mVp2Adapter.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request. If the request fails,
                // initCommentsFail lowers it again, so the next load-more asks for the same page.
                mPageNum++;
                requestComment();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refreshing goes back to page 1, and initComments then clears the list before
                // adding the results.
                mPageNum = 1;
                requestComment();
            }
        });
        mVp2Adapter.setOnPagerContentClickListener(onPagerContentClickListener);
        // A new list is handed to the adapter, and the activity keeps the same reference to update
        // it later.
        mCommentData = new ArrayList<>();
        mCommentAdapter = new CommentAdapter();
        mCommentAdapter.setData(mCommentData);
        mCommentAdapter.setOnPagerContentClickListener(onPagerContentClickListener);
        mVp2Adapter.setCommentAdapter(mCommentAdapter);
        mVp2Adapter.setSubTitle(mSubTitle);
        mVp2Adapter.setTitle(mTitle);
        // With three pages, a limit of 2 keeps every page bound from any position, so the
        // interactive page and its mRefreshTool stay alive while another tab is shown.
        mContentVp2.setOffscreenPageLimit(2);
        mContentVp2.setAdapter(mVp2Adapter);
        mContentVp2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                generalLabelAdapter.setSelectedIndex(position);
            }
        });
        //直播开始时间的格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        //当前系统时间
        Date currentDate = new Date(System.currentTimeMillis());
        // A missing or unparsable start time makes startDate equal to currentDate. Because
        // before() is strict, that case takes the preview branch, not the player.
        Date startDate;
        try {
            // For example, a start time in "yyyy-MM-dd HH:mm" form one minute earlier than now
            // makes before() true and shows the player.
            startDate = null == mStartTime ? currentDate : sdf.parse(mStartTime);
        } catch (ParseException e) {
            LogUtils.e(e);
            startDate = currentDate;
        }
        //当前系统时间是否已经晚于直播时间
        if (startDate.before(currentDate)) {
            //显示视频播放控件
            mPlayer.setVisibility(View.VISIBLE);
            //隐藏预览
            mPreviewIv.setVisibility(View.GONE);
            // Without a video URL the player is still shown but never set up.
            if (null != mVideoUrl && !mVideoUrl.isEmpty()) {
                mPlayer.setUp(mVideoUrl, false, "");
            }
            if (null != mVideoImageUrl && !mVideoImageUrl.isEmpty()) {
                GlideUtils.load(mContext, mVideoImageUrl, mPlayerThumbImageView);
            }
        } else {
            //隐藏视频播放控件
            mPlayer.setVisibility(View.GONE);
            //显示预览
            mPreviewIv.setVisibility(View.VISIBLE);
            // Before the start time, only the placeholder image is shown and the player is hidden.
            GlideUtils.load(mContext, mVideoUnBeginPlaceHolderImage, mPreviewIv);
        }
        // The share dialog is built here, after mTitle is known. The header's share click, set up
        // at the top of this method, only works once this has run.
        initShareDialog();
    }

    /**
     * Builds a full-width dialog with a transparent background anchored to the bottom of the
     * screen. Each target button shares mShareUrl and mTitle and then closes the dialog.
     */
    private void initShareDialog(){
        //底部弹窗
        mShareDialog = new Dialog(this);
        View dialogView = View.inflate(this, R.layout.dialog_share, null);
        mShareDialog.setContentView(dialogView);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //底部弹出
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        mShareDialog.getWindow().setAttributes(lp);
        mShareDialog.findViewById(R.id.tv_qx).setOnClickListener(v -> mShareDialog.dismiss());
        mShareDialog.findViewById(R.id.ll_wx).setOnClickListener(v -> {
            ShareUtils.shareToWechat(mShareUrl, mTitle, "");
            mShareDialog.dismiss();
        });
        mShareDialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(v -> {
            ShareUtils.shareToWechatZone(mShareUrl, mTitle, "");
            mShareDialog.dismiss();
            mShareDialog.dismiss();
        });
        mShareDialog.findViewById(R.id.ll_qq).setOnClickListener(v -> {
            ShareUtils.shareToQQ(mShareUrl, mTitle, "", "", this);
            mShareDialog.dismiss();
        });
        mShareDialog.findViewById(R.id.ll_qq_kj).setOnClickListener(v -> {
            ShareUtils.shareToQZone(mShareUrl, mTitle, "", new ArrayList<>(), this);
            mShareDialog.dismiss();
        });
        mShareDialog.findViewById(R.id.ll_copey).setOnClickListener(v -> {
            ShareUtils.copyToClipboard(this, mShareUrl);
            mShareDialog.dismiss();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mVp2Adapter) {
            // Rebinding page 0 on resume makes the interactive page read the login state again, so
            // the input becomes focusable after the user logs in elsewhere and returns.
            mVp2Adapter.notifyItemChanged(0);
        }
        // Playback pause, resume and release follow the activity lifecycle through the shared
        // GSYVideoManager.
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
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Back first returns to portrait. If the player was in full screen, leaving it uses up
        // this back press and the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes orientationUtils, which is disabled before playback and while locked, so rotation
        // only switches to full screen when it is allowed.
        super.onConfigurationChanged(newConfig);

        //如果旋转了就全屏
        mPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
    }

    private void showShareDialog() {
        mShareDialog.show();
    }

    /**
     * Results for page 1 replace the list; results for later pages are appended. For example, page
     * 1 with 10 records gives 10 rows, and page 2 with 4 records gives 14. A later page with no
     * records leaves the list as it is. The refresh indicators are stopped before any of these
     * checks.
     */
    public void initComments(LiveVideoCommentBean bean) {
        if (null == bean) {
            return;
        }
        // The refresh layout exists only after the interactive page's holder has been created, so
        // it can be null here.
        if (null != mVp2Adapter.getRefreshTool()) {
            mVp2Adapter.getRefreshTool().finishLoadMore();
            mVp2Adapter.getRefreshTool().finishRefresh();
        }
        if (mPageNum == 1) {
            mCommentData.clear();
        } else if (bean.getRecords() == null || bean.getRecords().isEmpty()) {
            return;
        }
        if (null != bean.getRecords()) {
            mCommentData.addAll(bean.getRecords());
        }
        mCommentAdapter.setData(mCommentData);
        mCommentAdapter.notifyDataSetChanged();
    }

    /**
     * Stepping back means that if page 3 fails, mPageNum returns to 2 and the next load-more asks
     * for page 3 again. Page 1 is never lowered below 1.
     */
    public void initCommentsFail(String errorStr) {
        if (null != mVp2Adapter.getRefreshTool()) {
            mVp2Adapter.getRefreshTool().finishLoadMore();
            mVp2Adapter.getRefreshTool().finishRefresh();
        }
        if (mPageNum > 1) {
            mPageNum--;
        }
        ToastUtils.showShort(errorStr);
    }

    /**
     * After saving, the list is reloaded from page 1 so the new comment appears. Any later pages
     * loaded earlier are dropped.
     */
    public void saveCommentSuccess(Boolean content) {
        LogUtils.d(content);
        mPageNum = 1;
        requestComment();
    }

    public void saveCommentFail(String errorStr) {
        LogUtils.d(errorStr);
    }

    /**
     * Set by onClickDelete; -1 means no delete has been requested yet.
     */
    private int mDeleteIndex = -1;

    public void deleteCommentSuccess(Boolean content) {
        LogUtils.d(content);
        // Removes the row at the position stored when delete was clicked, then redraws the whole
        // list.
        if (mDeleteIndex != -1) {
            mCommentData.remove(mDeleteIndex);
            mCommentAdapter.setData(mCommentData);
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    public void deleteCommentFail(String errorStr) {
        LogUtils.d(errorStr);
    }

    /**
     * Static adapter for three fixed pages, whose view type equals the page position. The activity
     * supplies its data and listeners through setters before it is attached. The holders read
     * those fields when binding, so setters called later take effect only on the next bind.
     */
    private static class PagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private String mTitle;
        private String mSubTitle;
        private String mShareImg;
        /**
         * Assigned when the interactive holder is created, so it stays null until page 0 has been
         * built.
         */
        private SmartRefreshLayout mRefreshTool;

        public void setShareImg(String shareImg) {
            mShareImg = shareImg;
        }

        public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener onRefreshLoadMoreListener) {
            this.onRefreshLoadMoreListener = onRefreshLoadMoreListener;
        }

        public interface OnPagerContentClickListener {
            void onClickSendComment(String content);

            void onClickEditText(EditText editText);

            void onClickDelete(int index);
        }

        private OnRefreshLoadMoreListener onRefreshLoadMoreListener;

        private OnPagerContentClickListener onPagerContentClickListener;


        public void setOnPagerContentClickListener(OnPagerContentClickListener onPagerContentClickListener) {
            this.onPagerContentClickListener = onPagerContentClickListener;
        }

        public CommentAdapter getCommentAdapter() {
            return mCommentAdapter;
        }

        private CommentAdapter mCommentAdapter;

        public void setCommentAdapter(CommentAdapter commentAdapter) {
            mCommentAdapter = commentAdapter;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setSubTitle(String subTitle) {
            mSubTitle = subTitle;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // getItemViewType returns the position and there are three items, so only types 0, 1
            // and 2 ever reach this method.
            if (viewType == 0) {
                return new InteractiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tem_live_interactive, parent, false));
            } else if (viewType == 1) {
                return new IntroductionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tem_live_indroduction, parent, false));
            } else if (viewType == 2) {
                return new ShareViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tem_live_share, parent, false));
            } else {
                return null;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof InteractiveViewHolder) {
                ((InteractiveViewHolder) holder).onBind();
            } else if (holder instanceof IntroductionViewHolder) {
                ((IntroductionViewHolder) holder).onBind();
            } else if (holder instanceof ShareViewHolder) {
                ((ShareViewHolder) holder).onBind();
            }
        }

        public SmartRefreshLayout getRefreshTool() {
            return mRefreshTool;
        }

        @Override
        public int getItemCount() {
            // Fixed at three, matching the three labels set up in initView.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        private class ShareViewHolder extends RecyclerView.ViewHolder {
            ImageView mShareImageIv;

            public ShareViewHolder(@NonNull View itemView) {
                super(itemView);
                mShareImageIv = itemView.findViewById(R.id.share_img_iv);
            }

            /**
             * Loads the share image into the page. Tapping it opens a full-screen dialog and loads
             * the same image into that dialog's view after it is shown.
             */
            public void onBind() {
                Glide.with(itemView.getContext())
                        .load(mShareImg)
                        .into(mShareImageIv);
                mShareImageIv.setOnClickListener(v -> {
                    FullScreenImageDialog dialog = new FullScreenImageDialog(v.getContext());
                    dialog.show();
                    Glide.with(itemView.getContext())
                            .load(mShareImg)
                            .into(dialog.getImgIv());
                });
            }
        }

        private class IntroductionViewHolder extends RecyclerView.ViewHolder {
            private TextView mTitleTv;
            private TextView mSubTitleTv;

            public IntroductionViewHolder(View view) {
                super(view);
                mTitleTv = view.findViewById(R.id.title);
                mSubTitleTv = view.findViewById(R.id.sub_title);
            }

            public void onBind() {
                // Title and summary are read from the adapter fields at bind time.
                mTitleTv.setText(mTitle);
                mSubTitleTv.setText(mSubTitle);
            }
        }

        private class InteractiveViewHolder extends RecyclerView.ViewHolder {
            private RecyclerView mCommentRv;
            private LinearLayout mInputCommentContainer;
            private EditText mInputContentEt;
            private TextView mSendBtn;

            public InteractiveViewHolder(View view) {
                super(view);
                // Stores the refresh layout in the outer adapter's field, which the activity
                // reaches through getRefreshTool to stop the indicators.
                mRefreshTool = view.findViewById(R.id.refresh_tool);
                mCommentRv = view.findViewById(R.id.comment_rv);
                mInputCommentContainer = view.findViewById(R.id.input_comment_container);
                mInputContentEt = view.findViewById(R.id.input_content_et);
                mSendBtn = view.findViewById(R.id.send_btn);
            }

            /**
             * Sets up the comment list, the refresh listener and the input on every bind. onResume
             * rebinds this page so the login-dependent focus setting below is refreshed.
             */
            public void onBind() {
                mCommentRv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
                if (mCommentAdapter != null) {
                    mCommentRv.setAdapter(mCommentAdapter);
                }
                if (onRefreshLoadMoreListener != null) {
                    mRefreshTool.setOnRefreshLoadMoreListener(onRefreshLoadMoreListener);
                }
                // An unfocusable field cannot take text, so a logged-out tap is delivered as a
                // click and sent to onClickEditText.
                if (!UserController.isLogin()) {
                    mInputContentEt.setFocusable(false);
                    mInputContentEt.setOnClickListener(v -> {
                        if (null != onPagerContentClickListener) {
                            onPagerContentClickListener.onClickEditText(mInputContentEt);
                        }
                    });
                } else {
                    mInputContentEt.setFocusable(true);
                }
                // The send button is red and enabled only while the field has text; empty text
                // turns it grey and disabled. Both callbacks apply the same check.
                mInputContentEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            mSendBtn.setTextColor(Color.parseColor("#FB4830"));
                            mSendBtn.setEnabled(true);
                        } else {
                            mSendBtn.setTextColor(Color.parseColor("#BBBBBB"));
                            mSendBtn.setEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.length() > 0) {
                            mSendBtn.setTextColor(Color.parseColor("#FB4830"));
                            mSendBtn.setEnabled(true);
                        } else {
                            mSendBtn.setTextColor(Color.parseColor("#BBBBBB"));
                            mSendBtn.setEnabled(false);
                        }
                    }
                });
                // The text is trimmed before it is passed on. The field is cleared right after the
                // callback, whether or not the comment was accepted.
                mSendBtn.setOnClickListener(v -> {
                    String inputContent = mInputContentEt.getText().toString().trim();
                    if (null != onPagerContentClickListener) {
                        onPagerContentClickListener.onClickSendComment(inputContent);
                    }
                    mInputContentEt.getText().clear();
                });
            }
        }
    }

    /**
     * Inner adapter that shows the list passed to setData. The activity passes its own
     * mCommentData, so removals and additions made there appear after notifyDataSetChanged.
     */
    private class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
        private List<LiveVideoCommentBean.RecordsBean> mData;

        public void setOnPagerContentClickListener(PagerAdapter.OnPagerContentClickListener onPagerContentClickListener) {
            this.onPagerContentClickListener = onPagerContentClickListener;
        }

        private PagerAdapter.OnPagerContentClickListener onPagerContentClickListener;

        public void setData(List<LiveVideoCommentBean.RecordsBean> data) {
            mData = data;
        }

        @NonNull
        @Override
        public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
            holder.onBind(position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the adapter can be attached before any data
            // arrives.
            int size = 0;
            if (null != mData) {
                size = mData.size();
            }
            LogUtils.d(size);
            return size;
        }

        private class CommentViewHolder extends RecyclerView.ViewHolder {
            private CircleImageView mHeaderImgIv;
            private TextView mNickNameTv;
            private TextView mContentTv;
            private TextView mTimeTv;
            private ImageView mDeleteIv;

            public CommentViewHolder(@NonNull View itemView) {
                super(itemView);
                mHeaderImgIv = itemView.findViewById(R.id.header_img_iv);
                mNickNameTv = itemView.findViewById(R.id.nick_name_tv);
                mContentTv = itemView.findViewById(R.id.content_tv);
                mTimeTv = itemView.findViewById(R.id.time_tv);
                mDeleteIv = itemView.findViewById(R.id.delete_iv);
            }

            /**
             * The position bound here is the one passed to onClickDelete, and the activity uses it
             * as an index into the shared list.
             */
            public void onBind(int position) {
                final LiveVideoCommentBean.RecordsBean recordsBean = mData.get(position);
                GlideUtils.loadHead(itemView.getContext(), recordsBean.getUserAvatar(), mHeaderImgIv);
                mNickNameTv.setText(recordsBean.getUserNickName());
                mContentTv.setText(recordsBean.getContent());
                mTimeTv.setText(recordsBean.getTimestamp());
                // The delete icon is made visible only when a user is present and their id equals
                // one of three fixed values. Other users get no click handler from this code.
                if (null != UserController.getCurrentUserInfo()) {
                    final int userId = UserController.getCurrentUserInfo().getUserId();
                    if (userId == 1244 || userId == 699 || userId == 7080) {
                        mDeleteIv.setVisibility(View.VISIBLE);
                        mDeleteIv.setOnClickListener(v -> {
                            if (null != onPagerContentClickListener) {
                                onPagerContentClickListener.onClickDelete(position);
                            }
                        });
                    }
                }
            }
        }
    }
}
