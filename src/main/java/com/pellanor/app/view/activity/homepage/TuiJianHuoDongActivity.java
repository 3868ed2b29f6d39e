/*
 * Shows recommended events in a two-column staggered grid, loading them 10 at a time through
 * FoundPresenter. Pull-to-refresh, load-more and the two result callbacks share pageNum and
 * canLoadMore: refresh resets both, load-more advances the page, success replaces or appends rows,
 * and failure steps the page back. Tapping an item opens EventDetailActivity with that event's id
 * and head image URL. Of the FoundContract callbacks, only the recommended-event ones do any work.
 */
package com.pellanor.app.view.activity.homepage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.HotEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.PushLearnInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;
import com.pellanor.app.model.bean.homepage.HomeBannerBean;
import com.pellanor.app.presenter.request.contract.FoundContract;
import com.pellanor.app.presenter.request.presenter.FoundPresenter;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.adapter.homepage.TuiJianHuoDongAdapter;

import java.util.ArrayList;
import java.util.List;

public class TuiJianHuoDongActivity extends BaseMvpActivity implements OnItemClickListener, FoundContract.View,
        XRecyclerView.LoadingListener {

    private XRecyclerView mEventListView;
    private List<TuiJianEventInfoBean.RecordsBean> mEventList = new ArrayList<>();
    private TuiJianHuoDongAdapter myEventAdapter;
    /**
     * Set in registePresenter instead of through the base class; initData, onRefresh and
     * onLoadMore all send requests through it.
     */
    private FoundPresenter mPresenter;
    /**
     * The 1-based page number of the most recent request.
     */
    private int pageNum = 1;
    /**
     * Starts true, so paging is enabled from the first load until an empty page turns it off.
     */
    private boolean canLoadMore = true;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_tj_huo_dong;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // initView must run first, because initData configures the list view it looks up.
        initView();
        initData();
    }

    private void initData() {
        initTitleLeftIVAndMidTv(R.string.tuijian_activities);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        // Lets items shift between the two columns to fill gaps left by items of uneven height.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        myEventAdapter = new TuiJianHuoDongAdapter(mContext, mEventList);
        mEventListView.setLayoutManager(layoutManager);
        mEventListView.setAdapter(myEventAdapter);
        mEventListView.setLoadingListener(this);
        myEventAdapter.setOnItemClickListener(this);
        // Every request in this class asks for pages of 10 and passes 0 and nulls for the
        // remaining fields.
        mPresenter.requestTuiJianEventInfo(new RequestEventInfoBean(pageNum, 10, 0, null, null,
                null));
    }

    private void initView() {
        mEventListView = (XRecyclerView) findViewById(R.id.list_my_integral);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new FoundPresenter(mContext, this);
        return null;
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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(com.github.cytetec.library.eventbus.EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType currentNetType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked position indexes straight into mEventList, the list the adapter was built
        // from.
        int eventId = mEventList.get(position).getId();
        String activityImage = mEventList.get(position).getHeadUrl();
        Bundle bundle = new Bundle();
        bundle.putInt("key_event_activity_id", eventId);
        bundle.putString("key_event_index_image_url", activityImage);
        readyGo(EventDetailActivity.class, bundle);
    }

    @Override
    public void getEventInfoSuccess(List<HotEventInfoBean> bean) {

    }

    @Override
    public void getEventInfoFail(String msg) {

    }

    @Override
    public void getHomeBannerSuccess(HomeBannerBean bean) {

    }

    @Override
    public void getHomeBannerFail(String msg) {

    }

    @Override
    public void getPushLearnsSuccess(PushLearnInfoBean bean) {

    }

    @Override
    public void getPushLearnFail(String msg) {

    }

    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> bean) {

    }

    @Override
    public void getNewsInformationFail(String msg) {

    }

    @Override
    public void getEventListSuccess(EventInfoBean bean) {

    }

    @Override
    public void getEventListFail(String msg) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean bean) {
        // Both indicators are stopped whichever action sent the request, and even when the bean is
        // null.
        mEventListView.refreshComplete();
        mEventListView.loadMoreComplete();
        if (null != bean) {
            // Page 1 replaces the rows, as after a refresh; any later page is appended.
            if (pageNum == 1) {
                mEventList.clear();
            }
            mEventList.addAll(bean.getRecords());
            // Only an empty page stops paging; a short page does not. For example, with 25 events
            // the pages return 10, 10 and 5, and the request for page 4 comes back empty and sets
            // canLoadMore to false.
            if (bean.getRecords().size() == 0) {
                canLoadMore = false;
            }
            // The adapter is given the same list and then told to redraw all of it.
            myEventAdapter.setList(mEventList);
            myEventAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On failure the indicators are stopped and pageNum is moved back to the last loaded page.
     */
    @Override
    public void getTuiJianEventListFail(String msg) {
        mEventListView.refreshComplete();
        mEventListView.loadMoreComplete();
        // For example, if page 3 fails, pageNum returns to 2, and the next load-more asks for page
        // 3 again; a failed page 1 stays at 1.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void getRecCourseSuccess(List<RecCourseInfoBean> bean) {

    }

    @Override
    public void getRecCourseFail(String msg) {

    }

    @Override
    public void onRefresh() {
        // Paging is re-enabled and the page counter reset before the request goes out, so a
        // success clears the list.
        canLoadMore = true;
        pageNum = 1;
        mPresenter.requestTuiJianEventInfo(new RequestEventInfoBean(1, 10, 0, null, null, null));
    }

    @Override
    public void onLoadMore() {
        mEventListView.refreshComplete();
        mEventListView.loadMoreComplete();
        if (canLoadMore) {
            // pageNum is incremented before the request is sent; a failed load moves it back.
            mPresenter.requestTuiJianEventInfo(new RequestEventInfoBean(++pageNum, 10, 0, null,
                    null, null));
        } else {
            mEventListView.loadMoreComplete();
            // While paging is off, each load-more attempt shows this toast and sends no request.
            ToastUtils.toast(mContext, "哎呀，被你看光了~~~");
        }
    }
}
