/*
 * Shows live channels in a two-column grid with a header image, using XRecyclerView and
 * LivePresenter. The first load and every pull-to-refresh send the same parameterless request, and
 * refresh resets pageNum to 1. Load-more only stops its spinner without sending a request. Results
 * arrive in initLiveList, which either replaces the adapter's list or appends to it and notifies
 * the changed range. Tapping a channel opens LiveRoomActivity for a logged-in user and otherwise
 * asks the user to log in.
 */
package com.pellanor.app.view.activity.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.live.LiveTvListBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.live.LiveContract;
import com.pellanor.app.presenter.request.presenter.live.LivePresenter;
import com.pellanor.app.view.adapter.live.LiveListAdapter;

public class LiveListActivity extends BaseMvpActivity<LivePresenter> implements LiveContract.LiveListView, View.OnClickListener {

    private XRecyclerView mLiveListView;
    private ImageView mHeaderImageView;

    private LiveListAdapter mLiveListAdapter;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Number of grid columns; the span lookup lets the header fill all of them.
     */
    private static final int SPAN_COUNT = 2;
    private int pageNum = 1;
    private final int REQUEST_COUNT = 20;

    /**
     * Puts the channel id, favorite count, user name and title into the bundle for the live room,
     * and only when the user is logged in.
     */
    private OnLiveClickListener mOnItemClickListener = data -> {
        Bundle bundle = new Bundle();
        bundle.putString("channelId", data.getChannelId());
        bundle.putInt("totalFavorte", data.getTotalFavorte());
        bundle.putString("userName", data.getUserName());
        bundle.putString("title", data.getTitle());
        if (UserController.isLogin())
            readyGo(LiveRoomActivity.class, bundle);
        else
            showGoLogin();
    };

    @Override
    protected LivePresenter registePresenter() {
        return new LivePresenter(this, this);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.BOTTOM;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live_list;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Makes the status bar transparent with dark icons while the content still fits inside the
        // system windows.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();

        // initView must run first because it finds mLiveListView, which initLiveListView
        // configures before initData starts a request whose callback uses the adapter.
        initView();
        initLiveListView();
        initData();
    }

    private void initData() {
        // The request carries no page number or size, so the server decides what the list
        // contains.
        mPresenter.requestLiveList(new RequestEmptyBean());
    }

    /**
     * initLiveListView
     */
    private void initLiveListView() {

        mGridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        mLiveListView.setLayoutManager(mGridLayoutManager);

        // The header is inflated without a parent and added before the adapter is set, so it sits
        // above the grid items.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_live_list_header, null);
        mHeaderImageView = (ImageView) headerView.findViewById(R.id.live_list_header_image);
        mLiveListView.addHeaderView(headerView);

        mLiveListView.setLoadingMoreEnabled(true);
        mLiveListView.setPullRefreshEnabled(true);
        mLiveListView.setLoadingListener(mLoadingListener);

        mLiveListAdapter = new LiveListAdapter(mOnItemClickListener);
        mLiveListView.setAdapter(mLiveListAdapter);
    }

    private XRecyclerView.LoadingListener mLoadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            //获取最新数据
            pageNum = 1;
            // Resetting pageNum to 1 makes initLiveList replace the list instead of appending to
            // it.
            mPresenter.requestLiveList(new RequestEmptyBean());
        }

        @Override
        public void onLoadMore() {
            // No request is sent here; completing at once just stops the footer's loading state.
            mLiveListView.loadMoreComplete();
        }
    };

    private GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {

        @Override
        public int getSpanSize(int position) {

            // Header rows take SPAN_COUNT (2) columns and every other row takes 1, so the header
            // fills the full width above the two-column cards.
            if (mLiveListAdapter.getItemViewType(position) == LiveListAdapter.ITEM_TYPE_HEADER) {
                return SPAN_COUNT;
            }
            return 1;
        }
    };

    private void initView() {
        mLiveListView = (XRecyclerView) findViewById(R.id.live_list);

        // The back arrow closes the screen, and the right-hand text only shows a toast.
        final ImageView leftIv = (ImageView) findViewById(R.id.left_iv);
        leftIv.setOnClickListener(this);

        TextView rightTv = (TextView) this.findViewById(R.id.right_tv);
        rightTv.setOnClickListener(this);

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.left_tv:
                Toast.makeText(mContext, "developing", Toast.LENGTH_SHORT).show();
                break;
            case R.id.right_tv:
                Toast.makeText(mContext, "敬请期待", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void initLiveList(LiveTvListBean liveList) {
        // Both states are ended, because either a refresh or a load-more may be in progress.
        mLiveListView.refreshComplete();
        mLiveListView.loadMoreComplete();
        if (pageNum == 1) {
            mLiveListAdapter.setItemListData(liveList.getData());
            mLiveListAdapter.notifyDataSetChanged();
            // The empty view is only attached when the first page comes back empty.
            if (liveList.getData().isEmpty()) {
                View emptyView = findViewById(R.id.empty_view);
                mLiveListView.setEmptyView(emptyView);
            }
        } else {
            // With no list in the adapter yet, a later page is shown as if it were the first.
            if (mLiveListAdapter.getItemListData() == null) {
                mLiveListAdapter.setItemListData(liveList.getData());
                mLiveListAdapter.notifyDataSetChanged();
                return;
            }
            // start is the index of the last existing item; with 5 items and 3 new ones, start is
            // 4 and the count is 8 - 1 - 4 = 3.
            int start = (mLiveListAdapter.getItemListData().size() - 1);
            mLiveListAdapter.getItemListData().addAll(liveList.getData());
            mLiveListAdapter.notifyItemRangeChanged(start, mLiveListAdapter.getItemListData().size() - 1 - start);
        }
    }

    @Override
    public void requestLiveListFail(String message) {
        // Guards against this callback arriving before initView has found the list.
        if (mLiveListView != null) {
            mLiveListView.refreshComplete();
            mLiveListView.loadMoreComplete();
            View emptyView = findViewById(R.id.empty_view);
            // Relies on empty_view containing a TextView with id empty_title, whose text is
            // replaced on every failure.
            TextView emptyTitle = (TextView) emptyView.findViewById(R.id.empty_title);
            emptyTitle.setText("当前没有内容");
            mLiveListView.setEmptyView(emptyView);
        }

        ToastUtils.toast(this, message);
    }

    /**
     * 点击直播的监听事件
     */
    public interface OnLiveClickListener {
        /**
         * Implemented by mOnItemClickListener and passed to the adapter, which calls it with the
         * tapped channel's data.
         */
        void onLiveClick(LiveTvListBean.Data data);
    }

}
