/*
 * Shows featured courses as a row of ten image tabs over a two-column grid of each course's
 * directory entries, fetched through CourseDetailPresenter. initViewsAndEvents finds the views,
 * builds the tabs, the adapters and the tab-to-course mapping, then requests page 1 of the first
 * course. Tapping a tab swaps in a fresh presenter and either shows that course's cached list or
 * requests it. getCourseDirectorySuccess fills the grid and caches the list by course id.
 * mCurrentCourseId links these steps: it picks what is requested, the id a reply is cached under,
 * and what a tapped grid item opens.
 */
package com.pellanor.app.view.activity.school;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.school.request.CourseDirReq;
import com.pellanor.app.model.bean.school.response.CourseDirBean;
import com.pellanor.app.presenter.request.contract.school.CourseDetailContract;
import com.pellanor.app.presenter.request.presenter.school.CourseDetailPresenter;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.adapter.school.FeaturedCourseTabAdapter;
import com.pellanor.app.view.adapter.school.FeaturedCourseVideoAdapter;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;

import java.util.ArrayList;
import java.util.List;

public class FeaturedCourseActivity extends BaseMvpActivity<CourseDetailPresenter> implements
        FeaturedCourseTabAdapter.OnTabImageClickListener, CourseDetailContract.FeaturedView {

    public static final String KEY_TYPE_ID = "featuredCourseTypeId";

    public static final String TAG = FeaturedCourseActivity.class.getSimpleName();

    private RecyclerView mCfTabRv, mCfContentRv;

    private AppBarLayout mAppBar;
    private HeaderView mHeaderView;

    private ImageView mbanner;

    private FeaturedCourseTabAdapter mFeaturedCourseTabAdapter;

    private FeaturedCourseVideoAdapter mContentAdapter;

    private LoadingStateView mLoadingStateView;

    /**
     * Course ids by tab position, filled in initData. Tab position i maps to entry i here; for
     * example, position 8 is course 128 and position 9 is course 127.
     */
    private List<Integer> mCourseIdList = new ArrayList<>();

    /**
     * Directory lists keyed by course id. A course is stored here only after a non-empty reply,
     * and from then on it is shown from here without a new request.
     */
    private SparseArray<List<CourseDirBean>> mContentSa = new SparseArray<>();

    /**
     * Starts equal to the first id in mCourseIdList (120), so the first tab counts as selected,
     * and tapping it before any other tab returns early in onClickTab.
     */
    private int mCurrentCourseId = 120;

    @Override
    protected CourseDetailPresenter registePresenter() {
        return new CourseDetailPresenter(this, this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_course_featured;
    }

    @Override
    protected int getStateBarStyle() {
        return STATE_BAR_STYLE_RED_THEME;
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        ImmersionBar.with(this)
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .init();

        // findView must run first, because initData sets layout managers and adapters on the
        // RecyclerViews that findView looks up.
        findView();

        // initData must run before the request below, since it fills mCourseIdList; get(0) would
        // throw on an empty list.
        initData();

        mLoadingStateView.setState(LoadingStateView.STATE_LOADING);

        CourseDirReq mCourseDirReq = new CourseDirReq();
        mCourseDirReq.setCourseid(mCourseIdList.get(0));
        mCourseDirReq.setPagenum(1);
        mCourseDirReq.setPagesize(10);
        mPresenter.requestCourseDirectory(mCourseDirReq);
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

    private void initData() {
        // Tab images in tab order. tabSrcSId holds a second image for each of the same ten
        // positions, and both lists line up index by index with mCourseIdList.
        List<Drawable> tabSrcId = new ArrayList<>();
        tabSrcId.add(getResources().getDrawable(R.drawable.course_topic1));
        tabSrcId.add(getResources().getDrawable(R.drawable.course_topic2));
        tabSrcId.add(getResources().getDrawable(R.drawable.course_topic3));
        tabSrcId.add(getResources().getDrawable(R.drawable.course_topic4));
        tabSrcId.add(getResources().getDrawable(R.drawable.course_topic5));
        tabSrcId.add(getResources().getDrawable(R.drawable.course_topic6));
        tabSrcId.add(getResources().getDrawable(R.drawable.course_topic7));
        tabSrcId.add(getResources().getDrawable(R.drawable.course_topic8));
        tabSrcId.add(getResources().getDrawable(R.drawable.course_topic9));
        tabSrcId.add(getResources().getDrawable(R.drawable.course_topic10));

        List<Drawable> tabSrcSId = new ArrayList<>();
        tabSrcSId.add(getResources().getDrawable(R.drawable.course_topic1_s));
        tabSrcSId.add(getResources().getDrawable(R.drawable.course_topic2_s));
        tabSrcSId.add(getResources().getDrawable(R.drawable.course_topic3_s));
        tabSrcSId.add(getResources().getDrawable(R.drawable.course_topic4_s));
        tabSrcSId.add(getResources().getDrawable(R.drawable.course_topic5_s));
        tabSrcSId.add(getResources().getDrawable(R.drawable.course_topic6_s));
        tabSrcSId.add(getResources().getDrawable(R.drawable.course_topic7_s));
        tabSrcSId.add(getResources().getDrawable(R.drawable.course_topic8_s));
        tabSrcSId.add(getResources().getDrawable(R.drawable.course_topic9_s));
        tabSrcSId.add(getResources().getDrawable(R.drawable.course_topic10_s));

        mCourseIdList.add(120);
        mCourseIdList.add(118);
        mCourseIdList.add(121);
        mCourseIdList.add(122);
        mCourseIdList.add(123);
        mCourseIdList.add(124);
        mCourseIdList.add(125);
        mCourseIdList.add(126);
        mCourseIdList.add(128);
        mCourseIdList.add(127);

        mFeaturedCourseTabAdapter = new FeaturedCourseTabAdapter();
        mFeaturedCourseTabAdapter.setDrawables(tabSrcId, tabSrcSId);
        mFeaturedCourseTabAdapter.setOnTabImageClickListener(this);

        // The tabs scroll horizontally in one row, and this activity is their click listener, so
        // onClickTab receives the tapped position.
        mCfTabRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mCfTabRv.setAdapter(mFeaturedCourseTabAdapter);
        mCfTabRv.addItemDecoration(new FeaturedCourseTabAdapter.SpacesItemDecoration());

        mContentAdapter = new FeaturedCourseVideoAdapter();
        // Two-column grid; the adapter's SpanSizeLookup decides how many of the two columns each
        // item takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new FeaturedCourseVideoAdapter.SpanSizeLookup(mContentAdapter));
        mCfContentRv.setLayoutManager(gridLayoutManager);
        mCfContentRv.setAdapter(mContentAdapter);
        mCfContentRv.addItemDecoration(new FeaturedCourseVideoAdapter.SpacesItemDecoration());

        mContentAdapter.setOnCourseItemClickListener(this::onClickContent);
    }

    private void findView() {
        mbanner = findViewById(R.id.banner);
        mAppBar = findViewById(R.id.appBarLayout);

        mHeaderView = findViewById(R.id.header_view);
        mHeaderView.setListener(v -> onBackPressed());

        mCfTabRv = findViewById(R.id.cf_tab_rv);
        mLoadingStateView = findViewById(R.id.loading_view);

        mbanner.setOnClickListener(v -> {
            onBannerClick(v);
        });
        mCfContentRv = (RecyclerView) findViewById(R.id.cf_content_rv);
        // Ties the loading view's loading, empty and failed states to the content grid rather than
        // the tab row.
        mLoadingStateView.setTargetView(mCfContentRv);
    }

    /**
     * Opens WebActivity with a title and a page address passed in the bundle under
     * BUNDLE_KEY_TITLE and BUNDLE_KEY_URL.
     */
    private void onBannerClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_TITLE", "答题挑战");
        bundle.putString("BUNDLE_KEY_URL", "http://wx.quizhost.example/home/quizshow/indexapp?cid=10");
        readyGo(WebActivity.class, bundle);
    }

    /**
     * Opens ClassDetailActivity2 with mCurrentCourseId as its extra, so every grid item under one
     * tab opens the same course id.
     */
    private void onClickContent(CourseDirBean courseDirBean, int position) {
        Intent intent = new Intent(this, ClassDetailActivity2.class);
        intent.putExtra("key_school_course_id", mCurrentCourseId);
        startActivity(intent);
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
    public void onClickTab(int position) {
        // Tapping the tab already selected does nothing. For example, tapping position 0 right
        // after start finds 120 equal to mCurrentCourseId and returns.
        if (mCurrentCourseId == mCourseIdList.get(position)) {
            return;
        }

        mCurrentCourseId = mCourseIdList.get(position);
        // The earlier course's request may still be in flight: detaching its presenter drops it, and
        // a new one takes this course's request, so only replies for mCurrentCourseId come in.
        mPresenter.detchView();
        setPresenter(registePresenter());

        // A course is requested only if no list is cached for it. For example, switching from 120
        // to 118 and back to 120 requests 118 once, then shows 120 from mContentSa.
        if (mContentSa.get(mCurrentCourseId) == null) {
            mLoadingStateView.setState(LoadingStateView.STATE_LOADING);

            CourseDirReq mCourseDirReq = new CourseDirReq();
            mCourseDirReq.setCourseid(mCurrentCourseId);
            mCourseDirReq.setPagenum(1);
            mCourseDirReq.setPagesize(10);
            mPresenter.requestCourseDirectory(mCourseDirReq);

        } else {
            // A cached list skips the loading state and shows the success state at once.
            mLoadingStateView.successNow();
            mContentAdapter.setData(mContentSa.get(mCurrentCourseId));
        }

        // After either branch, the app bar collapses with animation and the grid scrolls to its
        // first item, so the new course is seen from the top.
        mAppBar.setExpanded(false, true);
        mCfContentRv.scrollToPosition(0);
    }

    @Override
    public void getCourseDirectorySuccess(List<CourseDirBean> body) {

        // A null body leaves the loading state showing; an empty list switches to
        // STATE_EMPTY_RESULT and caches nothing.
        if (body == null) {
            return;
        }

        if (body.isEmpty()) {
            mLoadingStateView.setState(LoadingStateView.STATE_EMPTY_RESULT);
            return;
        }

        // The list is stored under the course selected when the reply arrives; onClickTab drops
        // the requests of the courses selected before, so that is the course it was requested for.
        mContentSa.put(mCurrentCourseId, body);
        mContentAdapter.setData(body);
        mLoadingStateView.setState(LoadingStateView.STATE_SUCCESS);
    }

    @Override
    public void getCourseDirectoryFail(String message) {
        // Nothing is cached on failure, so coming back to this course from another tab sends a new
        // request.
        mLoadingStateView.setState(LoadingStateView.STATE_FAILED);
    }
}
