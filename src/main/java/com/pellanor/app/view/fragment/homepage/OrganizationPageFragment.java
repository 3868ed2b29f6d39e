/*
 * Shows the current organization's header (avatar, name, click and fan counts, styled description,
 * follow and join buttons) above a tab strip whose ViewPager hosts discovery content, and routes
 * taps to detail, search and validation screens. initViewsAndEvents binds the views and builds the
 * pager; the header stays empty until the presenter delivers getCurrentOrgSuccess, which is the
 * only presenter callback here with a body. That callback stores mOrgBean and registers the click
 * listeners, and the follow and join handlers read mOrgBean again. Adapter callbacks index the two
 * organization lists by row position, and onRefresh and onLoadMore page through the organization
 * list in pages of ten.
 */
package com.pellanor.app.view.fragment.homepage;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.cytetec.library.eventbus.EventCenter;
import com.gyf.immersionbar.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter;
import com.pellanor.app.view.activity.OrganizationSearchAllActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.OrgDetailActivity;
import com.pellanor.app.view.activity.event.OrgDetailActivity2;
import com.pellanor.app.view.activity.homepage.MyGuanZhuLianMengActivity;
import com.pellanor.app.view.activity.homepage.OrganizationValidationActivity;
import com.pellanor.app.view.activity.homepage.SearchOrganizationActivity;
import com.pellanor.app.view.adapter.homepage.FragmentViewPagerAdapter;
import com.pellanor.app.view.adapter.homepage.LianMengBottomAdapter;
import com.pellanor.app.view.adapter.homepage.LianMengGuanZhuAdapter;
import com.pellanor.app.view.adapter.homepage.LianMengRecyclerAdapter;
import com.pellanor.app.view.widgets.customcharview.util.DensityUtils;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, pager, adapter-item and pull-to-refresh listener, so one instance
 * receives both UI events and presenter results.
 */
public class OrganizationPageFragment extends BaseMvpFragment implements ViewPager.OnPageChangeListener, OrganizationPageContract.View, View.OnClickListener, LianMengRecyclerAdapter.OnItemClickListener, LianMengGuanZhuAdapter.OnGuanZhuItemClickLinstener, LianMengBottomAdapter.OnBottomItemClickLinstener, XRecyclerView.LoadingListener {

    //组织机构
    private TextView tv_fxts;
    private TextView tv_wgzd;
    private ViewPager vp_xxh;
    /**
     * Set in registrPresenter; onFocusButtonClick checks it for null, but onBottomItemClick,
     * onRefresh and onLoadMore call it directly and so assume registrPresenter has already run.
     */
    private OrganizationPagePresenter mPresenter;

    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Indexed by the row position passed to onGuanZhuItemClick, so positions must stay in step
     * with what that adapter displays.
     */
    private List<OrganizationInfoBean2> mOrganizationList = new ArrayList<>();
    /**
     * Indexed by the row position in onBottomItemClick; rows tapped on their left or right
     * activity area also need at least one or two entries in getActivityInfos.
     */
    private List<OrganizationInfoBean2> ALLOrganizationList = new ArrayList<>();

    private CircleImageView mOrgHeadPic;
    private TextView mOrgTitle;
    private TextView mOrgDefault;
    private TextView mOrgChangeOther;
    private TextView mOrgClickNum;
    private TextView mOrgFanNum;
    private Button mFocusButton;
    private Button mJoinButton;
    private TextView mOrgDescription;

    /**
     * Null until getCurrentOrgSuccess runs; the follow and join handlers return early while it or
     * its organization info is null.
     */
    private CurrentOrgInfoBean mOrgBean;
    /**
     * Read only by onMoreClick for type 99; while it is null that tap does nothing.
     */
    private TuiJianEventInfoBean.RecordsBean recordsBean;

    /**
     * Last requested page; onRefresh resets it to 1 and onLoadMore increments it before sending.
     */
    private int pageNum = 1;
    /**
     * Row chosen for a follow toggle in the bottom list, with -1 meaning none has been chosen yet.
     */
    private int mPosition = -1;
    private List<Fragment> fragmentList=new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_organization_page;
    }

    @Override
    protected boolean ifNeedShowDisconnectedView() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Views must be bound before the data, adapter and event steps run, because those steps and
     * later callbacks use the fields filled by initViews.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initViews();
        initData();
        initAdapter();
        initEvents();
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * Called by the base class to reload; it reruns only initData, leaving the bound views and
     * pager in place.
     */
    protected void reInitData() {
        super.reInitData();
        initData();
    }

    private void initViews() {
        View view = getView().findViewById(R.id.org_statebar_holderview);
        // The placeholder view is sized to the status bar height so the header starts below the
        // system bar.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        view.setLayoutParams(lp);
        mOrgHeadPic = getView().findViewById(R.id.head_icon_organization);
        mOrgTitle = getView().findViewById(R.id.name_text_organization);
        mOrgDefault = getView().findViewById(R.id.default_text_organization);
        mOrgChangeOther = getView().findViewById(R.id.change_text_organization);
        mOrgClickNum = getView().findViewById(R.id.click_num_text_organization);
        mOrgFanNum = getView().findViewById(R.id.fans_num_text_organization);
        mFocusButton = getView().findViewById(R.id.focus_button_organization);
        mJoinButton = getView().findViewById(R.id.join_button_organization);
        mOrgDescription = getView().findViewById(R.id.introduction_text_organization);

        LinearLayout rl_search = getView().findViewById(R.id.main_school_searchbar);
        rl_search.setOnClickListener(v -> {
            readyGo(OrganizationSearchAllActivity.class);
        });
        //发现探索
        tv_wgzd = getView().findViewById(R.id.tv_wgzd);
        tv_wgzd.setOnClickListener(this);
        tv_fxts = getView().findViewById(R.id.tv_fxts);
        tv_fxts.setOnClickListener(this);
        vp_xxh = getView().findViewById(R.id.vp_xxh);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        vp_xxh.setOffscreenPageLimit(2);
        String[] titles = {"发现探索"};
        fragmentList.add(new OrganizationPageFXTSFragment());
        // Child fragment manager is used because the pages are nested inside this fragment.
        vp_xxh.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(), fragmentList, titles));
        vp_xxh.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // onPageScrolled reports the leftmost visible page, so the first tab keeps the
                // highlight during a drag until page 1 becomes the leftmost, and the colours
                // update on every scroll frame rather than only on selection.
                if (i == 0) {
                    tv_fxts.setBackgroundResource(R.drawable.rounded_xxh_tab_shape);
                    tv_fxts.setTextColor(0xffffffff);
                    tv_wgzd.setTextColor(Color.parseColor("#333333"));
                    tv_wgzd.setBackground(null);
                } else {
                    tv_wgzd.setBackgroundResource(R.drawable.rounded_xxh_tab_shape);
                    tv_wgzd.setTextColor(0xffffffff);
                    tv_fxts.setTextColor(Color.parseColor("#333333"));
                    tv_fxts.setBackground(null);
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    private void initData() {

    }


    private void initAdapter() {

    }


    private void initEvents() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected View getLoadingTargetView() {
        // Builds a new logo ImageView on each call for the base class to show as the loading view.
        ImageView img = new ImageView(requireContext());
        img.setImageResource(R.drawable.app_logo);
        return img;
    }

    @Override
    protected BasePresenter registrPresenter() {
        // Keeps the presenter for direct calls from this fragment; the base class receives null
        // rather than this presenter.
        mPresenter = new OrganizationPagePresenter(getContext(), this);
        return null;
    }

    @Override
    public void onMoreClick(int type) {
        // Types are matched separately, so a type other than 2 or 99 is ignored.
        if (type == 2) {
            readyGo(MyGuanZhuLianMengActivity.class);
        }

        if (type == 99) {
            if (null != recordsBean) {
                // Opens the event detail screen with the recommended event's id and header image
                // under the same keys used by the bottom list's activity taps.
                Bundle bundle = new Bundle();
                int key_event_activity_id = recordsBean.getId();
                String headUrl = recordsBean.getHeadUrl();
                bundle.putInt("key_event_activity_id", key_event_activity_id);
                bundle.putString("key_event_index_image_url", headUrl);
                readyGo(EventDetailActivity.class, bundle);
            }
        }
    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean bean) {

    }

    @Override
    public void getTuiJianEventListFail(String msg) {

    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean bean) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String msg) {

    }

    @Override
    public void getOrganizationWithContentListSuccess(LianMengWithContentBean bean) {

    }

    @Override
    public void getOrganizationWithContentListFail(String msg) {

    }

    @Override
    public void getOrganizationListSuccess(List<OrganizationInfoBean2> beans) {


    }

    @Override
    public void getOrganizationListFail(String msg) {

    }

    @Override
    public void getOrganizationListSuccess2(List<OrganizationInfoBean> beans) {

    }

    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> beans) {

    }

    @Override
    public void getMyFocusOrgListFail(String msg) {

    }

    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> beans) {

    }


    @Override
    public void focusOrganizationSuccess(Boolean result) {

    }

    @Override
    public void focusOrganizationFail(String msg) {

    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> beans) {

    }

    @Override
    public void getHotOrgListFail(String msg) {

    }

    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> beans) {

    }

    @Override
    public void getOrganizationLableListFail(String msg) {

    }

    @Override
    public void requestCityListSuccess(List<CityBean> beanList) {

    }

    @Override
    public void requestCityListFail(String msg) {

    }


    /**
     * The header listeners are registered here and not in initViews, so tapping follow, join or
     * change does nothing until the first successful load with non-null organization info.
     */
    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean bean) {
        mOrgBean = bean;
        if (mOrgBean != null) {
            OrganizationBean orgBean = mOrgBean.getOrganizationInfo();
            if (orgBean != null) {
                GlideUtils.loadHead(getContext(), orgBean.getHeadPic(), mOrgHeadPic);
                mOrgClickNum.setText(String.valueOf(orgBean.getClicknum()));
                // The fan count comes from the outer bean, while the click count comes from the
                // nested organization info.
                mOrgFanNum.setText(String.valueOf(bean.getFansNum()));
                mOrgChangeOther.setOnClickListener(this);
                mOrgTitle.setText(orgBean.getTitle());
                Resources res = (getContext()).getResources();

                // For a description "abc" the string is 12 characters: the black span covers 0 to
                // 3 (the label and colon), the 14sp span covers 5 to 9 (the description plus one
                // following space), and the red 12sp spans cover 10 to 12, the last two
                // characters.
                String str = "简介:  " + orgBean.getDescription() + "  详情";
                Spannable spannable = new SpannableString(str);

                spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Both ends are counted from the fixed five-character prefix and four-character
                // suffix, so changing either literal means recomputing these offsets.
                spannable.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 14)), 5, str.length() - 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                spannable.setSpan(new ForegroundColorSpan(res.getColor(R.color.color_E02020)), str.length() - 2, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 12)), str.length() - 2, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                mOrgDescription.setText(spannable);
                // The button shows the opposite action to the current state: followed gives a grey
                // stroke with the unfollow label, otherwise a red stroke with the follow label.
                if (mOrgBean.isIsfocus()) {
                    mFocusButton.setBackground(res.getDrawable(R.drawable.btn_shape_gray_stroke));
                    mFocusButton.setText("取消关注");
                    mFocusButton.setTextColor(res.getColor(R.color.grey14));
                } else {
                    mFocusButton.setBackground(res.getDrawable(R.drawable.btn_shape_red_stroke));
                    mFocusButton.setText("关注");
                    mFocusButton.setTextColor(res.getColor(R.color.red));
                }
                mFocusButton.setOnClickListener(this);
                mJoinButton.setBackground(res.getDrawable(R.drawable.shape_label_red_8));
                // Only 0 and 1 give their own labels; 2 and any other value share the join label,
                // but onJoinButtonClick acts only on exactly 2.
                switch (mOrgBean.getIsjoin()) {
                    case 0:
                        mJoinButton.setText("审核中");
                        break;
                    case 1:
                        mJoinButton.setText("正式成员");
                        break;
                    case 2:
                        mJoinButton.setText("加入校园号");
                        break;
                    default:
                        mJoinButton.setText("加入校园号");
                }
                mJoinButton.setOnClickListener(this);

            }
        }
    }

    @Override
    public void getCurrentOrgFail(String msg) {

    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, so each id listed here must be the one set on the view that
        // registered this fragment as its listener.
        switch (v.getId()) {
            case R.id.focus_button_organization:
                onFocusButtonClick();
                break;
            case R.id.join_button_organization:
                onJoinButtonClick();
                break;
            case R.id.search_organization:
                readyGo(SearchOrganizationActivity.class);
                break;

            case R.id.tv_fxts:
                vp_xxh.setCurrentItem(0);
                break;
            case R.id.tv_wgzd:
                // The tab index passed here must match the page order in fragmentList.
                vp_xxh.setCurrentItem(1);
                break;
        }
    }

    private void onJoinButtonClick() {
        if (mOrgBean == null) return;
        OrganizationBean orgBean = mOrgBean.getOrganizationInfo();
        if (orgBean == null) return;
        // Only the not-joined state opens the validation screen, passing the organization id;
        // pending members and formal members stay on this page.
        if (mOrgBean.getIsjoin() == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("organizationid", orgBean.getId());
            readyGo(OrganizationValidationActivity.class, bundle);
        }
    }

    private void onFocusButtonClick() {
        if (mOrgBean == null) return;
        OrganizationBean orgBean = mOrgBean.getOrganizationInfo();
        if (orgBean == null) return;
        if (mPresenter != null) {
            // The request carries only the organization id, so whether it follows or unfollows is
            // decided by the presenter and server, not by the button's current label.
            mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(orgBean.getId()));
        }
    }


    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> beans) {

    }

    @Override
    public void getOrganizationDetailTagFail(String msg) {

    }


    @Override
    public void onGuanZhuItemClick(int position) {
        Bundle bundle = new Bundle();
        // Opens the organization detail screen using the organization id from mOrganizationList at
        // the tapped position.
        bundle.putInt("OrganizationId", mOrganizationList.get(position).getOrganization().getId());
        readyGo(OrgDetailActivity.class, bundle);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    public void onBottomItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.tv_wgz:
            case R.id.tv_ygz:
                // Records the tapped row before sending the follow request for that row's
                // organization.
                this.mPosition = position;
                mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(ALLOrganizationList.get(position).getOrganization().getId()));
                break;
            case R.id.ll_left:
                Bundle huodongBundle = new Bundle();
                // The left activity area opens the first activity of the row's organization;
                // ll_right below uses the second one with the same bundle keys.
                int key_event_activity_id = ALLOrganizationList.get(position).getActivityInfos().get(0).getId();
                String headUrl = ALLOrganizationList.get(position).getActivityInfos().get(0).getHeadUrl();
                huodongBundle.putInt("key_event_activity_id", key_event_activity_id);
                huodongBundle.putString("key_event_index_image_url", headUrl);
                readyGo(EventDetailActivity.class, huodongBundle);
                break;
            case R.id.ll_right:
                Bundle huodongBundle2 = new Bundle();
                int key_event_activity_id2 = ALLOrganizationList.get(position).getActivityInfos().get(1).getId();
                String headUrl2 = ALLOrganizationList.get(position).getActivityInfos().get(1).getHeadUrl();
                huodongBundle2.putInt("key_event_activity_id", key_event_activity_id2);
                huodongBundle2.putString("key_event_index_image_url", headUrl2);
                readyGo(EventDetailActivity.class, huodongBundle2);
                break;
            default:
                // Any other view in the row, including the row itself, opens the second
                // organization detail screen with the row's organization id.
                Bundle bundle = new Bundle();
                bundle.putInt("OrganizationId", ALLOrganizationList.get(position).getOrganization().getId());
                readyGo(OrgDetailActivity2.class, bundle);
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Resets paging so the next onLoadMore asks for page 2; the refresh itself always requests
        // page 1 with size 10.
        pageNum = 1;
        mPresenter.requestOrganizationList(new PageNumAndSizeBean(1, 10));
    }

    @Override
    public void onLoadMore() {
        // Pre-increment means the page number advances before the request, so after a refresh the
        // calls request pages 2, 3 and so on, each of size 10.
        mPresenter.requestOrganizationList(new PageNumAndSizeBean(++pageNum, 10));
    }

}
