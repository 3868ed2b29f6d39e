/*
 * Shows news for one category at a time: a label strip lists the categories and a vertical list
 * shows the news of the selected one, paged through the presenter. initViewsAndEvents binds the
 * views, builds the list adapter over mDatas and wires the listeners, then asks for the category
 * types. The types callback fills the labels, picks the first type and requests page 1. Label
 * changes and pull-to-refresh reset mPageNum to 1, load-more advances it, and the news callback
 * clears mDatas only for page 1, so later pages are appended.
 */
package com.pellanor.app.new215.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationTypeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean;
import com.pellanor.app.new215.base.BaseNewFragment;
import com.pellanor.app.presenter.request.contract.NewsInformationContract;
import com.pellanor.app.presenter.request.presenter.NewsInformationPresenter;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.adapter.event.OrgNewsAdapter;
import com.pellanor.app.view.adapter.news.NewsInformationAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsInformationFragment extends BaseNewFragment<NewsInformationPresenter> implements NewsInformationContract.View
        , NewsInformationAdapter.OnItemClickListener, RecyclerView.RecyclerListener, OrgNewsAdapter.OnItemClickListener
{

    private RecyclerView mLabelRv;
    private GeneralLabelAdapter mLabelAdapter;
    private RecyclerView mContentRv;
    private OrgNewsAdapter mAdapter;
    private ArrayList<NewsInformationBean> mDatas = new ArrayList<>();

    private int mPageSize = 10;
    private int mPageNum = 1;

    private NewsInformationPresenter mPresenter;
    private String mTitle;
    /**
     * Creates the fragment with its title stored in the arguments under KEY_TITLE. initData reads
     * the arguments, so a fragment created another way has null arguments and fails there.
     */
    public static NewsInformationFragment getInstance(String title) {
        NewsInformationFragment fragment = new NewsInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String CHOOSE_INDEX = "choose_id";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_news_information_215;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The order matters: initData needs mContentRv from initView, and initEvent needs mAdapter
        // from initData and mLabelAdapter from initView.
        initView();
        initData();
        initEvent();
        // mPresenter is set in registrPresenter; if it has not been created, the categories are
        // not requested.
        if (mPresenter != null){
            mPresenter.getNewsInformationType(new RequestEmptyBean());
        }
    }

    protected void initData() {
        mTitle = getArguments().getString(KEY_TITLE);
        // The adapter is built over mDatas, the same list that the news callbacks clear and
        // extend.
        mAdapter = new OrgNewsAdapter(getContext(), mDatas);
        mContentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mContentRv.setAdapter(mAdapter);
    }
    private List<NewsInformationTypeBean> typeBeans;
    private int tabTypeId;
    private void initEvent() {
        mContentRv.setRecyclerListener(this);
        mAdapter.setListener(this);
        mLabelAdapter.setLabelSelectedListener((position, id) -> {
            // Tapping the label that is already selected does nothing. A different label sets
            // tabTypeId and requests page 1 of that type, which clears the list when it arrives.
            if (tabTypeId == id)
                return;
            tabTypeId = id;
            mPageNum  = 1;
            RequestNewsInformationBean requestNewsInformationBean = new RequestNewsInformationBean(mPageNum,mPageSize,
                    null,
                    null,id);
            mPresenter.getNewsInformation(requestNewsInformationBean);
        });
        // An empty or missing title falls back to the default label.
        if (TextUtils.isEmpty(mTitle))
            mTitle = "资讯";
    }

    ///////////////////////////////刷新功能///////////////////////////////////////
    @Override
    public void setRefreshUI() {
        super.setRefreshUI();
        // Page 1 of the current tabTypeId is requested, and its result replaces mDatas.
        mPageNum = 1;
        refreshNewsInfo();
    }

    @Override
    public void setLoadMoreUI() {
        super.setLoadMoreUI();
        // The page is advanced before the request; getNewsInformationFail steps it back if the
        // request fails.
        mPageNum ++;
        refreshNewsInfo();
    }

    ////////////////////////////////////////////////////////////////////////////
    private void initView() {
        mLabelRv = getView().findViewById(R.id.label_rv);
        mContentRv = getView().findViewById(R.id.rv_news_list);
        mLabelAdapter =  new GeneralLabelAdapter();
        mLabelRv.setLayoutManager(mLabelAdapter.getDefaultLayoutManager(getContext()));
        mLabelRv.setAdapter(mLabelAdapter);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected NewsInformationPresenter registrPresenter() {
        // Creates and keeps the presenter with this fragment as its view, so the result callbacks
        // below are delivered here.
        mPresenter = new NewsInformationPresenter(mContext, this);
        return mPresenter;
    }


    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


    private void refreshNewsInfo() {
        if (mPresenter == null) {
            return;
        }
        // tabTypeId is 0 until the category types arrive, so a refresh before then requests type
        // 0.
        RequestNewsInformationBean requestNewsInformationBean = new RequestNewsInformationBean(mPageNum,mPageSize,
                null,
                null,tabTypeId);
        mPresenter.getNewsInformation(requestNewsInformationBean);
    }

    @Override
    public void onItemClickListener(int position) {
        // position indexes mDatas, which backs the adapter, so the tapped item and the id sent to
        // the detail screen under news_id match.
        int newsid = mDatas.get(position).getNewsid();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id",newsid);
        readyGo(NewsInformationDetailActivity.class,bundle);
    }

    @Override
    public void getNewsInformationTypeSuccess(List<NewsInformationTypeBean> typeBeans) {
        // A null or empty type list leaves the labels and tabTypeId unchanged, and no news is
        // requested.
        if (typeBeans == null || typeBeans.isEmpty())
            return;
        this.typeBeans = typeBeans;
        List<GeneralLabelAdapter.Label> list = new ArrayList<>();
        for (int i = 0; i < this.typeBeans.size(); i++) {
            list.add(new GeneralLabelAdapter.Label(this.typeBeans.get(i).getTitle(),this.typeBeans.get(i).getId()));
        }
        mLabelAdapter.setLabels(list);
        // The first type is selected by default; for types [A, B], the list shows page 1 of A.
        tabTypeId = this.typeBeans.get(0).getId();
        mPageNum  = 1;
        RequestNewsInformationBean requestNewsInformationBean = new RequestNewsInformationBean(mPageNum,mPageSize,
                null,
                null,tabTypeId);
        mPresenter.getNewsInformation(requestNewsInformationBean);
    }

    @Override
    public void getNewsInformationTypeFail(String info) {
        stopRefresh();
    }

    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> data) {
        // Page 1 results end a refresh and later pages end a load-more, matching the call that set
        // mPageNum.
        if (mPageNum == 1) {
            stopRefresh();
        } else {
            stopLoadMore();
        }
        // A null result empties the list only on page 1; on a later page the items already shown
        // stay.
        if (data == null){
            if (mPageNum == 1) {
                mDatas.clear();
            }
            mAdapter.notifyDataSetChanged();
            return;
        }
        ArrayList<NewsInformationBean> newsList = (ArrayList<NewsInformationBean>) data;
        if (mPageNum == 1) {
            mDatas.clear();
        }
        // An empty page keeps the current items and shows the no-more toast. mPageNum stays
        // advanced, so the next load-more asks for the page after it.
        if (newsList.size() > 0) {
            mDatas.addAll(newsList);
        } else {
            Toast.makeText(getContext(), "没有更多了", Toast.LENGTH_SHORT).show();
        }
        mAdapter.updateDataList(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getNewsInformationFail(String info) {
        // A failed load-more stops its own spinner and steps the page back, so the page is asked
        // for again.
        if (mPageNum == 1) {
            stopRefresh();
        } else {
            stopLoadMore();
            mPageNum--;
        }
        // The failure message is shown on both paths.
        ToastUtils.toast(mContext,info);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof NewsInformationAdapter.VideoViewHolder) {

        }
    }
}
