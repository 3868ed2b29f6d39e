/*
 * Shows a paged list of education news and opens a detail screen when an item is tapped. The
 * presenter fetches pages of 10 and reports back through the getEducationNews callbacks, which
 * stop both refresh indicators and then either replace the list (page 1) or append to it (later
 * pages). The page counter mPageNum is shared by refresh, load-more and the result callbacks:
 * refresh resets it to 1, load-more raises it before asking, and a failed request lowers it again.
 */
package com.pellanor.app.view.activity.news;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.request.RequestEducationNewsBean;
import com.pellanor.app.presenter.request.contract.NewsContrat;
import com.pellanor.app.presenter.request.presenter.NewsPresenter;
import com.pellanor.app.view.adapter.news.NewsInformationAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class EducationNewsActivity extends BaseMvpActivity<NewsPresenter> implements NewsContrat.View, NewsInformationAdapter.OnItemClickListener {
    private RecyclerView mContentRv;
    private NewsInformationAdapter mAdapter;
    private SmartRefreshLayout mRefreshTool;
    /**
     * Number of the page most recently requested. It starts at 1, so the first load and any
     * refresh both ask for the first page, which the success callback treats as a full
     * replacement.
     */
    private int mPageNum = 1;

    @Override
    protected NewsPresenter registePresenter() {
        // The activity passes itself both as the context and as the view that receives the
        // presenter's results.
        return new NewsPresenter(this, this);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Content is drawn under a transparent status bar with light status-bar icons, since
        // fitsSystemWindows is turned off.
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(false).init();
        findViewById(R.id.aen_back).setOnClickListener(view -> onBackPressed());
        mContentRv = findViewById(R.id.aen_content_rv);
        mRefreshTool = findViewById(R.id.aen_fresh_tool);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request and is rolled back if the
                // request fails, so a failed load-more asks for the same page again next time.
                mPageNum += 1;
                mPresenter.getEducationNews(new RequestEducationNewsBean(mPageNum, 10));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPageNum = 1;
                // Resetting to 1 before the request makes the success callback replace the
                // adapter's data rather than append to it.
                mPresenter.getEducationNews(new RequestEducationNewsBean(mPageNum, 10));
            }
        });
        LinearLayoutManager manger = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mContentRv.setLayoutManager(manger);
        mAdapter = new NewsInformationAdapter(this);
        mAdapter.showTopTip(false);
        mContentRv.setAdapter(mAdapter);

        mAdapter.setListener(this);

        // This is the initial load; mPageNum is still 1 here, so the first result fills the list
        // from scratch.
        mPresenter.getEducationNews(new RequestEducationNewsBean(mPageNum,10));
    }

    /**
     * These callbacks are part of the shared news contract; this screen only acts on the
     * education-news callbacks.
     */
    @Override
    public void getNewsInformationFail(String failMsg) {
    }

    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> infoBeans) {
    }

    @Override
    public void getEducationNewsFail(String failMsg) {
        // Both indicators are stopped because the same callback serves the initial load, a refresh
        // and a load-more.
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // The guard keeps the counter at 1 or above: a failed refresh stays on page 1, while a
        // failed load-more of page 3 drops back to 2, so the next load-more asks for page 3 again.
        if (mPageNum > 1) {
            mPageNum -= 1;
        }
    }

    @Override
    public void getEducationNewsSuccess(List<NewsInformationBean> infoBeans) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // Page 1 comes from the initial load or a refresh, so it replaces what is shown; any
        // higher page is appended below the current items.
        if (mPageNum == 1){
            mAdapter.updateDataList(infoBeans);
        } else {
            mAdapter.addDataList(infoBeans);
        }
    }

    @Override
    public void onItemClickListener(int position) {
        NewsInformationBean infoBean = mAdapter.getItem(position);
        // The detail screen opens only when the adapter returns an item for the tapped position,
        // and the item's id is passed under the key news_id.
        if (infoBean != null){
            int newsId = infoBean.getNewsid();
            Bundle bundle = new Bundle();
            bundle.putInt("news_id", newsId);
            readyGo(NewsInformationDetailActivity.class, bundle);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_education_news;
    }

    @Override
    protected View getLoadingTargetView() {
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
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
