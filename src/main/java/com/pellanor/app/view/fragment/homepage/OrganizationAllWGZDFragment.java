/*
 * Shows a paged list of organizations for one category at a time, where the category is picked
 * either from a TabLayout or from a label row. Setup asks only for the category list, and its
 * success callback builds the tabs and labels and then requests page 1 for the first code. Tab
 * picks, label picks, pull-to-refresh and load-more all send requestMyFocusOrgList2 with a page
 * size of 10. The success callback replaces mList or appends to it depending on PageNum. PageNum,
 * mTabCode and chooseIndex are shared state that every request and response reads.
 */
package com.pellanor.app.view.fragment.homepage;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.google.android.material.tabs.TabLayout;
import com.pellanor.app.R;
import com.pellanor.app.common.ActivityRouting;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.OrgLabelBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter;
import com.pellanor.app.view.adapter.homepage.OrganizationAllListAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view; most contract callbacks are empty, and only the category-list and
 * focused-list callbacks do work.
 */
public class OrganizationAllWGZDFragment extends BaseMvpFragment implements OrganizationPageContract.View, TabLayout.BaseOnTabSelectedListener, OnItemClickListener {

    /**
     * Category types from the last label-list response; index 0 supplies the first code requested.
     */
    private List<ZuZhiTypeBean> typeBean = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private TabLayout tab_event_type;

    //下拉刷新
    private SmartRefreshLayout mRefreshTool;
    /**
     * Page number of the current category, starting at 1; on page 1 the next response replaces
     * mList, and on any higher page it is appended.
     */
    private int PageNum = 1;      //页码

    private LoadingStateView mLoadingView;
    private OrganizationPagePresenter mPresenter;
    /**
     * Category code sent with every list request; it comes first from the first type, then from
     * tab tags or label codes.
     */
    private int mTabCode;

    private String mKeyword;


    //申明组织列表的适配器
    private OrganizationAllListAdapter organizationAllListAdapter;

    /**
     * Rows handed to the list adapter, indexed by the same positions that onItemClick receives.
     */
    List<OrganizationInfoBean2> mList = new ArrayList<>();
    private GeneralLabelAdapter generalLabelAdapter;
    /**
     * Position of the selected tab or label, used only to pick the empty-state text.
     */
    private int chooseIndex = 0;

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected void onFirstUserVisible() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_all_org_wgzd;
    }

    /**
     * Built from typeBean in getOrganizationLableListSuccess and passed to the label adapter;
     * entries are appended on each response.
     */
    ArrayList<GeneralLabelAdapter.Label> labels = new ArrayList<>();

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        tab_event_type = getView().findViewById(R.id.tab_event_type);
        tab_event_type.setOnTabSelectedListener(this);
        RecyclerView rv_label = getView().findViewById(R.id.rv_label2);
        generalLabelAdapter = new GeneralLabelAdapter(rv_label);
        rv_label.setAdapter(generalLabelAdapter);
        rv_label.setLayoutManager(generalLabelAdapter.getDefaultLayoutManager(mContext));
        // A label pick resets to page 1, so the response replaces the list instead of appending to
        // the previous category's rows.
        generalLabelAdapter.setLabelSelectedListener(new GeneralLabelAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(int position, int code) {
                chooseIndex = position;
                mTabCode = code;
                PageNum = 1;
                mPresenter.requestMyFocusOrgList2(new PageNumAndSizeBean(PageNum, 10, mTabCode, mKeyword));
            }
        });
        mRecyclerView = getView().findViewById(R.id.rv_event_list);
        organizationAllListAdapter = new OrganizationAllListAdapter(requireContext());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(organizationAllListAdapter);
        organizationAllListAdapter.setOnItemClickListener(this);
        mRecyclerView.addItemDecoration(new OrganizationAllListAdapter.Decoration());

        // The loading view covers the RecyclerView when it shows its empty image and text; the
        // text set here matches index 0, the starting chooseIndex.
        mLoadingView = getView().findViewById(R.id.loading_view);
        mLoadingView.setTargetView(mRecyclerView);
        mLoadingView.setEmptyImg(R.drawable.empty_message);
        mLoadingView.setEmptyText("快去关注感兴趣的学校哦~");

        //下拉刷新和自动加载更多
        mRefreshTool = getView().findViewById(R.id.refresh_tool);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and getMyFocusOrgListFail steps it
                // back. So a failed request for page 3 leaves PageNum at 2, and the next load-more
                // asks for page 3 again.
                PageNum++;
                mPresenter.requestMyFocusOrgList2(new PageNumAndSizeBean(PageNum, 10, mTabCode, mKeyword));
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                PageNum = 1;
                mPresenter.requestMyFocusOrgList2(new PageNumAndSizeBean(PageNum, 10, mTabCode, mKeyword));
            }
        });
        // Only the category list is requested here; the first organization-list request waits for
        // its success callback, because it needs a category code.
        mPresenter.getOrganizationLableList(new OrgLabelBean(0));
    }

    /**
     * Starts the refresh animation and, through the listener above, the same page-1 reload as a
     * manual pull.
     */
    public void refresh() {
        mRefreshTool.autoRefresh();
    }

    /**
     * Creates the presenter that every request in this class goes through.
     */
    @Override
    protected BasePresenter registrPresenter() {
        mPresenter = new OrganizationPagePresenter(mContext, this);
        return null;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }


    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> hotOrgList) {

    }

    @Override
    public void getHotOrgListFail(String msg) {

    }

    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> myFocusOrgList) {

    }

    /**
     * Both finish calls run on every response, so whichever indicator is active stops.
     */
    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> myFocusOrgList) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // A null list leaves mList untouched, so the empty check below then depends on the rows
        // already shown.
        if (myFocusOrgList != null) {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
            // Page 1 replaces all rows, so switching category never mixes in old rows; later pages
            // append, so three full pages give 30 rows.
            if (PageNum == 1) {
                mList.clear();
                mList.addAll(myFocusOrgList);
            } else {
                mList.addAll(myFocusOrgList);
            }
            organizationAllListAdapter.setList(mList);
            organizationAllListAdapter.notifyDataSetChanged();
        }

        // The empty state appears only when no rows remain at all, so an empty later page leaves
        // earlier rows visible; the message depends on whether chooseIndex is 0, 1 or any other
        // position.
        if (mList.size() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
            if(chooseIndex==0){
                mLoadingView.setEmptyText("快去关注感兴趣的学校哦~");
            }else if(chooseIndex==1){
                mLoadingView.setEmptyText("快去关注感兴趣的老师哦~");
            }else{
                mLoadingView.setEmptyText("快去关注感兴趣的社团哦~");
            }
        }
    }

    @Override
    public void getMyFocusOrgListFail(String msg) {
        // Undoes the increment from onLoadMore so the failed page is asked for again; page 1 is
        // never decremented.
        if (PageNum > 1) {
            PageNum--;
        }
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
    }

    @Override
    public void getOrganizationListSuccess(List<OrganizationInfoBean2> organizationList) {

    }

    @Override
    public void getOrganizationListSuccess2(List<OrganizationInfoBean> organizationList) {


    }

    @Override
    public void getOrganizationListFail(String msg) {

    }

    @Override
    public void getOrganizationWithContentListSuccess(LianMengWithContentBean mLianMengWithContentBean) {

    }

    @Override
    public void getOrganizationWithContentListFail(String msg) {

    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean currentOrgInfo) {

    }

    @Override
    public void getCurrentOrgFail(String msg) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean tuiJianEventInfo) {

    }

    @Override
    public void getTuiJianEventListFail(String msg) {

    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean huodongInfo) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String msg) {

    }

    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> organizationDetailTags) {

    }

    @Override
    public void getOrganizationDetailTagFail(String msg) {

    }

    /**
     * A null list leaves the tabs, labels and typeBean as they were and sends no list request.
     */
    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> organizationLableList) {
        if (organizationLableList != null) {
            typeBean.clear();
            typeBean.addAll(organizationLableList);
            for (int i = 0; i < typeBean.size(); i++) {
                // The tab tag holds the category code, which onTabSelected casts back to int.
                tab_event_type.addTab(tab_event_type.newTab().setText(typeBean.get(i).getTitle()).setTag(typeBean.get(i).getCode()));
                labels.add(new GeneralLabelAdapter.Label(typeBean.get(i).getTitle(), typeBean.get(i).getCode()));
            }

            generalLabelAdapter.setLabels(labels);

            // Requests the first category using PageNum, which starts at 1.
            if (!typeBean.isEmpty()) {
                mTabCode = typeBean.get(0).getCode();
                mPresenter.requestMyFocusOrgList2(new PageNumAndSizeBean(PageNum, 10, mTabCode, mKeyword));
            }
        }
    }

    @Override
    public void getOrganizationLableListFail(String msg) {

    }


    @Override
    public void requestCityListSuccess(List<CityBean> organizationList) {

    }

    @Override
    public void requestCityListFail(String msg) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean isFocus) {

    }

    @Override
    public void focusOrganizationFail(String msg) {

    }

    /**
     * Same reset as a label pick: the position sets the empty text, the code comes from the tag,
     * and page 1 makes the response replace the list.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        chooseIndex = tab.getPosition();
        mTabCode = (int) tab.getTag();
        PageNum = 1;
        mPresenter.requestMyFocusOrgList2(new PageNumAndSizeBean(PageNum, 10, mTabCode, mKeyword));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The position indexes mList, which the adapter was given in full, so it matches the clicked
     * row.
     */
    @Override
    public void onItemClick(View v, int position) {
        switch (v.getId()) {
            case R.id.btn_follow:
                // Following needs a login; without one the login prompt shows, and nothing is sent
                // or toggled.
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(mList.get(position).getOrganization().getId()));
                // The follow flag is flipped locally right after the request is sent rather than
                // on its response, so the button changes at once.
                mList.get(position).setIsfocus(!mList.get(position).isIsfocus());
                organizationAllListAdapter.setList(mList);
                organizationAllListAdapter.notifyDataSetChanged();
                break;
            case R.id.org_profile_card:
                // Opens the detail screen with the clicked row's organization id and type.
                ActivityRouting.goOrgDetailActivity(requireContext(), mList.get(position).getOrganization().getId(), mList.get(position).getOrganization().getType());
                break;
            default:
                break;
        }
    }
}
