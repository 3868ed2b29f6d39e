/*
 * Lists an organization's news articles in a vertical list, loaded ten at a time through
 * NewsPresenter for the organization id given in the fragment arguments. initViewsAndEvents binds
 * the views, registers the refresh and load-more callbacks and issues the first request.
 * getNewsInformationSuccess and getNewsInformationFail then update mList, the adapter and the
 * loading view, while pageNum tracks which page was last requested. Tapping an article opens its
 * detail screen by news id.
 */
package com.pellanor.app.view.fragment.homepage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean2;
import com.pellanor.app.presenter.request.contract.NewsContrat;
import com.pellanor.app.presenter.request.presenter.NewsPresenter;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.adapter.news.NewsInformationAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LianMengDetailXinWenFragment extends BaseMvpFragment implements NewsContrat.View, NewsInformationAdapter.OnItemClickListener {


    private RecyclerView xrv_lm_detail_xw;
    private LinearLayoutManager linearLayoutManager;
    private NewsInformationAdapter mAdapter;
    /**
     * Given to the adapter at construction and passed again through updateDataList after every
     * successful reply.
     */
    private ArrayList<NewsInformationBean> mList = new ArrayList<>();
    private NewsPresenter mPresenter;
    private int mOrganizationId;
    private int pageNum = 1;
    private SmartRefreshLayout mRefreshTool;
    private LoadingStateView mLoadingView;

    public LianMengDetailXinWenFragment() {
        // Required empty public constructor
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_lianmeng_detail_xinwen;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        Bundle mArguments = getArguments();
        if(mArguments!=null)
        {
            // Missing arguments leave the id at 0, and that 0 is still sent with each request.
            mOrganizationId = mArguments.getInt("OrganizationId");
        }
        mLoadingView = getView().findViewById(R.id.loading_view);
        mRefreshTool = getView().findViewById(R.id.refresh_tool);
        xrv_lm_detail_xw = getView().findViewById(R.id.xrv_lm_detail_xw);
        mLoadingView.setTargetView(xrv_lm_detail_xw);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new NewsInformationAdapter(mContext,mList);
        xrv_lm_detail_xw.setLayoutManager(linearLayoutManager);
        xrv_lm_detail_xw.setAdapter(mAdapter);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the reply, so an empty load-more still moves pageNum forward;
                // a failed one steps it back.
                pageNum++;
                mPresenter.getNewsInformation(new RequestNewsInformationBean2(pageNum, 10, mOrganizationId,"",null));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1, so the next non-empty reply clears mList before adding.
                pageNum = 1;
                mPresenter.getNewsInformation(new RequestNewsInformationBean2(pageNum, 10, mOrganizationId,"",null));
            }
        });
        mAdapter.setListener(this);
        // Loads the initial page. This relies on registrPresenter having assigned mPresenter
        // before this method runs.
        mPresenter.getNewsInformation(new RequestNewsInformationBean2(pageNum, 10, mOrganizationId,"",null));
    }




    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }


    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registrPresenter() {
        mPresenter = new NewsPresenter(mContext, this);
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
    public void getNewsInformationSuccess(List<NewsInformationBean> newslist) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // A null or empty reply leaves mList unchanged, even on page 1, so a refresh that comes
        // back empty keeps the articles already shown. Example: 10 articles are shown and a
        // refresh returns 0, so the list still shows 10 and the loading view stays in the success
        // state.
        if (null != newslist && newslist.size() > 0){
            if (pageNum == 1) {
                mList.clear();
            }
            mList.addAll(newslist);
        }
        mAdapter.updateDataList(mList);
        if(mAdapter.getItemCount() == 0){
            mLoadingView.setEmptyText("没有资讯");
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getNewsInformationFail(String msg) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // Only the increment made by a load-more is undone; page 1 is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
        // The error text is shown only when no articles are displayed. Otherwise the existing list
        // remains.
        if(mAdapter.getItemCount() == 0){
            mLoadingView.setEmptyText(msg);
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getEducationNewsSuccess(List<NewsInformationBean> newslist) {

    }

    @Override
    public void getEducationNewsFail(String msg) {

    }

    @Override
    public void onItemClickListener(int index) {
        // Ignores a position beyond mList and a null entry before reading the news id, which the
        // detail screen receives under "news_id".
        if (index < mList.size()) {
            NewsInformationBean itemdata = mList.get(index);
            if (null != itemdata) {
                int newsId = itemdata.getNewsid();
                Bundle _bundle = new Bundle();
                _bundle.putInt("news_id", newsId);
                readyGo(NewsInformationDetailActivity.class,_bundle);
            }
        }
    }
}
