/*
 * Shows feedback messages with pull-to-refresh and load-more paging, 10 records per page, using
 * the base class's page counter. A refresh returns to page 1 and replaces the adapter data; a
 * load-more requests the next page and appends it. mLoadMoreFailed links the fail callback to the
 * next load-more, so that a failed later page is requested again rather than skipped. Both
 * callbacks stop the refresh and load-more indicators before handling the result.
 */
package com.pellanor.app.view.activity.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.bean.message.response.MessageFeedbackListBean;
import com.pellanor.app.view.adapter.message.MessageFeedbackAdapter;
import com.pellanor.app.view.adapter.message.MessageIntegralAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class FeedbackMessageActivity extends BaseMessageActiivty implements OnRefreshLoadMoreListener {
    private MessageFeedbackAdapter mAdapter;
    // Set when a later page failed, so the next load-more asks for that page again.
    private boolean mLoadMoreFailed;

    @Override
    protected void init() {
        //加载中
        getLoadingView().setState(LoadingStateView.STATE_LOADING);
        getHeaderView().setListener(R.string.message_feedback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getLoadingView().setEmptyText(R.string.message_feedback_empty);
        getLoadingView().setEmptyImg(R.drawable.empty_message);
        getListView().setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageFeedbackAdapter();
        getListView().setAdapter(mAdapter);
        getListView().addItemDecoration(new MessageIntegralAdapter.MarginItemDecoration());
        // One listener handles both gestures, so onRefresh and onLoadMore below are the only other
        // places that request data.
        getRefreshTool().setOnRefreshLoadMoreListener(this);
        requestData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: page 2 fails, so the flag is set and the counter stays at 2; the next load-more
        // skips the increment and asks for page 2 again, and once that succeeds the following
        // load-more asks for page 3.
        if (!mLoadMoreFailed) {
            pageNumPlus();
        }
        mLoadMoreFailed = false;
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh clears any earlier load-more failure, so the next load-more after the reset
        // advances normally from page 1 to 2.
        mLoadMoreFailed = false;
        resetPageNum();
        requestData();
    }

    //请求数据
    public void requestData() {
        mPresenter.requestFeedBackMessageList(getPageNum(), getPageSize());
    }

    @Override
    public void requestFeedBackMessageListSuccess(MessageFeedbackListBean messageFeedbackBean) {
        // Both indicators are stopped because the callback cannot tell which gesture started the
        // request.
        getRefreshTool().finishRefresh();
        getRefreshTool().finishLoadMore();
        LogUtils.d(messageFeedbackBean);
        // Page 1 replaces the data, so a refresh does not duplicate rows that are already shown.
        if (getPageNum() == 1) {
            mAdapter.setData(messageFeedbackBean.getRecords());
        } else {
            mAdapter.addData(messageFeedbackBean.getRecords());
        }

        // The empty state depends on the whole adapter, so an empty later page keeps the earlier
        // rows on screen.
        if (mAdapter.getItemCount() == 0) {
            //空数据
            getLoadingView().setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            //加载完成
            getLoadingView().setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void requestFeedBackMessageListFail(String errorStr) {
        getRefreshTool().finishRefresh();
        getRefreshTool().finishLoadMore();
        // A first-page failure replaces the list with the failed state; a later-page failure keeps
        // the loaded rows and only shows a toast.
        if (getPageNum() == 1) {
            //加载失败
            getLoadingView().setState(LoadingStateView.STATE_FAILED);
        } else {
            mLoadMoreFailed = true;
            ToastUtils.showShort(errorStr);
        }
    }
}
