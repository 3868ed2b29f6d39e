/*
 * Builds and runs the home tab: a banner carousel, a cached menu grid, a marquee strip, a news
 * ticker, and sections for topics, news, courses, activities or matches, and schools or live
 * classes. initViewsAndEvents binds the views and wires the adapters, then sends the first
 * requests through presenters created in registrPresenter. The presenters answer through the View
 * callbacks here, which refill shared lists and adapters and call finishRefresh. Banner, marquee
 * and menu taps turn a numeric type and an id into a Bundle and an activity launch, asking for
 * login where a token is needed.
 */
package com.pellanor.app.view.fragment.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.contrarywind.view.WheelView;
import com.github.cytetec.library.eventbus.EventCenter;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellanor.app.R;
import com.pellanor.app.SnzApplication;
import com.pellanor.app.common.ActivityRouting;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.common.NetCallBack;
import com.pellanor.app.common.SnapUrlConstant;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.AppMessageListBean;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.HomeZhiBoGetBean;
import com.pellanor.app.model.bean.api.getinfo.HotEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.JoinUserInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.LiveListNewBean;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.MarqueeListBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationTypeBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.PushLearnInfoBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionGroupBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionPoolBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.GetHomeActiveBean;
import com.pellanor.app.model.bean.api.request.GetHomeMenuBean;
import com.pellanor.app.model.bean.api.request.HelpBean;
import com.pellanor.app.model.bean.api.request.MessageCountAndTimeBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RankingListBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;
import com.pellanor.app.model.bean.api.request.ShaoNiaoBangBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.homepage.HomeBannerBean;
import com.pellanor.app.model.bean.homepage.HomeOrgBean;
import com.pellanor.app.model.bean.live.LiveTvListBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.model.bean.tem.LiveVideoInfo;
import com.pellanor.app.model.bean.topic.TopicBean;
import com.pellanor.app.model.bean.version.VersionDetailBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.ShareProferenceUtil;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.AppMessageContract;
import com.pellanor.app.presenter.request.contract.FoundContract;
import com.pellanor.app.presenter.request.contract.LiveListContract;
import com.pellanor.app.presenter.request.contract.MainContract;
import com.pellanor.app.presenter.request.contract.MarqueeContract;
import com.pellanor.app.presenter.request.contract.NewsContrat;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.request.contract.QuestionListContract;
import com.pellanor.app.presenter.request.contract.ShaoNianBangContract;
import com.pellanor.app.presenter.request.contract.home.HomePageContract;
import com.pellanor.app.presenter.request.contract.live.HomeZhiBoContract;
import com.pellanor.app.presenter.request.contract.live.LiveContract;
import com.pellanor.app.presenter.request.presenter.AppMessagePresenter;
import com.pellanor.app.presenter.request.presenter.FoundPresenter;
import com.pellanor.app.presenter.request.presenter.HomePagePresenter;
import com.pellanor.app.presenter.request.presenter.LiveListPresenter;
import com.pellanor.app.presenter.request.presenter.MainPresenter;
import com.pellanor.app.presenter.request.presenter.MarqueePresenter;
import com.pellanor.app.presenter.request.presenter.NewsPresenter;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter;
import com.pellanor.app.presenter.request.presenter.QuestionListPresenter;
import com.pellanor.app.presenter.request.presenter.ShaoNianBangPresenter;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.presenter.request.presenter.live.LivePresenter;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.temporarily.fakelive.LikeLiveVideoActivity;
import com.pellanor.app.temporarily.fakelive.LiveVideoPresenter;
import com.pellanor.app.view.activity.SaoMaActivity;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.OrgDetailActivity;
import com.pellanor.app.view.activity.homepage.InOrganizationActivity;
import com.pellanor.app.view.activity.homepage.MenuMoreActivity;
import com.pellanor.app.view.activity.homepage.MyMessageActivity;
import com.pellanor.app.view.activity.homepage.OrganizationAllListActivity;
import com.pellanor.app.view.activity.homepage.PoliticalStudyActivity;
import com.pellanor.app.view.activity.homepage.SearchActivity;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.live.LiveListNewActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.news.EducationNewsActivity;
import com.pellanor.app.view.activity.news.NewsInformationActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.school.FeaturedCourseActivity;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.activity.topic.TopicListActivity;
import com.pellanor.app.view.adapter.event.QuestionGroupAdapter;
import com.pellanor.app.view.adapter.event.QuestionPoolAdapter;
import com.pellanor.app.view.adapter.homepage.HomeActivityAndMatchAdapter;
import com.pellanor.app.view.adapter.homepage.HomeMenuAdapter;
import com.pellanor.app.view.adapter.homepage.HomeOrgAdapter;
import com.pellanor.app.view.adapter.homepage.HomeOrgLearnAdapter;
import com.pellanor.app.view.adapter.homepage.KeChengRecyclerAdapter;
import com.pellanor.app.view.adapter.news.NewsInformationAdapter;
import com.pellanor.app.view.adapter.topic.TopicListAdapter;
import com.pellanor.app.view.widgets.MarqueeAdapter;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.to.aboomy.pager2banner.ScaleInTransformer;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One class acts as the View for every presenter it creates and also as the click listener for its
 * adapters. Many contract methods here have empty bodies, so replies that reach them change
 * nothing on screen.
 */
public class HomePageFragment extends BaseMvpFragment implements FoundContract.View, MarqueeContract.View, LiveListContract.View, NewsInformationAdapter.OnItemClickListener, KeChengRecyclerAdapter.OnKeChengItemClickLinstener, View.OnClickListener, ShaoNianBangContract.View, HomeZhiBoContract.View, LiveContract.LiveRecommendView, MainContract.View, AppMessageContract.View, OrganizationPageContract.View, UserController.UserLoginInfoChangeListener, HomePageContract.View, QuestionListContract.View, NewsContrat.View, HomeActivityAndMatchAdapter.OnActivityMatchItemClickListener {

    /**
     * Shortcut labels in the function area. All eight share onFuncClick, which tells them apart
     * only by view id, so a new shortcut needs both a listener in initFuncArea and a case there.
     */
    private TextView mHomeFuncPoliticalStudyTv, mHomeFuncNewsTv, mHomeFuncWinterTv, mHomeFuncTopicTv,
            mHomeFuncParticipateTv, mHomeFuncCourseTv, mHomeFuncLiveTv, mHomeFuncSettleInTv;
    /**
     * Holds only the page of news that is on screen. It is cleared and refilled on each full or
     * short page, and onItemClickListener indexes into it by adapter position.
     */
    private List<NewsInformationBean> mNewsList = new ArrayList<>();
    /**
     * Passed to HomeActivityAndMatchAdapter in its constructor and refilled in place by
     * getTuiJianEventListSuccess. onActivityMatchItemClick indexes into it, so it must stay in
     * step with what the adapter shows.
     */
    private List<TuiJianEventInfoBean.RecordsBean> mEventInfoList = new ArrayList<>(3);
    /**
     * Shared with KeChengRecyclerAdapter in the same way. onKeChengItemClick reads the course at
     * the tapped position from this list.
     */
    private List<RecCourseInfoBean> mTJKC = new ArrayList<>(4);
    /**
     * Not read or written by any method here.
     */
    private List<String> mPicUrlList = new ArrayList<>();
    private List<GeneralLabelAdapter.Label> mActivityAndMatchLabelLabels;

    /**
     * NEWS_ITEM_COUNT and COURSE_ITEM_COUNT serve both as the request page size and as the
     * full-page test in their success callbacks. ACTIVITY_ITEM_COUNT is only sent as a page size.
     */
    public static final int NEWS_ITEM_COUNT = 3;
    public static final int ACTIVITY_ITEM_COUNT = 9;
    public static final int COURSE_ITEM_COUNT = 3;
    public static final int TICKER_REFRESH_TIME = 5000;
    public static final int NEWS_REFRESH_TIME = 3000;

    /**
     * News and course pages go up by one on each refresh tap and are reset inside their success
     * callbacks. mActivityPageNum is never changed, so the activity and match row always asks for
     * page 1.
     */
    private int mNewsPageNum = 1, mActivityPageNum = 1, mCoursePageNum = 1;
    private int mLivePageNum = 1;
    private int getRankingListType = 2;
    private StickyNestedScrollView mScrollView;
    private Banner mBanner;
    private RelativeLayout mHomeToolbar;
    private FrameLayout mLinearHomeSearchContainer;
    private ImageView mIvSaoma;
    private SmartRefreshLayout mRefreshTool;
    private RecyclerView xrvMenu;
    private ImageView mHomeNewsTopIv;
    private TextBannerView mHomeNewsTopTickerView;

    private LinearLayout mLiveArea;
    private LinearLayout mLiveContainer;
    private RelativeLayout snap1, snap2;
    private RecyclerView mOrgRv;
    private TextView mOrgBgMore;
    private ImageView mOrgBgIv;
    private TextView mOrgSchoolTv;
    private TextView mOrgTeacherTv;
    /**
     * Fills the two fixed live slots from the first two entries of the result. Further entries are
     * ignored. With fewer than two, the slots not covered keep their layout defaults. Failures
     * leave the slots as they are.
     */
    public void initFakeLive() {
        new LiveVideoPresenter(requireContext(), null).liveVideoList(new NetCallBack<List<LiveVideoInfo>>() {
            @Override
            public void onSuccess(List<LiveVideoInfo> liveVideoInfos) {
                // Index 0 goes to the first slot and index 1 to the second. The loop still walks
                // the whole list but writes nothing after index 1.
                for (int i = 0; i < liveVideoInfos.size(); i++) {
                    LiveVideoInfo info = liveVideoInfos.get(i);
                    if (i == 0) {
                        GlideUtils.load(requireContext(), info.getVideoPic(), mLiveImage1);
                        mLiveTitle1.setText(info.getTitle());
                        mLiveDate1.setText(info.getLiveTime());
                    } else if (i == 1) {
                        GlideUtils.load(requireContext(), info.getVideoPic(), mLiveImage2);
                        mLiveTitle2.setText(info.getTitle());
                        mLiveDate2.setText(info.getLiveTime());
                    }
                }
            }

            @Override
            public void onFail(String err) {
            }
        });
    }

    private RoundRectImageView mLiveImage1;
    private TextView mLiveTitle1;
    private TextView mLiveDate1;
    private RoundRectImageView mLiveImage2;
    private TextView mLiveTitle2;
    private TextView mLiveDate2;
    /**
     * Every field used by the init methods is looked up here from the inflated layout. It must run
     * before initView, initData and initEvents, and only after the fragment's view exists, since
     * getView() is dereferenced on each line.
     */
    public void findViews() {
        mScrollView = getView().findViewById(R.id.rsv);
        mBanner = getView().findViewById(R.id.home_banner);
        mHomeToolbar = getView().findViewById(R.id.home_toolbar);
        mLinearHomeSearchContainer = getView().findViewById(R.id.linear_home_search_container);
        mIvSaoma = getView().findViewById(R.id.iv_saoma);
        mHomeMessageParent = getView().findViewById(R.id.home_message_parent);
        mHomeMessageNum = getView().findViewById(R.id.home_message_num);
        mHomeNewsTopIv = getView().findViewById(R.id.home_news_top_iv);
        mHomeNewsTopTickerView = getView().findViewById(R.id.home_news_top_ticker_view);
        mHomeFuncPoliticalStudyTv = getView().findViewById(R.id.home_func_political_study_tv);
        mHomeFuncNewsTv = getView().findViewById(R.id.home_func_news_tv);
        mHomeFuncWinterTv = getView().findViewById(R.id.home_func_winter_tv);
        mHomeFuncTopicTv = getView().findViewById(R.id.home_func_topic_tv);
        mHomeFuncParticipateTv = getView().findViewById(R.id.home_func_participate_tv);
        mHomeFuncCourseTv = getView().findViewById(R.id.home_func_course_tv);
        mHomeFuncLiveTv = getView().findViewById(R.id.home_func_live_tv);
        mHomeFuncSettleInTv = getView().findViewById(R.id.home_func_settle_in_tv);
        mHomeTopicAreaLl = getView().findViewById(R.id.home_topic_area_ll);
        mHomeMoreTopicLl = getView().findViewById(R.id.home_more_topic_ll);
        mHomeRecommendTopicRv = getView().findViewById(R.id.home_recommend_topic_rv);
        mHomeNewsAreaLl = getView().findViewById(R.id.home_news_area_ll);
        mHomeNewsRv = getView().findViewById(R.id.home_news_rv);
        mHomeNewsRefreshCl = getView().findViewById(R.id.home_news_refresh_cl);
        mHomeNewsRefreshIcon = getView().findViewById(R.id.home_news_refresh_icon);
        mHomeNewsRefreshTitle = getView().findViewById(R.id.home_news_refresh_title);
        mHomeActivityAreaLl = getView().findViewById(R.id.home_activity_area_ll);
        mHomeActivityMoreTv = getView().findViewById(R.id.home_activity_more_tv);
        mHomeActivityOrMatchRv = getView().findViewById(R.id.home_activity_or_match_rv);
        mHomeCourseAreaLl = getView().findViewById(R.id.home_course_area_ll);
        mHomeCourseMoreArea = getView().findViewById(R.id.home_course_more_area);
        mCourseRv = getView().findViewById(R.id.home_course_rv);
        mHomeCourseRefreshCl = getView().findViewById(R.id.home_course_refresh_cl);
        mHomeCourseRefreshIcon = getView().findViewById(R.id.home_course_refresh_icon);
        mHomeCourseRefreshTitle = getView().findViewById(R.id.home_course_refresh_title);
        mHomeNewsMoreAreaLl = getView().findViewById(R.id.home_news_more_ll);
        mOrgRv = getView().findViewById(R.id.org_rv);
        mOrgBgMore = getView().findViewById(R.id.org_more);
        mOrgBgIv = getView().findViewById(R.id.home_org_bg_iv);
        mOrgSchoolTv = getView().findViewById(R.id.org_school_tv);
        mOrgTeacherTv = getView().findViewById(R.id.org_teacher_tv);
        mLiveArea = getView().findViewById(R.id.home_live_area);
        snap2 = getView().findViewById(R.id.home_snap2);
        snap1 = getView().findViewById(R.id.home_snap1);
        mRefreshTool = getView().findViewById(R.id.fml_refresh_tool);
        mLiveImage1 = getView().findViewById(R.id.live_image1);
        mLiveTitle1 = getView().findViewById(R.id.live_title1);
        mLiveDate1 = getView().findViewById(R.id.live_date1);
        mLiveImage2 = getView().findViewById(R.id.live_image2);
        mLiveTitle2 = getView().findViewById(R.id.live_title2);
        mLiveDate2 = getView().findViewById(R.id.live_date2);
        xrvMenu = getView().findViewById(R.id.xrv_menu);
        homeHeaderCiv = getView().findViewById(R.id.home_header_civ);
        cardViewSearch = getView().findViewById(R.id.card_view_search);
        homeHeaderBg = getView().findViewById(R.id.home_header_bg);
        marqueeView = getView().findViewById(R.id.marqueeView);
        marqueeViewRtv = getView().findViewById(R.id.marqueeView_relat);
        marqueeItemView = getView().findViewById(R.id.marqueeView_item);
    }

    /**
     * Order matters here. Views are bound first, then adapters and listeners are attached, and
     * only then is the first batch of requests sent, so replies always find an adapter to fill.
     * The pull-to-refresh listener is set up last.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        findViews();
        initView();
        initData();
        initEvents();
        // Paired with the unregister in onDestroyView, so the static controller holds no reference
        // to a destroyed view.
        UserController.registerUserLoginInfoChangeListener(this);
        IndicatorView indicatorView = new IndicatorView(requireContext());
        indicatorView.setIndicatorRadius(1f);
        indicatorView.setIndicatorRatio(30f);
        indicatorView.setIndicatorSelectedRatio(30f);
        // Themes the toolbar separately from initData. A pull-to-refresh does not repeat it.
        requestActive();
    }

    /**
     * Repeats only the network requests. Views and adapters from the first setup are reused, so
     * listeners are not attached twice.
     */
    @Override
    protected void reInitData() {
        super.reInitData();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Undoes the registration made in initViewsAndEvents. This runs in onDestroyView rather than
     * onDestroy, to match the life of the views the listener would touch.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserController.unRegisterUserLoginInfoChangeListener(this);
    }

    /**
     * Sends the request for each content section. The banner always asks for page 1 with 20 items.
     * News, courses and activities use the current page counters and type, so a pull-to-refresh
     * reloads what the user was browsing rather than restarting at page 1.
     */
    private void initData() {
        if (mPresenter != null) {
            mPresenter.requestHomeBanner(new PageNumAndSizeBean(1, 20));
            mPresenter.getNewsInformation(getRequestNewsInformationBean());
            //推荐课程
            mPresenter.requestRecCourse(new RequestRecCourseBean(mCoursePageNum, COURSE_ITEM_COUNT, null, null));
            //推荐活动
            RequestEventInfoBean requestEventInfoBean = new RequestEventInfoBean(mActivityPageNum, ACTIVITY_ITEM_COUNT, mActivityTypeId, null, null, null);
            // The activity type goes both into the constructor and through the setter. Both carry
            // the same value, 1 for activities or 2 for matches.
            requestEventInfoBean.setActivityType(mActivityTypeId);
            mPresenter.requestTuiJianEventInfo(requestEventInfoBean);
        }
        // Topics, then the org row for the current mOrgType. Both replies come back through
        // HomePageContract callbacks.
        mHomePresenter.requestTopicListForHomePage();
        //所有的学校和机构
        mHomePresenter.requestHomePageOrgs(mOrgType);
    }

    /**
     * Not read anywhere in this class.
     */
    private final int ORG_COUNT = 9;
    /**
     * 1 shows schools from requestHomePageOrgs in a horizontal HomeOrgAdapter. 2 shows live
     * classes from getLiveList in a vertical HomeOrgLearnAdapter. The school and teacher tab
     * handlers switch between the two.
     */
    private int mOrgType = 1;

    private QuestionPoolAdapter mQuestionPoolAdapter;
    private QuestionGroupAdapter mQuestionGroupAdapter;
    /**
     * The refresh icons spin while a request is running. Each is cleared 500 ms after its callback
     * fires.
     */
    private ImageView mHomeNewsRefreshIcon;
    private TextView mHomeNewsRefreshTitle;
    private ImageView mHomeCourseRefreshIcon;
    private TextView mHomeCourseRefreshTitle;
    private ConstraintLayout mHomeCourseRefreshCl;
    private ConstraintLayout mHomeNewsRefreshCl;

    /**
     * Builds the static parts of the page once. menuAdapter is created here, and requestButtonList
     * checks for it, so menu data that arrives earlier is dropped rather than crashing.
     */
    private void initView() {
        // Four columns. setMenuData caps the list at eight cells, which gives at most two rows.
        xrvMenu.setLayoutManager(new GridLayoutManager(mContext, 4));
        menuAdapter = new HomeMenuAdapter(mContext);
        xrvMenu.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new HomeMenuAdapter.OnItemIMGClickListener() {
            @Override
            public void onItemIMGClick(View view, int pos) {
                menuClick(pos);
            }
        });
        // These three views, and the "more" links attached later, share the fragment-wide onClick
        // and are told apart by view id.
        mLinearHomeSearchContainer.setOnClickListener(this);
        mHomeMessageParent.setOnClickListener(this);
        mIvSaoma.setOnClickListener(this);
        //轮播图
        initBanner();
        initOrg();
        // The position maps straight into mEducationNewsList, because getEducationNewsSuccess adds
        // the titles in the same order as the beans. A null list or a null bean is ignored.
        mHomeNewsTopTickerView.setItemOnClickListener((textView, position) -> {
            if (mEducationNewsList == null) return;
            NewsInformationBean newsInformationBean = mEducationNewsList.get(position);
            if (newsInformationBean == null) return;
            int newId = newsInformationBean.getNewsid();
            Bundle b = new Bundle();
            b.putInt("news_id", newId);
            readyGo(NewsInformationDetailActivity.class, b);
        });
        mHomeNewsTopIv.setOnClickListener(this);
        initFuncArea();
        initTopic();
        initCourse();
        initActivityAndMatch();
        initNews();
        // The number only picks which page LikeLiveVideoActivity opens with. Both routes go
        // through the login check in gotoSnapActivity.
        snap1.setOnClickListener(v -> gotoSnapActivity(1));
        snap2.setOnClickListener(v -> gotoSnapActivity(2));
    }

    /**
     * Logged-out users get the login prompt and nothing is launched. Otherwise the value is passed
     * as "index".
     */
    private void gotoSnapActivity(int value) {
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("index", value);
        readyGo(LikeLiveVideoActivity.class, bundle);
    }

    //=========================== 活动或赛事 start ==============================
    private ImageView mHomeActivityTabActivity;
    private ImageView mHomeActivityTabMatch;

    /**
     * Created once in initActivityAndMatch. Only its list is replaced later, never the adapter.
     */
    private HomeActivityAndMatchAdapter mActivityAdapter;
    // 1 = activity, 2 = match
    private int mActivityTypeId = 2;


    /**
     * Sets up the school row and its two tab switches. Each switch builds a new adapter before it
     * sends a request, so the reply fills the adapter that is on screen.
     */
    private void initOrg() {
        initOrgAdapter();
        mOrgRv.addItemDecoration(new HomeOrgAdapter.InHomeItemDecoration());
        // The "more" link follows the active tab. Schools open the full organisation list, and
        // live classes open the live list with BUNDLE_RECOMMEND_ID 2.
        mOrgBgMore.setOnClickListener(v -> {
            if (mOrgType == 1) {
                readyGo(OrganizationAllListActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_RECOMMEND_ID", 2);
                readyGo(LiveListNewActivity.class, bundle);
            }
        });
        //学校
        mOrgSchoolTv.setOnClickListener(v -> {
            // Returning when the tab is already active stops a second tap from wiping the row and
            // requesting it again.
            if (mOrgType == 1) return;
            mOrgType = 1;
            initOrgAdapter();
            mOrgBgIv.setImageResource(R.drawable.home_org_school_bg);
            mHomePresenter.requestHomePageOrgs(mOrgType);
        });
        // Switches to live classes. The row goes vertical and is filled by getLiveListSuccess
        // instead of requestHomePageOrgsSuccess.
        mOrgTeacherTv.setOnClickListener(v -> {
            if (mOrgType == 2) return;
            mOrgType = 2;
            initOrgLearnAdapter();
            mOrgBgIv.setImageResource(R.drawable.home_org_learn_bg);
            mLiveListPresenter.getLiveList(1, 1);
        });
    }

    /**
     * Replaced each time the school tab is chosen. focusOrganizationSuccess always reads whichever
     * instance is current.
     */
    private HomeOrgAdapter mOrgAdapter;

    /**
     * Makes a new layout manager and adapter on every call, so the old rows are dropped and the
     * row stays empty until requestHomePageOrgsSuccess supplies data.
     */
    private void initOrgAdapter() {
        mOrgRv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        mOrgAdapter = new HomeOrgAdapter();
        mOrgAdapter.setOnOrgClickListener(new HomeOrgAdapter.OnOrgClickListener() {
            @Override
            public void onClickFollow(HomeOrgBean itemData, int position) {
                // Following needs a logged-in user. The index is stored only after that check
                // passes, so a logged-out tap leaves mOrgFollowIndex unchanged.
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // The reply carries only a Boolean, so the tapped position is kept here for
                // focusOrganizationSuccess to update.
                mOrgFollowIndex = position;
                mOrgPresenter.requestFocusOrganization(new RequestOrganizationIdBean(itemData.getId()));
            }

            @Override
            public void onClickItem(HomeOrgBean itemData, int position) {
                // capType 1 marks an entry that opens like a live room, through the invite-code
                // check with capId. Every other entry opens the organisation detail using id and
                // type.
                if (itemData.getCapType() == 1) {
                    String inviteCode = itemData.getInviteCode();
                    int id = itemData.getCapId();
                    showInvitationDialog(inviteCode, id);
                } else {
                    ActivityRouting.goOrgDetailActivity(requireContext(), itemData.getId(), itemData.getType());
                }
            }
        });
        mOrgRv.setAdapter(mOrgAdapter);
    }

    /**
     * Every live-class item goes through showInvitationDialog, so an item with an invite code
     * always asks for it before LiveDetailNewActivity opens.
     */
    private void initOrgLearnAdapter() {
        mOrgRv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        mOrgLearnAdapter = new HomeOrgLearnAdapter();
        mOrgLearnAdapter.setOnOrgClickListener(new HomeOrgLearnAdapter.OnOrgClickListener() {
            @Override
            public void onClickItem(LiveListNewBean.LiveListBean.LiveListDetailsBean itemData, int position) {
                String inviteCode = itemData.getInviteCode();
                int id = itemData.getId();
                showInvitationDialog(inviteCode, id);
            }
        });
        mOrgRv.setAdapter(mOrgLearnAdapter);
    }

    /**
     * Nested scrolling is off so the list scrolls with the outer sticky scroll view instead of on
     * its own. The adapter reports taps back through onItemClickListener.
     */
    private void initNews() {
        mNewsAdapter = new NewsInformationAdapter(mContext);
        mNewsAdapter.showTopTip(false);
        mHomeNewsRv.setLayoutManager(new LinearLayoutManager(mContext));
        mHomeNewsRv.setNestedScrollingEnabled(false);
        mHomeNewsRv.setAdapter(mNewsAdapter);
        mNewsAdapter.setListener(this);
        mHomeNewsMoreAreaLl.setOnClickListener(this);
        // Each tap moves to the next page and starts the spin. getNewsInformationSuccess later
        // clears the spin and decides whether the page counter wraps back to 1.
        View.OnClickListener l = v -> {
            mHomeNewsRefreshIcon.startAnimation(getRefreshIconAnimation());
            mNewsPageNum++;
            mPresenter.getNewsInformation(getRequestNewsInformationBean());
        };
        // Taps that come within 1000 ms of the last accepted one are dropped, which keeps the page
        // counter from jumping several pages on a quick double tap.
        ClickUtils.applyGlobalDebouncing(mHomeNewsRefreshCl, 1000, l);
    }

    /**
     * The two tab images are looked up here, not in findViews, so this method must run after the
     * view exists. It does, because initView is called after findViews.
     */
    private void initActivityAndMatch() {
        mHomeActivityTabMatch = getView().findViewById(R.id.home_activity_tab_match);
        mHomeActivityTabActivity = getView().findViewById(R.id.home_activity_tab_activity);
        mHomeActivityTabMatch.setOnClickListener(view -> {
            // The early return on the active tab keeps the images and the list from being reset by
            // a repeat tap.
            if (mActivityTypeId == 2) {
                return;
            }
            mActivityTypeId = 2;
            mHomeActivityTabMatch.setImageResource(R.drawable.home_match_title_selected);
            mHomeActivityTabActivity.setImageResource(R.drawable.home_activity_unselected);
            // The request goes out with page 1 and the new type. getTuiJianEventListSuccess
            // replaces the list and scrolls back to the first item.
            RequestEventInfoBean requestEventInfoBean = new RequestEventInfoBean(mActivityPageNum, ACTIVITY_ITEM_COUNT, mActivityTypeId, null, null, null);
            requestEventInfoBean.setActivityType(mActivityTypeId);
            mPresenter.requestTuiJianEventInfo(requestEventInfoBean);
        });
        mHomeActivityTabActivity.setOnClickListener(v -> {
            if (mActivityTypeId == 1) {
                return;
            }
            mActivityTypeId = 1;
            mHomeActivityTabMatch.setImageResource(R.drawable.home_match_title_unselected);
            mHomeActivityTabActivity.setImageResource(R.drawable.home_activity_selected);
            RequestEventInfoBean requestEventInfoBean = new RequestEventInfoBean(mActivityPageNum, ACTIVITY_ITEM_COUNT, mActivityTypeId, null, null, null);
            requestEventInfoBean.setActivityType(mActivityTypeId);
            mPresenter.requestTuiJianEventInfo(requestEventInfoBean);
        });
        // The adapter holds the same list object that the callbacks refill, which is why the
        // callback can call notifyDataSetChanged after setmList.
        mActivityAdapter = new HomeActivityAndMatchAdapter(requireContext(), mEventInfoList);

        mHomeActivityOrMatchRv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        mHomeActivityOrMatchRv.setAdapter(mActivityAdapter);
        mHomeActivityOrMatchRv.addItemDecoration(new HomeActivityAndMatchAdapter.InHomeItemDecoration());
        mActivityAdapter.setActivityItemClickListener(this);
        mHomeActivityMoreTv.setOnClickListener(this);
    }

    //=========================== 活动或赛事 end ==============================

    private KeChengRecyclerAdapter mCourseAdapter;

    /**
     * Uses the default vertical layout. Taps reach onKeChengItemClick, and the "more" area reaches
     * onClick.
     */
    private void initCourse() {
        mCourseAdapter = new KeChengRecyclerAdapter(requireContext(), mTJKC);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        mCourseRv.setLayoutManager(linearLayoutManager);
        mCourseRv.setAdapter(mCourseAdapter);
        mCourseAdapter.setmOnKeChengItemClickLinstener(this);
        mHomeCourseMoreArea.setOnClickListener(this);
        // Same pattern as the news refresh. The counter goes up first, and getRecCourseSuccess may
        // then set it to 0 or 1 depending on how many courses come back.
        View.OnClickListener l = v -> {
            mHomeCourseRefreshIcon.startAnimation(getRefreshIconAnimation());
            mCoursePageNum++;
            mPresenter.requestRecCourse(new RequestRecCourseBean(mCoursePageNum, COURSE_ITEM_COUNT, null, null));
        };
        ClickUtils.applyGlobalDebouncing(mHomeCourseRefreshCl, 1000, l);
    }

    private void initFuncArea() {
        mHomeFuncPoliticalStudyTv.setOnClickListener(this::onFuncClick);
        mHomeFuncTopicTv.setOnClickListener(this::onFuncClick);
        mHomeFuncNewsTv.setOnClickListener(this::onFuncClick);
        mHomeFuncSettleInTv.setOnClickListener(this::onFuncClick);
        mHomeFuncWinterTv.setOnClickListener(this::onFuncClick);
        mHomeFuncParticipateTv.setOnClickListener(this::onFuncClick);
        mHomeFuncCourseTv.setOnClickListener(this::onFuncClick);
        mHomeFuncLiveTv.setOnClickListener(this::onFuncClick);
    }

    /**
     * A single Bundle is created up front, but only the two topic cases put anything in it. The
     * other cases launch with no extras.
     */
    private void onFuncClick(View view) {
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.home_func_course_tv:
                readyGo(FeaturedCourseActivity.class);
                break;
            case R.id.home_func_live_tv:
                // Topic ids are passed as strings under key_topic_id, which matches the
                // String.valueOf conversion used by the topic list and menu routes.
                b.putString("key_topic_id", "25");
                readyGo(TopicActivity.class, b);
                break;
            case R.id.home_func_news_tv:
                readyGo(NewsInformationActivity.class);
                break;
            case R.id.home_func_participate_tv:
                // Opens a web game that needs the user's token, so it goes through goToDsjdGame's
                // login check. The string argument becomes the page title.
                goToDsjdGame("党史竞答");
                break;
            case R.id.home_func_political_study_tv:
                readyGo(PoliticalStudyActivity.class);
                break;
            case R.id.home_func_settle_in_tv:
                readyGo(InOrganizationActivity.class);
                break;
            case R.id.home_func_topic_tv:
                readyGo(TopicListActivity.class);
                break;
            case R.id.home_func_winter_tv:
                b.putString("key_topic_id", "26");
                b.putString("key_topic_title", "童心向党");
                readyGo(TopicActivity.class, b);
                break;
        }
    }

    /**
     * Loads a fresh Animation each call, so the news and course icons never share one running
     * instance. The linear interpolator keeps the rotation at a steady speed.
     */
    private Animation getRefreshIconAnimation() {
        Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.home_item_refresh_rotate);
        a.setInterpolator(new LinearInterpolator());
        return a;
    }

    private void initTopic() {
        // Tapping a topic opens TopicActivity with the bean id turned into a string, the same key
        // and form the function area uses.
        mTopicAdapter = new TopicListAdapter(requireContext(), bean -> {
            Bundle b = new Bundle();
            b.putString("key_topic_id", String.valueOf(bean.getId()));
            readyGo(TopicActivity.class, b);
        });
        mTopicAdapter.setInHome( true);
        mHomeRecommendTopicRv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        mHomeRecommendTopicRv.setAdapter(mTopicAdapter);
        mHomeRecommendTopicRv.addItemDecoration(new TopicListAdapter.InHomeItemDecoration());
        mHomeMoreTopicLl.setOnClickListener(this);
    }

    //=========================== 轮播图 start ==============================

    private void initBanner() {
        // The banner flips every 1500 ms and stays unclickable until getHomeBannerSuccess has
        // data. A tap before that cannot index into a mBannerBean that is still null.
        mBanner.setAutoTurningTime(1500);
        mBanner.setClickable(false);
        mBanner.setAutoPlay(true);
        // The indicator uses white dots with a highlighted selected dot. No spacing is set between
        // them.
        IndicatorView indicatorView = new IndicatorView(requireContext());
        indicatorView.setIndicatorColor(Color.parseColor("#FFFFFF"));
        indicatorView.setIndicatorSelectorColor(Color.parseColor("#FF601B"));
        indicatorView.setIndicatorRadius(2.75f);
        indicatorView.setIndicatorSelectedRatio(3f);
        indicatorView.setIndicatorSpacing(0f);
        indicatorView.setIndicatorStyle(0);
        mBanner.setIndicator(indicatorView);
        mBanner.addPageTransformer(new ScaleInTransformer());
        // Both margins come from dimension resources, so they scale with screen density instead of
        // being raw pixels.
        int padding1 = getResources().getDimensionPixelSize(R.dimen.dp_26);
        int padding2 = getResources().getDimensionPixelSize(R.dimen.dp_10);
        mBanner.setPageMargin(padding1, padding2);
        BannerAdapter adapter = new BannerAdapter();
        mBanner.setAdapter(adapter);
        // Looks up the record in mBannerBean by position. That is the same list handed to the
        // adapter in getHomeBannerSuccess, so the two match as long as both are set together.
        adapter.setOnBannerClickListener((bean, position) -> {
            HomeBannerBean.RecordsBean data = mBannerBean.getRecords().get(position);
            int drillType = data.getDrillType();
            String drillValue = data.getDrillValue();
            // urlType 2 routes inside the app by drillType, and any other urlType opens a web
            // page. drillValue must be a decimal integer for types 1 to 6, because it goes through
            // Integer.parseInt. Type 7 passes it on as a string. Example: drillType 5 with
            // drillValue "42" opens EventDetailActivity with key_event_activity_id 42.
            if (data.getUrlType() == 2) {
                // A drillValue of "0" or an empty string means no target, so the tap does nothing.
                if (drillValue.equals("0") || drillValue.isEmpty()) {
                    return;
                }
                if (drillType == 0) {
                    return;
                }
                // Type 1 is a live room. It goes through the invite check, using the record's own
                // live invite code.
                if (drillType == 1) {
                    showInvitationDialog(data.getLiveInviteCode(), Integer.parseInt(data.getDrillValue()));
                } else if (drillType == 2) {
                    // The course screen is started with FLAG_ACTIVITY_SINGLE_TOP, so a repeat tap
                    // while it is already on top reuses that instance.
                    Intent intent = new Intent(mContext, ClassDetailActivity2.class);
                    intent.putExtra("key_school_course_id", Integer.parseInt(drillValue));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else if (drillType == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("news_id", Integer.parseInt(drillValue));
                    Intent aIntent = new Intent();
                    aIntent.putExtras(bundle);
                    aIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    readyGo(NewsInformationDetailActivity.class, bundle);
                } else if (drillType == 4) {
                    Bundle b = new Bundle();
                    b.putInt("key_event_activity_id", Integer.parseInt(drillValue));
                    readyGo(ActivityDetailActivity.class, b);
                } else if (drillType == 5) {
                    Bundle b = new Bundle();
                    b.putInt("key_event_activity_id", Integer.parseInt(drillValue));
                    readyGo(EventDetailActivity.class, b);
                } else if (drillType == 6) {
                    Bundle b = new Bundle();
                    b.putInt("OrganizationId", Integer.parseInt(drillValue));
                    readyGo(OrgDetailActivity.class, b);
                } else if (drillType == 7) {
                    Bundle b = new Bundle();
                    b.putString("key_topic_id", drillValue);
                    readyGo(TopicActivity.class, b);
                }
            } else {
                // goToSnapGame handles any banner whose address carries the token marker,
                // including by showing the login prompt. Only banners without the marker reach the
                // generic web launch below.
                if (goToSnapGame(data)) {
                    return;
                }
                Bundle b = new Bundle();
                String url = data.getHeadImg();
                // One banner, matched by exact title, needs the token added as a query parameter
                // and so needs login. Example: "…/play" becomes "…/play?token=" followed by the
                // token. This assumes the address has no query string yet.
                if ("单词大战".equals(data.getTitle())) {
                    if (!UserController.isLogin()) {
                        showGoLogin();
                        return;
                    }
                    url = url + "?token=" + UserController.getCurrentUserInfo().getToken();
                }
                b.putString("BUNDLE_KEY_URL", url);
                b.putString("BUNDLE_KEY_TITLE", data.getTitle());
                readyGo(WebActivity.class, b);
            }
        });
    }

    /**
     * A null or empty code opens the live detail straight away. Otherwise the dialog's callback
     * compares the typed text with the code exactly, case included, and only an exact match opens
     * LiveDetailNewActivity. Anything else shows a toast.
     */
    private void showInvitationDialog(String inviteCode, int id) {
        if (TextUtils.isEmpty(inviteCode)) {
            Bundle b = new Bundle();
            b.putInt("BUNDLE_KEY_ID", id);
            readyGo(LiveDetailNewActivity.class, b);
        } else {
            InvitationDialog invitationDialog = new InvitationDialog(getContext(), s -> {
                if (s.equals(inviteCode)) {
                    Bundle b = new Bundle();
                    b.putInt("BUNDLE_KEY_ID", id);
                    readyGo(LiveDetailNewActivity.class, b);
                } else {
                    ToastUtils.showShort("请输入正确的验证码！");
                }
            });
            invitationDialog.show();
        }
    }

    /**
     * Static, so it keeps no reference to the fragment. Clicks are passed out through
     * OnBannerClickListener, which the fragment sets in initBanner.
     */
    public static class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ImageViewHolder> {
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        private List<HomeBannerBean.RecordsBean> mData;

        private List<HomeBannerBean.RecordsBean> getData() {
            return mData;
        }

        /**
         * Swaps in the list object itself and redraws every page. The fragment calls it only from
         * getHomeBannerSuccess.
         */
        private void setData(List<HomeBannerBean.RecordsBean> data) {
            this.mData = data;
            notifyDataSetChanged();
        }

        private interface OnBannerClickListener {
            void onClickBanner(HomeBannerBean.RecordsBean bean, int position);
        }

        private OnBannerClickListener mOnBannerClickListener;

        public void setOnBannerClickListener(OnBannerClickListener mOnBannerClickListener) {
            this.mOnBannerClickListener = mOnBannerClickListener;
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_home, parent, false));
        }

        /**
         * The click listener keeps the position from bind time, and the fragment uses that
         * position to look up mBannerBean, so the adapter data and mBannerBean must not drift
         * apart.
         */
        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            ImageView imageView = holder.itemView.findViewById(R.id.banner_img_iv);
            HomeBannerBean.RecordsBean data = getData().get(position);
            Glide.with(imageView).load(data.getImgUrl()).into(imageView);
            holder.itemView.setOnClickListener(v -> {
                if (mOnBannerClickListener != null) {
                    mOnBannerClickListener.onClickBanner(data, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 until the first setData, so the banner is empty, not failing, before data
            // arrives.
            return getData() != null ? getData().size() : 0;
        }
    }

    //=========================== 轮播图 end ==============================

    public void initEvents() {
        // Only pull-to-refresh is used. Load-more is turned off and its callback is empty. A pull
        // reruns initData, and every success and failure callback calls finishRefresh, so the
        // spinner stops on the first reply to arrive.
        mRefreshTool.setEnableLoadMore(false);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });


    }

    /**
     * Keeps the ticker's beans and titles in matching order, so a ticker position can be used
     * directly as an index into mEducationNewsList.
     */
    private List<NewsInformationBean> mEducationNewsList = new ArrayList<>();
    private List<String> mEducationNewsTitleList = new ArrayList<>();
    /**
     * Set only by getHomeBannerSuccess. The banner click handler reads records from it by
     * position.
     */
    private HomeBannerBean mBannerBean;

    /**
     * Creates every presenter that the init code and click handlers call. The method returns null,
     * so the base class gets no presenter from it, and the fields here are the only references
     * kept.
     */
    @Override
    protected BasePresenter registrPresenter() {
        mPresenter = new FoundPresenter(requireContext(), this);
        shaoNianBangPresenter = new ShaoNianBangPresenter(mContext, this);
        mLivePresenter = new LivePresenter(mContext, this);
        mMainPresenter = new MainPresenter(mContext, this);
        mAppMessagePresenter = new AppMessagePresenter(mContext, this);
        mNewsPresenter = new NewsPresenter(mContext, this);
        mHomePresenter = new HomePagePresenter(requireContext(), this);
        mOrgPresenter = new OrganizationPagePresenter(requireContext(), this);
        mMarqueePresenter = new MarqueePresenter(requireContext(), this);
        mLiveListPresenter = new LiveListPresenter(requireContext(), this);
        mQuestionListPresenter = new QuestionListPresenter(requireContext(), this);
        return null;
    }

    @Override
    protected void onFirstUserVisible() {
        LogUtils.d("onFirstUserVisible");
    }

    @Override
    protected void onUserVisible() {
        LogUtils.d("onUserVisible");
    }

    @Override
    protected void onUserInvisible() {
        LogUtils.d("onUserInvisible");
    }

    /**
     * Only reads the event code and does nothing with it.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        eventCenter.getEventCode();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean ifNeedShowDisconnectedView() {
        return true;
    }


    /**
     * The layout that findViews searches, so every id used there must exist in it.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home2;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Stores the bean before the click handler can use it, hands its records to the adapter,
     * restarts auto-flipping and only then allows clicks.
     */
    @Override
    public void getHomeBannerSuccess(HomeBannerBean bean) {
        mRefreshTool.finishRefresh();
        mBannerBean = bean;
        ((BannerAdapter) mBanner.getAdapter()).setData(bean.getRecords());
        mBanner.startTurning();
        mBanner.setClickable(true);
    }

    /**
     * Restarts the banner, and reloads the menu and marquee on every return to the page, so
     * changes made on the server show up without a pull-to-refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        mBanner.startTurning();
        requestButtonList();
        getMarqueeList();
    }

    /**
     * Stops the banner flipping while the page is hidden. onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        mBanner.stopTurning();
    }

    @Override
    public void getHomeBannerFail(String msg) {
        mRefreshTool.finishRefresh();
    }

    /**
     * hotid 1 and typeid 0 are fixed. Only the page number changes, taken from mNewsPageNum at the
     * moment of the call.
     */
    private RequestNewsInformationBean getRequestNewsInformationBean() {
        RequestNewsInformationBean bean = new RequestNewsInformationBean();
        bean.setHotid(1);
        bean.setPagenum(mNewsPageNum);
        bean.setPagesize(NEWS_ITEM_COUNT);
        bean.setTypeid(0);
        return bean;
    }

    /**
     * Stops the refresh spin after 500 ms, then picks a case from the list size and the page
     * number. An empty page 1, or more than three items, leaves the list on screen as it was.
     */
    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> list) {
        mRefreshTool.finishRefresh();
        mHomeNewsRefreshIcon.postDelayed(() -> mHomeNewsRefreshIcon.clearAnimation(), 500);
        if (list != null) {
            // An empty page beyond the first means the pages have run out. Example: page 4 returns
            // 0 items, so the counter goes back to 1 and page 1 is requested at once.
            if (list.size() == 0 && mNewsPageNum != 1) {
                //防止请求过后 发现 mNewsPageNum 已经是第多页 这时 直接 请求第一页
                mNewsPageNum = 1;
                mPresenter.getNewsInformation(getRequestNewsInformationBean());
            } else if (list.size() > 0 && list.size() < NEWS_ITEM_COUNT && mNewsPageNum == 1) {
                mNewsPageNum = 1;
                mNewsList.clear();
                mNewsList.addAll(list);
                mNewsAdapter.updateDataList(mNewsList);
            } else if (list.size() > 0 && list.size() < NEWS_ITEM_COUNT) {
                mNewsPageNum = 1;
                mNewsList.clear();
                mNewsList.addAll(list);
                mNewsAdapter.updateDataList(mNewsList);
            } else if (list.size() == NEWS_ITEM_COUNT) {
                mNewsList.clear();
                mNewsList.addAll(list);
                mNewsAdapter.updateDataList(mNewsList);
            }
        }
    }

    @Override
    public void getNewsInformationFail(String msg) {
        mRefreshTool.finishRefresh();
    }

    /**
     * A null or empty reply keeps the current ticker content. Otherwise both lists are rebuilt in
     * the same order and the titles are passed to the ticker.
     */
    @Override
    public void getEducationNewsSuccess(List<NewsInformationBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        mEducationNewsList.clear();
        mEducationNewsList.addAll(list);
        mEducationNewsTitleList.clear();
        for (int i = 0; i < mEducationNewsList.size(); i++) {
            mEducationNewsTitleList.add(mEducationNewsList.get(i).getNewstitle());
        }
        mHomeNewsTopTickerView.setDatas(mEducationNewsTitleList);
    }

    @Override
    public void getEducationNewsFail(String msg) {
    }

    /**
     * -1 means no follow request is pending. It is set when a follow button is tapped and cleared
     * after the reply is handled.
     */
    private int mOrgFollowIndex = -1;

    /**
     * Sets the tapped organisation's follow state from the reply, shows a toast to match, and
     * resets the index, so a second reply without a new tap is ignored.
     */
    @Override
    public void focusOrganizationSuccess(Boolean bool) {
        if (mOrgFollowIndex == -1) return;
        mOrgAdapter.getData().get(mOrgFollowIndex).setIsFoucs(bool);
        ToastUtils.showShort(bool ? "已关注" : "取消关注");
        // Passing the same list back through setData is what redraws the follow button that
        // changed.
        mOrgAdapter.setData(mOrgAdapter.getData());
        mOrgFollowIndex = -1;
    }

    @Override
    public void focusOrganizationFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void getOrganizationListSuccess(List<OrganizationInfoBean2> list) {}

    @Override
    public void getOrganizationListSuccess2(List<OrganizationInfoBean> list) {}

    @Override
    public void getOrganizationListFail(String msg) {
    }

    /**
     * A null bean leaves the row as it was. Otherwise the shared list is replaced, the adapter is
     * told, and the row scrolls back to its first card so the new page is seen from the start.
     */
    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean bean) {
        mRefreshTool.finishRefresh();
        if (bean == null) {
            return;
        }
        mEventInfoList.clear();
        mEventInfoList.addAll(bean.getRecords());
        mActivityAdapter.setmList(mEventInfoList);
        mActivityAdapter.notifyDataSetChanged();
        mHomeActivityOrMatchRv.smoothScrollToPosition(0);
    }

    @Override
    public void getTuiJianEventListFail(String msg) {
        mRefreshTool.finishRefresh();
    }

    /**
     * Picks a case from the list size, the same way news does, but a short page is merged instead
     * of replacing the list.
     */
    @Override
    public void getRecCourseSuccess(List<RecCourseInfoBean> list) {
        mRefreshTool.finishRefresh();
        mHomeCourseRefreshIcon.postDelayed(() -> mHomeCourseRefreshIcon.clearAnimation(), 500);
        if (list != null) {
            if (list.size() > 0 && list.size() < COURSE_ITEM_COUNT) {
                // Entries whose last position is below the new list's size are dropped, and the
                // new list is added after them. Example: shown A, B, C, and a reply of X, Y gives
                // A and B removed, so the row shows C, X, Y.
                mTJKC.removeIf(recCourseInfoBean -> mTJKC.lastIndexOf(recCourseInfoBean) < list.size());
                mTJKC.addAll(list);
                mCourseAdapter.setmList(mTJKC);
                mCourseAdapter.notifyDataSetChanged();
                // Setting the counter to 0 means the next refresh tap adds one and asks for page 1
                // again.
                mCoursePageNum = 0;
            } else if (list.size() == COURSE_ITEM_COUNT) {
                mTJKC.clear();
                mTJKC.addAll(list);
                mCourseAdapter.setmList(mTJKC);
                mCourseAdapter.notifyDataSetChanged();
            } else if (mCoursePageNum != 1) {
                mCoursePageNum = 1;
                mPresenter.requestRecCourse(new RequestRecCourseBean(mCoursePageNum, COURSE_ITEM_COUNT, null, null));
            }
        }
    }

    /**
     * Also clears the spin, so a failed refresh does not leave the icon turning.
     */
    @Override
    public void getRecCourseFail(String msg) {
        mRefreshTool.finishRefresh();
        mHomeCourseRefreshIcon.postDelayed(() -> mHomeCourseRefreshIcon.clearAnimation(), 500);
    }

    @Override
    public void onItemClickListener(int pos) {//新闻
        if (pos < mNewsList.size()) {
            NewsInformationBean newsInformationBean = mNewsList.get(pos);
            if (newsInformationBean == null) return;
            int newId = newsInformationBean.getNewsid();
            Bundle b = new Bundle();
            b.putInt("news_id", newId);
            readyGo(NewsInformationDetailActivity.class, b);
        }
    }

    /**
     * The bean at this position must have a non-null course. Its id and video address are passed
     * to ClassDetailActivity2.
     */
    @Override
    public void onKeChengItemClick(int position) {
        int courseId = mTJKC.get(position).getCourse().getId();
        String videoUrl = mTJKC.get(position).getCourse().getVideoUrl();
        Intent intent = new Intent(getActivity(), ClassDetailActivity2.class);
        Bundle b = new Bundle();
        b.putInt("key_school_course_id", courseId);
        b.putString("key_school_course_url", videoUrl);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * The "more" links do not launch anything themselves. They post EventCenter events on the
     * default EventBus for a receiver elsewhere.
     */
    @Override
    public void onClick(View view) {
        EventCenter eventCenter = new EventCenter(500);
        Bundle b = new Bundle();
        switch (view.getId()) {
            // The same EventCenter object is posted twice, first with 501 and then with 5011 for
            // activities or 5012 for matches, so receivers learn the target and also which tab to
            // show.
            case R.id.home_activity_more_tv:
                eventCenter.setEventCode(501);
                EventBus.getDefault().post(eventCenter);
                if (mActivityTypeId == 1) {
                    eventCenter.setEventCode(5011);
                    EventBus.getDefault().post(eventCenter);
                } else {
                    eventCenter.setEventCode(5012);
                    EventBus.getDefault().post(eventCenter);
                }
                break;
            case R.id.home_course_more_area:
                eventCenter.setEventCode(502);
                EventBus.getDefault().post(eventCenter);
                break;
            // Profile and messages need login. A logged-out tap shows the prompt and returns
            // before any launch.
            case R.id.home_header_civ:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDQUser", true);
                readyGo(MyDetailActivity2.class, bundle);
                break;
            case R.id.home_message_parent:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(MyMessageActivity.class);
                break;
            case R.id.home_more_topic_ll:
                readyGo(TopicListActivity.class);
                break;
            case R.id.home_news_more_ll:
                readyGo(NewsInformationActivity.class);
                break;
            case R.id.home_news_top_iv:
                readyGo(EducationNewsActivity.class);
                break;

            case R.id.iv_saoma:
                // Starts the scan screen with request code 520, so its result comes back to this
                // fragment through the standard activity-result callback.
                Intent intent=new Intent(mContext, SaoMaActivity.class);
                startActivityForResult(intent,520);
                break;
            case R.id.linear_home_search_container:
                readyGo(SearchActivity.class);
                break;
        }
    }

    /**
     * Returns true whenever the banner carries the token marker, including when only the login
     * prompt was shown, so the caller stops. It returns false only for banners without the marker.
     */
    private boolean goToSnapGame(HomeBannerBean.RecordsBean bean) {
        String headImg = bean.getHeadImg();
        // the marker in the banner url is replaced by the user's token
        if (headImg.contains("EA8F538C94B6E352418254ED6474A81F")) {
            if (!UserController.isLogin()) {
                showGoLogin();
                return true;
            }
            headImg = headImg.replace("EA8F538C94B6E352418254ED6474A81F", UserController.getCurrentUserInfo().getToken());
            Bundle b = new Bundle();
            b.putString("BUNDLE_KEY_URL", headImg);
            b.putString("BUNDLE_KEY_TITLE", bean.getTitle());
            readyGo(WebActivity.class, b);
            return true;
        }
        return false;
    }

    /**
     * Needs login because the token is put into the address. SnapUrlConstant picks the address by
     * test mode, and String.format fills its single slot with the token.
     */
    private void goToDsjdGame(String title) {
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        String url = String.format(SnapUrlConstant.getUrlDsdt(SnzApplication.getInstance().isTestMode()), UserController.getCurrentUserInfo().getToken());
        Bundle b = new Bundle();
        b.putString("BUNDLE_KEY_URL", url);
        b.putString("BUNDLE_KEY_TITLE", title);
        readyGo(WebActivity.class, b);
    }

    /**
     * Login is checked before the address is built. The current user id is added to a fixed quiz
     * address, and the page opens in WebActivity with a fixed title.
     */
    private void gotoGamePage() {
        Bundle b = new Bundle();
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        b.putString("BUNDLE_KEY_URL", "https://www.quiz-portal.example/topic?userId=" + UserController.getCurrentUserInfo().getUserId());
        b.putString("BUNDLE_KEY_TITLE", "每日闯关");
        readyGo(WebActivity.class, b);
    }

    @Override
    public void bindPlatformAccountSuccess() {

    }

    @Override
    public void bindPlatformAccountFailed(String errorMsg) {

    }

    @Override
    public void liftPlatformAccountSuccess() {

    }

    @Override
    public void liftPlatformAccountFailed(String errorMsg) {

    }

    /**
     * The badge shows activity and system messages added together. Zero hides it, under 99 shows
     * the number, and 99 or more shows "99+". Example: 60 + 40 = 100 shows "99+", and 5 + 3 = 8
     * shows "8".
     */
    @Override
    public void getAppMessageCountAndTimeSuccess(MessageCountAndTimeBean bean) {
        int totalCount = bean.getActivityMessageCount() + bean.getSystemMessageCount();
        if (totalCount == 0) {
            mHomeMessageNum.setVisibility(View.GONE);
        } else {
            mHomeMessageNum.setVisibility(View.VISIBLE);
        }
        if (totalCount < 99) {
            mHomeMessageNum.setText(String.valueOf(totalCount));
        } else {
            mHomeMessageNum.setText("99+");
        }
    }

    @Override
    public void getAppMessageCountAndTimeFail(String msg) {
    }

    @Override
    public void getAppMessageListSuccess(AppMessageListBean bean) {

    }

    @Override
    public void getAppMessageListFail(String msg) {
    }

    @Override
    public void requestCityListSuccess(List<CityBean> beans) {

    }

    @Override
    public void requestCityListFail(String msg) {

    }

    /**
     * The topic section is hidden when the reply is null or empty, and shown again when data
     * returns, so an empty server list removes the section instead of showing a blank row.
     */
    @Override
    public void requestTopicList(List<TopicBean.RecordsBean> list) {
        mRefreshTool.finishRefresh();
        if (list == null || list.isEmpty()) {
            mHomeTopicAreaLl.setVisibility(View.GONE);
            return;
        }
        mHomeTopicAreaLl.setVisibility(View.VISIBLE);
        mTopicAdapter.setDataSource(list);
        mTopicAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestTopicListForSearch(TopicBean bean) {
    }

    /**
     * Failure also hides the topic section, so it never shows stale or empty content.
     */
    @Override
    public void requestTopicListFail(String msg) {
        mRefreshTool.finishRefresh();
        mHomeTopicAreaLl.setVisibility(View.GONE);
    }

    /**
     * Fills mOrgAdapter, the school adapter, and scrolls to the start. An empty reply keeps the
     * current rows.
     */
    @Override
    public void requestHomePageOrgsSuccess(List<HomeOrgBean> list) {
        mRefreshTool.finishRefresh();
        Log.d("HomeOrgs", "requestHomePageOrgsSuccess: " + (list == null ? 0 : list.size()));
        if (list == null || list.isEmpty()) return;
        mOrgAdapter.setData(list);
        mOrgRv.smoothScrollToPosition(0);
    }

    @Override
    public void requestHomePageOrgsFail() {
        mRefreshTool.finishRefresh();
    }

    /**
     * activityType 1 opens the activity detail, and any other value opens the match detail. Both
     * pass the id and the header image address under the same keys.
     */
    @Override
    public void onActivityMatchItemClick(int pos) {
        Bundle b = new Bundle();
        if (mEventInfoList.get(pos).getActivityType() == 1) {
            int activityId = mEventInfoList.get(pos).getId();
            String indexImgUrl = mEventInfoList.get(pos).getHeadUrl();
            b.putInt("key_event_activity_id", activityId);
            b.putString("key_event_index_image_url", indexImgUrl);
            readyGo(ActivityDetailActivity.class, b);
            //活动
        } else {
            //赛事
            int matchId = mEventInfoList.get(pos).getId();
            String indexImgUrl = mEventInfoList.get(pos).getHeadUrl();
            b.putInt("key_event_activity_id", matchId);
            b.putString("key_event_index_image_url", indexImgUrl);
            readyGo(EventDetailActivity.class, b);
        }
    }

    /**
     * The marquee has three states: hidden with no items, a single static row with one, and a
     * flipping MarqueeView with two or more.
     */
    @Override
    public void getMarqueeSuccess(List<MarqueeListBean.LightListBean.MarqueeDetailsBean> list) {
        showMarqueeView(list);
    }

    /**
     * The list must not be null, because its size is read before any check.
     */
    private void showMarqueeView(List<MarqueeListBean.LightListBean.MarqueeDetailsBean> list) {
        int size = list.size();
        if (size == 0) {
            marqueeViewRtv.setVisibility(View.GONE);
        } else if (size == 1) {
            marqueeViewRtv.setVisibility(View.VISIBLE);
            marqueeView.setVisibility(View.GONE);
            marqueeItemView.setVisibility(View.VISIBLE);
            TextView marqueeItemViewTitle = marqueeItemView.findViewById(R.id.item_marquee_tvtitle);
            ImageView marqueeItemViewIv = marqueeItemView.findViewById(R.id.item_marquee_iv);
            MarqueeListBean.LightListBean.MarqueeDetailsBean bean = list.get(0);
            marqueeItemViewTitle.setText(bean.getTitle());
            int type = bean.getDrillType();
            // The live status is compared as the string "1". Only drillType 1 uses it, to pick the
            // live icon over the replay icon.
            boolean isLiving = "1".equals(bean.getLiveStatus());
            switch (type) {
                case 1:
                    marqueeItemViewIv.setImageResource(isLiving ? R.mipmap.ic_marquee_live : R.mipmap.ic_marquee_hf);
                    break;
                case 3:
                    marqueeItemViewIv.setImageResource(R.mipmap.ic_marquee_new);
                    break;
                case 5:
                    marqueeItemViewIv.setImageResource(R.mipmap.ic_marquee_rmss);
                    break;
                default:
                    marqueeItemViewIv.setImageResource(R.mipmap.ic_marquee_jcnr);
                    break;
            }
            // urlType 1 always gets the generic icon, whatever drillType chose above.
            if (bean.getUrlType() == 1) {
                marqueeItemViewIv.setImageResource(R.mipmap.ic_marquee_jcnr);
            }
            marqueeItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    judgeMarquee(bean);
                }
            });
        } else {
            marqueeViewRtv.setVisibility(View.VISIBLE);
            marqueeView.setVisibility(View.VISIBLE);
            marqueeItemView.setVisibility(View.GONE);
            // A new factory is made on every call, so each reload fully replaces the items that
            // were flipping before.
            MarqueeFactory<RelativeLayout, MarqueeListBean.LightListBean.MarqueeDetailsBean> factory = new MarqueeAdapter(getActivity());
            factory.setData(list);
            marqueeView.setOnItemClickListener(new OnItemClickListener<RelativeLayout, MarqueeListBean.LightListBean.MarqueeDetailsBean>() {
                @Override
                public void onItemClickListener(RelativeLayout relativeLayout, MarqueeListBean.LightListBean.MarqueeDetailsBean marqueeDetailsBean, int position) {
                    judgeMarquee(marqueeDetailsBean);
                }
            });
            marqueeView.setMarqueeFactory(factory);
            marqueeView.setInAndOutAnim(R.anim.in_bottom, R.anim.out_top);
            marqueeView.startFlipping();
        }
    }

    /**
     * Uses the same drillType routing and drillValue rules as the banner click handler. For any
     * urlType other than 2, the url is opened with an ACTION_VIEW intent, which hands it to
     * whatever app handles that address.
     */
    private void judgeMarquee(MarqueeListBean.LightListBean.MarqueeDetailsBean marqueeDetailsBean) {
        int urlType = marqueeDetailsBean.getUrlType();
        String drillValue = marqueeDetailsBean.getDrillValue();
        int drillType = marqueeDetailsBean.getDrillType();
        if (urlType == 2) {
            if (drillValue.equals("0") || drillValue.isEmpty()) {
                return;
            }
            if (drillType == 0) {
                return;
            }
            if (drillType == 1) {
                showInvitationDialog(marqueeDetailsBean.getLiveInviteCode(), Integer.parseInt(marqueeDetailsBean.getDrillValue()));
            } else if (drillType == 2) {
                Intent intent = new Intent(mContext, ClassDetailActivity2.class);
                intent.putExtra("key_school_course_id", Integer.parseInt(drillValue));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (drillType == 3) {
                Bundle bundle = new Bundle();
                bundle.putInt("news_id", Integer.parseInt(drillValue));
                Intent aIntent = new Intent();
                aIntent.putExtras(bundle);
                aIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                readyGo(NewsInformationDetailActivity.class, bundle);
            } else if (drillType == 4) {
                Bundle b = new Bundle();
                b.putInt("key_event_activity_id", Integer.parseInt(drillValue));
                readyGo(ActivityDetailActivity.class, b);
            } else if (drillType == 5) {
                Bundle b = new Bundle();
                b.putInt("key_event_activity_id", Integer.parseInt(drillValue));
                readyGo(EventDetailActivity.class, b);
            } else if (drillType == 6) {
                Bundle b = new Bundle();
                b.putInt("OrganizationId", Integer.parseInt(drillValue));
                readyGo(OrgDetailActivity.class, b);
            } else if (drillType == 7) {
                Bundle b = new Bundle();
                b.putString("key_topic_id", drillValue);
                readyGo(TopicActivity.class, b);
            }
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse(marqueeDetailsBean.getUrl());//设置要跳转到浏览器的URL
            intent.setData(contentUrl);
            startActivity(intent);
        }
    }

    /**
     * The reply is only shown as a toast. The marquee keeps whatever it showed before.
     */
    @Override
    public void getMarqueeFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Fills mOrgLearnAdapter, which exists only after the teacher tab has been chosen. This reply
     * is only requested from that tab.
     */
    @Override
    public void getLiveListSuccess(List<LiveListNewBean.LiveListBean.LiveListDetailsBean> list) {
        mRefreshTool.finishRefresh();
        if (list == null || list.isEmpty()) return;
        mOrgLearnAdapter.setData(list);
        mOrgRv.smoothScrollToPosition(0);
    }

    private HomeOrgLearnAdapter mOrgLearnAdapter;
    private LiveListPresenter mLiveListPresenter;

    @Override
    public void getLiveListFailure(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * mQuestionPoolAdapter is created in showQuestionPoolSelect, so this reply fills the popup
     * that method opened.
     */
    @Override
    public void getQuestionPoolListSuccess(List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> list) {
        mQuestionPoolAdapter.setList(list);
    }

    @Override
    public void getQuestionPoolListFailure(String msg) {
        showToast(msg);
    }

    /**
     * An empty group list gets a toast and no picker. Otherwise the picker is built from the
     * groups.
     */
    @Override
    public void getQuestionGroupListSuccess(List<QuestionGroupBean.QuestionGroupListBean.RecordsBean> list) {
        if (list == null || list.size() == 0) {
            ToastUtils.showShort("该题库还没有题目，请稍后再试");
            return;
        }
        selectQuestionGroup(list);
    }

    @Override
    public void getQuestionGroupListFailure(String msg) {
        ToastUtils.showShort(msg);
    }


    public void getMarqueeList() {
        mMarqueePresenter.getMarqueeList();
    }

    /**
     * Shows the cached menu first, so the grid is filled before the network replies. The fresh
     * list then replaces it and updates the cache. Before initView has created menuAdapter, it
     * does nothing.
     */
    public void requestButtonList() {
        if (menuAdapter == null) {
            return;
        }
        String value = ShareProferenceUtil.getObject("HOME_MENUS", String.class);
        if (!TextUtils.isEmpty(value)) {
            List<GetHomeMenuBean> list = new Gson().fromJson(value, new TypeToken<List<GetHomeMenuBean>>() {
            }.getType());
            if (list != null && !list.isEmpty()) {
                setMenuData(list);
            }
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getButtonList(), new RxSubscriber<List<GetHomeMenuBean>>(mContext) {
            @Override
            protected void _onNext(List<GetHomeMenuBean> bean) {
                getButtonListSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                getButtonListFail(message);
            }
        }));
    }

    private List<GetHomeMenuBean> homeMenuBeans;

    /**
     * Saves each icon locally and the list as JSON for the next cached start. An empty or null
     * reply stores "", which the cache check in requestButtonList treats as no cache.
     */
    public void getButtonListSuccess(List<GetHomeMenuBean> list) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                GlideUtils.saveImgToLocal(mContext, list.get(i).getIcon());
            }
            ShareProferenceUtil.setObject("HOME_MENUS", new Gson().toJson(list));
        } else {
            ShareProferenceUtil.setObject("HOME_MENUS", "");
        }
        // The full, untrimmed list is kept here for the "more" screen. It is set only by this
        // method, not from the cached copy.
        homeMenuBeans = list;
        setMenuData(list);
    }

    public void getButtonListFail(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Marquee flipping follows onStart and onStop, while the banner follows onResume and onPause.
     */
    @Override
    public void onStart() {
        super.onStart();
        marqueeView.startFlipping();
    }
    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }
    /**
     * More than eight items are cut to the first seven plus a "更多" entry with id -1. Example: ten
     * items show seven plus "more", eight cells in two rows. Exactly eight are shown as they are.
     */
    private void setMenuData(List<GetHomeMenuBean> data) {
        if (data.size() > 8) {
            List<GetHomeMenuBean> list = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                list.add(data.get(i));
            }
            GetHomeMenuBean bean = new GetHomeMenuBean();
            bean.setId(-1);
            bean.setTitle("更多");
            list.add(bean);
            menuAdapter.setmList(list);
        } else {
            menuAdapter.setmList(data);
        }
    }

    private HomeMenuAdapter menuAdapter;

    /**
     * params is read as an int and defaults to 0 when empty, so a non-empty params value must be a
     * decimal integer. Case 0 opens MenuMoreActivity with homeMenuBeans.
     */
    private void menuClick(int position) {
        int type = menuAdapter.getmList().get(position).getType();
        int value = 0;
        if (!TextUtils.isEmpty(menuAdapter.getmList().get(position).getParams())) {
            value = Integer.parseInt(menuAdapter.getmList().get(position).getParams());
        }
        Bundle bundle = new Bundle();
        switch (type) {
            case 0:
                // Passes the whole list, not the trimmed one, so the "more" screen can show the
                // entries cut by setMenuData.
                bundle.putSerializable("homeMenuBeans", (Serializable) homeMenuBeans);
                readyGo(MenuMoreActivity.class, bundle);
                break;
            case 1:
                //新闻资讯
                bundle.putInt("news_id", value);
                readyGo(NewsInformationDetailActivity.class, bundle);
                break;
            case 2:
                //活动
                bundle.putInt("key_event_activity_id", value);
                readyGo(ActivityDetailActivity.class, bundle);
                break;
            case 3:
                //赛事
                bundle.putInt("key_event_activity_id", value);
                readyGo(EventDetailActivity.class, bundle);
                break;
            case 4:
                //课程
                bundle.putInt("key_school_course_id", value);
                readyGo(ClassDetailActivity2.class, bundle);
                break;
            case 5:
                //链接
                bundle.putString("BUNDLE_KEY_URL", menuAdapter.getmList().get(position).getLink());
                bundle.putString("BUNDLE_KEY_TITLE", menuAdapter.getmList().get(position).getTitle());
                readyGo(WebActivity.class, bundle);
                break;
            case 6:
                //话题详情
                bundle.putString("key_topic_id", String.valueOf(value));
                readyGo(TopicActivity.class, bundle);
                break;
            case 7:
                //新闻资讯列表页面
                bundle.putString("KEY_TITLE", menuAdapter.getmList().get(position).getTitle());
                readyGo(NewsInformationActivity.class, bundle);
                break;
            case 8:
                //精彩话题列表页面
                bundle.putString("KEY_TITLE", menuAdapter.getmList().get(position).getTitle());
                readyGo(TopicListActivity.class, bundle);
                break;
            case 9:
                readyGo(FeaturedCourseActivity.class);
                break;
            case 10:
                // The route is chosen by a substring of the link. A link that matches none of the
                // three does nothing.
                if (menuAdapter.getmList().get(position).getLink().contains("redianzixun")) {
                    //热点资讯
                    readyGo(NewsInformationActivity.class);
                } else if (menuAdapter.getmList().get(position).getLink().contains("jingcaizhuanti")) {
                    //精彩话题
                    readyGo(TopicListActivity.class);
                } else if (menuAdapter.getmList().get(position).getLink().contains("aihaoshangke")) {
                    //爱好
                    readyGo(FeaturedCourseActivity.class);
                }
                break;
            case 11:
                // Opens the question pool picker, which then chains to the question group picker
                // and finally to the quiz web page.
                showQuestionPoolSelect();
                break;
            case 12:
                bundle.putString("KEY_TITLE", menuAdapter.getmList().get(position).getTitle());
                readyGo(InOrganizationActivity.class, bundle);
                break;
            case 13:
                readyGo(LiveListNewActivity.class);
                break;
        }
    }

    private MarqueePresenter mMarqueePresenter;
    private AppMessagePresenter mAppMessagePresenter;
    private NewsPresenter mNewsPresenter;
    private FoundPresenter mPresenter;
    private HomePagePresenter mHomePresenter;
    private OrganizationPagePresenter mOrgPresenter;
    private NewsInformationAdapter mNewsAdapter;
    private LinearLayout mHomeNewsMoreAreaLl;
    private ImageView homeHeaderCiv, homeHeaderBg;
    private CardView cardViewSearch;
    private TopicListAdapter mTopicAdapter;
    private RecyclerView mHomeRecommendTopicRv;
    private TextView mTvKcMore;
    private TextView mHomeActivityMoreTv;
    private RecyclerView mHomeActivityOrMatchRv, mCourseRv;
    private TextView mHomeMessageNum;
    private RelativeLayout mHomeMessageParent;

    private ShaoNianBangPresenter shaoNianBangPresenter;
    private LivePresenter mLivePresenter;
    private MainPresenter mMainPresenter;
    private RecyclerView mHomeNewsRv;
    private LinearLayout mHomeNewsAreaLl, mHomeMoreTopicLl, mHomeActivityAreaLl, mHomeTopicAreaLl,
            mHomeCourseAreaLl, mHomeCourseMoreArea;
    private MarqueeView<RelativeLayout, MarqueeListBean.LightListBean.MarqueeDetailsBean> marqueeView;
    private LinearLayout marqueeViewRtv;
    private View marqueeItemView;

    private QuestionListPresenter mQuestionListPresenter;

    private View questionView, questionGroupView;
    private PopupWindow mQuestionGroupPopupWindow, mQuestionPopupWindow;
    private WheelView wheelView;
    /**
     * Remembers the last picked group index and uses it as the default selection the next time the
     * picker opens.
     */
    private int mGradleListSelectedIndex;
    private List<String> mGradeList = new ArrayList<>();
    private OptionsPickerView<String> mGradeSelectedPv;

    /**
     * Sends the pool request first, then builds the popup and its adapter. The reply fills that
     * adapter in getQuestionPoolListSuccess.
     */
    private void showQuestionPoolSelect() {
        //题库
        mQuestionListPresenter.getQuestionPoolList();

        questionView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_question_pool, null);

        mQuestionPoolAdapter = new QuestionPoolAdapter();
        RecyclerView xrvQuestionPool = questionView.findViewById(R.id.xrv_question_pool);
        xrvQuestionPool.setLayoutManager(new LinearLayoutManager(getActivity()));
        xrvQuestionPool.setAdapter(mQuestionPoolAdapter);
        // Choosing a pool closes this popup and asks for its groups. getQuestionGroupListSuccess
        // then opens the next step.
        mQuestionPoolAdapter.setOnItemClickListener(bean -> {
            mQuestionPopupWindow.dismiss();
            showQuestionGroupSelect(bean.getId());
        });

        // A full-screen, focusable popup with a background drawable, so a tap on the translucent
        // area or the back key closes it.
        mQuestionPopupWindow = new PopupWindow(questionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mQuestionPopupWindow.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
        mQuestionPopupWindow.setFocusable(true);
        mQuestionPopupWindow.setOutsideTouchable(true);
        mQuestionPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.pop_trans_bg)));
        mQuestionPopupWindow.showAtLocation(questionView, Gravity.BOTTOM, 0, 0);
    }

    private void showQuestionGroupSelect(int id) {
        //点击获取题组信息
        mQuestionListPresenter.getQuestionGroupList(id);
    }

    //获取题组信息
    private void selectQuestionGroup(List<QuestionGroupBean.QuestionGroupListBean.RecordsBean> questionGroupList) {
        //隐藏软件盘
        if (KeyboardUtils.isSoftInputVisible(getActivity())) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
        // The picker shows only titles, so mGradeList is rebuilt from the groups in order on each
        // call.
        mGradeList.clear();
        int questionGroupListSize = questionGroupList.size();
        if (questionGroupList == null || questionGroupListSize == 0) {
        } else {
            for (int i = 0; i < questionGroupListSize; i++) {
                mGradeList.add(questionGroupList.get(i).getTitle());
            }
        }
        // options1 indexes into mGradeList, and the first group with the same title is then
        // chosen. Example: two groups both titled "Unit 1" always open the first one's id.
        mGradeSelectedPv = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
            LogUtils.d("选择了" + options1 + " - " + options2);
            String data = mGradeList.get(options1);
            for (int i = 0; i < questionGroupListSize; i++) {
                if (data.equals(questionGroupList.get(i).getTitle())) {
                    mGradleListSelectedIndex = i;
                    goToQuestion(data, questionGroupList.get(i).getId());
                    break;
                }
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(17)
                .setSubmitColor(R.color.black)//确定按钮文字颜色
                .setCancelColor(R.color.black)//取消按钮文字颜色
                .setOutSideCancelable(true)// 点击外部dismiss default true
                .setContentTextSize(18)//设置滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项Item都显示label文字
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(mGradleListSelectedIndex, 0, 0)  //设置默认选中项
                .setOutSideCancelable(false)// 点击外部dismiss default true
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)
                .build();
        mGradeSelectedPv.setPicker(mGradeList);

        mGradeSelectedPv.show();
    }

    /**
     * Needs login. The quiz address from SnapUrlConstant is filled with the token first and the
     * group id second, so its format slots must be in that order.
     */
    @Deprecated
    private void goToQuestion(String title, int id) {
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }

        String url = String.format(SnapUrlConstant.getQuestionUrl(), UserController.getCurrentUserInfo().getToken(), id);
        Bundle b = new Bundle();
        b.putString("BUNDLE_KEY_URL", url);
        b.putString("BUNDLE_KEY_TITLE", title);
        readyGo(WebActivity.class, b);
    }

    /**
     * Sets the whole activity window's alpha, so it dims everything in the window, not only this
     * fragment.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0~1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Fetches the theme for the header and applies it when active is not 0. The host activity must
     * be a MainActivity, because the bean is handed to it through a cast.
     */
    public void requestActive() {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getActive(), new RxSubscriber<GetHomeActiveBean>(mContext) {
            @Override
            protected void _onNext(GetHomeActiveBean bean) {
                // A null bean or an active value of 0 leaves the default header untouched.
                if (bean != null && bean.getActive() != 0) {
                    ((MainActivity) HomePageFragment.this.getActivity()).setActive(bean);
                    if (!TextUtils.isEmpty(bean.getNavIcon())) {
                        GlideUtils.loadNoPlace(HomePageFragment.this.getContext(), bean.getNavIcon(), homeHeaderCiv);
                    }
                    if (!TextUtils.isEmpty(bean.getNavTextColor())) {
                        // Color.parseColor accepts only forms such as "#RRGGBB" or "#AARRGGBB", so
                        // the server's colour strings must use one of them.
                        cardViewSearch.setCardBackgroundColor(Color.parseColor(bean.getNavTextColor()));
                    }
                    // A background image takes priority. The toolbar colour is used only when no
                    // image address is given.
                    if (!TextUtils.isEmpty(bean.getNavBgImg())) {
                        GlideUtils.loadNoPlace(HomePageFragment.this.getContext(), bean.getNavBgImg(), homeHeaderBg);
                    } else if (!TextUtils.isEmpty(bean.getNavBgColor())) {
                        mHomeToolbar.setBackgroundColor(Color.parseColor(bean.getNavBgColor()));
                    }
                }
            }

            @Override
            protected void _onError(String message) {
            }
        }));
    }

    /**
     * These View contract callbacks have empty bodies, so any reply routed to them is dropped
     * without changing the page.
     */
    @Override
    public void getCircleListFail(String msg) {

    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean bean) {

    }

    @Override
    public void getContributeListFail(String msg) {

    }

    @Override
    public void getContributeListSuccess(UserHomeContributeListBean bean) {

    }

    @Override
    public void getCurrentOrgFail(String msg) {

    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean bean) {

    }

    @Override
    public void getEventInfoFail(String msg) {

    }

    @Override
    public void getEventInfoSuccess(List<HotEventInfoBean> list) {

    }

    @Override
    public void getEventListFail(String msg) {

    }

    @Override
    public void getEventListSuccess(EventInfoBean bean) {

    }

    @Override
    public void getExperienceListFail(String msg) {

    }

    @Override
    public void getExperienceListSuccess(ShaoNiaoBangBean bean) {

    }

    @Override
    public void getFocusUserFail(String msg) {

    }

    @Override
    public void getFocusUserSuccess(boolean isFocus) {

    }

    @Override
    public void getHotOrgListFail(String msg) {

    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> list) {

    }

    @Override
    public void getJoinInfoByIdSuccess(JoinUserInfoBean bean) {

    }

    @Override
    public void getMyFocusOrgListFail(String msg) {

    }

    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> list) {

    }

    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> list) {

    }

    @Override
    public void getMyInfo2Fail(String msg) {

    }

    @Override
    public void getMyInfo2Success(UserBean2 bean) {

    }

    @Override
    public void getMyInfoFail(String msg) {

    }

    @Override
    public void getMyInfoSuccess(UserBean bean) {

    }

    @Override
    public void getNewAppVersionFail(String msg) {

    }

    @Override
    public void getNewAppVersionSuccess(VersionDetailBean bean) {

    }

    @Override
    public void getNewsInformationTypeSuccess(List<NewsInformationTypeBean> list) {

    }

    @Override
    public void getOrganizationDetailTagFail(String msg) {

    }

    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> list) {

    }

    @Override
    public void getOrganizationLableListFail(String msg) {

    }

    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> list) {

    }

    @Override
    public void getOrganizationWithContentListFail(String msg) {

    }

    @Override
    public void getOrganizationWithContentListSuccess(LianMengWithContentBean bean) {

    }

    @Override
    public void getPushLearnFail(String msg) {

    }

    @Override
    public void getPushLearnsSuccess(PushLearnInfoBean bean) {

    }

    @Override
    public void getRankingListFail(String msg) {

    }

    @Override
    public void getRankingListSuccess(RankingListBean bean) {

    }

    @Override
    public void getRecommendVideoSuccess(HomeZhiBoGetBean bean) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String msg) {

    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean bean) {

    }

    @Override
    public void helpInfoListFail(String msg) {

    }

    @Override
    public void helpInfoListSuccess(List<HelpBean> list) {

    }

    @Override
    public void initRecommendLive(LiveTvListBean bean) {

    }

    @Override
    public void onChange(LoginInfoBean bean) {

    }

    @Override
    public void readAllMessageFail() {

    }

    @Override
    public void readAllMessageSuccess() {

    }

    @Override
    public void requestRecommendLiveFail(String msg) {

    }

}
