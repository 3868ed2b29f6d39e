/*
 * Hosts the app's five-tab main screen. A ViewPager of five fragments is driven by a bottom bar of
 * five RelativeLayout tabs, and each tab is paired by list index with an icon view, a title view
 * and two icon image addresses. Taps, EventBus codes, intent extras and setActive all go through
 * onTabClick, which handles the login prompt and the mini-program tab before resetTabItemView
 * highlights the chosen index and moves the pager. The views, then the fragments, then the adapter
 * must exist before the first simulated home click. The presenter checks for a new app version at
 * start-up and, on each resume while logged in, posts an experience record.
 */
package com.pellanor.app.view.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.base.BaseFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.GetHomeActiveBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.version.VersionDetailBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.SharePreferenceUtil;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.fragment.HomePageNewFragment;
import com.pellanor.app.new215.fragment.SchoolNewFragment;
import com.pellanor.app.new215.fragment.WechatJumpFragment;
import com.pellanor.app.presenter.request.contract.MainContract;
import com.pellanor.app.presenter.request.presenter.MainPresenter;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.view.activity.login.InitAdvActivity;
import com.pellanor.app.view.adapter.MainTabAdapter;
import com.pellanor.app.view.fragment.homepage.HomePageFragment;
import com.pellanor.app.view.fragment.main.MatchAndActivitiesFragment;
import com.pellanor.app.view.fragment.main.UserProfileFragment3;
import com.pellanor.app.view.widgets.customview.NoScrollViewPager;
import com.pellanor.app.view.widgets.dialog.VersionUpdateDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 主页面
 *
 *
 */
public class MainActivity extends BaseMvpActivity implements MainContract.View, ViewPager.OnPageChangeListener {

    public static final String TAG = "MainActivity";
    /**
     * Extras key read by getBundleExtras and onNewIntent; a value of 4 makes the screen switch to
     * the profile tab, and a missing key reads as 0, which leaves the home tab shown.
     */
    public static final String VIEWPAGER_NUM = "viewpager_num";

    /**
     * Set in registePresenter; checkIfNeedUpdate and onResume both rely on it being non-null by
     * the time they run.
     */
    private MainPresenter mPresenter;
    private int viewPagerNum;
    private ArrayList<BaseFragment> mFragments;
    private MainTabAdapter mTabAdapter;
    private NoScrollViewPager vpContent;
    /**
     * Starts true, so the first profile tap while logged out only shows the login prompt and
     * clears the flag; every later tap while still logged out falls through and opens the profile
     * page.
     */
    private boolean mUserProfileNeedLogin = true;//是否可以跳转到我的方法
    //底部布局
    RelativeLayout itemHome;
    RelativeLayout itemSchool;
    RelativeLayout itemCzb;
    RelativeLayout itemGame;
    RelativeLayout itemMy;

    LottieAnimationView bnImageHome;
    LottieAnimationView bnImageSchool;
    LottieAnimationView bnImageCzb;
    LottieAnimationView bnImageGame;
    LottieAnimationView bnImageMy;
    LottieAnimationView bnImageHomeIcon;

    TextView bnTitleHome;
    TextView bnTitleSchool;
    TextView bnTitleCzb;
    TextView bnTitleGame;
    TextView bnTitleMy;

    private RelativeLayout layoutBottom;
    private ImageView layoutBg;

    /**
     * Index i in this list, mTabIconImageViewList, mTabTitllViewList and both Net lists all
     * describe the same tab, in the order home, school, czb, game, my; resetTabItemView depends on
     * that alignment.
     */
    private List<RelativeLayout> mTabList = new ArrayList<>();
    private List<LottieAnimationView> mTabIconImageViewList = new ArrayList<>();
    private List<Integer> mTabNormalIconList = new ArrayList<>();
    private List<Integer> mTabSelectedAnimationList = new ArrayList<>();

    private List<TextView> mTabTitllViewList = new ArrayList<>();


    /**
     * Addresses that resetTabItemView loads with Glide for unselected (this list) and selected
     * (next list) tabs; index 2 holds the same address in both, so the czb icon looks the same
     * either way.
     */
    private List<String> mTabNormalIconListNet = new ArrayList<>();
    private List<String> mTabSelectedAnimationListNet = new ArrayList<>();
    /**
     * Null until setActive runs; while it is null, resetTabItemView uses the built-in white and
     * main_tab_color text colors.
     */
    private GetHomeActiveBean homeActiveBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogNewUtils.d("debugTest MainActivity onCreate");
        // Launches InitAdvActivity on top of this screen each time this activity is created; the
        // main screen stays underneath it.
        startActivity(new Intent(this, InitAdvActivity.class));
    }

    @Override
    protected BasePresenter registePresenter() {
        // Assigns the field as a side effect so the rest of the class can call the concrete
        // MainPresenter without a cast.
        return mPresenter = new MainPresenter(mContext,this);
    }


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .navigationBarDarkIcon(true) // 底部的 navigationBar 按钮颜色是否是深色
                .navigationBarColor(R.color.white)
                .init();
        // Order matters: initBottom needs vpContent from initView and mFragments from
        // initFragment, and the simulated home click then needs the click listeners,
        // mFragments.get(0) and the pager adapter to be in place.
        initView();
        initFragment();
        initBottom();
        // Runs the same listener as a real tap, so the home tab is highlighted and page 0 is shown
        // on start-up.
        itemHome.callOnClick();
        checkIfNeedUpdate();

        // The home tab is selected first, so a start request for the profile tab ends with the
        // profile tab selected; a logged-out user on the first try only sees the login prompt.
        if (viewPagerNum == 4) onTabClick(itemMy);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null){
            // A new intent only changes tabs when extras exist and carry 4; any other value is
            // stored but causes no switch.
            viewPagerNum = bundle.getInt(VIEWPAGER_NUM,0);
            if (viewPagerNum == 4) onTabClick(itemMy);
        }
    }

    private void checkIfNeedUpdate() {
        mPresenter.requestNewAppVersion(new RequestEmptyBean());
    }

    /**
     * 初使化
     */
    private void initView() {
        vpContent = findViewById(R.id.vp_content);

        View mainView = getRootView(this);
        // Looks up the home icon view and discards the result; the next line assigns the same
        // lookup to bnImageHome.
        $(mainView,R.id.main_bn_iamge_item_home);
        bnImageHome = (LottieAnimationView) $(mainView, R.id.main_bn_iamge_item_home);
        bnImageSchool = (LottieAnimationView) $(mainView, R.id.main_bn_iamge_item_school);
        bnImageCzb = (LottieAnimationView) $(mainView, R.id.main_bn_iamge_item_czb);
        bnImageGame = (LottieAnimationView) $(mainView, R.id.main_bn_iamge_item_game);
        bnImageMy = (LottieAnimationView) $(mainView, R.id.main_bn_iamge_item_my);
        bnImageHomeIcon = (LottieAnimationView) $(mainView, R.id.main_bn_iamge_item_home_icon);

        bnTitleHome = (TextView) $(mainView, R.id.main_bn_title_item_home);
        bnTitleSchool = (TextView) $(mainView, R.id.main_bn_title_item_school);
        bnTitleCzb = (TextView) $(mainView, R.id.main_bn_title_item_czb);
        bnTitleGame = (TextView) $(mainView, R.id.main_bn_title_item_game);
        bnTitleMy = (TextView) $(mainView, R.id.main_bn_title_item_my);


        mTabTitllViewList.add(bnTitleHome);
        mTabTitllViewList.add(bnTitleSchool);
        mTabTitllViewList.add(bnTitleCzb);
        mTabTitllViewList.add(bnTitleGame);
        mTabTitllViewList.add(bnTitleMy);

        itemHome = (RelativeLayout) $(mainView, R.id.main_bottom_navigation_item_home);
        itemSchool = (RelativeLayout) $(mainView, R.id.main_bottom_navigation_item_school);
        itemCzb = (RelativeLayout) $(mainView, R.id.main_bottom_navigation_item_czb);
        itemGame = (RelativeLayout) $(mainView, R.id.main_bottom_navigation_item_game);
        itemMy = (RelativeLayout) $(mainView, R.id.main_bottom_navigation_item_my);

        mTabList.add(itemHome);
        mTabList.add(itemSchool);
        mTabList.add(itemCzb);
        mTabList.add(itemGame);
        mTabList.add(itemMy);


        // Resource fallbacks per tab; setActive rebuilds these and the next list when the server
        // style is 2, 3 or 4.
        mTabNormalIconList.add(R.drawable.main_tab_home_black);
        mTabNormalIconList.add(R.drawable.main_tab_school_black);
        mTabNormalIconList.add(R.mipmap.main_tab_czb);
        mTabNormalIconList.add(R.drawable.main_tab_activity_black);
        mTabNormalIconList.add(R.drawable.main_tab_user_profile_black);

        mTabSelectedAnimationList.add(R.drawable.main_tab_home_black_select);
        mTabSelectedAnimationList.add(R.drawable.main_tab_school_black_select);
        mTabSelectedAnimationList.add(R.mipmap.main_tab_czb);
        mTabSelectedAnimationList.add(R.drawable.main_tab_activity_black_select);
        mTabSelectedAnimationList.add(R.drawable.main_tab_user_profile_black_select);






        mTabNormalIconListNet.add("https://assets.example/navigation/homePage.png");
        mTabNormalIconListNet.add("https://assets.example/navigation/school.png");
        mTabNormalIconListNet.add("https://assets.example/navigation/growUp-on.png");
        mTabNormalIconListNet.add("https://assets.example/navigation/activity.png");
        mTabNormalIconListNet.add("https://assets.example/navigation/user.png");

        mTabSelectedAnimationListNet.add("https://assets.example/navigation/homePage-on.png");
        mTabSelectedAnimationListNet.add("https://assets.example/navigation/school-on.png");
        mTabSelectedAnimationListNet.add("https://assets.example/navigation/growUp-on.png");
        mTabSelectedAnimationListNet.add("https://assets.example/navigation/activity-on.png");
        mTabSelectedAnimationListNet.add("https://assets.example/navigation/user-on.png");


        mTabIconImageViewList.add(bnImageHome);
        mTabIconImageViewList.add(bnImageSchool);
        mTabIconImageViewList.add(bnImageCzb);
        mTabIconImageViewList.add(bnImageGame);
        mTabIconImageViewList.add(bnImageMy);


        // Every tab routes through onTabClick, which tells the tabs apart by comparing view ids.
        itemHome.setOnClickListener(view -> onTabClick(view));
        itemSchool.setOnClickListener(view -> onTabClick(view));
        itemCzb.setOnClickListener(view -> onTabClick(view));
        itemGame.setOnClickListener(view -> onTabClick(view));
        itemMy.setOnClickListener(view -> onTabClick(view));


        layoutBottom =findViewById(R.id.layout_bottom);
        layoutBg =findViewById(R.id.layout_bg);


    }

    private void onTabClick(View view) {
        if (view.getId() == itemHome.getId()) {
            // Only refreshes the button list when the first page really is a HomePageFragment;
            // with the HomePageNewFragment built in initFragment the check decides whether the
            // call happens.
            if (mFragments.get(0) instanceof HomePageFragment){
                ((HomePageFragment)mFragments.get(0)).requestButtonList();
            }

        }

        if (view.getId() == itemMy.getId()) {//用户
            // When logged in, or once the flag has been cleared, control continues to
            // resetTabItemView and the profile page opens.
            if (!UserController.isLogin()) {
                if (mUserProfileNeedLogin) {
                    showGoLogin();
                    mUserProfileNeedLogin = false;
                    return;
                }
            }
        }
        //跳转微信到小程序
        if (view.getId() == itemCzb.getId()) {

            // The czb tab never changes the pager or the highlights; it either opens the WeChat
            // mini program with this app id or shows a short failure toast, then returns.
            if (ShareUtils.XCX_APP_ID!=null){
                ShareUtils.jumpWechatMinExe(ShareUtils.XCX_APP_ID, null);
            }else {
                ToastUtils.showShort("跳转小程序失败");
            }

            return;
        }
        // Reached for home, school, game and an allowed profile tap.
        resetTabItemView(view);

    }

    /**
     * 重置导航按钮显示状态
     */
    private void resetTabItemView(View view) {
        // Tabs are matched by object identity against mTabList, so view must be one of the five
        // stored RelativeLayouts; any other view leaves every tab unselected and the pager where
        // it was.
        for (int i = 0; i < mTabList.size(); i++) {
            if (view == mTabList.get(i)) {

                Glide.with(this).load(mTabSelectedAnimationListNet.get(i)).into(mTabIconImageViewList.get(i));

                // The server color is used only if it is non-empty and contains "#". For example
                // "#FF8800" is parsed and applied, while "orange" or an empty value falls back to
                // white for the selected title.
                if (homeActiveBean!=null && !TextUtils.isEmpty(homeActiveBean.getBottomTextSelectedColor()) && homeActiveBean.getBottomTextSelectedColor().contains("#")){
                    mTabTitllViewList.get(i).setTextColor(Color.parseColor(homeActiveBean.getBottomTextSelectedColor()));
                }else {
                    mTabTitllViewList.get(i).setTextColor(getColor(R.color.white));
                }

                // The pager index equals the tab index, because initFragment adds the fragments in
                // the same order that initView adds the tabs.
                vpContent.setCurrentItem(i, true);
            } else {
                Glide.with(this).load(mTabNormalIconListNet.get(i)).into(mTabIconImageViewList.get(i));


                // The same rule applies to unselected titles, with main_tab_color as the fallback.
                if (homeActiveBean!=null && !TextUtils.isEmpty(homeActiveBean.getBottomTextColor()) && homeActiveBean.getBottomTextColor().contains("#")){
                    mTabTitllViewList.get(i).setTextColor(Color.parseColor(homeActiveBean.getBottomTextColor()));
                }else {
                    mTabTitllViewList.get(i).setTextColor(getColor(R.color.main_tab_color));
                }
            }
        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Fills viewPagerNum from the launch extras; initViewsAndEvents then checks it for the
        // value 4.
        viewPagerNum = extras.getInt(VIEWPAGER_NUM,0);
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true subscribes this screen to EventCenter events, which onEventComming
        // handles.
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Each case uses callOnClick, so an event takes exactly the path of a user tap, including
        // the login prompt for the profile tab; unknown codes are ignored.
        switch (eventCenter.getEventCode()) {
            case 500://点击首页
                itemHome.callOnClick();
                break;
            case 501://点击游戏
                itemGame.callOnClick();
                break;
            case 503://点击我的
                itemMy.callOnClick();
                break;
            case 505://点击校园

                itemSchool.callOnClick();
                break;
            default:
                break;
        }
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    /**
     * 初始化Fragment
     */
    public void initFragment() {
        // Pager order: home, school, czb, game, profile. jumpToEventActivity relies on index 3
        // being MatchAndActivitiesFragment.
        mFragments = new ArrayList<>();

        //首页
        mFragments.add(new HomePageNewFragment());

        mFragments.add(new SchoolNewFragment());
        //成长币
        mFragments.add(new WechatJumpFragment());

        //游戏
        mFragments.add(new MatchAndActivitiesFragment());
        //我的
        mFragments.add(new UserProfileFragment3());


    }

    /**
     * 初始化底部导航
     */
    private void initBottom() {
        mTabAdapter = new MainTabAdapter(mFragments, getSupportFragmentManager());
        vpContent.setAdapter(mTabAdapter);
        // The limit equals the page count (5), so every fragment stays alive while the user
        // switches tabs.
        vpContent.setOffscreenPageLimit(mFragments.size());
        vpContent.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * viewPager显示重新绘制
     */
    @Override
    public void onPageSelected(int position) {
        // Asks the newly selected page's view to lay itself out again if that view has already
        // been created; a page without a view is skipped.
        if (mFragments.get(position).getView() != null) mFragments.get(position).getView().requestLayout();

        if (position == -1) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .init();
        } else if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4)
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //切换到游戏赛事模块调用
    public void jumpToEventActivity(int MatchActivitiesFragmentIndex) {
        ((MatchAndActivitiesFragment) mFragments.get(3)).showFragmentPosition(MatchActivitiesFragmentIndex);
        itemGame.callOnClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; the "userBean" extra is cast to
        // LoginInfoBean and logged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            LoginInfoBean bean = (LoginInfoBean) data.getSerializableExtra("userBean");
            Log.e(TAG, bean.toString());
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void getNewAppVersionSuccess(VersionDetailBean bean) {

        // An update type of 4 skips the dialog; every other type shows it.
        if (bean.getUpdateType() != 4) showUpdateDialog(bean);
    }

    /**
     * 显示更新弹框
     */
    private void showUpdateDialog(VersionDetailBean bean) {
        // Stored login info is cleared whenever the update dialog is about to be shown.
        UserController.clearLoginInfo();
        // Only update type 1 marks the dialog as forced; types 2 and 3 open the same dialog with
        // the flag false.
        Boolean isForceUpdate = bean.getUpdateType() == 1;
        VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog(this, bean.getUpdateContent(), bean.getVersion() + "", bean.getURL(), isForceUpdate);
        versionUpdateDialog.setShowSystemUpdateTutorial(true);
        // closeLight runs right after show and openLight runs on dismiss, so the two calls pair up
        // for each dialog.
        versionUpdateDialog.setOnDismissListener(dialog -> {
            openLight();
        });
        versionUpdateDialog.show();
        closeLight();
    }

    @Override
    public void getNewAppVersionFail(String error) {
        Log.e(TAG, "getNewAppVersionFail: " + error);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserController.isLogin()) {
            // Runs on every resume, including the first one, and only while logged in; the device
            // token comes from shared preferences and falls back to "" when none is stored.
            mPresenter.addExperienceInfo(new AddJiFenBean(1, 1,(String) SharePreferenceUtil.getData(mContext,"deviceToken","deviceToken","")));
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means the next press always shows
     * the toast.
     */
    private long exitTime=0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()
                == KeyEvent.ACTION_DOWN) {
            // Example: the first press at t = 10000 finds 10000 - 0 > 2000, shows the toast and
            // stores 10000; a second press at 11500 gives 1500, which is not above 2000, so the
            // screen finishes. A press at 12500 would show the toast again.
            if((System.currentTimeMillis()-exitTime) > 2000){
                Toast.makeText(getApplicationContext(), "再按一次退出程序",Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consuming the key-down stops the default back handling, so only finish() closes the
            // screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getMyInfoSuccess(UserBean bean) {

    }

    @Override
    public void getMyInfoFail(String error) {
        // The error text is dropped here; only the method name is logged.
        Log.d(TAG, "getMyInfoFail: ");
    }

    @Override
    public void getContributeListSuccess(UserHomeContributeListBean userHomeContributeListBean) {

    }

    @Override
    public void getContributeListFail(String error) {

    }

    @Override
    public void getMyInfo2Success(UserBean2 bean) {

    }

    @Override
    public void getMyInfo2Fail(String error) {

    }

    @Override
    public void getFocusUserSuccess(boolean isFocused) {

    }

    @Override
    public void getFocusUserFail(String error) {

    }

    /**
     * Applies server-driven bottom-bar styling; bean must be non-null, because its getters are
     * called directly.
     */
    public void setActive(GetHomeActiveBean bean){
        homeActiveBean = bean;

        // A background image wins: when one is given, the bar color is left untouched. Otherwise a
        // color containing "#" is applied, and anything else resets the bar to white.
        if (!TextUtils.isEmpty(bean.getBottomBgImg())){
            GlideUtils.loadNoPlace(this,bean.getBottomBgImg(),layoutBg);
        }  else {
            if (!TextUtils.isEmpty(bean.getBottomBgColor()) && bean.getBottomBgColor().contains("#")){
                layoutBottom.setBackgroundColor(Color.parseColor(bean.getBottomBgColor()));
            }else {
                layoutBottom.setBackgroundResource(R.color.white);
            }

        }

        // Style 1 keeps the current icons and lists. Styles 2, 3 and 4 set the gray, black or
        // white icon resources and rebuild both resource lists in the same five-tab order, keeping
        // the czb entry at index 2.
        if (bean.getBottomStyle() == 1){

        }else  if (bean.getBottomStyle() == 2){//灰色
            bnImageHome.setImageResource(R.drawable.main_tab_home_gray);
            bnImageSchool.setImageResource(R.drawable.main_tab_school_gray);
            bnImageCzb.setImageResource(R.mipmap.main_tab_czb);
            bnImageGame.setImageResource(R.drawable.main_tab_activity_gray);
            bnImageMy.setImageResource(R.drawable.main_tab_user_profile_gray);

            mTabNormalIconList.clear();
            mTabNormalIconList.add(R.drawable.main_tab_home_gray);
            mTabNormalIconList.add(R.drawable.main_tab_school_gray);
            mTabNormalIconList.add(R.mipmap.main_tab_czb);
            mTabNormalIconList.add(R.drawable.main_tab_activity_gray);
            mTabNormalIconList.add(R.drawable.main_tab_user_profile_gray);

            mTabSelectedAnimationList.clear();
            mTabSelectedAnimationList.add(R.drawable.main_tab_home_gray_select);
            mTabSelectedAnimationList.add(R.drawable.main_tab_school_gray_select);
            mTabSelectedAnimationList.add(R.mipmap.main_tab_czb);
            mTabSelectedAnimationList.add(R.drawable.main_tab_activity_gray_select);
            mTabSelectedAnimationList.add(R.drawable.main_tab_user_profile_gray_select);
        }else  if (bean.getBottomStyle() == 3){//黑色
            bnImageHome.setImageResource(R.drawable.main_tab_home_black);
            bnImageSchool.setImageResource(R.drawable.main_tab_school_black);
            bnImageCzb.setImageResource(R.mipmap.main_tab_czb);
            bnImageGame.setImageResource(R.drawable.main_tab_activity_black);
            bnImageMy.setImageResource(R.drawable.main_tab_user_profile_black);

            mTabNormalIconList.clear();
            mTabNormalIconList.add(R.drawable.main_tab_home_black);
            mTabNormalIconList.add(R.drawable.main_tab_school_black);
            mTabNormalIconList.add(R.mipmap.main_tab_czb);
            mTabNormalIconList.add(R.drawable.main_tab_activity_black);
            mTabNormalIconList.add(R.drawable.main_tab_user_profile_black);

            mTabSelectedAnimationList.clear();
            mTabSelectedAnimationList.add(R.drawable.main_tab_home_black_select);
            mTabSelectedAnimationList.add(R.drawable.main_tab_school_black_select);
            mTabSelectedAnimationList.add(R.mipmap.main_tab_czb);
            mTabSelectedAnimationList.add(R.drawable.main_tab_activity_black_select);
            mTabSelectedAnimationList.add(R.drawable.main_tab_user_profile_black_select);
        }else  if (bean.getBottomStyle() == 4){//白色
            bnImageHome.setImageResource(R.drawable.main_tab_home_white);
            bnImageSchool.setImageResource(R.drawable.main_tab_school_white);
            bnImageCzb.setImageResource(R.mipmap.main_tab_czb);
            bnImageGame.setImageResource(R.drawable.main_tab_activity_white);
            bnImageMy.setImageResource(R.drawable.main_tab_user_profile_white);

            mTabNormalIconList.clear();
            mTabNormalIconList.add(R.drawable.main_tab_home_white);
            mTabNormalIconList.add(R.drawable.main_tab_school_white);
            mTabNormalIconList.add(R.mipmap.main_tab_czb);
            mTabNormalIconList.add(R.drawable.main_tab_activity_white);
            mTabNormalIconList.add(R.drawable.main_tab_user_profile_white);

            mTabSelectedAnimationList.clear();
            mTabSelectedAnimationList.add(R.drawable.main_tab_home_white_select);
            mTabSelectedAnimationList.add(R.drawable.main_tab_school_white_select);
            mTabSelectedAnimationList.add(R.mipmap.main_tab_czb);
            mTabSelectedAnimationList.add(R.drawable.main_tab_activity_white_select);
            mTabSelectedAnimationList.add(R.drawable.main_tab_user_profile_white_select);
        }
        // Selects the home tab so the new text colors apply at once; this moves the pager to page
        // 0 from any tab and also triggers the home button-list refresh.
        onTabClick(itemHome);

    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean shaiXuanBean) {

    }

    @Override
    public void getCircleListFail(String error) {

    }



    @Override
    public void bindPlatformAccountSuccess() {

    }

    @Override
    public void bindPlatformAccountFailed(String msg) {

    }

    @Override
    public void liftPlatformAccountSuccess() {

    }

    @Override
    public void liftPlatformAccountFailed(String msg) {

    }

    private void deleteDb() {

    }
}
