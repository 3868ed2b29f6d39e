/*
 * Shows event records in an XRecyclerView list, requested from MatchPresenter ten per page with a
 * fixed third argument of 3. initViewsAndEvents runs initViews, initAdapter, initData and
 * initEvents in that order, because the adapter needs the recycler view and the listeners need the
 * adapter. Replies arrive in getEventInfoSuccess or getEventInfoFail, which end the refresh and
 * load-more indicators and update mRecordList. pageNum and canLoadMore then decide what onRefresh
 * and onLoadMore request next. A tap on a record in the list opens EventDetailActivity for that
 * record.
 */
package com.pellanor.app.view.fragment.homepage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LXKFBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;
import com.pellanor.app.presenter.request.contract.MatchContract;
import com.pellanor.app.presenter.request.presenter.MatchPresenter;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.adapter.event.EventTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事
 */

public class MatchFragment extends BaseMvpFragment implements MatchContract.View, OnItemClickListener, XRecyclerView.LoadingListener {

    private MatchPresenter mPresenter;
    private XRecyclerView mRecyclerView;
    private EventTypeAdapter mMatchAdapter;
    private ArrayList<EventInfoBean.RecordsBean> mRecordList = new ArrayList<EventInfoBean.RecordsBean>();
    private int pageSize = 10;
    private int pageNum = 1;
    //是否可以加载更多
    private boolean canLoadMore = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_match;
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
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initViews();
        initAdapter();
        initData();
        initEvents();
    }

    private void initViews() {
        // The view is looked up in the host activity's view tree rather than the fragment's own
        // view, so the activity's layout must contain recycler_match.
        mRecyclerView = (XRecyclerView) getActivity().findViewById(R.id.recycler_match);
    }

    //初始化数据
    private void initData() {
        // Without a presenter, the first page is not requested.
        if (null != mPresenter) {
            mPresenter.requestEventInfo(new RequestEventInfoBean(pageNum,pageSize,3,"",null,""));
        }
    }

    public void initAdapter() {
        mMatchAdapter = new EventTypeAdapter(getContext(),mRecordList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mMatchAdapter);
    }

    //初始化事件
    private void initEvents() {
        //Adapter itemClick
        mMatchAdapter.setOnItemClickListener(this);
        mRecyclerView.setLoadingListener(this);
    }

    @Override
    protected BasePresenter registrPresenter() {
        mPresenter = new MatchPresenter(getContext(),this);
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void getEventInfoSuccess(EventInfoBean bean) {
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        if (bean != null) {
            List<EventInfoBean.RecordsBean> records = bean.getRecords();
            // A non-empty page is added, after clearing on page 1, and allows another load-more.
            // An empty page stops further load-more but leaves the list untouched, even on page 1.
            // A null bean also stops load-more and clears the list only on page 1. Example: page 2
            // returns 0 records, so canLoadMore becomes false and the next pull-up only closes the
            // indicators.
            if(records!=null&&records.size()>0){
                if (pageNum == 1) {
                    mRecordList.clear();
                }
                mRecordList.addAll(records);
                canLoadMore = true;
            }else{
                canLoadMore = false;
            }
        }else{
            canLoadMore = false;
            if (pageNum == 1) {
                mRecordList.clear();
            }
        }
        mMatchAdapter.setList(mRecordList);
        mMatchAdapter.notifyDataSetChanged();
    }

    /**
     * On failure pageNum is rolled back, so the next load-more asks for the failed page again.
     */
    @Override
    public void getEventInfoFail(String msg) {
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        // canLoadMore is left as it was, so a failed load-more can be tried again.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void getDictTypeSuccess(List<LXKFBean> mList) {

    }

    @Override
    public void onItemClick(View view, int pos) {
        // A tapped position outside mRecordList is ignored.
        if (null != mRecordList && pos < mRecordList.size()) {
            int eventId = mRecordList.get(pos).getId();
            String indexImageUrl = mRecordList.get(pos).getHeadUrl();
            Bundle mBundle = new Bundle();
            mBundle.putInt("key_event_activity_id", eventId);
            mBundle.putString("key_event_index_image_url", indexImageUrl);
            readyGo(EventDetailActivity.class, mBundle);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh re-enables load-more. The request passes 1 directly, which matches the pageNum
        // just set.
        canLoadMore = true;
        pageNum = 1;
        if (null != mPresenter) {
            mPresenter.requestEventInfo(new RequestEventInfoBean(1,pageSize,3,"",null,""));
        }
    }

    @Override
    public void onLoadMore() {
        // When the last page came back empty, the indicators are closed without raising pageNum or
        // sending a request.
        if(canLoadMore){
            pageNum++;
            if (null != mPresenter) {
                mPresenter.requestEventInfo(new RequestEventInfoBean(pageNum,pageSize,3,"",null,""));
            }
        }else{
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }
    }
}
