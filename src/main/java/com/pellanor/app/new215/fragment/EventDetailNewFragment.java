/*
 * Shows one event's detail screen and drives its voting, ranking, sharing and sign-up. initData
 * reads the activity id and requests the detail and the account's sign-up lists; the detail
 * callback then requests the notice, featured works, my rank and rank groups, and each of those
 * callbacks fills its own section. The detail bean, selected round, rank group and rank page
 * number are shared by voting, paging, round switching, sharing and sign-up, so several handlers
 * return early until the detail has arrived. A participant picked in the bottom sheet is kept in
 * selectUser for the next sign-up or progress navigation, then cleared.
 */
package com.pellanor.app.new215.fragment;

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
import android.os.Bundle;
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.MatchServerConfig;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.common.NumberParseUtil;
import com.pellanor.app.model.base.BaseMvpActivity;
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
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.ReqeustEventFavoriteBean;
import com.pellanor.app.model.bean.api.request.RequestActivityGroupBean;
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
import com.pellanor.app.new215.base.BaseNewFragment;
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
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.activity.event.AddChildren2Activity;
import com.pellanor.app.view.activity.event.ContributionDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.EventMyWorksActivity;
import com.pellanor.app.view.activity.event.EventUploadContributionActivity;
import com.pellanor.app.view.activity.event.MatchProgressActivity;
import com.pellanor.app.view.activity.event.MatchSignupByCompanyActivity;
import com.pellanor.app.view.activity.event.MatchSignupByGroupActivity;
import com.pellanor.app.view.activity.event.MatchSignupByIndividualActivity;
import com.pellanor.app.view.activity.event.SaiShiCanSaiZuoPingActivity;
import com.pellanor.app.view.activity.event.SaiShiCommentActivity;
import com.pellanor.app.view.activity.event.SaiShiGongGaoActivity;
import com.pellanor.app.view.activity.event.SaiShiWebActivity;
import com.pellanor.app.view.adapter.ShaiXuanAdapter;
import com.pellanor.app.view.adapter.event.EventContributionAdapter;
import com.pellanor.app.view.adapter.event.EventRankAdapter;
import com.pellanor.app.view.adapter.event.SelectActivityPeopleAdapter;
import com.pellanor.app.view.widgets.NodeProgressBarView;
import com.pellanor.app.view.widgets.OrgCardView;
import com.pellanor.app.view.widgets.TCaptchaHelper;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.dialog.BottomSheet;
import com.pellanor.app.view.widgets.dialog.MatchSignupDialog;
import com.pellanor.app.view.widgets.dialog.VotePromptDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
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
 * Implements the view side of five presenter contracts plus the click interfaces of the
 * contribution and round adapters. Contract callbacks with empty bodies leave the screen unchanged
 * when those results arrive.
 */
public class EventDetailNewFragment extends BaseNewFragment implements EventDetailListContract.View, EventListDetailContract.View,
        EventListEntriesContract.View, EventContributionAdapter.OnItemClickListeners,EventMyWorksContract.View,
        ShaiXuanAdapter.OnItemClickListener, ChildrenContract.ChildrenRelationView {
    /**
     * The three join-type codes are compared with the entries of the activity's joinTypeArray in
     * sign(). A single entry that matches none of them opens no sign-up screen and only clears
     * selectUser.
     */
    public static final int JOIN_INDIVIDUAL = 0;//个人参加
    public static final int JOIN_BY_TEAM = 1;//以团队方式参加
    public static final int JOIN_BY_COMPANY = 3;//以公司方式参加
    /**
     * Log tag taken from the activity class's simple name, so this fragment's TAG log lines carry
     * that name.
     */
    private static final String TAG = EventDetailActivity.class.getSimpleName();
    /**
     * Stays -1 until initData reads the argument; the comment and my-works handlers return early
     * while it is -1.
     */
    private int mActivityId = -1;
    /**
     * Null until the first successful detail response and replaced on every later one; voting,
     * paging, sharing and sign-up all read it.
     */
    EventListDetailInfoBean2 mActivityBean;
    private ImageView mIntroDescriptionIV;
    private View mBottomLayout;
    private EventDetailListPresenter mEventDetailListPresenter;
    private EventListEntriesPresenter mEventListEntriesPresenter;
    private EventListDetailPresenter mEventListDetailPresenter;
    private EventMyWorksPresenter mEventMyWorksPresenter;
    private ImageView mAdeImg, mAnnouncementIv;
    private TextView mAedTitle, mAedPrice, mAdeSignNum, mAdeStarNum, mAdeBrowseNum, mAdeSponsor, mAdeData, mAedMoreContribution, mAedMyRank,mAedCommentNumTv,
            mAdeAnnouncement, mAedMyVoteNum,btnSwitchPeople;
    private RecyclerView mAedContributionRv;
    private NodeProgressBarView mAdeEventProgress;
    private CircleImageView mAedMyHeaderImg;
    private EventContributionAdapter mContributionAdapter;
    private EventRankAdapter mEventRankAdapter;
    private ScrollView mScrollView;
    private RecyclerView mAedRankRv, mAedRankLabelRv;
    private GeneralLabelAdapter mGeneralLabelAdapter;
    private SmartRefreshLayout mAedRefreshTool;
    private RelativeLayout mRankContainer, mContributionContainer;
    private LinearLayout mAdeMyRankContainer, mAdeAnnouncementContainer;
    private OrgCardView mOrgCardView;
    private ConstraintLayout mAedCommentContainer;
    /**
     * Page size sent with every ranking request, so page 2 covers entries 13 to 24.
     */
    public static final int RANK_PAGE_SIZE = 12;
    /**
     * Id of the detail's current round. mSelectedRound takes this value only on the first load, so
     * a later reload keeps the round the user picked.
     */
    private int mRoundId;
    /**
     * Format string with a single %d that every share target and the copy-link action fill with
     * the activity info id.
     */
    private final String SHARE_URL = "https://www.event-portal.example/app_activity2?activityid=%d";
    private Dialog mShareDialog;
    private Dialog mSignupialog;
    IWXAPI mWxApi;
    private Tencent mTencent;
    private LoadingStateView mLoadingView;
    private Button mAdeSignBtn;
    private TextView mSelectedRoundNameTv;
    private ShaiXuanAdapter mRoundSelecterAdapter;
    private PopupWindow mRoundSelectedPw;
    private View mSelectRoundView;
    private VotePromptDialog mVotePromptDialog;
    private int mMyVoteNum;
    private ChildrenPresenter childrenPresenter;
    /**
     * Participant chosen in the people sheet and fetched by requestUserInfoById. sign() and
     * gotoEventProgress pass it on, then reset it to null after navigating or when the sign-up
     * dialog is dismissed.
     */
    private UserBean2 selectUser;
    private RelationChildrenBean relationChildrenBean;
    private View peopleView;
    private BottomSheet peoplesDialog;
    private SelectActivityPeopleAdapter activityPeopleAdapter;
    private LoadDialog loadDialog;
    private int mRankCurrentGroupId = -1;//当前排行榜选中标签在服务器上的id
    private int mRankPageNum = 1;//当前排行榜页码
    /**
     * Round id the rank list and my-rank requests use. It stays 0 when the detail has no current
     * round, and getrankingListSuccess skips the per-round vote check for 0.
     */
    private int mSelectedRound;
    /**
     * True until the end of the first getEventListDetailInfoSuccess. It limits resetting the
     * selected round and its label to that first response.
     */
    private boolean mFirstLoad = true;
    private SparseArray<Boolean> mRoundCanVoteSa = new SparseArray<>();//保存每轮是否可以投票，key是轮次id
    private int mCurrentVoteContributionIdP=-1;//当前需要投票的稿件位置
    private MatchAccountInfoBean matchAccountInfoBean;
    private int mcontributeId=-1;//当前需要投票的稿件id
    private View mEventRankContentRl;

    /**
     * Stores the id under the key initData reads back. A fragment created without this factory
     * gets -1.
     */
    public static EventDetailNewFragment getInstance(int activityId){
        EventDetailNewFragment eventDetailNewFragment=new EventDetailNewFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("key_event_activity_id",activityId);
        eventDetailNewFragment.setArguments(bundle);
        return eventDetailNewFragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // The order matters. findView binds the views and builds the round popup adapter that the
        // detail callback fills; initSelectPeople creates peopleView before initData starts
        // requests, because showAddChildrenBtn reaches into peopleView from the account-info
        // callback.
        super.initViewsAndEvents();
        findView();
        initView();
        initSelectPeople();
        initData();
    }

    private void initData() {
        // Reads the id stored by getInstance; -1 is the default when the argument is absent.
        mActivityId = getArguments().getInt("key_event_activity_id", -1);
        LogUtils.d(mActivityId);
        requestData();
    }
    /**
     * Sends the detail and account-info requests one after the other without waiting, so their
     * callbacks can return in either order. getMatchAccountInfoSuccess re-checks the switch-people
     * button for that reason.
     */
    private void requestData() {
        if (mEventDetailListPresenter!=null){
            mEventDetailListPresenter.requestEventListDetailInfo(new RequestEventDetailListBean(mActivityId));
            mEventDetailListPresenter.getMatchAccountInfos(new RequestGetMatchAccountInfoBean(mActivityId));
        }
        if (UserController.isLogin()){
            // The children presenter is created on the first logged-in request and reused later.
            // Its relation result supplies the phone number that requestUserInfoById copies into
            // selectUser.
            if (childrenPresenter == null){
                childrenPresenter = new ChildrenPresenter(mContext,this);
            }
            childrenPresenter.getChildrenRelation(UserController.getCurrentUserInfo().getFirstUserId());
        }

    }

    private void initView() {
        // One non-cancelable loading dialog is reused by every requestUserInfoById call.
        loadDialog = new LoadDialog(mContext, false, "请求中");
        mContributionAdapter = new EventContributionAdapter();
        mContributionAdapter.setOnItemClickListeners(this);
        // Featured works scroll horizontally; a vote tapped in this strip reports its adapter
        // position, which getToVoteSuccess uses to patch the row in place.
        mAedContributionRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAedContributionRv.addItemDecoration(new EventContributionAdapter.ItemDecoration());
        mAedContributionRv.setAdapter(mContributionAdapter);
        mGeneralLabelAdapter = new GeneralLabelAdapter(mAedRankLabelRv);
        mAedRankLabelRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAedRankLabelRv.setAdapter(mGeneralLabelAdapter);
        // A tapped rank group label goes to onSelectedLabel with its server id.
        mGeneralLabelAdapter.setLabelSelectedListener((pos, item) -> onSelectedLabel(pos, item));
        mEventRankAdapter = new EventRankAdapter();
        // Tapping an avatar in the rank list opens the contribution detail with voting enabled,
        // the activity's daily vote cap, and the currently selected participant.
        mEventRankAdapter.setOnClickHeaderImageListener(id -> {
            Bundle bundle = new Bundle();
            bundle.putInt("contribution_id", id);
            bundle.putBoolean("need_vote", true);
            bundle.putInt("max_votes", mActivityBean.getActivityinfo().getMaxVoteNum());
            bundle.putSerializable("selectUser",selectUser);
            readyGo(ContributionDetailActivity.class, bundle);
        });
        mAedRankRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAedRankRv.setAdapter(mEventRankAdapter);
        // Load-more increments the page before requesting it, and getrankingListFail rolls the
        // number back. With no group selected (-1) the request passes null as the group, which
        // asks for the ungrouped ranking.
        mAedRefreshTool.setOnLoadMoreListener(refreshLayout -> {
            if (mActivityBean == null) return;
            mRankPageNum++;
            if (mRankCurrentGroupId != -1)
                mEventListEntriesPresenter.requestgetrankingList(new RequestRankingListBean(mActivityBean.getActivityinfo().getId(), mSelectedRound, mRankCurrentGroupId, RANK_PAGE_SIZE, mRankPageNum));
            else
                mEventListEntriesPresenter.requestgetrankingList(new RequestRankingListBean(mActivityBean.getActivityinfo().getId(), mSelectedRound, null, RANK_PAGE_SIZE, mRankPageNum));
        });
        mOrgCardView.onFollowClickListener(v -> followOrg(v));
        // The full works list gets the whole detail bean and the selected participant, not just
        // the id.
        mAedMoreContribution.setOnClickListener(v -> {
            if (mActivityBean==null) return;
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", mActivityBean);
            bundle.putSerializable("selectUser",selectUser);
            readyGo(SaiShiCanSaiZuoPingActivity.class, bundle);
        });
        mIntroDescriptionIV.setOnClickListener(v -> {
            if (mActivityBean == null) return;
            Bundle bundle = new Bundle();
            // The event description opens as HTML content in a web screen, under a fixed title.
            bundle.putString("content",mActivityBean.getActivityinfo().getContent());
            bundle.putString("title","赛事说明");
            readyGo(SaiShiWebActivity.class, bundle);
        });
        mAdeAnnouncementContainer.setOnClickListener(v -> {
            if (mActivityBean==null) return;
            Bundle bundle = new Bundle();
            // The notice list needs both the activity id and its type.
            int id = mActivityBean.getActivityinfo().getId();
            int type = mActivityBean.getActivityinfo().getActivityType();
            bundle.putInt("key_bundle_id",id);
            bundle.putInt("key_bundle_type",type);
            readyGo(SaiShiGongGaoActivity.class,bundle);
        });
        mAedCommentContainer.setOnClickListener(v -> {
            if (mActivityId == -1) return;
            Bundle bundle = new Bundle();
            bundle.putInt("key_event_activity_id", mActivityId);
            readyGo(SaiShiCommentActivity.class, bundle);
        });
        // Default empty text; the rank and works callbacks replace the image and text to suit each
        // empty case.
        mLoadingView.setEmptyText("暂无参赛作品,快去参加投稿吧");
        // The prompt's button only dismisses it; the dismiss listener set in getToVoteSuccess then
        // restores the screen brightness.
        mVotePromptDialog = new VotePromptDialog(mContext, v1 -> {
            mVotePromptDialog.dismiss();
        });
    }
    /**
     * Window settings are applied after show(), so the dialog sits at the bottom, fills the width
     * and has no padding or background of its own.
     */
    private void share(View v) {
        mShareDialog.show();
        Window win = mShareDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attr = win.getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(attr);
        win.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        mShareDialog.getWindow().setAttributes(attr);
    }

    /**
     * Returns if the already-selected group is tapped again, so repeat taps do not reset paging.
     * Otherwise page 1 of the new group is requested and the loading state is shown until the
     * ranking returns.
     */
    private void onSelectedLabel(int pos, int itemId) {
        if (mRankCurrentGroupId == itemId) return;
        mRankCurrentGroupId = itemId;
        mRankPageNum = 1;
        mEventListEntriesPresenter.requestgetrankingList(new RequestRankingListBean(mActivityBean.getActivityinfo().getId(), mSelectedRound, mRankCurrentGroupId, RANK_PAGE_SIZE, mRankPageNum));//这里请求的是标签内按每页12条显示,默认第一页
        mLoadingView.setState(LoadingStateView.STATE_LOADING);
    }

    @Override
    protected RxPresenter registrPresenter() {
        // Creates the four presenters this screen calls. The children presenter is instead created
        // lazily in requestData, and only for logged-in users.
        mEventDetailListPresenter = new EventDetailListPresenter(getContext(), this);
        mEventListDetailPresenter = new EventListDetailPresenter(getContext(), this);
        mEventListEntriesPresenter = new EventListEntriesPresenter(getContext(), this);
        mEventMyWorksPresenter = new EventMyWorksPresenter(getContext(),this);
        return super.registrPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_event_detail2;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        //收藏状态变化
        if (eventCenter.getEventCode() == 1005) {
            Object obj = eventCenter.getData();
            // Only a Boolean payload updates the bean's collect flag; the displayed star count is
            // left as it is.
            if (obj instanceof Boolean) {
                mActivityBean.setIsCollect((Boolean) obj);
            }
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * voteOrtran 1 opens the contribution detail, with voting allowed only when the adapter says
     * the round permits it. Any other value is a vote, which first requires login.
     */
    @Override
    public void onItemClick(EventListEntriesBean2.IPageBean.RecordsBean data, int pos, boolean canVote, int voteOrtran) {
        if (data == null) return;
        if (voteOrtran == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("contribution_id", data.getId());
            bundle.putBoolean("need_vote", canVote);
            bundle.putInt("max_votes", mActivityBean.getActivityinfo().getMaxVoteNum());
            readyGo(ContributionDetailActivity.class, bundle);
            return;
        }
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        //投票
        submitVote(data.getId(),pos);


    }

    /**
     * 提交投票
     * @param contributeId 作品id
     * @param position 作品在列表中的位置
     */
    private void submitVote(int contributeId,int position) {
        // The position and id are stored even when the presenter is null. getToVoteSuccess patches
        // the row at that position, and the captcha retry resubmits using both values.
        if (mEventListEntriesPresenter != null)
            mEventListEntriesPresenter.requestEventToVote(new RequestEventToVoteBean(contributeId));
        mCurrentVoteContributionIdP = position;
        mcontributeId =contributeId;
    }

    @Override
    public synchronized void getToVoteSuccess(VoteResultBean data) {
        if (data.isSuccess()){
            EventListEntriesBean2.IPageBean.RecordsBean recordsBean = mContributionAdapter.getList().get(mCurrentVoteContributionIdP);
            recordsBean.setIsVote(true);
            recordsBean.setVotes(recordsBean.getVotes() + 1);//本地模拟加1票，而不用重新请求数据更新
            mContributionAdapter.getList().set(mCurrentVoteContributionIdP,recordsBean);//更新缓存区数据
            mContributionAdapter.notifyItemChanged(mCurrentVoteContributionIdP);//更新局部区域
            mCurrentVoteContributionIdP = -1;
            // The my-rank label shows this work's new total, which matches the rank row only when
            // the voted work is the user's own.
            if (recordsBean.getUserId() == UserController.getCurrentUserInfo().getUserId())//给我的作品投票
            {
                ++mMyVoteNum;
                mAedMyVoteNum.setText(String.valueOf(recordsBean.getVotes()).concat("票"));
            }
            // The prompt shows the daily cap from the detail and the remaining votes from the
            // response. closeLight dims the screen and the dismiss listener undoes it.
            mVotePromptDialog.setTitle("您当日最多可投" + mActivityBean.getActivityinfo().getMaxVoteNum() + "票\n您还剩" + data.getLeftVotes() + "票");
            mVotePromptDialog.show();
            mVotePromptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    openLight();
                }
            });
            closeLight();
        }else if (data.getResCode().equals("200001")) {
            TCaptchaHelper.needCaptcha = true;
            showCaptcha();
            //需要验证码
        }
    }

    /**
     * 显示滑动验证码
     */
    private void showCaptcha() {
        // Once the captcha is solved, the same contribution and position are resubmitted; the
        // ticket and random string are only logged. Closing the captcha does nothing, so the vote
        // is abandoned.
        TCaptchaHelper.showTCaptcha(getContext(), new TCaptchaHelper.ICallBack() {
            @Override
            public void tokenCallBack(String capticket, String randStr) {
                Log.i("captcha:", capticket);
                submitVote(mcontributeId,mCurrentVoteContributionIdP);
            }

            @Override
            public void closeCallBack() {

            }
        });
    }
    @Override
    public void getToVoteFail(String msg) {
        showToast(msg);
    }

    @Override
    public void screenExcellentGameWorksSuccess(EventListEntriesBean2 bean) {
        if (bean==null) return;
        List<EventListEntriesBean2.IPageBean.RecordsBean> records = bean.getIPage().getRecords();
        if (records == null || records.isEmpty()) {
            Log.d("TAG", "screenExcellentGameWorksSuccess");
            mAedContributionRv.setVisibility(View.GONE);
            mAedRefreshTool.setEnableLoadMore(false);
            mLoadingView.setEmptyImg(R.drawable.load_failure);
            mLoadingView.setEmptyText("还没有投稿作品哟");
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
            return;
        }
        mAedContributionRv.setVisibility(View.VISIBLE);
        mContributionAdapter.setList(records);
        mAedRefreshTool.setEnableLoadMore(true);
        mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
    }

    @Override
    public void screenExcellentGameWorksFail(String msg) {
        Log.d("TAG", "screenExcellentGameWorksFail");
        mAedContributionRv.setVisibility(View.GONE);
        mRankContainer.setVisibility(View.GONE);
        mAedRefreshTool.setEnableLoadMore(false);
        mLoadingView.setEmptyImg(R.drawable.load_failure);
        mLoadingView.setEmptyText("还没有投稿作品哟");
        mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
    }

    private void followOrg(View v) {
        // Any missing condition (presenter, loaded detail or login) falls through to the login
        // prompt, including a logged-in user before the detail arrives.
        if (mEventDetailListPresenter != null && mActivityBean != null && UserController.isLogin()) {
            mEventDetailListPresenter.requestFocusOrganization(new RequestOrganizationIdBean(mActivityBean.getOrganization().getId()));
        } else {
            showGoLogin();
        }
    }

    @Override
    public void focusOrganizationSuccess(Boolean isFocus) {
        // The organization card switches to the follow state returned by the server.
        mOrgCardView.follow(isFocus,true);
    }

    @Override
    public void focusOrganizationFail(String msg) {
        showToast(msg);
    }

    @Override
    public void getFocusUserSuccess(boolean focus) {

    }

    @Override
    public void getFocusUserFail(String msg) {

    }

    @Override
    public void sendEventCommentSuccess(boolean data) {

    }

    @Override
    public void sendEventCommentFail(String msg) {

    }

    private void starThisEvent(View v) {
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        if (mEventListEntriesPresenter != null)
            mEventDetailListPresenter.requestFavorite(new ReqeustEventFavoriteBean(mActivityId));
    }

    @Override
    public void getFavoriteSuccess(boolean data) {
        int num = Integer.parseInt(mAdeStarNum.getText().toString());
        if (data)++num;
        else --num;
        mAdeStarNum.setText(String.valueOf(num));
    }

    @Override
    public void getFavoriteFail(String msg) {
        showToast(msg);
    }

    @Override
    public void getEventListDetailInfoSuccess(EventListDetailInfoBean2 bean) {
        if (bean == null) return;
        mActivityBean = bean;
        // The activity info is also stored in the MatchServerConfig singleton, so other screens
        // can read the current match.
        MatchServerConfig.getInstance().setMatchBean(mActivityBean.getActivityinfo());
        //保存当前轮次
        if (mActivityBean.getCurrentRound()!=null) {
            mRoundId = mActivityBean.getCurrentRound().getId();
            if (mFirstLoad) {
                mSelectedRound = mRoundId;
            }
        }

        // Account status 0 or 3 shows the switch-people button unless sign-up or the activity is
        // in state 5. Status 1 also needs room to add children. Any other status hides it.
        if (mActivityBean.getSignAccountStatus()==0 || mActivityBean.getSignAccountStatus()==3){
            if (mActivityBean.getSignStatus()==5 || mActivityBean.getActivityinfo().getActivityState()==5){
                btnSwitchPeople.setVisibility(View.GONE);
            }else {
                btnSwitchPeople.setVisibility(View.VISIBLE);
            }
        }else if (mActivityBean.getSignAccountStatus()==1){
            // showAddChildrenBtn also sets the visibility of the add-children row in the people
            // sheet, so calling it here has a side effect beyond this check.
            if (showAddChildrenBtn()){
                if (mActivityBean.getSignStatus()!=5&&mActivityBean.getActivityinfo().getActivityState()!=5 ){
                    btnSwitchPeople.setVisibility(View.VISIBLE);
                }else {
                    btnSwitchPeople.setVisibility(View.GONE);
                }
            }else {
                btnSwitchPeople.setVisibility(View.GONE);
            }
        }else {
            btnSwitchPeople.setVisibility(View.GONE);
        }
        // The join type is built from the activity info here, and getSignUpTypeSuccess may replace
        // it later; the group and company sign-up screens receive it.
        mJoinType = new RspSignUpTypeBean();
        mJoinType.setJoinType(mActivityBean.getActivityinfo().getJoinTypeId());
        mJoinType.setMaxJoinNum(mActivityBean.getActivityinfo().getMaxJoinNum());
        mJoinType.setMinJoinNum(mActivityBean.getActivityinfo().getMinJoinNum());

        mAedTitle.setText(mActivityBean.getActivityinfo().getTitle());
        GlideUtils.load(mContext, mActivityBean.getActivityinfo().getHeadUrl(), mAdeImg);
        mAdeSponsor.setText(mActivityBean.getActivityinfo().getSponsor());
        // Uses the first 11 characters of the start and end times, with dashes turned into dots,
        // joined by a dash. A time string shorter than 11 characters would throw here.
        mAdeData.setText(mActivityBean.getActivityinfo().getActivityStartTime().substring(0, 11).replace("-", ".").concat("— ")
                .concat(mActivityBean.getActivityinfo().getActivityEndTime().substring(0, 11).replace("-", ".")));
        mAdeStarNum.setText(String.valueOf(mActivityBean.getActivityinfo().getCollectNum()));
        mAdeBrowseNum.setText(mActivityBean.getActivityinfo().getReadNum());
        mAdeSignNum.setText(String.valueOf(mActivityBean.getApplicantNum()));
        // More than 999 comments shows "999+". Zero hides the badge but keeps its space, because
        // INVISIBLE, unlike GONE, still reserves it.
        if (mActivityBean.getCommentNum()>999){
            mAedCommentNumTv.setVisibility(View.VISIBLE);
            mAedCommentNumTv.setText("999+");
        }else if (mActivityBean.getCommentNum() == 0){
            mAedCommentNumTv.setVisibility(View.INVISIBLE);
        } else {
            mAedCommentNumTv.setVisibility(View.VISIBLE);
            mAedCommentNumTv.setText(String.valueOf(mActivityBean.getCommentNum()));
        }
        // The price is shown only when the charge flag marks a paid event and the price is not
        // zero; otherwise the layout's default text stays.
        if (EventConfigConstant.isNeedIntegerValue(mActivityBean.getActivityinfo().getIsCharge()) && mActivityBean.getActivityinfo().getPrice() != 0) {
            mAedPrice.setText(String.valueOf(mActivityBean.getActivityinfo().getPrice()).concat(" 元"));
        }
        mOrgCardView.setOrgId(mActivityBean.getOrganization().getId());
        mOrgCardView.setOrgType(mActivityBean.getOrganization().getType());
        mOrgCardView.follow(this.mActivityBean.isIsFocus(), false);
        Log.d("TAG", "***********1==" + mActivityBean.getOrganization().getFansNumTag()+"yyyyy"+mActivityBean.getOrganization().getFansNum());
        // The fans count arrives as a string, is converted to an Integer and is formatted by
        // NumberParseUtil for display.
        mOrgCardView.setFansCount(NumberParseUtil.parse(Integer.valueOf(mActivityBean.getOrganization().getFansNum())));
        mOrgCardView.setHeaderImg(mActivityBean.getOrganization().getHeadPic());
        mOrgCardView.setOrgName(mActivityBean.getOrganization().getTitle());
        // When logged in, the sign button waits for the my-works result (success or failure both
        // call initSignButton); when logged out it is set at once.
        if (UserController.isLogin()){
            mEventMyWorksPresenter.requestMyWorks(new RequestMyWorksBean(1,1, mActivityId));
        } else {
            initSignButton();
        }
        List<EventListDetailInfoBean2.ActivityroundsBean> rounds = mActivityBean.getActivityrounds();
        // The node list is the start, one node per round, then the end, so 3 rounds give 5 nodes.
        // Labels use characters 5 to 9 of each time string.
        if (rounds.size()>0){//判断是否有轮次
            //用bean充填进度条
            List<NodeProgressBarView.Node> nodes = new ArrayList<>();
            nodes.add(new NodeProgressBarView.Node("比赛开始", mActivityBean.getActivityinfo().getSignStartTime().substring(5,10)));
            for (int i = 0; i < rounds.size(); i++) {
                nodes.add(new NodeProgressBarView.Node("第" + (i + 1) + "轮", mActivityBean.getActivityrounds().get(i).getContributeStartTime().substring(5,10)
                        .concat(" - ").concat(mActivityBean.getActivityrounds().get(i).getContributeEndTime().substring(5,10))));
            }
            nodes.add(new NodeProgressBarView.Node("结束", mActivityBean.getActivityinfo().getActivityEndTime().substring(5,10)));
            mAdeEventProgress.setNodes(nodes);
            //进度条是否完成在此处动态更新，默认是第一个节点完成，表示比赛准备中，需要判断大赛时间段来决定几个节点完成
            //先默认选择第一个节点
            if(mActivityBean.getActivityinfo().getActivityState()!=5)
                mAdeEventProgress.setSelIndex(1);
            //再从大赛轮次时间段里判断
            for (int i = 1; i <= mActivityBean.getActivityrounds().size(); i++) {
                EventListDetailInfoBean2.ActivityroundsBean round = rounds.get(i - 1);
                mRoundCanVoteSa.put(round.getId(),round.getMayVote() == 1);//此轮次是否能够投票
                if (round.getRoundState()!=0)//此轮状态不为0，则判定为进入了下一轮
                    mAdeEventProgress.setSelIndex(i + 1);//跳过了比赛开始这个节点索引
            }
            mContributionAdapter.setRoundCanVoteSa(mRoundCanVoteSa);
            //活动结束则将所有节点完成
            if (mActivityBean.getActivityinfo().getActivityState() == 5)
                mAdeEventProgress.setSelIndex(nodes.size() + 1);


            // Round names are "round N" in list order, so a popup position maps to the same index
            // in getActivityrounds(). The header label is set only on first load, for the round
            // matching the current one.
            List<String> roundNames = new ArrayList<>();
            for (int i = 0,n= mActivityBean.getActivityrounds().size(); i < n; i++) {
                int roundId = rounds.get(i).getId();
                if (mFirstLoad && mSelectedRound == roundId){
                    mSelectedRound = roundId;
                    mSelectedRoundNameTv.setText("第".concat(String.valueOf(i+1)).concat("轮"));
                }
                roundNames.add("第".concat(String.valueOf(i+1)).concat("轮"));
            }
            mRoundSelecterAdapter.setmList(roundNames);
            mRoundSelecterAdapter.notifyDataSetChanged();
        }else {
            // Without rounds the progress bar still gets start and end nodes but is hidden.
            List<NodeProgressBarView.Node> nodes = new ArrayList<>();
            nodes.add(new NodeProgressBarView.Node("比赛开始", mActivityBean.getActivityinfo().getSignStartTime().substring(5,10)));
            nodes.add(new NodeProgressBarView.Node("结束", mActivityBean.getActivityinfo().getActivityEndTime().substring(5,10)));
            mAdeEventProgress.setNodes(nodes);
            mAdeEventProgress.setVisibility(View.GONE);
        }
        // Requests the first notice, the first 10 featured works and my rank for the selected
        // round. The label and rank adapters are cleared before the group request, whose callback
        // starts the ranking request.
        mEventDetailListPresenter.requestEventListNotice(new RequestEventListNoticeBean(mActivityId, 1, 1));
        Log.d("TAG", "获取优秀作品");
        mEventListEntriesPresenter.screenExcellentGameWorks(new RequestEventListEntriesBean(1, 10, 0, 0, mActivityId, 1, 0, ""));
        mEventListDetailPresenter.getMyRank(new RequsetMyRankBean(mActivityId, mSelectedRound));
        //每次都清空
        if (mGeneralLabelAdapter != null)
            mGeneralLabelAdapter.clear();
        if (mEventRankAdapter != null)
            mEventRankAdapter.clear();
        mEventListEntriesPresenter.requestActivityGroups(new RequestActivityGroupBean(mActivityId));
        mFirstLoad = false;

    }

    @Override
    public void getEventListDetailInfoSuccess(EventListDetailInfoBean bean) {
        //false:出异常了
        Toast.makeText(mContext, "赛事出现异常", Toast.LENGTH_SHORT).show();
        BaseMvpActivity act = (BaseMvpActivity) getActivity();
        View rootView = BaseMvpActivity.getRootView(getActivity(), true);
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);
    }

    @Override
    public void getEventListDetailInfoFail(String msg) {

    }

    @Override
    public void getAcknowledgePersonSuccess(AcknowledgePersonBean bean) {

    }

    @Override
    public void getAcknowledgePersonFail(String msg) {

    }

    @Override
    public void getContributionChannelAndStatusSuccess(List<ContributionChannelAndStatusBean> data) {

    }

    @Override
    public void getContributionChannelAndStatusFail(String msg) {

    }

    @Override
    public void getEventListDetailCommentSuccess(ArrayList<EventListDetailCommentsBean2> data) {

    }

    @Override
    public void getEventListDetailCommentFail(String msg) {

    }

    @Override
    public void getActivityGroupsSuccess(ArrayList<EventActivityGroupBean> data) {
        Log.d("TAG", "getActivityGroupsSuccess");
        // The label row is shown before the null check, so a null result leaves it visible with no
        // ranking request.
        mAedRankLabelRv.setVisibility(View.VISIBLE);
        if (data == null) return;
        List<GeneralLabelAdapter.Label> labels = new ArrayList<>();
        for (EventActivityGroupBean item : data) {
            labels.add(new GeneralLabelAdapter.Label(item.getTitle(), item.getId()));
        }
        mGeneralLabelAdapter.setLabels(labels);
        if (labels.size() > 0) {
            // A group chosen earlier survives a reload; only when none is set does the first label
            // become the selection. The request uses the current mRankPageNum, which is not reset
            // here.
            if (mRankCurrentGroupId == -1)
                mRankCurrentGroupId=mGeneralLabelAdapter.getLabels().get(0).id;
            mEventListEntriesPresenter.requestgetrankingList(new RequestRankingListBean(mActivityBean.getActivityinfo().getId(), mSelectedRound, mRankCurrentGroupId, RANK_PAGE_SIZE, mRankPageNum));//这里请求的是标签内按每页12条显示,默认第一页
        } else {//没有标签页，那么直接请求所有的
            // With no groups the label row is hidden and the ranking is requested with a null
            // group.
            mAedRankLabelRv.setVisibility(View.GONE);
            mEventListEntriesPresenter.requestgetrankingList(new RequestRankingListBean(mActivityBean.getActivityinfo().getId(), mSelectedRound, null, RANK_PAGE_SIZE, mRankPageNum));//这里请求的是所有结果按每页12条显示,默认第一页
        }
    }

    @Override
    public void getActivityGroupsFail(String msg) {
        // On failure the labels are hidden and no ranking request is made.
        mAedRankLabelRv.setVisibility(View.GONE);
    }

    @Override
    public void ActivityZanSuccess(boolean data) {

    }

    @Override
    public void ActivityZanFail(String msg) {

    }

    @Override
    public void ActivityPiingLunSuccess(boolean data) {

    }

    @Override
    public void ActivityPiingLunFail(String msg) {

    }

    @Override
    public void cancelCommentLikeSuccess(boolean data) {

    }

    @Override
    public void cancelCommentLikeFail(String msg) {

    }

    @Override
    public void getActivityGroupSuccess(ArrayList<EventActivityGroupBean> data) {
    }

    @Override
    public void getActivityGroupFail(String msg) {

    }

    @Override
    public void getEventListEntriesSuccess(ArrayList<EventListEntriesBean> data) {

    }

    @Override
    public void getEventListEntriesFail(String msg) {

    }

    @Override
    public void getMyCertificateSuccess(ArrayList<EventMyCertificateBean> data) {

    }

    @Override
    public void getMyCertificateFail(String msg) {

    }


    @Override
    public void getrankingListSuccess(RankListBean bean) {
        // Load-more is finished first, so the footer stops spinning whatever the outcome.
        mAedRefreshTool.finishLoadMore(0);
        if (bean!=null){
            // Page 1 replaces the list. Empty records show the "no result yet" state; a selected
            // round marked as non-voting shows the "no vote needed" state instead and returns.
            // Empty records also stop before the list is shown.
            if (mRankPageNum==1){
                if (bean.getRecords().isEmpty()){
                    mAedRankRv.setVisibility(View.GONE);
                    mLoadingView.setEmptyImg(R.drawable.empty_rank);
                    mLoadingView.setEmptyText("投票结果还未产生哟");
                    mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
                    mAedRefreshTool.setEnableLoadMore(false);
                }
                //此处判断每一轮是否可以投票
                if (mSelectedRound!=0 && !mRoundCanVoteSa.get(mSelectedRound)){
                    mAedRankRv.setVisibility(View.GONE);
                    mLoadingView.setEmptyImg(R.drawable.empty_rank);
                    mLoadingView.setEmptyText("本轮赛事无需投票");
                    mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
                    mAedRefreshTool.setEnableLoadMore(false);
                    return;
                }
                if (bean.getRecords().size()<1){
                    return;
                }
                mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
                mRankContainer.setVisibility(View.VISIBLE);
                mAedRankRv.setVisibility(View.VISIBLE);
                mEventRankAdapter.setList(bean.getRecords());
                mAedRefreshTool.setEnableLoadMore(true);
            }else {
                // An empty later page keeps the rows already shown, turns load-more off and tells
                // the user there are no more entries. Otherwise the page is appended.
                if (bean.getRecords().isEmpty()){
                    mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
                    mRankContainer.setVisibility(View.VISIBLE);
                    mAedRankRv.setVisibility(View.VISIBLE);
                    mAedRefreshTool.setEnableLoadMore(false);
                    Toast.makeText(mContext,"没有更多排行了",Toast.LENGTH_SHORT).show();
                    return;
                }
                mEventRankAdapter.add(bean.getRecords());
            }
        }
    }

    @Override
    public void getrankingListFail(String msg) {
        // Rolling the page back lets the next pull retry the same page: if page 3 fails, the
        // counter returns to 2 and the next load-more asks for 3 again. A page-1 failure shows the
        // empty state instead.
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
    public void getMyRankSuccess(MyMatchRankBean bean) {
        // The my-rank strip appears only when the response carries a user rank, showing its row
        // number, avatar (with a placeholder) and vote total.
        if (bean != null && bean.getUserRank() != null) {
            mAdeMyRankContainer.setVisibility(View.VISIBLE);
            Log.d(TAG, "getMyRankSuccess: "+bean.getUserRank().getRownum());
            mAedMyRank.setText("No.".concat(String.valueOf(bean.getUserRank().getRownum())));
            Glide.with(mContext).load(bean.getUserRank().getUserHeadPic()).apply(new RequestOptions().placeholder(R.drawable.default_header_img_2)).into(mAedMyHeaderImg);
            mAedMyVoteNum.setText(String.valueOf(bean.getUserRank().getVotes()).concat("票"));
        } else {
            mAdeMyRankContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMyRankFail(String msg) {
        mAdeMyRankContainer.setVisibility(View.GONE);
    }

    @Override
    public void screenGameWorksSuccess(EventListEntriesBean2 bean) {

    }

    @Override
    public void getEventListNoticeSuccess(EventListNoticeInfoBean bean) {
        // Only the newest notice's content is shown, with the more-arrow visible; an empty list
        // shows the "no notice" text and hides the arrow.
        if (bean != null) {
            if (bean.getRecords().size()>0){
                mAdeAnnouncement.setText(bean.getRecords().get(0).getContent());
                mAnnouncementIv.setVisibility(View.VISIBLE);
            }else {
                mAdeAnnouncement.setText("暂无公告");
                mAnnouncementIv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void getEventListNoticeFail(String msg) {
        mAdeAnnouncement.setText("暂无公告");
        mAnnouncementIv.setVisibility(View.INVISIBLE);
    }

    /**
     * Join type passed to the group and company sign-up screens and to the progress screen. The
     * detail callback sets it; getSignUpTypeSuccess overwrites it.
     */
    private RspSignUpTypeBean mJoinType;

    @Override
    public void getSignUpTypeSuccess(RspSignUpTypeBean data) {
        Log.d("lipy12", "getSignUpTypeSuccess: activity:" + mActivityId + " joinType:" + data);
        mJoinType = data;
    }

    @Override
    public void getSignUpTypeFail(String msg) {
        Log.d("lipy12", "getSignUpTypeFail: " + msg);
    }

    @Override
    public void getMatchAccountInfoSuccess(MatchAccountInfoBean bean) {
        matchAccountInfoBean = bean;
        // Status 1 depends on the account info, so the switch button and sign button are decided
        // again when the detail has already arrived.
        if (mActivityBean != null && mActivityBean.getSignAccountStatus()==1){
            if (showAddChildrenBtn() && mActivityBean.getSignStatus()!=5 && mActivityBean.getActivityinfo().getActivityState()!=5){
                btnSwitchPeople.setVisibility(View.VISIBLE);
            }else {
                btnSwitchPeople.setVisibility(View.GONE);
            }
            // The sign button is rebuilt because, for sign statuses 4 and 6, initSignButton picks
            // between progress and sign-up by the switch button's visibility.
            initSignButton();
        }
    }

    @Override
    public void getMatchAccountInfoFail(String msg) {

    }

    protected void closeRankLight(){
        // Puts a mask over the rank content, bottom bar and loading view while the round popup is
        // open; openRankLight, called when the popup is dismissed, removes it.
        mEventRankContentRl.setForeground(getResources().getDrawable(R.drawable.shape_mask));
        mBottomLayout.setForeground(getResources().getDrawable(R.drawable.shape_mask));
        mLoadingView.setForeground(getResources().getDrawable(R.drawable.shape_mask));
    }
    protected void openRankLight(){
        mEventRankContentRl.setForeground(null);
        mBottomLayout.setForeground(null);
        mLoadingView.setForeground(null);
    }
    private void findView() {
        // Uses getView(), so findView must run after the fragment's view exists.
        mEventRankContentRl = getView().findViewById(R.id.event_rank_content);
        mBottomLayout = getView().findViewById(R.id.aed_bottom_layout);
        mSelectRoundView = getView().findViewById(R.id.event_rank_header);
        mSelectedRoundNameTv = (TextView) getView().findViewById(R.id.ade_round_name_tv);
        mScrollView = (ScrollView) getView().findViewById(R.id.ade_scrollview);
        mLoadingView = (LoadingStateView) getView().findViewById(R.id.Loading_view);
        mIntroDescriptionIV = (ImageView) getView().findViewById(R.id.into_event_description_iv);
        mAedRefreshTool = (SmartRefreshLayout) getView().findViewById(R.id.aed_refresh_tool);
        // Pull-to-refresh is disabled; the refresh layout is used only for rank load-more.
        mAedRefreshTool.setEnableRefresh(false);
        mAdeImg = (ImageView) getView().findViewById(R.id.ade_img);
        mAedTitle = (TextView) getView().findViewById(R.id.aed_title);
        mAedPrice = (TextView) getView().findViewById(R.id.aed_price);
        mAdeSignNum = (TextView) getView().findViewById(R.id.ade_sign_num);
        mAdeStarNum = (TextView) getView().findViewById(R.id.ade_star_num);
        mAdeBrowseNum = (TextView) getView().findViewById(R.id.ade_browse_num);
        mAdeSponsor = (TextView) getView().findViewById(R.id.ade_sponsor);
        mAdeData = (TextView) getView().findViewById(R.id.ade_data);
        mAdeAnnouncementContainer = (LinearLayout) getView().findViewById(R.id.ade_announcement_container);
        mContributionContainer = (RelativeLayout) getView().findViewById(R.id.ade_contribution_container);
        mAdeAnnouncement = (TextView) getView().findViewById(R.id.ade_announcement);
        mAdeEventProgress = (NodeProgressBarView) getView().findViewById(R.id.ade_event_progress);
        mOrgCardView = (OrgCardView) getView().findViewById(R.id.org_card_view);
        mAedMoreContribution = (TextView) getView().findViewById(R.id.aed_more_contribution);
        mAedContributionRv = (RecyclerView) getView().findViewById(R.id.aed_contribution_rv);
        mAdeMyRankContainer = (LinearLayout) getView().findViewById(R.id.ade_my_rank_container);
        mRankContainer = (RelativeLayout) getView().findViewById(R.id.event_rank_container);
        mAedMyRank = (TextView) getView().findViewById(R.id.aed_my_rank);
        mAedMyHeaderImg = (CircleImageView) getView().findViewById(R.id.aed_my_header_img);
        mAedMyVoteNum = (TextView) getView().findViewById(R.id.aed_my_vote_num);
        mAedRankLabelRv = (RecyclerView) getView().findViewById(R.id.aed_rank_label_rv);
        mAedRankRv = (RecyclerView) getView().findViewById(R.id.aed_rank_rv);
        mAedCommentContainer  = (ConstraintLayout) getView().findViewById(R.id.aed_comment_container);
        mAedCommentNumTv = (TextView)getView().findViewById(R.id.comment_num);
        mAdeSignBtn = (Button) getView().findViewById(R.id.ade_sign_btn);
        mAnnouncementIv = (ImageView) getView().findViewById(R.id.ade_more);
        btnSwitchPeople = (TextView) getView().findViewById(R.id.btn_switch_people);

        btnSwitchPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list of accounts not yet signed up and refreshes the add-children row
                // for the current account count.
                showSignNoDialog();
                showAddChildrenBtn();
            }
        });

        // The share dialog and round popup are built here, so the popup's adapter exists before
        // any detail response fills it.
        createShareDialog();
        initRoundPopwindow();
        mSelectRoundView.setOnClickListener(v -> {
            // Shows the round popup under the rank header and masks the content behind it.
            showAsDropDown(mRoundSelectedPw, R.layout.popupwindow_list_time2, mSelectRoundView, 0, 0);
            closeRankLight();
        });

    }

    private void initRoundPopwindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_list_time2, null);
        RecyclerView lv_timesList = (RecyclerView) view.findViewById(R.id.lv_popu_list);
        // The popup fills the screen with an almost transparent background; together with
        // focusable and outside-touchable, a tap outside the list dismisses it.
        mRoundSelectedPw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRoundSelectedPw.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
        mRoundSelectedPw.setFocusable(true);
        mRoundSelectedPw.setOutsideTouchable(true);
        mRoundSelectedPw.setBackgroundDrawable(new ColorDrawable(0x0dffffff));
        mRoundSelectedPw.setOnDismissListener(this::openRankLight);
        mRoundSelecterAdapter = new ShaiXuanAdapter(mContext);
        lv_timesList.setLayoutManager(new LinearLayoutManager(mContext));
        lv_timesList.setAdapter(mRoundSelecterAdapter);
        // Type 1 is the value onItemClick checks before treating a tap as a round choice.
        mRoundSelecterAdapter.setOnItemClickListener(this);
        mRoundSelecterAdapter.setType(1);
        // This later animation style replaces the one set above.
        mRoundSelectedPw.setAnimationStyle(R.style.sort_popwindow_anim_style);
    }

    private void createShareDialog() {
        // 通过appId得到IWXAPI这个对象
        mWxApi=WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER",false);
        // 将应用的appId注册到微信
        mWxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        //QQ分享
        mTencent=Tencent.createInstance("QQ_APP_ID_PLACEHOLDER",getContext().getApplicationContext());
        mShareDialog = new Dialog(getContext());
        final View dialogView = View.inflate(getContext(), R.layout.dialog_share, null);
        mShareDialog.setContentView(dialogView);
        mShareDialog.findViewById(R.id.tv_qx).setOnClickListener(v -> mShareDialog.dismiss());
        //微信分享
        mShareDialog.findViewById(R.id.ll_wx).setOnClickListener(v -> {
            if (mActivityBean == null) return;
            // The cover is loaded at 200x200; the mini-program share starts only once Glide
            // delivers it, with the web URL as a fallback and the page path carrying the same id.
            Glide.with(getContext()).load(mActivityBean.getActivityinfo().getHeadUrl()).apply(new RequestOptions().override(200,200)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    ShareUtils.shareToWechatMiniProgram(
                            String.format(SHARE_URL,mActivityBean.getActivityinfo().getId()),
                            String.format("packageEvent/pages/match/matchDetail?id=%d",mActivityBean.getActivityinfo().getId()),
                            mActivityBean.getActivityinfo().getTitle(),
                            mActivityBean.getActivityinfo().getDescription(),resource);
                }
            });
            //分享完成
            mShareDialog.dismiss();
            mEventDetailListPresenter.awareShareInfo(mActivityId,4);
            mEventDetailListPresenter.addExperienceInfo(new AddJiFenBean(2,1,""));
        });
        //微信朋友圈
        mShareDialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(v -> {
            if (mActivityBean == null) return;
            // The timeline share also waits for the cover thumbnail before sending the request.
            Glide.with(getContext()).load(mActivityBean.getActivityinfo().getHeadUrl()).apply(new RequestOptions().override(200,200)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    WXWebpageObject webpage=new WXWebpageObject();
                    webpage.webpageUrl= String.format(SHARE_URL,mActivityBean.getActivityinfo().getId());
                    WXMediaMessage msg=new WXMediaMessage(webpage);
                    msg.title= mActivityBean.getActivityinfo().getTitle();
                    msg.description= mActivityBean.getActivityinfo().getDescription();
                    // Any Drawable type, a GIF's too, is converted into the thumbnail's bitmap.
                    Bitmap bitmap = ImageUtils.drawable2Bitmap(resource);
                    // The bitmap is compressed before being set as the thumbnail.
                    ShareUtils.compressBitmap(bitmap);
                    msg.setThumbImage(bitmap);
                    msg.setThumbImage(bitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    // The timeline scene posts to the user's feed rather than to a chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    mWxApi.sendReq(req);
                }
            });
            //分享完成
            mShareDialog.dismiss();
            mEventDetailListPresenter.awareShareInfo(mActivityId,4);
            mEventDetailListPresenter.addExperienceInfo(new AddJiFenBean(2,1,""));
        });
        //QQ分享
        mShareDialog.findViewById(R.id.ll_qq).setOnClickListener(v -> {
            if (mActivityBean == null) return;
            Bundle params = new Bundle();
            // The default QQ share type needs title, summary, image URL and target URL.
            params.putInt("req_type",QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString("title", mActivityBean.getActivityinfo().getTitle());//标题
            params.putString("summary",  mActivityBean.getActivityinfo().getDescription());//内容
            params.putString("imageUrl", mActivityBean.getActivityinfo().getHeadUrl());
            params.putString("appName", "赛事助手");
            params.putString("targetUrl", String.format(SHARE_URL,mActivityBean.getActivityinfo().getId()));
            mTencent.shareToQQ(getActivity(),params,loginListener);
            //分享完成
            mShareDialog.dismiss();
            mEventDetailListPresenter.awareShareInfo(mActivityId,4);
            mEventDetailListPresenter.addExperienceInfo(new AddJiFenBean(2,1,""));
        });
        //QQ空间
        mShareDialog.findViewById(R.id.ll_qq_kj).setOnClickListener(v -> {
            if (mActivityBean == null) return;
            Bundle params = new Bundle();
            // The Qzone image-text type takes its images as a string list, which is why the single
            // cover URL is wrapped in an ArrayList.
            params.putInt("req_type", QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString("title", mActivityBean.getActivityinfo().getTitle());//标题
            params.putString("summary",  mActivityBean.getActivityinfo().getDescription());//内容
            params.putString("appName", "赛事助手");
            params.putString("targetUrl", String.format(SHARE_URL,mActivityBean.getActivityinfo().getId()));
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(mActivityBean.getActivityinfo().getHeadUrl());
            params.putStringArrayList("imageUrl", imageUrls);
            mTencent.shareToQzone(getActivity(),params,loginListener);
            //分享完成
            mShareDialog.dismiss();
            mEventDetailListPresenter.awareShareInfo(mActivityId,4);
            mEventDetailListPresenter.addExperienceInfo(new AddJiFenBean(2,1,""));
        });
        //复制链接
        mShareDialog.findViewById(R.id.ll_copey).setOnClickListener(v -> {
            //添加剪贴内容到剪贴板
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the formatted share URL as plain text, then reports it like the other
            // targets.
            ClipData mClipData = ClipData.newPlainText("clip", String.format(SHARE_URL,mActivityBean.getActivityinfo().getId()));
            clipboardManager.setPrimaryClip(mClipData);
            ToastUtils.toast(mContext,"复制成功");
            //分享完成
            mEventDetailListPresenter.awareShareInfo(mActivityId,4);
            mEventDetailListPresenter.addExperienceInfo(new AddJiFenBean(2,1,""));
            mShareDialog.dismiss();
        });
    }


    @Override
    public void getMyWorksSuccess(EventMyWorksBean data) {
        initSignButton();
    }

    @Override
    public void getMyWorksFail(String msg) {
        initSignButton();
    }

    /**
     * effect becomes the button's background tint and textColor its text color; enable decides
     * whether the click listener can fire.
     */
    private void signBtnEnable(String text, int effect, int textColor, boolean enable) {
        mAdeSignBtn.setText(text);
        mAdeSignBtn.setBackgroundTintList(ColorStateList.valueOf(effect));
        mAdeSignBtn.setTextColor(textColor);
        mAdeSignBtn.setEnabled(enable);
    }

    /**
     * Needs mActivityBean; every caller runs after the detail has arrived. Activity state 1 shows
     * a disabled "not started" button and resets the progress. State 5 allows a progress button
     * only for logged-in applicants with sign status 1 or 2. State 4 is open for sign-up. Any
     * other state offers progress to logged-in users whose sign status is not 3, 4 or 5.
     */
    private void initSignButton() {
        int actStatus = mActivityBean.getActivityinfo().getActivityState();//活动当前状态
        int applyStatus = mActivityBean.getSignStatus();//个人报名状态
        if (actStatus == 1) {//比赛未开始
            signBtnEnable("比赛未开始", Color.parseColor("#F9F9F9"), Color.parseColor("#999999"), false);
            mAdeEventProgress.setSelIndex(0);
            mAdeMyRankContainer.setVisibility(View.GONE);
        } else if (actStatus == 5) {//比赛已结束
            signBtnEnable("比赛结束", Color.parseColor("#F9F9F9"), Color.parseColor("#999999"), false);
            mAdeMyRankContainer.setVisibility(View.GONE);
            if ((applyStatus == 1 || applyStatus == 2) && UserController.isLogin()) {
                signBtnEnable("查看参赛进程", Color.parseColor("#FB4830"), Color.parseColor("#FFFFFF"), true);
                mAdeSignBtn.setOnClickListener(v -> gotoEventProgress(v));
                mAdeMyRankContainer.setVisibility(View.VISIBLE);
            }
        } else if (actStatus == 4) {
            // Logged in, sign status 3 means failed, 1 or 2 goes to progress, and 5 means expired.
            // For 4 or 6 the result depends on whether the switch button is showing. Any other
            // value leaves the button as it was.
            if (UserController.isLogin()) {//没有登录则可以点击报名进行登录操作
                if (applyStatus == 3) {
                    signBtnEnable("报名失败", Color.parseColor("#F9F9F9"), Color.parseColor("#999999"), false);
                    mAdeMyRankContainer.setVisibility(View.GONE);
                } else if (applyStatus == 1 || applyStatus == 2) {
                    signBtnEnable("查看参赛进程", Color.parseColor("#FB4830"), Color.parseColor("#FFFFFF"), true);
                    mAdeSignBtn.setOnClickListener(v -> gotoEventProgress(v));
                    mAdeMyRankContainer.setVisibility(View.VISIBLE);
                }else if(applyStatus == 5) {
                    signBtnEnable("报名过期", Color.parseColor("#F9F9F9"), Color.parseColor("#999999"), false);
                    mAdeMyRankContainer.setVisibility(View.GONE);
                }else if (applyStatus == 4 || applyStatus == 6){
                    if (btnSwitchPeople.getVisibility() == View.VISIBLE){
                        signBtnEnable("查看参赛进程", Color.parseColor("#FB4830"), Color.parseColor("#FFFFFF"), true);
                        mAdeSignBtn.setOnClickListener(v -> gotoEventProgress(v));
                        mAdeMyRankContainer.setVisibility(View.VISIBLE);
                    }else {
                        signBtnEnable("立即报名", Color.parseColor("#FB4830"), Color.parseColor("#FFFFFF"), true);
                        mAdeSignBtn.setOnClickListener(v -> sign(v));
                        mAdeMyRankContainer.setVisibility(View.GONE);
                    }
                }
            } else {
                // A logged-out user gets an enabled sign button that leads to login, unless the
                // status is 5, which disables it.
                signBtnEnable("立即报名", Color.parseColor("#FB4830"), Color.parseColor("#FFFFFF"), true);
                mAdeSignBtn.setOnClickListener(v -> sign(v));
                mAdeMyRankContainer.setVisibility(View.GONE);
                if (applyStatus == 5) {
                    signBtnEnable("报名过期", Color.parseColor("#F9F9F9"), Color.parseColor("#999999"), false);
                    mAdeMyRankContainer.setVisibility(View.GONE);
                }
            }
        } else {//其他状态
            signBtnEnable("报名过期", Color.parseColor("#F9F9F9"), Color.parseColor("#999999"), false);
            mAdeMyRankContainer.setVisibility(View.GONE);
            if ((applyStatus != 3 && applyStatus != 4 && applyStatus != 5) && UserController.isLogin()) {
                signBtnEnable("查看参赛进程", Color.parseColor("#FB4830"), Color.parseColor("#FFFFFF"), true);
                mAdeSignBtn.setOnClickListener(v -> gotoEventProgress(v));
                mAdeMyRankContainer.setVisibility(View.VISIBLE);
            }
        }
        // The button is made visible only here, after its state has been set.
        mAdeSignBtn.setVisibility(View.VISIBLE);
    }

    private void gotoEventProgress(View v) {
        // Without a chosen participant, opens the signed-up list and hides the add-children row.
        // Picking someone runs requestUserInfoById, which clicks the sign button and re-enters
        // here with selectUser set.
        if (selectUser==null){
            showSignDialog();
            peopleView.findViewById(R.id.tv_add_children).setVisibility(View.GONE);
        }else {
            Bundle bundle = new Bundle();
            bundle.putInt("key_event_activity_id", mActivityId);
            bundle.putSerializable("key_event_activity_bean", mActivityBean);
            bundle.putSerializable("selectUser",selectUser);
            bundle.putSerializable("RspSignUpTypeBean",mJoinType);
            readyGo(MatchProgressActivity.class, bundle);
            // Cleared after navigation, so the next tap asks for a participant again.
            selectUser = null;
        }

    }

    private void uploadContribution(View v) {
        // Also needs a current round, whose id tells the upload screen which round the file
        // belongs to.
        if (mActivityBean.getSignStatus() == 3) return;//报名失败状态不允许投稿
        Bundle bundle = new Bundle();
        bundle.putInt("key_event_activity_id", mActivityBean.getActivityinfo().getId());
        bundle.putInt("key_event_upload_file_rounds_id", mActivityBean.getCurrentRound().getId());
        bundle.putSerializable("bean", mActivityBean);
        bundle.putSerializable("selectUser",selectUser);
        readyGo(EventUploadContributionActivity.class, bundle);
    }

    private void sign(View v) {
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        // Without a participant, shows the not-yet-signed list; picking one calls sign(null) again
        // with selectUser set.
        if (selectUser==null){
            showSignNoDialog();
            showAddChildrenBtn();
        }else {
            // Join type -1 goes straight to individual sign-up.
            if (mActivityBean.getActivityinfo().getJoinTypeId() == -1) {
                if (mActivityBean == null){
                    selectUser = null;
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", mActivityBean);
                bundle.putSerializable("selectUser",selectUser);
                readyGo(MatchSignupByIndividualActivity.class, bundle);
                selectUser = null;
                return;
            }
            List<Integer> joinTypeArray = mActivityBean.getActivityinfo().getJoinTypeArray();
            if (joinTypeArray == null) {
                selectUser = null;
                return;
            }
            // One allowed type opens that screen directly; several open a chooser whose three
            // buttons lead to the individual, group and company screens.
            if (joinTypeArray.size() == 1) {//如果只有一种情况，则不弹dialog
                Integer type = joinTypeArray.get(0);
                if (type == JOIN_INDIVIDUAL) {
                    if (mActivityBean == null){
                        selectUser = null;
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", mActivityBean);
                    bundle.putSerializable("selectUser",selectUser);
                    readyGo(MatchSignupByIndividualActivity.class, bundle);
                } else if (type == JOIN_BY_TEAM) {
                    if (mActivityBean == null){
                        selectUser = null;
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", mActivityBean);
                    bundle.putSerializable("joinType",mJoinType);
                    bundle.putSerializable("selectUser",selectUser);
                    readyGo(MatchSignupByGroupActivity.class, bundle);
                } else if (type == JOIN_BY_COMPANY) {
                    if (mActivityBean == null){
                        selectUser = null;
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", mActivityBean);
                    bundle.putSerializable("joinType",mJoinType);
                    bundle.putSerializable("selectUser",selectUser);
                    readyGo(MatchSignupByCompanyActivity.class, bundle);
                }
                selectUser = null;
            } else {
                mSignupialog = new MatchSignupDialog(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActivityBean == null) {
                            selectUser = null;
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", mActivityBean);
                        bundle.putSerializable("selectUser",selectUser);
                        readyGo(MatchSignupByIndividualActivity.class, bundle);
                        mSignupialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActivityBean == null) {
                            selectUser = null;
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", mActivityBean);
                        bundle.putSerializable("joinType",mJoinType);
                        bundle.putSerializable("selectUser",selectUser);
                        readyGo(MatchSignupByGroupActivity.class, bundle);
                        mSignupialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActivityBean == null) {
                            selectUser = null;
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", mActivityBean);
                        bundle.putSerializable("joinType",mJoinType);
                        bundle.putSerializable("selectUser",selectUser);
                        readyGo(MatchSignupByCompanyActivity.class, bundle);
                        mSignupialog.dismiss();
                    }
                }, joinTypeArray);
                // Dismissing the chooser, whether by a choice or by cancelling, clears the
                // participant.
                mSignupialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        selectUser = null;
                    }
                });
                mSignupialog.show();
            }
        }
    }

    private void lookMyContribution(View v) {
        // Opens the user's works for this activity; returns if the id was never set.
        if (mActivityId == -1) return;
        Bundle bundle = new Bundle();
        bundle.putInt("key_event_activity_id", mActivityId);
        readyGo(EventMyWorksActivity.class, bundle);
    }


    @Override
    public void onItemClick(View v, int position ,int type) {
        // Only type 1, the round popup adapter, is handled. The position indexes the rounds list,
        // which the popup labels were built from in the same order.
        if (type==1){
            mRoundSelectedPw.dismiss();
            if (mActivityBean.getActivityrounds()==null || mActivityBean.getActivityrounds().isEmpty())
                return;
            EventListDetailInfoBean2.ActivityroundsBean info = mActivityBean.getActivityrounds().get(position);
            if (info!=null){
                // Switching rounds restarts paging at 1, keeps the current group, reloads my rank
                // for that round and copies the tapped row's text into the header.
                mRankPageNum = 1;
                mSelectedRound = info.getId();

                if (mRankCurrentGroupId != -1){
                    mEventListEntriesPresenter.requestgetrankingList(new RequestRankingListBean(mActivityBean.getActivityinfo().getId(), mSelectedRound, mRankCurrentGroupId, RANK_PAGE_SIZE, mRankPageNum));
                }else {
                    mEventListEntriesPresenter.requestgetrankingList(new RequestRankingListBean(mActivityBean.getActivityinfo().getId(), mSelectedRound, null, RANK_PAGE_SIZE, mRankPageNum));
                }
                mEventListDetailPresenter.getMyRank(new RequsetMyRankBean(mActivityId, info.getId()));
                mSelectedRoundNameTv.setText(((TextView)v.findViewById(R.id.tv_name)).getText().toString());
            }

        }
    }



    //初始化选择比赛人的窗口
    private void initSelectPeople() {
        // Built once; later calls reuse the same sheet, view and adapter.
        if (peoplesDialog == null) {
            peopleView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_people, null);
            peoplesDialog = new BottomSheet(getContext());
            peoplesDialog.setContentView(peopleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            peopleView.findViewById(R.id.tv_add_children).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host activity's click guard drops repeated taps before opening the
                    // add-children screen.
                    if (((BaseMvpActivity)getActivity()).isClicked()) return;
                    readyGo(AddChildren2Activity.class);
                    if (peoplesDialog != null && peoplesDialog.isShowing()){
                        peoplesDialog.dismiss();
                    }

                }
            });
            peopleView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (peoplesDialog != null && peoplesDialog.isShowing()){
                        peoplesDialog.dismiss();
                    }
                }
            });
            activityPeopleAdapter = new SelectActivityPeopleAdapter();
            RecyclerView xrv = (RecyclerView) peopleView.findViewById(R.id.xrv);
            xrv.setLayoutManager(new LinearLayoutManager(getContext()));
            xrv.setAdapter(activityPeopleAdapter);
            activityPeopleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Fetches full user info for the tapped account; the routing happens in
                    // requestUserInfoById.
                    requestUserInfoById(new UserIdBean(activityPeopleAdapter.getList().get(position).getUserId()));
                    if (peoplesDialog != null && peoplesDialog.isShowing()){
                        peoplesDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Shows the accounts not yet signed up, marked false so requestUserInfoById later calls
     * sign(null). Returns silently if account info has not arrived.
     */
    private void showSignNoDialog(){
        if (UserController.isLogin()){
            if (matchAccountInfoBean == null) return;
            peoplesDialog.show();
            activityPeopleAdapter.setList(matchAccountInfoBean.getSignNoList(),false);
        }else {
            com.blankj.utilcode.util.ToastUtils.showShort("请先登录");
        }
    }
    /**
     * Shows the signed-up accounts, marked true so requestUserInfoById later clicks the sign
     * button, which leads to the progress screen.
     */
    private void showSignDialog(){
        if (UserController.isLogin()){
            if (matchAccountInfoBean == null) return;
            peoplesDialog.show();
            activityPeopleAdapter.setList(matchAccountInfoBean.getSignList(),true);
        }else {
            com.blankj.utilcode.util.ToastUtils.showShort("请先登录");
        }
    }


    @Override
    public void getChildrenRelationSuccess(RelationChildrenBean data) {
        relationChildrenBean = data;
    }

    @Override
    public void getChildrenRelationFail(String msg) {

    }

    /**
     * Adding children is offered only on a basic login with fewer than 4 accounts in total: 2
     * signed plus 1 unsigned gives 3, so the row shows and it returns true; 4 or more hides it and
     * returns false. Needs peopleView, so initSelectPeople must run first.
     */
    private boolean showAddChildrenBtn(){
        if (matchAccountInfoBean == null) return false;
        int size = matchAccountInfoBean.getSignList().size()+matchAccountInfoBean.getSignNoList().size();
        if (matchAccountInfoBean.isBasicLogin()){
            if (size<4){
                peopleView.findViewById(R.id.tv_add_children).setVisibility(View.VISIBLE);
                return true;
            }else {
                peopleView.findViewById(R.id.tv_add_children).setVisibility(View.GONE);
                return false;
            }
        }else {
            peopleView.findViewById(R.id.tv_add_children).setVisibility(View.GONE);
            return false;
        }
    }

    private void requestUserInfoById(UserIdBean bean){
        // The loading dialog is dismissed in both the success and the error callback.
        loadDialog.show();
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getUserInfoById(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<UserBean2>(mContext) {

                    @Override
                    protected void _onNext(UserBean2 data) {
                        loadDialog.dismiss();
                        selectUser = data;
                        // If the children relation has not loaded, the fetched user is kept but
                        // neither sign-up nor progress is started.
                        if (relationChildrenBean == null){
                            return;
                        }if (relationChildrenBean!=null && relationChildrenBean.getRelations()!=null && relationChildrenBean.getRelations().size()>0){
                            // The phone of the first relation's first user is used; without
                            // relations the logged-in user's phone is used.
                            selectUser.setPhone(relationChildrenBean.getRelations().get(0).getFirstUser().getPhone());
                        }else {
                            LoginInfoBean bean = UserController.getCurrentUserInfo();
                            if (bean != null)
                                selectUser.setPhone(bean.getPhone());
                        }
                        // The list type set when the sheet opened picks the next step: the signed
                        // list clicks the sign button to reach progress, the unsigned list
                        // re-enters sign().
                        if (activityPeopleAdapter.isSignList()){
                            mAdeSignBtn.performClick();
                        }else {
                            sign(null);
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        loadDialog.dismiss();
                    }
                }));
    }
}
