/*
 * Lists the signed-in user's chosen courses one status tab at a time, with pull-to-refresh and
 * paged load-more through an XRecyclerView. initViewsAndEvents finds the views, adds the tabs,
 * requests page 1 of status 0 and then attaches the listeners. Each tab change, refresh or
 * load-more sends a MyChoosedClassesReq through MyClassesPresenter, and the answer comes back in
 * getMyClassesSuccess or getMyClassesFail. pageNum, mStatus and canLoadMore are shared by all
 * these paths, and mList is the same list the adapter draws from. Tapping a row opens
 * ClassDetailActivity2 for that course.
 */
package com.pellanor.app.view.fragment.school;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.school.request.MyChoosedClassesReq;
import com.pellanor.app.model.bean.school.response.MyClassesBean;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.presenter.request.contract.school.MyClassesContract;
import com.pellanor.app.presenter.request.presenter.school.MyClassesPresenter;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.adapter.school.MyClassesAdapter;

import java.util.ArrayList;
import java.util.List;

public class AttendClassFragment extends BaseMvpFragment
        implements TabLayout.OnTabSelectedListener,  MyClassesContract.View, XRecyclerView.LoadingListener, OnItemClickListener{

    private MyClassesPresenter mPresenter;
    private TabLayout mTablayout;
    private ViewPager mViewPager;
    private XRecyclerView mMyList;
    /**
     * Tag values given to the tabs in the order they are added; a tab's tag becomes mStatus, the
     * status sent with each request.
     */
    private int[] tabStates = {0,1,2};
    private int mStatus;
    /**
     * 1-based page number of the next or current request; reset to 1 by refresh and tab changes,
     * raised by load-more and lowered again on failure.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private LinearLayoutManager linearLayoutManager;
    private MyClassesAdapter mAdapter;
    /**
     * Backing list handed to the adapter; page 1 replaces it and later pages append to it.
     */
    private List<MyClassesBean.CourseListBean> mList = new ArrayList<>();
    /**
     * Set true when a page brings at least one course; onLoadMore only sends a request while it is
     * true.
     */
    private boolean canLoadMore = false;
    private String mTitle;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_attend_class;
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
    protected void onEventComming(EventCenter eventCenter) {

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

    private void initView(){
        // Views are looked up in the host activity's hierarchy, not in the fragment's own root
        // view.
        mTablayout = (TabLayout)getActivity().findViewById(R.id.attend_tab_layout);
        mMyList = (XRecyclerView) getActivity().findViewById(R.id.my_classes_list);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new MyClassesAdapter(mContext,mList);
        mMyList.setLayoutManager(linearLayoutManager);
        mMyList.setAdapter(mAdapter);
        mMyList.setLoadingMoreEnabled(true);
        mMyList.setLoadingListener(this);
    }

    private void initData(){
        String[] datas = getResources().getStringArray(R.array.my_course_tabs);
        for (int i=0;i<datas.length;i++){
            // Each tab is tagged with the status value at the same index, so the i-th string in
            // the tab array maps to tabStates[i].
            mTablayout.addTab(mTablayout.newTab().setText(datas[i]).setTag(tabStates[i]));
        }
        // initEvents attaches the tab listener only after this method, so the first tab that
        // TabLayout selects on addTab does not reach onTabSelected; this explicit call loads
        // status 0 instead.
        doRequest(0,"");
    }

    /**
     * Builds one paged request from the current pageNum and pageSize. If mPresenter is still null,
     * nothing is sent and no callback follows.
     */
    private void doRequest(int status ,String title){
        LogUtils.i("get my class");
        if (mPresenter != null){
            MyChoosedClassesReq req = new MyChoosedClassesReq();
            req.setPagenum(pageNum);
            req.setPagesize(pageSize);
            req.setTitle(title);
            req.setStatus(status);
            mPresenter.requestMyClasses(req);
        }
    }


    private void initEvents(){
        mTablayout.setOnTabSelectedListener(this);
        mAdapter.setmOnItemClickListener(this);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();
        initData();
        initEvents();
    }

    @Override
    protected BasePresenter registrPresenter() {
        mPresenter = new MyClassesPresenter(getActivity(),this);

        return mPresenter;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag is the status value set in initData; it is kept in mStatus so later load-more
        // requests stay on this tab.
        mStatus = (int)tab.getTag();
        pageNum = 1;
        onRefresh();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void getMyClassesSuccess(MyClassesBean bean) {
        // Both indicators are stopped because this callback answers either a refresh or a
        // load-more.
        mMyList.refreshComplete();
        mMyList.loadMoreComplete();
        if (bean != null){
            // Page 1 replaces the list; later pages append. For example, if page 2 returns 0
            // courses, the list keeps its items and canLoadMore becomes false.
            if (pageNum == 1){
                mList.clear();
            }
            if (bean.getCourseList().size() > 0){
                mList.addAll(bean.getCourseList());
                canLoadMore = true;
            }else {
                canLoadMore = false;
            }

        }else {
            canLoadMore = false;
            if (pageNum == 1){
                mList.clear();
            }
        }
        mAdapter.setList(mList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getMyClassesFail(String info) {
        mMyList.refreshComplete();
        mMyList.loadMoreComplete();
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // page 1 is never lowered.
        if (pageNum > 1){
            pageNum--;
        }
    }

    @Override
    public void onRefresh() {
        canLoadMore = true;
        pageNum = 1;
        doRequest(mStatus,"");
    }

    @Override
    public void onLoadMore() {
        if (canLoadMore){
            pageNum++;
            // Unlike the refresh path, this passes mTitle as the title filter.
            doRequest(mStatus,mTitle);
        }else {
            mMyList.loadMoreComplete();
            mMyList.refreshComplete();
            ToastUtils.toast(mContext,"哎呀，被你看光了~~~");
        }
    }



    @Override
    public void onItemClick(View view, int position) {
        Intent goDetail = new Intent(getActivity(), ClassDetailActivity2.class);
        // The position is used directly as an index into mList.
        goDetail.putExtra("key_school_course_id",mList.get(position).getCourseid());
        goDetail.putExtra("key_school_course_url",mList.get(position).getImgUrl());
        startActivity(goDetail);
    }
}
