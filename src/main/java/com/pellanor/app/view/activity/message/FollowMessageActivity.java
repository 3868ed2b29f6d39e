/*
 * Shows follow messages as one unpaged list: refresh and load-more are off, and init asks the
 * presenter for page 1 once. The success callback replaces the adapter data and chooses the empty
 * or success state from the resulting item count; the fail callback shows the failed state without
 * using the message text.
 */
package com.pellanor.app.view.activity.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.message.response.MessageOfficialBean;
import com.pellanor.app.view.adapter.message.MessageFollowAdapter;
import com.pellanor.app.view.adapter.message.MessageIntegralAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;

import java.util.List;

/**
 * desc   : 关注消息
 */
public class FollowMessageActivity extends BaseMessageActiivty{
    private static final String TAG = FollowMessageActivity.class.getSimpleName();
    private MessageFollowAdapter mAdapter;

    @Override
    protected void init() {
        getHeaderView().setListener(R.string.message_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both gestures are off, so the request at the end of init is the only one made.
        getRefreshTool().setEnableLoadMore(false).setEnableRefresh(false);
        getListView().setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageFollowAdapter();
        getListView().setAdapter(mAdapter);
        getListView().addItemDecoration(new MessageIntegralAdapter.MarginItemDecoration());

        getLoadingView().setEmptyText(R.string.message_follow_empty);
        getLoadingView().setEmptyImg(R.drawable.empty_message);
        getLoadingView().setState(LoadingStateView.STATE_LOADING);

        // Sent after the adapter is attached, so the success callback always has an adapter to
        // fill.
        mPresenter.requestFollowMessage(getPageNum(), getPageSize());
    }

    /**
     * 获取到的关注消息列表
     */
    @Override
    public void requestFollowMessageSuccess(List<MessageOfficialBean.RecordsBean> messageFollowList) {
        // Replaces rather than appends, so the item count below reflects only this response.
        mAdapter.setData(messageFollowList);
        if (mAdapter.getItemCount() == 0) {
            getLoadingView().setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            getLoadingView().setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    /**
     * 获取关注消息失败
     */
    @Override
    public void requestFollowMessageFail(String msg) {
        getLoadingView().setState(LoadingStateView.STATE_FAILED);
    }
}
