/*
 * Shows a two-column staggered grid of an organization's activities, fetched page by page through
 * OrganizationPagePresenter with ten records per request. initViewsAndEvents reads the
 * organization id from the arguments, sets up the views and the pull-to-refresh callbacks, and
 * sends the first request. The presenter replies through getgetActivitiesByOrganIdSuccess or
 * getgetActivitiesByOrganIdFail, which merge the records into mList, hand that list to the adapter
 * and switch the loading view between its empty and content states. pageNum is the shared state:
 * refresh resets it to 1, load-more raises it and a failure lowers it. Tapping an item opens one
 * of two detail screens, chosen by the record's activity type.
 */
package com.pellanor.app.view.fragment.homepage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.RequestZuZhiDetailActivityBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.adapter.homepage.LianMengDetailHuoDongAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LianMengDetailSaiShiFragment extends BaseMvpFragment implements OrganizationPageContract.View, OnItemClickListener {


    private RecyclerView xrv_lm_detail_ss;
    private LinearLayoutManager linearLayoutManager;
    private LianMengDetailHuoDongAdapter lianMengDetailHuoDongAdapter;
    /**
     * Records from every loaded page. The adapter receives this same list through setList, and
     * onItemClick indexes it by adapter position, so the two must stay in step.
     */
    private ArrayList<LianMengDetailHuoDongBean.RecordsBean> mList = new ArrayList<LianMengDetailHuoDongBean.RecordsBean>();
    private OrganizationPagePresenter mPresenter;
    /**
     * Stays 0 when the fragment has no arguments or no "OrganizationId" key, because Bundle.getInt
     * falls back to 0. That 0 is then sent in every request.
     */
    private int mOrganizationId;
    /**
     * 1-based index of the last page requested. The success handler treats 1 as "replace the list"
     * and any higher value as "append".
     */
    private int pageNum = 1;
    private SmartRefreshLayout refreshLayout;
    private LoadingStateView mLoadingView;

    public LianMengDetailSaiShiFragment() {
        // Required empty public constructor
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_lianmeng_detail_saishi;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        Bundle mArguments = getArguments();
        if(mArguments!=null)
        {
            mOrganizationId = mArguments.getInt("OrganizationId");
        }
        // The lookups go through getView(), so this must run only after the fragment's layout has
        // been inflated.
        mLoadingView = getView().findViewById(R.id.loading_view);
        refreshLayout = getView().findViewById(R.id.refresh_tool);
        xrv_lm_detail_ss = getView().findViewById(R.id.xrv_lm_detail_ss);
        mLoadingView.setTargetView(xrv_lm_detail_ss);
        // Two vertical columns. Moving items between spans lets the grid close the gaps left when
        // item heights differ.
        StaggeredGridLayoutManager layoutManager= new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        lianMengDetailHuoDongAdapter = new LianMengDetailHuoDongAdapter(getContext());
        xrv_lm_detail_ss.setLayoutManager(layoutManager);
        xrv_lm_detail_ss.setAdapter(lianMengDetailHuoDongAdapter);
        // Both gestures end in the same request built from pageNum, page size 10 and the constant
        // 2. The reply handlers finish both the refresh and the load-more indicators because
        // either one may be pending.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number advances before the reply arrives; a failed load-more steps it
                // back so the next load-more asks for that page again.
                pageNum++;
                mPresenter.requestgetActivitiesByOrganId(new RequestZuZhiDetailActivityBean(mOrganizationId,pageNum,10,2));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success handler clear mList before adding, so a refresh
                // replaces the list rather than appending to it.
                pageNum = 1;
                mPresenter.requestgetActivitiesByOrganId(new RequestZuZhiDetailActivityBean(mOrganizationId,pageNum,10,2));
            }
        });
        lianMengDetailHuoDongAdapter.setOnItemClickListener(this);
        // Loads the first page. mPresenter must already have been assigned by registrPresenter at
        // this point, or this call fails on null.
        mPresenter.requestgetActivitiesByOrganId(new RequestZuZhiDetailActivityBean(mOrganizationId,pageNum,10,2));
    }




    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }


    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registrPresenter() {
        // The presenter is held only in mPresenter; returning null hands none to the base class.
        mPresenter = new OrganizationPagePresenter(mContext,this);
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
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean bean) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A null bean leaves mList as it was, but the empty check below still runs against the
        // adapter's current count.
        if(bean!=null){
            // Example: a refresh returns 10 records, so mList is cleared and then holds 10. A
            // load-more for page 2 that returns 4 brings it to 14, and the adapter is then redrawn
            // in full.
            if(pageNum == 1){
                mList.clear();
                mList.addAll(bean.getRecords());
            }else{
                mList.addAll(bean.getRecords());
            }
            lianMengDetailHuoDongAdapter.setList(mList);
            lianMengDetailHuoDongAdapter.notifyDataSetChanged();
        }
        // With no items the loading view shows its fixed empty text; otherwise it switches to the
        // content state.
        if(lianMengDetailHuoDongAdapter.getItemCount() == 0){
            mLoadingView.setEmptyText("没有赛事");
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getgetActivitiesByOrganIdFail(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The guard means page 1, used by refresh and by the first load, is never lowered.
        // Example: a load-more for page 3 fails, pageNum goes back to 2, and the next load-more
        // requests page 3 again.
        if(pageNum > 1){
            pageNum--;
        }
        // The server message replaces the list only when nothing is shown. Otherwise the items
        // already loaded stay visible.
        if(lianMengDetailHuoDongAdapter.getItemCount() == 0){
            mLoadingView.setEmptyText(msg);
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean bean) {

    }

    @Override
    public void getCurrentOrgFail(String msg) {

    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> mList) {

    }

    @Override
    public void getHotOrgListFail(String msg) {

    }

    @Override
    public void getOrganizationListSuccess(List<OrganizationInfoBean2> mLianMengList) {

    }

    @Override
    public void getOrganizationListFail(String error) {

    }

    @Override
    public void getOrganizationListSuccess2(List<OrganizationInfoBean> mLianMengList) {

    }

    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> mLianMengList) {

    }

    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> mDatas) {

    }

    @Override
    public void getMyFocusOrgListFail(String msg) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean bean) {

    }

    @Override
    public void getTuiJianEventListFail(String error) {

    }

    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> mList) {

    }

    @Override
    public void getOrganizationLableListFail(String msg) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean isSuccess) {

    }

    @Override
    public void focusOrganizationFail(String msg) {

    }


    @Override
    public void getOrganizationWithContentListSuccess(LianMengWithContentBean bean) {

    }

    @Override
    public void getOrganizationWithContentListFail(String msg) {

    }

    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> list) {

    }

    @Override
    public void getOrganizationDetailTagFail(String msg) {

    }

    @Override
    public void requestCityListSuccess(List<CityBean> mList) {

    }

    @Override
    public void requestCityListFail(String msg) {

    }

    @Override
    public void onItemClick(View view, int pos) {
        Bundle mBundle = new Bundle();
        // An activity type of 1 opens ActivityDetailActivity, and every other value opens
        // EventDetailActivity. Both receive the same two extras: the record id and its head image
        // URL.
        if( mList.get(pos).getActivityType() == 1){
            int activityId = mList.get(pos).getId();
            String imageUrl = mList.get(pos).getHeadUrl();
            mBundle.putInt("key_event_activity_id", activityId);
            mBundle.putString("key_event_index_image_url",imageUrl);
            readyGo(ActivityDetailActivity.class,mBundle);
        }else{
            int activityId = mList.get(pos).getId();
            String imageUrl = mList.get(pos).getHeadUrl();
            mBundle.putInt("key_event_activity_id", activityId);
            mBundle.putString("key_event_index_image_url",imageUrl);
            readyGo(EventDetailActivity.class,mBundle);
        }
    }
}
