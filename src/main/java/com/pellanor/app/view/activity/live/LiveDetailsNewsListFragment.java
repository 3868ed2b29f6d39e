/*
 * Shows the news list of one organization inside the live details screen, with fan and post counts
 * above it. Nothing is fetched until an event bus event with code 0 arrives with the live item.
 * That event sets mOrgId, fills the header image and title, and requests a page through
 * NewsPresenter. Pull-to-refresh resets pageNum to 1 and load-more increments it, and both go
 * through initData. The success callback replaces or appends to mList and switches
 * LoadingStateView between empty and success. The failure callback undoes the page step.
 */
package com.pellanor.app.view.activity.live;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.LiveListNewBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean2;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.presenter.request.contract.NewsContrat;
import com.pellanor.app.presenter.request.presenter.NewsPresenter;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.adapter.live.LiveFragmentNewAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailsNewsListFragment extends BaseMvpFragment implements NewsContrat.View {

    private RecyclerView mContentRv;

    /**
     * Every request in initData goes through this presenter, so it must be set before any refresh
     * or load-more listener fires.
     */
    private NewsPresenter mNewsPresenter;

    private LiveFragmentNewAdapter mAdapter;

    private LoadingStateView mLoadingView;

    private SmartRefreshLayout mRefreshTool;

    private TextView mTv;

    // 当前页数 默认为1
    private int pageNum = 1;

    private ImageView headIv;

    private TextView titleTv;
    private TextView fansTv;
    private TextView dynamicTv;

    // 机构ID
    private int mOrgId = 1;

    // 资讯列表
    private ArrayList<NewsInformationBean> mList = new ArrayList<>();

    /**
     * Cached from the first item of the latest non-empty page, not counted from mList.
     */
    private int fansNum = 0;
    private int dynamicNum = 0;

    @Override
    protected BasePresenter registrPresenter() {
        mNewsPresenter = new NewsPresenter(getContext(), this);
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_new_list;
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

    @Override
    protected void initViewsAndEvents() {
        // Built before initListView wires the refresh listeners, which call initData and so need a
        // non-null presenter.
        mNewsPresenter = new NewsPresenter(getContext(), this);

        initView();

        initListView();

    }

    /**
     * 初始化列表数据
     */
    private void initData() {
        // Asks for page pageNum with 10 items for organization mOrgId; for example, two load-mores
        // after the first page request page 3.
        mNewsPresenter.getNewsInformation(new RequestNewsInformationBean2(pageNum, 10, mOrgId, "", null));
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // These lookups rely on the fragment's view already being inflated; if getView() returned
        // null here, these calls would throw.
        headIv = getView().findViewById(R.id.fragment_live_new_img_civ);
        titleTv = getView().findViewById(R.id.fragment_live_new_title_tv);
        fansTv = getView().findViewById(R.id.fragment_live_new_fs_tv);
        dynamicTv = getView().findViewById(R.id.fragment_live_dynamic_num);
    }

    /**
     * 初始化刷新跟加载列表
     */
    private void initListView(){
        mRefreshTool = getView().findViewById(R.id.fragment_live_rcv);
        mLoadingView = getView().findViewById(R.id.loading_view);
        mContentRv = getView().findViewById(R.id.content_rv);
        mLoadingView.setTargetView(mContentRv);
        mLoadingView.setEmptyText("暂无动态");
        mLoadingView.setEmptyImg(R.drawable.empty_message);

        //监听刷新
        mRefreshTool.setEnableLoadMore(true);
        // Both directions share initData; only pageNum tells the success callback whether to
        // replace or append.
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; getNewsInformationFail steps it back if the page
                // cannot be loaded.
                pageNum++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                initData();
            }
        });

        // 适配器初始化
        mContentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LiveFragmentNewAdapter(getContext());
        mContentRv.setAdapter(mAdapter);

        // 设置初始状态
        mLoadingView.setState(LoadingStateView.STATE_LOADING);

        // 点击列表中的新闻资讯
        mAdapter.setOnItemClickListener(new LiveFragmentNewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewsInformationBean newsInformationBean) {
                // Null items are ignored, and the detail screen only gets the news id, under the
                // key "news_id".
                if (newsInformationBean != null) {
                    int newsId = newsInformationBean.getNewsid();
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("news_id", newsId);
                    readyGo(NewsInformationDetailActivity.class, mBundle);
                }
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Must stay true, or onEventComming never runs and the list is never requested.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 0) {
            // Code 0 is assumed to carry a LiveListDetailsBean; any other payload under that code
            // fails on this cast.
            LiveListNewBean.LiveListBean.LiveListDetailsBean bean = (LiveListNewBean.LiveListBean.LiveListDetailsBean) eventCenter.getData();

            mOrgId = bean.getOrganizationId();

            // Uses the current pageNum, which is 1 unless a load-more already advanced it.
            initData();

            GlideUtils.load(getContext(),bean.getHeadPic(),headIv);
            titleTv.setText(bean.getOrganizationTitle());
        }
    }

    @Override
    public void getEducationNewsSuccess(List<NewsInformationBean> educationNews) {

    }

    @Override
    public void getEducationNewsFail(String msg) {

    }

    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> newsInformations) {
        // Both indicators are stopped because this callback cannot tell whether a refresh or a
        // load-more started the request.
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // 接口数据展示
        if (newsInformations != null && newsInformations.size() > 0) {

            // Fan and post totals are read from the first item of each non-empty page; an empty
            // page leaves the old numbers shown.
            fansNum = newsInformations.get(0).getFansNum();

            dynamicNum = newsInformations.get(0).getNewsCount();

            fansTv.setText(fansNum + "");
            dynamicTv.setText(dynamicNum + "");

            // Page 1 replaces the list and later pages append; for example, 10 items plus a second
            // page of 4 gives 14.
            if (pageNum == 1) {
                mList.clear();
            }
            mList.addAll(newsInformations);
        }

        // The adapter is always handed the whole accumulated list, so an empty page redraws the
        // current items unchanged.
        mAdapter.updateDataList(mList);
        if (mAdapter.getItemCount() == 0) {
            mLoadingView.setEmptyText("没有资讯");
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    /**
     * 获取新闻资讯失败
     *
     * @param msg 失败返回信息
     */
    @Override
    public void getNewsInformationFail(String msg) {

        ToastUtils.showShort(msg);

        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // Rolling back keeps the page number in step with what is shown; a failed page 3 returns
        // pageNum to 2, so the next load-more asks for 3 again.
        if (pageNum > 1) {
            pageNum--;
        }

        // The error text only replaces the list when nothing is shown, so earlier pages stay
        // visible after a failed load-more.
        if (mAdapter.getItemCount() == 0) {
            mLoadingView.setEmptyText(msg);
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }

    }

}
