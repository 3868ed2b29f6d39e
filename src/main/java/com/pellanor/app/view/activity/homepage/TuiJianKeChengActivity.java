/*
 * Shows recommended courses in a two-column grid that pages through FoundPresenter ten items at a
 * time. Setup wires the list and adapter and asks for page 1. The presenter answers through
 * getRecCourseSuccess or getRecCourseFail, which stop the list's spinners and then either merge
 * the page or roll pageNum back. Pull-to-refresh resets paging, and load-more advances it only
 * while canLoadMore holds. A tap opens ClassDetailActivity2 for that course; the other
 * FoundContract.View callbacks are left empty because only courses are requested here.
 */
package com.pellanor.app.view.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.HotEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.PushLearnInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;
import com.pellanor.app.model.bean.homepage.HomeBannerBean;
import com.pellanor.app.presenter.request.contract.FoundContract;
import com.pellanor.app.presenter.request.presenter.FoundPresenter;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.adapter.homepage.TuiJianKeChengAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐课程
 */

public class TuiJianKeChengActivity extends BaseMvpActivity implements OnItemClickListener, FoundContract.View, XRecyclerView.LoadingListener{

    /**
     * Kept here rather than returned from registePresenter, so this field is the only handle used
     * for requests.
     */
    private FoundPresenter mPresenter;
    private XRecyclerView mCourseListView;
    /**
     * The same list instance is handed to the adapter: it is replaced on page 1 and appended to
     * for later pages.
     */
    private List<RecCourseInfoBean> mTJKC = new ArrayList<>();
    private TuiJianKeChengAdapter mCourseAdapter;
    /**
     * One-based page last requested. onLoadMore raises it and getRecCourseFail lowers it, so a
     * failed page is asked for again.
     */
    private int pageNum = 1;
    /**
     * Cleared when a page comes back null or empty; after that, onLoadMore only stops the spinners
     * and sends no request.
     */
    private boolean canLoadMore = true;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // initView must run first, because initData uses mCourseListView.
        initView();
        initData();
    }

    private void initData() {
        initTitleLeftIVAndMidTv(R.string.tj_kecheng);
        // A span count of 2 gives two cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mCourseAdapter = new TuiJianKeChengAdapter(mContext,mTJKC);
        mCourseListView.setLayoutManager(gridLayoutManager);
        mCourseListView.setAdapter(mCourseAdapter);
        mCourseListView.setLoadingListener(this);
        mCourseAdapter.setOnItemClickListener(this);
        // Asks for the first page of 10, matching the page size that onLoadMore uses.
        mPresenter.requestRecCourse(new RequestRecCourseBean(1,10,null,null));
    }

    private void initView() {
        mCourseListView = (XRecyclerView) findViewById(R.id.list_my_integral);
    }

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new FoundPresenter(mContext, this);
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_tj_ke_cheng;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The click position indexes mTJKC directly, so adapter positions must line up with list
        // indexes.
        int course_id = mTJKC.get(position).getCourse().getId();
        String course_url = mTJKC.get(position).getCourse().getVideoUrl();
        Intent intent = new Intent(TuiJianKeChengActivity.this,ClassDetailActivity2.class);
        // The course id and video URL travel as intent extras under these two keys.
        intent.putExtra("key_school_course_id",course_id);
        intent.putExtra("key_school_course_url",course_url);
        startActivity(intent);
    }

    @Override
    public void getHomeBannerSuccess(HomeBannerBean homeBannerBean) {

    }

    @Override
    public void getHomeBannerFail(String errorMsg) {

    }

    @Override
    public void getPushLearnsSuccess(PushLearnInfoBean pushLearnInfoBean) {

    }

    @Override
    public void getPushLearnFail(String failMsg) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean tuiJianEventInfoBean) {

    }

    @Override
    public void getTuiJianEventListFail(String failMsg) {

    }

    @Override
    public void getEventListSuccess(EventInfoBean eventInfoBean) {

    }

    @Override
    public void getEventListFail(String failMsg) {

    }

    @Override
    public void getEventInfoSuccess(List<HotEventInfoBean> mEventlist) {

    }

    @Override
    public void getEventInfoFail(String failMsg) {

    }

    @Override
    public void getRecCourseSuccess(List<RecCourseInfoBean> courses) {
        // Both completion calls run every time, so whichever spinner is showing, refresh or
        // load-more, is stopped.
        mCourseListView.refreshComplete();
        mCourseListView.loadMoreComplete();
        if (courses != null) {
            if (courses.size() > 0) {
                // Page 1 replaces the rows and any later page appends them. For example, a refresh
                // returning 10 items leaves exactly 10, and page 2 then makes 20.
                if (pageNum == 1) {
                    this.mTJKC.clear();
                    this.mTJKC.addAll(courses);
                } else {
                    this.mTJKC.addAll(courses);
                }
                canLoadMore = true;
            } else {
                // An empty page ends paging until the next refresh.
                canLoadMore = false;
            }
        } else {
            // A null result also ends paging; on page 1 it clears the old rows, so the grid shows
            // empty instead of keeping stale items.
            canLoadMore = false;
            if (pageNum == 1) {
                this.mTJKC.clear();
            }
        }
        // The adapter is re-pointed and redrawn even when nothing changed.
        mCourseAdapter.setTJKCList(this.mTJKC);
        mCourseAdapter.notifyDataSetChanged();
    }

    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> NewsInformationList) {

    }

    @Override
    public void getNewsInformationFail(String failMsg) {

    }

    @Override
    public void getRecCourseFail(String errorMsg) {
        mCourseListView.refreshComplete();
        mCourseListView.loadMoreComplete();
        // A failed load-more is undone: if pageNum had gone from 2 to 3, it returns to 2, so the
        // next load-more asks for 3 again. Page 1 is never lowered.
        if (pageNum > 1) {
            pageNum = pageNum - 1;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh re-enables paging that an empty page had turned off.
        canLoadMore = true;
        pageNum = 1;
        if (mPresenter != null) {
            // The literal 1 equals the pageNum just set.
            mPresenter.requestRecCourse(new RequestRecCourseBean(1,10,null,null));
        }
    }

    @Override
    public void onLoadMore() {
        // Once paging has ended, the footer is stopped so it does not keep spinning.
        if (canLoadMore) {
            pageNum = pageNum + 1;
            if (mPresenter != null) {
                mPresenter.requestRecCourse(new RequestRecCourseBean(pageNum,10,null,null));
            }
        } else {
            mCourseListView.refreshComplete();
            mCourseListView.loadMoreComplete();
        }
    }
}
