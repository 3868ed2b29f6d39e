/*
 * Shows the course tab: a horizontal row of course types above a two-column grid of courses, with
 * pull-to-refresh and paged load-more. Setup binds the views and then asks the presenter for
 * types. A successful type reply picks the first type when none is chosen and calls requestData,
 * whose list reply fills, extends or empties the grid. Picking a type resets paging, swaps in a
 * fresh presenter, and either shows the first page cached in mCourseSa or requests it. mPageNum,
 * mTypeId and other are shared by the refresh, load-more and selection paths, and they decide
 * which list and page the next requestData asks for.
 */
package com.pellanor.app.view.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.bean.api.getinfo.ClassBannerBean;
import com.pellanor.app.model.bean.api.getinfo.HotCourseBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;
import com.pellanor.app.model.bean.school.response.CourseTypeBean2;
import com.pellanor.app.model.bean.school.response.LiveListBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.school.CourseBannerContract;
import com.pellanor.app.presenter.request.presenter.school.FutureSchoolPresenter;
import com.pellanor.app.view.activity.homepage.SearchActivity;
import com.pellanor.app.view.activity.mine.MyKeChengActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.school.FeaturedCourseActivity;
import com.pellanor.app.view.adapter.school.CourseTypeAdapter;
import com.pellanor.app.view.adapter.school.MainCourseListAdapter;
import com.pellanor.app.view.adapter.school.RecCourseAdapter;
import com.pellanor.app.view.widgets.customview.IconCenterEditText;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:课程页面
 */
public class CourseFragment extends BaseMvpFragment<FutureSchoolPresenter> implements CourseBannerContract.View, View.OnClickListener, IconCenterEditText.OnSearchClickListener, RecCourseAdapter.OnRecClickListener, MainCourseListAdapter.OnCourseItemClickListener, CourseTypeAdapter.OnCourseTypeSelectedListener {

    private SmartRefreshLayout mRefreshTool;
    private ImageView mIvIntoMyCourse;
    private TextView mTvIntoMyCourse;
    private RelativeLayout mCourseSearchBar;

    private RoundRectImageView mCourseTopicImage;
    private RecyclerView mCourseTabRv;
    private RecyclerView mCourseContentRv;

    private CourseTypeAdapter mCourseTypeAdapter;
    private MainCourseListAdapter mMainCourseListAdapter;
    // cached first page of courses per type id
    private SparseArray<List<RecCourseInfoBean>> mCourseSa=new SparseArray<>();
    /**
     * Sent as the top value only while other is set; nothing here changes it from 3.
     */
    private int mLabelCount = 3;
    private List<TextView> mTabList = new ArrayList<>();
    private boolean mCanLoadMore;
    /**
     * mPageNum is the 1-based page the next requestData asks for.
     */
    private int mPageNum = 1,mOrderType=0;
    private int mTypeId=0;
    /**
     * True while a negative type id is selected, which switches requestData to the other-course
     * request.
     */
    private boolean other;
    /**
     * Rebuilt on every requestData call, so no page or type value carries over from an earlier
     * request.
     */
    private RequestRecCourseBean mRequestBean;
    private LoadingStateView mLoadingView;

    @Override
    protected FutureSchoolPresenter registrPresenter() {
        return new FutureSchoolPresenter(mContext, this);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Views and adapters must exist before the type request, because its callbacks fill the
        // tab adapter and end the refresh.
        findViewAndEvent();
        // Asks for up to 100 types in one page; the course list is only requested later, from
        // getCourseTypeSuccess.
        mPresenter.requestCourseType(new PageNumAndSizeBean(1, 100));
    }

    /**
     * Requests page mPageNum with 10 courses per page; for example, the second load-more after a
     * fresh type asks for pagenum 3, pagesize 10.
     */
    private void requestData() {
        mRequestBean = new RequestRecCourseBean();
        mRequestBean.setPagenum(mPageNum);
        mRequestBean.setPagesize(10);
        // The other branch sends top and no type id, while the normal branch sends mTypeId.
        if (other) {
            mRequestBean.setTop(mLabelCount);
            mPresenter.requestOtherCourseList(mRequestBean);
        } else {
            mRequestBean.setTypeid(mTypeId);
            mPresenter.requestCourseList(mRequestBean);
        }
    }

    private void findViewAndEvent() {
        mRefreshTool = getView().findViewById(R.id.course_refresh_tool);
        mIvIntoMyCourse = getView().findViewById(R.id.iv_into_my_course);
        mTvIntoMyCourse = getView().findViewById(R.id.tv_into_my_course);
        mCourseSearchBar = getView().findViewById(R.id.course_search_bar);
        mCourseTopicImage = getView().findViewById(R.id.course_topic_image);
        mCourseTabRv = getView().findViewById(R.id.course_tab_parent);
        mCourseContentRv = getView().findViewById(R.id.course_content_rv);
        mLoadingView = getView().findViewById(R.id.loading_view);
        // Ties the loading view to the content list, so empty, failed and loading states cover the
        // grid.
        mLoadingView.setTargetView(mCourseContentRv);

        mIvIntoMyCourse.setOnClickListener(this);
        mTvIntoMyCourse.setOnClickListener(this);
        mCourseTopicImage.setOnClickListener(this);
        mCourseSearchBar.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        mCourseTypeAdapter = new CourseTypeAdapter();
        mCourseTabRv.setLayoutManager(linearLayoutManager);
        mCourseTabRv.setAdapter(mCourseTypeAdapter);
        mCourseTypeAdapter.setOnCourseTypeSelectedListener(this);

        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh returns to the first page and reloads the types, which chains into
                // requestData and keeps the current mTypeId because it is no longer 0.
                mPageNum = 1;
                mPresenter.requestCourseType(new PageNumAndSizeBean(1, 100));
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is bumped before the request and getCourseListFail steps it back, so a
                // failed page 2 leaves mPageNum at 1 and the next load-more retries page 2.
                mPageNum++;
                requestData();
            }
        });

        mMainCourseListAdapter = new MainCourseListAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mMainCourseListAdapter.setOnCourseItemClickListener(this);
        mCourseContentRv.setLayoutManager(gridLayoutManager);
        mCourseContentRv.setAdapter(mMainCourseListAdapter);
        mCourseContentRv.addItemDecoration(new MainCourseListAdapter.SpacesItemDecoration());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.course_search_bar:
                readyGo(SearchActivity.class);
                break;
            case R.id.iv_into_my_course:
            case R.id.tv_into_my_course:
                // Opening the user's own courses requires a login; otherwise the login prompt is
                // shown and no screen opens.
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDQUser", true);
                readyGo(MyKeChengActivity.class, bundle);
                break;
            case R.id.course_topic_image:
                readyGo(FeaturedCourseActivity.class);
                break;

        }
    }

    @Override
    public void getCourseTypeSuccess(CourseTypeBean bean) {
        if (bean != null) {
            List<CourseTypeBean.RecordsBean> types = bean.getRecords();
            mCourseTypeAdapter.setTypes(types);
            // The first type is taken only when none is selected yet (0), so a refresh keeps the
            // current tab; with an empty type list mTypeId stays 0 and requestData still runs with
            // that id.
            if (!types.isEmpty() && mTypeId == 0) {
                mTypeId = types.get(0).getId();
            }
        }
        requestData();
    }

    @Override
    public void getCourseTypeFail(String msg) {
        // Ends the refresh spinner and clears the tabs; no course list is requested on this path.
        mRefreshTool.finishRefresh();
        mCourseTypeAdapter.setTypes(new ArrayList<>());
    }

    @Override
    public void getCourseListSuccess(List<RecCourseInfoBean> list) {
        // Both indicators are ended because the same callback answers a refresh, a first load and
        // a load-more.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // A null reply leaves the grid and the loading state as they were.
        if (list == null) {
            return;
        }
        // The first page replaces the grid and turns load-more back on after an earlier empty
        // page; only non-empty lists are cached, so an empty type is fetched again when it is
        // picked.
        if (mPageNum == 1) {
            mRefreshTool.setEnableLoadMore(true);
            mMainCourseListAdapter.setData(list);
            if (!list.isEmpty())
            mCourseSa.put(mTypeId,list);
        } else {
            // An empty later page marks the end: load-more is turned off and the grid and state
            // stay unchanged.
            if (list.size() == 0) {
                mRefreshTool.setEnableLoadMore(false);
                return;
            } else {
                mMainCourseListAdapter.addData(list);
            }
        }

        // This holds only when the first page came back empty; a page 2 with 4 items never reaches
        // the empty state because the item count is above zero.
        if ((mMainCourseListAdapter.getItemCount() == 0) && (list.size() == 0)) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }

    }

    @Override
    public void getCourseListFail(String msg) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // A load-more failure only rolls the page back and keeps the shown items; a first-page
        // failure clears the grid and shows the failed state.
        if (mPageNum > 1) {
            mPageNum--;
            return;
        }
        mMainCourseListAdapter.setData(null);
        mLoadingView.setState(LoadingStateView.STATE_FAILED);
    }

    @Override
    public void getCourseTypesFail(String msg) {
        mCourseTypeAdapter.setTypes(new ArrayList<>());
    }

    @Override
    public void onCourseItemClick(RecCourseInfoBean bean, int position) {
        // The detail screen gets the course id and its video URL as extras.
        int id = bean.getCourse().getId();
        String videoUrl = bean.getCourse().getVideoUrl();
        Intent intent = new Intent(getActivity(), ClassDetailActivity2.class);
        intent.putExtra("key_school_course_id", id);
        intent.putExtra("key_school_course_url", videoUrl);
        startActivity(intent);
    }

    @Override
    public void onCourseTypeSelected(int position, int typeId) {
        // negative type ids request the "other" course list
        if(typeId<0){
            // Re-selecting the current type returns early, keeping its page, items and scroll
            // position.
            if (mTypeId == typeId) return;
            mTypeId = typeId;
            mPageNum=1;
            other = true;
        }else{
            if (mTypeId == typeId) return;
            mTypeId = typeId;
            mPageNum=1;
            other = false;
        }
        // The earlier type's request may still be in flight: detaching its presenter drops it (so
        // its refresh or load-more ends here), and a new one takes this type's requests, so only
        // replies for mTypeId come in.
        mPresenter.detchView();
        setmPresenter(registrPresenter());
        // The indicators are ended here because the dropped request will never answer.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // On a cache miss the loading state is shown and page 1 is fetched. On a hit the cached
        // first page shows at once with load-more on, and since mPageNum is 1 the next load-more
        // asks for page 2; pages added before leaving the type are not in the cache.
        if (mCourseSa.get(mTypeId)==null){
            mLoadingView.setState(LoadingStateView.STATE_LOADING);
            requestData();
        }else{
            mLoadingView.successNow();
            mRefreshTool.setEnableLoadMore(true);
            mMainCourseListAdapter.setData(mCourseSa.get(mTypeId));
        }

        // Each type switch starts the grid at the top.
        mCourseContentRv.scrollToPosition(0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course;
    }

    /**
     * The banner, hot-course, hot-live and recommended callbacks get no handling, because this
     * fragment only calls requestCourseType, requestCourseList and requestOtherCourseList.
     */
    @Override
    public void getCourseBannerFail(String msg) {
    }

    @Override
    public void getCourseBannerSuccess(ClassBannerBean bean) {
    }

    @Override
    public void getCourseTypesSuccess(List<CourseTypeBean2> list) {
    }

    @Override
    public void getHotCourseListFail(String msg) {
    }

    @Override
    public void getHotCourseListSuccess(HotCourseBean bean) {
    }

    @Override
    public void getHotLiveFail(String msg) {
    }

    @Override
    public void getHotLiveSuccess(List<LiveListBean.RecordsBean> list) {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getRecCourseFail(String msg) {
    }

    @Override
    public void getRecCourseSuccess(List<RecCourseInfoBean> list) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    public void onRecItemOnclik(View v, int position) {
    }

    /**
     * Search opens from the search bar click in onClick, so this callback has no handling.
     */
    @Override
    public void onSearchClick(View v) {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void onUserVisible() {
    }

}
