/*
 * Builds the home recommend screen as one RecyclerView whose adapter shows banners, a marquee,
 * gateway cards, a union-school strip and a paged list of recommend items. requestData starts the
 * banner, marquee, card and item requests, and each result callback pushes its list into the
 * matching adapter section. A successful card result then triggers the union-school request. The
 * item list is paged by index and the union-school strip by orgIndex, and both counters step back
 * after a failed later page. Click listeners registered on the adapter send each row or card to a
 * detail screen, a list screen, a WeChat jump or the quiz flow, which fetches question groups and
 * opens a WebActivity with a URL that carries the user's token. A nested scroll listener starts a
 * fully visible video when scrolling stops, and a detach listener releases the player when its row
 * leaves the window.
 */
package com.pellanor.app.new215.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.CommonUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.ActivityRouting;
import com.pellanor.app.common.SnapUrlConstant;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.MarqueeListBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionGroupBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionPoolBean;
import com.pellanor.app.model.bean.api.request.HomePageBannerBean;
import com.pellanor.app.model.utils.StringUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.action.BannerAction;
import com.pellanor.app.new215.action.HomePagerAction;
import com.pellanor.app.new215.action.RecommendAction;
import com.pellanor.app.new215.action.SchoolOrganizationAction;
import com.pellanor.app.new215.action.WechatAction;
import com.pellanor.app.new215.activity.LiveNewActivity;
import com.pellanor.app.new215.activity.StudyNewActivity;
import com.pellanor.app.new215.activity.StudyPunchClockNewActivity;
import com.pellanor.app.new215.adapter.RecommendItemAdapter;
import com.pellanor.app.new215.base.BaseNewFragment;
import com.pellanor.app.new215.entity.AnswerPassItemEntity;
import com.pellanor.app.new215.entity.FollowNewEntity;
import com.pellanor.app.new215.entity.RecommendCardEntity;
import com.pellanor.app.new215.entity.RecommendItemEntity;
import com.pellanor.app.new215.entity.req.PageNumAndSizeEntity;
import com.pellanor.app.new215.presenter.BannerPresenter;
import com.pellanor.app.new215.presenter.RecommendNewPresenter;
import com.pellanor.app.new215.presenter.callback.AnswerPassPresenterNewCallback;
import com.pellanor.app.new215.presenter.callback.RecommendNewCallback;
import com.pellanor.app.new215.view.MyJzvdStd;
import com.pellanor.app.presenter.request.contract.MarqueeContract;
import com.pellanor.app.presenter.request.contract.QuestionListContract;
import com.pellanor.app.presenter.request.presenter.MarqueePresenter;
import com.pellanor.app.presenter.request.presenter.QuestionListPresenter;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.ContributionDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.news.NewsInformationActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.activity.topic.TopicListActivity;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新首页推荐
 */
public class RecommendNewFragment extends BaseNewFragment<RecommendNewPresenter>
    implements MarqueeContract.View, QuestionListContract.View, AnswerPassPresenterNewCallback, RecommendNewCallback
{

    /**
     * Looked up from the inflated layout in initView, so it stays null until initViewsAndEvents
     * has run.
     */
    RecyclerView rvItemListView;

    private RecommendItemAdapter recommendItemAdapter;

    /**
     * Gateway cards from the last successful card request, replaced as a whole each time and
     * scanned by analyseUnionData for a union-school card.
     */
    private List<RecommendCardEntity> cardEntities;
    private SchoolOrganizationAction schoolAction;

    /**
     * Empty list handed to the adapter in initView so it has a list before the first page arrives;
     * later pages go to the adapter directly, not into this list.
     */
    private List<RecommendItemEntity> itemEntities;
    private RecommendAction recommendAction;
    private BannerAction bannerAction;
    private WechatAction wechatAction;
    private HomePagerAction pagerAction;
    /**
     * 1-based page of the recommend item list. Refresh resets it to 1, load more increments it,
     * and a failed later page decrements it so the same page is asked for again.
     * requestRecommendItemResult also reads it to decide between replacing and appending.
     */
    private int index = 1;
    private int indexSize = 20;
    /**
     * 1-based page of the union-school strip, kept apart from index so loading more schools does
     * not move the item paging.
     */
    private int orgIndex = 1;
    private int orgIndexSize = 20;

    /**
     * Order matters: the actions must exist before initView registers listeners that call them,
     * and initPresenter must run before requestData, which skips any presenter that is still null.
     * The casts throw ClassCastException if the host activity is not a BaseMvpActivity.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        pagerAction = new HomePagerAction(getActivity());
        recommendAction = new RecommendAction(getContext());
        bannerAction = new BannerAction((BaseMvpActivity) getActivity());
        wechatAction = new WechatAction((BaseMvpActivity) getActivity());
        schoolAction = new SchoolOrganizationAction((BaseMvpActivity) getActivity());
        initView();
        initPresenter();
        requestData();
    }


    @Override
    protected RecommendNewPresenter registrPresenter() {
        // Creates the presenter with this fragment as its callback target; requestData,
        // getItemData and requestRecommendUnionNew all go through mPresenter.
        return new RecommendNewPresenter(getActivity(), this);
    }


    private void initView() {
        cardEntities = new ArrayList<>();

        // getView() is non-null only once the fragment view exists, which is why initView is
        // reached from initViewsAndEvents.
        rvItemListView = getView().findViewById(R.id.rv_recommend_item_listView);
        rvItemListView.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendItemAdapter = new RecommendItemAdapter();
        recommendItemAdapter.setShowHome(true);
        // One handler covers every item row. The id of the clicked child view picks the action,
        // and for list and collection buttons the item's contentType then picks the destination;
        // ids not listed do nothing.
        recommendItemAdapter.setClick((position, view, data) -> {

            RecommendItemEntity itemEntity = (RecommendItemEntity) data;
            switch (view.getId())
            {
                case R.id.view_item_video_click:
                case R.id.ll_item_image_down_ll:
                case R.id.ll_im1_layout:
                case R.id.ll_im3_layout:
                    // 跳转到资讯详情
                    ActivityRouting.goNewsDetailActivity(requireContext(), itemEntity.getContentId());
                    break;
                case R.id.view_item_recommend_curriculum_click:
                    // 跳转到课程详情
                    ActivityRouting.goCourseDetailActivity(requireContext(), itemEntity.getContentId());
                    break;
                case R.id.cv_item_recommend_item_action:
                    //跳转到赛事活动详情
                    if (itemEntity.getContentType() == 3)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_event_activity_id", itemEntity.getContentId());
                        readyGo(EventDetailActivity.class, bundle);
                    }
                    else if ((itemEntity.getContentType() == 2))
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_event_activity_id", itemEntity.getContentId());
                        readyGo(ActivityDetailActivity.class, bundle);
                    }
                    break;
                case R.id.iv_item_recommend_item_special:
                    //跳转到专题
                    recommendAction.jumpSpecial(itemEntity.getContentId());
                    break;
                case R.id.iv_item_recommend_item_list:
                    //跳转到各个列表
                    int contentType = itemEntity.getContentType();
                    LogNewUtils.d("devx l:contentType=" + contentType);
                    // 科普课程
                    if (contentType == 7)
                    {
                        ((MainActivity) getActivity()).jumpToEventActivity(0);
                    }
                    else if (contentType == 8)
                    {
                        //开展活动
                        ((MainActivity) getActivity()).jumpToEventActivity(1);
                    }
                    else if (contentType == 9)
                    {
                        readyGo(TopicListActivity.class);
                    }
                    else if (contentType == 10)
                    {
                        readyGo(NewsInformationActivity.class);
                    }
                    else if (contentType == 11)
                    {
                        readyGo(LiveNewActivity.class);
                    }
                    else if (contentType == 12)
                    {
                        readyGo(StudyPunchClockNewActivity.class);
                    }
                    else if (contentType == 13)
                    {
                        readyGo(StudyNewActivity.class);
                    }
                    //话题
                    else if (contentType == 20)
                    {
                        TopicActivity.start(getContext(), itemEntity.getTargetUrl(), true);
                    }
                    //跳转微信
                    else if (contentType == 21)
                    {
                        wechatAction.jumpWechat(itemEntity.getRouteId(), itemEntity.getTargetUrl(), 9,
                            itemEntity.getContentId());
                    }
                    break;
                case R.id.layout_recommend_collection_more:
                    // Reuses the contentType variable declared in the previous case, which stays
                    // in scope across the switch block and so must be assigned here. This "more"
                    // button uses its own range, 14 and 16 to 19; any other value, 15 included,
                    // does nothing.
                    contentType = itemEntity.getContentType();
                    if (contentType == 14)
                    {
                        ((MainActivity) getActivity()).jumpToEventActivity(0);
                    }
                    else if (contentType == 16)
                    {
                        readyGo(LiveNewActivity.class);
                    }
                    else if (contentType == 17)
                    {
                        readyGo(StudyNewActivity.class);
                    }
                    else if (contentType == 18)
                    {
                        readyGo(StudyPunchClockNewActivity.class);
                    }
                    else if (contentType == 19)
                    {
                        readyGo(TopicListActivity.class);
                    }
                    break;
                case R.id.layout_work_active_detail:
                    //跳转赛事活动的详情
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_event_activity_id", itemEntity.getContentId());
                    readyGo(EventDetailActivity.class, bundle);
                    break;
            }
        });
        recommendItemAdapter
            .registerBannerListener((view, bannerEntity, data) -> bannerAction.bannerClick(bannerEntity))
            .registerGatewayCardListener((view, gatewayCardEntity, data) -> {
                int type = gatewayCardEntity.targetType;
                // Integer.valueOf throws NumberFormatException if targetId is not numeric. Types 8
                // and 9 do not use the id, so it is not parsed for them.
                int id = (type == 8 || type == 9) ? 0 : Integer.valueOf(gatewayCardEntity.getTargetId());
                // Types 1 to 7 pass the parsed id as a school, activity, event, course, quiz pool,
                // news or topic id; type 7 turns it back into a string. Types 8 and 9 use the
                // card's titles instead, and values outside 1 to 9 are ignored.
                switch (type)
                {
                    case 1: // 联盟学校
                        recommendAction.jumpOrgDetailActivity2(id);
                        break;
                    case 2: // 开展活动
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_event_activity_id", id);
                        readyGo(ActivityDetailActivity.class, bundle);
                        break;
                    case 3: // 科普课程
                        bundle = new Bundle();
                        bundle.putInt("key_event_activity_id", id);
                        readyGo(EventDetailActivity.class, bundle);
                        break;
                    case 4: // 课程（校内课程）
                        ActivityRouting.goCourseDetailActivity(requireContext(), id);
                        break;
                    case 5: // 测验
                        // 是否有口令
                        LogNewUtils.d("是否有激活码:" + !StringUtils.isEmpty(gatewayCardEntity.joinNum) + "|"
                            + gatewayCardEntity.joinNum + "|targetId=" + id);
                        // Quiz cards go through jumpAnswer, so a logged-out user gets the login
                        // prompt instead of a request.
                        jumpAnswer(gatewayCardEntity.targetTitle, gatewayCardEntity.joinNum, id);
                        break;
                    case 6: // 资讯
                        ActivityRouting.goNewsDetailActivity(requireContext(), id);
                        break;
                    case 7: // 话题
                        TopicActivity.start(getContext(), String.valueOf(id));
                        break;
                    case 8: // 论坛
                        TopicActivity.start(getContext(), gatewayCardEntity.targetTitle, gatewayCardEntity.title);
                        break;
                    case 9: // 拉微信群
                        // The card's target title serves as the group identifier, and the result
                        // of the jump is only shown by toasting its message.
                        String targetGroup = gatewayCardEntity.targetTitle;
                        LogNewUtils.d("devx++,jumpWechat,targetTitle=" + targetGroup);
                        wechatAction.jumpWechat(targetGroup, 0, 0, (code, msg, data1) -> {
                            showToast(msg);
                        });
                        break;
                    default:
                        break;
                }
            })
            .registerMarqueeListener((view, marqueeBean, data) -> judgeMarquee(marqueeBean))
            .registerFollowUnionSchoolListener(
                (view, followNewEntity, data) -> recommendAction.schoolLiveJump(followNewEntity))
            .registerCollectionListener((view, followNewEntity, extra) -> {
                // extra carries the collection's content type, in the same 14 and 16 to 19 range
                // as the "more" button. For 14, activityType 1 opens the activity detail and any
                // other value opens the event detail.
                if (extra == 14)
                {
                    if (followNewEntity.activityType == 1)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_event_activity_id", followNewEntity.id);
                        readyGo(ActivityDetailActivity.class, bundle);
                    }
                    else
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_event_activity_id", followNewEntity.id);
                        readyGo(EventDetailActivity.class, bundle);
                    }
                }
                else if (extra == 16)
                {
                    // 直播间
                    mPresenter.showInvitationDialog(followNewEntity.liveInviteCode, followNewEntity.targetId);
                }
                else if (extra == 17)
                {
                    // drillValue must be a decimal integer string. Otherwise, null included,
                    // Integer.parseInt throws NumberFormatException.
                    int id = Integer.parseInt(followNewEntity.drillValue);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_school_course_id", id);
                    readyGo(ClassDetailActivity2.class, bundle);
                }
                else if (extra == 18)
                {
                    // Question types 0 and 2 open directly, type 1 asks for the invite code first,
                    // and other values do nothing. On the direct path a tap made while a group
                    // request is pending returns early through isRequest, so double taps do not
                    // start two requests.
                    switch (followNewEntity.questionType)
                    {
                        case 0:
                        case 2:
                            if (isRequest)
                            {
                                return;
                            }
                            getToQuestion(followNewEntity.getTitle(), followNewEntity.getId());
                            break;
                        case 1:
                            //弹出验证框
                            InvitationDialog invitationDialog = new InvitationDialog(mContext, input -> {
                                // The typed text must equal the invite code in its string form:
                                // with code 1234, only the input "1234" proceeds, and anything
                                // else toasts and stops.
                                if (input.equals(String.valueOf(followNewEntity.inviteCode)))
                                {
                                    getToQuestion(followNewEntity.getTitle(), followNewEntity.getId());
                                }
                                else
                                {
                                    ToastUtils.showShort("请输入正确的验证码！");
                                }
                            });
                            invitationDialog.show();
                            break;
                    }
                }
                else if (extra == 19)
                {
                    //跳转话题详情
                    Bundle bundle = new Bundle();
                    // The topic id is put as a String extra, unlike the int ids passed to the
                    // other detail screens.
                    bundle.putString("key_topic_id", followNewEntity.getId() + "");
                    readyGo(TopicActivity.class, bundle);
                }
            })
            .registerWorksListener((view1, worksEntity) -> {
                //处理点击事件;
                Bundle bundle = new Bundle();
                bundle.putInt("contribution_id", worksEntity.getId());
                LogNewUtils.d("devx 赛事作品列表点击进详情，id=" + worksEntity.getId());
                bundle.putBoolean("need_vote", true);
                bundle.putInt("max_votes", worksEntity.getMaxVoteNum());
                readyGo(ContributionDetailActivity.class, bundle);
            })
            .setUnionMoreCallback(page -> {
                // Loading more schools bumps orgIndex and repeats the query with the card id and
                // type cached by analyseUnionData; both are 0 until a union-school card has been
                // found.
                LogNewUtils.d("联盟学校，加载更多");
                orgIndex++;
                requestRecommendUnionNew(cacheId, cacheType);
            });
        rvItemListView.setAdapter(recommendItemAdapter);
        itemEntities = new ArrayList<>();
        recommendItemAdapter.setBeans(itemEntities);

        rvItemListView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener()
        {

            @Override
            public void onChildViewAttachedToWindow(View view)
            {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view)
            {
                Jzvd jzvd = view.findViewById(R.id.videoplayer_item);
                FrameLayout fl_layout = view.findViewById(R.id.fl_item_video);
                // Acts only when the detached row is a visible video row whose data source
                // contains the URL the global player is playing, so detaching any other row leaves
                // playback alone.
                if (fl_layout != null && fl_layout.getVisibility() == View.VISIBLE && jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()))
                {
                    // 非全屏播放时才释放
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN)
                    {
                        LogNewUtils.d("devx video: Jzvd.releaseAllVideos");
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        // Gets the activity as its Context, which it needs for the network-type check when
        // scrolling stops.
        rvItemListView.addOnScrollListener(new AutoPlayScrollListener(getActivity()));

    }

    private void initPresenter()
    {
        marqueePresenter = new MarqueePresenter(getContext(), this);
        mQuestionListPresenter = new QuestionListPresenter(getActivity(), this);
        // Banner results arrive through this callback: code 0 replaces the adapter's banners, any
        // other code toasts msg.
        bannerPresenter = new BannerPresenter(getContext()).setResultCallback((code, list, msg) -> {
            LogNewUtils.e("banner请求回传：" + code);
            if (code == 0)
            {
                if (recommendItemAdapter != null)
                {
                    recommendItemAdapter.setBannerBeans(list);
                }
            }
            else
            {
                showToast(msg);
            }
        });
    }

    // 登录后进入答题
    private void jumpAnswer(String title, String joinNum, int targetId)
    {
        // A logged-out user gets the login prompt and no question groups are requested.
        if (!UserController.isLogin())
        {
            showGoLogin();
            return;
        }
        getToQuestion(title, targetId);
    }

    // 获取题目组列表
    private void getToQuestion(String title, int id)
    {
        // Sets the flag before the request and clears it in the callback, calling setRequestDialog
        // each time so the loading indicator follows the flag. The collection quiz path reads the
        // flag to ignore repeat taps.
        isRequest = true;
        setRequestDialog();
        mQuestionListPresenter.getQuestionGroupListNew(id, (code, list, msg) -> {
            isRequest = false;
            setRequestDialog();
            if (code == 0)
            {
                // 获取题目组成功
                pagerAction.selectQuestionGroup(getActivity(), list, (id1, title1, msg1) -> {
                    goToQuestion(title, id1, id);
                });
            }
            else
            {
                showToast(msg);
            }
        });

    }


    /**
     * 答题
     */
    private void goToQuestion(String title, int groupId, int questionPoolId)
    {
        // Login is checked again here because collection rows reach this method through
        // getToQuestion without going through jumpAnswer.
        if (!UserController.isLogin())
        {
            showGoLogin();
            return;
        }
        String questionUrl = SnapUrlConstant.getQuestionUrl();
        // The question URL is a format string filled with the user's token, the group id and the
        // pool id in that order. The logged copy puts asterisks in place of the token.
        String url = String.format(questionUrl, UserController.getCurrentUserInfo().getToken(), groupId, questionPoolId);
        LogUtils.i("拼接的url：", String.format(questionUrl, "***", groupId, questionPoolId));
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_URL", url);

        bundle.putString("BUNDLE_KEY_TITLE", title);
        readyGo(WebActivity.class, bundle);

    }

    /**
     * True while a question-group request is pending. It drives the loading indicator and blocks
     * repeat quiz taps from collection rows.
     */
    private boolean isRequest = false;

    private void setRequestDialog()
    {
        if (isRequest)
            showLoad("加载中");
        else
            hideL();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recommend_new;
    }

    /**
     * Pull-to-refresh resets both page counters to 1 and re-requests every section. Resetting
     * index is what makes the next item result replace the list instead of appending to it.
     */
    @Override
    public void setRefreshUI()
    {
        super.setRefreshUI();
        index = 1;
        orgIndex = 1;
        requestData();
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Increments index before requesting, so after page 1 the next request asks for page 2. Only
     * the item list grows; banners, marquee and cards are not re-requested.
     */
    @Override
    public void setLoadMoreUI()
    {
        super.setLoadMoreUI();
        index++;
        requestMore();
    }

    private void judgeMarquee(MarqueeListBean.LightListBean.MarqueeDetailsBean bean){
        if (recommendAction != null) recommendAction.judgeMarquee(bean);
    }

    private MarqueePresenter marqueePresenter;
    private QuestionListPresenter mQuestionListPresenter;
    private BannerPresenter bannerPresenter;

    private boolean isMar = false;


    /**
     * Starts the banner, marquee, gateway-card and item-page requests, and each result updates its
     * own adapter section. Presenters still null are skipped, so calling this before initPresenter
     * requests nothing but items, and only once mPresenter exists.
     */
    private void requestData()
    {
        if (bannerPresenter != null)
        {
            LogNewUtils.d("banner开始请求");
            bannerPresenter.requestHomeBanner(new HomePageBannerBean(1, 20), null);
        }
        if (marqueePresenter != null) marqueePresenter.getMarqueeList();
        if (mPresenter != null) mPresenter.startRequestCardItemData();
        getItemData();
    }

    /**
     * Fetches only the next item page, using the index that setLoadMoreUI has already advanced.
     */
    private void requestMore()
    {
        getItemData();
    }

    /**
     * Id and target type of the first union-school card, kept so load more can repeat the same
     * query with the next orgIndex.
     */
    private int cacheId;
    private int cacheType;

    private void requestRecommendUnionNew(int id, int type)
    {
        // Sends id, type, pageNum from orgIndex and pageSize 20. For example, card id 5 after one
        // load more gives id 5, type 1, pageNum 2.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        map.put("pageNum", orgIndex);
        map.put("pageSize", orgIndexSize);
        mPresenter.startGetUnionSchoolNew(map);
    }

    // 从门户返回的卡片数据中查找是否有联盟学校，如果有就加载一次联盟学校列表
    private void analyseUnionData()
    {

        // A null or empty card list requests nothing, and only the first card with targetType 1
        // triggers a request; later matches are ignored.
        if (cardEntities == null || cardEntities.isEmpty()) return;
        for (RecommendCardEntity entity : cardEntities)
        {
            if (entity.targetType == 1)
            {
                cacheType = entity.targetType;
                cacheId = entity.id;
                requestRecommendUnionNew(entity.id, entity.targetType);
                return;
            }
        }
    }


    private void getItemData()
    {
        // Skipped while the presenter is missing, which also leaves the refresh or load-more
        // indicator running, since no result callback follows.
        if (mPresenter == null) return;
        mPresenter.startGetItemData(new PageNumAndSizeEntity(index, indexSize));
    }

    @Override
    public void getMarqueeSuccess(List<MarqueeListBean.LightListBean.MarqueeDetailsBean> beans)
    {
        // Stops the refresh indicator on both marquee outcomes, so it ends whichever of the
        // parallel requests answers.
        stopRefresh();
        if (recommendItemAdapter != null)
        {
            recommendItemAdapter.setMarqueeBeans(beans);
        }
    }

    @Override
    public void getMarqueeFailure(String errorMsg)
    {
        stopRefresh();
    }

    @Override
    public void requestRecommendItemResult(int code, List<RecommendItemEntity> recommendItemEntities,
                                           String msg)
    {
        // index tells which request this result answers: 1 means a refresh, which ends the refresh
        // indicator and replaces the list, and above 1 means load more, which ends that indicator
        // and appends.
        if (index == 1)
        {
            stopRefresh();
        }
        else
        {
            stopLoadMore();
        }
        if (code == 0)
        {
            if (index == 1)
            {
                recommendItemAdapter.cleanBeans();
            }
            // The early return comes after cleanBeans, so a successful page-1 result with a null
            // list leaves the feed empty.
            if (recommendItemEntities == null) return;
            LogNewUtils.d("devx recommendItem bean size:" + recommendItemEntities.size());
            if (index == 1)
            {
                recommendItemAdapter.setBeans(recommendItemEntities);
            }
            else
            {
                recommendItemAdapter.loadMore(recommendItemEntities);
            }
        }
        else
        {
            // Steps back only past page 1. A failed load more from 1 to 2 returns index to 1, so
            // the next load more asks for page 2 again, while a failed refresh keeps index at 1.
            if (index > 1)
            {
                index--;
            }
            showToast(msg);
        }
    }

    @Override
    public void requestRecommendCardResult(int code, List<RecommendCardEntity> recommendCardEntities, String msg)
    {
        stopRefresh();
        LogNewUtils.d("侧滑门户共刷新：" + (recommendCardEntities == null ? -1 : recommendCardEntities.size()) + "条数据");
        if (code == 0)
        {
            cardEntities.clear();
            // Success replaces the cached cards and then runs analyseUnionData, so every
            // successful card refresh re-requests the union strip with the current orgIndex, which
            // is 1 after a refresh.
            cardEntities.addAll(recommendCardEntities);
            if (recommendItemAdapter != null)
            {
                LogNewUtils.d("侧滑门户共刷新：" + (recommendCardEntities == null ? -1 : recommendCardEntities.size()) + "条数据");
                recommendItemAdapter.setGatewayCardBeans(recommendCardEntities);
            }
            analyseUnionData();
        }
        else
        {
            showToast(msg);
        }
    }

    @Override
    public void requestMyFollowResult(int code, List<FollowNewEntity> recommendUnionSchoolEntities, String msg)
    {
        stopRefresh();
        LogNewUtils.d("devx: 首页下拉刷新");
        if (code == 0)
        {
            LogNewUtils.d("devx: 推荐页面得联盟学校有：" + (recommendUnionSchoolEntities == null ?
                -1 :
                recommendUnionSchoolEntities.size()) + "条数据");
            if (recommendItemAdapter != null)
            {
                // Hands the union-school page to the adapter and then flags it for notification.
                recommendItemAdapter.setFollowUnionSchoolBeans(recommendUnionSchoolEntities);
                recommendItemAdapter.setNeedNotify();
            }
        }
        else
        {
            // Like index, orgIndex steps back only above 1, so a failed page 3 leaves it at 2 and
            // the next load more asks for page 3 again.
            if (orgIndex > 1)
            {
                orgIndex--;
            }
            showToast(msg);
        }
    }

    /**
     * Required by the implemented callback interfaces; this screen receives question-group results
     * through the lambda passed in getToQuestion instead.
     */
    @Override
    public void requestAnswerItemResult(int code, List<AnswerPassItemEntity> answerItemEntities, String msg) {

    }

    @Override
    public void getQuestionPoolListFailure(String errorMsg)
    {

    }

    @Override
    public void getQuestionPoolListSuccess(List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> recordsBeans)
    {

    }

    @Override
    public void getQuestionGroupListFailure(String errorMsg)
    {

    }

    @Override
    public void getQuestionGroupListSuccess(List<QuestionGroupBean.QuestionGroupListBean.RecordsBean> list)
    {

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Drops the action references once the view is gone; initViewsAndEvents builds new ones
        // when the view is created again.
        if (recommendAction != null) recommendAction = null;
        if (bannerAction != null) bannerAction = null;
    }

    /**
     * Records the visible position range while scrolling and, once scrolling stops, starts the
     * first fully visible video. Being static, it holds only the Context passed in, not the
     * fragment.
     */
    private static class AutoPlayScrollListener extends RecyclerView.OnScrollListener
    {
        private Context context;
        private int firstVisibleItem = 0;
        private int lastVisibleItem = 0;
        private int visibleCount = 0;

        private enum VideoTagEnum
        {
            TAG_AUTO_PLAY_VIDEO,
            TAG_PAUSE_VIDEO;
        }

        public AutoPlayScrollListener(Context context)
        {
            this.context = context;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
            // Autoplay runs only when scrolling has come to rest and CommonUtils.getNetworkType
            // reports 1; any other reported type never autoplays.
            if (newState == RecyclerView.SCROLL_STATE_IDLE)
            {
                if (CommonUtils.getNetworkType(context) == 1)
                {
                    autoPlayVideo(recyclerView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager)
            {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearManager.findLastVisibleItemPosition();
                // Position span of the visible rows, refreshed on every scroll event. For example,
                // positions 3 to 6 give 3, and the last value before scrolling stops is the one
                // autoPlayVideo uses.
                visibleCount = lastVisibleItem - firstVisibleItem;
            }
        }

        private void autoPlayVideo(RecyclerView recyclerView, VideoTagEnum tagEnum)
        {
            // i is a RecyclerView child index, not an adapter position. With visibleCount 3,
            // children 0, 1 and 2 are checked.
            for (int i = 0; i < visibleCount; i++)
            {
                if (recyclerView == null || recyclerView.getChildAt(i) == null) continue;
                // A child qualifies only if it has both the player and its frame and the frame is
                // visible, so rows without video and hidden video frames are passed over.
                if (recyclerView.getChildAt(i).findViewById(R.id.videoplayer_item) != null && recyclerView
                    .getChildAt(i)
                    .findViewById(R.id.fl_item_video) != null && recyclerView.getChildAt(i)
                    .findViewById(R.id.fl_item_video)
                    .getVisibility() == View.VISIBLE)
                {
                    LogNewUtils.d("devx video:firstVisibleItem=" + firstVisibleItem + ",lastVisibleItem="
                        + lastVisibleItem + ",visibleCount" + visibleCount + ",i=" + i);
                    MyJzvdStd jzvdStd = recyclerView.getChildAt(i).findViewById(R.id.videoplayer_item);
                    Rect rect = new Rect();
                    jzvdStd.getLocalVisibleRect(rect);
                    int videoHeight = jzvdStd.getHeight();
                    // 视频完全可见时才处理
                    if (rect.top == 0 && rect.bottom == videoHeight)
                    {
                        handleVideo(tagEnum, jzvdStd);
                        return;
                    }
                }
            }
        }

        private void handleVideo(VideoTagEnum tag, MyJzvdStd jzvdStd)
        {
            switch (tag)
            {
                case TAG_AUTO_PLAY_VIDEO:
                    // Starts the player unless its state field is already 4; the pause branch
                    // clicks the start button unless the state is 5.
                    if (jzvdStd.state != 4)
                    {
                        jzvdStd.startVideo();
                    }
                    break;
                case TAG_PAUSE_VIDEO:
                    if (jzvdStd.state != 5)
                    {
                        jzvdStd.startButton.performClick();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
