/*
 * Shows the combined search results for one query string. upData sends five requests of PAGE_SIZE
 * items each, for courses, events, news, videos and topics, through four presenters. Each response
 * callback refills its list and adapter and updates its section header with the server total. All
 * callbacks share loadCount. loadFinish advances it until five responses have arrived, then shows
 * or hides each section and its "more" row and sets the loading view to success or empty. Item
 * clicks open a detail activity for the clicked item, and the "look" buttons switch the host
 * activity's ViewPager to that category's page.
 */
package com.pellanor.app.view.fragment.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ClassBannerBean;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.HomeZhiBoGetBean;
import com.pellanor.app.model.bean.api.getinfo.HotCourseBean;
import com.pellanor.app.model.bean.api.getinfo.HotEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationTypeBean;
import com.pellanor.app.model.bean.api.getinfo.PushLearnInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.request.HomeZhiBoBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean;
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;
import com.pellanor.app.model.bean.homepage.HomeBannerBean;
import com.pellanor.app.model.bean.homepage.HomeOrgBean;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;
import com.pellanor.app.model.bean.school.response.CourseTypeBean2;
import com.pellanor.app.model.bean.school.response.LiveListBean;
import com.pellanor.app.model.bean.topic.TopicBean;
import com.pellanor.app.presenter.request.contract.FoundContract;
import com.pellanor.app.presenter.request.contract.home.HomePageContract;
import com.pellanor.app.presenter.request.contract.live.HomeZhiBoContract;
import com.pellanor.app.presenter.request.contract.school.CourseBannerContract;
import com.pellanor.app.presenter.request.presenter.FoundPresenter;
import com.pellanor.app.presenter.request.presenter.HomePagePresenter;
import com.pellanor.app.presenter.request.presenter.live.HomeZhiBoPresenter;
import com.pellanor.app.presenter.request.presenter.school.FutureSchoolPresenter;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.adapter.homepage.SearchCourseAdapter;
import com.pellanor.app.view.adapter.homepage.SearchHDAdapter;
import com.pellanor.app.view.adapter.homepage.TopicSearchGroupAdapter;
import com.pellanor.app.view.adapter.homepage.ZhiBoRecyclerAdapter;
import com.pellanor.app.view.adapter.news.SearchNewsInformationAdapter;
import com.pellanor.app.view.adapter.topic.TopicListAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.customview.RecyclerScrollView;

import java.util.ArrayList;
import java.util.List;

import soup.neumorphism.NeumorphCardView;

/**
 * Serves as the view for four presenter contracts and as the click listener for every section
 * adapter, so most methods it must implement stay empty; only the search-result callbacks and
 * click handlers do work.
 */
public class SearchSuccessZongHeFragment extends BaseMvpFragment implements FoundContract.View, CourseBannerContract.View, SearchHDAdapter.OnHuoDongItemClickLinstener, View.OnClickListener, HomeZhiBoContract.View, ZhiBoRecyclerAdapter.OnZhiBoItemClickLinstener, HomePageContract.View, TopicListAdapter.OnTopicItemClickListener, SearchNewsInformationAdapter.OnItemClickListener, OnItemClickListener {
    /**
     * Number of items requested per section. loadFinish shows a section's "more" row only when the
     * server total is above it: a total of 7 shows the row, a total of 3 hides it.
     */
    public final static int PAGE_SIZE = 3;
    private static final String TAG = SearchSuccessZongHeFragment.class.getSimpleName();
    private FoundPresenter hdzxPresenter;
    private FutureSchoolPresenter schoolPresenter;
    private HomePagePresenter homePagePresenter;

    /**
     * Backing lists for the result sections. Each success callback clears and refills its list,
     * and loadFinish treats all five lists being empty as an empty search.
     */
    private List<EventInfoBean.RecordsBean> hdList = new ArrayList<>();
    private List<RecCourseInfoBean> kcList = new ArrayList<>();

    private List<NewsInformationBean> zxList = new ArrayList<>();
    private List<HomeZhiBoGetBean.RecordsBean> spList = new ArrayList<>();
    private List<TopicBean.RecordsBean> topicList = new ArrayList<>();

    private RecyclerView xrv_zhzx;
    private SearchHDAdapter hdAdapgter;
    private SearchCourseAdapter mCourseAdapter;
    private SearchNewsInformationAdapter zxAdapgter;
    private ZhiBoRecyclerAdapter spAdapgter;
    private TopicSearchGroupAdapter topicAdapter;
    private TextView tv_hd_zs;
    private TextView tv_kc_zs;
    private TextView tv_zx_zs;
    private TextView tv_sp_zs;

    private TextView tv_topic_count;

    private RecyclerScrollView rsv;
    private String searchCont;
    /**
     * Set back to 1 by every upData call; the news request is the only one that reads it.
     */
    private int pageNum = 1;
    private LoadingStateView mLoadingStateView;
    private ViewPager viewPager;
    private LinearLayout mZhActivityMoreLl;
    private LinearLayout mZhCourseMoreLl;
    private LinearLayout mZhVideoMoreLl;
    private LinearLayout mZhNewsMoreLl;
    private LinearLayout mZhTopicMoreLl;
    /**
     * Server totals for each section, used for the header text and the "more" rows. Each is
     * assigned only when a response has records, so an empty response leaves the previous value in
     * place.
     */
    private int mActivityNum;
    private int mCourseNum;
    private int mVideoNum;
    private int mNewsNum;
    private int mTopicNum;
    private NeumorphCardView mActivityContainer;
    private NeumorphCardView mCourseContainer;
    private NeumorphCardView mNewContainer;
    private NeumorphCardView mVideoContainer;
    private NeumorphCardView mTopicContainer;
    /**
     * Counts the responses, success or failure, received in the current search round; loadFinish
     * sets it back to 0 after the fifth.
     */
    private int loadCount;
    private HomeZhiBoPresenter zhiBoPresenter;

    // Sections are refreshed once all five search requests have returned.
    private void loadFinish() {
        // Every success callback and every failure callback shown here calls this once, so a
        // failed request still counts toward completing the round.
        loadCount++;
        if (loadCount == 5) {
            // Each section is judged by its adapter's item count. A section with items is shown,
            // and its "more" row appears only when the stored total exceeds PAGE_SIZE.
            if (zxAdapgter.getItemCount() == 0) {
                mNewContainer.setVisibility(View.GONE);
            } else {
                mNewContainer.setVisibility(View.VISIBLE);
                mZhNewsMoreLl.setVisibility(mNewsNum > PAGE_SIZE ? View.VISIBLE : View.GONE);

            }
            if (hdAdapgter.getItemCount() == 0) {
                mActivityContainer.setVisibility(View.GONE);
            } else {
                mActivityContainer.setVisibility(View.VISIBLE);
                mZhActivityMoreLl.setVisibility(mActivityNum > PAGE_SIZE ? View.VISIBLE : View.GONE);
            }
            if (mCourseAdapter.getItemCount() == 0) {
                mCourseContainer.setVisibility(View.GONE);
            } else {
                mCourseContainer.setVisibility(View.VISIBLE);
                mZhCourseMoreLl.setVisibility(mCourseNum > PAGE_SIZE ? View.VISIBLE : View.GONE);
            }
            if (spAdapgter.getItemCount() == 0) {
                mVideoContainer.setVisibility(View.GONE);
            } else {
                mVideoContainer.setVisibility(View.VISIBLE);
                mZhVideoMoreLl.setVisibility(mVideoNum > PAGE_SIZE ? View.VISIBLE : View.GONE);
            }
            if (topicAdapter.getItemCount() == 0) {
                mTopicContainer.setVisibility(View.GONE);
            } else {
                mTopicContainer.setVisibility(View.VISIBLE);
                mZhTopicMoreLl.setVisibility(mTopicNum > PAGE_SIZE ? View.VISIBLE : View.GONE);
            }
            LogUtils.d(topicList.size());
            // The page-wide empty state needs all five lists to be empty; a single non-empty
            // section is enough for STATE_SUCCESS.
            if (hdList.isEmpty() && kcList.isEmpty() && zxList.isEmpty() && spList.isEmpty() && topicList.isEmpty()) {
                mLoadingStateView.setState(LoadingStateView.STATE_EMPTY_RESULT);
            } else {
                mLoadingStateView.setState(LoadingStateView.STATE_SUCCESS);
            }
            // Starting again from zero lets the next upData round count its own five responses.
            loadCount = 0;

        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_success_zonghe;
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // No EventBus binding, so onEventComming never has work to do.
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The first query is read from the "searchCont" argument and passed to upData at the end
        // of this method.
        searchCont = getArguments().getString("searchCont");
        mLoadingStateView = getView().findViewById(R.id.search_success_loading_view);
        // The loading view switches the scroll view rsv between the loading, empty-result and
        // content states.
        mLoadingStateView.setTargetView(getView().findViewById(R.id.rsv));
        mActivityContainer = getView().findViewById(R.id.zh_activity_container);
        mCourseContainer = getView().findViewById(R.id.zh_course_container);
        mNewContainer = getView().findViewById(R.id.zh_news_container);
        mVideoContainer = getView().findViewById(R.id.zh_video_container);
        mTopicContainer = getView().findViewById(R.id.zh_topic_container);

        mZhTopicMoreLl = getView().findViewById(R.id.zh_topic_more_ll);
        mZhVideoMoreLl = getView().findViewById(R.id.zh_video_more_ll);
        mZhNewsMoreLl = getView().findViewById(R.id.zh_news_more_ll);
        mZhActivityMoreLl = getView().findViewById(R.id.zh_activity_more_ll);
        mZhCourseMoreLl = getView().findViewById(R.id.zh_course_more_ll);
        mLoadingStateView.setEmptyImg(R.drawable.empty_message);
        mLoadingStateView.setEmptyText(R.string.empty_search_result_all);

        // Each result section pairs a RecyclerView with its adapter, and the fragment registers
        // itself as that adapter's click listener.
        RecyclerView rv_hd = getView().findViewById(R.id.rv_hd);
        hdAdapgter = new SearchHDAdapter(mContext);
        hdAdapgter.setSmallImg(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_hd.setAdapter(hdAdapgter);
        rv_hd.setLayoutManager(linearLayoutManager);
        hdAdapgter.setmOnHuoDongItemClickLinstener(this);

        RecyclerView rvCourse = getView().findViewById(R.id.rv_kc);
        mCourseAdapter = new SearchCourseAdapter(requireContext());
        mCourseAdapter.setSmallImg(true);
        // The course adapter receives kcList once, here. getCourseListSuccess then refills kcList
        // in place and only calls notifyDataSetChanged, whereas the event and video adapters are
        // handed their list again on each response.
        mCourseAdapter.setList(kcList);
        mCourseAdapter.setmOnItemClickListener(this);
        rvCourse.setAdapter(mCourseAdapter);
        rvCourse.setLayoutManager(new LinearLayoutManager(requireContext()));

        xrv_zhzx = getView().findViewById(R.id.xrv_zhzx);
        zxAdapgter = new SearchNewsInformationAdapter(mContext, zxList);
        zxAdapgter.showTopTip(false);
        LinearLayoutManager zxLayoutManager = new LinearLayoutManager(mContext);
        xrv_zhzx.setAdapter(zxAdapgter);
        xrv_zhzx.setLayoutManager(zxLayoutManager);
        zxAdapgter.setListener(this);

        RecyclerView rv_sp = getView().findViewById(R.id.rv_sp);
        spAdapgter = new ZhiBoRecyclerAdapter(mContext, spList);
        LinearLayoutManager spLayoutManager = new LinearLayoutManager(mContext);
        rv_sp.setLayoutManager(spLayoutManager);
        rv_sp.setAdapter(spAdapgter);
        spAdapgter.setmOnZhiBoItemClickLinstener(this);
        // The lists are made non-focusable so that a list taking focus does not scroll the
        // enclosing scroll view; the news list also has nested scrolling turned off.
        xrv_zhzx.setFocusable(false);
        rv_hd.setFocusable(false);
        rvCourse.setFocusable(false);
        xrv_zhzx.setNestedScrollingEnabled(false);
        // The topic adapter is constructed with the fragment itself rather than a context, and it
        // gets a search-specific item decoration.
        topicAdapter = new TopicSearchGroupAdapter(this);
        RecyclerView rvTopic = getView().findViewById(R.id.rv_topic);
        rvTopic.setLayoutManager(new LinearLayoutManager(mContext));
        rvTopic.addItemDecoration(new TopicSearchGroupAdapter.InSearchItemDecoration());
        rvTopic.setAdapter(topicAdapter);


        tv_hd_zs = getView().findViewById(R.id.tv_hd_zs);
        tv_kc_zs = getView().findViewById(R.id.tv_kc_zs);
        tv_zx_zs = getView().findViewById(R.id.tv_zx_zs);
        tv_sp_zs = getView().findViewById(R.id.tv_sp_zs);

        tv_topic_count = getView().findViewById(R.id.tv_topic_count);

        rsv = getView().findViewById(R.id.rsv);
        // New results always start at the top of the page.
        rsv.scrollTo(0, 0);

        TextView tv_lookhd = getView().findViewById(R.id.tv_lookhd);
        TextView tv_lookkc = getView().findViewById(R.id.tv_lookkc);
        TextView tv_lookzx = getView().findViewById(R.id.tv_lookzx);
        TextView tv_looksp = getView().findViewById(R.id.tv_looksp);
        TextView tv_look_topic = getView().findViewById(R.id.tv_look_topic);

        tv_lookhd.setOnClickListener(this);
        tv_lookkc.setOnClickListener(this);
        tv_lookzx.setOnClickListener(this);
        tv_looksp.setOnClickListener(this);
        tv_look_topic.setOnClickListener(this);

        // The ViewPager is looked up in the host activity, not in this fragment's view. onClick
        // changes its page, so the host layout must contain R.id.view_pager.
        viewPager = getActivity().findViewById(R.id.view_pager);

        // Starts the first search round. This needs the presenters that registrPresenter stores
        // and the views bound above.
        upData(searchCont);
    }

    @Override
    protected BasePresenter registrPresenter() {
        // upData uses all four presenters through these fields. The fragment returns null as its
        // base presenter.
        hdzxPresenter = new FoundPresenter(mContext, this);
        schoolPresenter = new FutureSchoolPresenter(mContext, this);
        zhiBoPresenter = new HomeZhiBoPresenter(mContext, this);
        homePagePresenter = new HomePagePresenter(mContext, this);
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Starts a new search round for con. It shows the loading state, scrolls to the top and sends
     * the five section requests; each request's callback later calls loadFinish once.
     */
    public void upData(String con) {
        this.searchCont = con;
        // The null check lets this run even if the loading view has not been bound yet.
        if (mLoadingStateView != null) {
            mLoadingStateView.setState(LoadingStateView.STATE_LOADING);
        }
        pageNum = 1;
        rsv = getView().findViewById(R.id.rsv);
        rsv.scrollTo(0, 0);
        RequestRecCourseBean requestRecCourseBean = new RequestRecCourseBean();
        // Courses: page 1 whose title matches the query, sorted with order 0 and with no type
        // filter.
        requestRecCourseBean.setPagenum(1);
        // Every section asks for PAGE_SIZE items, which the "more" checks rely on.
        requestRecCourseBean.setPagesize(PAGE_SIZE);
        requestRecCourseBean.setOrder(0);
        requestRecCourseBean.setTitle(searchCont);
        requestRecCourseBean.setTypeid(null);
        schoolPresenter.requestCourseList(requestRecCourseBean);


        // Events, news and videos each ask for the first page of PAGE_SIZE items matching the
        // query; the remaining constructor arguments are passed as 0 or null.
        RequestEventInfoBean requestEventInfoBean = new RequestEventInfoBean(1, PAGE_SIZE, 0, searchCont, null, null);
        hdzxPresenter.requestEventList(requestEventInfoBean);


        RequestNewsInformationBean requestNewsInformationBean = new RequestNewsInformationBean(pageNum, PAGE_SIZE, null, searchCont, null);
        hdzxPresenter.getNewsInformation(requestNewsInformationBean);

        HomeZhiBoBean homeZhiBoBean = new HomeZhiBoBean(1, PAGE_SIZE, 0, searchCont);
        zhiBoPresenter.getRecommendVideo(homeZhiBoBean);

        // Topics are requested straight from the presenter, with page 1 and PAGE_SIZE as plain
        // arguments.
        homePagePresenter.requestTopicListForSearch(1, PAGE_SIZE, searchCont);
    }


    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> data) {
        if (data != null && !data.isEmpty()) {
            // The news total comes from the first item's news count, not from the list length.
            // Three items carrying a count of 12 show 12 in the header and, since 12 is above 3,
            // enable the "more" row.
            mNewsNum = data.get(0).getNewsCount();
            tv_zx_zs.setText("热点资讯(" + mNewsNum + ")");
            zxList.clear();
            zxList.addAll(data);
            // The adapter gets the current query together with the refreshed list.
            zxAdapgter.setConst(searchCont);
            zxAdapgter.updateDataList(zxList);
            // Both the page and the news list scroll back to the top after the refill.
            rsv.scrollTo(0, 0);

            xrv_zhzx.scrollToPosition(0);
        } else {

            // A null or empty response clears the list and adapter, so loadFinish hides the news
            // section.
            zxList.clear();
            zxAdapgter.updateDataList(zxList);

        }
        loadFinish();
    }

    @Override
    public void getNewsInformationFail(String message) {
        loadFinish();
        // Hiding after loadFinish keeps the section hidden even if loadFinish, in finishing the
        // round, has just shown it because the adapter still held earlier items.
        mNewContainer.setVisibility(View.GONE);
        Log.e(TAG, "getNewsInformationFail: " + message);
    }

    @Override
    public void getEventListSuccess(EventInfoBean data) {
        if (data != null && !data.getRecords().isEmpty()) {
            // The header shows the response's total while only the first page of records is
            // listed, so a total of 9 with 3 records shows 9 and enables the "more" row.
            mActivityNum = data.getTotal();
            tv_hd_zs.setText("相关活动(" + mActivityNum + ")");
            List<EventInfoBean.RecordsBean> records = data.getRecords();

            hdList.clear();
            hdList.addAll(records);
            // On success the adapter is handed hdList and the query, then redrawn.
            hdAdapgter.setmList(hdList);
            hdAdapgter.setConst(searchCont);
            hdAdapgter.notifyDataSetChanged();
        } else {
            hdList.clear();
            // An empty response only clears hdList and redraws; the adapter keeps the list it was
            // last given.
            hdAdapgter.notifyDataSetChanged();

        }
        loadFinish();
    }

    @Override
    public void getEventListFail(String message) {
        loadFinish();
        // As with news, hiding after loadFinish overrides any visibility that loadFinish just set.
        mActivityContainer.setVisibility(View.GONE);
        Log.e(TAG, "getEventListFail: " + message);
    }

    @Override
    public void getEventInfoSuccess(List<HotEventInfoBean> data) {

    }

    @Override
    public void getEventInfoFail(String message) {

    }

    @Override
    public void getRecCourseSuccess(List<RecCourseInfoBean> list) {

    }

    @Override
    public void getRecCourseFail(String message) {

    }

    @Override
    public void getCourseListSuccess(List<RecCourseInfoBean> data) {
        if (data != null && !data.isEmpty()) {
            // The course total is read from the first record's total field, not from the size of
            // the list.
            mCourseNum = data.get(0).getTotal();
            tv_kc_zs.setText("相关课程(" + mCourseNum + ")");
            kcList.clear();
            kcList.addAll(data);
            mCourseAdapter.setConst(searchCont);
            mCourseAdapter.notifyDataSetChanged();
        } else {

            // An empty or null result clears kcList, which is the list the adapter was given, so
            // the redraw leaves the course section empty.
            kcList.clear();
            mCourseAdapter.notifyDataSetChanged();

        }
        loadFinish();
    }

    @Override
    public void getCourseListFail(String message) {
        loadFinish();
        // Hidden after loadFinish so that a completed round cannot leave the course section
        // showing.
        mCourseContainer.setVisibility(View.GONE);
        Log.e(TAG, "getCourseListFail: " + message);
    }

    @Override
    public void getCourseTypeSuccess(CourseTypeBean data) {

    }

    @Override
    public void getCourseTypeFail(String message) {

    }

    @Override
    public void getCourseTypesSuccess(List<CourseTypeBean2> data) {

    }

    @Override
    public void getCourseTypesFail(String message) {

    }

    @Override
    public void getCourseBannerSuccess(ClassBannerBean data) {

    }

    @Override
    public void getCourseBannerFail(String message) {

    }

    @Override
    public void getHotCourseListSuccess(HotCourseBean data) {

    }

    @Override
    public void getHotCourseListFail(String message) {

    }

    @Override
    public void getHotLiveSuccess(List<LiveListBean.RecordsBean> data) {

    }

    @Override
    public void getHotLiveFail(String message) {

    }

    @Override
    public void onHuoDongItemClick(int position) {
        Bundle bundle = new Bundle();

        int id = hdList.get(position).getId();
        int type = hdList.get(position).getActivityType();
        String imgUrl = hdList.get(position).getHeadUrl();

        bundle.putInt("key_event_activity_id", id);
        bundle.putString("key_event_index_image_url", imgUrl);
        if (type == 2) {
            readyGo(EventDetailActivity.class, bundle);
        } else {
            readyGo(ActivityDetailActivity.class, bundle);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_lookhd:
                viewPager.setCurrentItem(4);
                break;
            case R.id.tv_lookkc:
                viewPager.setCurrentItem(5);
                break;
            case R.id.tv_lookzx:
                viewPager.setCurrentItem(3);
                break;
            case R.id.tv_looksp:
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_look_topic:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void getHomeBannerSuccess(HomeBannerBean data) {

    }

    @Override
    public void getHomeBannerFail(String message) {

    }

    @Override
    public void getPushLearnsSuccess(PushLearnInfoBean data) {

    }

    @Override
    public void getPushLearnFail(String message) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean data) {

    }

    @Override
    public void getTuiJianEventListFail(String message) {

    }

    @Override
    public void getNewsInformationTypeSuccess(List<NewsInformationTypeBean> data) {

    }

    @Override
    public void getRecommendVideoSuccess(HomeZhiBoGetBean data) {
        // Unlike the other sections, the adapter is given the list and query and redrawn after
        // both branches, so an empty response also empties the video section.
        if (data != null && !data.getRecords().isEmpty()) {
            mVideoNum = data.getTotal();
            tv_sp_zs.setText("相关视频(" + mVideoNum + ")");
            List<HomeZhiBoGetBean.RecordsBean> records = data.getRecords();
            spList.clear();
            spList.addAll(records);

        } else {
            spList.clear();
        }
        spAdapgter.setmList(spList);
        spAdapgter.setConst(searchCont);
        spAdapgter.notifyDataSetChanged();
        loadFinish();
    }

    @Override
    public void onZhiBoItemClick(int position) {
        // Clicking a video opens the news detail screen, passing the video record's id under
        // "news_id".
        int id = spList.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", id);
        readyGo(NewsInformationDetailActivity.class, bundle);
    }

    @Override
    public void onItemClickListener(int position) {
        // The position is checked against zxList and null items are skipped before the news id is
        // read, so a click outside the current list does nothing.
        if (position < zxList.size()) {
            NewsInformationBean item = zxList.get(position);
            if (item != null) {
                int newsid = item.getNewsid();
                Bundle bundle = new Bundle();
                bundle.putInt("news_id", newsid);
                readyGo(NewsInformationDetailActivity.class, bundle);
            }
        }
    }

    @Override
    public void requestHomePageOrgsSuccess(List<HomeOrgBean> orgBeans) {

    }

    @Override
    public void requestHomePageOrgsFail() {

    }

    @Override
    public void requestTopicList(List<TopicBean.RecordsBean> recordsBeans) {

    }

    @Override
    public void requestTopicListForSearch(TopicBean topicBean) {
        // The record count is logged only when the bean and its records are present.
        LogUtils.d(topicBean != null && topicBean.getRecords() != null ? topicBean.getRecords().size() : 0);
        // loadFinish is called on both paths so this round can reach its count of 5.
        if (topicBean != null && topicBean.getRecords() != null) {
            // The topic total drives the header count and the "more" row check, while the adapter
            // receives topicList and the query.
            mTopicNum = topicBean.getTotal();
            tv_topic_count.setText("相关专题(" + mTopicNum + ")");
            topicList.clear();
            topicList.addAll(topicBean.getRecords());
            topicAdapter.setDataSource(topicList);
            topicAdapter.setConst(searchCont);
        } else {
            topicList.clear();
            topicAdapter.setDataSource(topicList);
        }
        loadFinish();
    }

    @Override
    public void requestTopicListFail(String errorMsg) {
        // Hiding after loadFinish overrides any visibility it may set; unlike the other failure
        // callbacks, no message is logged here.
        loadFinish();
        mTopicContainer.setVisibility(View.GONE);
    }

    @Override
    public void onTopicItemClick(TopicBean.RecordsBean item) {
        Bundle bundle = new Bundle();
        // Both the id and the title are passed to TopicActivity as strings.
        bundle.putString("key_topic_id", String.valueOf(item.getId()));
        bundle.putString("key_topic_title", String.valueOf(item.getTitle()));
        readyGo(TopicActivity.class, bundle);


    }

    @Override
    public void onItemClick(View view, int position) {
        // Course clicks open ClassDetailActivity2 with the nested course's id and video URL, both
        // read from kcList at the clicked position.
        int courserid = kcList.get(position).getCourse().getId();
        String videourl = kcList.get(position).getCourse().getVideoUrl();
        Intent intent = new Intent(getActivity(), ClassDetailActivity2.class);
        intent.putExtra("key_school_course_id", courserid);
        intent.putExtra("key_school_course_url", videourl);
        startActivity(intent);
    }
}
