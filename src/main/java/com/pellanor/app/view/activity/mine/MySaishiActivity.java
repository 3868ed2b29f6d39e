/*
 * Shows a paged two-column staggered grid of activities, grouped by type tabs whose labels come
 * from the server. On start it asks EventTypePresenter for the types; getEventTypeSuccess turns
 * them into labels and requests page 1 of the first type through mySignActivityList. Every list
 * request uses page size 10 and 2 as its last argument. Tab selection, refresh and load-more all
 * build that request from pageNum and mTypeId. getEventInfo2Success or getEventInfoFail then
 * settle the grid, the refresh animations and the loading view, and tapping an item opens
 * EventDetailActivity with its activity id.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventInfo2Bean;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventTypeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestMyBMHDBean;
import com.pellanor.app.presenter.request.contract.EventTypeContract;
import com.pellanor.app.presenter.request.presenter.EventTypePresenter;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.adapter.TypeChangeAdapter;
import com.pellanor.app.view.adapter.event.ActivityListAdapter;
import com.pellanor.app.view.adapter.event.OrgMatchAdapter2;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MySaishiActivity extends BaseMvpActivity implements
        OnItemClickListener ,
        EventTypeContract.View, View.OnClickListener, TypeChangeAdapter.OnTypeItemClickListener {

    /**
     * Set in registePresenter; every type and list request in this class goes through it.
     */
    private EventTypePresenter mPresenter;

    private RecyclerView mListRv;
    private LoadingStateView mLoadingView;
    private SmartRefreshLayout mRefreshTool;
    /**
     * A 1-based page index: label selection and refresh reset it to 1, load-more increments it,
     * and getEventInfoFail steps it back.
     */
    private int pageNum = 1;
    /**
     * Type id of the selected label, sent with every list request; getEventTypeSuccess sets it to
     * the first label's id.
     */
    private int mTypeId;
    private EventInfo2Bean mBean;
    private OrgMatchAdapter2 orgMatchAdapter2;
    /**
     * Holds the rows across pages; the adapter is handed this list after each successful load.
     */
    private ArrayList<EventInfo2Bean.ActivitylistBean> mList = new ArrayList<>();
    private ArrayList<EventTypeBean> mEventTypeList;
    private int chooseIndex = 0;
    private RecyclerView rv_lable;
    private GeneralLabelAdapter generalLabelAdapter;
    /**
     * Handed to the label adapter while still empty in initView; getEventTypeSuccess adds the
     * types to this same object and then notifies the adapter.
     */
    private ArrayList<GeneralLabelAdapter.Label> labels = new ArrayList<>();

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // Starts the chain: no activity page is requested until the type list arrives, because
        // mTypeId comes from the first type.
        if(mPresenter != null) {
            mPresenter.requestEventType(new RequestEmptyBean());
        }
        ((HeaderView) findViewById(R.id.header_view)).setListener(view -> finish());
        initView();
        initData();
    }

    private void initData() {
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        linearLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS); // 防止item交替
        orgMatchAdapter2 = new OrgMatchAdapter2();
        orgMatchAdapter2.setChoseType(2);
        mListRv.setLayoutManager(linearLayoutManager);
        mListRv.setItemAnimator(null); // 防止刷新闪烁
        mListRv.addItemDecoration(new ActivityListAdapter.MatchSpacesItemDecoration());
        mListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // One slot per span; findFirstCompletelyVisibleItemPositions requires an array at
                // least as long as the span count of 2, or it throws.
                int[] firstVisibleItems = new int[2];
                linearLayoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItems);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滚动停止，检测是否有滚动到第二个item
                    boolean invalidateItemDecorations = firstVisibleItems[0] == 1 || firstVisibleItems[1] == 1;
                    if (invalidateItemDecorations)
                        recyclerView.invalidateItemDecorations(); // 滚动到了第二个item就更新间隔
                }
            }

        });
        mListRv.setAdapter(orgMatchAdapter2);
        // The adapter hands back the activity id directly, so no lookup in mList is needed;
        // readyGo passes it to EventDetailActivity under key_event_activity_id.
        orgMatchAdapter2.setOnItemClickListener(new OrgMatchAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int activityId, int pos) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", activityId);
                readyGo(EventDetailActivity.class, bundle);
            }
        });

    }


    private void initView() {
        mListRv = (RecyclerView)findViewById(R.id.rv_list);

        rv_lable = (RecyclerView)findViewById(R.id.rv_lable);
        generalLabelAdapter = new GeneralLabelAdapter(rv_lable);

        generalLabelAdapter.setLabels(labels);

        rv_lable.setAdapter(generalLabelAdapter);
        rv_lable.setLayoutManager(generalLabelAdapter.getDefaultLayoutManager(this));
        // A tab switch stores the label's type id and restarts at page 1; the previous type's rows
        // stay until the success callback sees pageNum 1 and clears mList.
        generalLabelAdapter.setLabelSelectedListener(new GeneralLabelAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(int position, int itemData) {
                pageNum = 1;
                chooseIndex =position;
                mTypeId = itemData ;
                mPresenter.mySignActivityList(new RequestMyBMHDBean(pageNum,10,mTypeId, 2));
            }
        });


        mRefreshTool = (SmartRefreshLayout)findViewById(R.id.refresh_tool);
        mLoadingView = (LoadingStateView) findViewById(R.id.loading_view);
        mLoadingView.setTargetView(mListRv);
        mLoadingView.setEmptyImg(R.drawable.empty_message);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads page 1 of the current type so that getEventInfo2Success replaces mList
                // instead of appending to it.
                pageNum = 1;
                //请求数据
                mPresenter.mySignActivityList(new RequestMyBMHDBean(pageNum,10,mTypeId, 2));
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before requesting; pageNum is rolled back in getEventInfoFail if the load fails.
                pageNum++;
                //请求数据
                mPresenter.mySignActivityList(new RequestMyBMHDBean(pageNum,10,mTypeId, 2));
            }
        });

    }



    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new EventTypePresenter(mContext, this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected int getStateBarStyle() {
        return 4;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onItemClick(View view, int pos) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_sai_shi;
    }

    @Override
    public void getEventInfoSuccess(EventInfoBean bean) {

    }

    @Override
    public void getEventInfoFail(String msg) {
        // For example, a failed load of page 2 steps pageNum back to 1, so the next load-more
        // retries page 2; with rows on screen the grid stays visible, and only an empty grid shows
        // msg as its empty text.
        if(pageNum > 1) {
            pageNum--;
        }
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if(orgMatchAdapter2.getItemCount()==0){
            mLoadingView.setEmptyText(msg);
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }else{
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getEventInfo2Success(EventInfo2Bean bean) {
        // Both animations are ended because this callback cannot tell which gesture sent the
        // request.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if(bean!=null){
            mBean = bean;
            List<EventInfo2Bean.ActivitylistBean> activityList = bean.getActivitylist();

            // Page 1 replaces the rows and any later page appends. Pages 1 and 2 of 10 rows each
            // give 20, and a refresh then leaves only the 10 rows of the new page 1.
            if(pageNum==1){
                mList.clear();
                mList.addAll(activityList);
            }else {
                mList.addAll(activityList);
            }
            orgMatchAdapter2.setData(mList);
            orgMatchAdapter2.notifyDataSetChanged();

        }
        // The count comes from the adapter, so a null bean keeps earlier rows; this path uses a
        // fixed empty text, while the fail path shows the server message.
        if(orgMatchAdapter2.getItemCount()==0){
            mLoadingView.setEmptyText("暂未参加赛事");
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }else{
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getEventTypeFail(String msg) {

    }

    @Override
    public void getEventTypeSuccess(List<EventTypeBean> bean) {
        // A null list returns here, so no activity page is requested and the grid keeps whatever
        // state the loading view had.
        if(bean == null) {
            return;
        }

        // The cast requires the presenter to hand over an ArrayList; any other List implementation
        // throws ClassCastException here.
        mEventTypeList = (ArrayList<EventTypeBean>) bean;

        for(int i = 0;i < bean.size();i++) {
            EventTypeBean thisBean = bean.get(i);
            // Each label carries the type id as its item data, which becomes mTypeId on
            // selection.
            labels.add(new GeneralLabelAdapter.Label(thisBean.getTitle(),thisBean.getId()));
        }
        generalLabelAdapter.notifyDataSetChanged();
        // An empty type list leaves nothing to select or request; if this callback
        // runs twice, labels are appended again after the first set.
        if(labels.isEmpty()) {
            return;
        }
        // The first label's id becomes the type sent; pageNum is still at its initial 1 unless a
        // refresh or load-more has already changed it.
        mTypeId = labels.get(0).id;

        //请求数据
        mPresenter.mySignActivityList(new RequestMyBMHDBean(pageNum,10,mTypeId, 2));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    public void onTypeItemClick(View view, int pos) {
        // Only records the position; unlike a label selection, no request follows.
        chooseIndex = pos;
    }
}
