/*
 * Shows a user's course page: a course count, two course cards and a two-column course grid, with
 * refresh and paging. onAttach calls requestData, which reads the user id and a flag from the
 * hosting MyDetailActivity2. With the flag it sends requestMyClasses; without it, it sends
 * getUserCourselist with the user id. initViewsAndEvents looks up the views, builds the grid and
 * registers this fragment as the click and refresh listener. onRefresh and onLoadMore change
 * mPageNum and call requestData again. The page counter decides in getMyClassesSuccess whether the
 * adapter is replaced or appended to, and getMyClassesFail rolls it back.
 */
package com.pellanor.app.view.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.school.request.MyClassesReq;
import com.pellanor.app.model.bean.school.response.MyClassesBean;
import com.pellanor.app.presenter.request.contract.school.MyClassesContract;
import com.pellanor.app.presenter.request.presenter.school.MyClassesPresenter;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.activity.mine.MyKeChengActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.adapter.MineHomeAdapter;
import com.pellanor.app.view.widgets.GridSpaceItemDecoration;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on the two cards and the "more" link, plus refresh and load-more, are all handled by this
 * fragment itself.
 */
public class MineZhuYeFragment extends BaseMvpFragment implements MyClassesContract.View
        , View.OnClickListener,OnRefreshLoadMoreListener{

    //获取数据的流程，onAttach()中获取数据，获取成功后在
    //getMyClassesSuccess()中填充
    /* ---start------ 流数据 ------start----- */


    private SmartRefreshLayout mRefreshTool;
    private Boolean isDQUser;
    /**
     * Holds the 1-based page of the latest request. It is shared by refresh, load-more, the
     * success handler and the failure rollback.
     */
    private int mPageNum = 1;
    private int userId;

    /* ---end------  流数据  ------end----- */

    private RecyclerView mine_home_list;
    private TextView tv_kc_num;
    private TextView tv_scnum;
    private TextView tv_scnum1;
    private RoundRectImageView rriv_left;
    private RoundRectImageView rriv_right;
    private TextView tv_leibie_left;
    private TextView tv_leibie_right;
    private TextView tv_plnum_left;
    private TextView tv_plnum_right;
    private TextView tv_looknum_left;
    private TextView tv_looknum_right;
    private TextView tv_title_left;
    private TextView tv_title_right;
    private LinearLayout ll_kc_left;
    private LinearLayout ll_kc_right;
    /**
     * Holds only the first page of courses, so the two cards always read from it. A new ArrayList
     * replaces it in initViewsAndEvents.
     */
    private List<MyClassesBean.CourseListBean> courseList;
    private MineHomeAdapter mineHomeAdapter;
    private MyClassesPresenter presenter;

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        mRefreshTool = (SmartRefreshLayout) getView().findViewById(R.id.refresh_tool);
        // These lookups go through the activity's whole view tree, not the fragment's own view, so
        // the ids are found anywhere in the host window.
        tv_kc_num = (TextView) getActivity().findViewById(R.id.tv_kc_num);
        tv_scnum = (TextView) getActivity().findViewById(R.id.tv_scnum);
        tv_scnum1 = (TextView) getActivity().findViewById(R.id.tv_scnum1);
        rriv_left = (RoundRectImageView) getActivity().findViewById(R.id.rriv_left);
        rriv_right = (RoundRectImageView) getActivity().findViewById(R.id.rriv_right);
        tv_leibie_left = (TextView) getActivity().findViewById(R.id.tv_leibie_left);
        tv_leibie_right = (TextView) getActivity().findViewById(R.id.tv_leibie_right);
        tv_plnum_left = (TextView) getActivity().findViewById(R.id.tv_plnum_left);
        tv_plnum_right = (TextView) getActivity().findViewById(R.id.tv_plnum_right);
        tv_looknum_left = (TextView) getActivity().findViewById(R.id.tv_looknum_left);
        tv_looknum_right = (TextView) getActivity().findViewById(R.id.tv_looknum_right);
        tv_title_left = (TextView) getActivity().findViewById(R.id.tv_title_left);
        tv_title_right = (TextView) getActivity().findViewById(R.id.tv_title_right);
        ll_kc_left = (LinearLayout) getActivity().findViewById(R.id.ll_kc_left);
        ll_kc_right = (LinearLayout) getActivity().findViewById(R.id.ll_kc_right);
        mine_home_list = (RecyclerView) getActivity().findViewById(R.id.mine_home_list);
        // The grid has two columns, so each pair of courses fills one row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mine_home_list.setLayoutManager(layoutManager);
        courseList = new ArrayList<>();
        mineHomeAdapter = new MineHomeAdapter(getContext(), courseList);
        mine_home_list.setAdapter(mineHomeAdapter);

        mine_home_list.addItemDecoration(new GridSpaceItemDecoration(2,80,20));

        ll_kc_left.setOnClickListener(this);
        ll_kc_right.setOnClickListener(this);
        mRefreshTool.setOnRefreshLoadMoreListener(this);

        TextView tv_more=getActivity().findViewById(R.id.tv_kc_more);
        // isDQUser was set by requestData during onAttach, which the fragment lifecycle runs
        // before the views are built. For other users the "more" link is INVISIBLE, so it still
        // keeps its space in the layout.
        if (isDQUser){
            tv_more.setOnClickListener(this);
        }else {
            tv_more.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        requestData(activity);
    }

    /**
     * Each call reads the user id and flag from the host again and creates a new presenter.
     * Refresh and load-more both come through here, and the casts require a MyDetailActivity2
     * host.
     */
    public void requestData(Activity activity) {
        userId = ((MyDetailActivity2) activity).getUserId();
        isDQUser = ((MyDetailActivity2) activity).getDQUser();
        presenter = new MyClassesPresenter(mContext, this);
        if (isDQUser) {
            // The user's own courses are requested with page and size only. Another user's list
            // needs the userId set on the request.
            presenter.requestMyClasses(new MyClassesReq(mPageNum, 10));
        } else {
            MyClassesReq req = new MyClassesReq();
            req.setPagenum(mPageNum);
            req.setPagesize(10);
            req.setUserId(userId);
            presenter.getUserCourselist(req);
        }
    }


    @Override
    protected BasePresenter registrPresenter() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine_zhuye;
    }

    @Override
    public void getMyClassesSuccess(MyClassesBean data) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        if (data != null) {
            if (isDQUser) {
                // The course count is written only for the user's own page. For other users no
                // count is set here.
                int count = data.getUserCourseCount();
                tv_kc_num.setText(String.valueOf(count));
            } else {
                tv_kc_num.clearComposingText();
            }
            // courseList is set only from the first page, so the cards keep reading the courses
            // they show. Later pages go to the adapter alone.
            List<MyClassesBean.CourseListBean> page = data.getCourseList();
            if (page != null) {
                // The first page replaces the adapter data; later pages are appended. For example,
                // page 1 with 10 courses and then page 2 with 3 courses shows 13 in the grid,
                // while courseList still holds 10.
                if (mPageNum == 1) {
                    courseList = page;
                    mineHomeAdapter.setData(page);
                } else {
                    mineHomeAdapter.addData(page);
                }
            }

        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void getMyClassesFail(String err) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // Rolling back after a failed load-more makes the next attempt ask for the same page. A
        // failed first page stays at 1.
        if (mPageNum > 1) {
            mPageNum--;
        }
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
    public void onClick(View v) {
        // Only the tv_kc_more branch uses this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_kc_left:
                // Indexes 0 and 1 are read from courseList, the first page. A tap does nothing
                // when that page has no entry at the index, or before any page has arrived.
                if (courseList.size() < 1) {
                    break;
                }
                // Shows the first course on the left card. The right card reads index 1 and needs
                // at least two entries.
                int courseid_left = courseList.get(0).getCourseid();
                Intent intent_left = new Intent(getActivity(), ClassDetailActivity2.class);
                intent_left.putExtra("key_school_course_id", courseid_left);
                startActivity(intent_left);
                break;
            case R.id.ll_kc_right:
                if (courseList.size() < 2) {
                    break;
                }
                int courseid_right = courseList.get(1).getCourseid();
                Intent intent_right = new Intent(getActivity(), ClassDetailActivity2.class);
                intent_right.putExtra("key_school_course_id", courseid_right);
                startActivity(intent_right);
                break;
            case R.id.tv_kc_more:
                // MyKeChengActivity is given the same flag and user id, so it can pick the same
                // kind of request.
                bundle.putBoolean("isDQUser",isDQUser);
                bundle.putInt("userId",userId);
                readyGo(MyKeChengActivity.class, bundle);
                break;
            default:
                break;
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Like the other fragment, the page number is rolled back when a request fails.
        mPageNum++;
        // The request is skipped when the fragment is detached, because requestData needs the host
        // activity to cast.
        if (getActivity() != null) {
            requestData(getActivity());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the success handler replace the adapter data and courseList
        // instead of appending.
        mPageNum=1;
        if (getActivity()!=null){
            requestData(getActivity());
        }
    }
}
