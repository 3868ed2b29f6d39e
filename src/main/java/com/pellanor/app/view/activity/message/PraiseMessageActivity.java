/*
 * Shows praise messages as a single list with no paging: refresh and load-more are switched off,
 * init sends one request for the current page, and the result decides between the empty, content
 * and failed loading states.
 */
package com.pellanor.app.view.activity.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.message.response.MessagePraiseBean;
import com.pellanor.app.view.adapter.message.MessagePraiseAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;

import java.util.List;

/**
 * desc   : 点赞消息
 */
public class PraiseMessageActivity extends BaseMessageActiivty {
    private static final String TAG = PraiseMessageActivity.class.getSimpleName();
    private MessagePraiseAdapter mAdapter;

    @Override
    protected void init() {

        getHeaderView().setListener(R.string.message_praise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With both gestures off, the request sent from init is the only one, and the list is
        // never paged or reloaded here.
        getRefreshTool().setEnableLoadMore(false).setEnableRefresh(false);
        getListView().setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessagePraiseAdapter();
        getListView().setAdapter(mAdapter);
        getListView().addItemDecoration(new MessagePraiseAdapter.MarginItemDecoration());

        getLoadingView().setEmptyText(R.string.message_praise_empty);
        getLoadingView().setEmptyImg(R.drawable.empty_message);
        getLoadingView().setState(LoadingStateView.STATE_LOADING);

        requestData();
    }

    public void requestData() {
        mPresenter.requestPraiseMessage(getPageNum(), getPageSize());
    }

    /**
     * 获取到的点赞消息列表
     */
    @Override
    public void requestPraiseMessageSuccess(List<MessagePraiseBean> messagePraiseList) {
        // addData appends, but since only one request is sent, this is the first and only batch;
        // empty or content is then judged from the adapter's total.
        mAdapter.addData(messagePraiseList);
        if (mAdapter.getItemCount() == 0) {
            getLoadingView().setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            getLoadingView().setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    /**
     * 获取到点赞消息失败
     */
    @Override
    public void requestPraiseMessageFail(String msg) {
        // A failure shows the failed state, whatever the adapter already holds.
        getLoadingView().setState(LoadingStateView.STATE_FAILED);
    }
}
