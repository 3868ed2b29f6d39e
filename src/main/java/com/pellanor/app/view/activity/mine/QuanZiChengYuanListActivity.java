/*
 * Shows a paged list of the users in one group, identified by the groupId read from the launch
 * extras, and lets the viewer open a user's detail screen or remove a user. initViewsAndEvents
 * asks quanZiMangerPresenter for page 1, onRefresh and onLoadMore change pageNum and ask again,
 * and groupUserInfoSuccess either replaces or extends mList before handing it to the adapter. The
 * right title button flips isShow, which the adapter receives to change how rows are drawn.
 * initViewsAndEvents relies on groupId and quanZiMangerPresenter already being set by
 * getBundleExtras and registePresenter.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ChengYuanListBean;
import com.pellanor.app.model.bean.api.getinfo.MineMangerBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.QuanZiMangerContract;
import com.pellanor.app.presenter.request.presenter.QuanZiMangerPresenter;
import com.pellanor.app.view.adapter.mine.ChengYuanListAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuanZiChengYuanListActivity extends BaseMvpActivity implements
        View.OnClickListener, QuanZiMangerContract.View, OnItemClickListener, XRecyclerView.LoadingListener {
    private TextView tv_right;
    private XRecyclerView xrv_ren_list;
    /**
     * Receives mList by reference through setmList and the isShow flag through setShow; every
     * change here is followed by a full notifyDataSetChanged.
     */
    private ChengYuanListAdapter chengYuanListAdapter;

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_quan_zi_cheng_yuan_list;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.cylist);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        xrv_ren_list = (XRecyclerView) findViewById(R.id.xrv_ren_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        chengYuanListAdapter = new ChengYuanListAdapter(mContext);
        xrv_ren_list.setLayoutManager(linearLayoutManager);
        xrv_ren_list.setAdapter(chengYuanListAdapter);
        xrv_ren_list.setLoadingListener(this);
        chengYuanListAdapter.setOnItemClickListener(this);
        // First request, built the same way as in onRefresh: pageNum is still 1 here, 10 rows per
        // page, filtered by groupId.
        PageNumAndSize2Bean pageNumAndSize2Bean = new PageNumAndSize2Bean();
        pageNumAndSize2Bean.setPagenum(pageNum);
        pageNumAndSize2Bean.setPagesize(10);
        pageNumAndSize2Bean.setGroupId(groupId);
        quanZiMangerPresenter.groupUserInfo(pageNumAndSize2Bean);
    }

    /**
     * Created in registePresenter and used by every request in this class, so it must exist before
     * initViewsAndEvents runs.
     */
    private QuanZiMangerPresenter quanZiMangerPresenter;

    @Override
    protected BasePresenter registePresenter() {
        quanZiMangerPresenter = new QuanZiMangerPresenter(mContext,this);
        return null;
    }

    private int groupId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt yields 0 when the "groupId" key is absent, so a launch without it requests
        // group 0.
        groupId = extras.getInt("groupId");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_right:
                // Each tap flips isShow and sets the label to match the new state, so the label
                // and the flag always change together.
                if (isShow){
                    tv_right.setText("管理");
                    isShow = false;
                }else {
                    tv_right.setText("完成");
                    isShow = true;
                }
                chengYuanListAdapter.setShow(isShow);
                chengYuanListAdapter.notifyDataSetChanged();
                break;
                default:
                    break;
        }
    }

    @Override
    public void myAdminGroupInfoSuccess(MineMangerBean bean) {

    }

    /**
     * One-based page counter shared by the initial load, onRefresh and onLoadMore;
     * groupUserInfoSuccess reads it to decide between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Holds every row loaded so far across pages; item positions from the adapter index into this
     * list.
     */
    List<ChengYuanListBean.RecordsBean> mList = new ArrayList<>();
    @Override
    public void groupUserInfoSuccess(ChengYuanListBean bean) {
        // Both completion calls are made because the reply may answer either a pull-to-refresh or
        // a load-more, and this method cannot tell which.
        xrv_ren_list.refreshComplete();
        xrv_ren_list.loadMoreComplete();
        if (bean != null){
            List<ChengYuanListBean.RecordsBean> records = bean.getRecords();
            // After loading pages 1 to 3, a pull-to-refresh resets pageNum to 1, so the next reply
            // clears the 30 rows before adding the fresh 10.
            if (pageNum == 1){
                mList.clear();
            }
            mList.addAll(records);
            chengYuanListAdapter.setmList(mList);
            chengYuanListAdapter.notifyDataSetChanged();
        }
    }

    private boolean isShow = false;
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()){
            case R.id.civ_head:
                // Both branches open MyDetailActivity2 with the row's UserId; only isDQUser
                // differs, true when the row is the signed-in user.
                if (UserController.getCurrentUserInfo().getUserId() == mList.get(position).getUserId()){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser",true);
                    bundle.putInt("UserId",mList.get(position).getUserId());
                    readyGo(MyDetailActivity2.class,bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser",false);
                    bundle.putInt("UserId",mList.get(position).getUserId());
                    readyGo(MyDetailActivity2.class,bundle);
                }
               break;
            case R.id.iv_delete:
                // A row whose userId equals the signed-in user cannot be removed; the toast tells
                // the user they created the group and cannot delete themselves.
                if (UserController.getCurrentUserInfo().getUserId() == mList.get(position).getUserId()){
                    ToastUtils.toast(mContext,"您是圈子的创建者，不能删除自己");
                }else {
                    PageNumAndSize2Bean pageNumAndSize2Bean = new PageNumAndSize2Bean();
                    pageNumAndSize2Bean.setGroupId(mList.get(position).getGroupId());
                    pageNumAndSize2Bean.setUserId(mList.get(position).getUserId());
                    // The removal request is sent and the row is dropped from mList right away,
                    // without waiting for the presenter's reply.
                    quanZiMangerPresenter.delUserFromGroup(pageNumAndSize2Bean);
                    mList.remove(position);
                    chengYuanListAdapter.setmList(mList);
                    chengYuanListAdapter.notifyDataSetChanged();
                }
                break;
                default:
                    break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes groupUserInfoSuccess clear mList when this reply arrives.
        pageNum = 1;
        PageNumAndSize2Bean pageNumAndSize2Bean = new PageNumAndSize2Bean();
        pageNumAndSize2Bean.setPagenum(pageNum);
        pageNumAndSize2Bean.setPagesize(10);
        pageNumAndSize2Bean.setGroupId(groupId);
        quanZiMangerPresenter.groupUserInfo(pageNumAndSize2Bean);
    }

    @Override
    public void onLoadMore() {
        // The counter moves on before the request, so from page 1 this asks for page 2 and the
        // reply is appended.
        pageNum++;
        PageNumAndSize2Bean pageNumAndSize2Bean = new PageNumAndSize2Bean();
        pageNumAndSize2Bean.setPagenum(pageNum);
        pageNumAndSize2Bean.setPagesize(10);
        pageNumAndSize2Bean.setGroupId(groupId);
        quanZiMangerPresenter.groupUserInfo(pageNumAndSize2Bean);
    }
}
