/*
 * Shows one organization's courses as a paged, pull-to-refresh list and opens a course's detail
 * screen when a row is tapped. initViewsAndEvents wires the header, refresh layout, loading view
 * and adapter, then asks OrganizationPagePresenter2 for the first page. Refresh, load-more and the
 * initial load all build a RequestRecCourseBean with page size 10, order 0 and orgid. The
 * presenter answers through getCourseListSuccess or getCourseListFail, which share mPageNum and
 * mList with the request side: page 1 replaces the list, later pages append, and a failed
 * load-more is rolled back.
 */
package com.pellanor.app.view.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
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
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract2;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter2;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.adapter.event.OrgCourseAdapter;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the whole OrganizationPageContract2.View contract, but only the course-list callbacks
 * do any work.
 */
public class OrgDetailCourseActivity extends BaseMvpActivity implements OrganizationPageContract2.View {
    private HeaderView mHeaderView;
    private SmartRefreshLayout mRefreshTool;
    private LoadingStateView mLoadingView;
    private RecyclerView mContentRv;
    private OrganizationPagePresenter2 mPresenter;

    /**
     * One-based number of the page last requested; refresh resets it to 1, and
     * getCourseListSuccess reads it to choose between replacing and appending.
     */
    private int mPageNum = 1;
    /**
     * Rows gathered across pages; item clicks look up rows by adapter position in this list, so it
     * has to stay the list passed to orgCourseAdapter.setList.
     */
    private List<RecCourseInfoBean> mList = new ArrayList<>();
    private OrgCourseAdapter orgCourseAdapter;

    /**
     * Organization id sent in every request; it comes from the "orgid" extra, and Bundle.getInt
     * yields 0 when that key is absent.
     */
    private int orgid;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        mHeaderView = findViewById(R.id.header_view);
        mHeaderView.setListener("课程", view -> finish());
        mRefreshTool = findViewById(R.id.refresh_tool);
        mLoadingView = findViewById(R.id.loading_view);
        mContentRv = findViewById(R.id.rv_list);
        mLoadingView.setTargetView(mContentRv);
        mLoadingView.setEmptyImg(R.drawable.empty_message);
        mLoadingView.setEmptyText("还没有发布任何课程哦");


        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the response arrives and lowered again on failure, so the next
                // load-more asks for the same page.
                mPageNum++;
                RequestRecCourseBean bean=new RequestRecCourseBean();
                bean.setPagenum(mPageNum);
                bean.setPagesize(10);
                bean.setOrder(0);
                bean.setOrganizationId(orgid);
                mPresenter.requestCourseList(bean);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the success callback clear mList before adding, so a
                // refresh replaces the rows instead of appending to them.
                mPageNum = 1;
                RequestRecCourseBean bean=new RequestRecCourseBean();
                bean.setPagenum(mPageNum);
                bean.setPagesize(10);
                bean.setOrder(0);
                bean.setOrganizationId(orgid);

                mPresenter.requestCourseList(bean);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        orgCourseAdapter = new OrgCourseAdapter(mContext);
        mContentRv.setLayoutManager(layoutManager);
        mContentRv.setAdapter(orgCourseAdapter);
        orgCourseAdapter.setmOnItemClickListener(new com.events.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The course id and video URL of the tapped row are passed as extras to
                // ClassDetailActivity2.
                int courseid=mList.get(position).getCourse().getId();
                String videoUrl=mList.get(position).getCourse().getVideoUrl();

                Intent intent = new Intent(OrgDetailCourseActivity.this, ClassDetailActivity2.class);
                intent.putExtra("key_school_course_id",courseid);
                intent.putExtra("key_school_course_url",videoUrl);
                startActivity(intent);
            }
        });
        // The first load uses mPageNum, which is still 1 here, together with orgid as set in
        // getBundleExtras; mPresenter is the instance created in registePresenter.
        RequestRecCourseBean bean=new RequestRecCourseBean();
        bean.setPagenum(mPageNum);
        bean.setPagesize(10);
        bean.setOrder(0);
        bean.setOrganizationId(orgid);
        mPresenter.requestCourseList(bean);
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int getStateBarStyle() {
        return 4;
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
    protected BasePresenter registePresenter() {
        // The presenter is also kept in mPresenter because the refresh listeners and the initial
        // load call requestCourseList on it directly.
        mPresenter = new OrganizationPagePresenter2(mContext, this);
        return mPresenter;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        orgid = extras.getInt("orgid");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_org_detail_course;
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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * This screen only ever calls requestCourseList, so the callbacks from here on are left empty,
     * apart from the course-list pair.
     */
    @Override
    public void getOrgsWithContentNewSuccess(LianMengWithContentBean orgWithContentListBean) {

    }

    @Override
    public void getOrgsWithContentNewFail(String errorMsg) {

    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> userInfo) {

    }

    @Override
    public void getHotOrgListFail(String errorMsg) {

    }

    @Override
    public void getCourseListSuccess(List<RecCourseInfoBean> userInfo) {
        // Both finish calls run on every response because the callback does not know whether a
        // refresh or a load-more triggered it.
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();

        // A null list leaves mList unchanged but still rebinds the adapter and re-checks the empty
        // state. Example: after pages 1 and 2 (20 rows), a refresh that returns 10 rows leaves 10.
        if (userInfo!=null){
            if (mPageNum==1){
                mList.clear();
            }
            if (userInfo.size() > 0){
                mList.addAll(userInfo);
            }
        }
        orgCourseAdapter.setList(mList);
        orgCourseAdapter.notifyDataSetChanged();
        // The check uses the adapter's total rather than this response, so an empty later page
        // keeps the earlier rows visible; only an empty total shows the empty state, with its text
        // replaced.
        if (orgCourseAdapter.getItemCount()==0){
            mLoadingView.setEmptyText("没有课程");
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getCourseListFail(String errorMsg) {
        // The guard keeps a failed first load or refresh at page 1 instead of letting it drop to
        // 0.
        if (mPageNum > 1) {
            mPageNum--;
        }
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // With rows already shown, the error is not displayed and the list stays; with no rows,
        // the error message becomes the empty-state text.
        if (orgCourseAdapter.getItemCount()==0){
            mLoadingView.setEmptyText(errorMsg);
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> newsInformationBeans) {

    }

    @Override
    public void getNewsInformationFail(String errorMsg) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean isSuccess) {

    }

    @Override
    public void focusOrganizationFail(String errorMsg) {

    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean lianMengHuoDongBean) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String errorMsg) {

    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean orgInfoBean) {

    }

    @Override
    public void getCurrentOrgFail(String errorMsg) {

    }
}
