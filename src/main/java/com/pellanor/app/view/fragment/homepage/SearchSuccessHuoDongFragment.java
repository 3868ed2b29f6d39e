/*
 * Shows the event search results for one search term as a paged list with pull-to-refresh and
 * load-more. initViewsAndEvents reads the term from the arguments and asks FoundPresenter for page
 * 1. upData, onRefresh and onLoadMore send further requests, and the presenter answers through
 * getEventListSuccess or getEventListFail. The shared pageNum tells those callbacks whether a
 * reply replaces hdList (page 1) or extends it, and lets the fail handler roll back a failed
 * load-more. Tapping a row opens one of two detail screens, chosen by the record's activity type;
 * the other FoundContract callbacks are empty.
 */
package com.pellanor.app.view.fragment.homepage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.github.cytetec.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.HotEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.PushLearnInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;
import com.pellanor.app.model.bean.homepage.HomeBannerBean;
import com.pellanor.app.presenter.request.contract.FoundContract;
import com.pellanor.app.presenter.request.presenter.FoundPresenter;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.homepage.SearchActivity;
import com.pellanor.app.view.adapter.homepage.SearchHDAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索成功的活动fragment
 */
public class SearchSuccessHuoDongFragment extends BaseMvpFragment implements
        FoundContract.View,
        SearchHDAdapter.OnHuoDongItemClickLinstener,
        XRecyclerView.LoadingListener {
    /**
     * Current search term; every request reads it, and getEventListSuccess hands it to the adapter
     * through setConst.
     */
    private String searchCont;
    private XRecyclerView xrv_hd;
    private SearchHDAdapter hdAdapgter;
    /**
     * Rows from all pages loaded so far; the adapter is given this same list, and
     * onHuoDongItemClick indexes it by row position.
     */
    private List<EventInfoBean.RecordsBean> hdList = new ArrayList<>();
    /**
     * Assigned in registrPresenter, which must run before initViewsAndEvents because the first
     * request is sent from there.
     */
    private FoundPresenter hdzxPresenter;
    /**
     * Page most recently requested, starting at 1; while it is 1, the next successful reply
     * replaces hdList rather than extending it.
     */
    private int pageNum = 1;//分页
    private LoadingStateView mLoadingView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_success_huodong;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        Bundle bundle = getArguments();
        // Needs an arguments Bundle; without one getArguments returns null and this line throws.
        searchCont = bundle.getString("searchCont");
        xrv_hd = (XRecyclerView) getView().findViewById(R.id.xrv_hd);
        mLoadingView = (LoadingStateView) getView().findViewById(R.id.loading_view);
        mLoadingView.setEmptyImg(R.drawable.empty_message);
        mLoadingView.setTargetView(xrv_hd);
        mLoadingView.setEmptyText(R.string.empty_search_result_activity);
        hdAdapgter = new SearchHDAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        xrv_hd.addItemDecoration(new SearchActivity.SearchItemDecoration());
        xrv_hd.setAdapter(hdAdapgter);
        xrv_hd.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh and load-more gestures on the list arrive at onRefresh and onLoadMore.
        xrv_hd.setLoadingListener(this);
        hdAdapgter.setmOnHuoDongItemClickLinstener(this);

        //请求活动列表
        RequestEventInfoBean requestEventInfoBean = new RequestEventInfoBean(pageNum, 10, 0, searchCont, null, null);
        // Asks for page pageNum (1 here) with 10 rows; the 0 and the two nulls are the same in
        // every request this class sends.
        hdzxPresenter.requestEventList(requestEventInfoBean);
    }

    /**
     * 搜索框监听搜索后全部调用该方法更新搜索结果
     */
    public void upData(String searchCont) {
        // Set before the request so that, if it fails, getEventListFail sees STATE_LOADING and
        // shows the empty result instead of leaving the previous term's rows up.
        mLoadingView.setState(LoadingStateView.STATE_LOADING);

        this.searchCont = searchCont;
        // Resetting to 1 makes the reply clear the old term's rows, and scrolling to position 0
        // shows the new results from the top.
        pageNum = 1;
        xrv_hd.scrollToPosition(0);
        RequestEventInfoBean requestEventInfoBean = new RequestEventInfoBean(pageNum, 10, 0, this.searchCont, null, null);
        hdzxPresenter.requestEventList(requestEventInfoBean);
    }

    @Override
    protected BasePresenter registrPresenter() {
        // The fragment keeps its own presenter reference and returns null to the base class; the
        // presenter gets this fragment as the view for its callbacks.
        hdzxPresenter = new FoundPresenter(mContext, this);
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
    public void getHomeBannerSuccess(HomeBannerBean bean) {

    }

    @Override
    public void getHomeBannerFail(String errorMsg) {

    }

    @Override
    public void getEventInfoSuccess(List<HotEventInfoBean> list) {

    }

    @Override
    public void getEventInfoFail(String errorMsg) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean bean) {

    }

    @Override
    public void getTuiJianEventListFail(String errorMsg) {

    }

    @Override
    public void getEventListSuccess(EventInfoBean bean) {
        if (bean != null) {
            LogUtils.d(bean.getRecords().size());
        }
        // Both indicators are stopped for every reply, including a null one, so no gesture stays
        // spinning; a null bean changes nothing else.
        xrv_hd.loadMoreComplete();
        xrv_hd.refreshComplete();
        if (bean != null) {
            // Page 1 comes from initViewsAndEvents, upData or onRefresh and replaces the rows;
            // later pages append, so after two load-mores of 10 records each hdList holds 30.
            if (pageNum == 1) {
                hdList.clear();
            }
            List<EventInfoBean.RecordsBean> records = bean.getRecords();
            hdList.addAll(records);
            hdAdapgter.setmList(hdList);
            hdAdapgter.setConst(searchCont);
            hdAdapgter.notifyDataSetChanged();
            // The state follows the count after the merge, so an empty page 1 shows the
            // empty-result view while an empty later page keeps the earlier rows.
            if (hdAdapgter.getItemCount() == 0) {
                mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
            } else {
                mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
            }
        }
    }

    /**
     * The page counter is rolled back after a failed load-more, so the next load-more asks for the
     * page that failed. Rows already shown stay; the empty-result state is shown only when there
     * are none, or when a new search's loading state covers the old term's rows.
     */
    @Override
    public void getEventListFail(String errorMsg) {
        xrv_hd.loadMoreComplete();
        xrv_hd.refreshComplete();
        // A failed page-1 request has nothing to undo, so pageNum never drops below 1; after a
        // failed load-more of page 3 it returns to 2, and the next onLoadMore asks for 3 again.
        if (pageNum > 1) {
            pageNum--;
        }
        if (hdAdapgter.getItemCount() == 0 || mLoadingView.getCurrentState() == LoadingStateView.STATE_LOADING) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }
    }

    @Override
    public void getPushLearnsSuccess(PushLearnInfoBean bean) {

    }

    @Override
    public void getPushLearnFail(String errorMsg) {

    }

    @Override
    public void getRecCourseSuccess(List<RecCourseInfoBean> list) {

    }

    @Override
    public void getRecCourseFail(String errorMsg) {

    }

    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> list) {

    }

    @Override
    public void getNewsInformationFail(String errorMsg) {

    }

    @Override
    public void onHuoDongItemClick(int position) {
        Bundle bundle = new Bundle();
        // position is used as an index into hdList, so it must match the adapter's row position in
        // that list.
        int id = hdList.get(position).getId();
        int activityType = hdList.get(position).getActivityType();
        hdList.get(position).getHeadUrl();
        bundle.putInt("key_event_activity_id", id);
        // Type 2 opens EventDetailActivity and every other type opens ActivityDetailActivity; both
        // get only the record id, under key_event_activity_id.
        if (activityType == 2) {
            readyGo(EventDetailActivity.class, bundle);
        } else {
            readyGo(ActivityDetailActivity.class, bundle);
        }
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
        // Keeps the current term and restarts at page 1 so the reply replaces the rows; unlike
        // upData, it leaves the loading view's state as it is.
        pageNum = 1;
        hdzxPresenter.requestEventList(new RequestEventInfoBean(pageNum, 10, 0, searchCont, null, null));
    }

    @Override
    public void onLoadMore() {
        // Incremented before sending so the reply is appended; getEventListFail undoes the step if
        // the request fails.
        pageNum++;
        hdzxPresenter.requestEventList(new RequestEventInfoBean(pageNum, 10, 0, searchCont, null, null));
    }
}
