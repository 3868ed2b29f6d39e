/*
 * Shows points (integral) messages with pull-to-refresh and load-more paging, using the base
 * class's page counter and its page size of 10. The records come from the page object inside the
 * response: page 1 replaces the adapter data and later pages append to it. mLoadMoreFailed carries
 * a later-page failure over to the next load-more, so that page is requested again instead of
 * skipped. Both callbacks stop the refresh and load-more indicators before the result is handled.
 */
package com.pellanor.app.view.activity.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.api.getinfo.AppMessageListBean;
import com.pellanor.app.view.adapter.message.MessageIntegralAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class IntegralMessageActivity extends BaseMessageActiivty implements OnRefreshLoadMoreListener {
    private MessageIntegralAdapter mAdapter;
    /**
     * Set when a page after the first fails; it stops the next load-more from advancing the page
     * number and is cleared by any new load-more or refresh.
     */
    private boolean mLoadMoreFailed;

    @Override
    protected void init() {
        //加载中
        getLoadingView().setState(LoadingStateView.STATE_LOADING);
        getHeaderView().setListener(R.string.message_integral, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getLoadingView().setEmptyText(R.string.message_integral_empty);
        getLoadingView().setEmptyImg(R.drawable.empty_message);
        getListView().setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageIntegralAdapter();
        getListView().setAdapter(mAdapter);
        getListView().addItemDecoration(new MessageIntegralAdapter.MarginItemDecoration());
        getRefreshTool().setOnRefreshLoadMoreListener(this);
        requestData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: page 3 fails, so the counter stays at 3 and the next load-more requests page 3
        // again instead of page 4.
        if (!mLoadMoreFailed) {
            pageNumPlus();
        }
        mLoadMoreFailed = false;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh clears the failure flag and returns to page 1, so paging starts over.
        mLoadMoreFailed = false;
        resetPageNum();
        requestData();
    }

    //请求数据
    public void requestData() {
        mPresenter.requestIntegralMessage(getPageNum(), getPageSize());
    }

    @Override
    public void requestIntegralMessageSuccess(AppMessageListBean appMessageListBean) {
        // Both indicators are stopped because either gesture may have started this request.
        getRefreshTool().finishRefresh();
        getRefreshTool().finishLoadMore();
        // The first page replaces the list, so a refresh does not keep stale or duplicate rows;
        // later pages append.
        if (getPageNum() == 1) {
            mAdapter.setData(appMessageListBean.getMessageIPage().getRecords());
        } else {
            mAdapter.addData(appMessageListBean.getMessageIPage().getRecords());
        }

        // The empty state is chosen only when the whole list is empty, so an empty later page
        // leaves the existing rows visible.
        if (mAdapter.getItemCount() == 0) {
            //空数据
            getLoadingView().setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            //加载完成
            getLoadingView().setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void requestIntegralMessageFail(String errorStr) {
        getRefreshTool().finishRefresh();
        getRefreshTool().finishLoadMore();
        // On the first page the failed state replaces the list; on a later page the rows stay and
        // the error is shown as a toast.
        if (getPageNum() == 1) {
            //加载失败
            getLoadingView().setState(LoadingStateView.STATE_FAILED);
        } else {
            mLoadMoreFailed = true;
            ToastUtils.showShort(errorStr);
        }
    }

}
