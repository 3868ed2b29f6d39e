/*
 * Shows the circles the user has joined in an XRecyclerView backed by WJRDQuanZiAdapter, loaded 10
 * per page through myJoinGroup. Of the MyQuanZiListContract callbacks, only myJoinGroupSuccess,
 * myJoinGroupFail and joinTuiGroupFail do anything here. initViewsAndEvents loads page 1, and
 * onRefresh and onLoadMore set pageNum and ask again. The success callback then replaces or
 * extends mList, which the adapter shares. Tapping any row opens that circle's detail page.
 */
package com.pellanor.app.view.fragment.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.DongTaiDetailGetBean;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiDetailBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiHomeListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.WJRDQuanZiBean;
import com.pellanor.app.model.bean.api.request.RequestPageNumBean;
import com.pellanor.app.presenter.request.contract.mine.MyQuanZiListContract;
import com.pellanor.app.presenter.request.presenter.mine.MyQuanZiListPresenter;
import com.pellanor.app.view.activity.mine.QuanZiDetailActivity;
import com.pellanor.app.view.adapter.mine.WJRDQuanZiAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuanZiWJRDFragment extends BaseMvpFragment implements MyQuanZiListContract.View,
        XRecyclerView.LoadingListener, OnItemClickListener {
    List<WJRDQuanZiBean.RecordsBean> mList=new ArrayList<>();
    private WJRDQuanZiAdapter adapter;
    /**
     * Page counter starting at 1: onRefresh sets it, onLoadMore raises it, myJoinGroupFail steps
     * it back, and myJoinGroupSuccess reads it.
     */
    private  int pageNum=1;
    private MyQuanZiListPresenter listPresenter;
    private XRecyclerView xrv_wjrd;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_wjrd;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Looked up through the host activity's views, not this fragment's own root view.
        xrv_wjrd = getActivity().findViewById(R.id.xrv_wjrd);
        adapter = new WJRDQuanZiAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        xrv_wjrd.setLayoutManager(manager);
        xrv_wjrd.setAdapter(adapter);
        xrv_wjrd.setLoadingListener(this);
        adapter.setOnItemClickListener(this);
        // registrPresenter must have set listPresenter before this runs.
        listPresenter.myJoinGroup(new RequestPageNumBean(pageNum,10));
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected BasePresenter registrPresenter() {
        // Assigns listPresenter, which every request here uses; the method returns null.
        listPresenter=new MyQuanZiListPresenter(mContext,this);
        return null;
    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean bean) {

    }

    @Override
    public void getCircleListFail(String errorMessage) {

    }

    @Override
    public void getGroupListSuccess(QuanZiHomeListBean bean) {

    }

    @Override
    public void getGroupListFail(String errorMessage) {

    }

    @Override
    public void joinTuiGroupSuccess(Boolean bean) {

    }

    @Override
    public void joinTuiGroupFail(String errorMessage) {
        ToastUtils.toast(mContext,errorMessage);
    }

    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean dongTaiDetailGetBean) {

    }

    @Override
    public void myJoinGroupSuccess(WJRDQuanZiBean bean) {
        // Both indicators stop because refresh and load-more share this callback; a null bean
        // leaves mList unchanged.
        xrv_wjrd.refreshComplete();
        xrv_wjrd.loadMoreComplete();
        if(bean!=null){
            List<WJRDQuanZiBean.RecordsBean> records = bean.getRecords();
            // Page 1 replaces the rows and later pages append, so three pages of 10 give 30 rows.
            if(pageNum==1){
                mList.clear();
            }
            mList.addAll(records);
            adapter.setmList(mList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void myJoinGroupFail(String errorMessage) {
        xrv_wjrd.refreshComplete();
        xrv_wjrd.loadMoreComplete();
        // For example, a failed page 4 sets pageNum back to 3, and the next load-more asks for 4
        // again; it never drops below 1.
        if(pageNum>1){
            pageNum--;
        }
    }

    @Override
    public void getMyInfoSuccess(UserBean userBean) {

    }

    @Override
    public void getMyInfoFail(String errorMessage) {

    }

    @Override
    public void groupInfoDetialSuccess(QuanZiDetailBean quanZiDetailBean) {

    }

    @Override
    public void groupInfoDetialFail(String errorMessage) {

    }

    @Override
    public void onRefresh() {
        pageNum=1;
        // The literal 1 matches the pageNum just set, which the success callback reads to clear
        // the list.
        listPresenter.myJoinGroup(new RequestPageNumBean(1, 10));
    }

    @Override
    public void onLoadMore() {
        // Failures go to myJoinGroupFail, which steps pageNum back so the page is asked for again.
        pageNum++;
        listPresenter.myJoinGroup(new RequestPageNumBean(pageNum, 10));
    }

    @Override
    public void onItemClick(View view, int i) {
        Bundle bundle = new Bundle();
        // Passes the row's getGroupId as groupId, where the other two circle lists in this package
        // pass getId.
        bundle.putInt("groupId",mList.get(i).getGroupId());
        readyGo(QuanZiDetailActivity.class,bundle);
    }
}
