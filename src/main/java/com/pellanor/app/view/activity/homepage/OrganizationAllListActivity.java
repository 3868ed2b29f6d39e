/*
 * Hosts a two-page ViewPager of organization lists, with page 0 an OrganizationAllFXXYHFragment
 * and page 1 an OrganizationAllWGZDFragment, and two text tabs above it. The selected tab is drawn
 * at 24sp, dark and bold, the other at 17sp, grey and plain, and both tab clicks and page changes
 * lead to this restyle. Page 1 is kept only when UserController reports a login; otherwise the
 * pager is sent back to page 0 and the login prompt is shown. Pull-to-refresh on the
 * SmartRefreshLayout refreshes both fragments at once. The starting page comes from the
 * KEY_PAGE_LABEL intent extra.
 */
package com.pellanor.app.view.activity.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter;
import com.pellanor.app.view.activity.OrgSearchHistoryActivity;
import com.pellanor.app.view.fragment.homepage.OrganizationAllFXXYHFragment;
import com.pellanor.app.view.fragment.homepage.OrganizationAllWGZDFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OrganizationPageContract.View; the presenter's results arrive in the callback methods
 * below, and here only focusOrganizationSuccess acts on what it receives.
 */
public class OrganizationAllListActivity extends BaseMvpActivity implements OrganizationPageContract.View, View.OnClickListener {

    private int allPageNum = 1;
    private List<OrganizationInfoBean2> mAllList = new ArrayList<>();
    private SmartRefreshLayout mRefreshTool;
    private ViewPager mViewPager;
    private OrganizationPagePresenter mPresenter;
    /**
     * List order fixes the page index, because the pager adapter serves mFragments.get(position).
     * Index 0 must stay mFaXianFragment, and index 1 mGuanZhuFragment, the page that
     * onPageSelected guards with a login check.
     */
    private List<BaseMvpFragment> mFragments = new ArrayList<>();
    private OrganizationAllWGZDFragment mGuanZhuFragment;
    private OrganizationAllFXXYHFragment mFaXianFragment;
    private TextView mTabFollow, mTabResearch;
    private int tabTypeId;
    private int mPageLabelId;
    private int mOrgLabelId;
    /**
     * Read with Bundle.getInt in getBundleExtras, so a missing entry gives 0.
     */
    public static final String KEY_ORG_LABEL = "org_label";
    /**
     * Holds the starting page index, read from the intent with a default of 0, so page 0 opens
     * when the extra is absent; 1 opens the login-guarded page.
     */
    public static final String KEY_PAGE_LABEL = "page_babel";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_organization_all_list;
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
    protected View getLoadingTargetView() {
        return null;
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The two labels come from different sources: the org label from the Bundle passed in, and
        // the page label straight from getIntent(). Both fall back to 0 when missing.
        mOrgLabelId = extras.getInt(KEY_ORG_LABEL);
        mPageLabelId = getIntent().getIntExtra(KEY_PAGE_LABEL, 0);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        ImageView mBack = findViewById(R.id.left_iv);
        mBack.setOnClickListener(this);
        ImageView mSearch = findViewById(R.id.iv_search);
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen with no extras.
                readyGo(OrgSearchHistoryActivity.class);
            }
        });

        mViewPager = findViewById(R.id.future_viewpager);
        mRefreshTool = findViewById(R.id.refresh_tool);
        mFaXianFragment = new OrganizationAllFXXYHFragment();
        mGuanZhuFragment = new OrganizationAllWGZDFragment();

        // The order of these adds is the page order used by the adapter below.
        mFragments.add(mFaXianFragment);
        mFragments.add(mGuanZhuFragment);


        // Only refresh is handled, and one pull refreshes both pages even though only one is
        // visible.
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mFaXianFragment.refresh();
                mGuanZhuFragment.refresh();
            }
        });


        mTabResearch = findViewById(R.id.tv_tab_research);
        // Styles the research tab as selected up front. The pager starts on page 0, and selecting
        // the page that is already current does not fire onPageSelected, so nothing else would
        // style it.
        mTabResearch.setTextSize(24);
        mTabResearch.setTextColor(Color.parseColor("#130000"));
        mTabResearch.getPaint().setFakeBoldText(true); //加粗
        // setFakeBoldText changes the Paint directly and does not redraw the view by itself, which
        // is why each restyle ends with invalidate.
        mTabResearch.invalidate();

        mTabFollow = findViewById(R.id.tv_tab_follow);

        // Both tabs share onTabClick, which tells them apart by view id.
        mTabResearch.setOnClickListener(v -> onTabClick(v));
        mTabFollow.setOnClickListener(v -> onTabClick(v));


        // getItem hands back the fragments created above rather than new ones, so the pager and
        // the refresh listener work on the same objects; getCount is 2.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                // Position 0 is restyled without any check; position 1 first checks the login.
                if (position == 0) {
                    //发现
                    mTabResearch.setTextSize(24);
                    mTabResearch.setTextColor(Color.parseColor("#130000"));
                    mTabResearch.getPaint().setFakeBoldText(true); //加粗
                    mTabResearch.invalidate();

                    mTabFollow.setTextSize(17);
                    mTabFollow.setTextColor(Color.parseColor("#BBBBBB"));
                    mTabFollow.getPaint().setFakeBoldText(false); //去除字体加粗
                    mTabFollow.invalidate();
                } else if (position == 1) {
                    if (!UserController.isLogin()) {
                        // Calling setCurrentItem(0) inside this listener selects page 0 again.
                        // That re-enters onPageSelected with position 0 and restores the research
                        // tab's style before the login prompt appears, and the return skips the
                        // follow-tab restyle.
                        mViewPager.setCurrentItem(0);
                        showGoLogin();
                        return;
                    } else {
                        //关注
                        mTabFollow.setTextSize(24);
                        mTabFollow.setTextColor(Color.parseColor("#130000"));
                        mTabFollow.getPaint().setFakeBoldText(true); //加粗
                        mTabFollow.invalidate();

                        mTabResearch.setTextSize(17);
                        mTabResearch.setTextColor(Color.parseColor("#BBBBBB"));
                        mTabResearch.getPaint().setFakeBoldText(false);
                        mTabResearch.invalidate();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This runs after the page-change listener is attached, so starting with KEY_PAGE_LABEL = 1
        // goes through the login check in onPageSelected and its tab restyle.
        mViewPager.setCurrentItem(mPageLabelId);


        ((TextView) findViewById(R.id.join_org_btn)).setOnClickListener(this);
    }

    /**
     * 切换tab
     */
    private void onTabClick(View view) {
        // Compares the clicked view with each tab's id, so the two tabs need distinct ids; a click
        // from any other view does nothing.
        if (view.getId() == mTabResearch.getId()) {
            showResearch();
        } else if (view.getId() == mTabFollow.getId()) {
            showFollow();
        }
    }

    private void showResearch() {
        mTabResearch.setTextSize(24);
        mTabResearch.setTextColor(Color.parseColor("#130000"));
        mTabResearch.getPaint().setFakeBoldText(true); //加粗
        mTabResearch.invalidate();

        mTabFollow.setTextSize(17);
        mTabFollow.setTextColor(Color.parseColor("#BBBBBB"));
        mTabFollow.getPaint().setFakeBoldText(false); //去除字体加粗
        mTabFollow.invalidate();
        // When the page actually changes, this also fires onPageSelected(0), which applies the
        // same style a second time.
        mViewPager.setCurrentItem(0);
    }

    @Deprecated
    private void showFollow() {
        // The login check comes before any restyle or page change, so a logged-out tap leaves both
        // tabs and the current page as they were and only shows the login prompt.
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }

        mTabFollow.setTextSize(24);
        mTabFollow.setTextColor(Color.parseColor("#130000"));
        mTabFollow.getPaint().setFakeBoldText(true); //加粗
        mTabFollow.invalidate();

        mTabResearch.setTextSize(17);
        mTabResearch.setTextColor(Color.parseColor("#BBBBBB"));
        mTabResearch.getPaint().setFakeBoldText(false);
        mTabResearch.invalidate();
        // Selecting page 1 fires onPageSelected(1), whose login check passes here because it was
        // already checked above.
        mViewPager.setCurrentItem(1);

    }


    @Override
    protected BasePresenter registePresenter() {
        // The presenter is kept in mPresenter; the method returns null.
        mPresenter = new OrganizationPagePresenter(mContext, this);
        return null;
    }

    @Override
    public void getOrganizationListSuccess(List<OrganizationInfoBean2> list) {
    }

    @Override
    public void getOrganizationListSuccess2(List<OrganizationInfoBean> mAffiliatedOrg) {

    }

    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> mFocusedOrg) {

    }

    @Override
    public void getOrganizationListFail(String errorMsg) {
    }


    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> list) {
    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean bean) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String errorMsg) {

    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean bean) {

    }

    @Override
    public void getCurrentOrgFail(String errorMsg) {

    }

    @Override
    public void getMyFocusOrgListFail(String errorMsg) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean bean) {

    }

    @Override
    public void getTuiJianEventListFail(String errorMsg) {

    }

    @Override
    public void requestCityListSuccess(List<CityBean> list) {

    }

    @Override
    public void requestCityListFail(String errorMsg) {

    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> list) {

    }

    @Override
    public void getHotOrgListFail(String errorMsg) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean isSuccess) {
        // isSuccess is unboxed here, so a null Boolean would throw. true shows the
        // follow-confirmation toast and false the unfollow toast.
        if (isSuccess) {
            ToastUtils.toast(mContext, "成功关注校园号");
        } else {
            ToastUtils.toast(mContext, "取消关注校园号");
        }
    }

    @Override
    public void focusOrganizationFail(String errorMsg) {

    }

    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> list) {
    }

    @Override
    public void getOrganizationLableListFail(String errorMsg) {

    }

    @Override
    public void getOrganizationWithContentListSuccess(LianMengWithContentBean bean) {

    }

    @Override
    public void getOrganizationWithContentListFail(String errorMsg) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> bean) {

    }

    @Override
    public void getOrganizationDetailTagFail(String errorMsg) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.join_org_btn:
                // Opens InOrganizationActivity with no extras, while left_iv above closes this
                // screen.
                readyGo(InOrganizationActivity.class);
                break;
        }
    }
}
