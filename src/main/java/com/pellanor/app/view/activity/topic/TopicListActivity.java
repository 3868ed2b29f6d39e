/*
 * Shows a paged list of topics with pull-to-refresh, load-more and an offline overlay, and opens
 * TopicActivity when a row is tapped. mPageNum is the shared state: onRefresh resets it to 1,
 * onLoadMore raises it, and requestTopicListFail lowers it again after a failed later page.
 * initData sends the current page to TopicListPresenter, which answers through initTopicList or
 * requestTopicListFail. Those callbacks decide whether to replace or extend mTopicDataList, close
 * both SmartRefreshLayout gestures, and move LoadingStateView from loading to success or failed.
 */
package com.pellanor.app.view.activity.topic;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.topic.TopicBean;
import com.pellanor.app.presenter.request.contract.topic.TopicListContract;
import com.pellanor.app.presenter.request.presenter.topic.TopicListPresenter;
import com.pellanor.app.view.activity.homepage.SearchActivity;
import com.pellanor.app.view.adapter.topic.TopicListAdapter;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class TopicListActivity extends BaseMvpActivity<TopicListPresenter>
        implements TopicListContract.View, TopicListAdapter.OnTopicItemClickListener, OnRefreshLoadMoreListener {

    /**
     * Extras key for the header title, read in getBundleExtras. A missing or empty value falls
     * back to "专题" in initView.
     */
    public static final String KEY_TITLE = "KEY_TITLE";
    private String mTitle;
    private LoadingStateView mLoadingStateView;
    private ConstraintLayout mNetDisconnectedView;
    private RecyclerView mListView;
    /**
     * Null until the first page arrives. Page 1 stores the response's own list, and later pages
     * addAll into that same list object.
     */
    private List<TopicBean.RecordsBean> mTopicDataList;
    private TopicListAdapter mListAdapter;
    /**
     * 1-based number of the page most recently requested.
     */
    private int mPageNum=1;
    /**
     * Page size. Like the page number, it is sent to the presenter as a string.
     */
    private final int PAGE_MAX_COUNT = 10;
    private SmartRefreshLayout mRefreshTool;


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // initView always returns true, so the first request is sent at startup even when the
        // offline overlay is showing.
        if (initView()) {
            initData();
        }
    }

    private void initData() {
        // For example, the third load-more sends "4" and "10".
        mPresenter.requestTopicList(String.valueOf(mPageNum), String.valueOf(PAGE_MAX_COUNT));
    }

    private boolean initView() {
        mLoadingStateView = (LoadingStateView) findViewById(R.id.loading_view);
        HeaderView headerView = findViewById(R.id.header_view);
        if (TextUtils.isEmpty(mTitle))
            mTitle = "专题";
        // The first listener closes the screen from the back control, and the second opens
        // SearchActivity.
        headerView.setListener(mTitle, v -> finish(), v -> {
            readyGo(SearchActivity.class);
        });
        mNetDisconnectedView = (ConstraintLayout) findViewById(R.id.net_disconnected_view);
        // The overlay reflects network state only at this moment; later connectivity callbacks
        // below have empty bodies.
        mNetDisconnectedView.setVisibility(Utilities.isNetworkAvailable(this) ? View.GONE : View.VISIBLE);
        // A tap while still offline shows a toast and leaves the overlay up. Once online, the
        // overlay is hidden and the current mPageNum is requested again.
        findViewById(R.id.net_disconnected_view).setOnClickListener(v -> {
            //检查网络
            if (!Utilities.isNetworkAvailable(this)) {
                Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                return;
            }
            mNetDisconnectedView.setVisibility(View.GONE);
            initData();
        });
        mListView = (RecyclerView) findViewById(R.id.topic_list);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListAdapter = new TopicListAdapter(this, this);
        // The list is still null here; the adapter is pointed at real data in initTopicList.
        mListAdapter.setDataSource(mTopicDataList);
        mListView.setAdapter(mListAdapter);
        mListView.addItemDecoration(new TopicListAdapter.InListItemDecoration());
        mRefreshTool = (SmartRefreshLayout) findViewById(R.id.refresh_tool);
        mRefreshTool.setOnRefreshLoadMoreListener(this);
        mLoadingStateView.setTargetView(mListView);
        // STATE_LOADING is shown until the first response replaces it with STATE_SUCCESS (content)
        // or STATE_FAILED (empty/failed).
        mLoadingStateView.setState(LoadingStateView.STATE_LOADING);
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected TopicListPresenter registePresenter() {
        return new TopicListPresenter(this, this);
    }

    /**
     * @param listBean 可能为空
     */
    @Override
    public void initTopicList(TopicBean listBean) {
        //判断初始页是不是空的：
        if (listBean == null || listBean.getRecords() == null) {
            // An empty later page leaves the list as it was; refresh and load-more are still
            // finished on this path.
            if (mPageNum == 1) {//没传到数据，且第一页，显示空白页面
                mLoadingStateView.setState(LoadingStateView.STATE_FAILED);
            }
            mRefreshTool.finishRefresh();
            mRefreshTool.finishLoadMore();
            return;
        }
        //证明传过来了必要的数据
        List<TopicBean.RecordsBean> list = listBean.getRecords();
        // Page 1 replaces rather than appends. After three loaded pages (30 rows), a refresh
        // therefore leaves only the 10 new rows.
        if (mPageNum == 1) {
            mTopicDataList = list;
        } else {
            //表示不是第一次，已经请求到请求数据了
            if (mTopicDataList != null)
                mTopicDataList.addAll(list);
            else
                mTopicDataList = list;
        }
        // Logs the whole accumulated list under the tag "OkHttp".
        Log.d("OkHttp", "initTopicList: " + mTopicDataList);
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();

        // The adapter must be re-pointed before notifying, because a page-1 response makes the
        // field a new list object that the adapter does not yet hold.
        mListAdapter.setDataSource(mTopicDataList);
        mListAdapter.notifyDataSetChanged();
        mLoadingStateView.setState(LoadingStateView.STATE_SUCCESS);
    }

    @Override
    public void initTopicDetail(TopicBean detail) {

    }

    @Override
    public void requestTopicListFail(String msg) {
        // The server message is toasted on every failure, whatever the page.
        ToastUtils.showShort(msg);
        // A failed pull-to-refresh also lands in this branch, because onRefresh has already reset
        // the page to 1. The failed state is then shown even if rows were loaded earlier.
        if (mPageNum == 1) {//第一次加载失败
            mLoadingStateView.setState(LoadingStateView.STATE_FAILED);
        } else {
            mPageNum--;
        }
        // Both are finished because this callback cannot tell which gesture started the request.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
    }

    @Override
    public void requestTopicDetailFail(String msg) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is incremented before the request and rolled back in requestTopicListFail, so a
        // failed load-more asks for the same page next time.
        ++mPageNum;
        initData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes initTopicList replace the list instead of appending to it.
        mPageNum=1;
        initData();
    }

    @Override
    public void onTopicItemClick(TopicBean.RecordsBean record) {
        Bundle bundle = new Bundle();
        // TopicActivity receives the record id as a string under "key_topic_id".
        bundle.putString("key_topic_id",String.valueOf(record.getId()));
        readyGo(TopicActivity.class,bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Stores the title for initView to put in the header; a launch without this key leaves it
        // null.
        mTitle = extras.getString(KEY_TITLE);
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
        // Requests the white status-bar style from the base class.
        return STATE_BAR_STYLE_WHITE;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
