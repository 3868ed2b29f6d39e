/*
 * Shows activities in a paged list that a horizontal row of type tabs filters. Setup finds the
 * views and asks the presenter for the type list. getEventTypeSuccess then prepends a 全部 tab with
 * id 0 and requests the first page for mTypeid. Replies come back through the
 * EventTypeContract.View callbacks, which update the adapter, the loading view and the refresh
 * indicators. The refresh listener, the tab handler and these callbacks all share mPageNum,
 * mTypeid and the per-type cache mActivityDatas.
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

public class ActivitiesListFragment extends BaseMvpFragment<EventTypeContract.EventTypePresenter> implements View.OnClickListener, EventTypeContract.View {

    private static final String TAG = MatchListFragment.class.getSimpleName();

    private RecyclerView mTypeListView;
    private MatchTypeAdapter mTypeAdapter;
    private RecyclerView mContentListView;
    private ActivityListAdapterOld mContentAdapter;
    private LoadingStateView mLoadingView;
    private SmartRefreshLayout mRefreshTool;

    /**
     * Pull-to-refresh resets to page 1 and reloads the type list, whose success callback then
     * requests page 1 of the current type. Load-more advances the page and requests it directly.
     */
    private final OnRefreshLoadMoreListener mContentRefreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            mPageNum = 1;
            mPresenter.requestEventType(new RequestEmptyBean());
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            ++mPageNum;
            requestContent();
        }
    };

    /**
     * Page number, starting at 1, sent with each content request; getEventInfoFail rolls it back
     * when a later page fails.
     */
    private int mPageNum = 1;
    /**
     * mIsgood and mStatus are sent unchanged with every content request; nothing in this class
     * assigns them a new value.
     */
    private int mIsgood = 0;
    private int mStatus = 0;


    /**
     * Starts at 0, the id given to the prepended 全部 tab, so the first content request is for that
     * tab.
     */
    private int mTypeid = 0;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        findViews();
        requestType();
    }

    /**
     * Start of the loading chain: content is requested only after the types arrive in
     * getEventTypeSuccess.
     */
    private void requestType() {
        if (mPresenter != null) {
            mPresenter.requestEventType(new RequestEmptyBean());
        }
    }

    @Override
    protected EventTypeContract.EventTypePresenter registrPresenter() {
        return new EventTypePresenter(requireContext(), this);
    }

    /**
     * Builds a request for page mPageNum of type mTypeid with ten records per page and
     * activityType fixed at 1.
     */
    private void requestContent() {

        RequestEventInfoBean bean = new RequestEventInfoBean();
        bean.setPagenum(mPageNum);
        bean.setPagesize(10);
        bean.setIsgood(mIsgood);
        bean.setStatus(mStatus);
        bean.setTypeid(mTypeid);
        bean.setActivityType(1);
        mPresenter.requestEventInfo(bean);
    }

    /**
     * Relies on getView(), so it has to run after the fragment's view exists. The loading view is
     * given the content list as its target.
     */
    private void findViews() {
        mRefreshTool = getView().findViewById(R.id.fal_refresh_tool);
        mContentListView = getView().findViewById(R.id.fal_content_list);
        mTypeListView = getView().findViewById(R.id.fal_type_list);
        mLoadingView = getView().findViewById(R.id.loading_view);
        mLoadingView.setTargetView(mContentListView);

        mRefreshTool.setOnRefreshLoadMoreListener(mContentRefreshListener);

        mContentListView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mContentAdapter = new ActivityListAdapterOld();
        // MATCH items open EventDetailActivity and ACTIVITY items open ActivityDetailActivity, and
        // both receive the id under key_event_activity_id. Any other type is ignored.
        mContentAdapter.setOnItemClickListener((id, type) -> {
            if (type == ActivityListAdapterOld.MATCH) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", id);
                readyGo(EventDetailActivity.class, bundle);
            } else if (type == ActivityListAdapterOld.ACTIVITY) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", id);
                readyGo(ActivityDetailActivity.class, bundle);
            }
        });
        mContentListView.setAdapter(mContentAdapter);
        mContentListView.addItemDecoration(new ActivityListAdapter.ActivitySpacesItemDecoration());

        mTypeListView.setLayoutManager(new LinearLayoutManager(requireContext(),
                RecyclerView.HORIZONTAL, false));
        mTypeListView.addItemDecoration(new MatchTypeAdapter.SpacesItemDecoration());
        mTypeAdapter = new MatchTypeAdapter();
        // Each tab selection reports its position and type id to onTabClick.
        mTypeAdapter.setOnTypeSelectedListener((ordinaryPosition, selectTypeId) -> onTabClick(ordinaryPosition, selectTypeId));
        mTypeListView.setAdapter(mTypeAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    private void onTabClick(int ordinaryPosition, int selectTypeId) {
        mTypeid = selectTypeId;
        mPageNum = 1;
        // The earlier tab's request may still be in flight: detaching its presenter drops it (and
        // with it a pending refresh or load-more, whose indicator stops here), and a new one takes
        // this tab's request, so only replies for mTypeid come in.
        mPresenter.detchView();
        setmPresenter(registrPresenter());
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // A cached first page is shown at once without a request, while a missing or empty entry
        // shows the loading state and fetches page 1. In the else branch,
        // mActivityDatas.get(mTypeid) reads the same entry, because mTypeid was just set to
        // selectTypeId.
        List<EventInfoBean.RecordsBean> bean = mActivityDatas.get(selectTypeId);
        if (bean == null || bean.isEmpty()) {
            mLoadingView.setState(LoadingStateView.STATE_LOADING);
            requestContent();
        } else {
            mLoadingView.successNow();
            mContentAdapter.setData(mActivityDatas.get(mTypeid));
        }
        // Every tab switch returns the list to its top.
        mContentListView.scrollToPosition(0);
    }

    /**
     * First-page record list per type id, written only in getEventInfoSuccess when mPageNum is 1.
     * Empty results are stored as null, so a later switch to that tab fetches again.
     */
    private SparseArray<List<EventInfoBean.RecordsBean>> mActivityDatas = new SparseArray<>();

    /**
     * Inserts the 全部 entry at index 0 of the received list itself before handing that list to the
     * tab adapter, then loads content. A null list leaves the tabs unchanged and requests nothing.
     */
    @Override
    public void getEventTypeSuccess(List<EventTypeBean> typeBeans) {
        if (typeBeans == null) return;
        EventTypeBean eventTypeBean = new EventTypeBean();
        eventTypeBean.setId(0);
        eventTypeBean.setTitle("全部");
        typeBeans.add(0, eventTypeBean);
        mTypeAdapter.setTypes(typeBeans);
        requestContent();
    }

    /**
     * Stops the refresh indicator and shows the failed state only when the content list is empty,
     * so rows already on screen stay visible.
     */
    @Override
    public void getEventTypeFail(String error) {
        mRefreshTool.finishRefresh();
        if (mContentAdapter.getItemCount() == 0) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setState(LoadingStateView.STATE_FAILED);
        }
    }

    /**
     * Finishes both indicators, because this reply may answer either a refresh or a load-more.
     */
    @Override
    public void getEventInfoSuccess(EventInfoBean bean) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        if (bean != null) {
            // Page 1 replaces the list and updates the cache. A later empty page only shows
            // 没有更多了~, and a later non-empty page is appended.
            if (mPageNum == 1) {
                mContentAdapter.setData(bean.getRecords());
                mActivityDatas.put(mTypeid, bean.getRecords().isEmpty() ? null : bean.getRecords());
            } else {
                if (bean.getRecords().isEmpty()) {
                    showMessage("没有更多了~");
                } else {
                    mContentAdapter.addData(bean.getRecords());
                }
            }
        }

        // Runs even for a null reply, so the loading view always matches whether the adapter holds
        // any rows.
        if (mContentAdapter.getItemCount() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
            mLoadingView.setEmptyText("暂时没有该类活动");
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getEventInfoFail(String error) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // Undoes the load-more increment so the next load-more asks for the same page. For
        // example, a failed page 3 sets mPageNum back to 2, and the next swipe asks for 3 again;
        // page 1 stays at 1.
        if (mPageNum > 1) {
            mPageNum--;
        }
        if (mContentAdapter.getItemCount() == 0) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setState(LoadingStateView.STATE_FAILED);
        }
    }

    @Override
    public void getEventInfo2Success(EventInfo2Bean bean) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_activities_list;
    }

    @Override
    protected View getLoadingTargetView() {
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
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }
}
