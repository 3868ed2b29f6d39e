/*
 * Lists the user's collected items of activity type 2 in a two-column staggered grid, ten per
 * page, and opens the event detail screen for a tapped item. Refresh and load-more build a request
 * from pageNum and send it through MyCollectPresenter. Its getEventInfoSuccess and
 * getEventInfoFail callbacks merge the pages into mEventList or step the page back. A scroll
 * listener invalidates the item decorations when the grid comes to rest near its top, so the
 * spacing is recomputed. registrPresenter assigns mPresenter and must run before
 * initViewsAndEvents, which sends the first request.
 */
package com.pellanor.app.view.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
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
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.adapter.event.ActivityListAdapter;
import com.pellanor.app.view.adapter.event.OrgMatchAdapter3;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionSSFragment extends BaseMvpFragment implements XRecyclerView.LoadingListener, OnItemClickListener, MineCollectContract.View {
    private XRecyclerView mListView;
    private TextView mEmptyTitleView;
    private View mEmptyView;
    private OrgMatchAdapter3 myEventAdapter;
    private MyCollectPresenter mPresenter;

    /**
     * The page to request next, starting at 1; a successful response while it is 1 replaces
     * mEventList rather than extending it.
     */
    private int pageNum = 1;
    List<MyEvents2Bean.RecordsBean> mEventList = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_collection_ss;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The list is looked up through the host activity's view tree, while the empty view below
        // is looked up in this fragment's own view.
        mListView = (XRecyclerView) getActivity().findViewById(R.id.my_collect_sslist);
        mEmptyView = getView().findViewById(R.id.empty_view);
        mEmptyTitleView = (TextView) mEmptyView.findViewById(R.id.empty_title);
        mEmptyTitleView.setText("记得收藏喜欢的赛事哦~");
        mListView.setLoadingListener(this);
        mListView.setLoadingListener(this);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Lets the layout manager move items between the two columns to close gaps left when item
        // heights change.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        myEventAdapter = new OrgMatchAdapter3();
        // The tapped item's id is passed to EventDetailActivity as key_event_activity_id.
        myEventAdapter.setOnItemClickListener(new OrgMatchAdapter3.OnItemClickListener() {
            @Override
            public void onItemClick(int id, int type) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", id);
                readyGo(EventDetailActivity.class, bundle);
            }
        });

        mListView.addItemDecoration(new ActivityListAdapter.MatchSpacesItemDecoration());
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // One slot per span: findFirstCompletelyVisibleItemPositions fills index 0 and
                // index 1 with the first fully visible position in each column.
                int[] firstPosition = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(firstPosition);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Decorations are invalidated only once scrolling has stopped and either
                    // column's first fully visible item is at position 1, so the offsets of the
                    // top items are recomputed; any other stop leaves them as they are.
                    if (firstPosition[0] == 1 || firstPosition[1] == 1) {
                        //invalidate to force refresh ItemDecoration
                        recyclerView.invalidateItemDecorations();
                    }
                }
            }
        });


        // The grid given to the list is the same instance the scroll listener queries, so the
        // positions it reads belong to this list.
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(myEventAdapter);

        PageNumAndSizeBean pageNumAndSizeBean = new PageNumAndSizeBean();
        // Type 2 decides which collected items this screen asks for; the page size is 10 and
        // pageNum is still 1 at this point.
        pageNumAndSizeBean.setActivityType(2);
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
        // initViewsAndEvents and the paging methods use; the base class receives null.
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
        // Resetting pageNum to 1 makes the success callback clear mEventList before adding the new
        // records.
        pageNum = 1;
        PageNumAndSizeBean pageNumAndSizeBean = new PageNumAndSizeBean();
        pageNumAndSizeBean.setActivityType(2);
        pageNumAndSizeBean.setPagesize(10);
        pageNumAndSizeBean.setPagenum(pageNum);
        mPresenter.requestMyEventInfo(pageNumAndSizeBean);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request is sent and stepped back by getEventInfoFail if the request
        // fails.
        pageNum++;
        PageNumAndSizeBean pageNumAndSizeBean = new PageNumAndSizeBean();
        pageNumAndSizeBean.setActivityType(2);
        pageNumAndSizeBean.setPagesize(10);
        pageNumAndSizeBean.setPagenum(pageNum);
        mPresenter.requestMyEventInfo(pageNumAndSizeBean);
    }

    @Override
    public void onItemClick(View view, int position) {

    }



    /**
     * Stops both loading indicators, then merges the page into mEventList and passes the whole
     * list to the adapter.
     */
    @Override
    public void getEventInfoSuccess(MyEvents2Bean bean) {
        mListView.refreshComplete();
        mListView.loadMoreComplete();
        if (bean != null) {
            List<MyEvents2Bean.RecordsBean> list = bean.getRecords();
            // The first page replaces the list and later pages append, so two successful pages of
            // ten leave 20 items in the adapter.
            if (pageNum == 1) mEventList.clear();
            mEventList.addAll(list);
            myEventAdapter.setData(mEventList);
            myEventAdapter.notifyDataSetChanged();
        }

        // Visibility follows the adapter count, so a null bean leaves the items alone and only
        // rechecks whether the list is empty.
        if(myEventAdapter.getItemCount() == 0 ){
            mEmptyView.setVisibility(View.VISIBLE);
        }else{
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getEventInfoFail(String des) {
        mListView.refreshComplete();
        mListView.loadMoreComplete();
        // Moving back one page makes the next load-more ask for the failed page again: failing on
        // page 4 leaves pageNum at 3, and the retry asks for 4, while page 1 stays at 1. The
        // message replaces the empty hint and is also shown as a toast.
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
