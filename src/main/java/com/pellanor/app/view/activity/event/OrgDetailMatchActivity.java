/*
 * Shows one organization's activities or matches, chosen by the activityType extra, in a paged,
 * pull-to-refresh list, and opens the matching detail screen when an item is tapped.
 * initViewsAndEvents picks the header title, empty text and layout from activityType: 1 gives a
 * single column, and any other value gives a two-column staggered grid whose item decorations are
 * recomputed after scrolling stops. Requests go through
 * OrganizationPagePresenter2.requestgetActivitiesByOrganId with page size 10. The answers arrive
 * in getgetActivitiesByOrganIdSuccess or its Fail counterpart, which share mPageNum and mList with
 * the refresh listeners: page 1 replaces the list, later pages append, and a failed load-more is
 * undone.
 */
package com.pellanor.app.view.activity.event;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.request.RequestZuZhiDetailActivityBean;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract2;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter2;
import com.pellanor.app.view.adapter.event.ActivityListAdapter;
import com.pellanor.app.view.adapter.event.OrgMatchAdapter;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the activities-by-organization callbacks do any work; every other
 * OrganizationPageContract2.View callback is empty.
 */
public class OrgDetailMatchActivity extends BaseMvpActivity implements OrganizationPageContract2.View {
    private HeaderView mHeaderView;
    private SmartRefreshLayout mRefreshTool;
    private LoadingStateView mLoadingView;
    private RecyclerView mContentRv;
    private OrganizationPagePresenter2 mPresenter;

    private int mPageNum = 1;
    /**
     * Records from all loaded pages; the list is replaced when page 1 loads and appended to after
     * that.
     */
    private List<LianMengDetailHuoDongBean.RecordsBean> mList = new ArrayList<>();
    private OrgMatchAdapter orgMatchAdapter;

    /**
     * activityType stays 1 unless getBundleExtras overwrites it; there getInt yields 0 for an
     * absent extra, which takes the branches that are not 1.
     */
    private int orgid, activityType = 1;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        mHeaderView = findViewById(R.id.header_view);
        // Any value other than 1 is handled as the match kind, here and also for the empty text
        // and the layout below.
        if (activityType == 1) {
            mHeaderView.setListener("活动", view -> finish());
        } else {
            mHeaderView.setListener("赛事", view -> finish());
        }

        mRefreshTool = findViewById(R.id.refresh_tool);
        mLoadingView = findViewById(R.id.loading_view);
        if (activityType == 1) {
            mLoadingView.setEmptyText("还没有发布任何活动哦");
        } else {
            mLoadingView.setEmptyText("还没有发布任何赛事哦");
        }
        mLoadingView.setEmptyImg(R.drawable.empty_message);

        mContentRv = findViewById(R.id.rv_list);
        mLoadingView.setTargetView(mContentRv);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is rolled back in the failure callback when a load-more fails.
                mPageNum++;
                mPresenter.requestgetActivitiesByOrganId(new RequestZuZhiDetailActivityBean(orgid, mPageNum, 10,activityType));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPageNum = 1;
                // Going back to page 1 makes the success callback clear mList before adding, so a
                // refresh replaces the rows.
                mPresenter.requestgetActivitiesByOrganId(new RequestZuZhiDetailActivityBean(orgid, mPageNum, 10,activityType));
            }
        });

        // Created for every type but installed only when activityType is not 1; the scroll
        // listener below queries this same instance, so it must be the manager actually set on the
        // list.
        StaggeredGridLayoutManager mContentLm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        orgMatchAdapter = new OrgMatchAdapter();
         if (activityType==1) {
             // A one-span staggered grid lays the items out as a single column, spaced by the
             // activity decoration.
             mContentRv.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
             mContentRv.addItemDecoration(new ActivityListAdapter.ActivitySpacesItemDecoration());
         }else {
            mContentRv.setLayoutManager(mContentLm);
            mContentRv.setItemAnimator(null);
            mContentRv.addItemDecoration(new ActivityListAdapter.MatchSpacesItemDecoration());
            mContentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //这句就是获取第一个可见的itemPosition
                int[] first = new int[2];
                // The array has one slot per span (2 here), and each slot receives the first fully
                // visible position in that column. When scrolling stops with position 1 fully
                // visible in either column, invalidateItemDecorations makes
                // MatchSpacesItemDecoration recompute its offsets.
                first = mContentLm.findFirstCompletelyVisibleItemPositions(first);
                int firstItemPosition = first[0];
                int firstItemPosition2 = first[1];
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstItemPosition == 1 || firstItemPosition2 == 1) {
                        recyclerView.invalidateItemDecorations();
                    }
                }

                }
            });
        }
        mContentRv.setAdapter(orgMatchAdapter);
        // mtype picks the target screen: MATCH opens EventDetailActivity and ACTIVITY opens
        // ActivityDetailActivity, both with the id under the same key; any other type does
        // nothing.
        orgMatchAdapter.setOnItemClickListener(new OrgMatchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int id, int mtype) {
                if (mtype == OrgMatchAdapter.MATCH) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("key_event_activity_id", id);
                    readyGo(EventDetailActivity.class, mBundle);
                } else if (mtype == OrgMatchAdapter.ACTIVITY) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("key_event_activity_id", id);
                    readyGo(ActivityDetailActivity.class, mBundle);
                }
            }
        });
        // The first load uses page 1 with orgid and activityType as read from the extras;
        // mPresenter is the instance created in registePresenter.
        mPresenter.requestgetActivitiesByOrganId(new RequestZuZhiDetailActivityBean(orgid, mPageNum, 10,activityType));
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
    protected int getStateBarStyle() {
        return 4;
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
    protected BasePresenter registePresenter() {
        // The presenter is also kept in mPresenter because the refresh listeners and the initial
        // load call it directly.
        mPresenter = new OrganizationPagePresenter2(mContext, this);
        return mPresenter;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        orgid = extras.getInt("orgid");
        activityType = extras.getInt("activityType");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_org_detail_match;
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

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void getOrgsWithContentNewSuccess(LianMengWithContentBean orgWithContentListBean) {

    }

    @Override
    public void getOrgsWithContentNewFail(String errorMsg) {

    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> userInfo) {

    }

    @Override
    public void getHotOrgListFail(String errorMsg) {

    }

    @Override
    public void getCourseListSuccess(List<RecCourseInfoBean> userInfo) {

    }

    @Override
    public void getCourseListFail(String errorMsg) {

    }

    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> newsInformationBeans) {

    }

    @Override
    public void getNewsInformationFail(String errorMsg) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean isSuccess) {

    }

    @Override
    public void focusOrganizationFail(String errorMsg) {

    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean lianMengHuoDongBean) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // A null response leaves mList untouched. Otherwise page 1 clears the list before adding
        // the records and later pages append, so two pages of 10 records give 20 rows.
        if (lianMengHuoDongBean != null) {
            if (mPageNum == 1) {
                mList.clear();
                mList.addAll(lianMengHuoDongBean.getRecords());
            } else {
                mList.addAll(lianMengHuoDongBean.getRecords());
            }
            orgMatchAdapter.setData(mList);
            orgMatchAdapter.notifyDataSetChanged();
        }
        // The empty state depends on the total shown, so an empty later page keeps the earlier
        // rows visible; the empty text is not set here, so the one from initViewsAndEvents or from
        // an earlier failure stays.
        if (orgMatchAdapter.getItemCount() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getgetActivitiesByOrganIdFail(String errorMsg) {
        // Only a load-more is undone: a failed page 2 sets mPageNum back to 1, so the next
        // load-more asks for page 2 again, while a failed first load or refresh stays at 1.
        if (mPageNum > 1) {
            mPageNum--;
        }
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // With no rows shown, the error message becomes the empty-state text; otherwise the loaded
        // rows stay and the error is not displayed.
        if (orgMatchAdapter.getItemCount() == 0) {
            mLoadingView.setEmptyText(errorMsg);
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean orgInfoBean) {

    }

    @Override
    public void getCurrentOrgFail(String errorMsg) {

    }
}
