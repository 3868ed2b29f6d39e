/*
 * Shows one event's detail page and the actions on it: favourite, follow the organiser, vote, sign
 * up, view progress and share. The event id comes from intent extras or a link's query, and every
 * onResume asks the presenters for the detail, the linked accounts and the children relation. The
 * detail reply fills the header, stats, timeline, round table and sign button, then requests the
 * notice, excellent contributions, my rank and the groups; the groups reply requests the first
 * ranking page. Shared fields hold the chosen round, group, contribution types and page numbers,
 * which the filter popups, scroll and load-more listeners feed into those requests. Sign-up first
 * needs a person fetched by id into selectUser, which is cleared after navigating.
 */
package com.pellanor.app.view.activity.event;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.MatchServerConfig;
import com.pellanor.app.R;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.common.NumberParseUtil;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.AcknowledgePersonBean;
import com.pellanor.app.model.bean.api.getinfo.ContributionChannelAndStatusBean;
import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailCommentsBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListNoticeInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventMyCertificateBean;
import com.pellanor.app.model.bean.api.getinfo.EventMyWorksBean;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.MatchAccountInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RankListBean;
import com.pellanor.app.model.bean.api.getinfo.RelationChildrenBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.ReqeustEventFavoriteBean;
import com.pellanor.app.model.bean.api.request.RequestAcknowledgePersonBean;
import com.pellanor.app.model.bean.api.request.RequestActivityGroupBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestEventDetailListBean;
import com.pellanor.app.model.bean.api.request.RequestEventListEntriesBean;
import com.pellanor.app.model.bean.api.request.RequestEventListNoticeBean;
import com.pellanor.app.model.bean.api.request.RequestEventToVoteBean;
import com.pellanor.app.model.bean.api.request.RequestGetMatchAccountInfoBean;
import com.pellanor.app.model.bean.api.request.RequestMyWorksBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.RequestRankingListBean;
import com.pellanor.app.model.bean.api.request.UserIdBean;
import com.pellanor.app.model.bean.event.EventConfigConstant;
import com.pellanor.app.model.bean.event.MyMatchRankBean;
import com.pellanor.app.model.bean.event.RequsetMyRankBean;
import com.pellanor.app.model.bean.event.RspSignUpTypeBean;
import com.pellanor.app.model.bean.event.VoteResultBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.ChildrenContract;
import com.pellanor.app.presenter.request.contract.EventDetailListContract;
import com.pellanor.app.presenter.request.contract.EventListDetailContract;
import com.pellanor.app.presenter.request.contract.EventListEntriesContract;
import com.pellanor.app.presenter.request.contract.EventMyWorksContract;
import com.pellanor.app.presenter.request.presenter.ChildrenPresenter;
import com.pellanor.app.presenter.request.presenter.EventDetailListPresenter;
import com.pellanor.app.presenter.request.presenter.EventListDetailPresenter;
import com.pellanor.app.presenter.request.presenter.EventListEntriesPresenter;
import com.pellanor.app.presenter.request.presenter.EventMyWorksPresenter;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.adapter.ShaiXuanAdapter;
import com.pellanor.app.view.adapter.event.EventContributionAdapter;
import com.pellanor.app.view.adapter.event.EventRankAdapter;
import com.pellanor.app.view.adapter.event.SelectActivityPeopleAdapter;
import com.pellanor.app.view.widgets.HotPointFlowView;
import com.pellanor.app.view.widgets.NodeProgressBarView;
import com.pellanor.app.view.widgets.OrgCardView;
import com.pellanor.app.view.widgets.TCaptchaHelper;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.dialog.BottomSheet;
import com.pellanor.app.view.widgets.dialog.ContributionPreviewDialog;
import com.pellanor.app.view.widgets.dialog.MatchSignupDialog;
import com.pellanor.app.view.widgets.dialog.SaiShiShuoMingDialog;
import com.pellanor.app.view.widgets.dialog.SignCannotDialog;
import com.pellanor.app.view.widgets.dialog.VotePromptDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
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

/**
 * Acts as the view for five presenter or callback contracts plus two adapter click interfaces, so
 * most public methods are callbacks. Many of them are empty; only the ones that change UI state
 * matter for the page flow.
 */
public class EventDetailActivity extends BaseMvpActivity implements EventDetailListContract.View,
        EventListDetailContract.View, EventListEntriesContract.View, EventContributionAdapter.OnItemClickListeners,
        EventMyWorksContract.View, ShaiXuanAdapter.OnItemClickListener , ChildrenContract.ChildrenRelationView {


    /**
     * Join type values matched against entries of the event's join type array in sign(): 0 opens
     * the individual form, 1 the team form, 3 the company form. A single entry with any other
     * value opens nothing.
     */
    public static final int JOIN_INDIVIDUAL = 0;
    public static final int JOIN_BY_TEAM = 1;
    public static final int JOIN_BY_COMPANY = 3;
    /**
     * Page size of every ranking request; ranking pages are numbered from 1.
     */
    public static final int RANK_PAGE_SIZE = 12;
    private static final String TAG = EventDetailActivity.class.getSimpleName();
    /**
     * Format string whose %d is filled with the event's info id by every share target and by the
     * copy action.
     */
    private final String SHARE_URL = "https://www.eventportal.example/app_activity2?activityid=%d";
    /**
     * Created and registered in createShareDialog; used only by the two WeChat share actions.
     */
    IWXAPI mWxApi;
    /**
     * Null until the first detail reply arrives; most click handlers return early while it is
     * null.
     */
    EventListDetailInfoBean2 mActivityBean;
    private LinearLayout mAdeAnnouncementContainer;
    private Tencent mTencent;
    private Dialog mShareDialog;
    private ImageView mIntroDescriptionIV;
    private HeaderView mHeaderView;
    /**
     * -1 means no usable id was found in the extras or the link; lookMyContribution and the
     * comment entry do nothing in that case.
     */
    private int mActivityId = -1;
    private SmartRefreshLayout mAedRefreshTool;
    private ImageView mAdeImg;
    private StandardGSYVideoPlayer mAdePlayer;
    private ImageView mPlayerThumbImageView;
    private TextView mAedTitle;
    private TextView mAedPrice;
    private TextView mAdeSignNum;
    private TextView mAdeSignNumTip;
    private TextView mAdeStarNum;
    private TextView mAdeBrowseNum;
    private TextView mAdeBrowseNumTip;
    private TextView mAdeSponsor;
    private TextView mAdeData;
    private TextView mAdeAnnouncement;
    private ImageView mAnnouncementIv;
    private NodeProgressBarView mAdeEventProgress;
    private LargeImageView mAdeEventProgressImage;
    private OrgCardView mOrgCardView;
    private TextView mAedMoreContribution;
    private RecyclerView mAedContributionRv;
    private LinearLayout mAdeMyRankContainer;
    private CircleImageView mAedMyHeaderImg;
    private TextView mAedMyRank;
    private TextView mAedMyVoteNum;
    private RecyclerView mAedRankLabelRv;
    private RecyclerView mAedRankRv;
    private ConstraintLayout mAedCommentContainer;
    private TextView mAedCommentNumTv;
    private Button mAdeSignBtn;
    private EventMyWorksPresenter mEventMyWorksPresenter;
    private EventDetailListPresenter mEventDetailListPresenter;
    private EventListDetailPresenter mEventListDetailPresenter;
    private EventListEntriesPresenter mEventListEntriesPresenter;
    private EventContributionAdapter mContributionAdapter;
    private EventRankAdapter mEventRankAdapter;
    /**
     * Built from the activity info on each detail reply and replaced whenever getSignUpTypeSuccess
     * delivers a bean; passed to the team and company sign-up screens and the progress screen.
     */
    private RspSignUpTypeBean mJoinType;
    private LoadingStateView mLoadingView;

    //flag to see whether response is first or not
    private boolean mFirstLoad = true;

    //flag to see whether rank view should shown or not
    private boolean mShowRankContainer;

    private ScrollView mScrollView;
    private View mSelectRoundView;
    private View mSelectContributeView;
    private View mSelectContributeView1;
    private PopupWindow mRoundSelectedPw;
    private TextView mSelectedRoundNameTv;
    private TextView mSelectedContributeNameTv;
    private TextView mSelectedContributeNameTv1;
    private ShaiXuanAdapter mRoundSelecterAdapter;
    private PopupWindow mContributeSelectedPw;
    private PopupWindow mContributeSelectedPw1;
    private ShaiXuanAdapter mContributeSelecterAdapter;
    private ShaiXuanAdapter mContributeSelecterAdapter1;

    /**
     * Filled by getRankLabel; its index order matches the rows of the rank type popup, so
     * onItemClick type 2 can read it by position.
     */
    private ArrayList<EventListDetailInfoBean2.ContributionType> contributionTypesRank;
    /**
     * Filled by getExclenLabel; index 0 is the all-types entry, and onItemClick type 3 reads it by
     * popup position.
     */
    private ArrayList<EventListDetailInfoBean2.ContributionType> contributionTypesExclen;
    /**
     * Starts as the text type with value 1, which is the same value
     * getSelectedContributionTypeForRank falls back to when this is null.
     */
    private EventListDetailInfoBean2.ContributionType mSelectedContributeTypeRank = new EventListDetailInfoBean2.ContributionType("文字类", 1);
    /**
     * Null until the user picks an excellent-contribution filter;
     * getSelectedContributionTypeForExcellent then reports 0.
     */
    private EventListDetailInfoBean2.ContributionType mSelectedContributeTypeExclen;
    /**
     * -1 means no group tab is chosen, and ranking requests then pass null as the group.
     * getActivityGroupsSuccess sets it to the first tab only while it is still -1, so a chosen tab
     * survives later reloads.
     */
    private int mRankCurrentGroupId = -1;
    /**
     * Reset to 1 on resume and on every filter change, raised by load-more and lowered again when
     * a later page fails, so the next load-more asks for the same page.
     */
    private int mRankPageNum = 1;
    private GeneralLabelAdapter mGeneralLabelAdapter;
    private MatchAccountInfoBean matchAccountInfoBean;//已经报名用户的信息
    /**
     * Holds a round id, not a list position. It is seeded from the current round only on the first
     * detail reply, so reloads keep the round the user picked.
     */
    private int mSelectedRound;
    /**
     * Maps round id to whether that round's mayVote is 1. The same instance is handed to the
     * contribution adapter and is read in getrankingListSuccess to hide rankings of rounds that
     * cannot be voted.
     */
    private SparseArray<Boolean> mRoundCanVoteSa = new SparseArray<>();
    private VotePromptDialog mVotePromptDialog;
    private View peopleView;
    private BottomSheet peoplesDialog;
    private SelectActivityPeopleAdapter activityPeopleAdapter;
    private Dialog mSignupialog;
    /**
     * Adapter position of the contribution whose vote is in flight, -1 when none; kept through a
     * captcha retry and cleared only after a successful vote.
     */
    private int mCurrentVoteContributionIdP = -1;
    private RelationChildrenBean relationChildrenBean;
    private ChildrenPresenter childrenPresenter;//获取少年账号的信息
    private View mEventRankContentRl;
    private View mBottomLayout;
    /**
     * Counts successful votes on the current user's own contributions during this screen's life.
     */
    private int mMyVoteNum;
    /**
     * Id of the event's current round, refreshed on every detail reply.
     */
    private int mRoundId;
    private TextView btnSwitchPeople;
    /**
     * Contribution id of the last vote request, reused together with the stored position when the
     * captcha passes.
     */
    private int mcontributeId = -1;
    private HotPointFlowView mHotPointFlowView;
    private View mHotPointViewContainer;
    private TextView mAdeDataTitle;

    //tips
    private TextView mTvContributionTitle;
    private TextView mTvRankTitle;
    private LoadDialog loadDialog;

    //gsy video player adjust orientation
    private OrientationUtils mOrientationUtils;

    //精彩投稿
    private RelativeLayout mContributionContainer;
    private RelativeLayout mRankContainer;
    /**
     * Page of the horizontal excellent-contribution list, reset to 1 on resume and on a filter
     * change and raised by the scroll listener.
     */
    private int mExcellentContributionPageNum = 1;
    private final int mExcellentContributionPageSize = 10;
    private SaiShiShuoMingDialog mSaiShiShuoMingDialog;

    @Override
    protected BasePresenter registePresenter() {
        // Creates the four presenters this screen calls directly, each bound to this activity as
        // context and view. None is handed back to the base class, and the children presenter is
        // made later in requestData.
        mEventDetailListPresenter = new EventDetailListPresenter(this, this);
        mEventListDetailPresenter = new EventListDetailPresenter(this, this);
        mEventListEntriesPresenter = new EventListEntriesPresenter(this, this);
        mEventMyWorksPresenter = new EventMyWorksPresenter(this, this);
        return null;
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_event_detail2;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();

        findView();
        initView();
        // Builds the person picker sheet; its peopleView must exist before showAddChildrenBtn or
        // gotoEventProgress touch the add-children row.
        initSelectPeople();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mActivityId = extras.getInt("key_event_activity_id", -1);
        if (mActivityId == -1) {
            Uri data = this.getIntent().getData();
            if (data != null) {
                // A missing or non-numeric activityid leaves the id at -1.
                try {
                    mActivityId = Integer.parseInt(data.getQueryParameter("activityid"));
                } catch (NumberFormatException e) {
                    mActivityId = -1;
                }
            }
        }


        LogUtils.d(mActivityId);

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event code 1005 carries the new favourite state and writes it into the loaded detail
        // bean; any other code is ignored.
        switch (eventCenter.getEventCode()) {
            case 1005://刷新对于收藏事件的回调
                if (eventCenter.getData() instanceof Boolean) {
                    mActivityBean.setIsCollect((Boolean) eventCenter.getData());
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onItemClick(EventListEntriesBean2.IPageBean.RecordsBean record, int position, boolean isVoteArea, int voteType) {
        if (record == null) return;
        if (voteType == 1) {
            new ContributionPreviewDialog(
                    this,
                    mActivityId,
                    getSelectedContributionTypeForExcellent(),
                    mContributionAdapter.getList(), position, mExcellentContributionPageNum, mActivityBean).show();
        } else {
            if (!UserController.isLogin()) {
                showGoLogin();
                return;
            }
            submitVote(record.getId(), position);
        }
    }

    private void submitVote(int id, int position) {
        // The vote reply arrives later through getToVoteSuccess, which finds the row through the
        // position stored below.
        if (mEventListEntriesPresenter != null) {
            mEventListEntriesPresenter.requestEventToVote(new RequestEventToVoteBean(id));
        }
        // Both values are kept so the success callback can update the right row and the captcha
        // callback can resend the same vote.
        mCurrentVoteContributionIdP = position;
        this.mcontributeId = id;
    }

    @Override
    public synchronized void getToVoteSuccess(VoteResultBean bean) {
        if (bean.isSuccess()) {
            EventListEntriesBean2.IPageBean.RecordsBean contribution = mContributionAdapter.getList().get(mCurrentVoteContributionIdP);
            //当前选中
            contribution.setIsVote(true);
            contribution.setVotes(contribution.getVotes() + 1);
            mContributionAdapter.getList().set(mCurrentVoteContributionIdP, contribution);
            mContributionAdapter.notifyItemChanged(mCurrentVoteContributionIdP);
            mCurrentVoteContributionIdP = -1;
            if (contribution.getUserId() == UserController.getCurrentUserInfo().getUserId()) {
                mMyVoteNum++;
                mAedMyVoteNum.setText(String.valueOf(contribution.getVotes()).concat("票"));
            }
            // Uses the event's daily maximum and the remaining count from the reply; with a
            // maximum of 5 and 3 left the two lines read 您当日最多可投5票 and 您还剩3票.
            mVotePromptDialog.setTitle("您当日最多可投" + mActivityBean.getActivityinfo().getMaxVoteNum() + "票\n您还剩" + bean.getLeftVotes() + "票");
            mVotePromptDialog.show();
            // The dismiss listener is set on each success and restores the light that closeLight
            // dims just after the dialog appears.
            mVotePromptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    openLight();
                }
            });
            closeLight();
        } else {
            if (bean.getResCode().equals("200001")) {
                // Sets the helper's shared needCaptcha flag before showing the challenge; the
                // stored id and position are deliberately left untouched for the retry.
                TCaptchaHelper.needCaptcha = true;
                showCaptcha();
            }
        }
    }


    private void showCaptcha() {
        // When the challenge returns a token the same vote is resubmitted with the stored id and
        // position; closing the challenge does nothing, so no vote is retried.
        TCaptchaHelper.showTCaptcha(this, new TCaptchaHelper.ICallBack() {
            @Override
            public void tokenCallBack(String randStr, String token) {
                Log.i("captcha:", randStr);
                submitVote(mcontributeId, mCurrentVoteContributionIdP);
            }

            @Override
            public void closeCallBack() {

            }
        });
    }

    @Override
    public void getToVoteFail(String  message) {
        showToast(message);
    }

    @Override
    public void screenGameWorksSuccess(EventListEntriesBean2 bean) {

    }

    @Override
    public void screenExcellentGameWorksSuccess(EventListEntriesBean2 bean) {
        if (bean == null) return;
        List<EventListEntriesBean2.IPageBean.RecordsBean> list = bean.getIPage().getRecords();
        if (list == null || list.isEmpty()) {
            if (mExcellentContributionPageNum > 1) {
                return;
            }

            Log.d("TAG", "screenExcellentGameWorksSuccess");
            mAedContributionRv.setVisibility(View.GONE);
        } else {
            mAedContributionRv.setVisibility(View.VISIBLE);
            if (mExcellentContributionPageNum > 1) {
                mContributionAdapter.addList(list);
            } else {
                mContributionAdapter.setList(list);
            }
            mAedRefreshTool.setEnableLoadMore(true);
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void screenExcellentGameWorksFail(String message) {
        Log.d("TAG", "screenExcellentGameWorksFail");
        if (mExcellentContributionPageNum > 1) {
            mExcellentContributionPageNum--;
            return;
        }
        mAedContributionRv.setVisibility(View.GONE);
        mRankContainer.setVisibility(View.GONE);
    }

    @Override
    public void getContributionChannelAndStatusSuccess(List<ContributionChannelAndStatusBean> list) {

    }

    @Override
    public void getContributionChannelAndStatusFail(String error) {

    }

    private void followOrg(View view) {
        // Needs the presenter, a loaded detail and a logged-in user; if any of these is missing
        // the login prompt is shown instead.
        if (mEventDetailListPresenter != null && mActivityBean != null && UserController.isLogin()) {
            mEventDetailListPresenter.requestFocusOrganization(new RequestOrganizationIdBean(mActivityBean.getOrganization().getId()));
        } else {
            showGoLogin();
        }
    }

    @Override
    public void focusOrganizationSuccess(Boolean isFollowed) {
        // The second argument is true for this user-triggered change, while the detail reply
        // passes false when it first fills the card.
        mOrgCardView.follow(isFollowed, true);
    }

    @Override
    public void getFocusUserSuccess(boolean isFollowed) {

    }

    @Override
    public void focusOrganizationFail(String  message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getFocusUserFail(String error) {

    }


    private void starThisEvent(View view) {
        // Only logged-in users can toggle the favourite; the new state comes back through
        // getFavoriteSuccess.
        if (UserController.isLogin()) {
            if (mEventListEntriesPresenter != null) {
                mEventDetailListPresenter.requestFavorite(new ReqeustEventFavoriteBean(mActivityId));
            }
        } else {
            showGoLogin();
        }
    }

    @Override
    public void getFavoriteSuccess(boolean isFavorite) {
        // The star count is adjusted from the label's current text rather than refetched, so 12
        // becomes 13 on favourite and 11 on unfavourite; the label must hold a plain integer, as
        // set by the detail reply.
        mHeaderView.setSelectedRight0(isFavorite);
        int prevStarCount = Integer.parseInt(mAdeStarNum.getText().toString());
        if (isFavorite) {
            prevStarCount++;
        } else {
            prevStarCount--;
        }
        mAdeStarNum.setText(String.valueOf(prevStarCount));
    }

    @Override
    public void getFavoriteFail(String  message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getEventListDetailInfoSuccess(EventListDetailInfoBean2 activityBean) {
        if (activityBean == null) return;
        mActivityBean = activityBean;
        // Publishes the activity info and the first round into the MatchServerConfig singleton, so
        // screens opened from here can read them.
        MatchServerConfig.getInstance().setMatchBean(mActivityBean.getActivityinfo());
        if (mActivityBean.getActivityrounds() != null && !mActivityBean.getActivityrounds().isEmpty()) {
            MatchServerConfig.getInstance().setCurrentRound(mActivityBean.getActivityrounds().get(0));
        }
        if (mActivityBean.getCurrentRound() != null) {
            mRoundId = mActivityBean.getCurrentRound().getId();
            // Only the first reply seeds the selected round with the current round; later replies
            // keep the user's choice from the round popup.
            if (mFirstLoad) {
                mSelectedRound = mRoundId;
            }
        }

        //切换报名人按钮是否显示
        if (mActivityBean.getSignAccountStatus() == 0 || mActivityBean.getSignAccountStatus() == 3) {
            // For sign account status 0 or 3 the button shows unless the sign status or the
            // activity state is 5. For status 1 it also needs showAddChildrenBtn to return true,
            // which sets the add-children row as a side effect; any other status hides it.
            if (mActivityBean.getSignStatus() != 5 && mActivityBean.getActivityinfo().getActivityState() != 5) {
                btnSwitchPeople.setVisibility(View.VISIBLE);
            } else {
                btnSwitchPeople.setVisibility(View.GONE);
            }
        } else if (mActivityBean.getSignAccountStatus() == 1) {
            if (showAddChildrenBtn() && mActivityBean.getSignStatus() != 5
                    && mActivityBean.getActivityinfo().getActivityState() != 5) {
                btnSwitchPeople.setVisibility(View.VISIBLE);
            } else {
                btnSwitchPeople.setVisibility(View.GONE);
            }
        } else {
            btnSwitchPeople.setVisibility(View.GONE);
        }
        // A first round in state 2 always hides the button; an empty or missing round list throws
        // here and is swallowed, keeping the earlier choice.
        try {
            if (mActivityBean.getActivityrounds().get(0).getRoundState() == 2) {
                btnSwitchPeople.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            //没有轮次时忽略
        }

        // Rebuilt from the activity info on each reply, so a join type delivered earlier by
        // getSignUpTypeSuccess is overwritten here.
        mJoinType = new RspSignUpTypeBean();
        mJoinType.setJoinType(mActivityBean.getActivityinfo().getJoinTypeId());
        mJoinType.setMaxJoinNum(mActivityBean.getActivityinfo().getMaxJoinNum());
        mJoinType.setMinJoinNum(mActivityBean.getActivityinfo().getMinJoinNum());
        mAedTitle.setText(mActivityBean.getActivityinfo().getTitle());
        Log.d(TAG, "getEventListDetailInfoSuccess: mActivityBean.getActivityinfo().getHeadUrlType() = "
                + mActivityBean.getActivityinfo().getHeadUrlType());
        // Head type 1 shows the video player with the head image as its thumbnail; any other value
        // shows the static head image and hides the player.
        if (mActivityBean.getActivityinfo().getHeadUrlType() == 1) {
            mAdeImg.setVisibility(View.GONE);
            mAdePlayer.setVisibility(View.VISIBLE);
            mAdePlayer.setUp(mActivityBean.getActivityinfo().getVideoUrl(), true, "");
            if (mPlayerThumbImageView != null) {
                GlideUtils.load(this, mActivityBean.getActivityinfo().getHeadUrl(), mPlayerThumbImageView);
            } else {
                Log.e(TAG, "getEventListDetailInfoSuccess: mPlayerThumbImageView == null");
            }
        } else {
            mAdePlayer.setVisibility(View.GONE);
            mAdeImg.setVisibility(View.VISIBLE);
            GlideUtils.load(mContext, mActivityBean.getActivityinfo().getHeadUrl(), mAdeImg);
        }

        String sponsor = mActivityBean.getActivityinfo().getSponsor();
        if (TextUtils.isEmpty(sponsor)) {
            mAdeSponsor.setVisibility(View.GONE);
        } else {
            mAdeSponsor.setVisibility(View.VISIBLE);
            // The server sends the two characters backslash and n instead of a line break; replace
            // turns them into real breaks, so the second index logged is -1.
            int index = sponsor.indexOf("\\n");
            Log.d(TAG, "getEventListDetailInfoSuccess: sponsor = " + sponsor + " first \\n index = " + index);
            //把转义的换行符替换为真正的换行
            String sponsorText = sponsor.replace("\\n", "\n");
            int newIndex = sponsorText.indexOf("\\n");
            Log.d(TAG, "getEventListDetailInfoSuccess: sponsor = " + sponsorText + " first \\n index = " + newIndex);
            mAdeSponsor.setText(sponsorText);
        }
        // Takes the first 11 characters of the start and end times, changes hyphens to dots and
        // joins them with a dash; both times must be at least 11 characters long.
        mAdeData.setText(mActivityBean.getActivityinfo().getActivityStartTime().substring(0, 11).replace("-", ".")
                .concat("— ")
                .concat(mActivityBean.getActivityinfo().getActivityEndTime().substring(0, 11).replace("-", ".")));
        // Applied before the counts so the server texts and images are in place whenever the rest
        // of the page shows.
        serverConfig(mActivityBean);
        mHeaderView.setSelectedRight0(mActivityBean.isIsCollect());
        mAdeStarNum.setText(String.valueOf(mActivityBean.getActivityinfo().getCollectNum()));
        mAdeBrowseNum.setText(mActivityBean.getActivityinfo().getReadNum());
        mAdeSignNum.setText(String.valueOf(mActivityBean.getApplicantNum()));
        // A flag value of 1 hides a count together with its caption, for browses here and for
        // sign-ups below; any other value shows them.
        if (mActivityBean.getActivityinfo().getIsReadView() == 1) {
            mAdeBrowseNum.setVisibility(View.GONE);
            mAdeBrowseNumTip.setVisibility(View.GONE);
        } else {
            mAdeBrowseNum.setVisibility(View.VISIBLE);
            mAdeBrowseNumTip.setVisibility(View.VISIBLE);
        }
        if (mActivityBean.getActivityinfo().getIsSignView() == 1) {
            mAdeSignNum.setVisibility(View.GONE);
            mAdeSignNumTip.setVisibility(View.GONE);
        } else {
            mAdeSignNum.setVisibility(View.VISIBLE);
            mAdeSignNumTip.setVisibility(View.VISIBLE);
        }
        // Comment counts above 999 show 999+, zero hides the badge but keeps its space
        // (INVISIBLE), and anything else is shown as is, so 1500 gives 999+ and 37 gives 37.
        if (mActivityBean.getCommentNum() > 999) {
            mAedCommentNumTv.setVisibility(View.VISIBLE);
            mAedCommentNumTv.setText("999+");
        } else if (mActivityBean.getCommentNum() == 0) {
            mAedCommentNumTv.setVisibility(View.INVISIBLE);
        } else {
            mAedCommentNumTv.setVisibility(View.VISIBLE);
            mAedCommentNumTv.setText(String.valueOf(mActivityBean.getCommentNum()));
        }
        // The price text is set only for charged events with a non-zero price; separately a price
        // of exactly -1.0 hides the label, while every other price leaves it visible with whatever
        // text it holds.
        if (EventConfigConstant.isNeedIntegerValue(mActivityBean.getActivityinfo().getIsCharge())
                && mActivityBean.getActivityinfo().getPrice() != 0.0) {
            mAedPrice.setText(mActivityBean.getActivityinfo().getPrice() + " 元");
        }
        if (mActivityBean.getActivityinfo().getPrice() == -1.0) {
            mAedPrice.setVisibility(View.GONE);
        } else {
            mAedPrice.setVisibility(View.VISIBLE);
        }

        mOrgCardView.setOrgId(mActivityBean.getOrganization().getId());
        mOrgCardView.setOrgType(mActivityBean.getOrganization().getType());
        mOrgCardView.follow(mActivityBean.isIsFocus(), false);
        Log.d("TAG", "***********1==" + mActivityBean.getOrganization().getFansNumTag() + "yyyyy"
                + mActivityBean.getOrganization().getFansNum());
        mOrgCardView.setFansCount(NumberParseUtil.parse(Integer.valueOf(mActivityBean.getOrganization().getFansNum())));
        mOrgCardView.setHeaderImg(mActivityBean.getOrganization().getHeadPic());
        mOrgCardView.setOrgName(mActivityBean.getOrganization().getTitle());

        // For logged-in users the sign button is set only after the my-works reply, since both of
        // its callbacks call initSignButton; logged-out users get it at once.
        if (UserController.isLogin()) {
            mEventMyWorksPresenter.requestMyWorks(new RequestMyWorksBean(1, 1, mActivityId));
        } else {
            initSignButton();
        }

        List<EventListDetailInfoBean2.ActivityroundsBean> activityrounds = mActivityBean.getActivityrounds();
        // Builds the timeline as a start node, one node per round and an end node, each labelled
        // with characters 5 to 10 of its time with hyphens as dots; two rounds give four nodes:
        // 开始, 第1轮, 第2轮, 结束.
        if (activityrounds != null && activityrounds.size() > 0) {
            ArrayList<NodeProgressBarView.Node> nodes = new ArrayList<>();
            String startTime = mActivityBean.getActivityinfo().getSignStartTime().substring(5, 10);
            nodes.add(new NodeProgressBarView.Node("开始", startTime.replace("-", ".")));
            Log.d(TAG, "getEventListDetailInfoSuccess: startTime = " + startTime);
            for (int i = 0; i < activityrounds.size(); i++) {
                String roundName = "第" + (i + 1) + "轮";
                String roundStart = activityrounds.get(i).getContributeStartTime().substring(5, 10);
                String roundEnd = activityrounds.get(i).getContributeEndTime().substring(5, 10);
                nodes.add(new NodeProgressBarView.Node(roundName,
                        roundStart.replace("-", ".").concat(" - ").concat(roundEnd.replace("-", "."))));
                //任一轮次可投票则显示排行榜
                if (!mShowRankContainer) {
                    mShowRankContainer = activityrounds.get(i).getMayVote() == 1;
                }
                Log.d(TAG, "getEventListDetailInfoSuccess: round = " + roundName + " roundStart = " + roundStart + " roundEnd = " + roundEnd);
            }
            String endTime = mActivityBean.getActivityinfo().getActivityEndTime().substring(5, 10);
            Log.d(TAG, "getEventListDetailInfoSuccess: endTime = " + endTime);
            nodes.add(new NodeProgressBarView.Node("结束", endTime.replace("-", ".")));
            mAdeEventProgress.setNodes(nodes);
            // Starts at index 1 for events not ended, then each round whose state is not 0 sets
            // index i + 1 with i counted from 1, so the last such round wins; round states 1, 1, 0
            // give index 3.
            if (mActivityBean.getActivityinfo().getActivityState() != 5) {
                mAdeEventProgress.setSelIndex(1);
            }
            for (int i = 1; i <= mActivityBean.getActivityrounds().size(); i++) {
                EventListDetailInfoBean2.ActivityroundsBean roundsBean = activityrounds.get(i - 1);
                // Refills the voteable map on every reply, keyed by round id, before it is handed
                // to the contribution adapter.
                mRoundCanVoteSa.put(roundsBean.getId(), roundsBean.getMayVote() == 1);
                if (roundsBean.getRoundState() != 0) {
                    mAdeEventProgress.setSelIndex(i + 1);
                }
            }
            mContributionAdapter.setRoundCanVoteSa(mRoundCanVoteSa);
            // An ended event selects past the last node, for example index 5 when there are four
            // nodes; initSignButton may later reset the index to 0 for an event not yet started.
            if (mActivityBean.getActivityinfo().getActivityState() == 5) {
                mAdeEventProgress.setSelIndex(nodes.size() + 1);
            }

            ArrayList<String> roundNames = new ArrayList<>();
            // The names are listed in the same order as the rounds, so a popup position equals a
            // round index in onItemClick type 1; on the first load the label is set to the name of
            // the selected round.
            for (int i = 0; i < activityrounds.size(); i++) {
                int id = activityrounds.get(i).getId();
                if (mFirstLoad && mSelectedRound == id) {
                    mSelectedRound = id;
                    mSelectedRoundNameTv.setText("第".concat(String.valueOf(i + 1)).concat("轮"));
                }
                roundNames.add("第".concat(String.valueOf(i + 1)).concat("轮"));
            }
            mRoundSelecterAdapter.setmList(roundNames);
            mRoundSelecterAdapter.notifyDataSetChanged();
        } else {
            ArrayList<NodeProgressBarView.Node> nodes = new ArrayList<>();
            nodes.add(new NodeProgressBarView.Node("开始",
                    mActivityBean.getActivityinfo().getSignStartTime().substring(5, 10).replace("-", ".")));
            nodes.add(new NodeProgressBarView.Node("结束",
                    mActivityBean.getActivityinfo().getActivityEndTime().substring(5, 10).replace("-", ".")));
            mAdeEventProgress.setNodes(nodes);
            mAdeEventProgress.setVisibility(View.GONE);
        }

        // The follow-up requests all use the selected round and the rank and excellent filters
        // held in fields. The adapters are cleared before the groups request because its reply is
        // what loads the first ranking page.
        mEventDetailListPresenter.requestEventListNotice(new RequestEventListNoticeBean(mActivityId, 1, 1));
        requestExcellentContribution();
        mEventListDetailPresenter.getMyRank(new RequsetMyRankBean(mActivityId, mSelectedRound,
                getSelectedContributionTypeForRank()));
        if (mGeneralLabelAdapter != null) {
            mGeneralLabelAdapter.clear();
        }
        if (mEventRankAdapter != null) {
            mEventRankAdapter.clear();
        }
        mEventListEntriesPresenter.requestActivityGroups(new RequestActivityGroupBean(mActivityId));
        // The rank container is only ever made visible here, never hidden, once any round has
        // allowed voting.
        if (mShowRankContainer) {
            mRankContainer.setVisibility(View.VISIBLE);
        }
        // Cleared last so every check of mFirstLoad above still sees the first-load state.
        mFirstLoad = false;
    }

    //根据后台配置设置热点、标题和图片
    private void serverConfig(EventListDetailInfoBean2 bean) {
        EventListDetailInfoBean2.ActivityinfoBean activityinfo = bean.getActivityinfo();
        List<EventListDetailInfoBean2.HotTagBean> hotConfigs = activityinfo.getHotConfigs();
        if (hotConfigs != null && !hotConfigs.isEmpty()) {
            mHotPointViewContainer.setVisibility(View.VISIBLE);
            mHotPointFlowView.setTag(hotConfigs);
        } else {
            mHotPointViewContainer.setVisibility(View.GONE);
        }

        String textMatchTime = activityinfo.getTextMatchTime();
        if (!TextUtils.isEmpty(textMatchTime)) {
            mAdeDataTitle.setText(textMatchTime.concat(":"));
        }

        String picUrlTimeLine = activityinfo.getPicUrlTimeLine();
        if (!TextUtils.isEmpty(picUrlTimeLine)) {
            mAdeEventProgressImage.setVisibility(View.VISIBLE);
            mAdeEventProgress.setVisibility(View.GONE);
            Log.d(TAG, "serverConfig: load progress img " + picUrlTimeLine);
            // Glide is started only while the activity is alive; when the image arrives it is
            // scaled to fit the large image view from its top left corner.
            if (ActivityUtils.isActivityAlive(this)) {
                Glide.with(this).load(picUrlTimeLine).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mAdeEventProgressImage.setImage(resource);
                        mAdeEventProgressImage.setScale(mAdeEventProgressImage.getFitScale(), 0, 0);
                    }
                });
            }
        }

        String picUrlMatchIntroduction = activityinfo.getPicUrlMatchIntroduction();
        Log.d(TAG, "serverConfig: " + picUrlMatchIntroduction);
        if (!TextUtils.isEmpty(picUrlMatchIntroduction)) {
            mIntroDescriptionIV.setVisibility(View.VISIBLE);
            if (picUrlMatchIntroduction.endsWith(".gif")) {
                GlideUtils.loadGif(this, picUrlMatchIntroduction, mIntroDescriptionIV);
            } else {
                GlideUtils.loadNoPlace(this, picUrlMatchIntroduction, mIntroDescriptionIV);
            }
        } else {
            mIntroDescriptionIV.setVisibility(View.GONE);
        }

        String textContribution = activityinfo.getTextContribution();
        if (!TextUtils.isEmpty(textContribution)) {
            mTvContributionTitle.setText(textContribution);
        }

        String textRank = activityinfo.getTextRank();
        if (!TextUtils.isEmpty(textRank)) {
            mTvRankTitle.setText(textRank);
        }
    }

    /**
     * Asks for the current excellent page with page size 10, filtered by the excellent type, where
     * 0 means all; the reply goes to screenExcellentGameWorksSuccess or its fail callback.
     */
    private void requestExcellentContribution() {
        Log.d("TAG", "获取优秀作品");
        RequestEventListEntriesBean bean = new RequestEventListEntriesBean(mExcellentContributionPageNum,
                mExcellentContributionPageSize, 0, 0, mActivityId, 1, 0, "");
        bean.setContributionType(getSelectedContributionTypeForExcellent());
        mEventListEntriesPresenter.screenExcellentGameWorks(bean);
    }

    @Override
    public void getEventListDetailInfoSuccess(EventListDetailInfoBean listDetailInfoBean) {
        Toast.makeText(mContext, "赛事出现异常", Toast.LENGTH_SHORT).show();
        getRootView(this).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    private void gotoEventProgress(View view) {
        // Without a chosen person the signed-up list is shown and its add-children row hidden;
        // picking someone fetches them and then clicks the sign button again, which lands back
        // here with selectUser set.
        if (selectUser == null) {
            showSignDialog();
            peopleView.findViewById(R.id.tv_add_children).setVisibility(View.GONE);
            return;
        }
        // The progress screen gets the id, the detail bean, the chosen person and the join type;
        // selectUser is then cleared so the next tap asks for a person again.
        Bundle extras = new Bundle();
        extras.putInt("key_event_activity_id", mActivityId);
        extras.putSerializable("key_event_activity_bean", mActivityBean);
        extras.putSerializable("selectUser", selectUser);
        extras.putSerializable("RspSignUpTypeBean", mJoinType);
        readyGo(MatchProgressActivity.class, extras);
        selectUser = null;
    }


    private void uploadContribution(View view) {
        // Sign status 3 stops here; otherwise the current round must exist, since its id is passed
        // to the upload screen.
        if (mActivityBean.getSignStatus() == 3)
            return;
        Bundle extras = new Bundle();
        extras.putInt("key_event_activity_id", mActivityBean.getActivityinfo().getId());
        extras.putInt("key_event_upload_file_rounds_id", mActivityBean.getCurrentRound().getId());
        extras.putSerializable("bean", mActivityBean);
        extras.putSerializable("selectUser", selectUser);
        readyGo(EventUploadContributionActivity.class, extras);
    }

    private void sign(View view) {
        // Each path below ends by clearing selectUser, except the multi-type dialog, where
        // clearing happens on dismiss.
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        // Without a chosen person the not-signed list is shown; picking one fetches the user and
        // calls sign(null) again with selectUser set.
        if (selectUser == null) {
            showSignNoDialog();
            showAddChildrenBtn();
            return;
        }

        // A join type id of -1 skips the join type array and always opens the individual form.
        if (mActivityBean.getActivityinfo().getJoinTypeId() == -1) {
            if (mActivityBean == null) {
                selectUser = null;
                return;
            }
            Bundle extras = new Bundle();
            extras.putSerializable("bean", mActivityBean);
            extras.putSerializable("selectUser", selectUser);
            readyGo(MatchSignupByIndividualActivity.class, extras);
            selectUser = null;
            return;
        }

        List<Integer> joinTypeArray = mActivityBean.getActivityinfo().getJoinTypeArray();
        // A missing join type array opens nothing and only clears the chosen person.
        if (joinTypeArray == null) {
            selectUser = null;
            return;
        }

        // A single allowed type opens its form directly; with several, the dialog below lets the
        // user choose among the types in the array.
        if (joinTypeArray.size() == 1) {
            Integer joinType = joinTypeArray.get(0);
            if (joinType == JOIN_INDIVIDUAL) {
                if (mActivityBean == null) {
                    selectUser = null;
                    return;
                }
                Bundle extras = new Bundle();
                extras.putSerializable("bean", mActivityBean);
                extras.putSerializable("selectUser", selectUser);
                readyGo(MatchSignupByIndividualActivity.class, extras);
            } else if (joinType == JOIN_BY_TEAM) {
                if (mActivityBean == null) {
                    selectUser = null;
                    return;
                }
                Bundle extras = new Bundle();
                extras.putSerializable("bean", mActivityBean);
                extras.putSerializable("joinType", mJoinType);
                extras.putSerializable("selectUser", selectUser);
                readyGo(MatchSignupByGroupActivity.class, extras);
            } else if (joinType == JOIN_BY_COMPANY) {
                if (mActivityBean == null) {
                    selectUser = null;
                    return;
                }
                Bundle extras = new Bundle();
                extras.putSerializable("bean", mActivityBean);
                extras.putSerializable("joinType", mJoinType);
                extras.putSerializable("selectUser", selectUser);
                readyGo(MatchSignupByCompanyActivity.class, extras);
            }
            selectUser = null;
        } else {
            // Each of the three handlers opens its form and dismisses the dialog; the team and
            // company forms also receive mJoinType.
            mSignupialog = new MatchSignupDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivityBean == null) {
                        selectUser = null;
                        return;
                    }
                    Bundle extras = new Bundle();
                    extras.putSerializable("bean", mActivityBean);
                    extras.putSerializable("selectUser", selectUser);
                    readyGo(MatchSignupByIndividualActivity.class, extras);
                    mSignupialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivityBean == null) {
                        selectUser = null;
                        return;
                    }
                    Bundle extras = new Bundle();
                    extras.putSerializable("bean", mActivityBean);
                    extras.putSerializable("joinType", mJoinType);
                    extras.putSerializable("selectUser", selectUser);
                    readyGo(MatchSignupByGroupActivity.class, extras);
                    mSignupialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivityBean == null) {
                        selectUser = null;
                        return;
                    }
                    Bundle extras = new Bundle();
                    extras.putSerializable("bean", mActivityBean);
                    extras.putSerializable("joinType", mJoinType);
                    extras.putSerializable("selectUser", selectUser);
                    readyGo(MatchSignupByCompanyActivity.class, extras);
                    mSignupialog.dismiss();
                }
            }, joinTypeArray);
            // Clearing on dismiss covers both a choice, since every handler dismisses, and a
            // cancel, so the next sign tap asks for a person again.
            mSignupialog.setOnDismissListener(
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            selectUser = null;
                        }
                    }
            );
            mSignupialog.show();
        }
    }


    private void lookMyContribution(View view) {
        // Needs a known event id; the works screen gets only that id.
        if (mActivityId == -1) return;
        Bundle extras = new Bundle();
        extras.putInt("key_event_activity_id", mActivityId);
        readyGo(EventMyWorksActivity.class, extras);
        return;
    }


    @Override
    public void onItemClick(View v, int position, int type) {
        if (type == 1) {
            mRoundSelectedPw.dismiss();
            // Without rounds nothing is requested; the tapped position indexes the round list in
            // the same order as the popup names.
            if (mActivityBean.getActivityrounds() == null || mActivityBean.getActivityrounds().isEmpty())
                return;
            EventListDetailInfoBean2.ActivityroundsBean roundsBean = mActivityBean.getActivityrounds().get(position);
            if (roundsBean != null) {

                // A new round restarts ranking at page 1 and keeps the current group, sending null
                // when no group tab is chosen, then refreshes my rank for that round.
                mRankPageNum = 1;
                mSelectedRound = roundsBean.getId();
                if (mRankCurrentGroupId != -1) {
                    mEventListEntriesPresenter.requestgetrankingList
                            (new RequestRankingListBean(mActivityBean.getActivityinfo().getId(), mSelectedRound,
                                    mRankCurrentGroupId, RANK_PAGE_SIZE, mRankPageNum, getSelectedContributionTypeForRank()));
                } else {
                    mEventListEntriesPresenter.requestgetrankingList
                            (new RequestRankingListBean(mActivityBean.getActivityinfo().getId(), mSelectedRound,
                                    null, RANK_PAGE_SIZE, mRankPageNum, getSelectedContributionTypeForRank()));
                }

                mEventListDetailPresenter.getMyRank(new RequsetMyRankBean(mActivityId,
                        roundsBean.getId(),
                        getSelectedContributionTypeForRank()));

                // The label copies the tapped row's text, so it always matches the popup list.
                String roundStr = ((TextView) v.findViewById(R.id.tv_name)).getText().toString();
                mSelectedRoundNameTv.setText(roundStr);
            }
        } else if (type == 2) {
            mContributeSelectedPw.dismiss();
            // The rank type filter also needs at least one round, because the ranking request is
            // tied to the selected round.
            if (mActivityBean.getActivityrounds() == null || mActivityBean.getActivityrounds().isEmpty())
                return;
            // Positions match contributionTypesRank, so position 0 selects the text type with
            // value 1.
            mSelectedContributeTypeRank = contributionTypesRank.get(position);
            mRankPageNum = 1;
            if (mRankCurrentGroupId != -1) {
                mEventListEntriesPresenter.requestgetrankingList
                        (new RequestRankingListBean(mActivityBean.getActivityinfo().getId(), mSelectedRound,
                                mRankCurrentGroupId, RANK_PAGE_SIZE, mRankPageNum, getSelectedContributionTypeForRank()));
            } else {
                mEventListEntriesPresenter.requestgetrankingList
                        (new RequestRankingListBean(mActivityBean.getActivityinfo().getId(), mSelectedRound,
                                null, RANK_PAGE_SIZE, mRankPageNum, getSelectedContributionTypeForRank()));
            }
            mEventListDetailPresenter.getMyRank(new RequsetMyRankBean(
                    mActivityId,
                    mSelectedRound,
                    getSelectedContributionTypeForRank()));

            String contributeTypeStr = ((TextView) v.findViewById(R.id.tv_name)).getText().toString();
            mSelectedContributeNameTv.setText(contributeTypeStr);
        } else if (type == 3) {
            mContributeSelectedPw1.dismiss();
            // Position 0 here is the all-types entry with value 0; changing it restarts the
            // excellent list at page 1, and the reply replaces the list.
            mSelectedContributeTypeExclen = contributionTypesExclen.get(position);
            mExcellentContributionPageNum = 1;
            requestExcellentContribution();
            mSelectedContributeNameTv1.setText(((TextView) v.findViewById(R.id.tv_name)).getText().toString());
        }
    }


    private void initSelectPeople() {
        // Built once. The sheet's list shows whichever list showSignDialog or showSignNoDialog
        // last put in the adapter.
        if (peoplesDialog == null) {
            peopleView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_people, null);
            peoplesDialog = new BottomSheet(this);
            peoplesDialog.setContentView(peopleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            peopleView.findViewById(R.id.tv_add_children).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeated taps are filtered out by isClicked before the add-children screen
                    // is opened.
                    if (isClicked()) {
                        return;
                    }
                    readyGo(AddChildren2Activity.class);
                    if (peoplesDialog != null && peoplesDialog.isShowing()) {
                        peoplesDialog.dismiss();
                    }
                }
            });

            peopleView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (peoplesDialog != null && peoplesDialog.isShowing()) {
                        peoplesDialog.dismiss();
                    }
                }
            });
            activityPeopleAdapter = new SelectActivityPeopleAdapter();
            RecyclerView xrv = peopleView.findViewById(R.id.xrv);

            xrv.setLayoutManager(new LinearLayoutManager(this));
            xrv.setAdapter(activityPeopleAdapter);
            activityPeopleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    MatchAccountInfoBean.UserInfo userInfo = activityPeopleAdapter.getList().get(position);
                    //判断能不能进赛事
                    if (!userInfo.isCanSign()) {
                        new SignCannotDialog(EventDetailActivity.this,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getChildrenInfo(userInfo.getUserId());
                                    }
                                }).show();
                        if (peoplesDialog != null && peoplesDialog.isShowing()) {
                            peoplesDialog.dismiss();
                        }
                        return;
                    }
                    // An allowed person is fetched by id; requestUserInfoById then stores them and
                    // continues the sign or progress flow.
                    EventDetailActivity.this.requestUserInfoById(new UserIdBean(userInfo.getUserId()));
                    if (peoplesDialog != null && peoplesDialog.isShowing()) {
                        peoplesDialog.dismiss();
                    }
                }
            });
        }
    }

    private void showSignNoDialog() {
        // Nothing shows until the account info has arrived; false tells the adapter, and later
        // requestUserInfoById, that this is the not-signed list.
        if (UserController.isLogin()) {
            if (matchAccountInfoBean == null) return;
            peoplesDialog.show();
            activityPeopleAdapter.setList(matchAccountInfoBean.getSignNoList(), false);
        } else {
            com.blankj.utilcode.util.ToastUtils.showShort("请先登录");
        }
    }

    private void showSignDialog() {
        // Passes true so requestUserInfoById knows the person came from the signed-up list and
        // clicks the sign button instead of calling sign.
        if (UserController.isLogin()) {
            if (matchAccountInfoBean == null) return;
            peoplesDialog.show();
            activityPeopleAdapter.setList(matchAccountInfoBean.getSignList(), true);
        } else {
            com.blankj.utilcode.util.ToastUtils.showShort("请先登录");
        }
    }

    @Override
    public void getChildrenRelationSuccess(RelationChildrenBean relationChildrenBean) {
        // Stored for requestUserInfoById, which continues the flow only once this is set and takes
        // the phone number from its first relation.
        this.relationChildrenBean = relationChildrenBean;
        Log.d(TAG, "getChildrenRelationSuccess: " + this.relationChildrenBean);
    }

    @Override
    public void getChildrenRelationFail(String  message) {

    }

    @Override
    public void getAcknowledgePersonSuccess(AcknowledgePersonBean bean) {
        List<Integer> disabledPersonArray = bean.getDisabledPersonArray();
        List<MatchAccountInfoBean.UserInfo> signList = matchAccountInfoBean.getSignList();
        List<MatchAccountInfoBean.UserInfo> signNoList = matchAccountInfoBean.getSignNoList();
        for (MatchAccountInfoBean.UserInfo userInfo : signList) {
            if (disabledPersonArray.contains(userInfo.getUserId())) {
                userInfo.setCanSign(false);
            }
        }

        for (MatchAccountInfoBean.UserInfo userInfo : signNoList) {
            if (disabledPersonArray.contains(userInfo.getUserId())) {
                userInfo.setCanSign(false);
            }
        }
    }

    @Override
    public void getAcknowledgePersonFail(String  message) {

    }


    @Override
    public void getMyWorksSuccess(EventMyWorksBean bean) {
        initSignButton();
    }

    @Override
    public void getMyWorksFail(String  message) {
        initSignButton();
    }

    /**
     * Sets text, background tint, text color and enabled state together, so each state below is
     * one call.
     */
    private void signBtnEnable(String text, int color, int tcolor, boolean clickable) {
        mAdeSignBtn.setText(text);
        mAdeSignBtn.setBackgroundTintList(ColorStateList.valueOf(color));
        mAdeSignBtn.setTextColor(tcolor);
        mAdeSignBtn.setEnabled(clickable);
    }

    private void initSignButton() {
        // Works from the activity state and the sign status listed below; a state that reaches no
        // branch keeps the button's earlier text and listener.
        int activityState = mActivityBean.getActivityinfo().getActivityState();
        int signStatus = mActivityBean.getSignStatus();// 0:未报名  1:已报名 2.等待报名结果审核 3.报名失败 4.重新报名 5报名过期 6已中签
        // State 1 disables the button, selects the first timeline node and hides my rank.
        if (activityState == 1) {
            signBtnEnable("活动未开始", Color.parseColor("#F9F9F9"), Color.parseColor("#999999"), false);
            mAdeEventProgress.setSelIndex(0);
            mAdeMyRankContainer.setVisibility(View.GONE);
        } else if (activityState == 5) {/*活动结束*/
            signBtnEnable("活动结束", Color.parseColor("#F9F9F9"), Color.parseColor("#999999"), false);
            mAdeMyRankContainer.setVisibility(View.GONE);
            // An ended event lets only people with status 1 or 2 open the progress screen when
            // logged in; everyone else sees a disabled ended button.
            if (signStatus == 1 || signStatus == 2) {
                if (UserController.isLogin()) {
                    signBtnEnable("查看活动进程", Color.parseColor("#FB4830"), Color.parseColor("#FFFFFF"), true);
                    mAdeSignBtn.setOnClickListener(this::gotoEventProgress);
                }
            }
        } else if (activityState == 4) {
            // State 4 is the only state in which signing up is offered.
            if (UserController.isLogin()) {//已经登录的情况
                // Status 4 or 6 goes to progress when the switch-person button is visible and to
                // sign-up otherwise, so the button decision made in the detail reply also decides
                // this one.
                if (signStatus == 4 || signStatus == 6) {
                    if (btnSwitchPeople.getVisibility() == View.VISIBLE) {
                        signBtnEnable("查看活动进程", Color.parseColor("#FB4830"), Color.parseColor("#FFFFFF"), true);
                        mAdeSignBtn.setOnClickListener(this::gotoEventProgress);
                    } else {
                        signBtnEnable("立即报名", Color.parseColor("#FB4830"), Color.parseColor("#FFFFFF"), true);
                        mAdeSignBtn.setOnClickListener(this::sign);
                        mAdeMyRankContainer.setVisibility(View.GONE);
                    }
                } else if (signStatus == 5) {
                    signBtnEnable("报名过期", Color.parseColor("#F9F9F9"), Color.parseColor("#999999"), false);
                    mAdeMyRankContainer.setVisibility(View.GONE);
                } else if (signStatus == 1 || signStatus == 2) {
                    signBtnEnable("查看活动进程", Color.parseColor("#FB4830"), Color.parseColor("#FFFFFF"), true);
                    mAdeSignBtn.setOnClickListener(this::gotoEventProgress);
                } else if (signStatus == 3) {
                    signBtnEnable("报名失败", Color.parseColor("#F9F9F9"), Color.parseColor("#999999"), false);
                    mAdeMyRankContainer.setVisibility(View.GONE);
                }
            } else {/*未登录的状态*/
                // Logged-out users get sign-up, whose tap leads to the login prompt, unless the
                // status is 5, in which case the expired state overrides it.
                signBtnEnable("立即报名", Color.parseColor("#FB4830"), Color.parseColor("#FFFFFF"), true);
                mAdeSignBtn.setOnClickListener(this::sign);
                mAdeMyRankContainer.setVisibility(View.GONE);
                if (signStatus == 5) {
                    signBtnEnable("报名过期", Color.parseColor("#F9F9F9"), Color.parseColor("#999999"), false);
                    mAdeMyRankContainer.setVisibility(View.GONE);
                }
            }
        } else {
            // Any other state defaults to a disabled expired button; logged-in users whose status
            // is not 3, 4 or 5 get the progress button and the my-rank container instead.
            signBtnEnable("报名过期", Color.parseColor("#F9F9F9"), Color.parseColor("#999999"), false);
            mAdeMyRankContainer.setVisibility(View.GONE);
            if (signStatus != 3 && signStatus != 4 && signStatus != 5 && UserController.isLogin()) {/*报名失败 重新报名 过期 除外*/
                signBtnEnable("查看活动进程", Color.parseColor("#FB4830"), Color.parseColor("#FFFFFF"), true);
                mAdeSignBtn.setOnClickListener(this::gotoEventProgress);
                mAdeMyRankContainer.setVisibility(View.VISIBLE);
            }
        }
        mAdeSignBtn.setVisibility(View.VISIBLE);
    }


    @Override
    public void getEventListDetailInfoFail(String  message) {
        this.toastShow(message);
    }

    @Override
    public void getEventListDetailCommentSuccess(ArrayList<EventListDetailCommentsBean2> bean) {
    }

    @Override
    public void getEventListDetailCommentFail(String  message) {

    }

    @Override
    public void getActivityGroupSuccess(ArrayList<EventActivityGroupBean> bean) {

    }

    @Override
    public void getActivityGroupFail(String  message) {

    }

    @Override
    public void cancelCommentLikeSuccess(boolean bean) {

    }

    @Override
    public void cancelCommentLikeFail(String  message) {

    }

    @Override
    public void ActivityPiingLunSuccess(boolean bean) {

    }

    @Override
    public void ActivityPiingLunFail(String  message) {

    }

    @Override
    public void ActivityZanSuccess(boolean bean) {

    }

    @Override
    public void ActivityZanFail(String message) {

    }

    @Override
    public void getEventListEntriesSuccess(ArrayList<EventListEntriesBean> list) {

    }

    @Override
    public void getEventListEntriesFail(String message) {

    }

    @Override
    public void getMyCertificateSuccess(ArrayList<EventMyCertificateBean> list) {

    }

    @Override
    public void getMyCertificateFail(String message) {

    }

    @Override
    public void sendEventCommentSuccess(boolean bean) {

    }

    @Override
    public void sendEventCommentFail(String message) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mRankPageNum = 1;
        mExcellentContributionPageNum = 1;
        requestData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared video manager so the player stops while the screen is hidden.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video of the shared manager once the screen is gone.
        GSYVideoManager.releaseAllVideos();
    }

    private void requestData() {
        if (mEventDetailListPresenter != null) {
            // The detail request drives most of the page; the account info reply fills the person
            // lists and sends the disabled-person check.
            mEventDetailListPresenter.requestEventListDetailInfo(new RequestEventDetailListBean(mActivityId));
            mEventDetailListPresenter.getMatchAccountInfos(new RequestGetMatchAccountInfoBean(mActivityId));
        }
        if (UserController.isLogin()) {
            // The children presenter is created lazily and only for logged-in users.
            // getMatchAccountInfoSuccess skips it while it is null.
            if (childrenPresenter == null) {
                childrenPresenter = new ChildrenPresenter(mContext, this);
            }
            // Uses the current user's first user id for the relation lookup.
            childrenPresenter.getChildrenRelation(UserController.getCurrentUserInfo().getFirstUserId());
        }
    }


    @SuppressLint("NewApi")
    private void initView() {
        loadDialog = new LoadDialog(mContext, false, "请求中");
        mSaiShiShuoMingDialog = new SaiShiShuoMingDialog(mContext, null);
        mContributionAdapter = new EventContributionAdapter();
        mContributionAdapter.setOnItemClickListeners(this);
        mAedContributionRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAedContributionRv.addItemDecoration(new EventContributionAdapter.ItemDecoration());
        mAedContributionRv.setAdapter(mContributionAdapter);
        mAedContributionRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItemPosition =
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int itemCount = mAedContributionRv.getAdapter().getItemCount();
                    // Loads the next page once the scroll settles with the first visible item
                    // within five of the end; with 10 items and the first visible at 6, 10 - 5 = 5
                    // is at most 6, so page 2 is requested.
                    if (itemCount - 5 <= firstVisibleItemPosition) {
                        //接近末尾时加载更多精彩投稿
                        mExcellentContributionPageNum++;
                        requestExcellentContribution();
                    }
                    Log.d(TAG, "onScrollStateChanged: firstVisibleItemPosition = " + firstVisibleItemPosition + " itemCount = " + itemCount);
                }
            }
        });

        mGeneralLabelAdapter = new GeneralLabelAdapter(mAedRankLabelRv);
        mAedRankLabelRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAedRankLabelRv.setAdapter(mGeneralLabelAdapter);
        // Tapping a group tab goes through onSelectedLabel, which ignores a repeat tap on the
        // current tab.
        mGeneralLabelAdapter.setLabelSelectedListener((position, id) -> onSelectedLabel(position, id));

        mEventRankAdapter = new EventRankAdapter();
        // A tapped rank row opens its contribution with voting enabled and the event's daily vote
        // limit, plus the chosen person.
        mEventRankAdapter.setOnClickHeaderImageListener(contributionId -> {
            Bundle extras = new Bundle();
            extras.putInt("contribution_id", contributionId);
            extras.putBoolean("need_vote", true);
            extras.putInt("max_votes", mActivityBean.getActivityinfo().getMaxVoteNum());
            extras.putSerializable("selectUser", selectUser);
            readyGo(ContributionDetailActivity.class, extras);
        });
        mAedRankRv.setLayoutManager(new LinearLayoutManager(this));
        mAedRankRv.setAdapter(mEventRankAdapter);
        // Rank "load more" uses mSelectedRound, like the other rank requests.
        mAedRefreshTool.setOnLoadMoreListener((layout) -> {
            if (mActivityBean == null) return;
            // Asks for the next ranking page with the same round, group and type;
            // getrankingListFail lowers the counter again if the page fails.
            mRankPageNum++;
            if (mRankCurrentGroupId != -1) {
                mEventListEntriesPresenter.requestgetrankingList
                        (new RequestRankingListBean(mActivityBean.getActivityinfo().getId(), mSelectedRound,
                                mRankCurrentGroupId, RANK_PAGE_SIZE, mRankPageNum, getSelectedContributionTypeForRank()));
            } else {
                mEventListEntriesPresenter.requestgetrankingList
                        (new RequestRankingListBean(mActivityBean.getActivityinfo().getId(), mSelectedRound,
                                null, RANK_PAGE_SIZE, mRankPageNum, getSelectedContributionTypeForRank()));
            }
        });

        // The back action finishes the screen and the share handler opens the share dialog.
        mHeaderView.setListener("", (v) -> {
            finish();
        }, null, this::share);
        mOrgCardView.onFollowClickListener(this::followOrg);

        mAedMoreContribution.setOnClickListener(v -> {
            if (mActivityBean == null) return;
            Bundle extras = new Bundle();
            extras.putSerializable("bean", mActivityBean);
            extras.putSerializable("selectUser", selectUser);
            readyGo(SaiShiCanSaiZuoPingActivity.class, extras);
        });

        mIntroDescriptionIV.setOnClickListener(v -> {//去看比赛说明
            if (mActivityBean == null) return;
            mSaiShiShuoMingDialog.setContent(mActivityBean.getActivityinfo().getContent());
            mSaiShiShuoMingDialog.show();
        });

        mAdeAnnouncementContainer.setOnClickListener(v -> {
            if (mActivityBean == null) return;
            Bundle bundle = new Bundle();
            int id = mActivityBean.getActivityinfo().getId();
            int activityType = mActivityBean.getActivityinfo().getActivityType();
            bundle.putInt("key_bundle_id", id);
            bundle.putInt("key_bundle_type", activityType);
            readyGo(SaiShiGongGaoActivity.class, bundle);
        });

        mAedCommentContainer.setOnClickListener(v -> {
            if (mActivityId == -1) return;
            Bundle bundle = new Bundle();
            bundle.putInt("key_event_activity_id", mActivityId);
            readyGo(SaiShiCommentActivity.class, bundle);
        });

        mLoadingView.setEmptyText("暂无参赛作品,快去参加投稿吧");
        // The vote prompt's button only dismisses it; the dismiss listener set in getToVoteSuccess
        // then restores the light.
        mVotePromptDialog = new VotePromptDialog(mContext, v -> {
            mVotePromptDialog.dismiss();
        });
    }

    private void share(View view) {
        LogNewUtils.d("dev02++ 赛事详情share");
        // The window is adjusted after show: it sits at the bottom, loses its padding, fills the
        // width and gets a transparent background.
        mShareDialog.show();
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //底部
        window.getDecorView().setPadding(0, 0, 0, 0);    //消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度持平
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        mShareDialog.getWindow().setAttributes(lp);
    }

    private void onSelectedLabel(int position, int id) {
        // A repeat tap on the current group does nothing; a new group restarts at page 1 and puts
        // the list view into its loading state until the reply.
        if (mRankCurrentGroupId == id) return;
        mRankCurrentGroupId = id;
        mRankPageNum = 1;
        mEventListEntriesPresenter.requestgetrankingList(
                new RequestRankingListBean(mActivityBean.getActivityinfo().getId(),
                        mSelectedRound, mRankCurrentGroupId, RANK_PAGE_SIZE, mRankPageNum, getSelectedContributionTypeForRank()));

        mLoadingView.setState(LoadingStateView.STATE_LOADING);
    }

    @Override
    public void getActivityGroupsSuccess(ArrayList<EventActivityGroupBean> bean) {
        Log.d("TAG", "getActivityGroupsSuccess");
        mAedRankLabelRv.setVisibility(View.VISIBLE);
        if (bean != null) {
            List<GeneralLabelAdapter.Label> list = new ArrayList<>();
            for (EventActivityGroupBean eventActivityGroupBean : bean) {
                list.add(new GeneralLabelAdapter.Label(eventActivityGroupBean.getTitle(), eventActivityGroupBean.getId()));
            }
            mGeneralLabelAdapter.setLabels(list);
            if (list.size() > 0) {
                if (mRankCurrentGroupId == -1) {
                    mRankCurrentGroupId = mGeneralLabelAdapter.getLabels().get(0).id;
                }
                //请求选项卡的第一项
                mEventListEntriesPresenter.requestgetrankingList
                        (new RequestRankingListBean(mActivityBean.getActivityinfo().getId(), mSelectedRound,
                                mRankCurrentGroupId, RANK_PAGE_SIZE, mRankPageNum, getSelectedContributionTypeForRank()));
            } else {
                mAedRankLabelRv.setVisibility(View.GONE);
                //请求默认的选项卡数据
                mEventListEntriesPresenter.requestgetrankingList
                        (new RequestRankingListBean(mActivityBean.getActivityinfo().getId(), mSelectedRound,
                                null, RANK_PAGE_SIZE, mRankPageNum, getSelectedContributionTypeForRank()));
            }
        }
    }

    @Override
    public void getActivityGroupsFail(String  message) {
        mAedRankLabelRv.setVisibility(View.GONE);//隐藏分组选项卡
    }

    @Override
    public void getrankingListSuccess(RankListBean bean) {
        // Load-more is finished first, so the footer stops even when the reply is dropped because
        // the rank container is not allowed.
        mAedRefreshTool.finishLoadMore(0);
        if (bean == null || !mShowRankContainer) return;

        // On page 1 an empty result shows the empty state and turns off load-more; a selected
        // round that cannot vote then always hides the list with a blank empty state, whatever the
        // records; otherwise records replace the list.
        if (mRankPageNum == 1) {
            if (bean.getRecords().isEmpty()) {
                mAedRankRv.setVisibility(View.GONE);
                mLoadingView.setEmptyImg(R.drawable.empty_rank);
                mLoadingView.setEmptyText("投票结果还未产生哟");
                mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
                mAedRefreshTool.setEnableLoadMore(false);
            }

            // Round id 0 skips the voteable check; any other round is looked up in the map filled
            // by the detail reply.
            if (mSelectedRound != 0 && !mRoundCanVoteSa.get(mSelectedRound)) {//不能投票的话，不显示
                mAedRankRv.setVisibility(View.GONE);
                mLoadingView.setEmptyImg(R.color.transparent);
                mLoadingView.setEmptyText("");
                mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
                mAedRefreshTool.setEnableLoadMore(false);
                return;
            }

            if (bean.getRecords().size() >= 1) {
                mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
                mRankContainer.setVisibility(View.VISIBLE);
                mAedRankRv.setVisibility(View.VISIBLE);
                mEventRankAdapter.setList(bean.getRecords());
                mAedRefreshTool.setEnableLoadMore(true);
            }
        } else {
            // An empty later page ends load-more and tells the user there is no more; a non-empty
            // one is appended.
            if (bean.getRecords().isEmpty()) {
                mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
                mRankContainer.setVisibility(View.VISIBLE);
                mAedRankRv.setVisibility(View.VISIBLE);
                mAedRefreshTool.setEnableLoadMore(false);
                Toast.makeText(mContext, "没有更多排行了", Toast.LENGTH_SHORT).show();
            } else {
                mEventRankAdapter.add(bean.getRecords());
            }
        }
    }

    @Override
    public void getrankingListFail(String  message) {
        // A failed later page lowers the page counter so the same page is asked for next time; a
        // failed first page shows the same empty state as an empty result.
        if (mRankPageNum > 1) {
            mRankPageNum--;
        } else {
            mAedRankRv.setVisibility(View.GONE);
            mLoadingView.setEmptyImg(R.drawable.empty_rank);
            mLoadingView.setEmptyText("投票结果还未产生哟");
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }
        mAedRefreshTool.finishLoadMore();
    }

    @Override
    public void getMyRankSuccess(MyMatchRankBean myMatchRankBean) {
        Log.d(TAG, "getMyRankSuccess: " + myMatchRankBean.toString());
        if (myMatchRankBean == null || myMatchRankBean.getUserRank() == null) {
            mAdeMyRankContainer.setVisibility(View.GONE);
        } else {
            mAdeMyRankContainer.setVisibility(View.VISIBLE);
            Log.d(TAG, "getMyRankSuccess: " + myMatchRankBean.getUserRank().getRownum());
            mAedMyRank.setText("No.".concat(String.valueOf(myMatchRankBean.getUserRank().getRownum())));
            GlideUtils.loadAndPlaceholder(mContext, myMatchRankBean.getUserRank().getUserHeadPic(), R.drawable.default_header_img_2, mAedMyHeaderImg);
            mAedMyVoteNum.setText(String.valueOf(myMatchRankBean.getUserRank().getVotes()).concat("票"));
        }
    }

    @Override
    public void getMyRankFail(String  message) {
        mAdeMyRankContainer.setVisibility(View.GONE);
    }


    @Override
    public void getEventListNoticeSuccess(EventListNoticeInfoBean bean) {
        if (bean != null) {
            if (bean.getRecords().size() > 0) {
                mAdeAnnouncement.setText(bean.getRecords().get(0).getContent());
                mAdeAnnouncement.requestFocus();
                mAnnouncementIv.setVisibility(View.VISIBLE);
            } else {
                mAdeAnnouncementContainer.setVisibility(View.GONE);
                mAdeAnnouncement.setText("暂无公告");
                mAnnouncementIv.setVisibility(View.INVISIBLE);

            }
        }
    }

    @Override
    public void getEventListNoticeFail(String error) {
        mAdeAnnouncementContainer.setVisibility(View.GONE);
        mAdeAnnouncement.setText("暂无公告");
        mAnnouncementIv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void getSignUpTypeSuccess(RspSignUpTypeBean bean) {
        Log.d("dev01", "getSignUpTypeSuccess: activity:" + mActivityId + " joinType:" + bean);
        mJoinType = bean;
    }

    @Override
    public void getSignUpTypeFail(String  error) {
        Log.d("dev01", "getSignUpTypeFail: " + error);
    }

    @Override
    public void getMatchAccountInfoSuccess(MatchAccountInfoBean matchAccountInfoBean) {
        this.matchAccountInfoBean = matchAccountInfoBean;
        //查询哪些用户不能报名
        List<MatchAccountInfoBean.UserInfo> signNoList = matchAccountInfoBean.getSignNoList();
        List<MatchAccountInfoBean.UserInfo> signList = matchAccountInfoBean.getSignList();
        RequestAcknowledgePersonBean mRequestAcknowledgePersonBean = new RequestAcknowledgePersonBean();
        mRequestAcknowledgePersonBean.setActivityId(mActivityId);
        ArrayList<Integer> userIdArr = new ArrayList<>();
        for (MatchAccountInfoBean.UserInfo userInfo : signNoList) {
            userIdArr.add(userInfo.getUserId());
        }


        for (MatchAccountInfoBean.UserInfo userInfo : signList) {
            userIdArr.add(userInfo.getUserId());
        }

        mRequestAcknowledgePersonBean.setUserIdArray(userIdArr);
        if (childrenPresenter != null) {
            childrenPresenter.getAcknowledgePerson(mRequestAcknowledgePersonBean);
        }
    }

    @Override
    public void getMatchAccountInfoFail(String  message) {

    }


    /**
     * Masks the contribution list, the rank container and the loading view while the excellent
     * type popup is open; openEContributionLight, the popup's dismiss listener, removes the masks.
     */
    protected void closeEContributionLight() {
        mAedContributionRv.setForeground(getDrawable(R.drawable.shape_mask));
        findViewById(R.id.event_rank_container).setForeground(getDrawable(R.drawable.shape_mask));
        mLoadingView.setForeground(getDrawable(R.drawable.shape_mask));
    }

    protected void openEContributionLight() {
        mAedContributionRv.setForeground(null);
        findViewById(R.id.event_rank_container).setForeground(null);
        mLoadingView.setForeground(null);
    }

    /**
     * Masks the rank content, the bottom bar and the loading view while the round or rank type
     * popup is open; openRankLight, set as their dismiss listener, removes them.
     */
    protected void closeRankLight() {
        mEventRankContentRl.setForeground(getDrawable(R.drawable.shape_mask));
        mBottomLayout.setForeground(getDrawable(R.drawable.shape_mask));
        mLoadingView.setForeground(getDrawable(R.drawable.shape_mask));
    }

    protected void openRankLight() {
        mEventRankContentRl.setForeground(null);
        mBottomLayout.setForeground(null);
        mLoadingView.setForeground(null);
    }


    private void findView() {

        // Binds all views, then builds the player, share dialog and popups; the type popups read
        // the rank type label's text, so the label views must be bound first.
        mEventRankContentRl = findViewById(R.id.event_rank_content);
        mBottomLayout = findViewById(R.id.aed_bottom_layout);
        mSelectRoundView = findViewById(R.id.ade_select_round);
        mSelectContributeView = findViewById(R.id.ade_select_contribution_type);
        mSelectContributeView1 = findViewById(R.id.ade_select_contribution_type1);
        mSelectedRoundNameTv = (TextView) findViewById(R.id.ade_round_name_tv);
        mSelectedContributeNameTv = (TextView) findViewById(R.id.ade_contribution_type_tv);
        mSelectedContributeNameTv1 = (TextView) findViewById(R.id.ade_contribution_type_tv1);

        mScrollView = (ScrollView) findViewById(R.id.ade_scrollview);
        mLoadingView = (LoadingStateView) findViewById(R.id.Loading_view);

        mIntroDescriptionIV = (ImageView) findViewById(R.id.into_event_description_iv);
        mHeaderView = (HeaderView) findViewById(R.id.header_view);
        mAedRefreshTool = (SmartRefreshLayout) findViewById(R.id.aed_refresh_tool);
        mAdeImg = (ImageView) findViewById(R.id.ade_img);
        mAdePlayer = (StandardGSYVideoPlayer) findViewById(R.id.ade_player);
        mAedTitle = (TextView) findViewById(R.id.aed_title);
        mAedPrice = (TextView) findViewById(R.id.aed_price);
        mAdeSignNum = (TextView) findViewById(R.id.ade_sign_num);
        mAdeSignNumTip = (TextView) findViewById(R.id.ade_sign_num_tip);
        mAdeStarNum = (TextView) findViewById(R.id.ade_star_num);
        mAdeBrowseNum = (TextView) findViewById(R.id.ade_browse_num);
        mAdeBrowseNumTip = (TextView) findViewById(R.id.ade_browse_num_tip);
        mAdeSponsor = (TextView) findViewById(R.id.ade_sponsor);
        mAdeData = (TextView) findViewById(R.id.ade_data);
        mAdeAnnouncementContainer = (LinearLayout) findViewById(R.id.ade_announcement_container);
        mContributionContainer = (RelativeLayout) findViewById(R.id.ade_contribution_container);
        mAdeAnnouncement = (TextView) findViewById(R.id.ade_announcement);
        mAdeEventProgress = (NodeProgressBarView) findViewById(R.id.ade_event_progress);
        mAdeEventProgressImage = (LargeImageView) findViewById(R.id.ade_event_progress_image);
        mOrgCardView = (OrgCardView) findViewById(R.id.org_card_view);
        mAedMoreContribution = (TextView) findViewById(R.id.aed_more_contribution);
        mAedContributionRv = (RecyclerView) findViewById(R.id.aed_contribution_rv);
        mAdeMyRankContainer = (LinearLayout) findViewById(R.id.ade_my_rank_container);
        mRankContainer = (RelativeLayout) findViewById(R.id.event_rank_container);
        mAedMyRank = (TextView) findViewById(R.id.aed_my_rank);
        mAedMyHeaderImg = (CircleImageView) findViewById(R.id.aed_my_header_img);
        mAedMyVoteNum = (TextView) findViewById(R.id.aed_my_vote_num);
        mAedRankLabelRv = (RecyclerView) findViewById(R.id.aed_rank_label_rv);
        mAedRankRv = (RecyclerView) findViewById(R.id.aed_rank_rv);
        mAedCommentContainer = (ConstraintLayout) findViewById(R.id.aed_comment_container);
        mAedCommentNumTv = (TextView) findViewById(R.id.comment_num);
        mAdeSignBtn = (Button) findViewById(R.id.ade_sign_btn);
        mAnnouncementIv = (ImageView) findViewById(R.id.ade_more);
        btnSwitchPeople = (TextView) findViewById(R.id.btn_switch_people);

        mHotPointFlowView = (HotPointFlowView) findViewById(R.id.fv_hot_point);
        mHotPointViewContainer = findViewById(R.id.ll_hot_point_container);
        mAdeDataTitle = (TextView) findViewById(R.id.ade_data_title);

        mTvContributionTitle = (TextView) findViewById(R.id.tv_contribution_title);
        mTvRankTitle = (TextView) findViewById(R.id.tv_rank_title);

        //加载播放器
        initPlayerGsy();
        //分享功能


        createShareDialog();
        initRoundPopwindow();
        initContributeTypeWindow();
        initContributeTypeForContributionWindow();

        //设置切换用户
        btnSwitchPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSignNoDialog();
                showAddChildrenBtn();
            }
        });


        // Each filter view opens its popup under itself, then dims the content behind until the
        // popup is dismissed.
        mSelectRoundView.setOnClickListener(view -> {
            showAsDropDown(
                    mRoundSelectedPw,
                    R.layout.popupwindow_list_time2,
                    mSelectRoundView,
                    0,
                    0);
            closeRankLight();
        });

        mSelectContributeView.setOnClickListener(view -> {
            //防止popupwindow和当前tv的选择不保持一致
            mContributeSelecterAdapter.setSelected(mSelectedContributeNameTv.getText().toString());
            showAsDropDown(
                    mContributeSelectedPw,
                    R.layout.popupwindow_list_time2,
                    mSelectContributeView,
                    0,
                    0);
            closeRankLight();
        });

        mSelectContributeView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //防止popupwindow和当前tv的选择不保持一致
                mContributeSelecterAdapter1.setSelected(mSelectedContributeNameTv1.getText().toString());
                showAsDropDown(
                        mContributeSelectedPw1,
                        R.layout.popupwindow_list_time2,
                        mSelectContributeView1,
                        0,
                        0);
                closeEContributionLight();
            }
        });

    }


    private void initPlayerGsy() {
        // The thumbnail view is created here and filled with the head image by the detail reply
        // when the head is a video.
        mPlayerThumbImageView = new ImageView(this);
        mPlayerThumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mAdePlayer.setThumbImageView(mPlayerThumbImageView);

        mAdePlayer.getTitleTextView().setVisibility(View.VISIBLE);
        mAdePlayer.getBackButton().setVisibility(View.VISIBLE);
        mAdePlayer.setOnlyRotateLand(true);
        // Auto rotation is turned off; fullscreen opens only through the fullscreen button.
        mOrientationUtils = new OrientationUtils(ActivityUtils.getTopActivity(), mAdePlayer);
        mOrientationUtils.setEnable(false);
        mAdePlayer.getFullscreenButton().setOnClickListener(v ->
                mAdePlayer.startWindowFullscreen(this, true, true));
        mAdePlayer.setIsTouchWiget(true);
        // The back button is shown above and then hidden here, so it ends up hidden.
        mAdePlayer.getBackButton().setVisibility(View.GONE);
        mAdePlayer.getStartButton().setScaleX(0.7f);
        mAdePlayer.getStartButton().setScaleY(0.7f);
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (mOrientationUtils != null) {
            mOrientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    //精彩投稿筛选
    private void initContributeTypeForContributionWindow() {
        // Popup of type 3 whose labels come from getExclenLabel, so row positions match
        // contributionTypesExclen; taps go to onItemClick.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_list_time2, null);
        RecyclerView listView = (RecyclerView) contentView.findViewById(R.id.lv_popu_list);
        mContributeSelectedPw1 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContributeSelectedPw1.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
        mContributeSelectedPw1.setFocusable(true);
        mContributeSelectedPw1.setOutsideTouchable(true);
        mContributeSelectedPw1.setBackgroundDrawable(new ColorDrawable(0x0DFFFFFF));

        mContributeSelectedPw1.setOnDismissListener(this::openEContributionLight);
        mContributeSelecterAdapter1 = new ShaiXuanAdapter(mContext);
        ArrayList<String> exclenLabels = getExclenLabel();
        mContributeSelecterAdapter1.setmList(exclenLabels);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(mContributeSelecterAdapter1);
        mContributeSelecterAdapter1.setOnItemClickListener(this);
        mContributeSelecterAdapter1.setType(3);
        mContributeSelecterAdapter1.setSelected(mSelectedContributeNameTv.getText().toString());
        mContributeSelectedPw1.setAnimationStyle(R.style.sort_popwindow_anim_style);
    }

    private void initContributeTypeWindow() {
        // Popup of type 2 whose labels come from getRankLabel, so row positions match
        // contributionTypesRank.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_list_time2, null);
        RecyclerView listView = (RecyclerView) contentView.findViewById(R.id.lv_popu_list);
        mContributeSelectedPw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContributeSelectedPw.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
        mContributeSelectedPw.setFocusable(true);
        mContributeSelectedPw.setOutsideTouchable(true);
        mContributeSelectedPw.setBackgroundDrawable(new ColorDrawable(0x0DFFFFFF));

        mContributeSelectedPw.setOnDismissListener(this::openRankLight);
        mContributeSelecterAdapter = new ShaiXuanAdapter(mContext);
        mContributeSelecterAdapter.setmList(getRankLabel());
        mContributeSelecterAdapter.notifyDataSetChanged();
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(mContributeSelecterAdapter);
        mContributeSelecterAdapter.setOnItemClickListener(this);
        mContributeSelecterAdapter.setType(2);
        mContributeSelecterAdapter.setSelected(mSelectedContributeNameTv.getText().toString());
        mContributeSelectedPw.setAnimationStyle(R.style.sort_popwindow_anim_style);
    }

    /**
     * Builds the excellent filter list with all types (0) followed by the types 1 to 4, and
     * replaces contributionTypesExclen on every call.
     */
    private ArrayList<String> getExclenLabel() {
        EventListDetailInfoBean2.ContributionType totalContributionType = new EventListDetailInfoBean2.ContributionType("全部投稿类型",
                0);
        EventListDetailInfoBean2.ContributionType textContributionType = new EventListDetailInfoBean2.ContributionType("文字类",
                1);
        EventListDetailInfoBean2.ContributionType videoContributionType = new EventListDetailInfoBean2.ContributionType("视频类",
                2);
        EventListDetailInfoBean2.ContributionType imageTextContributionType = new EventListDetailInfoBean2.ContributionType("图文类",
                3);
        EventListDetailInfoBean2.ContributionType audioContributionType = new EventListDetailInfoBean2.ContributionType("音频类",
                4);
        contributionTypesExclen = new ArrayList<>();
        contributionTypesExclen.add(totalContributionType);
        contributionTypesExclen.add(textContributionType);
        contributionTypesExclen.add(videoContributionType);
        contributionTypesExclen.add(imageTextContributionType);
        contributionTypesExclen.add(audioContributionType);

        ArrayList<String> list = new ArrayList<>();
        for (EventListDetailInfoBean2.ContributionType contributionType : contributionTypesExclen) {
            list.add(contributionType.getName());
        }

        return list;
    }

    /**
     * Builds the rank filter list with the types 1 to 4 only, with no all entry, so a ranking
     * always asks for one concrete type.
     */
    private ArrayList<String> getRankLabel() {
        EventListDetailInfoBean2.ContributionType textContributionType = new EventListDetailInfoBean2.ContributionType("文字类",
                1);
        EventListDetailInfoBean2.ContributionType videoContributionType = new EventListDetailInfoBean2.ContributionType("视频类",
                2);
        EventListDetailInfoBean2.ContributionType imageTextContributionType = new EventListDetailInfoBean2.ContributionType("图文类",
                3);
        EventListDetailInfoBean2.ContributionType audioContributionType = new EventListDetailInfoBean2.ContributionType("音频类",
                4);
        contributionTypesRank = new ArrayList<>();
        contributionTypesRank.add(textContributionType);
        contributionTypesRank.add(videoContributionType);
        contributionTypesRank.add(imageTextContributionType);
        contributionTypesRank.add(audioContributionType);
        ArrayList<String> list = new ArrayList<>();
        for (EventListDetailInfoBean2.ContributionType contributionType : contributionTypesRank) {
            list.add(contributionType.getName());
        }
        return list;
    }


    /**
     * Popup of type 1; its names are filled in by the detail reply once the rounds are known.
     */
    private void initRoundPopwindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_list_time2, null);
        RecyclerView listView = (RecyclerView) contentView.findViewById(R.id.lv_popu_list);
        mRoundSelectedPw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mRoundSelectedPw.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
        mRoundSelectedPw.setFocusable(true);
        mRoundSelectedPw.setOutsideTouchable(true);
        mRoundSelectedPw.setBackgroundDrawable(new ColorDrawable(0x0DFFFFFF));

        mRoundSelectedPw.setOnDismissListener(this::openRankLight);
        mRoundSelecterAdapter = new ShaiXuanAdapter(mContext);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(mRoundSelecterAdapter);
        mRoundSelecterAdapter.setOnItemClickListener(this);
        mRoundSelecterAdapter.setType(1);
        mRoundSelectedPw.setAnimationStyle(R.style.sort_popwindow_anim_style);
    }


    /**
     * Registers the WeChat API and creates the QQ instance, then wires the share dialog. Every
     * share action returns while the detail is missing, and each one sends the same two reporting
     * calls to the presenter.
     */
    private void createShareDialog() {

        //微信 appid
        String WX_APP_ID = "YOUR_WX_APP_ID";
        mWxApi = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, false);
        mWxApi.registerApp(WX_APP_ID);
        //QQ appid
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());


        mShareDialog = new Dialog(this);
        View mView = View.inflate(this, R.layout.dialog_share, null);
        mShareDialog.setContentView(mView);
        mShareDialog.findViewById(R.id.tv_qx).setOnClickListener(v -> {
            mShareDialog.dismiss();
        });
        // The WeChat message is built and sent only in the image callback, while the dialog closes
        // and the share is reported at once, whether or not the image ever loads.
        mShareDialog.findViewById(R.id.ll_wx).setOnClickListener(v -> {
            if (mActivityBean == null) return;

            // Loads the first frame at 200x200 as the thumbnail, since the share is sent only once
            // the image is ready. Any Drawable type is converted into a Bitmap.
            Glide.with(this)
                    .load(mActivityBean.getActivityinfo().getHeadUrl())
                    .apply(new RequestOptions().frame(0).override(200, 200))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = String.format(SHARE_URL, mActivityBean.getActivityinfo().getId());
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = mActivityBean.getActivityinfo().getTitle();

                            //设置描述
                            msg.description = mActivityBean.getActivityinfo().getDescription();
                            Bitmap bmp = ImageUtils.drawable2Bitmap(resource);
                            //设置缩略图
                            msg.setThumbImage(bmp);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            //transaction用于唯一标识一个请求（可自定义）
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            //上文的WXMediaMessage对象
                            req.message = msg;
                            //好友列表
                            req.scene = SendMessageToWX.Req.WXSceneSession;

                            mWxApi.sendReq(req);
                        }
                    });

            mShareDialog.dismiss();
            mEventDetailListPresenter.awareShareInfo(mActivityId, 4);
            mEventDetailListPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
        });

        mShareDialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(v -> {
            if (mActivityBean == null) return;
            Glide.with(this)
                    .load(mActivityBean.getActivityinfo().getHeadUrl())
                    .apply(new RequestOptions().frame(0).override(200, 200))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            //分享朋友圈
                            //初始化一个 WXWebpageObject，填写url

                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = String.format(SHARE_URL, mActivityBean.getActivityinfo().getId());
                            //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = mActivityBean.getActivityinfo().getTitle();

                            Bitmap bmp = ImageUtils.drawable2Bitmap(resource);
                            msg.setThumbImage(bmp);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();

// transaction用于唯一标识一个请求（可自定义）
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
// SendMessageToWX.Req.WXSceneTimeline 表示分享到微信朋友圈
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;

                            mWxApi.sendReq(req);
                        }
                    });
            mShareDialog.dismiss();
            mEventDetailListPresenter.awareShareInfo(mActivityId, 4);
            mEventDetailListPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
        });


        // QQ gets the title, description, head image url and the formatted page url; loginListener
        // receives the share result.
        mShareDialog.findViewById(R.id.ll_qq).setOnClickListener(v -> {
            if (mActivityBean == null) return;
            Bundle bundle = new Bundle();
            bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);

            bundle.putString(QQShare.SHARE_TO_QQ_TITLE, mActivityBean.getActivityinfo().getTitle());
            bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, mActivityBean.getActivityinfo().getDescription());
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mActivityBean.getActivityinfo().getHeadUrl());
            bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "EventApp");
            bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, String.format(SHARE_URL, mActivityBean.getActivityinfo().getId()));


            mTencent.shareToQQ(this, bundle, loginListener);
            mShareDialog.dismiss();
            mEventDetailListPresenter.awareShareInfo(mActivityId, 4);
            mEventDetailListPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
        });
        // The QQ space share needs its image urls as a list, here holding only the head image.
        mShareDialog.findViewById(R.id.ll_qq_kj).setOnClickListener(v -> {
            if (mActivityBean == null) return;
            Bundle params = new Bundle();
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);

            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, mActivityBean.getActivityinfo().getTitle());//标题
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, mActivityBean.getActivityinfo().getDescription());//摘要
            params.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, "EventApp");//应⽤名称

            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, String.format(SHARE_URL, mActivityBean.getActivityinfo().getId()));
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(mActivityBean.getActivityinfo().getHeadUrl());
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);

            mTencent.shareToQzone(this, params, loginListener);
            mShareDialog.dismiss();
            mEventDetailListPresenter.awareShareInfo(mActivityId, 4);
            mEventDetailListPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
        });
        // Puts the formatted page url on the clipboard, confirms with a toast and reports it like
        // the other share actions.
        mShareDialog.findViewById(R.id.ll_copey).setOnClickListener(v -> {//复制
            if (mActivityBean == null) return;
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("clip", String.format(SHARE_URL, mActivityBean.getActivityinfo().getId())));
            ToastUtils.toast(mContext, "复制成功");
            mEventDetailListPresenter.awareShareInfo(mActivityId, 4);
            mEventDetailListPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
            mShareDialog.dismiss();

        });
    }


    /**
     * Shows the loading dialog while the user info call runs; success opens the change-children
     * screen, an error shows its message if there is one, and the dialog closes either way.
     */
    private void getChildrenInfo(int currentUserId) {
        loadDialog.show();
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().giveUserInfoApi(RetrofitHelper
                        .getInstance().createMapRequestBody(new RequestEmptyBean(), true)),
                new RxSubscriber<UserBean>(mContext) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        loadDialog.dismiss();
                        readyGo(ChangeChildrenActivity.class);
                    }

                    @Override
                    protected void _onError(String message) {
                        loadDialog.dismiss();
                        if (!TextUtils.isEmpty(message))
                            com.blankj.utilcode.util.ToastUtils.showShort(message);
                    }
                }));
    }

    private boolean showAddChildrenBtn() {
        // "Add children" shows only for a basic-login account with fewer than 4 linked people in
        // total. For example, 2 signed up plus 1 not gives 3, so it shows. The detail reply can
        // come before the account info.
        if (matchAccountInfoBean == null) return false;
        int allSize = matchAccountInfoBean.getSignList().size() + matchAccountInfoBean.getSignNoList().size();
        // Besides the result, this sets the add-children row's visibility, which is why the switch
        // button and sign call it without using the value.
        if (matchAccountInfoBean.isBasicLogin() && allSize < 4) {
            peopleView.findViewById(R.id.tv_add_children).setVisibility(View.VISIBLE);
            return true;
        } else {
            peopleView.findViewById(R.id.tv_add_children).setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * The person chosen in the sheet for sign-up or progress; null means nobody is chosen, and
     * each navigation that uses it clears it.
     */
    private UserBean2 selectUser;

    /**
     * Fetches the picked person and stores them. The flow continues only when the children
     * relation is known: the phone comes from the first relation's first user, or from the
     * logged-in user when there are no relations. A signed-up person makes the sign button click
     * itself, a not-signed one goes back into sign.
     */
    private void requestUserInfoById(UserIdBean bean) {
        loadDialog.show();
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                                .getUserInfoById(RetrofitHelper
                                        .getInstance().createMapRequestBody(bean, true)),
                        new RxSubscriber<UserBean2>(mContext) {
                            @Override
                            protected void _onNext(UserBean2 userBean) {
                                loadDialog.dismiss();
                                selectUser = userBean;

                                if (relationChildrenBean != null) {
                                    if (relationChildrenBean.getRelations() != null &&
                                            relationChildrenBean.getRelations().size() > 0) {
                                        selectUser.setPhone(relationChildrenBean.getRelations().get(0).getFirstUser().getPhone());
                                    } else {
                                        LoginInfoBean loginInfoBean = UserController.getCurrentUserInfo();
                                        if (loginInfoBean != null) {
                                            selectUser.setPhone(loginInfoBean.getPhone());
                                        }
                                    }
                                    if (activityPeopleAdapter.isSignList()) {
                                        // The click runs whichever listener initSignButton last
                                        // bound, usually gotoEventProgress, which now finds
                                        // selectUser set.
                                        mAdeSignBtn.performClick();
                                    } else {
                                        sign(null);
                                    }
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                loadDialog.dismiss();
                            }
                        }));
    }

    /**
     * Falls back to 1, the same text type the field starts with, so a ranking request never gets
     * the all value 0.
     */
    public int getSelectedContributionTypeForRank() {
        return mSelectedContributeTypeRank == null ? 1 : mSelectedContributeTypeRank.getType();
    }

    /**
     * Falls back to 0, the all-types entry, until a type is picked in the excellent popup.
     */
    public int getSelectedContributionTypeForExcellent() {
        return mSelectedContributeTypeExclen == null ? 0 : mSelectedContributeTypeExclen.getType();
    }

}
