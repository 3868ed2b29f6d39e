/*
 * Shows the current user's works for one event as a paged list with pull-to-refresh and load-more,
 * and opens a work's detail on tap. The XRecyclerView drives paging: refresh resets pageNum to 1
 * and load-more increments it, both then calling requestData. The presenter replies through
 * getMyWorksSuccess or getMyWorksFail. mList holds the same records the adapter shows so a click
 * position can be looked up, and an empty-state image appears when no records have loaded.
 */
package com.pellanor.app.view.activity.event;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.ViewHolder;
import com.events.OnItemClickListeners;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean2;
import com.pellanor.app.model.bean.api.getinfo.EventMyWorksBean;
import com.pellanor.app.model.bean.api.request.RequestMyWorksBean;
import com.pellanor.app.presenter.request.contract.EventMyWorksContract;
import com.pellanor.app.presenter.request.presenter.EventMyWorksPresenter;
import com.pellanor.app.view.adapter.event.EventMyWorkAdapter;

import java.util.ArrayList;

public class EventMyWorksActivity extends BaseMvpActivity implements OnItemClickListeners, XRecyclerView.LoadingListener, EventMyWorksContract.View {

    private XRecyclerView recyclerView;
    /**
     * 当前活动id
     */
    private int mCurrentActivityId;
    /**
     * 分页数据
     */
    private int pageNum;
    /**
     * Sent as the page size with every request.
     */
    private int pageSize = 10;
    private int total;

    /**
     * Filled in the same order as the adapter's rows, so onItemClick can index it by position.
     */
    private ArrayList<EventMyWorksBean.RecordsBean> mList = new ArrayList<>();
    private EventMyWorkAdapter mAdapter;
    /**
     * Set true on each refresh and false only when a page comes back empty. With 25 works, pages 1
     * to 3 load 10, 10 and 5, and a fourth load-more still sends a request; only after that empty
     * reply does load-more show the end toast.
     */
    private boolean canLoadMore;
    private EventMyWorksPresenter mPresenter;
    private EventMyWorksBean mBean;
    private ImageView iv_kong;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // -1 when the extra is missing; the value is sent unchanged in every request.
        mCurrentActivityId = extras.getInt("key_event_activity_id", -1);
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        initView();

        initEvent();

        // refresh() reaches onRefresh through the loading listener registered in initView, so the
        // first page loads as the screen opens; initView must run before this call.
        recyclerView.refresh();
    }

    private void initEvent() {
        // mAdapter is created in initView, so this has to run after it.
        mAdapter.setOnItemClickListeners(this);
    }

    private void initView() {
        recyclerView = findViewById(R.id.rv_event_my_work);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        recyclerView.setLoadingListener(this);

        mAdapter = new EventMyWorkAdapter(mContext);

        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.back_iv).setOnClickListener(v -> {
            finish();
        });
        iv_kong = findViewById(R.id.iv_kong);


    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_event_my_works;
    }

    @Override
    protected BasePresenter registePresenter() {
        return mPresenter = new EventMyWorksPresenter(mContext, this);
    }


    @Override
    public void onItemClick(ViewHolder holder, Object data, int position) {
        //点击查看自己的作品详情
        EventMyWorksBean.RecordsBean recordsBean = mList.get(position);

        if (recordsBean != null) {

            EventListEntriesBean2.IPageBean.RecordsBean record = new EventListEntriesBean2.IPageBean.RecordsBean();
            record.setCodeNo(recordsBean.getCodeNo());
            // The string id is parsed to an int here; a non-numeric id throws
            // NumberFormatException.
            record.setId(Integer.parseInt(recordsBean.getId()));
            record.setImgUrl(recordsBean.getImgUrl());
            record.setUserName(recordsBean.getUserName());
            record.setTitle(recordsBean.getTitle());



            Bundle bundle = new Bundle();
            // Only the id is passed on, with "need_vote" and "is_my_contribution" both set to
            // true.
            bundle.putInt("contribution_id", record.getId());
            bundle.putBoolean("need_vote", true);
            bundle.putBoolean("is_my_contribution", true);
            readyGo(ContributionDetailActivity.class, bundle);
        }
    }

    @Override
    public void onRefresh() {
        // Reset before the request so the reply is handled as page 1 and replaces the list.
        pageNum = 1;
        canLoadMore = true;

        requestData();

    }

    private void requestData() {
        if (mPresenter != null) {
            mPresenter.requestMyWorks(new RequestMyWorksBean(pageNum, pageSize,mCurrentActivityId));
        }
    }


    @Override
    public void onLoadMore() {
        // Both indicators are stopped first so the footer does not stay spinning. This method
        // advances pageNum and requests the next page.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();

        // Once an empty page has been seen, no request is made and the end-of-list toast is shown
        // instead.
        if (canLoadMore) {
            pageNum = pageNum + 1;
            requestData();
        } else {
            recyclerView.loadMoreComplete();
            ToastUtils.toast(mContext,"哎呀，被你看光了~~~");
        }
    }

    /**
     * 我的作品获取成功
     */
    @Override
    public void getMyWorksSuccess(EventMyWorksBean eventMyWorksBean) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();

        mBean = eventMyWorksBean;

        ArrayList<EventMyWorksBean.RecordsBean> records = (ArrayList<EventMyWorksBean.RecordsBean>) eventMyWorksBean.getRecords();

        int totalSize = records.size();

        // isRefresh depends only on pageNum, so page 1 replaces the rows and later pages append;
        // an empty page also stops further load-more. A refresh that returns 0 records clears
        // mList and shows iv_kong.
        boolean isRefresh = true;
        if (totalSize > 0) {
            isRefresh = pageNum == 1;
        } else {
            canLoadMore = false;
            isRefresh = pageNum == 1;
        }

        if (isRefresh) {
            mList.clear();
        }

        mList.addAll(records);

        // The adapter gets only this page's records plus the replace flag, mirroring what was just
        // done to mList.
        mAdapter.setList(records, isRefresh);


        if (mList.size() ==0){
            iv_kong.setVisibility(View.VISIBLE);
        }else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    /**
     * 我的作品获取失败
     */
    @Override
    public void getMyWorksFail(String e) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // Rolls back the increment made in onLoadMore so a retry asks for the same page: a failed
        // page 3 leaves pageNum at 2, and the next load-more requests 3 again. Page 1 is never
        // lowered.
        if (pageNum > 1) {
            pageNum = pageNum - 1;
        }

        ToastUtils.toast(mContext,e);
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


}
