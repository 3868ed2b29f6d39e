/*
 * Shows the circles the user manages in an XRecyclerView backed by WGLDQuanZiAdapter, loaded 10 at
 * a time from myAdminGroupInfo. initViewsAndEvents loads page 1, onRefresh resets to page 1 and
 * onLoadMore moves to the next page. All three build the same request with an empty title and a
 * page size of 10. myAdminGroupInfoSuccess replaces or extends mList, which the adapter shares.
 * Tapping a row opens either the member list or the circle's detail page for that row's id.
 */
package com.pellanor.app.view.fragment.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ChengYuanListBean;
import com.pellanor.app.model.bean.api.getinfo.MineMangerBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.presenter.request.contract.QuanZiMangerContract;
import com.pellanor.app.presenter.request.presenter.QuanZiMangerPresenter;
import com.pellanor.app.view.activity.mine.QuanZiChengYuanListActivity;
import com.pellanor.app.view.activity.mine.QuanZiDetailActivity;
import com.pellanor.app.view.adapter.mine.WGLDQuanZiAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuanZiMineMangerFragment extends BaseMvpFragment implements QuanZiMangerContract.View, OnItemClickListener,XRecyclerView.LoadingListener {
    private XRecyclerView xrv_wgld;
    private QuanZiMangerPresenter mangerPresenter;
    /**
     * Page counter starting at 1: onRefresh resets it, onLoadMore raises it, and
     * myAdminGroupInfoSuccess reads it to choose between replacing and appending. Nothing in this
     * class lowers it.
     */
    private  int pageNum=1;
    List<MineMangerBean.RecordsBean> mList=new ArrayList<>();
    private WGLDQuanZiAdapter wgldQuanZiAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine_manger_quanzi;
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
        xrv_wgld = getActivity().findViewById(R.id.xrv_wgld);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        wgldQuanZiAdapter = new WGLDQuanZiAdapter(mContext);
        xrv_wgld.setLayoutManager(manager);
        xrv_wgld.setAdapter(wgldQuanZiAdapter);
        xrv_wgld.setLoadingListener(this);
        wgldQuanZiAdapter.setOnItemClickListener(this);
        PageNumAndSize2Bean bean = new PageNumAndSize2Bean();
        bean.setTitle("");
        bean.setPagenum(pageNum);
        bean.setPagesize(10);
        // Relies on mangerPresenter, which only registrPresenter assigns.
        mangerPresenter.myAdminGroupInfo(bean);
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * Assigns mangerPresenter for every request this class makes; the method returns null.
     */
    @Override
    protected BasePresenter registrPresenter() {
        mangerPresenter=new QuanZiMangerPresenter(mContext,this);
        return null;
    }

    @Override
    public void groupUserInfoSuccess(ChengYuanListBean chengYuanListBean) {

    }

    @Override
    public void myAdminGroupInfoSuccess(MineMangerBean mineMangerBean) {
        // Both indicators stop, since refresh and load-more share this callback; a null response
        // leaves mList as it was.
        xrv_wgld.refreshComplete();
        xrv_wgld.loadMoreComplete();
        if(mineMangerBean!=null){
            List<MineMangerBean.RecordsBean> records = mineMangerBean.getRecords();
            // With pageNum 1 the list is rebuilt; otherwise rows append, so two pages of 10 give
            // 20 rows.
            if(pageNum==1){
                mList.clear();
            }
            mList.addAll(records);
            wgldQuanZiAdapter.setmList(mList);
            wgldQuanZiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int i) {
        // The manage control opens the member list and any other clicked view opens the detail
        // page; both pass the row's id as groupId.
        if(view.getId()==R.id.ll_guanli){
            Bundle bundle = new Bundle();
            bundle.putInt("groupId",mList.get(i).getId());
            readyGo(QuanZiChengYuanListActivity.class,bundle);
        }else{
            Bundle bundle = new Bundle();
            bundle.putInt("groupId",mList.get(i).getId());
            readyGo(QuanZiDetailActivity.class,bundle);
        }
    }

    @Override
    public void onRefresh() {
        pageNum=1;
        PageNumAndSize2Bean bean = new PageNumAndSize2Bean();
        bean.setTitle("");
        bean.setPagenum(pageNum);
        bean.setPagesize(10);
        mangerPresenter.myAdminGroupInfo(bean);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request is built, so the request asks for the next page, for example
        // page 2 after the first load.
        pageNum++;
        PageNumAndSize2Bean bean = new PageNumAndSize2Bean();
        bean.setTitle("");
        bean.setPagenum(pageNum);
        bean.setPagesize(10);
        mangerPresenter.myAdminGroupInfo(bean);
    }
}
