/*
 * Shows a paged list of courses related to the course given in the fragment arguments, and opens a
 * tapped course in ClassDetailActivity2. request() sends the current course id with the page
 * number and page size to the presenter's related-course call. getRelatedCourseSuccess and
 * getRelatedCourseFail adjust the shared list, the page number and the load-more flag. Only those
 * two callbacks act; the other view callbacks are empty.
 */
package com.pellanor.app.view.fragment.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.school.CourseStateResultBean;
import com.pellanor.app.model.bean.school.request.CourseDirReq;
import com.pellanor.app.model.bean.school.response.CouresDetailBean;
import com.pellanor.app.model.bean.school.response.CourseCommentBean;
import com.pellanor.app.model.bean.school.response.CourseDirBean;
import com.pellanor.app.model.bean.school.response.CourseRelatedBean;
import com.pellanor.app.presenter.request.contract.school.CourseDetailContract;
import com.pellanor.app.presenter.request.presenter.school.CourseDetailPresenter;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.adapter.school.CourseRelatedAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ClassRelevantFragment extends BaseMvpFragment implements OnItemClickListener, CourseDetailContract.View {

    private RecyclerView mClassList;

    /**
     * One-based page number and a page size of 10. Refresh resets the page to 1, load-more adds
     * one, and a failure takes one back.
     */
    private int pageNum = 1, pageSize = 10;
    /**
     * Set true by any non-null first-page response, and set false by an empty page or a null
     * result.
     */
    private boolean canLoadMore = false;
    /**
     * The same list object is shared with the adapter and changed in place before each redraw.
     */
    private List<CourseRelatedBean.RecordsBean> mList = new ArrayList<>();

    private CourseRelatedAdapter classAdapter;
    private CourseDetailPresenter mPresenter;

    private SmartRefreshLayout mRefreshTool;

    private int courseId;

    private void initView() {
        mClassList = getView().findViewById(R.id.list_class_relevant);
        mRefreshTool = getView().findViewById(R.id.refresh_tool);
        // Refresh starts again from page 1. Load-more sends a request only while more pages may
        // exist; otherwise it stops both spinners at once, since no response will arrive to finish
        // them.
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                request();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (canLoadMore) {
                    pageNum++;
                    request();
                }else{
                    mRefreshTool.finishLoadMore();
                    mRefreshTool.finishRefresh();
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        classAdapter = new CourseRelatedAdapter(mContext, mList);
        mClassList.setLayoutManager(linearLayoutManager);
        mClassList.setAdapter(classAdapter);
    }

    private void initEvents() {
        classAdapter.setmOnItemClickListener(this);
    }

    /**
     * Takes the course id from the argument bean and requests the first page; without arguments
     * nothing is requested.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            CouresDetailBean courseDetail = (CouresDetailBean) bundle.getSerializable("bean");
            courseId = courseDetail.getCourse().getId();
            request();
        }
    }

    /**
     * The related-course call reuses the directory request type, filled with the current course
     * id, the page number and the page size.
     */
    private void request() {
        CourseDirReq courseDirReq = new CourseDirReq();
        courseDirReq.setCourseid(courseId);
        courseDirReq.setPagenum(pageNum);
        courseDirReq.setPagesize(pageSize);
        mPresenter.requestRelatedCourse(courseDirReq);
    }

    /**
     * Opens the tapped related course by its own id, passed under the key key_school_course_id.
     */
    @Override
    public void onItemClick(View view, int position) {
        int id = mList.get(position).getId();
        Intent intent = new Intent(getActivity(), ClassDetailActivity2.class);
        intent.putExtra("key_school_course_id", id);
        startActivity(intent);
    }

    /**
     * On page 1 the list is cleared and load-more is set on before the records are added. Only an
     * empty page turns load-more off, so a short page keeps it on. For example, 10 records, then
     * 4, keeps paging until a page with 0 records arrives.
     */
    @Override
    public void getRelatedCourseSuccess(CourseRelatedBean result) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();

        if (result != null) {
            if(pageNum == 1){
                mList.clear();
                canLoadMore = true;
            }
            if (result.getRecords().size() > 0) {
                mList.addAll(result.getRecords());
            } else {
                canLoadMore = false;
            }
        }else{
            canLoadMore = false;
            if (pageNum == 1) {
                mList.clear();
            }
        }

        classAdapter.setList(mList);
        classAdapter.notifyDataSetChanged();
    }


    @Override
    public void getCourseDetailSuccess(CouresDetailBean result) {

    }

    @Override
    public void getCourseDetailFail(String error) {

    }

    /**
     * Stops the spinners and rolls back the page, so the next load-more asks for the failed page
     * again. The page is not lowered below 1.
     */
    @Override
    public void getRelatedCourseFail(String error) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void getCourseDirectorySuccess(List<CourseDirBean> result) {

    }

    @Override
    public void getCourseDirectoryFail(String error) {

    }

    @Override
    public void getCourseCommentsSuccess(List<CourseCommentBean> result) {

    }

    @Override
    public void getCourseCommentsFail(String error) {

    }

    @Override
    public void sendCourseCommentsSuccess(Boolean result) {

    }

    @Override
    public void sendCourseCommentsFail(String error) {

    }

    @Override
    public void ChooseCourseSuccess(Boolean result) {

    }

    @Override
    public void ChooseCourseFail(String error) {

    }

    @Override
    public void updateuserclassSuccess(CourseStateResultBean result) {

    }

    @Override
    public void updateuserclassFail(String error) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean result) {

    }

    @Override
    public void focusOrganizationFail(String error) {

    }

    /**
     * initView creates the adapter and the refresh listener before initData sends the first
     * request, and initEvents then attaches the item click listener to that adapter.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();
        initData();
        initEvents();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_class_detail_relevant;
    }

    @Override
    protected BasePresenter registrPresenter() {
        mPresenter = new CourseDetailPresenter(getActivity(), this);
        return mPresenter;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }
}
