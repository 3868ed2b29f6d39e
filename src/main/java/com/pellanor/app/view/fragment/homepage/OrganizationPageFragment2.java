/*
 * Shows a home tab with a horizontal strip of hot organizations above a paged, pull-to-refresh
 * feed of organizations with their latest content, and three tab labels that switch the feed.
 * initViewsAndEvents wires the views, then asks the presenter for the first page of hot
 * organizations and the first feed page. The presenter answers through the View callbacks below,
 * which fill hotOrgList and dtList and pass them to the two adapters. pageNum and mLabel are
 * shared by the refresh, load-more and tab handlers and by the feed callbacks: a page-1 reply
 * replaces the feed, and higher pages append to it. Taps on feed rows either open a detail screen
 * or send a follow request, and its reply updates the matching rows.
 */
package com.pellanor.app.view.fragment.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.common.ActivityRouting;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.request.OrgContentsBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract2;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter2;
import com.pellanor.app.view.activity.OrgSearchHistoryActivity;
import com.pellanor.app.view.activity.event.OrgDetailActivity2;
import com.pellanor.app.view.activity.homepage.OrganizationAllListActivity;
import com.pellanor.app.view.adapter.school.OrgUnionDTListAdapter;
import com.pellanor.app.view.adapter.school.OrgUnionListAdapter;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrganizationPageFragment2 extends BaseMvpFragment<OrganizationPagePresenter2> implements OrganizationPageContract2.View {

    /**
     * Hot organizations behind the horizontal strip; each successful load replaces its contents,
     * and the strip's click callback indexes into it.
     */
    private ArrayList<OrganizationInfoBean> hotOrgList = new ArrayList<>();
    private int mFocusPosition;
    /**
     * Organization id of the row whose follow button was tapped; the follow reply updates every
     * feed row carrying this id.
     */
    private int mFocusOrgId;
    private RecyclerView rvOrgLmh;
    private OrgUnionListAdapter orgUnionListAdapter;
    private OrgUnionDTListAdapter orgUnionDTListAdapter;
    private RecyclerView rvOrgDt;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Rows of the content feed; a page-1 reply clears it and later pages append, and the row click
     * handler reads it by position.
     */
    private List<LianMengWithContentBean.DataBean> dtList = new ArrayList<>();
    /**
     * Feed page number: refresh and each tab reset it to 1, load more raises it before the
     * request, and a failed request lowers it again.
     */
    private int pageNum = 1;
    private int mContentLastRow;
    private LoadingStateView mLoadingView;
    /**
     * Sent as the feed request's label; the value "-1" also sends refresh and load more to the
     * followed-organizations request.
     */
    private String mLabel = "2"; // 1,校园动态 2，联盟动态，-1。我的关注

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_organization_page2;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected OrganizationPagePresenter2 registrPresenter() {
        // The presenter is given this fragment as its view, so its results come back through the
        // callbacks further down.
        return new OrganizationPagePresenter2(getContext(), this);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // Gives the top placeholder the status bar's height so the views below start beneath the
        // bar; the LinearLayout params require the placeholder's parent to be a LinearLayout.
        View topMargin = getView().findViewById(R.id.statebar_holderview);
        int statusbarheight = ImmersionBar.getStatusBarHeight(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusbarheight);
        topMargin.setLayoutParams(params);

        // initViews must run first, because it assigns rvOrgDt, mRefreshLayout and mLoadingView,
        // which initRVdt and the reply callbacks use.
        initViews();
        initRVlmh();
        initRVdt();

        // First hot-organization page with 10 entries of type 0, the same request that onRefresh
        // sends.
        PageNumAndSizeBean pageNumAndSizeBean = new PageNumAndSizeBean();
        pageNumAndSizeBean.setPagenum(1);
        pageNumAndSizeBean.setPagesize(10);
        pageNumAndSizeBean.setType(0);
        mPresenter.getHotOrgList(pageNumAndSizeBean);

        // First feed page for the starting label "2". pageNum is still 1 here, so the reply
        // replaces dtList; page number and size go out as strings, e.g. pageNum 1 becomes "1".
        OrgContentsBean orgContentsBean = new OrgContentsBean();
        orgContentsBean.setLable(mLabel);
        orgContentsBean.setPagenum(pageNum + "");
        orgContentsBean.setPagesize("10");
        mPresenter.getOrgsWithContentNew(orgContentsBean);


    }

    /**
     * Attaches the vertical feed adapter to rvOrgDt and routes its clicks by the id of the view
     * that was tapped.
     */
    private void initRVdt() {
        orgUnionDTListAdapter = new OrgUnionDTListAdapter(mContext);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);

        rvOrgDt.setLayoutManager(linearLayoutManager1);
        rvOrgDt.setAdapter(orgUnionDTListAdapter);

        orgUnionDTListAdapter.setListener(new OrgUnionDTListAdapter.OnItemClickListener() {

            @Override
            public void onItemClickListener(View view, int pos) {

                // pos is used as an index into dtList in every branch.
                switch (view.getId()) {

                    case R.id.civ_head:
                    case R.id.more_tv:

                        // The avatar and the more link open the organization's detail screen,
                        // passing its organization type along with its id.
                        int signtype = dtList.get(pos).getOrganizationType();

                        ActivityRouting.goOrgDetailActivity(requireContext(), dtList.get(pos).getOrganizationId(), signtype);

                        break;
                    case R.id.btn_follow:
                        //检测是否登陆
                        if (!UserController.isLogin()) {
                            showGoLogin();
                            return;
                        }
                        // The reply carries only a flag, so both the row and the organization id
                        // are kept for focusOrganizationSuccess to find the rows to update.
                        mFocusPosition = pos;
                        int focusOrganizationParame = dtList.get(pos).getOrganizationId();
                        mFocusOrgId = focusOrganizationParame;
                        mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(focusOrganizationParame));


                        break;
                    // Any other view in the row opens the first content item listed for that
                    // organization; the content type chooses the detail screen, and the item's id
                    // is passed to it.
                    default:

                        int contentType = dtList.get(pos).getContents().get(0).getContentType();
                        int contentID = dtList.get(pos).getContents().get(0).getId();

                        // 1 新闻, 2 课程, 3 活动, 4 比赛
                        switch (contentType) {

                            case 1:

                                ActivityRouting.goNewsDetailActivity(requireContext(), contentID);

                                break;

                            case 2:

                                ActivityRouting.goCourseDetailActivity(requireContext(), contentID);

                                break;

                            case 3:

                                ActivityRouting.goActivityDetailActivity(requireContext(), contentID);

                                break;

                            case 4:

                                ActivityRouting.goMatchDetailActivity(requireContext(), contentID);

                        }

                        // A content type other than 1 to 4 matches no case, so nothing is opened.
                        break;
                }

            }

        });

    }

    /**
     * Builds the horizontal hot-organization strip with the adapter's own item decoration.
     */
    private void initRVlmh() {
        rvOrgLmh = (RecyclerView) getView().findViewById(R.id.rv_org_lmh);
        orgUnionListAdapter = new OrgUnionListAdapter(mContext);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvOrgLmh.setLayoutManager(linearLayoutManager);
        rvOrgLmh.setAdapter(orgUnionListAdapter);
        rvOrgLmh.addItemDecoration(new OrgUnionListAdapter.ID());

        // 处理联盟列表的点击事件
        orgUnionListAdapter.setListener(new OrgUnionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int organizationid) {
                // The callback's value is used as a position in hotOrgList, and that entry's
                // organization id is passed to OrgDetailActivity2 under the "OrganizationId" key.
                Bundle bundle = new Bundle();
                bundle.putInt("OrganizationId", hotOrgList.get(organizationid).getOrganization().getId());
                readyGo(OrgDetailActivity2.class, bundle);
            }
        });

    }

    private void initViews() {

        HeaderView headerView = (HeaderView) getView().findViewById(R.id.org_header_view);
        // The header gets the title 校园号 and a listener that opens OrgSearchHistoryActivity.
        headerView.setListener("校园号", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(OrgSearchHistoryActivity.class);
            }
        });

        LinearLayout ll_look_more = getView().findViewById(R.id.ll_look_more);
        ll_look_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the full organization list and passes 0 under the "page_babel" extra.
                Intent intent = new Intent();
                intent.setClass(requireContext(), OrganizationAllListActivity.class);
                intent.putExtra("page_babel", 0);
                requireContext().startActivity(intent);
            }
        });

        rvOrgDt = (RecyclerView) getView().findViewById(R.id.rv_org_dt);
        //禁止滑动
        rvOrgDt.setNestedScrollingEnabled(false);

        mRefreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.org_refresh_tool);

        // Pull to refresh reloads both the hot strip and page 1 of the current tab's feed; load
        // more asks only for the next feed page of the same tab.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                mContentLastRow = 0;
                PageNumAndSizeBean pageNumAndSizeBean = new PageNumAndSizeBean();
                pageNumAndSizeBean.setPagenum(1);
                pageNumAndSizeBean.setPagesize(10);
                pageNumAndSizeBean.setType(0);
                mPresenter.getHotOrgList(pageNumAndSizeBean);

                // Reset before the request so that the reply sees page 1 and clears dtList instead
                // of appending to it.
                pageNum = 1;

                // 校园动态或者联盟动态
                OrgContentsBean orgContentsBean = new OrgContentsBean();
                orgContentsBean.setLable(mLabel);
                orgContentsBean.setPagenum(pageNum + "");
                orgContentsBean.setPagesize("10");

                if (mLabel.equals("-1")) {
                    // 关注页面
                    mPresenter.getFollowedOrgsWithContent(orgContentsBean);
                } else {
                    // 校园动态， 联盟动态
                    mPresenter.getOrgsWithContentNew(orgContentsBean);

                }


            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // pageNum is advanced before the request is sent, so it names the page being
                // asked for; a failed request moves it back.
                pageNum++;

                OrgContentsBean orgContentsBean = new OrgContentsBean();
                orgContentsBean.setLable(mLabel);
                // Example: after two pages have loaded, pageNum goes from 2 to 3 and page "3" is
                // requested; if that request fails, getOrgsWithContentNewFail brings it back to 2.
                orgContentsBean.setPagenum(pageNum + "");
                orgContentsBean.setPagesize("10");
                if (mLabel.equals("-1")) {
                    // 关注页面
                    mPresenter.getFollowedOrgsWithContent(orgContentsBean);
                } else {
                    // 校园动态， 联盟动态
                    mPresenter.getOrgsWithContentNew(orgContentsBean);

                }

            }
        });

        mLoadingView = (LoadingStateView) getView().findViewById(R.id.loading_view);
        // The loading view covers rvOrgDt and starts in the success state, so the feed is visible
        // before any reply arrives.
        mLoadingView.setTargetView(rvOrgDt);

        mLoadingView.setState(LoadingStateView.STATE_SUCCESS);

        // The three tab labels: tv_mxdt selects label "2", tv_msdt selects label "1" and tv_wdgz
        // selects label "-1". The chosen label is drawn dark and bold at size 17, and the other
        // two grey and normal at size 14.
        TextView tv_mxdt = (TextView) getView().findViewById(R.id.tv_mxdt);
        TextView tv_msdt = (TextView) getView().findViewById(R.id.tv_msdt);
        TextView tv_wdgz = (TextView) getView().findViewById(R.id.tv_wdgz);

        tv_mxdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_mxdt.setTextColor(Color.parseColor("#130000"));
                tv_msdt.setTextColor(Color.parseColor("#BDBDBD"));
                tv_wdgz.setTextColor(Color.parseColor("#BDBDBD"));

                tv_mxdt.setTextSize(17);
                tv_msdt.setTextSize(14);
                tv_wdgz.setTextSize(14);

                tv_mxdt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_msdt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_wdgz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                // Switching tabs restarts at page 1 so that the reply replaces the previous tab's
                // rows instead of appending to them.
                pageNum = 1;
                mLabel = "2";
                OrgContentsBean orgContentsBean = new OrgContentsBean();
                orgContentsBean.setLable(mLabel);
                orgContentsBean.setPagenum(pageNum + "");
                orgContentsBean.setPagesize("10");
                // 校园动态， 联盟动态
                mPresenter.getOrgsWithContentNew(orgContentsBean);
            }
        });
        tv_msdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_msdt.setTextColor(Color.parseColor("#130000"));
                tv_mxdt.setTextColor(Color.parseColor("#BDBDBD"));
                tv_wdgz.setTextColor(Color.parseColor("#BDBDBD"));

                tv_msdt.setTextSize(17);
                tv_mxdt.setTextSize(14);
                tv_wdgz.setTextSize(14);

                tv_msdt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_mxdt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_wdgz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                pageNum = 1;
                mLabel = "1";
                OrgContentsBean orgContentsBean = new OrgContentsBean();
                orgContentsBean.setLable(mLabel);
                orgContentsBean.setPagenum(pageNum + "");
                orgContentsBean.setPagesize("10");
                // 校园动态， 联盟动态
                mPresenter.getOrgsWithContentNew(orgContentsBean);

            }
        });
        tv_wdgz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //检测是否登陆
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                // The styling and the label change come only after the login check, so a tap while
                // logged out leaves the current tab selected.
                tv_wdgz.setTextColor(Color.parseColor("#130000"));
                tv_mxdt.setTextColor(Color.parseColor("#BDBDBD"));
                tv_msdt.setTextColor(Color.parseColor("#BDBDBD"));

                tv_wdgz.setTextSize(17);
                tv_mxdt.setTextSize(14);
                tv_msdt.setTextSize(14);

                tv_wdgz.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_mxdt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_msdt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                pageNum = 1;
                mLabel = "-1";
                OrgContentsBean orgContentsBean = new OrgContentsBean();
                orgContentsBean.setLable(mLabel);
                orgContentsBean.setPagenum(pageNum + "");
                orgContentsBean.setPagesize("10");
                // 关注页面
                mPresenter.getFollowedOrgsWithContent(orgContentsBean);
            }
        });
    }

    /**
     * Visibility changes do no work here; loading starts only from initViewsAndEvents and from
     * user actions.
     */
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
     * A failed hot-organization load leaves the strip as it was.
     */
    @Override
    public void getHotOrgListFail(String msg) {

    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> organizationInfoBeanList) {

        // Clearing before adding makes each reply replace the strip rather than grow it.
        hotOrgList.clear();
        hotOrgList.addAll(organizationInfoBeanList);
        orgUnionListAdapter.updateDataList(hotOrgList);
        orgUnionListAdapter.notifyDataSetChanged();

    }

    /**
     * The current-organization, news and course results from the contract are left unhandled on
     * this screen.
     */
    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean currentOrgInfoBean) {

    }

    @Override
    public void getCurrentOrgFail(String msg) {

    }

    @Override
    public void getNewsInformationSuccess(List<NewsInformationBean> newsInformationBeanList) {

    }

    @Override
    public void getNewsInformationFail(String msg) {

    }

    @Override
    public void getCourseListSuccess(List<RecCourseInfoBean> recCourseInfoBeanList) {

    }

    @Override
    public void getCourseListFail(String msg) {

    }

    /**
     * mFocusPosition is the row that was tapped. The reply is applied to the rows whose
     * organization id matches the tapped one, so a reload before it arrives touches no other
     * organization. It is reset to -1 after use so that a second reply without a new tap changes
     * nothing.
     */
    @Override
    public void focusOrganizationSuccess(Boolean isFocus) {
        if (mFocusPosition != -1) {
            // Every row with the tapped organization's id is updated. For example, if rows 0 and 3
            // both belong to that organization, both get the new follow flag.
            for (LianMengWithContentBean.DataBean bean : dtList) {
                if (bean.getOrganizationId() == mFocusOrgId) {
                    bean.setIsfocus(isFocus);
                }
            }
            orgUnionDTListAdapter.updateDataList(dtList);
            orgUnionDTListAdapter.notifyDataSetChanged();
            mFocusPosition = -1;
        }

    }

    @Override
    public void focusOrganizationFail(String msg) {

    }

    @Override
    public void getOrgsWithContentNewSuccess(LianMengWithContentBean lianMengWithContentBean) {

        // Both spinners are stopped because this reply may answer either a refresh or a load more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        // A null reply only stops the spinners; the rows and the loading state stay as they were.
        if (lianMengWithContentBean != null) {
            List<LianMengWithContentBean.DataBean> lianMengWithContentBeanData = lianMengWithContentBean.getData();
            if (lianMengWithContentBeanData != null) {
                // Page 1 replaces the rows and later pages append: with 10 rows shown, a page-2
                // reply of 10 leaves 20 rows, while a page-1 reply of 10 leaves 10.
                if (pageNum == 1) {
                    dtList.clear();
                }
                dtList.addAll(lianMengWithContentBeanData);
            } else {
                // A page-1 reply without data still empties the feed, so a tab with no content
                // shows none of the previous tab's rows.
                if (pageNum == 1) {
                    dtList.clear();
                }
            }


            orgUnionDTListAdapter.updateDataList(dtList);

            // The state is chosen from the adapter's count after the update, so an empty later
            // page keeps the earlier rows on screen.
            if (orgUnionDTListAdapter.getItemCount() == 0) {
                mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
            } else {
                mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
            }

        }
    }

    /**
     * The refresh and load-more spinners are finished on failure, and a page that onLoadMore
     * advanced to is stepped back so it is asked for again. The error replaces the list only when
     * no rows are shown.
     */
    @Override
    public void getOrgsWithContentNewFail(String msg) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (pageNum > 1) {
            pageNum--;
        }
        // Example: a failed first load with nothing on screen shows msg in the empty state, while
        // a failed page 3 after 20 rows keeps those rows and returns pageNum to 2.
        mLoadingView.setEmptyText(msg);
        if (orgUnionDTListAdapter.getItemCount() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }
    }

    /**
     * This screen does nothing with the activity-list results for an organization.
     */
    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean lianMengDetailHuoDongBean) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String msg) {

    }


}
