/*
 * Lists the user's collected items of activity type 1 in a single-column XRecyclerView, ten per
 * page, and opens the activity detail screen when an item is tapped. Pull-to-refresh and load-more
 * ask MyCollectPresenter for the page number held in pageNum. The presenter answers through
 * getEventInfoSuccess or getEventInfoFail, which merge the records into mEventList or step the
 * page back. registrPresenter must run before initViewsAndEvents, since the first request goes
 * through mPresenter. The course, live and news callbacks of the shared contract are left empty
 * here.
 */
package com.pellanor.app.view.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.mine.MyEvents2Bean;
import com.pellanor.app.model.bean.mine.MyNewsBean;
import com.pellanor.app.model.bean.school.response.LiveListBean;
import com.pellanor.app.model.bean.school.response.MyClassesBean2;
import com.pellanor.app.presenter.request.contract.mine.MineCollectContract;
import com.pellanor.app.presenter.request.presenter.mine.MyCollectPresenter;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.adapter.event.ActivityListAdapter;
import com.pellanor.app.view.adapter.event.OrgMatchAdapter3;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionHDFragment extends BaseMvpFragment implements XRecyclerView.LoadingListener, OnItemClickListener, MineCollectContract.View {
    private XRecyclerView mListView;
    private TextView mEmptyTitleView;
    private View mEmptyView;
    private MyCollectPresenter mPresenter;
    private OrgMatchAdapter3 dongAdapter3;

    /**
     * The next page to fetch, starting at 1; a successful response while it is 1 rebuilds the list
     * instead of appending to it.
     */
    private int pageNum = 1;
    /**
     * Collects every page received since the last refresh and is handed to the adapter whole after
     * each page.
     */
    List<MyEvents2Bean.RecordsBean> mEventList = new ArrayList<>();


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_collection_hd;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        mListView = (XRecyclerView) getView().findViewById(R.id.my_collect_hdlist);
        mEmptyView = getView().findViewById(R.id.empty_view);
        mEmptyTitleView = (TextView) mEmptyView.findViewById(R.id.empty_title);
        mEmptyTitleView.setText("记得收藏喜欢的活动哦~");
        mListView.setLoadingListener(this);
        // A staggered grid with one span lays the items out as a single vertical column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mListView.setLayoutManager(layoutManager);
        mListView.addItemDecoration(new ActivityListAdapter.ActivitySpacesItemDecoration());
        dongAdapter3 = new OrgMatchAdapter3();
        // Puts the adapter in its ACTIVITY display type; a tapped item reports its id, which is
        // passed to the detail screen as key_event_activity_id.
        dongAdapter3.setChoseType(OrgMatchAdapter3.ACTIVITY);
        dongAdapter3.setOnItemClickListener(new OrgMatchAdapter3.OnItemClickListener() {
            @Override
            public void onItemClick(int id, int type) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", id);
                readyGo(ActivityDetailActivity.class, bundle);
            }
        });
        mListView.setAdapter(dongAdapter3);



        // The first request asks for page 1 of type-1 items, ten at a time, the same shape
        // onRefresh sends.
        PageNumAndSizeBean pageNumAndSizeBean = new PageNumAndSizeBean();
        pageNumAndSizeBean.setActivityType(1);
        pageNumAndSizeBean.setPagesize(10);
        pageNumAndSizeBean.setPagenum(pageNum);
        mPresenter.requestMyEventInfo(pageNumAndSizeBean);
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
    protected BasePresenter registrPresenter() {
        // Creates the presenter with this fragment as its view and keeps it in mPresenter, which
        // every request method uses; the base class receives null.
        mPresenter = new MyCollectPresenter(mContext,this);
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
    public void onRefresh() {
        // Resetting to 1 makes the next successful response clear mEventList before adding its
        // records.
        pageNum = 1;
        PageNumAndSizeBean pageNumAndSizeBean = new PageNumAndSizeBean();
        pageNumAndSizeBean.setActivityType(1);
        pageNumAndSizeBean.setPagesize(10);
        pageNumAndSizeBean.setPagenum(pageNum);
        mPresenter.requestMyEventInfo(pageNumAndSizeBean);
    }

    @Override
    public void onLoadMore() {
        // The counter is advanced before the request is sent; getEventInfoFail steps it back if
        // the request fails.
        pageNum++;
        PageNumAndSizeBean pageNumAndSizeBean = new PageNumAndSizeBean();
        pageNumAndSizeBean.setActivityType(1);
        pageNumAndSizeBean.setPagesize(10);
        pageNumAndSizeBean.setPagenum(pageNum);
        mPresenter.requestMyEventInfo(pageNumAndSizeBean);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void getEventInfoSuccess(MyEvents2Bean bean) {
        // Both loading indicators are stopped, whichever gesture started the request.
        mListView.refreshComplete();
        mListView.loadMoreComplete();
        if (bean != null) {
            List<MyEvents2Bean.RecordsBean> list = bean.getRecords();
            // Only page 1 replaces the list and later pages append, so pages 1 and 2 of ten
            // records each leave 20 items in the adapter.
            if (pageNum == 1) mEventList.clear();
            mEventList.addAll(list);
            dongAdapter3.setData(mEventList);
            dongAdapter3.notifyDataSetChanged();
        }

        // The empty view follows the adapter's count, so a null bean leaves the list unchanged and
        // only rechecks visibility.
        if(dongAdapter3.getItemCount() == 0 ){
            mEmptyView.setVisibility(View.VISIBLE);
        }else{
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getEventInfoFail(String des) {
        mListView.refreshComplete();
        mListView.loadMoreComplete();
        // Undoing the increment makes the next load-more ask for the same page again. For example,
        // a failed request for page 3 leaves pageNum at 2, and the next scroll asks for 3; page 1
        // stays at 1. The error text replaces the empty hint and is also shown as a toast.
        if (pageNum > 1) pageNum--;
        mEmptyView.setVisibility(View.GONE);
        mEmptyTitleView.setText(des);
        Toast.makeText(requireContext(), des, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getMyCourseSuccess(MyClassesBean2 bean) {

    }

    @Override
    public void getMyCourseFail(String des) {

    }

    @Override
    public void getMyLiveSuccess(List<LiveListBean.RecordsBean> bean) {

    }

    @Override
    public void getMyLiveFail(String des) {

    }

    @Override
    public void getMyNewsSuccess(MyNewsBean bean) {

    }

    @Override
    public void getMyNewsFail(String des) {

    }

}
