/*
 * Shows a paged news list under a row of news-type tabs. NewsPresenter answers through the View
 * callbacks: a type list rebuilds the tabs and a title-to-type map, and each news page is merged
 * into mNewsList, which the adapter draws. Selecting a tab stores its type and calls refresh on
 * the XRecyclerView, whose onRefresh asks for page 1 of that type. onLoadMore asks for the next
 * page while canLoadMore is true. Every request is built the same way and differs only in page
 * number and type id. Views are looked up through the host activity, so they must be found before
 * the listeners are wired.
 */
package com.pellanor.app.view.fragment.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationTypeBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean2;
import com.pellanor.app.presenter.request.contract.NewsContrat;
import com.pellanor.app.presenter.request.contract.NewsInformationContract;
import com.pellanor.app.presenter.request.presenter.NewsInformationPresenter;
import com.pellanor.app.presenter.request.presenter.NewsPresenter;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.adapter.news.NewsInformationAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻
 */
public class NewsFragment extends BaseMvpFragment implements NewsContrat.View ,
        NewsInformationAdapter.OnItemClickListener, RecyclerView.RecyclerListener,
       XRecyclerView.LoadingListener, NewsInformationContract.View{

    /**
     * Created in registrPresenter; every request path checks it for null and sends nothing if it
     * is missing.
     */
    private NewsPresenter mPresenter ;

    //资讯
    private XRecyclerView mRecyclerView;
    private NewsInformationAdapter mRecyclerAdapter;
    /**
     * Backing list for the adapter; the first page replaces its contents and later pages append to
     * it.
     */
    private ArrayList<NewsInformationBean> mNewsList = new ArrayList<>();

    private TabLayout mTabLayout ;
    /**
     * Maps each type's title to its bean, so a selected tab, which only carries its text, can be
     * turned back into a type id. If titles repeat, only the last bean for that title is kept.
     */
    private HashMap<String,NewsInformationTypeBean> mHashMap = new HashMap<>();
    private ArrayList<NewsInformationTypeBean> mNewsTypeList ;
    /**
     * Type of the selected tab; it is null until a tab is selected, and until then requests send a
     * null type id.
     */
    private NewsInformationTypeBean mTypeBean ;

    private int pageSize = 10 ;
    private int pageNum =1 ;
    /**
     * Cleared once a page comes back empty or null; onLoadMore then stops asking for pages and
     * only closes the loading indicators.
     */
    private boolean canLoadMore = false ;//能否加载更多数据

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_news;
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
    protected boolean ifNeedShowDisconnectedView() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // Order matters: initAdapter needs the recycler view from initView, and initEvents needs
        // the adapter and the tab layout that initAdapter looks up.
        initView();
        initAdapter();
        initData();
        initEvents() ;
    }

    @Override
    protected void reInitData() {
        super.reInitData();

        // Sends the current pageNum and type id again; unlike onRefresh, it does not reset pageNum
        // to 1.
        initData();
    }

    private void initView() {
        mRecyclerView = getActivity().findViewById(R.id.recycler_news);
    }

    private void initAdapter() {
        mRecyclerAdapter = new NewsInformationAdapter(mContext, mNewsList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setRecyclerListener(this);

        mTabLayout = getActivity().findViewById(R.id.tab_news_type);
    }

    private void initTab(){

        // Selecting a tab turns its text back into a type through mHashMap and triggers refresh,
        // which calls onRefresh and so reloads page 1 for the new type.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTypeBean = mHashMap.get(tab.getText());

                mRecyclerView.refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initData() {
        if (mPresenter != null){
            // Set before the request, so load-more is allowed until a reply says otherwise.
            canLoadMore = true ;

            // Same request shape as onRefresh and onLoadMore: hot id 0, no organization, an empty
            // title, the page size of 10 and the type of the selected tab.
            RequestNewsInformationBean2 requestNewsInformationBean = new RequestNewsInformationBean2();
            requestNewsInformationBean.setHotid(0);
            requestNewsInformationBean.setPagenum(pageNum);
            requestNewsInformationBean.setPagesize(pageSize);
            requestNewsInformationBean.setOrganizationId(null);
            requestNewsInformationBean.setTitle("");
            requestNewsInformationBean.setTypeid(mTypeBean == null ? null : mTypeBean.getId());
            mPresenter.getNewsInformation(requestNewsInformationBean);
        }
    }

    private void initEvents() {
        mRecyclerAdapter.setListener(this);
        mRecyclerView.setLoadingListener(this);
        initTab();
    }

    @Override
    protected BasePresenter registrPresenter() {

        mPresenter = new NewsPresenter(getContext(),this);
        informationPresenter = new NewsInformationPresenter(mContext,this) ;

        return null ;
    }

    @Override
    public void getNewsInformationTypeSuccess(List<NewsInformationTypeBean> ls) {

        if (ls == null){
            return ;
        }

        mNewsTypeList = (ArrayList)ls ;

        //转换成hashmap
        mHashMap.clear();
        // After the clear, each title is mapped to its bean, so titles from an earlier type list
        // do not linger.
        for (int i = 0 ;i < mNewsTypeList.size() ;i++){
            NewsInformationTypeBean typeBean = ls.get(i);

            mHashMap.put(typeBean.getTitle(),typeBean);
        }

        // Tabs are rebuilt in list order. The first tab added to the now empty layout becomes
        // selected, which fires onTabSelected and loads that type's first page.
        mTabLayout.removeAllTabs();
        for (int i = 0 ;i < ls.size() ;i++){
            NewsInformationTypeBean typeBean = ls.get(i);
            mTabLayout.addTab(mTabLayout.newTab().setText(typeBean.getTitle()));//默认选中第一个标签
        }
    }

    @Override
    public void getNewsInformationTypeFail(String msg) {

    }

    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> ls) {
        // Both indicators are closed whichever kind of request this reply answers.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();

        if (ls != null){
            // A non-empty page is kept: with pageNum 1 it replaces the list, otherwise it is
            // appended, so pages 1 and 2 of 10 items give 20 rows. An empty page keeps the rows
            // and ends load-more. A null reply also ends load-more and empties the list when on
            // page 1.
            if (ls.size() > 0){
                //如果是第一页,就清空
                if (pageNum == 1)
                    mNewsList.clear();
                mNewsList.addAll(ls);
                canLoadMore = true ;
            }else {
                canLoadMore = false ;
            }
        }else {
                canLoadMore = false ;
            if (pageNum == 1)
                mNewsList.clear();
        }
        // The adapter is handed the same list object and redrawn in full.
        mRecyclerAdapter.updateDataList(mNewsList);
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void getNewsInformationFail(String msg) {
        // Only the loading indicators are closed; the list, pageNum and canLoadMore are left
        // untouched.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void getEducationNewsSuccess(List<NewsInformationBean> ls) {

    }

    @Override
    public void getEducationNewsFail(String msg) {

    }

    @Override
    public void onItemClickListener(int position) {

        // Positions past the end of mNewsList are ignored. A valid row opens the detail screen
        // with the item's news id under the key news_id.
        if (position < mNewsList.size()){
            NewsInformationBean bean = mNewsList.get(position);

            if (bean != null){
                int id = bean.getNewsid() ;

                Bundle mBundle = new Bundle();
                mBundle.putInt("news_id",id);
                readyGo(NewsInformationDetailActivity.class,mBundle);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets paging: it asks for page 1 of the selected type and allows
        // load-more again.
        canLoadMore = true ;
        pageNum = 1 ;
        if (mPresenter != null){
                RequestNewsInformationBean2 requestNewsInformationBean = new RequestNewsInformationBean2();
                requestNewsInformationBean.setHotid(0);
                requestNewsInformationBean.setPagenum(pageNum);
                requestNewsInformationBean.setPagesize(pageSize);
                requestNewsInformationBean.setOrganizationId(null);
                requestNewsInformationBean.setTitle("");
                requestNewsInformationBean.setTypeid(mTypeBean == null ? null : mTypeBean.getId());
                mPresenter.getNewsInformation(requestNewsInformationBean);

        }
    }

    @Override
    public void onLoadMore() {

                // Example: after page 2 the counter moves to 3 and page 3 is requested. Once a
                // reply ends load-more, further calls only close the indicators.
                if (canLoadMore){
                    pageNum ++ ;
                    if (mPresenter != null){

                            RequestNewsInformationBean2 requestNewsInformationBean = new RequestNewsInformationBean2();
                            requestNewsInformationBean.setHotid(0);
                            requestNewsInformationBean.setPagenum(pageNum);
                            requestNewsInformationBean.setPagesize(pageSize);
                            requestNewsInformationBean.setOrganizationId(null);
                            requestNewsInformationBean.setTitle("");
                            requestNewsInformationBean.setTypeid(mTypeBean == null ? null : mTypeBean.getId());
                            mPresenter.getNewsInformation(requestNewsInformationBean);

                    }
                }else {
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Activity mActivity = getActivity();
        // A RESULT_OK result selects the tab at the returned position extra, or tab 0 if the extra
        // is absent. Through the tab listener, this switches the type and reloads.
        if (resultCode == mActivity.RESULT_OK){
            int index = 0 ;
            index = data.getIntExtra("position",0);
            mTabLayout.getTabAt(index).select();

        }
    }

    /**
     * Created in registrPresenter together with mPresenter, with this fragment as its view.
     */
    private NewsInformationPresenter informationPresenter ;
}
