/*
 * Lists the activities the user has signed up for, filtered by an event type picked from a label
 * strip. Startup asks for event types, and getEventTypeSuccess turns them into labels, selects the
 * first type's id and requests its first page. Label selection, pull-to-refresh and load-more all
 * call mySignActivityList with pageNum, size 10, mTypeId and a trailing 1. Results arrive in
 * getEventInfo2Success, which replaces or extends mList according to pageNum. Both result
 * callbacks stop the refresh spinners and switch the loading view between its empty and success
 * states.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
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

public class MyHuoDongActivity extends BaseMvpActivity implements OnItemClickListener, EventTypeContract.View, View.OnClickListener, TypeChangeAdapter.OnTypeItemClickListener {

    private SmartRefreshLayout mRefreshTool;
    /**
     * Last non-null list response, from which getEventInfo2Success reads the activity rows.
     */
    private EventInfo2Bean mBean;
    private OrgMatchAdapter2 orgMatchAdapter2;

    private RecyclerView mListRv;
    /**
     * Presenter接口聚合类
     */
    private EventTypePresenter mPresenter;
    private LoadingStateView mLoadingView;
    /**
     * Event types from the latest type response. The assignment casts the list, so it expects the
     * presenter to supply an ArrayList.
     */
    private ArrayList<EventTypeBean> mEventTypeList;

    private int pageNum = 1;
    /**
     * Id of the selected event type. It is set from the first label on load and from each label
     * selection, and is sent with every list request.
     */
    private int mTypeId;
    /**
     * Rows accumulated across pages and handed to orgMatchAdapter2. They are cleared only when a
     * response arrives while pageNum is 1.
     */
    private ArrayList<EventInfo2Bean.ActivitylistBean> mList = new ArrayList<EventInfo2Bean.ActivitylistBean>();

    /**
     * Last position chosen from the label strip or from onTypeItemClick.
     */
    private int chooseIndex = 0;

    private GeneralLabelAdapter generalLabelAdapter;
    /**
     * Handed to generalLabelAdapter while still empty in initView. getEventTypeSuccess appends one
     * label per event type to it.
     */
    private ArrayList<GeneralLabelAdapter.Label> labels = new ArrayList<>();
    private RecyclerView rv_lable;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_huo_dong;
    }

    @Nullable
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new EventTypePresenter(mContext, this);
        return null;
    }

    @Override
    protected int getStateBarStyle() {
        return 4;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The type request is sent before initView and initData run. getEventTypeSuccess uses
        // generalLabelAdapter and mPresenter, so it depends on the response arriving after setup
        // finishes.
        if (mPresenter != null) {
            mPresenter.requestEventType(new RequestEmptyBean());
        }
        //顶部导航栏
        HeaderView headerview = findViewById(R.id.header_view);
        headerview.setListener(new HeaderView.HeaderViewClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });

        // Must precede initData, which sets the layout manager and adapter on mListRv that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {


        orgMatchAdapter2 = new OrgMatchAdapter2();
        orgMatchAdapter2.setChoseType(1);
        mListRv.setItemAnimator(null);
        // A staggered grid with one vertical span lays rows out as a plain vertical list.
        mListRv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mListRv.addItemDecoration(new ActivityListAdapter.ActivitySpacesItemDecoration());
        mListRv.setAdapter(orgMatchAdapter2);
        orgMatchAdapter2.setOnItemClickListener(new OrgMatchAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int activityId, int position) {

                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", activityId);
                readyGo(ActivityDetailActivity.class, bundle);


            }
        });

    }

    private void initView() {
        mListRv = (RecyclerView) findViewById(R.id.rv_list);
        rv_lable = (RecyclerView) findViewById(R.id.rv_lable);
        generalLabelAdapter = new GeneralLabelAdapter(rv_lable);
        generalLabelAdapter.setLabels(labels);
        rv_lable.setAdapter(generalLabelAdapter);
        rv_lable.setLayoutManager(generalLabelAdapter.getDefaultLayoutManager(this));
        generalLabelAdapter.setLabelSelectedListener(new GeneralLabelAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(int position, int textId) {
                // Switching type restarts at page 1. The response then replaces mList instead of
                // appending to it.
                pageNum = 1;
                chooseIndex = position;
                mTypeId = textId;
                mPresenter.mySignActivityList(new RequestMyBMHDBean(pageNum, 10, mTypeId, 1));
            }
        });

        mRefreshTool = (SmartRefreshLayout) findViewById(R.id.refresh_tool);
        mLoadingView = (LoadingStateView) findViewById(R.id.loading_view);
        // Lets the loading view show its empty state in place of the list and bring the list back
        // on success.
        mLoadingView.setTargetView(mListRv);

        mLoadingView.setEmptyImg(R.drawable.empty_message);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum is incremented before the request and is rolled back in getEventInfoFail,
                // so the next load-more retries the failed page.
                pageNum++;
                mPresenter.mySignActivityList(new RequestMyBMHDBean(pageNum, 10, mTypeId, 1));
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads page 1 of the current type. The response clears and refills mList.
                pageNum = 1;
                mPresenter.mySignActivityList(new RequestMyBMHDBean(pageNum, 10, mTypeId, 1));

            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    /**
     * Reads the id through activityinfosign on the mList row at this position. Row clicks in the
     * list itself use the adapter listener set in initData.
     */
    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_event_activity_id", mList.get(position).getActivityinfosign().getActivityId());
        readyGo(ActivityDetailActivity.class, bundle);


    }

    @Override
    public void getEventInfoSuccess(EventInfoBean data) {

    }

    /**
     * Stops both spinners whichever one started the request. The server message appears as empty
     * text only when nothing is shown yet.
     */
    @Override
    public void getEventInfoFail(String message) {
        if (pageNum > 1) {
            pageNum--;
        }
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // Example: a failed load of page 3 with 20 rows shown rolls pageNum back to 2 and keeps
        // the success state. The rows stay visible.
        if (orgMatchAdapter2.getItemCount() == 0) {
            mLoadingView.setEmptyText(message);
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getEventInfo2Success(EventInfo2Bean data) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (data != null) {
            this.mBean = data;
            List<EventInfo2Bean.ActivitylistBean> activitylist = mBean.getActivitylist();
            // pageNum still holds the page of the request that produced this response. Refresh or
            // a label pick (page 1) replaces the list, and load-more page 2 appends.
            if (pageNum == 1) {
                mList.clear();
                mList.addAll(activitylist);
            } else {
                mList.addAll(activitylist);
            }
            orgMatchAdapter2.setData(mList);
            orgMatchAdapter2.notifyDataSetChanged();
        }

        // Runs even when data is null, so a null first response leaves the empty state with its
        // default text.
        if (orgMatchAdapter2.getItemCount() == 0) {
            mLoadingView.setEmptyText("暂未参加活动");
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }


    @Override
    public void getEventTypeSuccess(List<EventTypeBean> data) {
        if (data == null) {
            return;
        }
        mEventTypeList = (ArrayList<EventTypeBean>) data;
        // Each type becomes a label carrying its title and id. Labels are appended after any
        // already present, so a second successful response adds them again.
        for (int i = 0; i < data.size(); i++) {
            EventTypeBean eventTypeBean = data.get(i);
            labels.add(new GeneralLabelAdapter.Label(eventTypeBean.getTitle(), eventTypeBean.getId()));
        }


        generalLabelAdapter.notifyDataSetChanged();
        // no types returned: nothing to select or load
        if (labels.isEmpty()) {
            return;
        }
        // The first type becomes the initial filter. The request uses the current pageNum, which
        // is 1 on first load.
        mTypeId = labels.get(0).id;
        mPresenter.mySignActivityList(new RequestMyBMHDBean(pageNum, 10, mTypeId, 1));
    }


    @Override
    public void getEventTypeFail(String message) {
    }

    @Override
    public void onTypeItemClick(View view, int position) {
        chooseIndex = position;
    }
}
