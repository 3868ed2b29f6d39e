/*
 * Shows two pages of fragments in a ViewPager and keeps the page in step with a horizontal label
 * strip and a TabLayout. Tapping a label sets the page, and swiping a page marks the matching
 * label. The class also acts as view for two presenters: MyFocusPresenter for users and
 * OrganizationPagePresenter for organizations. hyType decides which presenter refresh and
 * load-more call. Click handlers send focus requests and toggle the matching local flag, while
 * most presenter callbacks have empty bodies.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.common.ActivityRouting;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.FocusUserInfoBean;
import com.pellanor.app.model.bean.api.getinfo.FocusUserInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean3;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.presenter.request.contract.MyFocusContract;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.request.presenter.MyFocusPresenter;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter;
import com.pellanor.app.view.adapter.homepage.FragmentViewPagerAdapter;
import com.pellanor.app.view.adapter.homepage.OrganizationAllListAdapter;
import com.pellanor.app.view.adapter.homepage.OrganizationAllListAdapter2;
import com.pellanor.app.view.adapter.mine.MyHaoYouAdapter;
import com.pellanor.app.view.fragment.mine.MyGuanZhuXXhaoFragment;
import com.pellanor.app.view.fragment.mine.MyGuanZhuYHFragment;
import com.pellanor.app.view.widgets.customview.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class MyGuanZhuActivity extends BaseMvpActivity implements XRecyclerView.LoadingListener, OnItemClickListener, MyFocusContract.View, OrganizationPageContract.View, MyHaoYouAdapter.OnItemClickListener {


    /**
     * Chooses the request path: 0 sends refresh, load-more and org-card clicks to the organization
     * presenter and list, and any other value uses the user presenter. Nothing in this class
     * reassigns it, so it stays 0.
     */
    private int hyType = 0;

    private TabLayout mTabLayout;
    /**
     * 标签
     */
    private RecyclerView mLabelRv;
    /**
     * 标签适配器
     */
    private GeneralLabelAdapter mLabelAdapter;
    private ViewPager vp_content;
    /**
     * Page titles handed to FragmentViewPagerAdapter with fragmentList. Entry i names fragment i,
     * and the order matches the label strip so label positions and page indexes agree.
     */
    private String[] titleList;//标签数据源
    /**
     * Filled in init(). Its order fixes pager positions 0 and 1, which the label strip and tabs
     * index into.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Presenter层接口
     */
    private OrganizationPagePresenter mPresenter;

    /**
     * Set to 1 by onRefresh and onLoadMore, but the requests below pass a literal page 1 and size
     * 10 rather than this field.
     */
    private int pageNum = 1;
    private OrganizationAllListAdapter organizationAllListAdapter;
    List<FocusUserInfoBean> mList = new ArrayList<>();
    private MyHaoYouAdapter mineDongTaiAdapter;
    /**
     * Row index of the last user item clicked in onItemUserClick. getFocusUserSuccess uses it to
     * find which mList entry to toggle, so it must be set before that request's callback arrives.
     */
    private int dqposition;
    private MyFocusPresenter myFocusPresenter;
    /**
     * Backs organizationAllListAdapter. onItemClick indexes it by the clicked position for both
     * the detail route and the focus toggle.
     */
    private List<OrganizationInfoBean2> AllOrganizationList = new ArrayList<>();
    /**
     * Backs organizationAllListAdapter2 and is used in onItemClick when the first adapter has no
     * observers.
     */
    private List<OrganizationInfoBean3.RecordsBean> AllOrganizationList2 = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private OrganizationAllListAdapter2 organizationAllListAdapter2;


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        //顶部导航栏
        HeaderView headerview = findViewById(R.id.header_view);
        headerview.setListener(new HeaderView.HeaderViewClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

        });

        mLabelRv = findViewById(R.id.rv_label);
        mLabelAdapter = new GeneralLabelAdapter(mLabelRv);
        // Horizontal, non-reversed layout, so the two labels sit side by side in a single row.
        mLabelRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Label positions 0 and 1 match the fragment order in init(), which lets onLabelSelected
        // pass its position straight to the pager as a page index.
        List<GeneralLabelAdapter.Label> labels1 = new ArrayList<>();
        labels1.add(new GeneralLabelAdapter.Label("校园号", 0));
        labels1.add(new GeneralLabelAdapter.Label("普通用户", 1));
        mLabelAdapter.setLabels(labels1);
        mLabelRv.setAdapter(mLabelAdapter);
        mLabelAdapter.setLabelSelectedListener(new GeneralLabelAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(int position, int textId) {
                // Depends on init() having assigned vp_content. The label position is used
                // directly as the page number.
                vp_content.setCurrentItem(position);
            }
        });
        // Must run before the page listener is attached, because vp_content is only assigned
        // inside init(). Reordering would dereference a null field.
        init();
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Completes the two-way sync. A label tap calls setCurrentItem, which fires this
                // callback and sets the same index again.
                mLabelAdapter.setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Looks up the tab bar and pager, styles the system bars, then creates both fragments and
     * binds the adapter and tabs. It is called once, from initViewsAndEvents.
     */
    private void init() {
        mTabLayout = findViewById(R.id.tab_page);
        vp_content = findViewById(R.id.vp_content);
        // Gives the status bar and navigation bar the same colour with dark icons.
        // fitsSystemWindows keeps the content laid out below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.colorF6F4F5)
                .fitsSystemWindows(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.colorF6F4F5).init();
        titleList = new String[]{"校园号", "普通用户"};
        fragmentList.add(new MyGuanZhuXXhaoFragment());
        fragmentList.add(new MyGuanZhuYHFragment());
        // A limit of 3 is more than the one neighbour a two-page pager has. Both fragments
        // therefore stay attached and keep their state while switching pages.
        vp_content.setOffscreenPageLimit(3);
        FragmentManager fm = getSupportFragmentManager();
        vp_content.setAdapter(new FragmentViewPagerAdapter(fm, fragmentList, titleList));
        // Builds tabs from the adapter's page titles (titleList). getTabAt(0) needs at least one
        // page, and fragmentList always has two at this point.
        mTabLayout.setupWithViewPager(vp_content);
        mTabLayout.getTabAt(0).select();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        // The layout must provide header_view, rv_label, tab_page and vp_content, since each is
        // looked up by id above.
        return R.layout.activity_my_hao_you;
    }

    @Nullable
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Both presenters take this activity as their view and are kept in fields for the handlers
     * below. The method itself returns null.
     */
    @Override
    protected BasePresenter registePresenter() {
        myFocusPresenter = new MyFocusPresenter(mContext, this);
        mPresenter = new OrganizationPagePresenter(mContext, this);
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

    /**
     * Picks the presenter by hyType and asks for the first page of 10. The organization request
     * also carries an empty string as its third argument.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;

        if (hyType == 0) {
            mPresenter.requestMyFocusOrgList2(new PageNumAndSizeBean(1, 10, ""));
        } else {
            myFocusPresenter.requestMyFocusUserList(new PageNumAndSizeBean(1, 10));
        }

    }

    /**
     * Ends with pageNum at 1 and sends the same first-page request as onRefresh.
     */
    @Override
    public void onLoadMore() {
        pageNum++;
        pageNum = 1;
        if (hyType == 0) {
            mPresenter.requestMyFocusOrgList2(new PageNumAndSizeBean(1, 10, ""));
        } else {
            myFocusPresenter.requestMyFocusUserList(new PageNumAndSizeBean(1, 10));
        }
    }

    /**
     * Acts on the clicked child view's id. org_profile_card opens the organization detail using
     * the id and type from AllOrganizationList in every branch. tv_gz sends a focus request,
     * toggles the local focus flag at once and redraws the list.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.org_profile_card:
                if (hyType == 0) {
                    // RecyclerView registers an observer when an adapter is set on it, so
                    // hasObservers() here tells whether organizationAllListAdapter is attached to
                    // a list.
                    if (organizationAllListAdapter.hasObservers()) {
                        ActivityRouting.goOrgDetailActivity(this,
                                AllOrganizationList.get(position).getOrganization().getId(),
                                AllOrganizationList.get(position).getOrganization().getType());
                    } else {
                        ActivityRouting.goOrgDetailActivity(this,
                                AllOrganizationList.get(position).getOrganization().getId(),
                                AllOrganizationList.get(position).getOrganization().getType());
                    }
                } else {
                    ActivityRouting.goOrgDetailActivity(this,
                            AllOrganizationList.get(position).getOrganization().getId(),
                            AllOrganizationList.get(position).getOrganization().getType());
                }

                break;
            case R.id.tv_gz:
                if (hyType == 0) {
                    if (organizationAllListAdapter.hasObservers()) {
                        int id = AllOrganizationList.get(position).getOrganization().getId();
                        mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(id));
                        // The flag flips as soon as the request is sent. Neither
                        // focusOrganizationSuccess nor focusOrganizationFail touches it
                        // afterwards.
                        AllOrganizationList.get(position).setIsfocus(!AllOrganizationList.get(position).isIsfocus());
                        organizationAllListAdapter.setList(AllOrganizationList);
                        organizationAllListAdapter.notifyDataSetChanged();
                    } else {
                        // Rows in the second list are RecordsBean, whose id is read directly
                        // instead of through a nested organization object.
                        int id = AllOrganizationList2.get(position).getId();
                        mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(id));
                        AllOrganizationList2.get(position)
                                .setFoucs(!AllOrganizationList2.get(position).isFoucs());
                        organizationAllListAdapter2.setList(AllOrganizationList2);
                        organizationAllListAdapter2.notifyDataSetChanged();
                    }

                } else {
                    mPresenter.requestFocusOrganization(
                            new RequestOrganizationIdBean(AllOrganizationList.get(position).getOrganization().getId()));
                    AllOrganizationList.get(position).setIsfocus(!AllOrganizationList.get(position).isIsfocus());
                    organizationAllListAdapter.setList(AllOrganizationList);
                    organizationAllListAdapter.notifyDataSetChanged();
                }


                break;
        }
    }


    @Override
    public void getFocusUserFail(String msg) {

    }

    /**
     * On true, toggles the focus state of the row at dqposition and resets the adapter data. For
     * example, state 0 becomes 1, and state 1 (or any nonzero value) becomes 0. On false, nothing
     * changes.
     */
    @Override
    public void getFocusUserSuccess(boolean data) {
        if (data) {
            if (mList.get(dqposition).getFocusState() == 0) {
                mList.get(dqposition).setFocusState(1);
                mineDongTaiAdapter.setData(mList);
                mineDongTaiAdapter.notifyDataSetChanged();
            } else {
                mList.get(dqposition).setFocusState(0);
                mineDongTaiAdapter.setData(mList);
                mineDongTaiAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void requestCityListFail(String msg) {

    }

    @Override
    public void requestCityListSuccess(List<CityBean> data) {

    }

    @Override
    public void getHotOrgListFail(String msg) {

    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> data) {

    }


    @Override
    public void getOrganizationListFail(String msg) {

    }

    @Override
    public void getOrganizationListSuccess(List<OrganizationInfoBean2> data) {

    }

    @Override
    public void getOrganizationListSuccess2(List<OrganizationInfoBean> data) {

    }

    @Override
    public void getOrganizationLableListFail(String msg) {

    }

    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> data) {

    }

    @Override
    public void getCurrentOrgFail(String msg) {

    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean data) {

    }

    @Override
    public void getMyFocusOrgListFail(String msg) {

    }

    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> data) {

    }

    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> data) {

    }

    @Override
    public void getMyFocusOrgListSuccess3(OrganizationInfoBean3 data) {

    }


    //校园号
    @Override
    public void focusOrganizationSuccess(Boolean data) {

    }

    @Override
    public void focusOrganizationFail(String msg) {

    }

    //普通好友


    @Override
    public void getMyFocusUserListFail(String msg) {

    }

    @Override
    public void getTuiJianUserListFail(String msg) {

    }


    /**
     * Stores the position first so getFocusUserSuccess can find the row. tv_ygz removes the focus
     * and tv_gz adds it, both by getUserId(). civ_head opens the profile using getFocusUserId(), a
     * different getter.
     */
    @Override
    public void onItemUserClick(View view, int position) {
        this.dqposition = position;
        switch (view.getId()) {
            case R.id.tv_ygz:
                myFocusPresenter.removeFocusUser(new RequestFocusUserBean(mList.get(position).getUserId()));
                break;
            case R.id.tv_gz:
                myFocusPresenter.requestFocusUser(new RequestFocusUserBean(mList.get(position).getUserId()));
                break;
            case R.id.civ_head:
                Bundle bundle = new Bundle();
                // Passes isDQUser as false and the focused user's id under the key UserId to
                // MyDetailActivity2.
                bundle.putBoolean("isDQUser", false);
                bundle.putInt("UserId", mList.get(position).getFocusUserId());
                readyGo(MyDetailActivity2.class, bundle);
                break;

            default:
                break;

        }
    }

    @Override
    public void getMyFocusUserListSuccess(List<FocusUserInfoBean> data) {


    }

    @Override
    public void getTuiJianUserListSuccess(FocusUserInfoBean2 data) {


    }

    @Override
    public void getOrganizationDetailTagFail(String msg) {

    }

    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> data) {

    }

    @Override
    public void getOrganizationWithContentListFail(String msg) {

    }

    @Override
    public void getOrganizationWithContentListSuccess(LianMengWithContentBean data) {

    }

    @Override
    public void getTuiJianEventListFail(String msg) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean data) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String msg) {

    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean data) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getStateBarStyle() {
        return 4;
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }


}
