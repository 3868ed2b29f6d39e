/*
 * Shows a two-column grid of items that SaiShiJCPresenter returns for one event, and opens
 * ClassDetailActivity2 for a tapped item. getBundleExtras stores the serialized "bean" extra.
 * initViewsAndEvents then looks up the list view before initData attaches the adapter and sends
 * the request with that event's id. getActivityCourseSuccess fills the shared mTJKC list, which
 * the adapter and onItemClick both read, while pageNum and canLoadMore carry paging state between
 * the refresh, load-more and result callbacks.
 */
package com.pellanor.app.view.activity.event;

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
import com.pellanor.app.model.bean.api.getinfo.ContributionChannelAndStatusBean;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.HotEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.PushLearnInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.getinfo.SaiShiChongDianListBean;
import com.pellanor.app.model.bean.api.getinfo.SaiShiJCBMBean;
import com.pellanor.app.model.bean.api.getinfo.SaiShiJCTouGaoListBean;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.request.SaiShiJCBean;
import com.pellanor.app.model.bean.event.EventProgressBean;
import com.pellanor.app.model.bean.homepage.HomeBannerBean;
import com.pellanor.app.presenter.request.contract.FoundContract;
import com.pellanor.app.presenter.request.contract.SaiShiJCContract;
import com.pellanor.app.presenter.request.presenter.SaiShiJCPresenter;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.adapter.homepage.ChongDianZhanAdapter;

import java.util.ArrayList;
import java.util.List;

public class BiSaiChongDianActivity extends BaseMvpActivity implements OnItemClickListener, FoundContract.View,
        XRecyclerView.LoadingListener, SaiShiJCContract.View {
    private XRecyclerView mMyIntegralList;
    /**
     * Backing list handed to ChongDianZhanAdapter; this same instance is filled by
     * getActivityCourseSuccess and indexed by onItemClick, so grid positions match list indexes.
     */
    private List<SaiShiChongDianListBean> mTJKC = new ArrayList<>();
    private ChongDianZhanAdapter myEventAdapter;
    /**
     * Page counter starting at 1; a page-1 result replaces the contents of mTJKC instead of being
     * appended to them.
     */
    private int pageNum = 1;
    /**
     * Set to false once a result page comes back empty, which stops onLoadMore from advancing
     * pageNum.
     */
    private boolean canLoadMore = true;
    private SaiShiJCPresenter saiShiJCPresenter;
    /**
     * Event detail taken from the "bean" extra; its activity info supplies the id sent in the
     * course request.
     */
    private EventListDetailInfoBean2 infoBean;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_tj_ke_cheng;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is kept in this field because initData uses it to send the request.
        saiShiJCPresenter = new SaiShiJCPresenter(mContext, this);
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // initView must run first because initData uses mMyIntegralList, and initView is where
        // that view is looked up.
        initView();
        initData();
    }

    private void initData() {
        initTitleLeftIVAndMidTv(R.string.saishi_cdz);
        GridLayoutManager layoutManager = new GridLayoutManager(BiSaiChongDianActivity.this, 2);
        myEventAdapter = new ChongDianZhanAdapter(mContext, mTJKC);
        mMyIntegralList.setLayoutManager(layoutManager);
        mMyIntegralList.setAdapter(myEventAdapter);
        mMyIntegralList.setLoadingListener(this);
        myEventAdapter.setOnItemClickListener(this);
        // Needs infoBean from the "bean" extra; if that extra was missing, getActivityinfo() is
        // called on null and throws a NullPointerException.
        saiShiJCPresenter.getActivityCourse(new SaiShiJCBean(infoBean.getActivityinfo().getId(), 0));
    }


    private void initView() {
        mMyIntegralList = findViewById(R.id.list_my_integral);
        // Pull-to-refresh and load-more are both turned off before initData attaches the adapter
        // and the loading listener.
        mMyIntegralList.setPullRefreshEnabled(false);
        mMyIntegralList.setLoadingMoreEnabled(false);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The extra must be an EventListDetailInfoBean2, or this cast throws a ClassCastException.
        infoBean = (EventListDetailInfoBean2) extras.getSerializable("bean");
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes mTJKC directly; for example, tapping the third cell (position 2) sends
        // the id of mTJKC.get(2) under "key_school_course_id".
        int mCourseId = mTJKC.get(position).getId();
        Intent intent = new Intent(this, ClassDetailActivity2.class);
        intent.putExtra("key_school_course_id", mCourseId);
        startActivity(intent);
    }

    @Override
    public void getRecCourseSuccess(List<RecCourseInfoBean> bean) {

    }

    @Override
    public void getRecCourseFail(String msg) {
        // Ends both loading indicators so that a failed request does not leave the list stuck in a
        // loading state.
        mMyIntegralList.refreshComplete();
        mMyIntegralList.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        // Resets paging so the next result is treated as page 1 and replaces mTJKC.
        canLoadMore = true;
        pageNum = 1;
    }


    @Override
    public void onLoadMore() {
        if (canLoadMore) {
            // Only the counter advances here; the result handler reads it to decide whether to
            // replace or append.
            pageNum++;
        } else {
            // When no more pages are expected, ends the loading indicators right away.
            mMyIntegralList.refreshComplete();
            mMyIntegralList.loadMoreComplete();
        }
    }

    @Override
    public void getActivitySignStatusSuccess(SaiShiJCBMBean bean) {

    }

    @Override
    public void exitMatchSuccess() {

    }

    @Override
    public void exitMatchFail(String msg) {

    }

    @Override
    public void getActivityCourseSuccess(List<SaiShiChongDianListBean> bean) {//赛事充电站
        // A null response is ignored entirely, leaving the indicators and the list as they were.
        if (bean != null) {
            mMyIntegralList.refreshComplete();
            mMyIntegralList.loadMoreComplete();
            if (bean != null) {
                // A non-empty page on page 1 drops the old items, and later pages append to them;
                // for example, 4 items on page 1 and then 3 on page 2 give 7 cells. An empty page
                // keeps the current items and sets canLoadMore to false.
                if (bean.size() > 0) {
                    if (pageNum == 1) {
                        mTJKC.clear();
                    }
                    mTJKC.addAll(bean);
                    canLoadMore = true;
                } else {
                    canLoadMore = false;
                }
            } else {
                canLoadMore = false;
                if (pageNum == 1) {
                    bean.clear();
                }
            }
            // The adapter receives the same mTJKC instance and is told to redraw every item,
            // because items may have been cleared as well as added.
            myEventAdapter.setTJKCList(mTJKC);
            myEventAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getActivityDetialByUserSuccess(List<SaiShiJCTouGaoListBean> bean) {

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
    public void getEventInfoSuccess(List<HotEventInfoBean> response) {

    }

    @Override
    public void getEventInfoFail(String msg) {

    }

    @Override
    public void getEventListSuccess(EventInfoBean response) {

    }

    @Override
    public void getEventListFail(String msg) {

    }

    @Override
    public void getEventProgressSuccess(EventProgressBean datas) {

    }

    @Override
    public void getEventProgressFailure(String str) {

    }


    @Override
    public void getHomeBannerFail(String msg) {

    }

    @Override
    public void getHomeBannerSuccess(HomeBannerBean res) {

    }

    @Override
    public void getNewsInformationFail(String msg) {

    }

    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> bean) {

    }

    @Override
    public void getPushLearnFail(String msg) {

    }

    @Override
    public void getPushLearnsSuccess(PushLearnInfoBean bean) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean bean) {

    }

    @Override
    public void getTuiJianEventListFail(String msg) {

    }

    @Override
    public void getContributionChannelAndStatusSuccess(List<ContributionChannelAndStatusBean> bean) {

    }

    @Override
    public void getContributionChannelAndStatusFail(String msg) {

    }


}
