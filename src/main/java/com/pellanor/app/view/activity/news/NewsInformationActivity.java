/*
 * Shows a news list filtered by category tabs. Setup asks the presenter for the category types;
 * the type callback builds the tabs, selects the first one and requests page 1 of that category.
 * Tab taps, pull-to-refresh and load-more each build a RequestNewsInformationBean from the shared
 * fields mPageNum, mPageSize and tabTypeId. Results come back through getNewsInformationSuccess,
 * which replaces mDatas on page 1 and appends to it otherwise, and through getNewsInformationFail.
 * Tapping a row opens the detail screen with that row's news id.
 */
package com.pellanor.app.view.activity.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationTypeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean;
import com.pellanor.app.presenter.request.contract.NewsInformationContract;
import com.pellanor.app.presenter.request.presenter.NewsInformationPresenter;
import com.pellanor.app.view.activity.homepage.SearchActivity;
import com.pellanor.app.view.adapter.event.OrgNewsAdapter;
import com.pellanor.app.view.adapter.news.NewsInformationAdapter;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe: [资讯列表页]
 */
public class NewsInformationActivity extends BaseMvpActivity
        implements NewsInformationContract.View, NewsInformationAdapter.OnItemClickListener,
        RecyclerView.RecyclerListener, OrgNewsAdapter.OnItemClickListener {

    /**
     * Bundle key whose string becomes the header title; initEvent falls back to a default title
     * when the string is absent or empty.
     */
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String CHOOSE_INDEX = "choose_id";

    private RecyclerView mLabelRv;
    private SmartRefreshLayout mRefreshTool;
    private RecyclerView mContentRv;
    private GeneralLabelAdapter mLabelAdapter;
    private HeaderView mHeaderView;
    private LoadingStateView mLoadingView;
    private NewsInformationPresenter mPresenter;
    private String mTitle;
    /**
     * Categories from the last non-empty type response; element 0 supplies the initially selected
     * tab.
     */
    private List<NewsInformationTypeBean> typeBeans;

    /**
     * Rows behind the list; onItemClickListener reads from it by adapter position, so its order
     * must match what the adapter shows.
     */
    private ArrayList<NewsInformationBean> mDatas = new ArrayList<>();
    private OrgNewsAdapter mAdapter;
    private int mPageSize = 10;
    /**
     * 1-based page of the current request. It is reset to 1 by a tab change, a refresh or the type
     * callback, incremented by load-more and decremented when a later page fails.
     */
    private int mPageNum = 1;
    /**
     * Category id sent with every list request; it stays 0 until the type callback or a tab tap
     * sets it.
     */
    private int tabTypeId;


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // initView must run first, because initData and initEvent use the views and the label
        // adapter it creates, and initEvent attaches this screen as listener to the mAdapter that
        // initData builds.
        initView();
        initData();
        initEvent();
        if (mPresenter != null) {
            // Starts the chain: a non-empty type response selects the first tab and loads its
            // first page.
            mPresenter.getNewsInformationType(new RequestEmptyBean());
        }
    }

    private void initData() {
        mAdapter = new OrgNewsAdapter(this, mDatas);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mContentRv.setAdapter(mAdapter);

    }

    private void initEvent() {
        mContentRv.setRecyclerListener(this);
        mAdapter.setListener(this);
        mLabelAdapter.setLabelSelectedListener((position, tabTypeId) -> {
            // Tapping the tab that is already selected is ignored, so it neither refetches nor
            // resets paging.
            if (this.tabTypeId == tabTypeId) {
                return;
            }
            this.tabTypeId = tabTypeId;
            mPageNum = 1;//点击后默认Page=1
            mLoadingView.setState(LoadingStateView.STATE_LOADING);
            // this.tabTypeId is written out because the lambda parameter of the same name hides
            // the field.
            RequestNewsInformationBean requestNewsInformationBean = new RequestNewsInformationBean(mPageNum, mPageSize, null, null, this.tabTypeId);
            mPresenter.getNewsInformation(requestNewsInformationBean);
        });
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so refreshNewsInfo sends the next page. For
                // example, after page 1 a load-more asks for page 2; a failure steps it back.
                mPageNum++;
                refreshNewsInfo();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes getNewsInformationSuccess clear mDatas before adding the fresh
                // rows.
                mPageNum = 1;
                refreshNewsInfo();
            }
        });
        // mTitle is null when the bundle carried no title.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "资讯";
        }
        // The back action closes the screen and the second action opens the search screen.
        mHeaderView.setListener(mTitle, view -> finish(), view -> {
            readyGo(SearchActivity.class);

        });
    }

    private void initView() {
        mHeaderView = findViewById(R.id.header_view);
        mLabelRv = findViewById(R.id.label_rv);
        mRefreshTool = findViewById(R.id.refresh_tool);
        mLoadingView = findViewById(R.id.loading_view);
        mContentRv = findViewById(R.id.rv_news_list);
        // The loading view switches its states against the content list.
        mLoadingView.setTargetView(mContentRv);
        mLabelAdapter = new GeneralLabelAdapter(mLabelRv);
        mLabelRv.setLayoutManager(mLabelAdapter.getDefaultLayoutManager(NewsInformationActivity.this));
        mLabelRv.setAdapter(mLabelAdapter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_news_information;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new NewsInformationPresenter(mContext, this);
        return mPresenter;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getString yields null when the key is missing; initEvent handles that case.
        mTitle = extras.getString(KEY_TITLE);

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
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
        return STATE_BAR_STYLE_RED_THEME;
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


    /**
     * 刷新资讯
     */
    private void refreshNewsInfo() {
        if (mPresenter == null) {
            return;
        }
        // Uses the same request shape as a tab tap, with whatever page the caller has just set.
        RequestNewsInformationBean requestNewsInformationBean = new RequestNewsInformationBean(mPageNum, mPageSize, null, null, tabTypeId);
        mPresenter.getNewsInformation(requestNewsInformationBean);
    }

    @Override
    public void onItemClickListener(int index) {
        // index is an adapter position and must fall within mDatas.
        int newsid = mDatas.get(index).getNewsid();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", newsid);
        readyGo(NewsInformationDetailActivity.class, bundle);
    }

    @Override
    public void getNewsInformationTypeFail(String message) {

    }

    @Override
    public void getNewsInformationTypeSuccess(List<NewsInformationTypeBean> bean) {
        // 获取资讯类型
        if (bean != null && !bean.isEmpty()) {
            typeBeans = bean;
            List<GeneralLabelAdapter.Label> labels = new ArrayList<>();
            for (int i = 0; i < typeBeans.size(); i++) {
                labels.add(new GeneralLabelAdapter.Label(typeBeans.get(i).getTitle(), typeBeans.get(i).getId()) );
            }
            mLoadingView.setState(LoadingStateView.STATE_LOADING);
            mLabelAdapter.setLabels(labels);
            //设置初始选中第一个TAB
            tabTypeId = typeBeans.get(0).getId();
            mPageNum = 1;  //第一次请求的pageNum=1
            //根据选中的Tab去请求数据
            RequestNewsInformationBean requestNewsInformationBean = new RequestNewsInformationBean(1, mPageSize, null, null, tabTypeId);
            mPresenter.getNewsInformation(requestNewsInformationBean);
        }
    }

    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> bean) {

        // Both indicators are finished because this one callback serves refresh, load-more, tab
        // changes and the initial load.
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // For a null result, page 1 empties the list and later pages keep their rows; it returns
        // before the loading-state update below.
        if (bean == null) {
            if (mPageNum == 1) {
                mDatas.clear();
            }
            mAdapter.notifyDataSetChanged();
            return;
        }
        ArrayList<NewsInformationBean> beans = (ArrayList<NewsInformationBean>) bean;
        if (mPageNum == 1) {
            mDatas.clear();
        }

        // An empty page adds nothing and shows a toast. On page 1 mDatas was already cleared, so
        // the count check below shows the empty state.
        if (beans.size() > 0) {
            mDatas.addAll(beans);
        } else {
            Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
        }
        mAdapter.updateDataList(mDatas);
        mAdapter.notifyDataSetChanged();

        // For example, switching to a tab whose page 1 returns no rows leaves a count of 0, so the
        // empty-result view appears.
        if (mAdapter.getItemCount() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);

        }
    }

    @Override
    public void getNewsInformationFail(String message) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // A failed load-more keeps the rows already shown; only a first page shows the error view.
        if (mPageNum > 1) {
            // For example, a failed request for page 3 leaves mPageNum at 2, so the next load-more
            // asks for page 3 again.
            mPageNum--;
        } else {
            mLoadingView.setState(LoadingStateView.STATE_FAILED);
        }
        // The failure message is shown as a toast in both cases.
        ToastUtils.toast(mContext, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof NewsInformationAdapter.VideoViewHolder) {

        } else {

        }
    }
}
