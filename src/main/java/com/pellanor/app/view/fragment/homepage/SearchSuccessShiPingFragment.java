/*
 * Shows video search results for one term as a paged list, loaded through
 * HomeZhiBoPresenter.getRecommendVideo. Each request carries a HomeZhiBoBean of page, 10 rows, 0
 * and the term. initViewsAndEvents sends the first request, upData starts a new search, and
 * onRefresh and onLoadMore page through the current one. Successful replies arrive at
 * getRecommendVideoSuccess, which replaces spList when pageNum is 1 and appends otherwise. A tap
 * opens the news detail screen for the tapped record.
 */
package com.pellanor.app.view.fragment.homepage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.cytetec.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.HomeZhiBoGetBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationTypeBean;
import com.pellanor.app.model.bean.api.request.HomeZhiBoBean;
import com.pellanor.app.presenter.request.contract.live.HomeZhiBoContract;
import com.pellanor.app.presenter.request.presenter.live.HomeZhiBoPresenter;
import com.pellanor.app.view.activity.homepage.SearchActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.adapter.homepage.ZhiBoRecyclerAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索成功的视频fragment
 */
public class SearchSuccessShiPingFragment extends BaseMvpFragment implements
        HomeZhiBoContract.View,
        XRecyclerView.LoadingListener,
        ZhiBoRecyclerAdapter.OnZhiBoItemClickLinstener {
    /**
     * Term sent with every request and handed to the adapter through setConst with each reply.
     */
    private String searchCont;
    private XRecyclerView xrv_sp;
    private ZhiBoRecyclerAdapter spAdapgter;
    /**
     * Page most recently requested; while it is 1, a reply replaces spList.
     */
    private int pageNum = 1;//起始页
    /**
     * Assigned in registrPresenter, which has to run before initViewsAndEvents sends the first
     * request.
     */
    private HomeZhiBoPresenter zhiBoPresenter;
    /**
     * The adapter is built on this same list, and onZhiBoItemClick indexes it by row position.
     */
    private List<HomeZhiBoGetBean.RecordsBean> spList = new ArrayList<>();
    private LoadingStateView mLoadingStateView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_success_shiping;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        Bundle bundle = getArguments();
        // Needs an arguments Bundle; getArguments returning null would make this line throw.
        searchCont = bundle.getString("searchCont");
        xrv_sp = (XRecyclerView) getView().findViewById(R.id.xrv_sp);
        mLoadingStateView = (LoadingStateView) getView().findViewById(R.id.shiping_loading_view);
        mLoadingStateView.setEmptyImg(R.drawable.empty_message);
        mLoadingStateView.setTargetView(xrv_sp);
        mLoadingStateView.setEmptyText(R.string.empty_search_result_video);
        xrv_sp.setLoadingListener(this);
        xrv_sp.addItemDecoration(new SearchActivity.SearchItemDecoration2());

        spAdapgter = new ZhiBoRecyclerAdapter(mContext, spList);
        spAdapgter.setNewStyle(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        xrv_sp.setLayoutManager(linearLayoutManager);
        xrv_sp.setAdapter(spAdapgter);
        spAdapgter.setmOnZhiBoItemClickLinstener(this);

        // Page 1 is a literal here, matching pageNum's initial value.
        zhiBoPresenter.getRecommendVideo(new HomeZhiBoBean(1, 10, 0, searchCont));
    }

    /**
     * 搜索框监听搜索后全部调用该方法更新搜索结果
     */
    public void upData(String searchCont) {
        // Shows the loading state until getRecommendVideoSuccess sets the empty-result or success
        // state.
        mLoadingStateView.setState(LoadingStateView.STATE_LOADING);

        this.searchCont = searchCont;
        // Resetting to 1 makes the reply replace the previous term's rows, and the scroll puts the
        // list back at the top.
        pageNum = 1;
        xrv_sp.scrollToPosition(0);
        zhiBoPresenter.getRecommendVideo(new HomeZhiBoBean(pageNum, 10, 0, this.searchCont));
    }

    @Override
    protected BasePresenter registrPresenter() {
        zhiBoPresenter = new HomeZhiBoPresenter(mContext, this);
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
    public void getNewsInformationTypeSuccess(List<NewsInformationTypeBean> list) {

    }

    @Override
    public void getRecommendVideoSuccess(HomeZhiBoGetBean list) {
        // Both indicators stop on every reply; a null reply leaves rows and state as they were.
        xrv_sp.refreshComplete();
        xrv_sp.loadMoreComplete();
        //正常状态
        if (list != null) {
            List<HomeZhiBoGetBean.RecordsBean> spList2 = list.getRecords();
            // Page 1 replaces and later pages append: pages of 10 and 6 records leave 16 rows.
            if (pageNum == 1) {
                spList.clear();
            }
            spList.addAll(spList2);
            spAdapgter.setmList(spList);
            spAdapgter.setConst(searchCont);
            spAdapgter.notifyDataSetChanged();
            // An empty merged list shows the empty-result view; any rows show the success state.
            if (spAdapgter.getItemCount() == 0) {
                mLoadingStateView.setState(LoadingStateView.STATE_EMPTY_RESULT);
            } else {
                mLoadingStateView.setState(LoadingStateView.STATE_SUCCESS);
            }
        }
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
    public void onRefresh() {
        // Restarts at page 1 with the current term so the reply replaces the rows.
        pageNum = 1;
        zhiBoPresenter.getRecommendVideo(new HomeZhiBoBean(pageNum, 10, 0, searchCont));
    }

    @Override
    public void onLoadMore() {
        // Raised before sending so the reply is appended; only onRefresh and upData set it back,
        // to 1.
        pageNum++;
        zhiBoPresenter.getRecommendVideo(new HomeZhiBoBean(pageNum, 10, 0, searchCont));
    }

    @Override
    public void onZhiBoItemClick(int position) {
        // position indexes spList, and the record id goes to NewsInformationDetailActivity as
        // news_id.
        int id = spList.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", id);
        readyGo(NewsInformationDetailActivity.class, bundle);
    }
}
