/*
 * Shows the organizations the current user follows as a four-column grid, loaded ten at a time,
 * with pull-to-refresh and load-more. initViewsAndEvents asks the presenter for page 1. onRefresh
 * and onLoadMore ask for later pages, and the results come back through getMyFocusOrgListSuccess2
 * or getMyFocusOrgListFail. pageNum is shared by all of these paths: it decides whether a result
 * replaces the list or is appended to it, and it is rolled back when a load fails. Tapping an item
 * opens that organization's detail screen, and either search view opens the full organization
 * list.
 */
package com.pellanor.app.view.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter;
import com.pellanor.app.view.activity.event.OrgDetailActivity2;
import com.pellanor.app.view.adapter.homepage.MyGuanZhuLianMengAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的联盟
 */
public class MyGuanZhuLianMengActivity extends BaseMvpActivity implements OrganizationPageContract.View, XRecyclerView.LoadingListener, View.OnClickListener, OnItemClickListener {
    /**
     * List view whose pull-down and scroll-to-end gestures call onRefresh and onLoadMore on this
     * activity.
     */
    private XRecyclerView xrv_zuzhi;
    /**
     * One-based number of the page most recently requested; the success callback reads it to
     * choose between replacing the rows and appending to them.
     */
    private int pageNum = 1;
    private MyGuanZhuLianMengAdapter myGuanZhuLianMengAdapter;
    /**
     * Set in registePresenter. initViewsAndEvents uses it at once, so that method must already
     * have run.
     */
    private OrganizationPagePresenter mPresenter;
    /**
     * Rows gathered across every loaded page, in display order; the adapter is given this list,
     * and onItemClick indexes into it by the clicked position.
     */
    private List<OrganizationInfoBean2> mOrganizationList = new ArrayList<>();
    /**
     * Empty-state view, shown only when a successful load leaves no rows at all.
     */
    private RelativeLayout rl_kong;
    /**
     * Both search views share one click case in onClick and lead to the same screen.
     */
    private LinearLayout search_organization2;
    private LinearLayout search_organization;
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_guan_zhu_lian_meng;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.my_follow);
        xrv_zuzhi=(XRecyclerView)findViewById(R.id.xrv_zuzhi);
        // Four cells per row.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,4);
        myGuanZhuLianMengAdapter=new MyGuanZhuLianMengAdapter(mContext);
        xrv_zuzhi.setLayoutManager(gridLayoutManager);
        xrv_zuzhi.setAdapter(myGuanZhuLianMengAdapter);
        xrv_zuzhi.setLoadingListener(this);
        myGuanZhuLianMengAdapter.setOnItemClickListener(this);
        // Every request, including this first one, asks for pages of 10 rows.
        mPresenter.requestMyFocusOrgList2(new PageNumAndSizeBean(pageNum,10));
        rl_kong=(RelativeLayout)findViewById(R.id.rl_kong);
        search_organization2=(LinearLayout)findViewById(R.id.search_organization2);
        search_organization=(LinearLayout)findViewById(R.id.search_organization);
        search_organization.setOnClickListener(this);
        search_organization2.setOnClickListener(this);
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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is kept only in mPresenter; the base class receives null from this method.
        mPresenter = new OrganizationPagePresenter(mContext,this);
        return null;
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

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean currentOrgInfoBean) {

    }

    @Override
    public void getCurrentOrgFail(String msg) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean isSuccess) {

    }

    @Override
    public void focusOrganizationFail(String msg) {

    }

    @Override
    public void getOrganizationListSuccess(List<OrganizationInfoBean2> organizationList) {

    }

    @Override
    public void getOrganizationListSuccess2(List<OrganizationInfoBean> organizationList) {

    }

    @Override
    public void getOrganizationListFail(String msg) {

    }

    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> list) {

    }

    @Override
    public void getOrganizationLableListFail(String msg) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean tuiJianEventInfoBean) {

    }

    @Override
    public void getTuiJianEventListFail(String msg) {

    }

    @Override
    public void getOrganizationWithContentListSuccess(LianMengWithContentBean lianMengWithContentBean) {

    }

    @Override
    public void getOrganizationWithContentListFail(String msg) {

    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean lianMengDetailHuoDongBean) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String msg) {

    }

    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> organizationInfoBeans) {

    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> organizationInfoBeans) {

    }

    @Override
    public void getHotOrgListFail(String msg) {

    }

    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> organizationInfoBeans2) {
        // One callback serves both refresh and load-more responses, so both indicators are stopped
        // whichever one started the request.
        xrv_zuzhi.refreshComplete();
        xrv_zuzhi.loadMoreComplete();
        // A null result leaves the rows and the empty-state view as they were.
        if (organizationInfoBeans2 != null){
            // For example, a refresh sets pageNum to 1, so a 10-row reply replaces the old rows; a
            // following load-more moves pageNum to 2, and its 10 rows are appended, giving 20.
            if (pageNum ==1){
                mOrganizationList.clear();
                mOrganizationList.addAll(organizationInfoBeans2);
            }else {
                mOrganizationList.addAll(organizationInfoBeans2);
            }
            myGuanZhuLianMengAdapter.setData(mOrganizationList);
            myGuanZhuLianMengAdapter.notifyDataSetChanged();
            // The check runs on the combined list, so an empty later page does not show the empty
            // view while earlier rows remain.
            if (mOrganizationList.size()==0){
                rl_kong.setVisibility(View.VISIBLE);
            }else {
                rl_kong.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getMyFocusOrgListFail(String msg) {
        // Both loading indicators are stopped so neither spinner stays visible after a failed
        // request; pageNum steps back so the same page is asked for again.
        xrv_zuzhi.refreshComplete();
        xrv_zuzhi.loadMoreComplete();
        if (pageNum > 1){
            pageNum --;
        }
    }

    @Override
    public void requestCityListSuccess(List<CityBean> cityBeans) {

    }

    @Override
    public void requestCityListFail(String msg) {

    }

    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> organizationDetailTagBeanList) {

    }

    @Override
    public void getOrganizationDetailTagFail(String msg) {

    }

    @Override
    public void onRefresh() {
        // Reset before the request so the reply counts as page 1 and clears the old rows rather
        // than being appended.
        pageNum =1;
        mPresenter.requestMyFocusOrgList2(new PageNumAndSizeBean(1,10));
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the reply is appended. If it fails, pageNum drops
        // back; for example, a failed request for page 2 returns pageNum to 1.
        pageNum ++;
        mPresenter.requestMyFocusOrgList2(new PageNumAndSizeBean(pageNum ,10));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.search_organization:
            case R.id.search_organization2:
                readyGo(OrganizationAllListActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The organization id of the tapped row is passed to the detail screen under the key
        // "OrganizationId".
        bundle.putInt("OrganizationId",mOrganizationList.get(position).getOrganization().getId());
        readyGo(OrgDetailActivity2.class,bundle);
    }
}
