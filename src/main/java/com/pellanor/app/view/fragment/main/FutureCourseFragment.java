/*
 * Shows a course page: an auto-playing image banner above a paged list of courses, with
 * pull-to-refresh and load-more. initViewsAndEvents sizes a status-bar spacer, builds the banner
 * and the list, wires the click handlers and requests page 1. Results come back through the
 * FutureCourseContract.View callbacks below. courseList keeps every loaded page and is handed to
 * the list adapter after each response. pageNum holds the page of the latest request: refresh
 * resets it, load-more advances it and a failure steps it back. Clicking a banner or a list item
 * opens the course detail screen with that item's course id.
 */
package com.pellanor.app.view.fragment.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.bean.school.request.CourseBeanReq;
import com.pellanor.app.model.bean.school.response.CourseBannerBean;
import com.pellanor.app.model.bean.school.response.CourseListBean;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.school.FutureCourseContract;
import com.pellanor.app.presenter.request.presenter.school.FutureCoursePresenter;
import com.pellanor.app.view.activity.mine.MyKeChengActivity;
import com.pellanor.app.view.activity.school.AllCourseActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.school.FeaturedCourseActivity;
import com.pellanor.app.view.adapter.school.FutureClassHotCourseAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;
import com.to.aboomy.pager2banner.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

public class FutureCourseFragment extends BaseMvpFragment<FutureCoursePresenter> implements FutureCourseContract.View {

    private Banner mBanner;
    private BannerAdapter bannerAdapter;
    /**
     * Backing list for the banner; the same instance is passed to bannerAdapter, so the banner
     * click handler can index it by adapter position.
     */
    private List<CourseBannerBean> courseBannerList = new ArrayList<>();
    private FutureClassHotCourseAdapter hotCourseAdapter;
    private RecyclerView rvFutureClassHot;
    /**
     * Every course loaded so far, page after page; item clicks index into it by adapter position,
     * so it must match what the adapter shows.
     */
    private List<CourseListBean> courseList = new ArrayList<>();
    private SmartRefreshLayout mRefreshTool;
    /**
     * Page number of the latest list request, starting at 1. getCourseListNewSuccess compares page
     * length against a literal 10 rather than against pageSize.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private LoadingStateView mLoadingView;

    @Override
    protected void initViewsAndEvents() {
        // Order matters: initHotClass must run before initViews, because initViews hands
        // rvFutureClassHot to the loading view as its target. The first request goes out only
        // after every view it updates exists.
        super.initViewsAndEvents();
        View statusBarHolder = getView().findViewById(R.id.class_statebar_holderview);
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        // The spacer takes the status bar's height so content starts below it; the LinearLayout
        // params assume its parent is a LinearLayout.
        statusBarHolder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        initBanner();
        initHotClass();
        initViews();
        mPresenter.getCourseListNew(new CourseBeanReq(0, pageNum, pageSize));
    }

    private void initViews() {
        ((ImageView)getView().findViewById(R.id.riv_banner)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(FeaturedCourseActivity.class);
            }
        });
        // These ids are looked up through the activity rather than the fragment root, so
        // findViewById returns the first match anywhere in the activity.
        LinearLayout llAllCourse = getActivity().findViewById(R.id.ll_all_course);
        llAllCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(AllCourseActivity.class);
            }
        });
        ImageView ivMyClass = getActivity().findViewById(R.id.iv_my_class);
        ivMyClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in gets a login prompt instead of the course screen.
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDQUser",true);
                readyGo(MyKeChengActivity.class, bundle);
            }
        });
        mRefreshTool = getActivity().findViewById(R.id.course_refresh_tool);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page; because pageNum is then above 1, the success
                // handler appends the new courses instead of replacing them.
                pageNum++;
                mPresenter.getCourseListNew(new CourseBeanReq(0, pageNum, pageSize));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so the success handler clears courseList before
                // adding the fresh results.
                pageNum = 1;
                mPresenter.getCourseListNew(new CourseBeanReq(0, pageNum, pageSize));
            }
        });
        mLoadingView = getActivity().findViewById(R.id.loading_future_course_view);
        // The loading view switches between the list and its empty state, so it needs the
        // RecyclerView created in initHotClass.
        mLoadingView.setTargetView(rvFutureClassHot);
        mLoadingView.setEmptyImg(R.drawable.empty_comment);
    }

    private void initHotClass() {
        // A vertical course list; its adapter first receives courseList in
        // getCourseListNewSuccess, not here.
        rvFutureClassHot = (RecyclerView) getView().findViewById(R.id.rv_future_class_hot);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        hotCourseAdapter = new FutureClassHotCourseAdapter(mContext);
        rvFutureClassHot.setLayoutManager(linearLayoutManager);
        rvFutureClassHot.addItemDecoration(new FutureClassHotCourseAdapter.ID());
        rvFutureClassHot.setAdapter(hotCourseAdapter);
        hotCourseAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The position maps directly into courseList, the same list the adapter was given,
                // to fetch the course id for the detail screen.
                bundle.putInt("key_school_course_id",courseList.get(position).getId());
                readyGo(ClassDetailActivity2.class,bundle);
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_future_course;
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
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected FutureCoursePresenter registrPresenter() {
        return new FutureCoursePresenter(mContext,this);
    }

    @Override
    public void getCourseTypeSuccess(CourseTypeBean data) {

    }

    @Override
    public void getCourseTypeFail(String msg) {

    }

    @Override
    public void getBannerListSuccess(List<CourseBannerBean> data) {
        // A null result leaves the current banners unchanged. An empty list clears them, leaves a
        // count of 0 and hides the banner.
        if (data != null) {
            courseBannerList.clear();
            courseBannerList.addAll(data);
            bannerAdapter.setData(courseBannerList);
            if (bannerAdapter.getItemCount()==0) {
                mBanner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getBannerListFail(String msg) {
        mBanner.setVisibility(View.GONE);
    }

    @Override
    public void getCourseListNewSuccess(List<CourseListBean> data) {
        // Both finish calls run on every response because one handler serves refresh and load-more
        // alike.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (data!=null) {
            // Page 1 replaces the list and later pages append to it. For example, pageNum 3 with
            // 10 items grows courseList from 20 to 30.
            if (pageNum==1) {
                courseList.clear();
            }
            courseList.addAll(data);
            // A page shorter than 10 is taken as the last one and turns load-more off. A full page
            // keeps it on, so a total that divides evenly by 10 costs one extra request, whose
            // result is shorter.
            if (data.size()<10) {
                mRefreshTool.setNoMoreData(true);
            }
        } else {
            // A null page 1 empties the list; a null later page keeps what is already loaded.
            if (pageNum==1) {
                courseList.clear();
            }
        }
        hotCourseAdapter.setList(courseList);
        hotCourseAdapter.notifyDataSetChanged();
        // The state is chosen from the adapter count after the update, so a page-1 result with
        // zero items shows the empty image.
        if (hotCourseAdapter.getItemCount()==0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getCourseListNewFail(String msg) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // A failed load-more steps pageNum back, so the next load-more asks for that page again.
        if (pageNum > 1) {
            pageNum--;
        }
        // The failure message is set as the loading view's empty text, shown when no courses are
        // loaded.
        mLoadingView.setEmptyText(msg);
        if (hotCourseAdapter.getItemCount()==0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }
    }

    /**
     * 初始化轮播Banner
     */
    private void initBanner() {
        mBanner = (Banner) getView().findViewById(R.id.home_banner);
        mBanner.setAutoTurningTime(1500);
        // The banner itself takes no clicks; each page sets its own click listener in
        // BannerAdapter.onBindViewHolder.
        mBanner.setClickable(false);
        mBanner.setAutoPlay(true);
        IndicatorView indicatorView = new IndicatorView(requireContext());
        indicatorView.setIndicatorColor(Color.parseColor("#A1A1A1"));
        indicatorView.setIndicatorSelectorColor(Color.parseColor("#FFFFFF"));
        indicatorView.setIndicatorRadius(1);
        indicatorView.setIndicatorSelectedRadius(1);
        indicatorView.setIndicatorRatio(30);
        indicatorView.setIndicatorSelectedRatio(30);
        indicatorView.setIndicatorSpacing(6f);
        RelativeLayout.LayoutParams params = indicatorView.getParams();
        params.setMargins(0, 0, 0, 0);
        indicatorView.setParams(params);
        indicatorView.setIndicatorStyle(0);
        mBanner.setIndicator(indicatorView);
        mBanner.addPageTransformer(new ScaleInTransformer(1f));
        bannerAdapter = new BannerAdapter();
        mBanner.setAdapter(bannerAdapter);
        bannerAdapter.setOnBannerClickListener(new BannerAdapter.OnBannerClickListener() {
            @Override
            public void onClickBanner(CourseBannerBean banner, int position) {
                Bundle bundle = new Bundle();
                // The course id is read from courseBannerList at the clicked position rather than
                // from the banner argument. Both give the same entry because the adapter holds
                // this same list.
                bundle.putInt("key_school_course_id",courseBannerList.get(position).getCourseId());
                readyGo(ClassDetailActivity2.class,bundle);
            }
        });
    }

    /**
     * 轮播Banner适配器
     */
    public static class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ImageViewHolder> {

        /**
         * Holds the list reference passed to setData; here it is the fragment's courseBannerList.
         */
        private List<CourseBannerBean> mData;
        private OnBannerClickListener mOnBannerClickListener;

        private List<CourseBannerBean> getData() {
            return mData;
        }

        /**
         * Stores the reference and forces a full rebind. Passing null makes getItemCount return 0.
         */
        private void setData(List<CourseBannerBean> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        public void setOnBannerClickListener(OnBannerClickListener mOnBannerClickListener) {
            this.mOnBannerClickListener = mOnBannerClickListener;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_home2, parent, false);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            // Child views are looked up on every bind because the holder caches none of them.
            ImageView bannerIv = holder.itemView.findViewById(R.id.banner_img_iv);
            TextView titleTv = holder.itemView.findViewById(R.id.tv_title);
            TextView nameTv = holder.itemView.findViewById(R.id.tv_name);
            CourseBannerBean bean = getData().get(position);
            Glide.with(bannerIv).load(bean.getHeadImg()).into(bannerIv);
            titleTv.setText(bean.getTitle());
            nameTv.setText(bean.getNickName());
            // The listener captures the position and bean from this bind and passes both to the
            // click listener.
            holder.itemView.setOnClickListener(v -> {
                if (mOnBannerClickListener != null) {
                    mOnBannerClickListener.onClickBanner(bean, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null data counts as zero items, so the adapter can be attached to the banner before
            // any data arrives.
            return getData() != null ? getData().size() : 0;
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageViewHolder(View itemView) {
                super(itemView);
            }
        }

        private interface OnBannerClickListener {
            void onClickBanner(CourseBannerBean banner, int position);
        }
    }
}
