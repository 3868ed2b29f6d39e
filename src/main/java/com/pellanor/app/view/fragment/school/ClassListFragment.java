/*
 * Shows the paged class directory of one course and links it to the host activity over the default
 * EventBus. The course id and the currently playing video URL come from the fragment arguments.
 * request() asks the presenter for one page, and the success and failure callbacks update the
 * shared list, the page number and the load-more flag. A successful response posts the first class
 * under an auto-play event code, and an item click posts the chosen class under a click event
 * code. The host reads the current URL and title back through the getters and marks the playing
 * item as read with setClassReadEnd.
 */
package com.pellanor.app.view.fragment.school;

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
import com.pellanor.app.view.activity.school.ClassDetailActivity;
import com.pellanor.app.view.adapter.school.CourseDirAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassListFragment extends BaseMvpFragment implements OnItemClickListener, CourseDetailContract.View {

    private RecyclerView mClassList;

    /**
     * One-based page number. Refresh resets it to 1, load-more adds one, and a failed later page
     * takes one back.
     */
    private int pageNum = 1;
    private final int pageSize = 30;

    /**
     * Set true only when page 1 is non-empty and holds at least pageSize items. For example, a
     * first page of 12 items leaves it false; a first page of 30 sets it true.
     */
    private boolean canloadMore = false;
    /**
     * The same list object is handed to the adapter, changed in place here, and passed back
     * through setList after each response.
     */
    private ArrayList<CourseDirBean> mList = new ArrayList<>();

    private CourseDirAdapter classAdapter;
    private CourseDetailPresenter mPresenter;

    private SmartRefreshLayout mRefreshTool;

    /**
     * Read in initViewsAndEvents; its course id is the base of both event codes this fragment
     * posts.
     */
    private CouresDetailBean bean;
    private int courseId;


    private void initView() {
        mClassList = getView().findViewById(R.id.list_class);
        mRefreshTool = getView().findViewById(R.id.refresh_tool);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        classAdapter = new CourseDirAdapter(mContext, mList);
        mClassList.setLayoutManager(linearLayoutManager);
        mClassList.setAdapter(classAdapter);
        mClassList.addItemDecoration(new CourseDirAdapter.PaddingDecoration());
    }

    private void initEvents() {
        classAdapter.setmOnItemClickListener(this);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With no further pages the spinners are stopped at once, since no request will
                // arrive to finish them.
                if (canloadMore) {
                    pageNum++;
                    request();
                } else {
                    mRefreshTool.finishLoadMore();
                    mRefreshTool.finishRefresh();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                request();
            }
        });
    }

    /**
     * Reads the course id and the starting video URL from the arguments, then requests the first
     * page. Without arguments nothing is requested.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            CouresDetailBean courseDetail = (CouresDetailBean) bundle.getSerializable("bean");
            mCurrentVideoUrl = bundle.getString("currentVideo");
            courseId = courseDetail.getCourse().getId();
            request();
        }
    }

    private void request() {
        CourseDirReq courseDirReq = new CourseDirReq();
        courseDirReq.setCourseid(courseId);
        courseDirReq.setPagenum(pageNum);
        courseDirReq.setPagesize(pageSize);
        mPresenter.requestCourseDirectory(courseDirReq);
    }

    /**
     * The spinners are finished first, so they stop whatever the result holds. If page 1 is
     * non-empty, the old list is cleared before the new items are added. Later pages only append,
     * and they do not turn load-more off when they are partly filled. For example, 30 items on
     * page 1, then 5 on page 2, keeps load-more on until a page comes back empty.
     */
    @Override
    public void getCourseDirectorySuccess(List<CourseDirBean> result) {

        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();

        if (result != null) {
            if (result.size() > 0) {
                if (pageNum == 1) {
                    mList.clear();
                    canloadMore = true;
                }
                mList.addAll(result);
                if (pageNum == 1 && mList.size() < pageSize) {
                    canloadMore = false;
                }
            } else {
                canloadMore = false;
            }
            // Posts on each successful response while the list has items, later pages included,
            // always with the first item's class. The code is derived from the course: for course
            // id 7 it is (7 + AUTO_PLAY_FIRST) * 8, and receivers must compute the same value.
            if (!mList.isEmpty()) {
                EventCenter event = new EventCenter((bean.getCourse().getId() + ClassDetailActivity.AUTO_PLAY_FIRST) * 8, mList.get(0).getClassinfo());
                EventBus.getDefault().post(event);
            }
        } else {
            canloadMore = false;
            if (pageNum == 1) {
                mList.clear();
            }
        }

        classAdapter.setList(mList);
        classAdapter.notifyDataSetChanged();

        // setPalyIndex marks the item matching the current video URL and returns its position,
        // which the list then scrolls to.
        int i = classAdapter.setPalyIndex(mCurrentVideoUrl);
        mClassList.scrollToPosition(i);
    }

    /**
     * Stays null until an item is clicked or getCurrentTitle fills it from the playing item.
     */
    private String mTitle;
    private String mCurrentVideoUrl;

    public String getCurrentVideoUrl() {
        return mCurrentVideoUrl;
    }

    /**
     * Fills the title lazily from the adapter's play index and caches it. The list must already
     * hold that index, or get throws IndexOutOfBoundsException.
     */
    public String getCurrentTitle() {
        if (mTitle == null) {
            int playIndex = classAdapter.getPlayIndex();
            mTitle = mList.get(playIndex).getClassinfo().getTitle();
        }
        return mTitle;
    }

    /**
     * Title and URL are updated before the event is posted, so a host that reads the getters while
     * handling the event sees the new class. The event code is the course id plus
     * CLICK_COURSE_ITEM.
     */
    @Override
    public void onItemClick(View view, int position) {
        CourseDirBean.ClassinfoBean classinfo = mList.get(position).getClassinfo();
        mTitle = classinfo.getTitle();
        mCurrentVideoUrl = classinfo.getVideoUrl();
        EventCenter eventCenter = new EventCenter<>(bean.getCourse().getId() + ClassDetailActivity.CLICK_COURSE_ITEM, classinfo);
        EventBus.getDefault().post(eventCenter);
    }

    /**
     * Sets read status 2 on the item at the play index and redraws the list. The null check covers
     * calls made before initView has created the adapter.
     */
    public void setClassReadEnd() {
        if (classAdapter == null) return;
        int playIndex = classAdapter.getPlayIndex();
        mList.get(playIndex).setReadstatus(2);
        classAdapter.setList(mList);
        classAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCourseDetailSuccess(CouresDetailBean result) {

    }

    @Override
    public void getCourseDetailFail(String error) {

    }

    @Override
    public void getRelatedCourseSuccess(CourseRelatedBean result) {

    }

    @Override
    public void getRelatedCourseFail(String error) {

    }

    /**
     * Rolls the page back so the next load-more asks for the same page again. For example, if page
     * 3 fails, pageNum returns to 2 and the next load-more requests 3 again. Page 1 is never
     * lowered below 1.
     */
    @Override
    public void getCourseDirectoryFail(String error) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        if (pageNum > 1) {
            pageNum--;
        }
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
     * bean is read here, before initData, because the directory callbacks build their event codes
     * from it. Unlike initData, this line assumes arguments are present. initView must come before
     * initEvents, because initEvents attaches the listener to the adapter that initView creates.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        bean = (CouresDetailBean) getArguments().getSerializable("bean");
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
        return R.layout.fragment_class_detail_list;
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
