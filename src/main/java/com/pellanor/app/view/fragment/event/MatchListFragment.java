/*
 * Shows a filterable two-column list of match activities, with a horizontal row of type tabs above
 * paged content. Start-up and pull-to-refresh both request the type list first; its success
 * prepends an "all" tab with id 0 and then requests page 1 for the current type. A tab click swaps
 * in a fresh presenter and either shows the cached first page for that type or requests it.
 * Replies arrive through getEventInfoSuccess and getEventInfoFail. These share mPageNum with the
 * refresh listener and tab handler, replacing the list on page 1 and appending on later pages.
 */
package com.pellanor.app.view.fragment.event;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.bean.api.getinfo.EventInfo2Bean;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventTypeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;
import com.pellanor.app.presenter.request.contract.EventTypeContract;
import com.pellanor.app.presenter.request.presenter.EventTypePresenter;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.adapter.event.ActivityListAdapter;
import com.pellanor.app.view.adapter.event.ActivityListAdapterOld;
import com.pellanor.app.view.adapter.event.MatchTypeAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 赛事列表Fragment
 */

public class MatchListFragment extends BaseMvpFragment<EventTypeContract.EventTypePresenter> implements EventTypeContract.View, View.OnClickListener {
    private static final String TAG = MatchListFragment.class.getSimpleName();

    private MatchTypeAdapter mTypeAdapter;

    private RecyclerView mContentListView;
    private RecyclerView mTypeListView;
    private LoadingStateView mLoadingView;
    private SmartRefreshLayout mRefreshTool;    //刷新组件

    private StaggeredGridLayoutManager mContentLm;
    private ActivityListAdapterOld mContentAdapter;
    /**
     * First page of records per type id, filled only when a page-1 request succeeds. An empty page
     * is stored as null, so returning to that tab requests it again instead of showing an empty
     * cached list.
     */
    private SparseArray<List<EventInfoBean.RecordsBean>> mMatchDatas = new SparseArray<>();

    //活动列表刷新监听器
    private OnRefreshLoadMoreListener mContentRefreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            mPageNum++;
            requestContent();
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            mPageNum = 1;
            mPresenter.requestEventType(new RequestEmptyBean());
        }
    };

    /**
     * Pages start at 1 here; the value 1 is what makes getEventInfoSuccess replace the list rather
     * than append to it.
     */
    private int mPageNum = 1;    //页码
    private int mPageSize = 10;    //每页的条目个数
    /**
     * These filter fields go into every content request; mTypeid follows the selected tab and
     * starts at 0, the id of the "all" tab.
     */
    private int mIsgood = 0;
    private int mStatus = 0;
    private int mTypeid = 0;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        bindViews();
        requestType();
    }

    //请求活动类型
    private void requestType() {
        // Guards against a presenter that is not yet registered when the views are first set up.
        if (mPresenter != null) {
            mPresenter.requestEventType(new RequestEmptyBean());
        }
    }

    //请求活动列表
    private void requestContent() {
        RequestEventInfoBean requestEventInfoBean = new RequestEventInfoBean();
        requestEventInfoBean.setPagenum(mPageNum);
        requestEventInfoBean.setPagesize(mPageSize);
        requestEventInfoBean.setIsgood(mIsgood);
        requestEventInfoBean.setStatus(mStatus);
        requestEventInfoBean.setTypeid(mTypeid);
        // Every request carries activity type 2 together with the current page and filters.
        requestEventInfoBean.setActivityType(2);
        mPresenter.requestEventInfo(requestEventInfoBean);
    }

    private void bindViews() {
        mRefreshTool = getView().findViewById(R.id.fml_refresh_tool);
        mContentListView = getView().findViewById(R.id.fml_content_list);
        mTypeListView = getView().findViewById(R.id.fml_type_list);
        mLoadingView = getView().findViewById(R.id.loading_view);
        mLoadingView.setTargetView(mContentListView);

        mRefreshTool.setOnRefreshLoadMoreListener(mContentRefreshListener);

        // Two vertical spans; GAP_HANDLING_NONE stops the manager from moving items between
        // columns to close gaps.
        mContentLm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mContentLm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        mContentListView.setLayoutManager(mContentLm);

        mTypeListView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        mTypeListView.addItemDecoration(new MatchTypeAdapter.SpacesItemDecoration());

        ///init tab adapter
        mTypeAdapter = new MatchTypeAdapter();
        // Tab selections are routed to onTabClick with the tab's position and type id.
        mTypeAdapter.setOnTypeSelectedListener((position, typeId) -> onTabClick(position, typeId));
        mTypeListView.setAdapter(mTypeAdapter);

        ///init content adapter
        mContentAdapter = new ActivityListAdapterOld();

        // The adapter reports each tap's activity id and kind, and both detail screens receive the
        // id under "key_event_activity_id". Match items open the event detail screen, activity
        // items open the activity detail screen, and any other kind does nothing.
        mContentAdapter.setOnItemClickListener((activityId, activityType) -> {
            if (activityType == ActivityListAdapterOld.MATCH) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", activityId);
                readyGo(EventDetailActivity.class, bundle);
            } else if (activityType == ActivityListAdapterOld.ACTIVITY) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", activityId);
                readyGo(ActivityDetailActivity.class, bundle);
            }
        });
        mContentListView.setAdapter(mContentAdapter);

        //关闭条目动画，滚动停止且首个完整可见位置为1时刷新分割线
        mContentListView.setItemAnimator(null);
        mContentListView.addItemDecoration(new ActivityListAdapter.MatchSpacesItemDecoration());
        mContentListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The array has one slot per span, matching the two columns, so a first fully
                // visible position of 1 in either column triggers the redraw.
                int[] firstVisiblePositions = new int[2];
                mContentLm.findFirstCompletelyVisibleItemPositions(firstVisiblePositions);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (firstVisiblePositions[0] == 1 || firstVisiblePositions[1] == 1)) {
                    recyclerView.invalidateItemDecorations();
                }
            }
        });
    }

    private void onTabClick(int position, int typeId) {
        this.mTypeid = typeId;
        mPageNum = 1;
        // The earlier tab's request may still be in flight: detaching its presenter drops it (and
        // with it a pending refresh or load-more, whose indicator stops here), and a new one takes
        // this tab's request, so only replies for mTypeid come in.
        mPresenter.detchView();
        setmPresenter(registrPresenter());
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // A cache hit skips the network. A miss shows loading and requests page 1; this includes a
        // type whose first page came back empty.
        if (mMatchDatas.get(typeId) == null) {
            mLoadingView.setState(LoadingStateView.STATE_LOADING);
            requestContent();
        } else {
            // The cache holds only a first page and mPageNum was reset to 1, so load-more after
            // switching back continues from page 2.
            mLoadingView.successNow();
            mContentAdapter.setData(mMatchDatas.get(mTypeid));
        }
        // Scrolls to the top so the new tab's content isn't shown at the previous tab's offset.
        mContentListView.scrollToPosition(0);
    }

    @Override
    protected EventTypeContract.EventTypePresenter registrPresenter() {
        return new EventTypePresenter(requireContext(), this);
    }

    @Override
    public void getEventTypeSuccess(List<EventTypeBean> eventTypeList) {
        // A null reply changes neither the tabs nor the content.
        if (eventTypeList == null) {
            return;
        }
        EventTypeBean top = new EventTypeBean();
        top.setId(0);
        top.setTitle("全部");
        // Inserting at index 0 puts the "all" tab, with id 0, first in the list passed to the tab
        // adapter.
        eventTypeList.add(0, top);

        mTypeAdapter.setTypes(eventTypeList);
        requestContent();
    }

    @Override
    public void getEventTypeFail(String errorMsg) {
        // Only refresh is stopped here, because the type request is started by start-up or
        // refresh, never by load-more.
        mRefreshTool.finishRefresh();
    }

    @Override
    public void getEventInfoSuccess(EventInfoBean eventInfoBean) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (eventInfoBean != null) {
            // Page 1 replaces the adapter data and refreshes the cache entry for mTypeid. A later
            // page appends its records, and an empty later page only shows the "no more" message.
            if (mPageNum == 1) {
                mContentAdapter.setData(eventInfoBean.getRecords());
                mMatchDatas.put(mTypeid, eventInfoBean.getRecords().isEmpty() ? null : eventInfoBean.getRecords());
            } else {
                if (eventInfoBean.getRecords().isEmpty()) {
                    showMessage("没有更多了~");
                } else {
                    mContentAdapter.addData(eventInfoBean.getRecords());
                }
            }
        }
        // The empty text is set on every reply that leaves the adapter with no rows, whether the
        // first page was empty or nothing had loaded.
        if (mContentAdapter.getItemCount() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
            mLoadingView.setEmptyText("暂时没有该类赛事");
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getEventInfo2Success(EventInfo2Bean eventInfoBean) {

    }

    @Override
    public void getEventInfoFail(String errorMsg) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // Rolls back a failed load-more so the same page is requested next; page 1 is the floor.
        if (mPageNum > 1) {
            mPageNum--;
        }
        // When rows are already shown, a failure leaves them in place; only an empty list switches
        // to the failed state, and the loading view is made visible first.
        if (mContentAdapter.getItemCount() == 0) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setState(LoadingStateView.STATE_FAILED);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_match_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    public void onClick(View v) {
    }
}
