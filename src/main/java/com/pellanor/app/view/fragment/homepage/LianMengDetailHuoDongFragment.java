/*
 * Shows an organization's activities as a paged list with pull-to-refresh and load-more.
 * initViewsAndEvents reads the organization id from the arguments and finds the views. It wires
 * the adapter to the shared mList and requests page 1 of 10 through OrganizationPagePresenter.
 * Refresh resets pageNum to 1 and load-more advances it; the success callback then replaces or
 * appends records based on pageNum, while the failure callback steps a load-more back. Both
 * callbacks stop the refresh indicators and choose the empty or success state from the adapter's
 * row count. Tapping a row opens one of two detail screens depending on the activity type.
 */
package com.pellanor.app.view.fragment.homepage;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.RequestZuZhiDetailActivityBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.adapter.event.EventHuoDongAdapter2;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :  组织详情二级页面-活动
 * 活动列表
 */
public class LianMengDetailHuoDongFragment extends BaseMvpFragment
        implements OrganizationPageContract.View, OnItemClickListener {

    /**
     * Set in registrPresenter and used for every page request; registrPresenter returns null
     * rather than this instance.
     */
    private OrganizationPagePresenter mPresenter;
    /**
     * Backing list shared with the adapter, which is built on it and handed it again after each
     * success; onItemClick indexes it by row position, so its order must match the rows shown.
     */
    private ArrayList<LianMengDetailHuoDongBean.RecordsBean> mList = new ArrayList<>();
    private EventHuoDongAdapter2 dongAdapter2;
    private RecyclerView xrv_lm_detail_hd;

    /**
     * Stays 0 when there are no arguments or they lack "OrganizationId" (Bundle.getInt's default),
     * and that 0 is then sent in every request.
     */
    private int mOrganizationId;
    private LoadingStateView mLoadingView;
    private SmartRefreshLayout mRefreshTool;
    /**
     * 1-based number of the last requested page; the success callback reads it to decide between
     * replacing and appending.
     */
    private int pageNum = 1;

    @Override
    protected BasePresenter registrPresenter() {
        mPresenter = new OrganizationPagePresenter(mContext,this);
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_lianmeng_detail_huodong;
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
        if(mBundle!=null){
            mOrganizationId = mBundle.getInt("OrganizationId");
        }

        // Views are looked up through getView(), so this must run after the fragment's view has
        // been created.
        mLoadingView = (LoadingStateView) getView().findViewById(R.id.loading_view);
        mRefreshTool = (SmartRefreshLayout) getView().findViewById(R.id.refresh_tool);
        xrv_lm_detail_hd = (RecyclerView) getView().findViewById(R.id.xrv_lm_detail_hd);
        mLoadingView.setTargetView(xrv_lm_detail_hd);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        dongAdapter2 = new EventHuoDongAdapter2(mContext,mList);
        xrv_lm_detail_hd.setLayoutManager(layoutManager);
        xrv_lm_detail_hd.setAdapter(dongAdapter2);
        // Refresh and load-more both send page size 10 and the same trailing argument 1; they
        // differ only in how pageNum is set first.
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; a failed load-more steps it back so the next
                // load-more asks for that page again.
                pageNum++;
                mPresenter.requestgetActivitiesByOrganId(
                        new RequestZuZhiDetailActivityBean(mOrganizationId,
                                pageNum, 10,
                                1));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success callback clear mList before adding, so a
                // refresh drops any pages loaded earlier.
                pageNum = 1;
                mPresenter.requestgetActivitiesByOrganId(
                        new RequestZuZhiDetailActivityBean(mOrganizationId,
                                pageNum, 10,
                                1));
            }
        });

        dongAdapter2.setOnItemClickListener(this);

        // 请求活动
        mPresenter.requestgetActivitiesByOrganId(
                new RequestZuZhiDetailActivityBean(mOrganizationId,
                        pageNum, 10,
                        1));
    }


    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean bean) {
        // Both indicators are finished because this one callback serves the first load, refresh
        // and load-more alike.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();

        // A null bean leaves mList and the adapter untouched; the state below is still chosen from
        // the rows already shown.
        if (bean != null) {
            // Example: after a refresh pageNum is 1, so the 10 old rows are cleared and replaced;
            // after two load-mores pageNum is 3, so the new records go after the 20 already held.
            if (pageNum == 1) {
               mList.clear();
                mList.addAll(bean.getRecords());
            } else {
                mList.addAll(bean.getRecords());
            }
            // The adapter is given the same mList it already holds and then notified to redraw all
            // rows.
            dongAdapter2.setList(mList);
            dongAdapter2.notifyDataSetChanged();
        }

        // The "no activities" empty text appears only when no rows remain, even if the bean was
        // null.
        if (dongAdapter2.getItemCount() == 0) {
            mLoadingView.setEmptyText("没有活动");
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getgetActivitiesByOrganIdFail(String msg) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // Example: a load-more that moved pageNum from 2 to 3 and then failed puts it back to 2,
        // so the next load-more asks for page 3 again; page 1 is never decremented.
        if (pageNum > 1) {
            pageNum--;
        }
        // When rows are already shown, msg is not displayed and the list stays visible; only an
        // empty list shows the failure message as its empty text.
        if (dongAdapter2.getItemCount() == 0){
            mLoadingView.setEmptyText(msg);
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }


    /**
     * The remaining contract callbacks are empty; this fragment only issues the
     * activities-by-organization request.
     */
    @Override
    public void focusOrganizationSuccess(Boolean bean) {}

    @Override
    public void focusOrganizationFail(String msg) {}

    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> bean) {}

    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> bean) {}

    @Override
    public void getMyFocusOrgListFail(String msg) {}

    @Override
    public void getOrganizationListSuccess2(List<OrganizationInfoBean> bean) {}

    @Override
    public void getOrganizationListSuccess(List<OrganizationInfoBean2> bean) {}

    @Override
    public void getOrganizationListFail(String msg) {}

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> bean) {}

    @Override
    public void getHotOrgListFail(String msg) {}

    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> bean) {}

    @Override
    public void getOrganizationLableListFail(String msg) {}

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean bean) {}

    @Override
    public void getTuiJianEventListFail(String msg) {}

    @Override
    public void requestCityListSuccess(List<CityBean> bean) {}

    @Override
    public void requestCityListFail(String msg) {}

    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> bean) {}

    @Override
    public void getOrganizationDetailTagFail(String msg) {}

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean bean) {}

    @Override
    public void getCurrentOrgFail(String msg) {}

    @Override
    public void getOrganizationWithContentListSuccess(LianMengWithContentBean bean) {}

    @Override
    public void getOrganizationWithContentListFail(String msg) {}

    @Override
    public void onItemClick(View view, int position) {
        // 跳转到活动详情
        Bundle mBundle = new Bundle();
        // activityType 1 opens ActivityDetailActivity and any other value opens
        // EventDetailActivity; both receive the row's id and head image URL under the same two
        // keys.
        if (mList.get(position).getActivityType() == 1) {
            int mActivityId = mList.get(position).getId(); // 活动id
            String mUrl = mList.get(position).getHeadUrl();
            mBundle.putInt("key_event_activity_id", mActivityId);
            mBundle.putString("key_event_index_image_url", mUrl);
            readyGo(ActivityDetailActivity.class, mBundle);
        }else {
            int mActivityId = mList.get(position).getId(); // 活动id
            String mUrl = mList.get(position).getHeadUrl();
            mBundle.putInt("key_event_activity_id", mActivityId);
            mBundle.putString("key_event_index_image_url", mUrl);
            readyGo(EventDetailActivity.class,mBundle);
        }
    }
}
