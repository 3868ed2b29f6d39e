/*
 * Shows a paged, vertical list of topics and opens a topic's detail screen when one is tapped.
 * Once the views are built, initData creates the backing list and asks TopicListPresenter for page
 * 1. Pull-to-refresh resets the page counter to 1 and load-more advances it; both go through
 * requestItem. Replies come back through initTopicList, which replaces the list on page 1 and
 * appends on later pages, or through requestTopicListFail, which rolls the counter back when a
 * later page fails.
 */
package com.pellanor.app.new215.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.topic.TopicBean;
import com.pellanor.app.new215.action.BannerAction;
import com.pellanor.app.new215.adapter.BannerAdapter;
import com.pellanor.app.new215.base.BaseNewFragment;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.data.InitTestDataUtils;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.pellanor.app.new215.presenter.BannerPresenter;
import com.pellanor.app.presenter.request.contract.topic.TopicListContract;
import com.pellanor.app.presenter.request.presenter.topic.TopicListPresenter;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.adapter.topic.TopicListAdapter;
import com.to.aboomy.pager2banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 特色分类
 */
public class SpecialNewFragment extends BaseNewFragment<TopicListPresenter> implements TopicListContract.View {

    private RecyclerView    rvListView;
    private BannerAdapter bannerAdapter;
    private Banner           mBanner;    //广告栏
    private List<BannerNewEntity> bannerBeans;
    private BannerAction bannerAction;
    private BannerPresenter bannerPresenter;
    //热门
    private RecyclerView hotListView;
    private RecyclerView dreamListView;
    private RecyclerView teenListView;
    private RecyclerView heroicListView;

    private TopicListAdapter mListAdapter;
    private List<TopicBean.RecordsBean> mTopicDataList;
    //页数
    private int index = 1;
    /**
     * Fixed number of topics asked for per page.
     */
    private int indexSize = 10;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_special_new_215;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        bannerAction = new BannerAction((BaseMvpActivity) getActivity());
        // The adapter is created before initData sends the first request, so it exists when
        // initTopicList hands it data.
        initNewListView();
        //加载数据
        initData();
    }

    @Override
    public void setRefreshUI() {
        super.setRefreshUI();
        // A refresh restarts at page 1, so initTopicList clears the old rows instead of appending
        // to them.
        index = 1;
        requestItem();
    }

    @Override
    public void setLoadMoreUI() {
        super.setLoadMoreUI();
        // The counter moves before the request is sent. If that page fails, requestTopicListFail
        // steps it back: a failed page 3 leaves index at 2, so the next load-more asks for page 3
        // again.
        index++;
        requestItem();
    }

    private void initData() {
        // The list is created only here. Later replies only clear and refill it, so the adapter is
        // always handed this same instance.
        mTopicDataList = new ArrayList<>();
        requestItem();
    }

    private void requestItem() {
        // With no presenter the request is skipped, and neither result callback runs for it.
        if (mPresenter != null) {
            // Both values are sent as decimal strings; page 2 with size 10 sends "2" and "10".
            mPresenter.requestTopicList(String.valueOf(index), String.valueOf(indexSize));
        }
    }

    private void initNewListView() {
        rvListView = (RecyclerView) getView().findViewById(R.id.rv_fragment_special_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvListView.setLayoutManager(linearLayoutManager);
        // A tapped topic's id is passed as a string under key_topic_id to TopicActivity.
        mListAdapter = new TopicListAdapter(getContext(), bean -> {
            Bundle bundle = new Bundle();
            bundle.putString("key_topic_id", String.valueOf(bean.getId()));
            readyGo(TopicActivity.class, bundle);
        });
        mListAdapter.setInHome(false);
        rvListView.setAdapter(mListAdapter);

    }

    private void initView() {
        mBanner = (Banner) getView().findViewById(R.id.banner);
        bannerAdapter = new BannerAdapter();
        bannerAdapter.setItemClick((position, view, o) -> {
        });
        mBanner.setAdapter(bannerAdapter);
        mBanner.setIndicator(bannerAction.initBannerIndicator());
        bannerBeans = InitTestDataUtils.initBanner(10);
        bannerAdapter.setBeans(bannerBeans);
        bannerAdapter.setItemClick(new ItemClickCallback() {
            @Override
            public void callback(int position, View view, Object object) {
                BannerNewEntity bannerBean = (BannerNewEntity) object;
                bannerAction.bannerClick(bannerBean);
            }
        });

        hotListView = (RecyclerView) getView().findViewById(R.id.rv_special_hot_listView);
        dreamListView = (RecyclerView) getView().findViewById(R.id.rv_special_dream_listView);
        teenListView = (RecyclerView) getView().findViewById(R.id.rv_special_teen_listView);
        heroicListView = (RecyclerView) getView().findViewById(R.id.rv_special_heroic_listView);

        initListView();
    }

    private void initListView() {
        hotListView.setLayoutManager(new LinearLayoutManager(getContext()));
        dreamListView.setLayoutManager(new LinearLayoutManager(getContext()));
        teenListView.setLayoutManager(new LinearLayoutManager(getContext()));
        heroicListView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected TopicListPresenter registrPresenter() {
        // The presenter is given this fragment as its view, so its replies arrive in initTopicList
        // and requestTopicListFail.
        return new TopicListPresenter(getContext(), this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bannerAction != null) {
            // Drops the reference once the view is destroyed.
            bannerAction = null;
        }
    }

    @Override
    public void initTopicList(TopicBean bean) {
        // Which indicator to stop depends on whether this reply answers page 1 or a later page.
        if (index == 1) {
            stopRefresh();
        } else {
            stopLoadMore();
        }
        // A null reply is treated like an empty page. On page 1 the list is emptied; on a later
        // page the rows already loaded stay. Either way the adapter is handed the list again.
        if (bean == null) {
            if (index == 1) {
                mTopicDataList.clear();
            }
            mListAdapter.setDataSource(mTopicDataList);
            return;
        }
        if (bean.getRecords() == null || bean.getRecords().isEmpty()) {
            if (index == 1) {
                mTopicDataList.clear();
            }
            mListAdapter.setDataSource(mTopicDataList);
            return;
        }
        if (index == 1) {
            mTopicDataList.clear();
        }
        // Later pages append, so pages 1 and 2 of 10 each leave 20 rows.
        mTopicDataList.addAll(bean.getRecords());
        mListAdapter.setDataSource(mTopicDataList);
    }

    @Override
    public void requestTopicListFail(String emg) {
        showToast(emg);
        // On page 1 there is nothing to roll back, because index is already 1.
        if (index == 1) {
            stopRefresh();
        } else {
            stopLoadMore();
            // Undoes the increment from setLoadMoreUI, so a retry asks for the same page.
            index--;
        }
    }

    @Override
    public void initTopicDetail(TopicBean bean) {
        // The detail reply only ends the refresh indicator.
        stopRefresh();
    }

    @Override
    public void requestTopicDetailFail(String emg) {
        showToast(emg);
        stopRefresh();
    }
}
