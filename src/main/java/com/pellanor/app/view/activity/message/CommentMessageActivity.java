/*
 * Shows comment messages as a single fixed list. Pull-to-refresh and load-more are both switched
 * off, so init requests only the first page (page 1, size 10 from the base class), and only once.
 * The loading view is set to loading before the request, then to empty, success or failed by the
 * two comment callbacks.
 */
package com.pellanor.app.view.activity.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.message.response.MessageCommentBean;
import com.pellanor.app.view.adapter.message.MessageCommentAdapter;
import com.pellanor.app.view.adapter.message.MessagePraiseAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;

import java.util.List;

public class CommentMessageActivity extends BaseMessageActiivty {
    private static final String TAG = CommentMessageActivity.class.getSimpleName();
    private MessageCommentAdapter mAdapter;

    @Override
    protected void init() {
        getHeaderView().setListener(R.string.message_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With both gestures disabled, the request in init is the only one this screen sends.
        getRefreshTool().setEnableLoadMore(false);
        getRefreshTool().setEnableRefresh(false);
        getListView().setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageCommentAdapter();
        getListView().setAdapter(mAdapter);
        getListView().addItemDecoration(new MessagePraiseAdapter.MarginItemDecoration());

        getLoadingView().setEmptyText(R.string.message_comment_empty);
        getLoadingView().setEmptyImg(R.drawable.empty_message);
        //加载中
        getLoadingView().setState(LoadingStateView.STATE_LOADING);
        // The request is sent last, after the adapter is attached, so the success callback has an
        // adapter to fill.
        requestData();
    }


    private void requestData() {
        mPresenter.requestCommentMessage(getPageNum(), getPageSize());
    }

    @Override
    public void requestCommentMessageSuccess(List<MessageCommentBean> data) {
        // Appends to the adapter; since only one request is made, the appended list is the whole
        // content, and zero items selects the empty state.
        mAdapter.addData(data);
        if (mAdapter.getItemCount() == 0) {
            //空数据
            getLoadingView().setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            //加载完成
            getLoadingView().setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void requestCommentMessageFail(String errorStr) {
        //加载失败
        getLoadingView().setState(LoadingStateView.STATE_FAILED);
    }

}
