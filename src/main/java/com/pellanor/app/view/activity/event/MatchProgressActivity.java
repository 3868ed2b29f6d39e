/*
 * Shows one participant's progress through a multi-round match and routes each action on it
 * (sign-up, submissions, certificates, withdrawal, team and personal info) to the right screen or
 * request. On every resume or pull-to-refresh, initData loads the activity detail first if it is
 * not known yet, then the progress; the progress reply feeds the round list adapter and starts a
 * chain of per-round contribution-channel requests that runs one round at a time. The round id
 * being requested, the chain position and the last clicked round status are fields shared between
 * the click handlers and the presenter callbacks, so their order matters. Certificate sharing
 * reuses a single bottom share dialog whose buttons are rebound each time a certificate is chosen.
 */
package com.pellanor.app.view.activity.event;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.MatchServerConfig;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.ContributionChannelAndStatusBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListNoticeInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventMyCertificateBean;
import com.pellanor.app.model.bean.api.getinfo.MatchAccountInfoBean;
import com.pellanor.app.model.bean.api.getinfo.SaiShiChongDianListBean;
import com.pellanor.app.model.bean.api.getinfo.SaiShiJCBMBean;
import com.pellanor.app.model.bean.api.getinfo.SaiShiJCTouGaoListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RequestEventDetailListBean;
import com.pellanor.app.model.bean.event.EventProgressBean;
import com.pellanor.app.model.bean.event.EventProgressRoundBean;
import com.pellanor.app.model.bean.event.RspSignUpTypeBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.presenter.request.contract.EventDetailListContract;
import com.pellanor.app.presenter.request.contract.SaiShiJCContract;
import com.pellanor.app.presenter.request.presenter.EventDetailListPresenter;
import com.pellanor.app.presenter.request.presenter.MineZhengShuPresenter;
import com.pellanor.app.presenter.request.presenter.SaiShiJCPresenter;
import com.pellanor.app.view.adapter.event.MatchProgressAdapter;
import com.pellanor.app.view.adapter.event.SelectContributionTypeAdapter;
import com.pellanor.app.view.adapter.event.ShowContributionTypeAdapter;
import com.pellanor.app.view.widgets.customcharview.util.Savephoto;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.dialog.BottomSheet;
import com.pellanor.app.view.widgets.dialog.WarningDialog;
import com.pellanor.app.view.widgets.dialog.ZhengShuListAndShareDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for two presenters at once: SaiShiJCPresenter (the base-class mPresenter),
 * which supplies progress, channel status and withdrawal, and EventDetailListPresenter, which
 * supplies the activity detail. It also listens to every click callback of MatchProgressAdapter.
 */
public class MatchProgressActivity extends BaseMvpActivity<SaiShiJCPresenter> implements EventDetailListContract.View,
        SaiShiJCContract.View,
        MatchProgressAdapter.OnClickMyCertificateListener, MatchProgressAdapter.OnClickMyContributionListener,
        MatchProgressAdapter.OnClickSignListener, MatchProgressAdapter.OnClickViewContributionListener,
        MatchProgressAdapter.OnClickExitMatchListener, MatchProgressAdapter.OnClickReviewGroupInfoListener,
        MatchProgressAdapter.OnClickMyContributionMultiListener
{

    private static final String TAG = MatchProgressActivity.class.getSimpleName();

    private HeaderView mHeaderView;
    private SmartRefreshLayout mRefreshTool;
    private LoadingStateView mLoadingView;
    private TextView mTitleTv;
    private View mMatchTipLayout;
    private TextView mMatchTipTextView;
    private TextView mTimeTv;
    private RecyclerView mProgressRv;

    /**
     * Last progress reply; null until getEventProgressSuccess runs, and the sign-up, group-info
     * and people-info handlers dereference it.
     */
    private EventProgressBean mEventProgressInfo;
    private MatchProgressAdapter mEventProgressAdapter;
    private EventListDetailInfoBean2 mEventBean;
    private EventDetailListPresenter mEventDetailListPresenter;
    /**
     * Stays 0 when the extra is absent, and initData then requests nothing while mEventBean is
     * null, so the loading state never ends.
     */
    private int activityId = 0;

    private BottomSheet mSelectedContributeTypeDialog;
    private SelectContributionTypeAdapter mSelectContributionTypeAdapter;
    private BottomSheet mShowContributeTypeDialog;
    private ShowContributionTypeAdapter mShowContributionTypeAdapter;
    private ZhengShuListAndShareDialog mSertificateDialog;
    /**
     * Round id for the current channel request or the last clicked round; -1 when none, which is
     * also what getCurrentRequestRoundId returns past the last round.
     */
    private int mClickRoundId = -1;
    /**
     * Only set in onClickMyContributionMulti, so onClickMyContribution forwards -1 or the status
     * of whichever multi-contribution round was opened last.
     */
    private int mClickRoundStatus = -1;
    private int mClickContributionType = -1;
    private UserBean2 selectUser;
    private RspSignUpTypeBean mJoinType;

    /**
     * Builds the launch intent; it never puts an activity bean, so a screen started here always
     * fetches the activity detail before the progress.
     */
    public static void start(Context context, int userId, int activityId, RspSignUpTypeBean mJoinType)
    {
        // Only the user id is carried; receiving code reads selectUser.getUserId() when it builds
        // requests.
        UserBean2 selectUser = new UserBean2(userId);
        Intent intent = new Intent(context, MatchProgressActivity.class);
        intent.putExtra("key_event_activity_id", activityId);
        intent.putExtra("selectUser", selectUser);

        intent.putExtra("RspSignUpTypeBean", mJoinType);
        context.startActivity(intent);
    }

    /**
     * Besides returning the main presenter, creates the certificate presenter used to award
     * experience after a share and the detail presenter used by initData.
     */
    @Override
    protected SaiShiJCPresenter registePresenter()
    {
        mMineZhengShuPresenter = new MineZhengShuPresenter(this, null);

        mEventDetailListPresenter = new EventDetailListPresenter(this, this);
        return new SaiShiJCPresenter(this, this);
    }

    @Override
    protected void getBundleExtras(Bundle extras)
    {
        activityId = extras.getInt("key_event_activity_id");
        mEventBean = (EventListDetailInfoBean2) extras.getSerializable("key_event_activity_bean");
        // A passed-in bean takes precedence over the bare id extra, because its own activity id
        // overwrites activityId.
        if (mEventBean != null) {
            activityId = mEventBean.getActivityinfo().getId();
        }
        selectUser = (UserBean2) extras.getSerializable("selectUser");

        mJoinType = (RspSignUpTypeBean) extras.getSerializable("RspSignUpTypeBean");
        LogNewUtils.d("dbgx mEventBean=" + mEventBean + ",selectUser=" + selectUser + ",mJoinType=" + mJoinType);

    }

    /**
     * The share dialog and both contribution sheets are built here, once, before any click handler
     * can call show on them.
     */
    @Override
    protected void initViewsAndEvents()
    {
        super.initViewsAndEvents();
        LogNewUtils.d("dbgx 参赛进程");

        ImmersionBar bar = ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor("#F6F4F5").navigationBarColor("#F6F4F5").navigationBarDarkIcon(true);
        bar.init();

        // initView must run before the sheets are built because it creates mEventProgressAdapter,
        // which the later callbacks update.
        initView();

        initShareDialog();
        initContributeSheet();
        initShowContributeSheet();
    }

    private void initView()
    {
        mLoadingView = findViewById(R.id.loading_view);
        View contentView = findViewById(R.id.content_nsv);
        // Ties the loading view to the scrolling content so its loading, success and failed states
        // drive what is visible.
        mLoadingView.setTargetView(contentView);
        mHeaderView = findViewById(R.id.header_view);
        mRefreshTool = findViewById(R.id.refresh_tool);
        mTitleTv = findViewById(R.id.title_tv);
        mMatchTipLayout = findViewById(R.id.match_tip_layout);
        mMatchTipTextView = findViewById(R.id.review_status_tv);
        mTimeTv = findViewById(R.id.time_tv);
        mProgressRv = findViewById(R.id.progress_rv);

        mHeaderView.setListener(v -> finish());

        mEventProgressAdapter = new MatchProgressAdapter();
        mProgressRv.setLayoutManager(mEventProgressAdapter.getLayoutManager(this));
        mProgressRv.setAdapter(mEventProgressAdapter);
        mEventProgressAdapter.setOnClickMyCertificateListener(this);
        mEventProgressAdapter.setOnClickMyContributionListener(this);
        mEventProgressAdapter.setOnClickMyContributionMultiListener(this);
        mEventProgressAdapter.setOnClickSignListener(this);
        mEventProgressAdapter.setOnClickViewContributionListener(this);
        mEventProgressAdapter.setOnClickExitMatchListener(this);
        mEventProgressAdapter.setOnClickReviewGroupInfoListener(this);

        mProgressRv.addItemDecoration(new MatchProgressAdapter.EventProgressItemDecoration());
        // Pull-to-refresh reruns the same load path as onResume; each success or failure callback
        // calls finishRefresh to end the spinner.
        mRefreshTool.setOnRefreshListener(refreshLayout -> initData());

        // Stays in loading until getEventProgressSuccess or one of the failure callbacks changes
        // the state.
        mLoadingView.setState(LoadingStateView.STATE_LOADING);
    }

    /**
     * Reloading here refreshes progress after returning from the upload, detail or sign-up screens
     * this activity opens.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        initData();
    }

    /**
     * Two-step load: without mEventBean it only asks for the detail, and
     * getEventListDetailInfoSuccess then stores it and requests the progress; with a bean it
     * requests the progress directly and refreshes the tip banner from the bean.
     */
    private void initData()
    {
        if (mEventBean == null) {
            // Nothing is requested when activityId is 0 or negative.
            if (mEventDetailListPresenter != null && activityId > 0) {
                mEventDetailListPresenter.requestEventListDetailInfo(new RequestEventDetailListBean(activityId));
            }
        } else {
            // The request is keyed by the bean's activity id and the selected participant, not by
            // the logged-in user.
            mPresenter.getEventProgress(
                    new com.pellanor.app.model.bean.api.request.EventProgressBean(mEventBean.getActivityinfo().getId(), selectUser.getUserId()));

            String tips = mEventBean.getActivityinfo().getTextActivityTips();
            if (!TextUtils.isEmpty(tips)) {
                mMatchTipLayout.setVisibility(View.VISIBLE);
                mMatchTipTextView.setText(tips);
            } else {
                mMatchTipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 微信分享
     */
    IWXAPI wxApi;
    /**
     * QQ分享
     */
    Tencent mTencent;

    /**
     * 分享对话框
     */
    Dialog dialog;

    /**
     * Builds the share dialog shell and the two sharing SDK clients once; the platform buttons get
     * their listeners later in onClickMyCertificate, because each share needs the certificate
     * picked there.
     */
    private void initShareDialog()
    {

        dialog = new Dialog(this);

        final View dialView = View.inflate(this, R.layout.dialog_share, null);

        dialog.setContentView(dialView);

        // The WeChat client must be registered with the same app id it was created with before
        // sendReq can be used.
        wxApi = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER", false);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");

        mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this.getApplicationContext());

        // Only the cancel button is wired here; it just hides the dialog so it can be reshown.
        dialog.findViewById(R.id.tv_qx).setOnClickListener(v -> {

            dialog.dismiss();

        });

    }

    /**
     * Opens the certificate list dialog; its callback receives 1 for share, which rebinds and
     * shows the share dialog, and any other value for download, which saves the current
     * certificate image to the gallery.
     */
    @Override
    public void onClickMyCertificate(List<EventProgressRoundBean.CertBean> certificates)
    {
        mSertificateDialog = new ZhengShuListAndShareDialog(mContext, certificates, i -> {

            // Every share selection replaces all five button listeners, so each one always acts on
            // the certificate current in mSertificateDialog at click time.
            if (i == 1) {
                //分享

                dialog.findViewById(R.id.ll_wx).setOnClickListener(v -> {

                    // Glide loads the image asynchronously, so the dialog is dismissed and
                    // experience is requested at once on click, before the image is ready to send.
                    Glide.with(this).load(mSertificateDialog.getCurrentCert()).into(new SimpleTarget<Drawable>()
                    {

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
                        {
                            BitmapDrawable d = (BitmapDrawable) resource;

                            // compressByQuality is given a 32 * 1024 = 32768 byte limit for both
                            // the image and its thumbnail, so the same compressed bytes are
                            // produced twice.
                            WXImageObject imgObj = new WXImageObject(ImageUtils.compressByQuality(d.getBitmap(), 32 * 1024L));

                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;

                            msg.thumbData = ImageUtils.compressByQuality(d.getBitmap(), 32 * 1024L);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = "img";
                            req.message = msg;
                            // WXSceneSession sends to a chat; the moments handler below is
                            // identical except for WXSceneTimeline.
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            wxApi.sendReq(req);
                        }
                    });

                    // Experience is requested per click, whether or not the share later completes.
                    dialog.dismiss();
                    mMineZhengShuPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
                });

                dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(v -> {

                    Glide.with(this).load(mSertificateDialog.getCurrentCert()).into(new SimpleTarget<Drawable>()
                    {

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
                        {
                            BitmapDrawable d = (BitmapDrawable) resource;

                            WXImageObject imgObj = new WXImageObject(ImageUtils.compressByQuality(d.getBitmap(), 32 * 1024L));

                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;


                            msg.thumbData = ImageUtils.compressByQuality(d.getBitmap(), 32 * 1024L);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = "img";
                            req.message = msg;
                            // Timeline scene; everything else matches the chat share above.
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            wxApi.sendReq(req);

                        }
                    });

                    dialog.dismiss();
                    mMineZhengShuPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
                });

                dialog.findViewById(R.id.ll_qq).setOnClickListener(v -> {
                    // Unlike the WeChat paths, the QQ paths dismiss the dialog and request
                    // experience only inside onResourceReady, after the image has loaded and been
                    // written to storage.
                    SimpleTarget<Drawable> target = Glide.with(this).load(mSertificateDialog.getCurrentCert()).into(new SimpleTarget<Drawable>()
                    {

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
                        {
                            BitmapDrawable d = (BitmapDrawable) resource;

                            Savephoto photo = new Savephoto();
                            Bundle params = new Bundle();
                            String im = photo.saveToSDCard(mContext, d.getBitmap());
                            params.putString("imageLocalUrl", im);//最终的图片一定位于SDcard
                            params.putString("appName", "少年志");
                            params.putInt("req_type", 5);
                            // The two QQ handlers differ only in the cflag value passed here (2)
                            // and in the Qzone handler (1).
                            params.putInt("cflag", 2);
                            mTencent.shareToQQ(MatchProgressActivity.this,
                                    params, loginListener);
                            dialog.dismiss();
                            mMineZhengShuPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
                        }
                    });

                });

                dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(v -> {
                    SimpleTarget<Drawable> kj = Glide.with(this).load(mSertificateDialog.getCurrentCert()).into(new SimpleTarget<Drawable>()
                    {

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
                        {
                            BitmapDrawable d = (BitmapDrawable) resource;

                            Savephoto photo = new Savephoto();
                            Bundle params = new Bundle();
                            String im = photo.saveToSDCard(mContext, d.getBitmap());
                            params.putString("imageLocalUrl", im);//最终的图片一定位于SDcard
                            params.putString("appName", "少年志");
                            params.putInt("req_type", 5);
                            params.putInt("cflag", 1);
                            mTencent.shareToQQ(MatchProgressActivity.this,
                                    params, loginListener);
                            dialog.dismiss();
                            mMineZhengShuPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
                        }
                    });

                });

                // Copies the current certificate value as plain text rather than the image, and
                // awards no experience.
                dialog.findViewById(R.id.ll_copey).setOnClickListener(v -> {

                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("clip", mSertificateDialog.getCurrentCert()));
                    ToastUtils.toast(mContext, "复制成功");
                    dialog.dismiss();
                });

                // The window is adjusted after show so it spans the full width at the bottom with
                // no padding and a transparent background.
                dialog.show();

                Window window = dialog.getWindow();
                //显示在底部
                window.setGravity(Gravity.BOTTOM);
                //设置无边距
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                dialog.getWindow().setAttributes(lp);


            } else {
                //下载
                Glide.with(this).load(mSertificateDialog.getCurrentCert()).into(new SimpleTarget<Drawable>()
                {
                    // The cast assumes Glide hands back a BitmapDrawable; saveImageToGallery's
                    // boolean picks the success or failure toast.
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
                    {
                        BitmapDrawable d = (BitmapDrawable) resource;
                        if (Savephoto.saveImageToGallery(mContext, d.getBitmap())) {
                            ToastUtils.toast(mContext, "已下载到相册");
                        } else {
                            ToastUtils.toast(mContext, "下载失败");
                        }
                    }
                });
            }


        }, v -> mSertificateDialog.dismiss());

        // openLight on dismiss pairs with the closeLight call made right after show; the dismiss
        // listener is what undoes it.
        mSertificateDialog
                .setOnDismissListener(dialog -> openLight());
        mSertificateDialog.show();
        closeLight();

    }

    /**
     * Opens a single contribution in its detail screen with voting enabled and the activity's
     * maximum vote count.
     */
    @Override
    public void onClickMyContribution(int contributionId, int activityStatus)
    {
        Bundle bundle = new Bundle();

        bundle.putInt("contribution_id", contributionId);
        bundle.putBoolean("need_vote", true);
        bundle.putInt("max_votes", mEventBean.getActivityinfo().getMaxVoteNum());
        bundle.putBoolean("is_my_contribution", true);
        bundle.putSerializable("bean", mEventBean);
        bundle.putSerializable("selectUser", selectUser);


        bundle.putInt("activityStatus", activityStatus);
        // The round status comes from the field, not from a parameter of this callback.
        bundle.putInt("roundStatus", mClickRoundStatus);
        readyGo(ContributionDetailActivity.class, bundle);
    }

    /**
     * Kept so the show-sheet item click can look up the rank status of the picked contribution by
     * its id.
     */
    private List<EventProgressRoundBean.ContributeHistory> mContributionTypeHistoryList;

    /**
     * Fills the show sheet with one entry per submitted contribution, holding only its id and type
     * name, and remembers the round for the item click.
     */
    @Override
    public void onClickMyContributionMulti(List<EventProgressRoundBean.ContributeHistory> contributionTypeHistoryList,
                                           int activityStatus, int roundId, int roundStatus)
    {
        mContributionTypeHistoryList = contributionTypeHistoryList;
        mShowContributionTypeAdapter.setActivityStatus(activityStatus);
        mShowContributionTypeAdapter.setRoundStatus(roundStatus);
        List<ContributionChannelAndStatusBean> mListBean = new ArrayList<>();
        // The sheet entries carry only id and type name; the rank status stays in
        // mContributionTypeHistoryList for the item click.
        for (EventProgressRoundBean.ContributeHistory contributeHistory : contributionTypeHistoryList) {
            ContributionChannelAndStatusBean statusBean = new ContributionChannelAndStatusBean();
            statusBean.setContributeId(contributeHistory.getContributeId());
            statusBean.setContributionTypeName(contributeHistory.getContributionTypeName());
            mListBean.add(statusBean);
        }

        mClickRoundId = roundId;
        mClickRoundStatus = roundStatus;
        // Setting -1 stops any running channel-request chain from advancing on its next success.
        mCurrentRequestRoundPos = -1;
        mShowContributeTypeDialog.show();

        mShowContributionTypeAdapter.setList(mListBean);
        mShowContributionTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickSign(int roundId)
    {
        if (mEventBean == null) {
            return;
        }
        mClickRoundId = roundId;
        // The -1 makes the reply to this single request fill the sign sheet without starting the
        // round chain.
        mCurrentRequestRoundPos = -1;
        mPresenter.getContributionChannelAndStatus(activityId, mEventProgressInfo.getStudentGroup(),
                roundId, selectUser.getUserId());
        // The sheet is shown immediately, so it may list the previous round's channels until
        // getContributionChannelAndStatusSuccess replaces its list.
        mSelectedContributeTypeDialog.show();
    }

    /**
     * Bottom sheet listing contributions already submitted in a round; picking one opens either
     * the contribution detail or the upload screen in edit mode.
     */
    public void initShowContributeSheet()
    {
        View mSheetView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_contribution_type,
                null);
        mShowContributeTypeDialog = new BottomSheet(this);
        mShowContributeTypeDialog.setContentView(mSheetView, new
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mSheetView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mShowContributeTypeDialog != null && mShowContributeTypeDialog.isShowing()) {
                    mShowContributeTypeDialog.dismiss();
                }
            }
        });
        mShowContributionTypeAdapter = new ShowContributionTypeAdapter();
        RecyclerView xrv = mSheetView.findViewById(R.id.xrv);
        xrv.setLayoutManager(new LinearLayoutManager(this));
        xrv.setAdapter(mShowContributionTypeAdapter);
        // Tapping outside closes the sheet as the cancel button does.
        mShowContributeTypeDialog.setCanceledOnTouchOutside(true);
        mShowContributionTypeAdapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                mShowContributeTypeDialog.dismiss();

                ContributionChannelAndStatusBean bean =
                        mShowContributionTypeAdapter.getList().get(position);

                // 0 is used when no history entry matches the id; if several match, the last one
                // wins.
                int status = 0;
                for (EventProgressRoundBean.ContributeHistory contributeHistory : mContributionTypeHistoryList) {
                    if (contributeHistory.getContributeId() == bean.getContributeId()) {
                        status = contributeHistory.getRankStatus();
                    }
                }

                // Read from the shared config, which getEventListDetailInfoSuccess fills; a bean
                // passed in through the extras skips that call.
                boolean contributeOnlyOneTime =
                        MatchServerConfig.getInstance().getMatchBean().isContributeOnlyOneTime();
                // Editing an upload is chosen only when the rank status is 3, the round status is
                // not 2 and resubmission is allowed; e.g. status 3, round 1, flag false gives the
                // upload screen, while round 2 gives the detail view.
                if (status != 3 || mClickRoundStatus == 2 ||
                        contributeOnlyOneTime
                ) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("contribution_id", bean.getContributeId());
                    bundle.putBoolean("need_vote", true);
                    bundle.putInt("max_votes", mEventBean.getActivityinfo().getMaxVoteNum());
                    bundle.putBoolean("is_my_contribution", true);
                    // is_edit and roundEnd are always opposite, both derived from whether the
                    // round status is 2.
                    bundle.putBoolean("is_edit", mClickRoundStatus != 2);
                    bundle.putBoolean("roundEnd", mClickRoundStatus == 2);
                    bundle.putSerializable("bean", mEventBean);
                    bundle.putSerializable("selectUser", selectUser);
                    bundle.putInt("activityStatus",
                            mShowContributionTypeAdapter.getActivityStatus());
                    bundle.putInt("roundStatus",
                            mShowContributionTypeAdapter.getRoundStatus());
                    readyGo(ContributionDetailActivity.class, bundle);
                } else {
                    // The edit branch sends only the contribution id and the activity; the upload
                    // screen is opened with edit_mode set.
                    Bundle bundle = new Bundle();
                    bundle.putInt("contribution_id", bean.getContributeId());
                    if (mEventBean != null) {
                        bundle.putInt("key_event_activity_id", mEventBean.getActivityinfo().getId());
                        bundle.putSerializable("bean", mEventBean);
                    }
                    bundle.putBoolean("edit_mode", true);
                    bundle.putSerializable("selectUser", selectUser);
                    readyGo(EventUploadContributionActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Bottom sheet for a new submission: its list comes from
     * getContributionChannelAndStatusSuccess and picking a channel opens the upload screen for the
     * clicked round and that channel's type.
     */
    private void initContributeSheet()
    {
        View mSheetView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_contribution_type,
                null);
        mSelectedContributeTypeDialog = new BottomSheet(this);
        mSelectedContributeTypeDialog.setContentView(mSheetView, new
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mSheetView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mSelectedContributeTypeDialog != null && mSelectedContributeTypeDialog.isShowing()) {
                    mSelectedContributeTypeDialog.dismiss();
                }
            }
        });
        mSelectContributionTypeAdapter = new SelectContributionTypeAdapter();
        RecyclerView xrv = mSheetView.findViewById(R.id.xrv);
        xrv.setLayoutManager(new LinearLayoutManager(this));
        xrv.setAdapter(mSelectContributionTypeAdapter);
        mSelectedContributeTypeDialog.setCanceledOnTouchOutside(true);
        mSelectContributionTypeAdapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                mSelectedContributeTypeDialog.dismiss();
                ContributionChannelAndStatusBean bean =
                        mSelectContributionTypeAdapter.getList().get(position);
                // hasFinished 0 shows a toast and opens nothing; any other value goes on to the
                // upload.
                if (bean.getHasFinished() == 0) {
                    ToastUtils.toast(mContext, "同个通道不可以多次投稿");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_event_activity_id", mEventBean.getActivityinfo().getId());
                    bundle.putInt("key_event_upload_file_rounds_id", mClickRoundId);
                    bundle.putInt("key_event_upload_file_type", bean.getContributionTypeId());
                    bundle.putSerializable("bean", mEventBean);
                    bundle.putSerializable("selectUser", selectUser);
                    readyGo(EventUploadContributionActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Opens the participant's submitted works for this activity; ignored until the detail has
     * loaded.
     */
    @Override
    public void onClickViewContribution()
    {
        if (mEventBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", mEventBean);
        bundle.putSerializable("selectUser", selectUser);
        readyGo(SaiShiCanSaiZuoPingActivity.class, bundle);
    }

    /**
     * Rebuilds the round list from the reply and then starts the per-round channel chain at
     * position 0.
     */
    @Override
    public void getEventProgressSuccess(EventProgressBean info)
    {
        mRefreshTool.finishRefresh();
        mEventProgressInfo = info;
        // The range is set after generateDataList, so the adapter sees it alongside the new rows.
        mEventProgressAdapter.generateDataList(info);
        mEventProgressAdapter.setContributionTypeRange(info.getContributionTypeRange());
        mTitleTv.setText(info.getTitle());
        mTimeTv.setText(info.getActivityStartTime().concat(" —— ").concat(info.getActivityEndTime()));
        mTimeTv.setVisibility(View.GONE);
        mLoadingView.setState(LoadingStateView.STATE_SUCCESS);

        // Starting at 0 tells getContributionChannelAndStatusSuccess to keep chaining. E.g. rounds
        // 11 and 12: 11 is requested here, its reply requests 12, and the reply for 12 finds
        // position 2 out of range and resets to -1.
        mCurrentRequestRoundPos = 0;
        mClickRoundId = getCurrentRequestRoundId(mCurrentRequestRoundPos);
        Log.d("devtrace", "getEventProgressSuccess: mClickRoundId = " + mClickRoundId);

        // If there are no rounds, this request goes out with round id -1.
        mPresenter.getContributionChannelAndStatus(activityId, mEventProgressInfo.getStudentGroup(),
                mClickRoundId, selectUser.getUserId());
    }

    /**
     * Index into the progress reply's round list for the chain; -1 means no chain is running.
     */
    private int mCurrentRequestRoundPos;

    /**
     * Maps a list index to its round id, returning -1 for any index outside the list, which is how
     * the chain detects its end.
     */
    private int getCurrentRequestRoundId(int index)
    {
        if (index >= 0 && index < mEventProgressInfo.getActivityRoundsInfoVoList().size()) {
            return mEventProgressInfo.getActivityRoundsInfoVoList().get(index).getRoundId();
        } else {
            return -1;
        }
    }


    /**
     * Ends both the loading state and the pull spinner, then shows the server message.
     */
    @Override
    public void getEventProgressFailure(String msg)
    {
        mLoadingView.setState(LoadingStateView.STATE_FAILED);
        mRefreshTool.finishRefresh();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A successful withdrawal closes the screen, since the progress no longer applies.
     */
    @Override
    public void exitMatchSuccess()
    {
        com.blankj.utilcode.util.ToastUtils.showShort("退赛成功");
        finish();
    }

    @Override
    public void exitMatchFail(String msg)
    {
        com.blankj.utilcode.util.ToastUtils.showShort(msg);
    }

    /**
     * Splits channels by hasFinished: non-zero ones go to the sign sheet and zero ones to the show
     * sheet, then records the channel count for the round in mClickRoundId and, if a chain runs,
     * requests the next round.
     */
    @Override
    public void getContributionChannelAndStatusSuccess(List<ContributionChannelAndStatusBean> bean)
    {
        Log.d(TAG, "getContributionChannelAndStatusSuccess: " + bean);
        List<ContributionChannelAndStatusBean> unFinishedList = new ArrayList<>();
        List<ContributionChannelAndStatusBean> hasFinishedList = new ArrayList<>();
        // An empty list clears both sheets and records a count of 0 for the round.
        for (ContributionChannelAndStatusBean contributionChannelAndStatusBean : bean) {
            if (contributionChannelAndStatusBean.getHasFinished() == 0) {
                unFinishedList.add(contributionChannelAndStatusBean);
            } else {
                hasFinishedList.add(contributionChannelAndStatusBean);
            }
        }

        mSelectContributionTypeAdapter.setList(hasFinishedList);
        mSelectContributionTypeAdapter.notifyDataSetChanged();
        mShowContributionTypeAdapter.setList(unFinishedList);
        mShowContributionTypeAdapter.notifyDataSetChanged();

        /*投稿数量*/
        Log.d("devtrace",
                "getContributionChannelAndStatusSuccess: mClickRoundId = " + mClickRoundId + " bean.size() = " + bean.size());
        // Must run before mClickRoundId is advanced below, since the count belongs to the round
        // this reply was for.
        mEventProgressAdapter.setContributeTypeSize(mClickRoundId, bean.size());
        mEventProgressAdapter.notifyDataSetChanged();
        // Single requests from onClickSign arrive with -1 and stop here.
        if (mCurrentRequestRoundPos != -1) {
            mCurrentRequestRoundPos++;
            mClickRoundId = getCurrentRequestRoundId(mCurrentRequestRoundPos);
            // Past the last round the chain resets to -1 and makes no further request.
            if (mClickRoundId == -1) {
                mCurrentRequestRoundPos = -1;
                return;
            } else {
                mPresenter.getContributionChannelAndStatus(activityId,
                        mEventProgressInfo.getStudentGroup(),
                        mClickRoundId, selectUser.getUserId());
            }
        }
    }

    /**
     * Nothing happens on failure, so a running chain stops at the round that failed.
     */
    @Override
    public void getContributionChannelAndStatusFail(String msg)
    {

    }

    /**
     * Empty: account info is not used on this screen.
     */
    @Override
    public void getMatchAccountInfoSuccess(MatchAccountInfoBean infoBean)
    {

    }

    @Override
    public void getMatchAccountInfoFail(String msg)
    {

    }

    /**
     * Asks for confirmation first; only the positive button sends the withdrawal, and
     * exitMatchSuccess then closes the screen.
     */
    @Override
    public void onClickExitMatch()
    {
        WarningDialog warningDialog = new WarningDialog(this);
        warningDialog.setContentText("确定要退赛吗").setPositiveText("确认").setNegativeText(
                "再想想").setOnClickBtnListener(new WarningDialog.OnClickBtnListener()
        {
            @Override
            public void onClickPositive()
            {
                // Withdraws the person whose progress this is. On success the screen closes.
                mPresenter.exitMatch(mEventBean.getActivityinfo().getId(), selectUser.getUserId());
                warningDialog.dismiss();
            }

            @Override
            public void onClickNegative()
            {
                warningDialog.dismiss();
            }
        });
        warningDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                openLight();
            }
        });
        warningDialog.show();

        // closeLight here is undone by openLight in the dismiss listener, whichever button closes
        // the dialog.
        closeLight();
    }

    /**
     * Opens the team info screen; page_type 1 is passed only when the current login is the team
     * founder and the rank status is 0, and 2 in every other case.
     */
    @Override
    public void onClickReviewGroupInfo()
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_event_activity_bean", mEventBean);
        bundle.putInt("signUpInfoId", mEventProgressInfo.getSignUpInfoId());
        bundle.putSerializable("selectUser", selectUser);

        // Compares against the logged-in user, not selectUser, so a guardian viewing someone
        // else's team gets page type 2.
        if (mEventProgressInfo.getFounder() != UserController.getCurrentUserInfo().getUserId()) {
            bundle.putInt("page_type", 2);
        } else if (mEventProgressInfo.getRankStatus() != 0) {
            bundle.putInt("page_type", 2);
        } else {
            bundle.putInt("page_type", 1);
        }
        readyGo(MatchEditGroupInfoActivity.class, bundle);
    }

    /**
     * Chooses the sign-up screen that matches how the participant joined; a joinTypeId of -1 on
     * the activity goes straight to the individual form.
     */
    @Override
    public void onClickReviewPeopleInfo(boolean hasContribution)
    {
        if (mEventBean.getActivityinfo().getJoinTypeId() == -1) {
            if (mEventBean == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", mEventBean);
            bundle.putSerializable("selectUser", selectUser);
            readyGo(MatchSignupByIndividualActivity.class, bundle);
        } else {
            // Branches on the progress reply's sign-up type; a value matching none of the three
            // constants opens nothing.
            Integer SignUpType = mEventProgressInfo.getSignUpType();
            if (SignUpType == EventDetailActivity.JOIN_INDIVIDUAL) {
                if (mEventBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", mEventBean);
                bundle.putBoolean("isContribute", hasContribution);
                bundle.putSerializable("selectUser", selectUser);
                readyGo(MatchSignupByIndividualActivity.class, bundle);
            } else if (SignUpType == EventDetailActivity.JOIN_BY_TEAM) {
                if (mEventBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", mEventBean);
                bundle.putSerializable("joinType", mJoinType);
                bundle.putSerializable("selectUser", selectUser);
                bundle.putSerializable("EventProgressBean", mEventProgressInfo);
                readyGo(MatchSignupByGroupActivity.class, bundle);
            } else if (SignUpType == EventDetailActivity.JOIN_BY_COMPANY) {
                if (mEventBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", mEventBean);
                bundle.putSerializable("joinType", mJoinType);
                bundle.putSerializable("selectUser", selectUser);
                readyGo(MatchSignupByCompanyActivity.class, bundle);
            }
        }
    }

    /**
     * Stores the fetched detail, publishes its activity info to the shared MatchServerConfig,
     * updates the tip banner and then requests the progress, the second step of initData.
     */
    @Override
    public void getEventListDetailInfoSuccess(EventListDetailInfoBean2 bean)
    {
        if (bean == null) {
            return;
        }

        mEventBean = bean;
        // The show sheet's item click reads the contribute-only-once flag from this shared config.
        MatchServerConfig.getInstance().setMatchBean(mEventBean.getActivityinfo());
        String tips = mEventBean.getActivityinfo().getTextActivityTips();
        if (!TextUtils.isEmpty(tips)) {
            mMatchTipLayout.setVisibility(View.VISIBLE);
            mMatchTipTextView.setText(tips);
        } else {
            mMatchTipLayout.setVisibility(View.GONE);
        }
        // A null bean returns before this point, leaving the screen in its loading state.
        mPresenter.getEventProgress(
                new com.pellanor.app.model.bean.api.request.EventProgressBean(mEventBean.getActivityinfo().getId(), selectUser.getUserId()));
    }

    /**
     * Same handling as a progress failure: failed state, spinner stopped, server message shown.
     */
    @Override
    public void getEventListDetailInfoFail(String msge)
    {
        mLoadingView.setState(LoadingStateView.STATE_FAILED);
        mRefreshTool.finishRefresh();
        Toast.makeText(mContext, msge, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_event_progress;
    }

    @Override
    protected View getLoadingTargetView()
    {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type)
    {

    }

    @Override
    protected void onNetworkDisConnected()
    {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode()
    {
        return null;
    }

    /**
     * Returning false means this screen does not subscribe to the event bus, so onEventComming is
     * never fed here.
     */
    @Override
    protected boolean isBindEventBusHere()
    {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter center)
    {

    }

    @Override
    protected boolean isApplyKitKatTranslucency()
    {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency()
    {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition()
    {
        return false;
    }

    /**
     * Empty stubs from the shared contracts: comments, follows, notices, favourites, courses and
     * sign-up type are not used on this screen.
     */
    @Override
    public void sendEventCommentSuccess(boolean result)
    {

    }

    @Override
    public void sendEventCommentFail(String msge)
    {

    }

    @Override
    public void focusOrganizationSuccess(Boolean bean)
    {

    }

    @Override
    public void focusOrganizationFail(String msge)
    {

    }

    @Override
    public void getEventListNoticeSuccess(EventListNoticeInfoBean infoBean)
    {

    }

    @Override
    public void getEventListNoticeFail(String msge)
    {

    }

    @Override
    public void getActivitySignStatusSuccess(SaiShiJCBMBean tsUserSignBean)
    {

    }

    @Override
    public void getFavoriteSuccess(boolean result)
    {

    }

    @Override
    public void getFavoriteFail(String msge)
    {

    }

    @Override
    public void getActivityDetialByUserSuccess(List<SaiShiJCTouGaoListBean> result)
    {

    }

    @Override
    public void getActivityCourseSuccess(List<SaiShiChongDianListBean> data)
    {

    }

    @Override
    public void getSignUpTypeSuccess(RspSignUpTypeBean bean)
    {

    }

    @Override
    public void getSignUpTypeFail(String msge)
    {

    }

    /***************************************************证书****************************************/
    MineZhengShuPresenter mMineZhengShuPresenter;

    /**
     * Empty: the certificates shown here come from the progress rows, not from this callback.
     */
    @Override
    public void getMyCertificateSuccess(ArrayList<EventMyCertificateBean> data)
    {

    }

    @Override
    public void getMyCertificateFail(String msge)
    {

    }
}
