/*
 * Builds the online-learning screen: a banner carousel, a horizontal row of course categories and
 * a vertical, paged course list inside a pull-to-refresh layout. Setup creates the views and
 * adapters first, then the presenters, and then fires the banner, category and list requests.
 * Responses come back through the contract callbacks and requestBannerResult; these fill the
 * shared lists and hand them back to their adapters. pageIndex and currentTypeId are shared by tab
 * clicks, pull-to-refresh, load-more and the list callbacks, so every list request is built from
 * their current values.
 */
package com.pellanor.app.new215.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.school.request.CourseBeanReq;
import com.pellanor.app.model.bean.school.response.CourseBannerBean;
import com.pellanor.app.model.bean.school.response.CourseListBean;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.action.BannerAction;
import com.pellanor.app.new215.adapter.BannerAdapter;
import com.pellanor.app.new215.adapter.StudyNewAdapter;
import com.pellanor.app.new215.adapter.TabNewAdapter;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.pellanor.app.new215.entity.StudyNewEntity;
import com.pellanor.app.new215.entity.tab.StudyTabEntity;
import com.pellanor.app.new215.presenter.BannerPresenter;
import com.pellanor.app.new215.presenter.callback.BannerPresenterNewCallback;
import com.pellanor.app.presenter.request.contract.school.FutureCourseContract;
import com.pellanor.app.presenter.request.presenter.school.FutureCoursePresenter;
import com.pellanor.app.view.activity.homepage.SearchActivity;
import com.pellanor.app.view.activity.mine.MyKeChengActivity;
import com.pellanor.app.view.activity.school.AllCourseActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.to.aboomy.pager2banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线学习页面
 */
public class StudyNewActivity extends BaseMvpActivity<FutureCoursePresenter> implements View.OnClickListener, FutureCourseContract.View, BannerPresenterNewCallback, OnRefreshLoadMoreListener {

    /**
     * Courses per page, sent with every list request together with pageIndex.
     */
    private int pageSize = 10;
    /**
     * 1-based page of the course list; while it is 1, the next list response replaces the list
     * instead of appending to it.
     */
    private int pageIndex = 1;
    /**
     * Category used by load-more and refresh; 0 matches both the initial list request and the "全部"
     * tab that getCourseTypeSuccess puts first.
     */
    private int currentTypeId = 0;
    RecyclerView rvTab;
    RecyclerView rvListView;
    private RelativeLayout rlMyClassroom;
    private SmartRefreshLayout mRefreshTool;
    private List<StudyTabEntity> tabEntityList;//Tab的数据
    private TabNewAdapter tabNewAdapter;//Tab的adapter
    private List<StudyNewEntity> beans;//列表数据
    private StudyNewAdapter studyNewAdapter;//列表adapter
    //业务
    private FutureCoursePresenter coursePresenter;
    private BannerPresenter bannerPresenter;
    /**
     * The same list instance is given to bannerAdapter and refilled by requestBannerResult.
     */
    private List<BannerNewEntity> bannerBeans;
    private BannerAdapter bannerAdapter;
    Banner mBanner;
    private BannerAction bannerAction;//协议跳转



    @Override
    protected FutureCoursePresenter registePresenter() {
        return new FutureCoursePresenter(this, this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_study_new;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // 状态栏透明和间距处理
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // bannerAction must exist before initView, which asks it for the banner indicator and
        // routes banner clicks to it; initPresenter runs last, so any response finds the adapters
        // already created.
        bannerAction = new BannerAction(this);
        initView();
        initPresenter();
    }

    private void initView() {
        //头部header 返回
        HeaderView headerView = (HeaderView) findViewById(R.id.header_view);
        headerView.setListener("课堂", v -> finish(), v -> readyGo(SearchActivity.class));

        //Banner
        mBanner = (Banner) findViewById(R.id.banner);
        mBanner.setIndicator(bannerAction.initBannerIndicator());
        bannerBeans = new ArrayList<>();
        bannerAdapter = new BannerAdapter();
        mBanner.setAdapter(bannerAdapter);
        bannerAdapter.setBeans(bannerBeans);
        // The adapter returns its item as a plain object, so it is cast to BannerNewEntity before
        // bannerAction decides where the click leads.
        bannerAdapter.setItemClick((position,view, itemData) -> {
            BannerNewEntity bannerNewEntity = (BannerNewEntity) itemData;
            bannerAction.bannerClick(bannerNewEntity);
        });
        rvTab = (RecyclerView) findViewById(R.id.rv_fragment_study_tab);
        rvListView = (RecyclerView) findViewById(R.id.rv_fragment_study_listView);
        rlMyClassroom = (RelativeLayout) findViewById(R.id.rl_fragment_study_new_my);
        findViewById(R.id.rl_fragment_study_new_passageway).setOnClickListener(view -> {
            AnswerPassagewayNewActivity.start(StudyNewActivity.this);
        });
        findViewById(R.id.rl_fragment_study_more).setOnClickListener(v -> {
            readyGo(AllCourseActivity.class);
        });
        rlMyClassroom.setOnClickListener(view -> {
            // The my-courses entry needs a login; without one the login prompt is shown and
            // nothing is opened.
            if (!UserController.isLogin()) {
                showGoLogin();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDQUser", true);
            readyGo(MyKeChengActivity.class, bundle);
        });
        initListView();
        mRefreshTool = (SmartRefreshLayout) findViewById(R.id.refresh_tool);
        // The refresh layout reports pull-down to onRefresh and pull-up to onLoadMore on this
        // activity.
        mRefreshTool.setOnRefreshLoadMoreListener(this);
    }

    private void initListView() {
        //Tab
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab.setLayoutManager(linearLayoutManager);
        tabNewAdapter = new TabNewAdapter();
        tabNewAdapter.setItemClick((position,view, itemData) -> {
            StudyTabEntity tabEntity = (StudyTabEntity) itemData;
            //点击了 tab
            currentTypeId = tabEntity.bean.getId();
            pageIndex = 1;
            requestItem(currentTypeId);
        });
        tabEntityList = new ArrayList<>();
        rvTab.setAdapter(tabNewAdapter);
        tabNewAdapter.setBeans(tabEntityList);
        //展示课程列表的RecyclerView
        rvListView.setLayoutManager(new LinearLayoutManager(this));
        studyNewAdapter = new StudyNewAdapter();
        studyNewAdapter.setItemClick((position,view, itemData) -> {
            //item 点击事件 - 跳转到课程首页
            StudyNewEntity bean = (StudyNewEntity) itemData;
            // Each row wraps a CourseListBean; its id opens the course detail screen.
            jumpClassroom(bean.courseListBean.getId());
        });
        rvListView.setAdapter(studyNewAdapter);
        // The same list instance goes to the adapter; the list callbacks change it and then call
        // refreshItemListUI.
        beans = new ArrayList<>();
        studyNewAdapter.setBeans(beans);
    }

    /**
     * 课堂跳转
     * @param classId
     */
    private void jumpClassroom(int classId){
        Bundle bundle = new Bundle();
        // The course id is passed to ClassDetailActivity2 under the key key_school_course_id.
        bundle.putInt("key_school_course_id", classId);
        readyGo(ClassDetailActivity2.class,bundle);
    }

    private void refreshTabListUI() {
        // These refresh helpers hand the shared list back to its adapter; the null check skips the
        // update while the adapter has not been created.
        if(tabNewAdapter != null) {
            tabNewAdapter.setBeans(tabEntityList);
        }
    }

    private void refreshBannerUI() {
        if(bannerAdapter != null) {
            bannerAdapter.setBeans(bannerBeans);
        }
    }

    private void refreshItemListUI() {
        if(studyNewAdapter != null) {
            studyNewAdapter.setBeans(beans);
        }
    }

    private void initPresenter() {
        coursePresenter = new FutureCoursePresenter(this, this);
        bannerPresenter = new BannerPresenter(this).setResultCallback(this);
        // The three requests run independently and may finish in any order; each response touches
        // only its own list. The first list request uses category 0 while pageIndex is still 1.
        requestBanner();//请求 Banner
        requestType();//请求 Tab
        requestItem(0);//请求课程列表
    }

    /**
     * 请求 Banner
     */
    private void requestBanner() {
        if(bannerPresenter != null) {
            //3：在线学习
            bannerPresenter.requestHomeBanner(null,new PageNumAndSizeBean(1,20).setBannerType(3));
        }
    }

    /**
     * 请求 Tab
     */
    private void requestType(){
        if(coursePresenter != null){
            // Categories are fetched with fixed values and never paged, so each response replaces
            // the whole tab row.
            coursePresenter.requestCourseTypes(new PageNumAndSizeBean(1,1000));
        }
    }

    /**
     * 请求 item list
     * @param typeId 分类ID
     */
    private void requestItem(int typeId){
        if(coursePresenter != null){
            // pageIndex and pageSize are read at call time, so callers set pageIndex first; for
            // example, after two load-mores in category 5 this sends type 5, page 3, size 10.
            coursePresenter.getCourseListNew(new CourseBeanReq(typeId,pageIndex, pageSize));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bannerAction != null){
            // Drops the reference once the base class has finished its own teardown.
            bannerAction = null;
        }
    }

    @Override
    public void getCourseListNewSuccess(List<CourseListBean> resultBean) {
        LogUtils.i("sunxx getCourseListNewSuccess");
        // Which spinner to stop depends on pageIndex: page 1 comes from startup, a tab click or
        // pull-to-refresh, later pages from load-more.
        if (pageIndex == 1) {
            mRefreshTool.finishRefresh();
        } else {
            mRefreshTool.finishLoadMore();
        }
        // Clearing comes before the empty check, so an empty first page leaves an empty list on
        // screen rather than the previous category's courses.
        if(pageIndex == 1){
            beans.clear();
        }
        // An empty later page leaves the earlier rows untouched, and pageIndex stays advanced.
        if(resultBean == null || resultBean.isEmpty()){
            refreshItemListUI();
            return;
        }
        for (int i=0;i<resultBean.size();i++) {
            StudyNewEntity entity = new StudyNewEntity(resultBean.get(i));
            beans.add(entity);
        }
        refreshItemListUI();
    }

    @Override
    public void getCourseListNewFail(String errorMsg) {
        if (pageIndex == 1) {
            mRefreshTool.finishRefresh();
        } else {
            mRefreshTool.finishLoadMore();
        }
        // The counter steps back so the next pull-up asks for the same page again; for example, a
        // failed page 3 leaves pageIndex at 2 and the next load-more requests 3. Page 1 is never
        // lowered, so the value stays at least 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        LogUtils.e("在线学习 课程列表数据请求异常：" + errorMsg);
    }

    @Override
    public void getCourseTypeSuccess(CourseTypeBean resultBean) {
        mRefreshTool.finishRefresh();
        // A null response or record list returns before clearing, so the current tabs stay on
        // screen.
        if(resultBean == null){ return; }
        List<CourseTypeBean.RecordsBean> lits = resultBean.getRecords();
        if(lits == null){ return; }
        // The tab list is rebuilt from empty with a synthetic entry of id 0 first, so repeated
        // refreshes never duplicate tabs and the first tab matches the default category.
        tabEntityList.clear();
        CourseTypeBean.RecordsBean allBean = new CourseTypeBean.RecordsBean();
        allBean.setId(0);
        allBean.setTitle("全部");
        tabEntityList.add(new StudyTabEntity(allBean));
        for (int i=0;i<lits.size();i++){
            tabEntityList.add(new StudyTabEntity(lits.get(i)));
        }
        refreshTabListUI();
    }

    @Override
    public void getCourseTypeFail(String errorMsg) {
        mRefreshTool.finishRefresh();
        // Both spinners are ended because a category failure can arrive during either gesture.
        mRefreshTool.finishLoadMore();
        LogUtils.e("在线学习 课程分类获取失败：" + errorMsg);
    }

    /**
     * On this screen banner data arrives through requestBannerResult from bannerPresenter; these
     * two contract callbacks do nothing.
     */
    @Override
    public void getBannerListSuccess(List<CourseBannerBean> listBeans) {

    }

    @Override
    public void getBannerListFail(String errorMsg) {

    }

    @Override
    public void requestBannerResult(int resultType, List<BannerNewEntity> beans, String msg) {
        // resultType 0 means success; any other value shows msg and keeps the banners already
        // shown.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (resultType != 0) {
            //请求失败
            showToast(msg);
            return;
        }
        // The banner list is replaced while pageIndex is 1 and appended to otherwise.
        if (pageIndex == 1) {
            bannerBeans.clear();
        }
        bannerBeans.addAll(beans);
        refreshBannerUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        LogUtils.i("sunxx setLoadMoreUI");
        //加载更多数据
        pageIndex++;
        requestItem(currentTypeId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogUtils.i("sunxx setRefreshUI");
        //重新获取数据
        pageIndex = 1;
        //请求数据
        requestBanner();//请求 Banner
        // A refresh reloads all three sources but keeps currentTypeId, so the list restarts at
        // page 1 of the selected category.
        requestType();//请求 Tab
        requestItem(currentTypeId);//请求课程列表
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
}
