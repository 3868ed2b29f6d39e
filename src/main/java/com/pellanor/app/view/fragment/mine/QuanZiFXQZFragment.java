/*
 * Shows a paged list of circles from getGroupList and lets the user join, apply to join or leave
 * each one from a button in its row. initViewsAndEvents connects the XRecyclerView to the adapter,
 * asks for page 1 with 10 items per page, and builds the leave-confirmation dialog once.
 * Pull-to-refresh and load-more set pageNum and ask again, and getGroupListSuccess or
 * getGroupListFail then update mList and stop the indicators. mList is shared with the adapter,
 * and onItemClick, the dialog handler and onActivityResult change its rows in place. The dialog
 * acts on the row that onItemClick stores in dqposition just before showing it.
 */
package com.pellanor.app.view.fragment.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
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
import com.pellanor.app.model.bean.api.request.RequestJTQuanZi;
import com.pellanor.app.model.bean.api.request.RequestPageNumBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.mine.MyQuanZiListContract;
import com.pellanor.app.presenter.request.presenter.mine.MyQuanZiListPresenter;
import com.pellanor.app.view.activity.mine.JoinQuanZiSQActivity;
import com.pellanor.app.view.activity.mine.QuanZiDetailActivity;
import com.pellanor.app.view.adapter.mine.FXQZQuanZiAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuanZiFXQZFragment extends BaseMvpFragment implements MyQuanZiListContract.View, XRecyclerView.LoadingListener,OnItemClickListener {
    private XRecyclerView xrv_fxqz;
    private MyQuanZiListPresenter listPresenter;

    /**
     * Current page, counted from 1. onRefresh sets it to 1, onLoadMore raises it and
     * getGroupListFail steps it back. getGroupListSuccess reads it to decide whether to replace
     * the rows or append to them.
     */
    private  int pageNum=1;
    List<QuanZiHomeListBean.RecordsBean> mList=new ArrayList<>();
    private FXQZQuanZiAdapter adapter;
    private AlertDialog dialog;
    /**
     * Index into mList of the row whose leave dialog is open; onItemClick writes it and the
     * positive button handler reads it.
     */
    private int dqposition;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_fxqz;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
        // The list view is looked up in the host activity's view tree, not in this fragment's own
        // root view.
        xrv_fxqz = getActivity().findViewById(R.id.xrv_fxqz);
         adapter = new FXQZQuanZiAdapter(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        xrv_fxqz.setLayoutManager(manager);
        xrv_fxqz.setAdapter(adapter);
        xrv_fxqz.setLoadingListener(this);
        adapter.setOnItemClickListener(this);
        // The first page is requested here, so listPresenter must already have been set by
        // registrPresenter before this method runs.
        listPresenter.getGroupList(new RequestPageNumBean(pageNum,10));
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialogNoBg);
        builder.setTitle("是否确认退出圈子？");
        builder.setCancelable(true);
        // 设置对话框的按钮
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The creator of a circle cannot leave it: when the current user's id matches the
                // row's owner id, a toast is shown and no request is sent.
                if(UserController.getCurrentUserInfo().getUserId()==mList.get(dqposition).getUserId()){
                    ToastUtils.toast(mContext,"你是当前圈子的创建者，无法退出");
                    return;
                }
                listPresenter.signOutGroup(new RequestJTQuanZi(mList.get(dqposition).getId(),""));
                // The row is marked 0 right away instead of in joinTuiGroupSuccess, whose body
                // does nothing; if the request fails, joinTuiGroupFail only shows the error text.
                mList.get(dqposition).setIsJoin(0);
                // list positions are shifted by one for the refresh header
                adapter.notifyItemChanged(dqposition+1);
                dialog.dismiss();

            }
        });
        builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        // The dialog is built once and reused for every row; only dqposition changes between uses.
        dialog = builder.create();

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * Stores the presenter in listPresenter, which every request in this class goes through; the
     * method itself returns null.
     */
    @Override
    protected BasePresenter registrPresenter() {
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
        // Both indicators are stopped because this one callback answers refresh and load-more
        // alike.
        xrv_fxqz.refreshComplete();
        xrv_fxqz.loadMoreComplete();
        if(bean!=null){
            List<QuanZiHomeListBean.RecordsBean> records = bean.getRecords();
            // Page 1 means the first load or a refresh, so the old rows are dropped; later pages
            // append, so two pages of 10 leave 20 rows in mList. A null bean leaves the list
            // unchanged.
            if(pageNum==1){
                mList.clear();
            }
            mList.addAll(records);
            adapter.setmList(mList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getGroupListFail(String errorMessage) {
        xrv_fxqz.refreshComplete();
        xrv_fxqz.loadMoreComplete();
        // Undoes the increment from onLoadMore: after a failed request for page 3, pageNum is 2
        // again and the next load-more asks for page 3 once more. Page 1 is never lowered.
        if(pageNum>1){
            pageNum--;
        }
    }

    @Override
    public void joinTuiGroupSuccess(Boolean bean) {
        // The row state was already set before the request was sent, so success needs no further
        // change here.
        if(bean){

        }
    }

    @Override
    public void joinTuiGroupFail(String errorMessage) {
        ToastUtils.toast(mContext,errorMessage);
    }

    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean dongTaiDetailGetBean) {

    }

    @Override
    public void myJoinGroupSuccess(WJRDQuanZiBean wjrdQuanZiBean) {

    }

    @Override
    public void myJoinGroupFail(String errorMessage) {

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
        listPresenter.getGroupList(new RequestPageNumBean(pageNum, 10));
    }

    @Override
    public void onLoadMore() {
        // The page number rises before the request is sent and is rolled back in getGroupListFail
        // if the request fails.
        pageNum++;
        listPresenter.getGroupList(new RequestPageNumBean(pageNum, 10));
    }

    /**
     * The row's button is handled in order. A row under review (isExamine 1) only shows a toast,
     * and a joined row (isJoin 2) opens the leave dialog. An open circle (isOpen 1) is joined at
     * once; otherwise the application screen opens for a result. Any other view in the row opens
     * the circle's detail page.
     */
    @Override
    public void onItemClick(View view, int i) {
        if(view.getId()==R.id.tv_bt){
            if(mList.get(i).getIsExamine()==1){
                ToastUtils.toast(mContext,"圈子正在审核中");
                return;
            }
            if(mList.get(i).getIsJoin()==2){
                dqposition = i;
                dialog.show();
                return;
            }
            if(mList.get(i).getIsOpen()==1){
                // The row shows as joined (isJoin 2) before joinGroup is sent; the i+1 matches the
                // header offset used in the dialog handler.
                mList.get(i).setIsJoin(2);
                adapter.notifyItemChanged(i+1);
                listPresenter.joinGroup(new RequestJTQuanZi(mList.get(i).getId(),""));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("groupId",mList.get(i).getId());
            // The row index goes to the application screen so onActivityResult can find the same
            // row; request code 777 links the two.
            bundle.putInt("position",i);
            readyGoForResult(JoinQuanZiSQActivity.class,777,bundle);
        }else{
            Bundle bundle = new Bundle();
            bundle.putInt("groupId",mList.get(i).getId());
            readyGo(QuanZiDetailActivity.class,bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK together with request code 777 changes anything; other result and request
        // codes have no effect.
        switch (resultCode){
            case Activity.RESULT_OK:
                switch (requestCode){
                    case 777:
                        // The position comes back as an extra, defaulting to 0 when absent; that
                        // row gets isJoin 1 and is redrawn at position+1.
                        int position = data.getIntExtra("position", 0);
                        mList.get(position).setIsJoin(1);
                        adapter.notifyItemChanged(position+1);
                        break;
                }
                break;
        }
    }
}
