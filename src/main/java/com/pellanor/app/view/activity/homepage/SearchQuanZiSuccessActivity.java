/*
 * Shows one search term's results as a paged list in one of two fixed modes: matching circles or
 * matching posts. The mode, term and circle id come from the extras. Once, in initViewsAndEvents,
 * they decide which adapter is attached and which presenter call request() makes. mPageNum is
 * shared state: onRefresh resets it to 1 and onLoadMore advances it. request() sends it, and the
 * success and fail callbacks read it to decide whether to replace or append rows, or to roll the
 * page back. Of the MyQuanZiListContract.View callbacks, only the two list success and fail pairs
 * act here.
 */
package com.pellanor.app.view.activity.homepage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.DongTaiDetailGetBean;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiDetailBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiHomeListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.WJRDQuanZiBean;
import com.pellanor.app.model.bean.api.request.QuanZiDongTaiListBean;
import com.pellanor.app.model.bean.api.request.RequestPageNumBean;
import com.pellanor.app.presenter.request.contract.mine.MyQuanZiListContract;
import com.pellanor.app.presenter.request.presenter.mine.MyQuanZiListPresenter;
import com.pellanor.app.view.activity.mine.QuanZiDetailActivity;
import com.pellanor.app.view.activity.mine.QuanZiDongTaiDetailActivity;
import com.pellanor.app.view.activity.mine.QuanZiTouPiaoDetailActivity;
import com.pellanor.app.view.adapter.mine.FXQZQuanZiAdapter;
import com.pellanor.app.view.adapter.mine.MineQuanZiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子搜索结果：qzSearchType 1 按名称搜圈子，2 按内容搜动态（groupId 为 0 时不限圈子）。
 * 点圈子进圈子详情，点动态按类型进动态或投票详情。
 */
public class SearchQuanZiSuccessActivity extends BaseMvpActivity implements MyQuanZiListContract.View,
        XRecyclerView.LoadingListener {

    /**
     * Only this value selects circle mode; every other qzSearchType shows posts, including the 0 a
     * missing extra gives.
     */
    private static final int TYPE_GROUP = 1;
    /**
     * Rows asked for in each page request, in both modes.
     */
    private static final int PAGE_SIZE = 10;

    private String mSearchCont;
    private int mSearchType;
    private int mGroupId;
    /**
     * Page last requested, starting at 1. After a failed load-more, the fail callbacks step it
     * back so it matches what the list holds.
     */
    private int mPageNum = 1;
    private MyQuanZiListPresenter mListPresenter;
    private XRecyclerView mListView;
    private View mEmptyView;
    private FXQZQuanZiAdapter mGroupAdapter;
    private MineQuanZiAdapter mPostAdapter;
    /**
     * Rows gathered across all loaded pages in circle mode. This list is handed to the adapter and
     * indexed by click position, so it must hold rows in displayed order.
     */
    private final List<QuanZiHomeListBean.RecordsBean> mGroups = new ArrayList<>();
    private final ArrayList<EventQuanZiListBean.RecordsBean> mPosts = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt gives 0 when a key is absent, so a missing type or group id arrives as 0.
        mSearchCont = extras.getString("searchCont");
        mSearchType = extras.getInt("qzSearchType");
        mGroupId = extras.getInt("groupId");
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The title bar shows the search term itself.
        initTitleLeftIVAndMidTv(mSearchCont);
        mEmptyView = findViewById(R.id.tv_search_empty);
        mListView = findViewById(R.id.xrv_search_quanzi);
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        mListView.setLoadingListener(this);
        // Only the adapter for the chosen mode is created and the other field stays null.
        // getGroupListSuccess relies on mGroupAdapter and getCircleListSuccess on mPostAdapter, so
        // each is usable only in its own mode.
        if (mSearchType == TYPE_GROUP) {
            mGroupAdapter = new FXQZQuanZiAdapter(mContext);
            mGroupAdapter.setmList(mGroups);
            mGroupAdapter.setOnItemClickListener((view, position) -> {
                Bundle bundle = new Bundle();
                bundle.putInt("groupId", mGroups.get(position).getId());
                readyGo(QuanZiDetailActivity.class, bundle);
            });
            mListView.setAdapter(mGroupAdapter);
        } else {
            mPostAdapter = new MineQuanZiAdapter(mContext);
            mPostAdapter.setmList(mPosts);
            // Any growType other than 2 opens the post detail page. The bundle carries the post id
            // as gId and its author as focusUserId.
            mPostAdapter.setOnItemClickListener((view, position, t) -> {
                EventQuanZiListBean.RecordsBean post = mPosts.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("gId", post.getId());
                bundle.putInt("focusUserId", post.getUserId());
                // growType 1：动态，2：投票
                readyGo(post.getGrowType() == 2 ? QuanZiTouPiaoDetailActivity.class : QuanZiDongTaiDetailActivity.class, bundle);
            });
            mListView.setAdapter(mPostAdapter);
        }
        // The first page loads at once. mListPresenter must already be set by registePresenter,
        // because request() calls it without a null check.
        request();
    }

    private void request() {
        // Uses the same test as the adapter setup, so the request matches the attached adapter.
        if (mSearchType == TYPE_GROUP) {
            mListPresenter.getGroupList(new RequestPageNumBean(mPageNum, PAGE_SIZE, mSearchCont));
        } else {
            mListPresenter.groupInfoDynamic(new QuanZiDongTaiListBean(mGroupId, 1, mPageNum, PAGE_SIZE, 0, mSearchCont));
        }
    }

    @Override
    public void onRefresh() {
        // Reset before requesting, so the success callback clears the old rows instead of
        // appending to them.
        mPageNum = 1;
        request();
    }

    @Override
    public void onLoadMore() {
        // Advanced before requesting. If the load fails, the fail callback steps it back, so after
        // page 3 fails the next load-more asks for page 3 again.
        mPageNum++;
        request();
    }

    @Override
    public void getGroupListSuccess(QuanZiHomeListBean bean) {
        // Both completions are called because the callback cannot tell whether a pull-down or a
        // load-more started the request.
        mListView.refreshComplete();
        mListView.loadMoreComplete();
        // Page 1 replaces the list and later pages append. A null bean or null records adds
        // nothing but still notifies the adapter.
        if (mPageNum == 1) {
            mGroups.clear();
        }
        if (bean != null && bean.getRecords() != null) {
            mGroups.addAll(bean.getRecords());
        }
        mGroupAdapter.notifyDataSetChanged();
        // Tested on the whole gathered list, so an empty later page keeps the earlier rows and the
        // empty view stays hidden.
        mEmptyView.setVisibility(mGroups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getGroupListFail(String error) {
        mListView.refreshComplete();
        mListView.loadMoreComplete();
        // A failed refresh leaves the page at 1; only a load-more is undone.
        if (mPageNum > 1) {
            mPageNum--;
        }
    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean bean) {
        mListView.refreshComplete();
        mListView.loadMoreComplete();
        if (mPageNum == 1) {
            mPosts.clear();
        }
        if (bean != null && bean.getRecords() != null) {
            mPosts.addAll(bean.getRecords());
        }
        mPostAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mPosts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getCircleListFail(String error) {
        mListView.refreshComplete();
        mListView.loadMoreComplete();
        // Same rollback as the circle list: if page 2 fails, mPageNum returns to 1.
        if (mPageNum > 1) {
            mPageNum--;
        }
    }

    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean resultBean) {
    }

    @Override
    public void getMyInfoSuccess(UserBean resultBean) {
    }

    @Override
    public void getMyInfoFail(String error) {
    }

    @Override
    public void joinTuiGroupSuccess(Boolean resultBean) {
    }

    @Override
    public void joinTuiGroupFail(String error) {
    }

    @Override
    public void groupInfoDetialSuccess(QuanZiDetailBean resultBean) {
    }

    @Override
    public void groupInfoDetialFail(String error) {
    }

    @Override
    public void myJoinGroupSuccess(WJRDQuanZiBean resultBean) {
    }

    @Override
    public void myJoinGroupFail(String error) {
    }

    @Override
    protected BasePresenter registePresenter() {
        // Created once and reused. The same instance is returned to the base class and used by
        // request().
        if (mListPresenter == null) {
            mListPresenter = new MyQuanZiListPresenter(mContext, this);
        }
        return mListPresenter;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_quan_zi_success;
    }

    @Override
    protected boolean isBindEventBusHere() {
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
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
    protected View getLoadingTargetView() {
        return null;
    }
}
