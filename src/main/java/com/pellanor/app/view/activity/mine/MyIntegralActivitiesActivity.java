/*
 * Shows a list screen whose title and first request depend on the int extra "activity_flag". With
 * 0 or no extra it is titled as points and requests nothing. Any other value titles it as
 * activities and requests the first page of the user's events. Pull-to-refresh requests page 1
 * again, and load-more requests the next page. The results arrive in getEventInfoSuccess, which is
 * empty here, so nothing is bound to the list in this code.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.GrowthValueInfoBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.mine.MyEvents2Bean;
import com.pellanor.app.model.bean.mine.UserInfoBean;
import com.pellanor.app.presenter.request.contract.mine.MineContract;
import com.pellanor.app.presenter.request.presenter.mine.MinePresenter;
import com.pellanor.app.view.activity.event.EventDetailActivity;

/**
 * 我的积分 或者 活动 页面
 * 通过mActivityFlag = getIntent().getIntExtra(ACTIVITY_FLAG, ACTIVITY_INTEGRAL);确定显示为“我的积分”或者“我的活动”
 */
public class MyIntegralActivitiesActivity extends BaseMvpActivity implements MineContract.View, OnItemClickListener, XRecyclerView.LoadingListener {
    // activity跳转标识
    private static final String ACTIVITY_FLAG = "activity_flag";
    // 我的积分
    private static final int ACTIVITY_INTEGRAL = 0x00;

    private MinePresenter mPresenter;
    /**
     * While true, load-more requests the next page. When false, it ends the footer right away and
     * shows a toast instead of requesting.
     */
    private boolean canLoadMore = true;

    private XRecyclerView mMyIntegralList;
    private int mActivityFlag = ACTIVITY_INTEGRAL;
    /**
     * Pages are 1-based, and each request asks for pageSize (10) items.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private String mTitle = "";


    private void initView() {
        mMyIntegralList = (XRecyclerView) findViewById(R.id.list_my_integral);
    }

    private void initData() {
        // A missing extra falls back to ACTIVITY_INTEGRAL (0).
        mActivityFlag = getIntent().getIntExtra(ACTIVITY_FLAG, ACTIVITY_INTEGRAL);
        if (mActivityFlag == ACTIVITY_INTEGRAL) {
            initTitleLeftIVAndMidTv(R.string.my_integral);

        } else {//「我的活动」 
            initTitleLeftIVAndMidTv(R.string.my_activities);
            mPresenter.requestMyEventInfo(new PageNumAndSizeBean(pageNum, pageSize));

        }
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mMyIntegralList.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The order matters: initView must find the list before initData sets its layout manager
        // and initEvent attaches the refresh and load-more listener.
        initView();
        initData();
        initEvent();

    }

    private void initEvent() {
        mMyIntegralList.setLoadingListener(this);
       
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new MinePresenter(this, this);
        return mPresenter;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public void getMyInfoSuccess(UserInfoBean userInfo) {

    }

    @Override
    public void getMyInfoFail(String error) {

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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @Override
    public void onItemClick(View view, int position) {
        // The tapped position is ignored, and the detail screen is opened with an empty bundle.
        readyGo(EventDetailActivity.class, new Bundle());
    }




    @Override
    public void onRefresh() {
        //获取最新活动list
        pageNum = 1;
        // Refresh always restarts at page 1, so a later load-more continues from page 2.
        mPresenter.requestMyEventInfo(new PageNumAndSizeBean(pageNum, pageSize));

    }

    @Override
    public void onLoadMore() {
        if (canLoadMore) {
            //获取最新活动list
            mPresenter.requestMyEventInfo(new PageNumAndSizeBean(++pageNum, pageSize));
        } else {
            mMyIntegralList.loadMoreComplete();
            ToastUtils.toast(mContext, "哎呀，被你看光了~~~");
        }
    }

    @Override
    public void getEventInfoSuccess(MyEvents2Bean myEvents) {

    }

    @Override
    public void getEventInfoFail(String error) {

    }

    @Override
    public void getGrowthValueInfoSuccess(GrowthValueInfoBean growthValueInfoBean) {

    }

    @Override
    public void getGrowthValueInfoFail(String error) {

    }
}
