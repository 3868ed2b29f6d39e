/*
 * Lists the user's fans page by page in an XRecyclerView and lets each row follow, unfollow or
 * open that fan's profile. Pages of 10 are requested through MyFocusPresenter, and results arrive
 * in getMyFocusUserListSuccess, which replaces mList on page 1 and appends to it otherwise.
 * pageNum is state shared by onRefresh, onLoadMore and the fail callback. A row tap stores its
 * index in dqposition so getFocusUserSuccess can flip that row's focus state when the follow or
 * unfollow result comes back. registePresenter must have run before initViewsAndEvents, which
 * already sends the first request through myFocusPresenter.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.FocusUserInfoBean;
import com.pellanor.app.model.bean.api.getinfo.FocusUserInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean3;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.presenter.request.contract.MyFocusContract;
import com.pellanor.app.presenter.request.presenter.MyFocusPresenter;
import com.pellanor.app.view.adapter.mine.MyHaoYouAdapter;
import com.pellanor.app.view.widgets.customview.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝
 */
public class MyFanSiActivity extends BaseMvpActivity implements MyFocusContract.View , MyHaoYouAdapter.OnItemClickListener, XRecyclerView.LoadingListener {

    private XRecyclerView xrv_fensi;
    private MyHaoYouAdapter myHaoYouAdapter;
    /**
     * Page most recently requested, starting at 1; while it is 1 the next successful result
     * replaces the list instead of extending it.
     */
    private int pageNum = 1;
    /**
     * Rows shown by the adapter; the same list instance is handed to setData after every change.
     */
    List<FocusUserInfoBean> mList = new ArrayList<>();
    /**
     * Index of the last tapped row, read back when a follow result arrives; a second tap before
     * that result changes which row gets flipped.
     */
    private int dqposition;
    private MyFocusPresenter myFocusPresenter;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        HeaderView mHeaderView = (HeaderView)findViewById(R.id.header_view);
        mHeaderView.setListener(view -> finish());
        xrv_fensi = (XRecyclerView) findViewById(R.id.xrv_fensi);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        myHaoYouAdapter = new MyHaoYouAdapter(mContext);
        xrv_fensi.setLayoutManager(layoutManager);
        xrv_fensi.setAdapter(myHaoYouAdapter);
        myHaoYouAdapter.setOnItemClickListener(this);
        xrv_fensi.setLoadingListener(this);
        // The first page is loaded here while pageNum already holds its starting value of 1.
        myFocusPresenter.requestgetMyFansapiList(new PageNumAndSizeBean(1,10));
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is kept in myFocusPresenter and called directly; the value returned here
        // is null.
        myFocusPresenter = new MyFocusPresenter(mContext,this);
        return null;
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> orgList) {

    }

    @Override
    public void getTuiJianUserListSuccess(FocusUserInfoBean2 userBean) {

    }

    @Override
    public void getMyFocusUserListSuccess(List<FocusUserInfoBean> focusUserInfoBeanList) {
        // Both loading indicators are stopped because this one callback serves refresh and
        // load-more alike.
        xrv_fensi.refreshComplete();
        xrv_fensi.loadMoreComplete();
        // A null result leaves the rows and pageNum as they were.
        if (focusUserInfoBeanList != null) {
            // Page 1 drops the old rows so a refresh does not duplicate them; for page 3 the new
            // rows are appended after the first 20 already held.
            if (pageNum == 1){
                mList.clear();
            }
            mList.addAll(focusUserInfoBeanList);
            myHaoYouAdapter.setData(mList);
            myHaoYouAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getMyFocusOrgListFail(String errMsg) {

    }

    @Override
    public void getTuiJianUserListFail(String errMsg) {

    }

    @Override
    public void getMyFocusUserListFail(String errMsg) {
        xrv_fensi.refreshComplete();
        xrv_fensi.loadMoreComplete();
        // This undoes the increment made in onLoadMore so the same page is asked for next time;
        // page 1 is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void getMyFocusOrgListSuccess3(OrganizationInfoBean3 organizationInfoBean2) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean isSuccess) {

    }

    @Override
    public void focusOrganizationFail(String errMsg) {

    }

    @Override
    public void getFocusUserSuccess(boolean isSuccess) {
        // Toggles the tapped row: state 0 becomes 1 and any other value becomes 0. A false result
        // changes nothing.
        if (isSuccess){
            if (mList.get(dqposition).getFocusState() == 0){
                mList.get(dqposition).setFocusState(1);
                myHaoYouAdapter.setData(mList);
                myHaoYouAdapter.notifyDataSetChanged();
            }else{
                mList.get(dqposition).setFocusState(0);
                myHaoYouAdapter.setData(mList);
                myHaoYouAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void getFocusUserFail(String errMsg) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int getStateBarStyle(){
        return 4;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_fan_si;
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
    public void onItemUserClick(View view, int position) {
        // Stored before the request is sent so the result callback knows which row to update.
        dqposition = position;
        // tv_ygz unfollows the fan, tv_gz follows them and civ_head opens their detail page with
        // isDQUser false and their UserId; any other view id does nothing.
        switch (view.getId()){
            case R.id.tv_ygz:
                myFocusPresenter.removeFocusUser(new RequestFocusUserBean(mList.get(position).getUserId()));//取消关注
                break;
            case R.id.tv_gz:
                myFocusPresenter.requestFocusUser(new RequestFocusUserBean(mList.get(position).getUserId()));//关注
                break;
            case R.id.civ_head:
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("isDQUser",false);
                bundle2.putInt("UserId",mList.get(position).getUserId());
                readyGo(MyDetailActivity2.class,bundle2);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reset so that the next success clears the list before adding the fresh first page.
        pageNum =1;
        myFocusPresenter.requestgetMyFansapiList(new PageNumAndSizeBean(1,10));
    }

    @Override
    public void onLoadMore() {
        // pageNum is raised before the request and lowered again on failure, so after a failed
        // load-more the next one asks for the same page, e.g. 2 fails and 2 is requested again.
        myFocusPresenter.requestgetMyFansapiList(new PageNumAndSizeBean(++pageNum,10));
    }
}
