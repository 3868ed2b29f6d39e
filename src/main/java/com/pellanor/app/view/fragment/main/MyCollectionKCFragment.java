/*
 * Lists the user's collected courses in a vertical XRecyclerView, ten per page, and opens the
 * course detail screen for a tapped row. Refresh and load-more send a PageNumAndSizeBean built
 * from pageNum to MyCollectPresenter. Its getMyCourseSuccess and getMyCourseFail callbacks merge
 * the pages into mKCList or undo the page step. registrPresenter creates mPresenter and has to run
 * before initViewsAndEvents, which sends the first request.
 */
package com.pellanor.app.view.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.adapter.mine.MyKeCheng4Adapter;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionKCFragment extends BaseMvpFragment implements MineCollectContract.View, XRecyclerView.LoadingListener, OnItemClickListener {
    private MyKeCheng4Adapter mKeChengAdapter;
    private XRecyclerView mListView;
    private TextView mEmptyTitleView;
    private View mEmptyView;
    private MyCollectPresenter mPresenter;

    /**
     * The page to request next, starting at 1; when it is 1, a successful response replaces
     * mKCList instead of appending to it.
     */
    private int pageNum = 1;
    /**
     * Given to the adapter through setList, and read by the row click handler, which looks up a
     * course id here by the position it receives.
     */
    List<MyClassesBean2.RecordsBean> mKCList = new ArrayList<>();
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_collection_kc;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        mListView = (XRecyclerView) getView().findViewById(R.id.my_collect_kclist);
        mEmptyView = getView().findViewById(R.id.empty_view);
        mEmptyTitleView = (TextView) mEmptyView.findViewById(R.id.empty_title);
        mEmptyTitleView.setText("记得收藏喜欢的课程哦~");
        mListView.setLoadingListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mKeChengAdapter = new MyKeCheng4Adapter(mContext);
        mKeChengAdapter.setmOnItemClickListener(new com.events.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Takes the course id from mKCList at the clicked position and sends it to
                // ClassDetailActivity2 as key_school_course_id.
                int id = mKCList.get(position).getCourseId();
                Intent intent = new Intent(mContext, ClassDetailActivity2.class);
                intent.putExtra("key_school_course_id",id);
                startActivity(intent);
            }
        });
        mListView.setLayoutManager(linearLayoutManager);
        mListView.setAdapter(mKeChengAdapter);
        // Requests page 1, since pageNum has not yet changed, with 10 as the page size, the same
        // pair onRefresh sends.
        mPresenter.requestMyCourse(new PageNumAndSizeBean(pageNum, 10));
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
        // Creates the presenter with this fragment as its view and keeps it in mPresenter for
        // every later request; the base class receives null.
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
    public void getEventInfoSuccess(MyEvents2Bean bean) {

    }

    @Override
    public void getEventInfoFail(String des) {

    }

    @Override
    public void getMyCourseSuccess(MyClassesBean2 bean) {
        mListView.refreshComplete();
        mListView.loadMoreComplete();
        if (bean != null) {
            List<MyClassesBean2.RecordsBean> list = bean.getRecords();
            // Page 1 clears the list before adding, so a refresh replaces the rows, while any
            // later page is appended after them.
            if (pageNum == 1) mKCList.clear();
            mKCList.addAll(list);
            mKeChengAdapter.setList(mKCList);
            mKeChengAdapter.notifyDataSetChanged();
        }
        // The empty view is shown only when the adapter has no items, including after a null bean
        // has left the list as it was.
        if(mKeChengAdapter.getItemCount() == 0 ){
            mEmptyView.setVisibility(View.VISIBLE);
        }else{
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMyCourseFail(String des) {
        mListView.refreshComplete();
        mListView.loadMoreComplete();
        // Stepping back keeps load-more retrying the failed page: if page 2 fails, pageNum returns
        // to 1 and the next scroll asks for 2 again. The empty view is hidden, and the error text
        // goes into its title and a toast.
        if (pageNum > 1) pageNum--;
        mEmptyView.setVisibility(View.GONE);
        mEmptyTitleView.setText(des);
        Toast.makeText(requireContext(), des, Toast.LENGTH_SHORT).show();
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

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Resets pageNum and asks for page 1, so the success callback treats the response as a
        // fresh list.
        mPresenter.requestMyCourse(new PageNumAndSizeBean(1, 10));
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request is sent; getMyCourseFail undoes the step if the request
        // fails.
        pageNum ++;
        mPresenter.requestMyCourse(new PageNumAndSizeBean(pageNum, 10));
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
