/*
 * Lists courses filtered by category chips. Setup requests the category types as one page of up to
 * 1000. The type callback puts an "all" entry with id 0 in front and then loads the first course
 * page for mTypeid. Chip selection, pull-to-refresh and load-more all send a CourseBeanReq built
 * from the shared mTypeid, pageNum and pageSize. Success replaces courseList on page 1, appends to
 * it otherwise and marks no more data after a short page. Failure steps pageNum back and, if
 * nothing is listed, shows the message as the empty text. Tapping a row opens course detail with
 * that row's id.
 */
package com.pellanor.app.view.activity.school;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.school.request.CourseBeanReq;
import com.pellanor.app.model.bean.school.response.CourseBannerBean;
import com.pellanor.app.model.bean.school.response.CourseListBean;
import com.pellanor.app.model.bean.school.response.CourseRelatedBean;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;
import com.pellanor.app.presenter.request.contract.school.FutureCourseContract;
import com.pellanor.app.presenter.request.presenter.school.FutureCoursePresenter;
import com.pellanor.app.view.adapter.event.AllCourseTypeAdapter;
import com.pellanor.app.view.adapter.event.MatchTypeAdapter;
import com.pellanor.app.view.adapter.school.FutureClassHotCourseAdapter;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AllCourseActivity extends BaseMvpActivity<FutureCoursePresenter> implements FutureCourseContract.View {
    /**
     * Chip entries; after the type callback, element 0 is the "全部" entry with id 0.
     */
    private List<CourseTypeBean.RecordsBean> typeList = new ArrayList<>();//顶部分类数据
    private AllCourseTypeAdapter allCourseTypeAdapter;
    private List<CourseRelatedBean.RecordsBean> relevanList = new ArrayList<>();//相关视频数据
    /**
     * Starts at 0, the id given to the "全部" entry, so the first load matches that chip before the
     * user picks one.
     */
    private int mTypeid = 0;
    /**
     * 1-based page of the current request; load-more increments it before sending, and a failure
     * on a later page decrements it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private int mLabelCount = 3;
    private RecyclerView rcCourseType;
    //热门精品课
    private FutureClassHotCourseAdapter hotCourseAdapter;
    /**
     * Rows handed to hotCourseAdapter through setList; the item click handler indexes this list by
     * adapter position.
     */
    private List<CourseListBean> courseList = new ArrayList<>();
    private RecyclerView rvContentList;
    private LoadingStateView mLoadingView;
    private SmartRefreshLayout mRefreshTool;
    private HeaderView mHeaderView;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ImmersionBar.with(this).navigationBarDarkIcon(true).navigationBarColor(R.color.colorF6F4F5).fitsSystemWindows(true).init();
        mHeaderView = findViewById(R.id.header_view);
        mHeaderView.setListener(view -> {
            finish();
        });

//顶部筛选框
        rcCourseType = findViewById(R.id.rc_course_type);
        // Chips scroll horizontally.
        rcCourseType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rcCourseType.addItemDecoration(new MatchTypeAdapter.SpacesItemDecoration());
        allCourseTypeAdapter = new AllCourseTypeAdapter();
        rcCourseType.setAdapter(allCourseTypeAdapter);
        allCourseTypeAdapter.setOnTypeSelectedListener(new AllCourseTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int position, int typeId) {
                mTypeid = typeId;
                pageNum = 1;
                // The old category's rows are cleared and the adapter notified at once, so they
                // vanish while the new request is in flight; the list then scrolls back to the
                // top.
                courseList.clear();
                hotCourseAdapter.notifyDataSetChanged();
                mPresenter.getCourseListNew(new CourseBeanReq(mTypeid, pageNum, pageSize));
                rvContentList.scrollToPosition(0);
            }
        });


        //课程列表
        rvContentList = findViewById(R.id.rv_content_list);

        rvContentList.addItemDecoration(new FutureClassHotCourseAdapter.ID());

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        hotCourseAdapter = new FutureClassHotCourseAdapter(mContext);
        rvContentList.setLayoutManager(manager);
        rvContentList.setAdapter(hotCourseAdapter);

        hotCourseAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes courseList, which is the list last passed to the adapter, so
                // both must stay in the same order.
                bundle.putInt("key_school_course_id", courseList.get(position).getId());
                readyGo(ClassDetailActivity2.class,bundle);
            }
        });


        mRefreshTool = findViewById(R.id.fml_refresh_tool);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; getCourseListNewFail steps it back if the page
                // fails.
                pageNum++;
                mPresenter.getCourseListNew(new CourseBeanReq(mTypeid, pageNum, pageSize));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the success callback clear courseList before adding rows.
                pageNum = 1;
                mPresenter.getCourseListNew(new CourseBeanReq(mTypeid, pageNum, pageSize));
            }
        });
        mLoadingView = findViewById(R.id.loading_view);
        mLoadingView.setTargetView(rvContentList);
        // Sets the image shown when the loading view enters STATE_EMPTY_RESULT.
        mLoadingView.setEmptyImg(R.drawable.empty_message);
        // Asks for page 1 with size 1000, so the type list arrives in a single response.
        mPresenter.requestCourseTypes(new PageNumAndSizeBean(1, 1000));

    }


    @Override
    protected FutureCoursePresenter registePresenter() {
        return new FutureCoursePresenter(mContext, this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_all_course;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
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
    protected int getStateBarStyle() {
        return STATE_BAR_STYLE_RED_THEME;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void getBannerListFail(String message) {

    }

    @Override
    public void getBannerListSuccess(List<CourseBannerBean> banners) {

    }

    @Override
    public void getCourseTypeFail(String message) {

    }

    @Override
    public void getCourseTypeSuccess(CourseTypeBean bean) {
//        视频分类子标题
        CourseTypeBean.RecordsBean allItem = new CourseTypeBean.RecordsBean();
        allItem.setId(0);
        allItem.setTitle("全部");

        // Inserted at index 0 ahead of the server records, so the chip row begins with it.
        typeList.add(0, allItem);

        // With a null bean the chip adapter is not updated, but the course list below still loads
        // for mTypeid.
        if (bean != null) {
            typeList.addAll(bean.getRecords());
            allCourseTypeAdapter.setTypes(typeList);
            allCourseTypeAdapter.notifyDataSetChanged();

        }
        /*根据分类id展示课程*/
        mPresenter.getCourseListNew(new CourseBeanReq(mTypeid, pageNum, pageSize));

    }


    /*根据分类id展示课程*/
    @Override
    public void getCourseListNewSuccess(List<CourseListBean> bean) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();

        if (bean != null) {

            if (pageNum == 1) {
                courseList.clear();
            }
            // For example, page 2 returning 7 rows gives 17 rows in total. Since 7 is below the
            // literal 10, the refresh layout then marks no more data.
            courseList.addAll(bean);
            //返回的数据少于10条，底部显示没有更多数据
            mRefreshTool.setNoMoreData(bean.size() < 10);
        } else {
            // A null result empties the list only on page 1; on later pages the rows stay and the
            // no-more-data flag is left unchanged.
            if (pageNum == 1) {
                courseList.clear();
            }
        }
        hotCourseAdapter.setList(courseList);
        hotCourseAdapter.notifyDataSetChanged();

        // The choice rests on the adapter's count after setList, so a cleared page 1 shows the
        // empty view.
        if (hotCourseAdapter.getItemCount() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);

        }
    }

    @Override
    public void getCourseListNewFail(String message) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // A failed page 1 keeps pageNum at 1; a later page steps back so the next load-more asks
        // for the same page again.
        if (pageNum > 1) {
            pageNum--;
        }
        // The failure message becomes the empty-state text and is shown through STATE_EMPTY_RESULT
        // only when the list is empty; after a failed load-more the rows already shown stay.
        if (hotCourseAdapter.getItemCount() == 0) {
            mLoadingView.setEmptyText(message);
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

}
