/*
 * Shows course search results for one term as a paged list with pull-to-refresh and load-more, fed
 * by FutureSchoolPresenter.requestCourseList. initViewsAndEvents, upData, onRefresh and onLoadMore
 * each build a RequestRecCourseBean with a page number, 10 rows, order 0, the term as title and no
 * type id. Replies arrive at getCourseListSuccess or getCourseListFail. These callbacks use the
 * shared pageNum to decide whether a reply replaces kcList or extends it, and to roll back a
 * failed load-more. A tap opens the course detail screen through onItemClick; onKeChengItemClick
 * and the other CourseBannerContract callbacks are empty.
 */
package com.pellanor.app.view.fragment.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ClassBannerBean;
import com.pellanor.app.model.bean.api.getinfo.HotCourseBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;
import com.pellanor.app.model.bean.school.response.CourseTypeBean2;
import com.pellanor.app.model.bean.school.response.LiveListBean;
import com.pellanor.app.presenter.request.contract.school.CourseBannerContract;
import com.pellanor.app.presenter.request.presenter.school.FutureSchoolPresenter;
import com.pellanor.app.view.activity.homepage.SearchActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.adapter.homepage.SearchCourseAdapter;
import com.pellanor.app.view.adapter.homepage.SearchKCAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索成功的课程fragment
 */
public class SearchSuccessKeChengFragment extends BaseMvpFragment implements
        XRecyclerView.LoadingListener,
        SearchKCAdapter.OnKeChengItemClickLinstener,
        CourseBannerContract.View,
        OnItemClickListener {
    private XRecyclerView xrv_kc;
    /**
     * Term sent as the title filter of every request and passed to the adapter with each
     * successful reply.
     */
    private String searchCont;
    private SearchCourseAdapter kcAdapgter;
    /**
     * Rows from all loaded pages; the adapter receives it through setList at setup and setmList on
     * each reply, and onItemClick indexes it.
     */
    private List<RecCourseInfoBean> kcList = new ArrayList<>();
    /**
     * Assigned in registrPresenter; initViewsAndEvents sends a request through it, so
     * registrPresenter must run first.
     */
    private FutureSchoolPresenter schoolPresenter;
    private LoadingStateView mLoadingView;
    /**
     * Page most recently requested, starting at 1; a reply that arrives while it is 1 replaces
     * kcList.
     */
    private int pageNum = 1;//分页

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_success_kecheng;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        Bundle bundle = getArguments();
        searchCont = bundle.getString("searchCont");
        // The list is looked up in the hosting activity's views, while the loading view comes from
        // the fragment's own view, so R.id.xrv_kc must be reachable from the activity when this
        // runs.
        xrv_kc = (XRecyclerView) getActivity().findViewById(R.id.xrv_kc);
        mLoadingView = (LoadingStateView) getView().findViewById(R.id.loading_view);
        mLoadingView.setEmptyImg(R.drawable.empty_message);
        mLoadingView.setEmptyText(R.string.empty_search_result_course);
        mLoadingView.setTargetView(xrv_kc);
        kcAdapgter = new SearchCourseAdapter(mContext);
        kcAdapgter.setList(kcList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        xrv_kc.addItemDecoration(new SearchActivity.SearchItemDecoration());
        xrv_kc.setAdapter(kcAdapgter);
        xrv_kc.setLayoutManager(linearLayoutManager);
        xrv_kc.setLoadingListener(this);
        // Registers this fragment for row taps, which onItemClick handles.
        kcAdapgter.setmOnItemClickListener(this);
        RequestRecCourseBean requestRecCourseBean = new RequestRecCourseBean();
        // Page 1 is written as a literal while pageNum still holds its initial 1; every later
        // request passes pageNum.
        requestRecCourseBean.setPagenum(1);
        requestRecCourseBean.setPagesize(10);
        requestRecCourseBean.setOrder(0);
        requestRecCourseBean.setTitle(searchCont);
        requestRecCourseBean.setTypeid(null);
        schoolPresenter.requestCourseList(requestRecCourseBean);
    }

    /**
     * 搜索框监听搜索后全部调用该方法更新搜索结果
     */
    public void upData(String searchCont) {
        // Set first so a failed reply finds STATE_LOADING and shows the empty result rather than
        // the previous term's rows.
        mLoadingView.setState(LoadingStateView.STATE_LOADING);

        this.searchCont = searchCont;
        // Back to page 1 so the reply replaces the old term's rows, and the list is scrolled to
        // the top for the new results.
        pageNum = 1;
        xrv_kc.scrollToPosition(0);
        RequestRecCourseBean requestRecCourseBean = new RequestRecCourseBean();
        requestRecCourseBean.setPagenum(pageNum);
        requestRecCourseBean.setPagesize(10);
        requestRecCourseBean.setOrder(0);
        requestRecCourseBean.setTitle(this.searchCont);
        requestRecCourseBean.setTypeid(null);
        schoolPresenter.requestCourseList(requestRecCourseBean);
    }

    @Override
    protected BasePresenter registrPresenter() {
        // The base class gets null; the fragment keeps the presenter itself and passes itself as
        // the callback view.
        schoolPresenter = new FutureSchoolPresenter(mContext, this);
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
    public void getCourseBannerSuccess(ClassBannerBean bean) {

    }

    @Override
    public void getCourseBannerFail(String errorMsg) {

    }

    @Override
    public void getRecCourseSuccess(List<RecCourseInfoBean> list) {

    }

    @Override
    public void getRecCourseFail(String errorMsg) {

    }

    @Override
    public void getHotCourseListSuccess(HotCourseBean list) {

    }

    @Override
    public void getHotCourseListFail(String errorMsg) {

    }

    @Override
    public void getCourseTypeSuccess(CourseTypeBean bean) {

    }

    @Override
    public void getCourseTypeFail(String errorMsg) {

    }

    @Override
    public void getCourseTypesSuccess(List<CourseTypeBean2> bean) {

    }

    @Override
    public void getCourseTypesFail(String errorMsg) {

    }

    @Override
    public void onKeChengItemClick(int position) {

    }

    @Override
    public void getCourseListSuccess(List<RecCourseInfoBean> list) {
        // Both indicators stop on every reply; a null list leaves the rows and the state
        // unchanged.
        xrv_kc.refreshComplete();
        xrv_kc.loadMoreComplete();
        if (list != null) {
            // Page 1 replaces the rows and later pages append: a first page of 10 followed by a
            // load-more of 4 leaves 14 rows.
            if (pageNum == 1) {
                kcList.clear();
            }
            kcList.addAll(list);
            kcAdapgter.setmList(kcList);
            kcAdapgter.setConst(searchCont);
            kcAdapgter.notifyDataSetChanged();
            // The state is chosen from the merged count, so only an empty result overall shows the
            // empty-result view.
            if (kcAdapgter.getItemCount() == 0) {
                mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
            } else {
                mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
            }
        }
    }

    @Override
    public void getCourseListFail(String errorMsg) {
        // The page counter is rolled back after a failed load-more, so the next load-more
        // retries the page that failed.
        xrv_kc.refreshComplete();
        xrv_kc.loadMoreComplete();
        // A failed page-1 request leaves pageNum at 1; a failed load-more of page 2 sets it back
        // to 1.
        if (pageNum > 1) {
            pageNum--;
        }
        // Rows already shown stay; the empty-result state is shown only when there are none, or
        // when a new search's loading state covers the old term's rows.
        if (kcAdapgter.getItemCount() == 0 || mLoadingView.getCurrentState() == LoadingStateView.STATE_LOADING) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }
    }

    @Override
    public void getHotLiveSuccess(List<LiveListBean.RecordsBean> list) {

    }

    @Override
    public void getHotLiveFail(String errorMsg) {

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
    public void onRefresh() {
        // Restarts at page 1 with the current term so the reply replaces the rows; the loading
        // view's state is not changed here.
        pageNum = 1;
        RequestRecCourseBean requestRecCourseBean = new RequestRecCourseBean();
        requestRecCourseBean.setPagenum(pageNum);
        requestRecCourseBean.setPagesize(10);
        requestRecCourseBean.setOrder(0);
        requestRecCourseBean.setTitle(searchCont);
        requestRecCourseBean.setTypeid(null);
        schoolPresenter.requestCourseList(requestRecCourseBean);
    }

    @Override
    public void onLoadMore() {
        // Raised before sending so the reply is appended; getCourseListFail lowers it again if the
        // request fails.
        pageNum++;
        RequestRecCourseBean requestRecCourseBean = new RequestRecCourseBean();
        requestRecCourseBean.setPagenum(pageNum);
        requestRecCourseBean.setPagesize(10);
        requestRecCourseBean.setOrder(0);
        requestRecCourseBean.setTitle(searchCont);
        requestRecCourseBean.setTypeid(null);
        schoolPresenter.requestCourseList(requestRecCourseBean);
    }


    @Override
    public void onItemClick(View view, int position) {
        // position indexes kcList; the id and video URL come from the row's nested course object.
        int id = kcList.get(position).getCourse().getId();
        String videoUrl = kcList.get(position).getCourse().getVideoUrl();
        Intent intent = new Intent(getActivity(), ClassDetailActivity2.class);
        // ClassDetailActivity2 receives the course id and video URL under these two extra keys.
        intent.putExtra("key_school_course_id", id);
        intent.putExtra("key_school_course_url", videoUrl);
        startActivity(intent);
    }
}
