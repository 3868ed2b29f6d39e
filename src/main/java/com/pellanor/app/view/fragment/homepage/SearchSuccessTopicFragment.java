/*
 * Shows the topic results for one search term in a paged list with pull-to-refresh.
 * initViewsAndEvents reads the term from the fragment arguments, wires up the list and the loading
 * view, and asks the presenter for page 1. The presenter answers through requestTopicListForSearch
 * or requestTopicListFail. Refresh, load-more and upData all change mPageNum before they send a
 * request, and the callbacks read mPageNum to decide whether to replace or append rows, so this
 * field is the shared state that ties each request to its result. Tapping a row opens
 * TopicActivity for that topic.
 */
package com.pellanor.app.view.fragment.homepage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.bean.homepage.HomeOrgBean;
import com.pellanor.app.model.bean.topic.TopicBean;
import com.pellanor.app.presenter.request.contract.home.HomePageContract;
import com.pellanor.app.presenter.request.presenter.HomePagePresenter;
import com.pellanor.app.view.activity.homepage.SearchActivity;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.adapter.topic.TopicListAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;

import java.util.List;

/**
 * 主题 -- 搜索结果
 */
public class SearchSuccessTopicFragment extends BaseMvpFragment<HomePagePresenter>
        implements HomePageContract.View, TopicListAdapter.OnTopicItemClickListener {
    /**
     * The page last requested, starting at 1. Load-more raises it, refresh and upData reset it,
     * and a failed later page lowers it again.
     */
    private int mPageNum = 1;
    private final int PAGE_SIZE = 10;
    /**
     * The rows handed to the adapter. On page 1 this field becomes the response's own records
     * list, so later pages are appended into that same list.
     */
    private List<TopicBean.RecordsBean> mTopicDataList;
    private LoadingStateView mLoadingView;
    private XRecyclerView mTopicRv;
    private TopicListAdapter mTopicListAdapter;
    private String mSearchCont;

    @Override
    protected HomePagePresenter registrPresenter() {
        return new HomePagePresenter(requireContext(), this);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The fragment must be created with arguments. A missing "searchCont" key gives null, and
        // that null is then sent to the presenter as the term.
        mSearchCont = getArguments().getString("searchCont");
        // findView must run first, because initView and the request's callbacks use the views it
        // looks up.
        findView();
        initView();
        mPresenter.requestTopicListForSearch(mPageNum, PAGE_SIZE, mSearchCont);
    }

    private void initView() {
        mLoadingView.setEmptyImg(R.drawable.empty_message);
        mLoadingView.setTargetView(mTopicRv);
        mLoadingView.setEmptyText(R.string.empty_search_result_topic);
    }

    private void findView() {
        mTopicRv = getView().findViewById(R.id.xrv_topic);
        mLoadingView = getView().findViewById(R.id.loading_view);
        mTopicListAdapter = new TopicListAdapter(requireContext(), this);
        mTopicRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        mTopicRv.addItemDecoration(new SearchActivity.SearchItemDecoration());
        mTopicRv.setLoadingListener(new XRecyclerView.LoadingListener(){
            @Override
            public void onRefresh() {
                mPageNum = 1;
                mPresenter.requestTopicListForSearch(mPageNum, PAGE_SIZE, mSearchCont);
            }

            @Override
            public void onLoadMore() {
                mPageNum++;
                mPresenter.requestTopicListForSearch(mPageNum, PAGE_SIZE, mSearchCont);
            }
        });
        mTopicRv.setAdapter(mTopicListAdapter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_success_topic;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
    public void requestTopicList(List<TopicBean.RecordsBean> data) {

    }

    @Override
    public void requestTopicListForSearch(TopicBean topicBean) {
        LogUtils.d(topicBean != null && topicBean.getRecords() != null ? topicBean.getRecords().size() : 0);
        // Empty or missing records on page 1 show the empty-result state; otherwise non-null
        // records are shown. For example, page 1 with 10 rows replaces the list, and page 2 with 3
        // rows then appends to make 13. A later page with zero rows appends nothing but still
        // stops the spinners.
        if(!((topicBean == null || topicBean.getRecords() == null || topicBean.getRecords().isEmpty()) && mPageNum == 1)){
            if(topicBean != null && topicBean.getRecords() != null){
                List<TopicBean.RecordsBean> dataList = topicBean.getRecords();
                if (mPageNum == 1) {
                    mTopicDataList = dataList;
                } else {
                    if (mTopicDataList != null) {
                        mTopicDataList.addAll(dataList);
                    } else {
                        mTopicDataList = dataList;
                    }
                }
                // Both spinners are stopped because this one callback serves both refresh and
                // load-more.
                mTopicRv.refreshComplete();
                mTopicRv.loadMoreComplete();
                mTopicListAdapter.setDataSource(mTopicDataList);
                // The current term is passed with every result, so after upData the adapter
                // receives the new term along with its rows.
                mTopicListAdapter.setSearchContent(mSearchCont);
                mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
            }
        }else {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }
    }

    @Override
    public void requestTopicListFail(String msg) {
        LogUtils.d(msg);
        ToastUtils.showShort(msg);
        // Only a failed first page replaces the list with the failure state. A failed later page
        // keeps what is already shown and steps mPageNum back, so the next load-more asks for
        // the same page again.
        if ( mPageNum == 1) {
            mLoadingView.setState(LoadingStateView.STATE_FAILED);
        } else {
            mPageNum--;
        }
        mTopicRv.loadMoreComplete();
        mTopicRv.refreshComplete();
    }

    /**
     * Starts a new search on the list already shown. The page goes back to 1 and the list scrolls
     * to the top, but the old rows stay until page 1 of the new term replaces them.
     */
    public void upData(String searchCont) {
        LogUtils.d(searchCont);
        this.mSearchCont = searchCont;
        mPageNum = 1;
        mTopicRv.scrollToPosition(0);
        mPresenter.requestTopicListForSearch(mPageNum, PAGE_SIZE, mSearchCont);
    }


    @Override
    public void requestHomePageOrgsSuccess(List<HomeOrgBean> homeOrgBeans) {

    }

    @Override
    public void requestHomePageOrgsFail() {

    }

    @Override
    public void onTopicItemClick(TopicBean.RecordsBean recordsBean) {
        Bundle bundle = new Bundle();
        bundle.putString("key_topic_id", String.valueOf(recordsBean.getId()));
        bundle.putString("key_topic_title", String.valueOf(recordsBean.getTitle()));
        readyGo(TopicActivity.class, bundle);
    }
}
