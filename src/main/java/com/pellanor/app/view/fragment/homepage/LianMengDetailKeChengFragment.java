/*
 * Shows an organization's courses in a two-column grid with pull-to-refresh and load-more.
 * initViewsAndEvents reads the organization id from the arguments and wires the grid, adapter and
 * refresh listener. It then requests page 1 of 10 with order 0 through CourseOrLiveListPresenter.
 * Results are collected in mList: page 1 replaces it, later pages append, and a failed load-more
 * steps pageNum back. The adapter is given mList after each response, and tapping a course starts
 * ClassDetailActivity2 with that course's id and video URL.
 */
package com.pellanor.app.view.fragment.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;
import com.pellanor.app.model.bean.school.response.LiveListBean;
import com.pellanor.app.model.bean.school.response.LiveTypeListBean;
import com.pellanor.app.presenter.request.contract.school.CourseOrLiveListContract;
import com.pellanor.app.presenter.request.presenter.school.CourseOrLiveListPresenter;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.adapter.homepage.LianMengDetailKeChengAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :  组织详情二级页面-课程
 */
public class LianMengDetailKeChengFragment extends BaseMvpFragment
        implements CourseOrLiveListContract.View, OnItemClickListener {

    /**
     * Set in registrPresenter and used for every course request; registrPresenter returns null
     * rather than this instance.
     */
    private CourseOrLiveListPresenter mPresenter;
    /**
     * Holds every loaded course across pages; onItemClick indexes it by row position, so it must
     * stay in step with what the adapter shows.
     */
    private ArrayList<RecCourseInfoBean> mList = new ArrayList<>();
    private LianMengDetailKeChengAdapter mAdapter;
    private RecyclerView xrv_lm_detail_kc;

    /**
     * Stays 0 when there are no arguments or no "OrganizationId" key, and that 0 goes into every
     * request.
     */
    private int mOrganizationId;
    private LoadingStateView mLoadingView;
    private SmartRefreshLayout mRefreshTool;
    /**
     * 1-based page last requested; the success callback clears mList only when it is 1.
     */
    private int pageNum = 1;

    @Override
    protected BasePresenter registrPresenter() {
        mPresenter = new CourseOrLiveListPresenter(mContext,this);
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_lianmeng_detail_kecheng;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onUserInvisible() {}

    @Override
    protected void onUserVisible() {}

    @Override
    protected void onFirstUserVisible() {}

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {}


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mOrganizationId = mBundle.getInt("OrganizationId");
        }

        // Views come from getView(), so this must run after the fragment's view has been created.
        mLoadingView = (LoadingStateView) getView().findViewById(R.id.loading_view);
        mRefreshTool = (SmartRefreshLayout) getView().findViewById(R.id.refresh_tool);
        xrv_lm_detail_kc = (RecyclerView) getView().findViewById(R.id.xrv_lm_detail_kc);
        mLoadingView.setTargetView(xrv_lm_detail_kc);

        // Two columns, so 10 courses per page fill five grid rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // The adapter starts with no list here; rows only arrive through setList in
        // getCourseListSuccess.
        mAdapter = new LianMengDetailKeChengAdapter(getContext());
        xrv_lm_detail_kc.setLayoutManager(layoutManager);
        xrv_lm_detail_kc.setAdapter(mAdapter);
        // Refresh and load-more build the same request with page size 10, order 0 and the
        // organization id; only pageNum differs.
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; a failed load-more steps it back in
                // getCourseListFail.
                pageNum++;
                RequestRecCourseBean mBean = new RequestRecCourseBean();
                mBean.setPagenum(pageNum);
                mBean.setPagesize(10);
                mBean.setOrder(0);
                mBean.setOrganizationId(mOrganizationId);
                mPresenter.requestCourseList(mBean);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to 1 so the success callback clears mList instead of appending.
                pageNum = 1;
                RequestRecCourseBean mBean = new RequestRecCourseBean();
                mBean.setPagenum(pageNum);
                mBean.setPagesize(10);
                mBean.setOrder(0);
                mBean.setOrganizationId(mOrganizationId);
                mPresenter.requestCourseList(mBean);
            }
        });

        mAdapter.setOnItemClickListener(this);

        // 请求课程
        RequestRecCourseBean mBean = new RequestRecCourseBean();
        // The first request uses pageNum's initial value 1 with the same settings as a refresh.
        mBean.setPagenum(pageNum);
        mBean.setPagesize(10);
        mBean.setOrder(0);
        mBean.setOrganizationId(mOrganizationId);
        mPresenter.requestCourseList(mBean); //请求推荐课程列表
    }


    @Override
    public void getCourseListSuccess(List<RecCourseInfoBean> bean) {
        // One callback serves the first load, refresh and load-more, so both indicators are
        // finished.
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();

        // A null list changes nothing, but an empty list on page 1 still clears mList, since the
        // clear happens before the size check.
        if (bean != null) {
            if (pageNum == 1) {
                mList.clear();
            }
            if (bean.size() > 0) {
                mList.addAll(bean);
            }
        }

        // The adapter is given mList even when the response was null, then redraws everything.
        mAdapter.setList(mList);
        mAdapter.notifyDataSetChanged();

        // The "no courses" text appears only when no rows remain after this response.
        if (mAdapter.getItemCount() == 0) {
            mLoadingView.setEmptyText("没有课程");
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getCourseListFail(String msg) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // Example: a failed load-more for page 4 puts pageNum back to 3, so pulling up again
        // requests page 4; page 1 is never decremented.
        if (pageNum > 1) {
            pageNum--;
        }
        // Existing rows stay visible on failure, and msg is shown only as empty text when nothing
        // is loaded.
        if (mAdapter.getItemCount() == 0) {
            mLoadingView.setEmptyText(msg);
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }

    }


    /**
     * The live and type callbacks are empty; this fragment only requests the course list.
     */
    @Override
    public void getLiveListSuccess(LiveListBean bean) {}

    @Override
    public void getLiveListFail(String msg) {}

    @Override
    public void getCourseTypeSuccess(CourseTypeBean bean) {}

    @Override
    public void getCourseTypeFail(String msg) {}

    @Override
    public void getLiveTypeListSuccess(List<LiveTypeListBean> bean) {}

    @Override
    public void getLiveTypeListFail(String msg) {}

    /**
     * 课程item点击事件
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Each row wraps a course object, and both the id and the video URL are read from it.
        int mCourseId = mList.get(position).getCourse().getId();
        String videoUrl = mList.get(position).getCourse().getVideoUrl();

        // The course id and video URL are passed as Intent extras under the two school course
        // keys.
        Intent intent = new Intent(getActivity(), ClassDetailActivity2.class);
        intent.putExtra("key_school_course_id", mCourseId);
        intent.putExtra("key_school_course_url", videoUrl);
        startActivity(intent);
    }
}
