/*
 * Shows the signed-in user's growth medals in a three-column grid. Each onResume and each
 * pull-to-refresh calls initData, which shows the empty state for a guest and otherwise asks the
 * presenter for medals. The presenter answers through getMedalSuccess or getMedalFail, and both
 * stop the refresh spinner and set the loading view. Tapping a medal opens GrowUpMedalActivity
 * with that medal passed as a Serializable extra.
 */
package com.pellanor.app.view.fragment.event;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.bean.api.request.GrowUpMedalBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.GrowUpMedalContract;
import com.pellanor.app.presenter.request.presenter.GrowUpMedalPresenter;
import com.pellanor.app.view.activity.event.GrowUpMedalActivity;
import com.pellanor.app.view.adapter.mine.GrowUpMedalAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.List;

/**
 * 成长勋章
 */
public class GrowUpMedalFragment extends BaseMvpFragment<GrowUpMedalContract.Presenter>
        implements GrowUpMedalContract.View, View.OnClickListener {

    private SmartRefreshLayout mRefreshTool;
    private LoadingStateView mLoadingView;
    private RecyclerView mContentRv;

    /**
     * Its list is replaced on each successful load, and item clicks index into it.
     */
    private GrowUpMedalAdapter medalAdapter;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();
        initEvent();
    }

    private void initView() {
        mRefreshTool = (SmartRefreshLayout) getView().findViewById(R.id.fml_refresh_tool);
        mLoadingView = (LoadingStateView) getView().findViewById(R.id.loading_view);
        mContentRv = (RecyclerView) getView().findViewById(R.id.content_rv);
        mLoadingView.setTargetView(mContentRv);
        // Blank empty text, so the empty state shows only the image.
        mLoadingView.setEmptyText("");
        mLoadingView.setEmptyImg(R.drawable.empty_message);
    }

    private void initData() {
        //获取成长勋章
        if (!UserController.isLogin()) {
            mRefreshTool.finishRefresh();
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mPresenter.getMedal();
        }
    }

    private void initEvent() {
        // Refresh only; onLoadMore below does nothing.
        mRefreshTool.setEnableLoadMore(false);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        mContentRv.setLayoutManager(new GridLayoutManager(getView().getContext(), 3));
        medalAdapter = new GrowUpMedalAdapter();
        medalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                Bundle bundle = new Bundle();
                // The key is the bean's simple class name, so the receiving activity must read the
                // same key. The cast requires each list item to be Serializable.
                bundle.putSerializable(GrowUpMedalBean.class.getSimpleName(), (Serializable) medalAdapter.getList().get(position));
                readyGo(GrowUpMedalActivity.class, bundle);
            }
        });
        mContentRv.setAdapter(medalAdapter);
        mLoadingView.setState(LoadingStateView.STATE_LOADING);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so medal changes show when the user returns from the detail
        // screen.
        initData();
    }

    @Override
    protected GrowUpMedalContract.Presenter registrPresenter() {
        return new GrowUpMedalPresenter(getContext(), this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getMedalSuccess(List<GrowUpMedalBean> beanList) {
        mRefreshTool.finishRefresh();
        // A null or empty list leads to the empty state through the item count check below.
        medalAdapter.setmList(beanList);
        if (medalAdapter.getItemCount() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getMedalFail(String msg) {
        mRefreshTool.finishRefresh();
        // The message is ignored; any failure simply shows the empty state.
        mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_grow_up_medal;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

}
