/*
 * Shows one organization's detail page: a collapsing header with its logo, title, description and
 * counts, a follow button, and a tab strip linked to a ViewPager of content fragments. The org id
 * comes from the launch extras and is sent with each presenter request. initViewsAndEvents wires
 * the views and asks for the tag list once, while onResume asks for station info on every resume.
 * Presenter callbacks then fill the header, restyle the follow button and build the tabs. The tab
 * strip and the pager follow each other's selection by index, so labels and fragments must stay in
 * the same order.
 */
package com.pellanor.app.view.activity.event;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.RequestStationBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter;
import com.pellanor.app.view.adapter.homepage.LianMengDetailBiaoQianAdapter;
import com.pellanor.app.view.fragment.homepage.LianMengDetailHuoDongFragment;
import com.pellanor.app.view.fragment.homepage.LianMengDetailKeChengFragment;
import com.pellanor.app.view.fragment.homepage.LianMengDetailSaiShiFragment;
import com.pellanor.app.view.fragment.homepage.LianMengDetailXinWenFragment;
import com.pellanor.app.view.widgets.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the label adapter's click listener. Only the current-org,
 * focus and detail-tag callbacks change the screen.
 */
public class OrgDetailActivity extends BaseMvpActivity<OrganizationPagePresenter> implements OrganizationPageContract.View, LianMengDetailBiaoQianAdapter.OnGuanZhuItemClickLinstener {


    private static final String TAG = OrgDetailActivity.class.getSimpleName();
    /**
     * The same key reads the org id from the launch extras and passes it to every tab fragment in
     * its arguments.
     */
    public static final String KEY_ORG_ID = "OrganizationId";
    private AppBarLayout mAppbar;
    private ImageView mOrgBgIv;
    private CircleImageView mOrgHeaderImgIv;
    private TextView mOrgTitleTv;
    private TextView mOrgFunsNumTv;
    private TextView mBtnFollow;
    private TextView mOrgDescriptionTv;
    private RecyclerView mLabelRv;
    private GeneralLabelAdapter mLabelAdapter;
    private ViewPager mViewpager;
    /**
     * Read once from the extras and used in every request and in each fragment's arguments.
     */
    private int mOrgId;
    /**
     * Set by getCurrentOrgSuccess and later read by execFollowFansCount for the news count.
     */
    private CurrentOrgInfoBean mCurrentOrgInfoBean;
    /**
     * Pages of the ViewPager, in the same order as the labels given to mLabelAdapter, so label
     * index i and page i always refer to the same tab.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private TextView mTopTitleTv;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_org_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Bundle.getInt gives 0 when the key is absent, so a launch without the extra requests org
        // 0.
        mOrgId = extras.getInt(KEY_ORG_ID);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ImmersionBar.with(this)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .init();

        mAppbar = (AppBarLayout) findViewById(R.id.appbar);
        mOrgBgIv = (ImageView) findViewById(R.id.org_bg_iv);
        mOrgHeaderImgIv = (CircleImageView) findViewById(R.id.org_header_img_iv);
        mOrgTitleTv = (TextView) findViewById(R.id.org_title_tv);
        mTopTitleTv = (TextView) findViewById(R.id.top_title);
        mOrgFunsNumTv = (TextView) findViewById(R.id.org_funs_num_tv);
        mBtnFollow = (TextView) findViewById(R.id.btn_follow);
        mOrgDescriptionTv = (TextView) findViewById(R.id.org_description_tv);
        mLabelRv = (RecyclerView) findViewById(R.id.label_rv);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);

        // Label taps move the pager to that index, and page changes below move the label highlight
        // back, so each control stays in step with the other.
        mLabelAdapter = new GeneralLabelAdapter(mLabelRv);
        mLabelRv.setLayoutManager(mLabelAdapter.getDefaultLayoutManager(this));
        mLabelRv.setAdapter(mLabelAdapter);
        mLabelAdapter.setLabelSelectedListener((index, label) -> {
            mViewpager.setCurrentItem(index);
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mLabelAdapter.setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mBtnFollow.setOnClickListener(v -> {
            // Logged-out users are sent to login and no request is made. The new follow state
            // arrives later in focusOrganizationSuccess.
            if (!UserController.isLogin()) {
                showGoLogin();
                return;
            }
            mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(mOrgId));
        });

        ImageView backIv = (ImageView) findViewById(R.id.iv_back);
        // The offset i is 0 when the bar is fully expanded and grows more negative as it
        // collapses. For a measured height of 600, any offset below -300 shows the top title,
        // tints the back icon black and switches to dark status-bar text; otherwise the white,
        // title-less style is restored.
        mAppbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            if (i < -(appBarLayout.getMeasuredHeight() / 2)) {
                if (mTopTitleTv.getVisibility() != View.VISIBLE) {
                    mTopTitleTv.setVisibility(View.VISIBLE);
                }
                backIv.setImageTintList(ColorStateList.valueOf(Color.BLACK));
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .init();
            } else {
                if (mTopTitleTv.getVisibility() != View.GONE) {
                    mTopTitleTv.setVisibility(View.GONE);
                }
                backIv.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .init();
            }
        });
        backIv.setOnClickListener(v -> {
            finish();
        });

        // Tags are requested only here, so the tabs are built once per activity instance, unlike
        // station info, which is refreshed on each resume.
        mPresenter.getOrganizationDetailTag(mOrgId,new RequestEmptyBean());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so header data is reloaded after visiting other
        // pages.
        mPresenter.requestStationInfo(new RequestStationBean(mOrgId));
    }

    @Override
    protected OrganizationPagePresenter registePresenter() {
        return new OrganizationPagePresenter(this, this);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean lianMengDetailHuoDongBean) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String errMsg) {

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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void onGuanZhuItemClick(int position) {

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
    public void getOrganizationWithContentListSuccess(LianMengWithContentBean lianMengWithContentBean) {

    }

    @Override
    public void getOrganizationWithContentListFail(String errMsg) {

    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean currentOrgInfoBean) {
        // A null result is ignored and the header keeps whatever it showed before.
        if (currentOrgInfoBean != null) {
            mCurrentOrgInfoBean = currentOrgInfoBean;
            String title = currentOrgInfoBean.getOrganizationInfo().getTitle();
            mOrgTitleTv.setText(title);
            // The title goes to both the header and the toolbar title that appears once the bar is
            // collapsed.
            mTopTitleTv.setText(title);
            LogUtils.d(mTopTitleTv, title);
            mOrgDescriptionTv.setText(currentOrgInfoBean.getOrganizationInfo().getDescription());
            // The text has the form "<fans>人关注\t\t\t<news>条资讯", e.g. 12 fans and 5 news items give
            // "12人关注\t\t\t5条资讯". execFollowFansCount parses the leading number out of this text,
            // so both places must keep the same format.
            mOrgFunsNumTv.setText(String.valueOf(currentOrgInfoBean.getFansNum())
                    .concat("人关注\t\t\t")
                    .concat(String.valueOf(currentOrgInfoBean.getNewsCount()))
                    .concat("条资讯"));
            GlideUtils.loadNoCrossFade(mContext, currentOrgInfoBean.getOrganizationInfo().getHeadPic(), mOrgHeaderImgIv);
            // Passes false so the count just set from the server is not adjusted again.
            follow(currentOrgInfoBean.isIsfocus(), false);
        }
    }

    /**
     * Restyles the button for the followed or unfollowed state. The second flag also shifts the
     * displayed fan count by one, which only makes sense after a user action, not after a fresh
     * load.
     */
    public void follow(boolean follow, boolean fansCount) {
        if (follow) {
            mBtnFollow.setText("已关注");
            mBtnFollow.setCompoundDrawablesRelative(null, null, null, null);
            mBtnFollow.setBackgroundResource(R.drawable.button_guanzhu_bg);
            mBtnFollow.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F9F9")));
            mBtnFollow.setTextColor(Color.parseColor("#999999"));
        } else {
            mBtnFollow.setText("+ 关注");
            mBtnFollow.setCompoundDrawablesRelative(getResources().getDrawable(R.drawable.add_follow), null, null, null);
            mBtnFollow.setBackgroundResource(R.drawable.button_guanzhu_bg2);
            mBtnFollow.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FB4830")));
            mBtnFollow.setTextColor(Color.parseColor("#FFFFFF"));
        }
        if (fansCount) {
            execFollowFansCount(follow);
        }
    }

    /**
     * Works from the text on screen rather than a stored number, so repeated follow and unfollow
     * clicks move the count up and down step by step.
     */
    private void execFollowFansCount(boolean follow) {
        // "12人关注..." splits to "12". If the text has no "人", the whole string is parsed, fails,
        // and the method returns unchanged.
        String s = mOrgFunsNumTv.getText().toString().split("人")[0];
        LogUtils.d("execFansCount: s " + s);
        int i;
        try {
            i = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return;
        }
        // A displayed count of 0 is never changed, in either direction.
        if (i == 0) {
            return;
        }
        // The ++i inside the log call is what raises the count, e.g. 12 becomes 13. Likewise, --i
        // below lowers 12 to 11, so moving or removing the log lines would drop the change.
        if (follow) {
            LogUtils.d("follow: i " + ++i);
            // Needs mCurrentOrgInfoBean to have been set by getCurrentOrgSuccess, because the news
            // count is taken from it.
            mOrgFunsNumTv.setText(String.valueOf(i)
                    .concat("人关注\t\t\t")
                    .concat(String.valueOf(mCurrentOrgInfoBean.getNewsCount()))
                    .concat("条资讯"));
        } else {
            LogUtils.d("follow: i " + --i);
            mOrgFunsNumTv.setText(String.valueOf(i)
                    .concat("人关注\t\t\t")
                    .concat(String.valueOf(mCurrentOrgInfoBean.getNewsCount()))
                    .concat("条资讯"));
        }
    }

    @Override
    public void getCurrentOrgFail(String errMsg) {
        // Load errors are only shown as a toast, and the header keeps its current text.
        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void focusOrganizationSuccess(Boolean isFocus) {
        // The server's answer, not the pre-click state, decides the button style, and the fan
        // count is shifted locally instead of being reloaded.
        follow(isFocus, true);
    }

    @Override
    public void focusOrganizationFail(String errMsg) {
        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> list) {

        //根据标签去获取每个标签显示的内容，并生成fragment
        List<GeneralLabelAdapter.Label> labels = new ArrayList<>();
        // Each tag name is mapped through getLabelId, and a name it does not list is dropped. For
        // tags 资讯, X and 活动, where X is unlisted, only two labels are kept, with ids 0 and 1.
        for (OrganizationDetailTagBean detailTagBean : list) {
            int id = getLabelId(detailTagBean.getName());
            //id存在才添加标签
            if (id != -1) {
                labels.add(new GeneralLabelAdapter.Label(detailTagBean.getName(), id));
            }
        }
        // Fragments are created in label order, which keeps label index and page index aligned.
        for (GeneralLabelAdapter.Label label : labels) {
            mFragments.add(getFragmentById(label.id));
        }
        mLabelAdapter.setLabels(labels);
        // One Bundle holding only the org id is set as the arguments of every fragment.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ORG_ID, mOrgId);
        for (int i = 0; i < mFragments.size(); i++) {
            mFragments.get(i).setArguments(bundle);
        }
        // The adapter hands back the prebuilt instances by position, and the page count equals the
        // number of kept labels.
        mViewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
    }

    @Override
    public void getOrganizationDetailTagFail(String errMsg) {

    }

    /**
     * 根据id获取用于展示该标签内容的fragment
     */
    public Fragment getFragmentById(int id) {
        // The cases match the ids returned by getLabelId. Other ids give null, but labels with id
        // -1 are already filtered out before this is called.
        switch (id) {
            case 0:
                return new LianMengDetailXinWenFragment();
            case 1:
                return new LianMengDetailHuoDongFragment();
            case 2:
                return new LianMengDetailSaiShiFragment();
            case 3:
                return new LianMengDetailKeChengFragment();
            default:
                return null;
        }
    }

    /**
     * @param labelTag 获取每个label的id
     * @return id，用于展示内容有特定规则，用id标识，id能对应相应内容fragment布局。
     */
    public int getLabelId(String labelTag) {
        // Two tag names can share an id, so 资讯 and 观点 both open the same fragment type, as do 课程
        // and 课堂.
        if ("资讯".equals(labelTag) || "观点".equals(labelTag)) {
            return 0;
        } else if ("活动".equals(labelTag)) {
            return 1;
        } else if ("赛事".equals(labelTag)) {
            return 2;
        } else if ("课程".equals(labelTag) || "课堂".equals(labelTag)) {
            return 3;
        }
        // -1 marks a tag with no matching content page, and the caller skips it.
        return -1;
    }

    /**
     * This and the remaining contract callbacks are empty, so their results have no effect on this
     * screen.
     */
    @Override
    public void getHotOrgListFail(String failMsg) {

    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> hotOrgInfoBeanList) {

    }

    @Override
    public void requestCityListSuccess(List<CityBean> cityBeanList) {

    }

    @Override
    public void requestCityListFail(String message) {

    }

    @Override
    public void getOrganizationListSuccess(List<OrganizationInfoBean2> organizationInfoBean) {

    }

    @Override
    public void getOrganizationListSuccess2(List<OrganizationInfoBean> organizationInfoBean) {

    }

    @Override
    public void getOrganizationListFail(String errMsg) {

    }

    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> organizationInfoBeanList) {

    }

    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> organizationInfoBeanList) {

    }

    @Override
    public void getMyFocusOrgListFail(String message) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean tuiJianEventInfoBean) {

    }

    @Override
    public void getTuiJianEventListFail(String message) {

    }

    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> zuZhiTypeBeans) {

    }

    @Override
    public void getOrganizationLableListFail(String message) {

    }
}
