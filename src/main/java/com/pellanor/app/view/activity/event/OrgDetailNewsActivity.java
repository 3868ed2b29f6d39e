/*
 * Shows a paged list of news items for one organization and opens a detail screen when an item is
 * tapped. initViewsAndEvents connects a refresh/load-more layout to
 * OrganizationPagePresenter2.getNewsInformation, always asking for pages of 10. The presenter
 * answers through getNewsInformationSuccess or getNewsInformationFail. mPageNum is the cursor
 * shared by these paths: refresh sets it to 1, load-more raises it, and the callbacks read it to
 * decide whether to replace or extend mList. After each response the whole mList goes to the
 * adapter, and a LoadingStateView switches between the list and an empty or error message.
 */
package com.pellanor.app.view.activity.event;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean2;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract2;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter2;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.adapter.event.OrgNewsAdapter;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrgDetailNewsActivity extends BaseMvpActivity implements OrganizationPageContract2.View {
    private HeaderView mHeaderView;
    private SmartRefreshLayout mRefreshTool;
    private LoadingStateView mLoadingView;
    private RecyclerView mContentRv;
    /**
     * 1-based index of the last requested page; the callbacks compare it with 1 to tell a first
     * page from an appended one.
     */
    private int mPageNum = 1;
    private OrgNewsAdapter orgNewsAdapter;
    /**
     * Items from all loaded pages, in display order; item taps index into this list, so it has to
     * match what the adapter shows.
     */
    private List<NewsInformationBean> mList = new ArrayList<>();
    private int orgid;
    private OrganizationPagePresenter2 mPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_org_detail_news;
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
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected int getStateBarStyle() {
        return 4;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter center) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        mHeaderView = (HeaderView) findViewById(R.id.header_view);
        mHeaderView.setListener("\u8d44\u8baf", view -> finish());
        mRefreshTool = (SmartRefreshLayout) findViewById(R.id.refresh_tool);
        mLoadingView = (LoadingStateView) findViewById(R.id.loading_view);
        mContentRv = (RecyclerView) findViewById(R.id.rv_list);
        // The loading view switches between this list and its own empty or error display.
        mLoadingView.setTargetView(mContentRv);
        mLoadingView.setEmptyImg(R.drawable.empty_message);
        mLoadingView.setEmptyText("\u8fd8\u6ca1\u6709\u53d1\u5e03\u4efb\u4f55\u8d44\u8baf\u54e6");
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPageNum++;
                // The page number is bumped before the request and rolled back on failure, so a
                // failed load-more retries that page on the next attempt.
                mPresenter.getNewsInformation(new RequestNewsInformationBean2(mPageNum,10,Integer.valueOf(orgid),"",null));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback clear mList instead of appending to
                // it.
                mPageNum = 1;
                mPresenter.getNewsInformation(new RequestNewsInformationBean2(mPageNum,10,Integer.valueOf(orgid),"",null));
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        orgNewsAdapter = new OrgNewsAdapter(mContext);
        mContentRv.setLayoutManager(linearLayoutManager);
        mContentRv.setAdapter(orgNewsAdapter);

        orgNewsAdapter.setListener(new OrgNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int adapterPosition) {
                // The bounds check skips a position that mList does not cover, and a null entry is
                // also skipped.
                if (adapterPosition<mList.size()){
                    NewsInformationBean bean = mList.get(adapterPosition);
                    if (bean!=null){
                        int newsid = bean.getNewsid();
                        Bundle bundle = new Bundle();
                        // The tapped item's id is passed to the detail screen under the "news_id"
                        // key.
                        bundle.putInt("news_id",newsid);
                        readyGo(NewsInformationDetailActivity.class,bundle);
                    }

                }
            }
        });

        // Initial load of page 1, with the same page size of 10 as refresh and load-more; it
        // relies on mPresenter having been created in registePresenter before this runs.
        mPresenter.getNewsInformation(new RequestNewsInformationBean2(mPageNum,10,Integer.valueOf(orgid),"",null));
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        // Kept in a typed field for the getNewsInformation calls, and also returned to the base
        // class.
        mPresenter = new OrganizationPagePresenter2(mContext,this);
        return mPresenter;
    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> beans) {

    }

    @Override
    public void getHotOrgListFail(String error) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean isSuc) {

    }

    @Override
    public void focusOrganizationFail(String error) {

    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean bean) {

    }

    @Override
    public void getCurrentOrgFail(String error) {

    }

    @Override
    public void getCourseListSuccess(List<RecCourseInfoBean> beans) {

    }

    @Override
    public void getCourseListFail(String message) {

    }

    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> beans) {
        // Both indicators are finished whichever gesture started the request, so the active one
        // always stops.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (beans!=null){
            // On page 1 the old items are dropped, so a refresh replaces the list; later pages are
            // appended.
            if (mPageNum==1){
                mList.clear();
            }
            mList.addAll(beans);
            // A page shorter than the page size of 10 is treated as the last one: for example, 7
            // items on page 3 turn off further load-more.
            if (beans.size()<10){
                mRefreshTool.setNoMoreData(true);
            }
        }else{
            // A null result on page 1 empties the list; on a later page it leaves the list as it
            // was.
            if (mPageNum==1){
                mList.clear();
            }
        }
        orgNewsAdapter.updateDataList(mList);
        // The adapter's item count, not the size of the response, decides between the empty
        // message and the list.
        if (orgNewsAdapter.getItemCount()==0){
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }
        else{
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getNewsInformationFail(String errror) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // For page 1 there is no page to step back to, so the error text is shown through the
        // empty state instead.
        if (mPageNum>1){
            mPageNum--;
        }else{
            mLoadingView.setEmptyText(errror);
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }
    }

    @Override
    public void getOrgsWithContentNewSuccess(LianMengWithContentBean success) {

    }

    @Override
    public void getOrgsWithContentNewFail(String error) {

    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean bean) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String errror) {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt returns 0 when "orgid" is absent, and that 0 would then be sent as the
        // organization id in every request.
        orgid = extras.getInt("orgid");
    }
}
