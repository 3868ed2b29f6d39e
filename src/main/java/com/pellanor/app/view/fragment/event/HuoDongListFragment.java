/*
 * Shows a paged, filterable list of events with a rotating image banner above it, using views it
 * looks up by id in the host activity. On setup one presenter asks for the event types, and when
 * they arrive getEventTypeSuccess builds the type picker rows and requests page 1 with the current
 * filters; a second presenter loads the banner. Pull-to-refresh, load-more and row picks from the
 * three filter headers all rebuild the same request from the shared fields isgood, status, typeid
 * and pageNum. getEventInfoSuccess then either replaces or appends to mList, which the adapter
 * displays. The three headers share one popup whose rows are swapped per header, and a picked row
 * comes back through onItemClick with a type code.
 */
package com.pellanor.app.view.fragment.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventInfo2Bean;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventTypeBean;
import com.pellanor.app.model.bean.api.getinfo.HotEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.PushLearnInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;
import com.pellanor.app.model.bean.homepage.HomeBannerBean;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.presenter.request.contract.EventTypeContract;
import com.pellanor.app.presenter.request.contract.FoundContract;
import com.pellanor.app.presenter.request.presenter.EventTypePresenter;
import com.pellanor.app.presenter.request.presenter.FoundPresenter;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity;
import com.pellanor.app.view.adapter.ShaiXuanAdapter;
import com.pellanor.app.view.adapter.event.EventHuoDongAdapter;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表的二级界面
 */
public class HuoDongListFragment extends BaseMvpFragment
        implements EventTypeContract.View, ViewPager.OnPageChangeListener, XRecyclerView.LoadingListener, OnItemClickListener, View.OnClickListener, FoundContract.View, ShaiXuanAdapter.OnItemClickListener {
    private LinearLayout container;
    private TextView mComprehensiveSort, mPriceSort, mTimeSort;
    private XRecyclerView xRecyclerView;
    private EventHuoDongAdapter mAdapter;
    private EventTypePresenter mPresenter;
    private PopupWindow popupWindow;
    private int typeid = 0;// 0是全部，其他的是指定活动类型的ID
    private int isgood = 0;// 0 全部 1 优选 2 最新
    private int status = 0;// 0 全部 1 未开始 4 进行中 5 已结束
    /**
     * Fixed page size sent with every list request; pageNum below is 1-based and is reset to 1
     * whenever a filter changes or the list refreshes.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    private int totalCount = 0;
    private EventInfoBean mBean;// 当前页的所有活动数据集合
    /**
     * Backing list shared with mAdapter, which is built around it in initData and handed it again
     * after each load; onItemClick indexes straight into it.
     */
    private ArrayList<EventInfoBean.RecordsBean> mList = new ArrayList<>();
    private ShaiXuanAdapter shaiXuanAdapter;
    /**
     * Picker rows for the three headers; onItemClick turns a picked row index into a filter value,
     * so each list's order matters.
     */
    private List<String> isgoodOptions, statusOptions, typeOptions;
    /**
     * Server event types kept so a type picker row can be mapped back to its id; only set once
     * getEventTypeSuccess has run.
     */
    private ArrayList<EventTypeBean> mEventTypeList;
    private FoundPresenter foundPresenter;
    private TextView tv_sort_sort;
    /**
     * iv_j1..iv_j3 sit in the popup and mark which header opened it; iv_kong is the placeholder
     * shown when the list is empty.
     */
    private ImageView iv_j1, iv_j2, iv_j3, iv_kong;
    private List<String> mPicUrlList = new ArrayList<>();// 滚动图的图片地址

    /**
     * initView must run first, because initData and initEvent use the recycler view and headers it
     * finds, and initData must create mAdapter before initEvent registers a listener on it.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();
        initData();
        initTab();
        initEvent();
        // 请求活动分类和对应的活动信息
        if (mPresenter != null) {
            mPresenter.requestEventType(new RequestEmptyBean());
        }
        //请求滚动条信息
        foundPresenter.requestHomeBanner(new PageNumAndSizeBean(1, 20));
        // The empty-list placeholder also lives in the host activity's layout, like the other
        // views found in initView.
        iv_kong = getActivity().findViewById(R.id.hd_iv_kong);
    }

    /**
     * Repeats the two startup requests without rebuilding views; the current filters are kept, and
     * getEventTypeSuccess resets only pageNum before asking for the list again.
     */
    @Override
    protected void reInitData() {
        super.reInitData();
        // 请求活动分类和对应的活动信息
        if (mPresenter != null) {
            mPresenter.requestEventType(new RequestEmptyBean());
        }
        //请求滚动条信息
        foundPresenter.requestHomeBanner(new PageNumAndSizeBean(1, 20));
    }

    /**
     * XRecyclerView calls back onRefresh and onLoadMore, list rows go to onItemClick(View, int),
     * and the two headers set here plus tv_sort_sort (set in initView) go to onClick.
     */
    private void initEvent() {
        xRecyclerView.setLoadingListener(this);
        mAdapter.setOnItemClickListener(this);
        mComprehensiveSort.setOnClickListener(this);
        mPriceSort.setOnClickListener(this);
        mTimeSort.setOnClickListener(this);
    }

    /**
     * The adapter is created around mList, so later additions to mList only need a notify to
     * appear.
     */
    private void initData() {
        LinearLayoutManager mManager = new LinearLayoutManager(mContext);
        mAdapter = new EventHuoDongAdapter(mContext, mList);
        xRecyclerView.setLayoutManager(mManager);
        xRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Every lookup goes through getActivity(), so these ids must already exist in the activity's
     * view tree when this runs. The popup is built once here and reused by all three filter
     * headers.
     */
    private void initView() {
        container = getActivity().findViewById(R.id.linear_event_container1);
        xRecyclerView = getActivity().findViewById(R.id.rv_event_list1);
        mComprehensiveSort = getActivity().findViewById(R.id.tv_comprehensive_sort1);
        mPriceSort = getActivity().findViewById(R.id.tv_price_sort1);
        mTimeSort = getActivity().findViewById(R.id.tv_time_sort1);
        tv_sort_sort = getActivity().findViewById(R.id.tv_sort_sort1);
        tv_sort_sort.setOnClickListener(this);
        // Inflated without a parent, because the view becomes the PopupWindow's content rather
        // than part of the fragment's layout.
        View popuView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_list_time, null);//声明一个弹出框视图
        ImageView iv_close = popuView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing also fires the dismiss listener below, which restores the screen
                // brightness.
                popupWindow.dismiss();
            }
        });
        //加载recycleview
        RecyclerView lv_popu = popuView.findViewById(R.id.lv_popu_list);
        iv_j1 = popuView.findViewById(R.id.iv_j1);
        iv_j2 = popuView.findViewById(R.id.iv_j2);
        iv_j3 = popuView.findViewById(R.id.iv_j3);
        // The popup fills the screen and is positioned later by showAsDropDown under whichever
        // header was tapped.
        popupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//实例化弹出框
        popupWindow.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);//设置弹出动画
        popupWindow.setFocusable(true);//使其聚集
        popupWindow.setOutsideTouchable(true);//设置点击屏幕其它地方弹出框消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0dffffff));
        // Restores brightness however the popup closes: close button, touch outside, or a row pick
        // in onItemClick.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                openLight();
            }
        });
        //准备数据源
        shaiXuanAdapter = new ShaiXuanAdapter(mContext);
        // 设置适配器
        lv_popu.setLayoutManager(new LinearLayoutManager(mContext));
        lv_popu.setAdapter(shaiXuanAdapter);
        shaiXuanAdapter.setOnItemClickListener(this);
        // Row index is sent as isgood unchanged, so these three entries stand for 0, 1 and 2 in
        // that order.
        isgoodOptions = new ArrayList<>();
        isgoodOptions.add("全部活动");
        isgoodOptions.add("优选活动");
        isgoodOptions.add("最新活动");
        // Four status rows; onItemClick maps their indexes 0..3 to the status codes 0, 1, 4 and 5.
        statusOptions = new ArrayList<>();
        statusOptions.add("全部");
        statusOptions.add("未开始");
        statusOptions.add("进行中");
        statusOptions.add("已结束");
    }

    /**
     * 初始化tab参数（fragment中不需要这个方法）
     */
    private void initTab() {

    }

    /**
     * Both presenters are created here, but only mPresenter is returned to the base class.
     * initViewsAndEvents and reInitData call foundPresenter without a null check, so they rely on
     * this having run first.
     */
    @Override
    protected BasePresenter registrPresenter() {
        mPresenter = new EventTypePresenter(mContext, this);
        foundPresenter = new FoundPresenter(mContext, this);
        return mPresenter;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_events_huodong_list;
    }

    @Override
    protected boolean ifNeedShowDisconnectedView() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    /**
     * The ViewPager page callbacks and the visibility hooks below are no-ops; the list loads from
     * initViewsAndEvents and reInitData instead.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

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

    /**
     * Step two of startup: once the types exist, the picker rows are built and the first list page
     * is requested. A null list stops here, so no list request is made.
     */
    @Override
    public void getEventTypeSuccess(List<EventTypeBean> list) {
        LogUtils.i("getEventTypeSuccess" + list);
        if (list == null) {
            return;
        }
        // The cast only works if the presenter hands over an ArrayList; any other List type throws
        // ClassCastException here.
        mEventTypeList = (ArrayList<EventTypeBean>) list;
        // typeOptions is built only here. Until event types have loaded, opening the type picker hands
        // the adapter a null list.
        typeOptions = new ArrayList<>();
        typeOptions.add("所有类型");
        // Example: three server types give four rows, "所有类型" followed by the three titles in
        // server order.
        for (int i = 0; i < list.size(); i++) {
            EventTypeBean mBean = list.get(i);
            typeOptions.add(mBean.getTitle());
        }
        // 获取对应的活动分类名称，请求默认的全部活动信息
        pageNum = 1;
        // This local mBean hides the field of the same name, which holds the last list response.
        RequestEventInfoBean mBean = new RequestEventInfoBean();
        mBean.setPagenum(pageNum);
        mBean.setPagesize(pageSize);
        mBean.setIsgood(isgood);
        mBean.setStatus(status);
        mBean.setTypeid(typeid);
        // Every list request built in this class sends activityType 1 along with the three
        // filters.
        mBean.setActivityType(1);
        mPresenter.requestEventInfo(mBean);
    }

    /**
     * On failure no list request is issued, so the list stays empty until reInitData runs.
     */
    @Override
    public void getEventTypeFail(String error) {
        ToastUtils.toast(mContext, error);
    }

    /**
     * Event list results for this screen arrive through getEventInfoSuccess(EventInfoBean), not
     * here.
     */
    @Override
    public void getEventListSuccess(EventInfoBean eventInfoBean) {
    }

    @Override
    public void getEventListFail(String s) {
    }

    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> newsInformationBeanList) {

    }

    @Override
    public void getNewsInformationFail(String s) {

    }

    /**
     * Pull-to-refresh restarts at page 1 with the current filters; getEventInfoSuccess clears
     * mList when pageNum is 1.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        RequestEventInfoBean mBean = new RequestEventInfoBean();
        mBean.setPagenum(pageNum);
        mBean.setPagesize(pageSize);
        mBean.setIsgood(isgood);
        mBean.setStatus(status);
        mBean.setTypeid(typeid);
        mBean.setActivityType(1);
        mPresenter.requestEventInfo(mBean);
    }

    @Override
    public void onLoadMore() {
        // The page counter is advanced before the request is sent, and getEventInfoFail rolls it
        // back. After a failed load-more, the next attempt asks for the same page again.
        pageNum = pageNum + 1;
        RequestEventInfoBean mBean = new RequestEventInfoBean();
        mBean.setPagenum(pageNum);
        mBean.setPagesize(pageSize);
        mBean.setIsgood(isgood);
        mBean.setStatus(status);
        mBean.setTypeid(typeid);
        mBean.setActivityType(1);
        mPresenter.requestEventInfo(mBean);
    }

    /**
     * Both loading indicators are stopped because the fragment does not track whether the reply
     * answers a refresh, a load-more or a filter change.
     */
    @Override
    public void getEventInfoSuccess(EventInfoBean eventInfoBean) {
        xRecyclerView.loadMoreComplete();
        xRecyclerView.refreshComplete();
        if (eventInfoBean != null) {
            mBean = eventInfoBean;
            // Page 1 replaces the rows. Example: choosing a filter that matches nothing sets
            // pageNum to 1, clears the old rows, and the placeholder appears below.
            if (pageNum == 1) {
                mList.clear();
            }
            // getRecords() must be non-null here. An empty later page leaves the rows already
            // loaded untouched.
            if (eventInfoBean.getRecords().size() > 0) {
                mList.addAll(eventInfoBean.getRecords());
                mAdapter.setList(mList);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.setList(mList);
                mAdapter.notifyDataSetChanged();
            }
        }
        // Decided from mList rather than the response, so a null response on an empty list also
        // shows the placeholder.
        if (mList.size() == 0) {
            iv_kong.setVisibility(View.VISIBLE);
        } else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void getEventInfoFail(String error) {
        // Page 1 is never lowered, and on a failed refresh the rows from before stay on screen.
        if (pageNum > 1) {
            pageNum = pageNum - 1;
        }
        xRecyclerView.loadMoreComplete();
        xRecyclerView.refreshComplete();
        ToastUtils.toast(mContext, error);
    }

    /**
     * The row position indexes mList directly; the activity id and header image URL go to the
     * detail screen under these keys.
     */
    @Override
    public void onItemClick(View view, int position) {
        Bundle mBundle = new Bundle();
        int activityId = mList.get(position).getId();
        String headUrl = mList.get(position).getHeadUrl();
        mBundle.putInt("key_event_activity_id", activityId);
        mBundle.putString("key_event_index_image_url", headUrl);
        readyGo(ActivityDetailActivity.class, mBundle);
    }

    /**
     * 点击监听事件
     */
    @Override
    public void onClick(View view) {
        // Each case points the shared adapter at one option list, sets the type code that
        // onItemClick reads back, and shows only that header's marker before showing the popup.
        switch (view.getId()) {
            case R.id.tv_comprehensive_sort1:
                // Type 0 means the isgood picker.
                shaiXuanAdapter.setType(0);
                shaiXuanAdapter.setmList(isgoodOptions);
                shaiXuanAdapter.notifyDataSetChanged();
                iv_j1.setVisibility(View.VISIBLE);
                iv_j2.setVisibility(View.GONE);
                iv_j3.setVisibility(View.GONE);
                // 显示popuwindow窗口
                showAsDropDown(popupWindow, R.layout.popupwindow_list_time, mComprehensiveSort, 0, 0);
                //让手机屏幕背景变暗
                closeLight();
                break;
            case R.id.tv_price_sort1:
                // Type 1 means the status picker.
                shaiXuanAdapter.setType(1);
                shaiXuanAdapter.setmList(statusOptions);
                shaiXuanAdapter.notifyDataSetChanged();
                iv_j1.setVisibility(View.GONE);
                iv_j2.setVisibility(View.VISIBLE);
                iv_j3.setVisibility(View.GONE);
                // 显示popuwindow窗口
                showAsDropDown(popupWindow, R.layout.popupwindow_list_time, mPriceSort, 0, 0);
                //让手机屏幕背景变暗
                closeLight();
                break;
            case R.id.tv_sort_sort1:
                // Type 2 means the event type picker.
                shaiXuanAdapter.setType(2);
                shaiXuanAdapter.setmList(typeOptions);
                shaiXuanAdapter.notifyDataSetChanged();
                iv_j1.setVisibility(View.GONE);
                iv_j2.setVisibility(View.GONE);
                iv_j3.setVisibility(View.VISIBLE);
                // 显示popuwindow窗口
                showAsDropDown(popupWindow, R.layout.popupwindow_list_time, tv_sort_sort, 0, 0);
                //让手机屏幕背景变暗
                closeLight();
                break;
        }
    }

    /**
     * Rebuilds the URL list from scratch on each reply, in record order, so banner position N
     * matches getRecords() index N in the click handler.
     */
    @Override
    public void getHomeBannerSuccess(final HomeBannerBean bannerBean) {
        mPicUrlList.clear();
        for (HomeBannerBean.RecordsBean mBean : bannerBean.getRecords()) {
            mPicUrlList.add(mBean.getImgUrl());
        }
        // The banner is looked up in the activity each time and fully reconfigured, including a
        // 3000 ms auto-play delay.
        Banner mBanner = getActivity().findViewById(R.id.image_top1);
        mBanner.setImageLoader(new MyLoader()).setImages(mPicUrlList).
                setIndicatorGravity(BannerConfig.CENTER).
                setDelayTime(3000).
                isAutoPlay(true).
                setBannerAnimation(Transformer.Default).
                setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Uses the bannerBean captured when the banner was set up, not a later
                        // reply.
                        HomeBannerBean.RecordsBean mItem = bannerBean.getRecords().get(position);
                        int drillType = mItem.getDrillType();
                        String drillValue = mItem.getDrillValue();
                        // A drill value of "0" or an empty one ends the click before the type is
                        // checked.
                        if (drillValue.equals("0")) {
                            return;
                        }
                        if (drillValue.isEmpty()) {
                            return;
                        }

                        // 0、不跳转；1、外部链接；2、课程详情；3、资讯详情；4、活动详情
                        if (drillType == 0) {//不跳转
                            return;
                        }
                        // External-link banners do nothing on click here.
                        if (drillType == 1) {// 外部链接
                            return;
                        }
                        // Course ids are passed on as the raw string, while types 3 and 4 parse
                        // the value to an int before passing it.
                        if (drillType == 2) {// 课程详情,带着课程id跳到课程详情
                            Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                            intent.putExtra("key_school_course_id", drillValue);
                            startActivity(intent);
                        }
                        if (drillType == 3) {// 资讯详情,带着id跳转
                            Bundle mBundle = new Bundle();
                            int infoId = Integer.parseInt(drillValue);
                            mBundle.putInt("news_id", infoId);
                            readyGo(NewsInformationDetailActivity.class, mBundle);
                        }
                        if (drillType == 4) {// 活动详情
                            Bundle mBundle = new Bundle();
                            int activityId = Integer.parseInt(drillValue);
                            mBundle.putInt("key_event_activity_id", activityId);
                            readyGo(EventDetailActivity.class, mBundle);
                        }
                    }
                }).start();
    }

    /**
     * 滚动活动图的图片加载
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(mContext).load(path).into(imageView);
        }
    }

    /**
     * On failure the banner keeps whatever it showed before.
     */
    @Override
    public void getHomeBannerFail(String error) {

    }

    /**
     * These FoundContract callbacks are no-ops; this screen uses only the banner part of
     * FoundPresenter.
     */
    @Override
    public void getRecCourseSuccess(List<RecCourseInfoBean> courseInfoBeanList) {

    }

    @Override
    public void getRecCourseFail(String error) {

    }

    @Override
    public void getEventInfoSuccess(List<HotEventInfoBean> infoBeanList) {

    }

    @Override
    public void getEventInfo2Success(EventInfo2Bean eventInfoBean) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean tuiJianEventInfoBean) {

    }

    @Override
    public void getTuiJianEventListFail(String error) {

    }

    @Override
    public void getPushLearnsSuccess(PushLearnInfoBean learnInfoBean) {

    }

    @Override
    public void getPushLearnFail(String error) {

    }

    /**
     * Only delegates to the base class; this fragment handles no results itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Picker row callback: type is the code set in onClick. Each branch changes one filter, keeps
     * the other two, returns to page 1, requests the list and closes the popup.
     */
    @Override
    public void onItemClick(View view, int position, int type) {
        if (type == 0) {
            mComprehensiveSort.setText(isgoodOptions.get(position));
            // The row index is sent directly as isgood, so isgoodOptions must stay in the order 0 全部, 1
            // 优选, 2 最新 as documented on the field.
            isgood = position;
            pageNum = 1;
            RequestEventInfoBean mBean = new RequestEventInfoBean();
            mBean.setPagenum(pageNum);
            mBean.setPagesize(pageSize);
            mBean.setIsgood(isgood);
            mBean.setStatus(status);
            mBean.setTypeid(typeid);
            mBean.setActivityType(1);
            mPresenter.requestEventInfo(mBean);
            // dismiss also fires the popup's dismiss listener, which calls openLight as well.
            popupWindow.dismiss();
            openLight();
        }
        if (type == 1) {
            mPriceSort.setText(statusOptions.get(position));
            // The status picker rows do not map to status codes one to one. Rows 0..3 send 0, 1, 4
            // and 5, so row 2 "进行中" sends 4, not 2. If statusOptions is reordered, these branches must be
            // reordered with it.
            if (position == 0) {
                status = 0;
            }
            if (position == 1) {
                status = 1;
            }
            if (position == 2) {
                status = 4;
            }
            if (position == 3) {
                status = 5;
            }
            pageNum = 1;
            RequestEventInfoBean mBean = new RequestEventInfoBean();
            mBean.setPagenum(pageNum);
            mBean.setPagesize(pageSize);
            mBean.setIsgood(isgood);
            mBean.setStatus(status);
            mBean.setTypeid(typeid);
            mBean.setActivityType(1);
            mPresenter.requestEventInfo(mBean);
            popupWindow.dismiss();
            openLight();
        }
        if (type == 2) {
            // The header shows the picked type's title, or "所有类型" for row 0, which maps to typeid
            // 0.
            tv_sort_sort.setText(typeOptions.get(position));
            if (position == 0) {
                typeid = 0;
            } else {
                // Picker row 0 is the "所有类型" entry that getEventTypeSuccess inserts ahead of the
                // server types, so row N maps to mEventTypeList index N-1. Adding or removing a
                // leading entry in typeOptions must shift this offset to match.
                typeid = mEventTypeList.get(position - 1).getId();
            }
            // Example: with the type list loaded, row 2 sets typeid to
            // mEventTypeList.get(1).getId() and fetches page 1 of that type.
            pageNum = 1;
            RequestEventInfoBean mBean = new RequestEventInfoBean();
            mBean.setPagenum(pageNum);
            mBean.setPagesize(pageSize);
            mBean.setIsgood(isgood);
            mBean.setStatus(status);
            mBean.setTypeid(typeid);
            mBean.setActivityType(1);
            mPresenter.requestEventInfo(mBean);
            popupWindow.dismiss();
            openLight();
        }
    }

}
