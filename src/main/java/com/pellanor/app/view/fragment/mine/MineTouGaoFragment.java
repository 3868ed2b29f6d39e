/*
 * Shows a user's contributions in a paged list with pull-to-refresh and load-more. onAttach reads
 * the user id and a flag from the hosting MyDetailActivity2, creates a MainPresenter and asks for
 * page 1 with 10 items per page. When the flag is true, the request carries 0 in place of the user
 * id. init, run from initViewsAndEvents, connects the refresh layout and the RecyclerView to the
 * same request path. Results come back through getContributeListSuccess or getContributeListFail,
 * which end the refresh animations and then replace, extend or roll back the list according to
 * pageNum.
 */
package com.pellanor.app.view.fragment.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.getContributeListBean;
import com.pellanor.app.model.bean.version.VersionDetailBean;
import com.pellanor.app.presenter.request.contract.MainContract;
import com.pellanor.app.presenter.request.presenter.MainPresenter;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.view.activity.event.ContributionDetailActivity;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.adapter.mine.MineTouGaoAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the contribution-list and item-click callbacks do any work; the other MainContract.View
 * callbacks are left empty.
 */
public class MineTouGaoFragment extends BaseMvpFragment implements MainContract.View, MineTouGaoAdapter.OnTouGaoItemClickLinstener {
    private MineTouGaoAdapter mineTouGaoAdapter;


    /* ---start------ 流数据 ------start----- */
    private int userId;
    /**
     * Holds the 1-based page of the latest request. Load-more raises it, refresh resets it to 1,
     * and a failure lowers it again, but never below 1.
     */
    private int pageNum = 1;
    private SmartRefreshLayout mRefreshTool;
    private RecyclerView rv_mtougao;
    private MainPresenter mPresenter;
    /**
     * Holds every record loaded so far across pages. The adapter is given this list, and item
     * clicks index into it by position.
     */
    private List<UserHomeContributeListBean.RecordsBean> mDatas = new ArrayList<>();
    /**
     * Copied from the host activity. When true, requests send 0 instead of userId, and the value
     * is passed on as is_my_contribution.
     */
    private Boolean isDQUser;
    /* ---end------  流数据  ------end----- */

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        init();
    }


    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The casts mean this fragment can only be attached to a MyDetailActivity2; any other host
        // throws ClassCastException.
        userId = ((MyDetailActivity2) activity).getUserId();
        isDQUser = ((MyDetailActivity2) activity).getDQUser();
        mPresenter = new MainPresenter(mContext, this);
        //获取用户投稿数据
        if (isDQUser) {
            mPresenter.getContributeList(new getContributeListBean(1, 10, 0));

        } else {
            mPresenter.getContributeList(new getContributeListBean(1, 10, userId));
        }

    }


    private void init() {
        mRefreshTool = (SmartRefreshLayout) getView().findViewById(R.id.refresh_tool);
        rv_mtougao = (RecyclerView) getView().findViewById(R.id.rv_mtougao);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        mineTouGaoAdapter = new MineTouGaoAdapter(mContext);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page counter moves forward before the request and is moved back by
                // getContributeListFail. After a failed load-more, the next attempt asks for the
                // same page again.
                pageNum++;
                if (isDQUser) {
                    mPresenter.getContributeList(new getContributeListBean(pageNum, 10, 0));
                } else {
                    mPresenter.getContributeList(new getContributeListBean(pageNum, 10, userId));
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 before the request makes the success handler clear mDatas rather
                // than append to it.
                pageNum = 1;
                if (isDQUser) {
                    mPresenter.getContributeList(new getContributeListBean(pageNum, 10, 0));
                } else {
                    mPresenter.getContributeList(new getContributeListBean(pageNum, 10, userId));
                }
            }
        });
        rv_mtougao.setLayoutManager(layoutManager);
        rv_mtougao.setAdapter(mineTouGaoAdapter);
        rv_mtougao.setItemAnimator(new DefaultItemAnimator());
        // Item taps come back to onTouGaoItemClick on this fragment.
        mineTouGaoAdapter.setmOnTouGaoItemClickLinstener(this);

    }

    @Override
    protected BasePresenter registrPresenter() {
        // No presenter is registered with the base class. The MainPresenter is built in onAttach
        // and kept in mPresenter instead.
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine_tougao;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    public void getNewAppVersionSuccess(VersionDetailBean data) {

    }

    @Override
    public void getNewAppVersionFail(String err) {

    }

    @Override
    public void getMyInfoSuccess(UserBean data) {

    }

    @Override
    public void getMyInfoFail(String err) {

    }

    @Override
    public void getMyInfo2Success(UserBean2 data) {

    }

    @Override
    public void getMyInfo2Fail(String err) {

    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean data) {

    }

    @Override
    public void getCircleListFail(String err) {

    }

    @Override
    public void getFocusUserSuccess(boolean focused) {

    }

    @Override
    public void getFocusUserFail(String err) {

    }

    @Override
    public void bindPlatformAccountSuccess() {

    }

    @Override
    public void bindPlatformAccountFailed(String err) {

    }

    @Override
    public void liftPlatformAccountSuccess() {

    }

    @Override
    public void liftPlatformAccountFailed(String err) {

    }

    @Override
    public void getContributeListSuccess(UserHomeContributeListBean data) {
        // Both animations are ended because this handler does not know whether a refresh or a
        // load-more started the request.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (data != null) {
            List<UserHomeContributeListBean.RecordsBean> array = data.getRecords();
            // Page 1 covers both the first load and a refresh, so the list is replaced. For
            // example, page 1 with 10 records followed by page 2 with 4 records leaves 14 in
            // mDatas.
            if (pageNum == 1) {
                mDatas.clear();
            }
            mDatas.addAll(array);
            // The same list instance is handed over each time, and notifyDataSetChanged redraws
            // every row.
            mineTouGaoAdapter.setmDatas(mDatas);
            mineTouGaoAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void getContributeListFail(String err) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // The guard keeps a failed first load or refresh at page 1 instead of letting it drop to
        // 0.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
    public void onTouGaoItemClick(View item, int position) {
        // The position maps straight onto mDatas because the adapter shows that list in the same
        // order.
        UserHomeContributeListBean.RecordsBean data = mDatas.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("contribution_id", data.getId());
        bundle.putBoolean("need_vote", false);
        // These extras are constant for every item; only the id and is_my_contribution change.
        bundle.putInt("max_votes", 10);
        bundle.putBoolean("is_my_contribution", isDQUser);
        readyGo(ContributionDetailActivity.class, bundle);
    }
}
