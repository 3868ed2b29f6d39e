/*
 * Builds a course screen with a banner carousel, a horizontal row of course-type tabs and a paged
 * vertical list of courses. initViewsAndEvents wires the views first, then creates the two
 * presenters, which at once request banners, types and the first page of courses for type 0.
 * Replies arrive through the FutureCourseContract.View and BannerPresenterNewCallback methods.
 * These refill the shared lists bannerBeans, tabEntityList and beans and hand them back to their
 * adapters. pageIndex and currentTypeId are shared state: refresh and tab taps reset pageIndex to
 * 1, load-more advances it, and the handlers use pageIndex == 1 to choose between replacing and
 * appending.
 */
package com.pellanor.app.new215.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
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
import com.pellanor.app.new215.activity.AnswerPassagewayNewActivity;
import com.pellanor.app.new215.adapter.BannerAdapter;
import com.pellanor.app.new215.adapter.StudyNewAdapter;
import com.pellanor.app.new215.adapter.TabNewAdapter;
import com.pellanor.app.new215.base.BaseNewFragment;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.pellanor.app.new215.entity.StudyNewEntity;
import com.pellanor.app.new215.entity.tab.StudyTabEntity;
import com.pellanor.app.new215.presenter.BannerPresenter;
import com.pellanor.app.new215.presenter.callback.BannerPresenterNewCallback;
import com.pellanor.app.presenter.request.contract.school.FutureCourseContract;
import com.pellanor.app.presenter.request.presenter.school.FutureCoursePresenter;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.view.activity.mine.MyKeChengActivity;
import com.pellanor.app.view.activity.school.AllCourseActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.to.aboomy.pager2banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class StudyNewFragment extends BaseNewFragment implements View.OnClickListener
        , FutureCourseContract.View, BannerPresenterNewCallback {

    RecyclerView rvTab;
    RecyclerView rvListView;
    private RelativeLayout  rlMyClassroom;

    private TabNewAdapter tabNewAdapter;
    private List<StudyTabEntity> tabEntityList;

    private StudyNewAdapter studyNewAdapter;
    private List<StudyNewEntity> beans;
    //分页请求的页数和每页显示的条数
    private int pageSize = 10;
    /**
     * 1-based page of the current type. getCourseListNewFail decrements it again when a page after
     * the first fails.
     */
    private int pageIndex = 1;
    /**
     * Id of the selected tab. 0 is the "全部" entry that getCourseTypeSuccess puts first, and it is
     * also the type of the very first request.
     */
    private int currentTypeId = 0;
    private FutureCoursePresenter coursePresenter;

    private BannerAdapter bannerAdapter;
    Banner                mBanner;//广告栏
    private List<BannerNewEntity> bannerBeans;

    private BannerAction bannerAction;
    private BannerPresenter bannerPresenter;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // bannerAction must exist before initView, which uses it for the banner indicator and the
        // banner click handler.
        bannerAction = new BannerAction((BaseMvpActivity) getActivity());
        initView();
        // The presenters are created after initView because their replies write into adapters that
        // initView creates.
        initPresenter();
    }

    @Override
    public void setRefreshUI() {
        super.setRefreshUI();
        LogUtils.i("demo setRefreshUI");
        // A refresh reloads all three sources, each starting over from page 1.
        pageIndex = 1;
        //刷新刷新轮播图
        requestBanner();
        //刷新分类
        requestType();
        //请求数据
        requestItem(currentTypeId);
    }

    @Override
    public void setLoadMoreUI() {
        super.setLoadMoreUI();
        LogUtils.i("demo setLoadMoreUI");
        // Advanced before the request; the fail handler steps it back if this page fails.
        pageIndex++;
        //请求数据
        requestItem(currentTypeId);
    }

    private void initView() {
        mBanner = (Banner) getView().findViewById(R.id.banner);
        mBanner.setIndicator(bannerAction.initBannerIndicator());
        // The adapter keeps this same list instance. requestBannerResult clears and refills it,
        // then passes it to setBeans again.
        bannerBeans = new ArrayList<>();
        bannerAdapter = new BannerAdapter();
        mBanner.setAdapter(bannerAdapter);
        bannerAdapter.setBeans(bannerBeans);
        // Banner items are BannerNewEntity objects, because that is what bannerBeans holds.
        bannerAdapter.setItemClick((position, view, o) -> {
            BannerNewEntity bannerBean = (BannerNewEntity) o;
            bannerAction.bannerClick(bannerBean);
        });
        rvTab = (RecyclerView) getView().findViewById(R.id.rv_fragment_study_tab);
        rvListView = (RecyclerView) getView().findViewById(R.id.rv_fragment_study_listView);
        rlMyClassroom = (RelativeLayout) getView().findViewById(R.id.rl_fragment_study_new_my);

        //跳转按钮的响应事件
        getView().findViewById(R.id.rl_fragment_study_new_passageway).setOnClickListener(v -> AnswerPassagewayNewActivity.start(getActivity()));
        getView().findViewById(R.id.rl_fragment_study_more).setOnClickListener(v -> readyGo(AllCourseActivity.class));
        rlMyClassroom.setOnClickListener(v -> {
            // The "my classroom" entry needs a logged-in user. Otherwise showGoLogin is called;
            // when logged in, MyKeChengActivity is opened with isDQUser set to true.
            if (!UserController.isLogin()) {
                showGoLogin();
            } else {
                Bundle mainBundle = new Bundle();
                mainBundle.putBoolean("isDQUser", true);
                readyGo(MyKeChengActivity.class, mainBundle);
            }
        });

        //初始化列表
        initListView();
    }

    private void initListView() {
        LinearLayoutManager tabLayoutManager = new LinearLayoutManager(getContext());
        tabLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTab.setLayoutManager(tabLayoutManager);

        tabNewAdapter = new TabNewAdapter<StudyTabEntity>();
        tabNewAdapter.setItemClick((position, view, o) -> {
            StudyTabEntity studyTabEntity = (StudyTabEntity) o;
            // Choosing a tab switches the type and restarts at page 1, so getCourseListNewSuccess
            // clears the previous type's courses before adding the new ones.
            currentTypeId = studyTabEntity.bean.getId();
            pageIndex = 1;
            requestItem(currentTypeId);
        });
        tabEntityList = new ArrayList<>();
        rvTab.setAdapter(tabNewAdapter);
        tabNewAdapter.setBeans(tabEntityList);

        rvListView.setLayoutManager(new LinearLayoutManager(getContext()));
        studyNewAdapter = new StudyNewAdapter();
        studyNewAdapter.setItemClick((position, view, o) -> {
            StudyNewEntity item = (StudyNewEntity) o;
            // Each list item wraps a CourseListBean, and that course's id is what opens the detail
            // screen.
            jumpClassroom(item.courseListBean.getId());
        });
        rvListView.setAdapter(studyNewAdapter);
        beans = new ArrayList<>();
        studyNewAdapter.setBeans(beans);
    }

    private void jumpClassroom(int id) {
        Bundle homeBundle = new Bundle();
        // The course id is passed as an int under key_school_course_id.
        homeBundle.putInt("key_school_course_id", id);
        readyGo(ClassDetailActivity2.class, homeBundle);
    }

    /**
     * The refresh helpers below hand the adapter the same list it already holds, after its
     * contents have changed. The null check covers calls made before initListView has run.
     */
    private void refreshTabListUI() {
        if (tabNewAdapter != null) {
            tabNewAdapter.setBeans(tabEntityList);
        }
    }

    private void refreshBannerUI() {
        if (bannerAdapter != null) {
            bannerAdapter.setBeans(bannerBeans);
        }
    }

    private void refreshItemListUI() {
        if (studyNewAdapter != null) {
            studyNewAdapter.setBeans(beans);
        }
    }

    private void initPresenter() {
        //课程请求
        coursePresenter = new FutureCoursePresenter(getContext(), this);
        //广告轮播图
        bannerPresenter = new BannerPresenter(getContext()).setResultCallback(this);
        //广告轮播图
        requestBanner();
        //请求课程类型分类
        requestType();
        //请求数据
        requestItem(0);
    }

    private void requestBanner() {
        if (bannerPresenter != null) {
            final int bannerType = 3;
            // Asks for page 1 with up to 20 banners of the fixed banner type.
            PageNumAndSizeBean pageNumAndSizeBean = new PageNumAndSizeBean(1, 20).setBannerType(bannerType);
            bannerPresenter.requestHomeBanner(null, pageNumAndSizeBean);
        }
    }

    private void requestType() {
        if (coursePresenter != null) {
            // A page size of 1000 fetches all course types in one request, so the tabs are never
            // paged.
            coursePresenter.requestCourseTypes(new PageNumAndSizeBean(1, 1000));
        }
    }

    private void requestItem(int typeId) {
        if (coursePresenter != null) {
            // CourseBeanReq carries type, page and size. After choosing tab 5 and loading more
            // twice, it holds (5, 3, 10).
            coursePresenter.getCourseListNew(new CourseBeanReq(typeId, pageIndex, pageSize));
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_study_new;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected RxPresenter registrPresenter() {
        // No base presenter is registered; requests go through coursePresenter and
        // bannerPresenter, created in initPresenter.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bannerAction != null) {
            bannerAction = null;
        }
    }

    @Override
    public void getCourseListNewSuccess(List<CourseListBean> dataList) {
        LogUtils.i("demo getCourseListNewSuccess");
        if (pageIndex == 1) {
            stopRefresh();
        } else {
            stopLoadMore();
        }
        // The list is cleared before the empty check, so an empty page-1 reply, such as a tab with
        // no courses, leaves the list empty instead of showing the previous type.
        if (pageIndex == 1) {
            beans.clear();
        }
        if (dataList == null || dataList.isEmpty()) {
            refreshItemListUI();
            return;
        }
        //开始类型转化
        for (CourseListBean bean : dataList) {
            beans.add(new StudyNewEntity(bean));
        }
        refreshItemListUI();
    }

    @Override
    public void getCourseListNewFail(String msg) {
        if (pageIndex == 1) {
            stopRefresh();
        } else {
            stopLoadMore();
        }
        // Only later pages are rolled back; a failed page 4 leaves pageIndex at 3.
        if (pageIndex > 1) {
            pageIndex--;
        }
        LogUtils.e("在线学习 课程列表数据请求异常：" + msg);
    }

    @Override
    public void getCourseTypeSuccess(CourseTypeBean data) {
        stopRefresh();
        if (data == null) {
            return;
        }
        List<CourseTypeBean.RecordsBean> recordsBeanList = data.getRecords();
        // A null records list keeps the tabs already shown.
        if (recordsBeanList == null) {
            return;
        }
        tabEntityList.clear();
        //首先生成一个“全部”的数据，id写死为0，默认是最前面的
        CourseTypeBean.RecordsBean allRecordsBean = new CourseTypeBean.RecordsBean();
        allRecordsBean.setId(0);
        allRecordsBean.setTitle("全部");
        tabEntityList.add(new StudyTabEntity(allRecordsBean));
        //开始类型转化
        for (CourseTypeBean.RecordsBean bean : recordsBeanList) {
            tabEntityList.add(new StudyTabEntity(bean));
        }
        refreshTabListUI();
    }

    @Override
    public void getCourseTypeFail(String msg) {
        stopRefresh();
        LogUtils.e("在线学习 课程分类获取失败：" + msg);
    }

    @Override
    public void getBannerListSuccess(List<CourseBannerBean> bannerBeans) {

    }

    @Override
    public void getBannerListFail(String msg) {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void requestBannerResult(int code, List<BannerNewEntity> bannerBeans, String msg) {
        stopRefresh();
        // Any non-zero code shows the message and keeps the banners already loaded.
        if (code != 0) {
            showToast(msg);
            return;
        }
        // On page 1 the banners are replaced; otherwise the new ones are appended to the current
        // list.
        if (pageIndex == 1) {
            this.bannerBeans.clear();
        }
        this.bannerBeans.addAll(bannerBeans);
        refreshBannerUI();
    }
}
