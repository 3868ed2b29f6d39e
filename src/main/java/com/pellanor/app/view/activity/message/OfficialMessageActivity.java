/*
 * Lists official messages page by page with pull-to-refresh and load-more, and opens a detail
 * screen for a tapped item. A page counter inherited from the base class drives each request:
 * refresh resets it, load-more advances it, and a failed later page rewinds it. Page 1 replaces
 * the adapter data and picks the empty, content or failed state; later pages append to the list.
 */
package com.pellanor.app.view.activity.message;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pellanor.app.R;
import com.pellanor.app.model.bean.message.response.MessageOfficialBean;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.adapter.message.MessageOfficialAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * desc   : 官方消息
 */
public class OfficialMessageActivity extends BaseMessageActiivty implements OnRefreshLoadMoreListener, MessageOfficialAdapter.OnItemClickListener {

    /**
     * Holds the loaded records; page 1 replaces its data and later pages append to it.
     */
    private MessageOfficialAdapter mAdapter;

    /**
     * Sets up a paged list with both refresh and load-more, then requests the first page right
     * away. STATE_LOADING is set before the request; STATE_EMPTY_RESULT, STATE_SUCCESS and
     * STATE_FAILED are used below for empty, content and failure.
     */
    @Override
    protected void init() {

        getHeaderView().setListener(R.string.message_official, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getRefreshTool().setEnableLoadMore(true).setEnableRefresh(true).setOnRefreshLoadMoreListener(this);
        getListView().setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageOfficialAdapter();
        mAdapter.setOnItemClickListener(this);
        getListView().setAdapter(mAdapter);
        getListView().addItemDecoration(new MessageOfficialAdapter.MarginItemDecoration());

        getLoadingView().setEmptyText(R.string.message_comment_empty);
        getLoadingView().setEmptyImg(R.drawable.empty_message);
        getLoadingView().setState(LoadingStateView.STATE_LOADING);

        requestData();
    }

    private void requestData() {
        mPresenter.requestOfficialMessage(getPageNum(), getPageSize());
    }

    /**
     * 获取到的官方消息列表
     */
    @Override
    public void requestOfficialMessageSuccess(MessageOfficialBean messageOfficialBean) {
        getRefreshTool().finishRefresh();
        getRefreshTool().finishLoadMore();
        // Any page other than 1 is appended, and the loading state is left alone because page 1
        // already set it.
        if (getPageNum() != 1) {
            mAdapter.addData(messageOfficialBean.getRecords());
        } else {
            mAdapter.setData(messageOfficialBean.getRecords());
            // Empty or content is judged from the adapter after setData, so a first page with no
            // records shows the empty state.
            if (mAdapter.getItemCount() == 0) {
                getLoadingView().setState(LoadingStateView.STATE_EMPTY_RESULT);
            } else {
                getLoadingView().setState(LoadingStateView.STATE_SUCCESS);
            }
        }
    }

    /**
     * 获取官方消息失败
     */
    @Override
    public void requestOfficialMessageFail(String msg) {
        getRefreshTool().finishRefresh();
        getRefreshTool().finishLoadMore();
        // A failure on a later page keeps the list already shown. The counter is reset and then
        // advanced until it reaches failedPage - 1. With a reset to 1 and one-step advances, a
        // failure on page 3 leaves it at 2, so the next load-more asks for page 3 again.
        if (getPageNum() != 1) {
            int failedPage = getPageNum();
            resetPageNum();
            while (getPageNum() < failedPage - 1) {
                pageNumPlus();
            }
        } else {
            // Only a failed first page replaces the list with the failed state.
            getLoadingView().setState(LoadingStateView.STATE_FAILED);
        }
    }

    /**
     * Advances the page before requesting it. A failed load steps the page back.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNumPlus();
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts from the first page, which the success callback then treats as a
        // replacement.
        resetPageNum();
        requestData();
    }

    /**
     * These must stay final and be set from literals, because the switch in onItemClick needs
     * compile-time constant case labels.
     */
    final String CONTENT_TYPE_EVENT = "赛事";
    final String CONTENT_TYPE_ACTIVITY = "活动";
    final String CONTENT_TYPE_NEWS = "资讯";
    final String CONTENT_TYPE_COURSE = "课程";

    @Override
    public void onItemClick(String type, int id) {
        // A null type or an id of 0 is ignored, and a type that matches none of the four constants
        // also opens nothing.
        if (type == null || id == 0) return;
        Bundle bundle = new Bundle();
        // Each destination gets the id under its own bundle key; the event and activity screens
        // share one key.
        switch (type) {
            case CONTENT_TYPE_EVENT://赛事
                //跳转 EventDetailActivity
                bundle.putInt("key_event_activity_id", id);
                readyGo(EventDetailActivity.class, bundle);
                break;
            case CONTENT_TYPE_ACTIVITY://活动
                //跳转 ActivityDetailActivity
                bundle.putInt("key_event_activity_id", id);
                readyGo(ActivityDetailActivity.class, bundle);
                break;
            case CONTENT_TYPE_NEWS://资讯
                // 跳转 NewsInformationDetailActivity
                bundle.putInt("news_id", id);
                readyGo(NewsInformationDetailActivity.class, bundle);
                break;
            case CONTENT_TYPE_COURSE://课程
                // 跳转 ClassDetailActivity2
                bundle.putInt("key_school_course_id", id);
                readyGo(ClassDetailActivity2.class, bundle);
                break;
        }
    }
}
