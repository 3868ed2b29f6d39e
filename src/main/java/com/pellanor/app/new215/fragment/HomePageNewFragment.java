/*
 * Runs the app's home screen: a header with user info, message, search and scan entries, a tab
 * strip over a ViewPager whose pages are built from a server-supplied menu, one pull-to-refresh
 * container shared by every page, and an optional floating advertisement. Setup binds views, wires
 * the tab and page listeners, starts the menu request, creates the presenter (which also requests
 * the theme), and then loads user info and the floating ad. The menu response is saved to
 * CacheDataUtils, and the tabs and pages are rebuilt from that cache, never straight from the
 * response. The fields currentIndex, tabEntities and adapter are shared by the tab listener, the
 * page listener and the refresh callbacks, and must stay aligned by position.
 */
package com.pellanor.app.new215.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.eventbus.EventCenter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pellanor.app.R;
import com.pellanor.app.common.SnapUrlConstant;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.request.GetHomeActiveBean;
import com.pellanor.app.model.bean.api.request.GetHomeMenuBean;
import com.pellanor.app.model.bean.api.request.judgeCodeBean;
import com.pellanor.app.model.bean.homepage.HomeFloatAdvBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.action.HomePagerAction;
import com.pellanor.app.new215.action.WechatAction;
import com.pellanor.app.new215.adapter.HomeViewPagerAdapter;
import com.pellanor.app.new215.base.BaseNewFragment;
import com.pellanor.app.new215.call.ActionCallback;
import com.pellanor.app.new215.call.RefreshStopCallback;
import com.pellanor.app.new215.data.CacheDataUtils;
import com.pellanor.app.new215.data.WechatJumpManage;
import com.pellanor.app.new215.entity.TabEntity;
import com.pellanor.app.new215.view.SaturationView;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.presenter.QuestionListPresenter;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.activity.SaoMaActivity;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.ChangeChildrenActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.OrgDetailActivity;
import com.pellanor.app.view.activity.homepage.InOrganizationActivity;
import com.pellanor.app.view.activity.homepage.MenuMoreActivity;
import com.pellanor.app.view.activity.homepage.SearchActivity;
import com.pellanor.app.view.activity.live.LiveDetailNewActivity;
import com.pellanor.app.view.activity.live.LiveListNewActivity;
import com.pellanor.app.view.activity.main.MainActivity;
import com.pellanor.app.view.activity.message.MessageCenterActivity;
import com.pellanor.app.view.activity.mine.WebActivity;
import com.pellanor.app.view.activity.news.NewsInformationActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.activity.school.FeaturedCourseActivity;
import com.pellanor.app.view.activity.topic.TopicActivity;
import com.pellanor.app.view.activity.topic.TopicListActivity;
import com.pellanor.app.view.widgets.dialog.ImageDialog;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click handler for the header views, the RefreshStopCallback that child pages use to
 * end their loading animations, a login-change listener of UserController, and the
 * WechatJumpManage callback that restores the previous tab after a WeChat jump.
 */
public class HomePageNewFragment extends BaseNewFragment implements View.OnClickListener, RefreshStopCallback, UserController.UserLoginInfoChangeListener, WechatJumpManage.NextCallback {

    private TabLayout tlTab;
    private ViewPager vpFragment;
    private ImageView ivTabMore, ivUserAvatar, ivUserAvatarMain, ivHeadBack, ivLogo;
    private SmartRefreshLayout mRefreshTool;
    private QuestionListPresenter mQuestionListPresenter;
    /**
     * Position of the tab and page treated as selected. Refresh and load-more gestures are
     * forwarded to the adapter item at this index, and listeners compare new positions against it
     * to skip selections that are already current.
     */
    private int currentIndex = 0;
    /**
     * One entry per menu item, pairing a page fragment with its menu bean; entry i must match tab
     * i and adapter page i.
     */
    private List<TabEntity> tabEntities;
    private HomeViewPagerAdapter adapter;
    private RelativeLayout rlMessage;
    private TextView tvName;
    private RelativeLayout rlUser, rlHead, rlFloatAdvLayout;
    private LinearLayout llSearch;
    private HomePagerAction homePagerAction;
    private WechatAction wechatAction;
    /**
     * Tab index to return to after a WeChat jump page is selected; written in scrollItem and read
     * by nextFragment.
     */
    private int nextPosition;

    private ImageView ivFloatAdv, ivCloseFloatAdv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogNewUtils.d("sunTest HomePageNewFragment onCreate");
    }

    /**
     * The order matters: findViews must run first because every later step touches the bound
     * views, and getFloatAdv in initData uses mQuestionListPresenter, which initPresent creates.
     * The menu request started from initView is asynchronous, so tabs appear only once it answers.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        findViews();
        initView();
        initListener();
        initPresent();
        initData();
    }

    /**
     * The login listener is removed again in onDestroyView; the WeChat callback lets jump() bring
     * the user back to nextPosition.
     */
    private void initListener() {
        UserController.registerUserLoginInfoChangeListener(this);
        WechatJumpManage.getInstance().setNextCallback(this);
    }

    public void initEvents() {
        // Pull gestures are not handled here: both callbacks hand them to the page fragment at
        // currentIndex, and that page later calls stopLoadRefresh or stopLoadMore on this fragment
        // to end the animation.
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LogNewUtils.e("sunxx home onLoadMore !!!!");
                BaseNewFragment item = (BaseNewFragment) adapter.getItem(currentIndex);
                // Pages that report themselves destroyed are not asked to load.
                if (!item.isDestroy()) {
                    item.setLoadMoreUI();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                BaseNewFragment item = (BaseNewFragment) adapter.getItem(currentIndex);
                if (item != null && !item.isDestroy())
                    item.setRefreshUI();
                LogNewUtils.e("sunxx home onRefresh !!!!");
            }
        });
    }

    /**
     * Called by child pages through stopLoadRefresh and at the start of each full tab rebuild.
     */
    public void stopRefreshLoad() {
        mRefreshTool.finishRefresh();
    }

    public void stopMoreLoad() {
        mRefreshTool.finishLoadMore();
    }

    /**
     * Binds views from the inflated layout, so getView() must already be non-null. initEvents is
     * called right after mRefreshTool is bound because it installs the listener on that view.
     */
    public void findViews() {
        rlMessage = getView().findViewById(R.id.rl_message_lin);
        rlMessage.setOnClickListener(this);
        tvName = getView().findViewById(R.id.tv_name_home);

        rlUser = getView().findViewById(R.id.rl_user_lin);
        rlUser.setOnClickListener(this);
        ivUserAvatar = getView().findViewById(R.id.iv_avatar_home);
        ivUserAvatarMain = getView().findViewById(R.id.iv_avatar_home_main);

        ivHeadBack = getView().findViewById(R.id.iv_new_head_back);
        ivLogo = getView().findViewById(R.id.iv_fragment_home_logo);

        rlHead = getView().findViewById(R.id.rl_new_head);

        mRefreshTool = getView().findViewById(R.id.fml_refresh_tool);
        initEvents();
        tlTab = getView().findViewById(R.id.tl_new_fragment);

        ivTabMore = getView().findViewById(R.id.iv_fragment_home_more);
        ivTabMore.setOnClickListener(this);
        vpFragment = getView().findViewById(R.id.vp_new_fragment);

        // Both the scan icon and its surrounding layout start the same camera permission and scan
        // flow.
        getView().findViewById(R.id.iv_fragment_new_qr).setOnClickListener(this);
        getView().findViewById(R.id.ll_fragment_new_qr).setOnClickListener(this);

        llSearch = getView().findViewById(R.id.ll_fragment_search);
        llSearch.setOnClickListener(this);

        // The floating ad container keeps its layout visibility until getFloatAdv receives a
        // status of 1.
        rlFloatAdvLayout = getView().findViewById(R.id.rl_adv_layout);
        ivFloatAdv = getView().findViewById(R.id.iv_float_adv);
        ivCloseFloatAdv = getView().findViewById(R.id.iv_close_float_adv);
    }

    private void initView() {
        initTabAndPager();
    }

    /**
     * homePagerAction is needed later by the question pool and group dialogs. WechatAction is
     * given the host cast to MainActivity, so this fragment assumes it is hosted by MainActivity.
     */
    private void initData() {
        homePagerAction = new HomePagerAction(getActivity());
        refreshUserInfoUI(UserController.isLogin());
        wechatAction = new WechatAction((MainActivity) getActivity());
        getFloatAdv();
    }

    /**
     * A result code of -1 is ignored. Otherwise a status of 1 shows the container, loads the image
     * and installs the close and tap handlers; any other status leaves the container unchanged.
     */
    private void getFloatAdv() {
        mQuestionListPresenter.getHomeFloatAdv(new ActionCallback<HomeFloatAdvBean>() {
            @Override
            public void call(int resultCode, HomeFloatAdvBean adv, String message) {
                Log.d(TAG, "call: " + adv);
                if (resultCode == -1) {

                } else {
                    // adv is read without a null check, so a non-failing result is expected to
                    // carry a bean.
                    if (adv.getStatus() == 1) {
                        rlFloatAdvLayout.setVisibility(View.VISIBLE);
                        GlideUtils.loadNoPlace(getContext(), adv.getImgUrl(), ivFloatAdv);
                        ivCloseFloatAdv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rlFloatAdvLayout.setVisibility(View.GONE);
                            }
                        });

                        ivFloatAdv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickFloatAdv(adv);

                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Dispatches a tap on the floating ad by urlType: 2 opens an in-app screen chosen by drillType
     * with drillValue as its id, 4 jumps to WeChat through wechatAction using the ad's appId and
     * headImg, and anything else opens headImg as a web page. For example urlType 2, drillType 6
     * and drillValue 42 opens OrgDetailActivity with OrganizationId 42. Under urlType 2, any
     * drillType outside 1 to 7 does nothing.
     */
    private void onClickFloatAdv(HomeFloatAdvBean adv) {
        if (adv == null) return;
        int urlType = adv.getUrlType();
        int drillType = adv.getDrillType();
        int drillValue = adv.getDrillValue();
        String ext1 = adv.getExt1();
        if (urlType == 2) {
            // drillType 1 is a live page behind an invitation code: ext1 is the code the user must
            // type, drillValue the live id.
            if (drillType == 1) {
                showInvitationDialog(ext1, drillValue);
            } else if (drillType == 2) {
                Intent intent = new Intent(getContext(), ClassDetailActivity2.class);
                intent.putExtra("key_school_course_id", drillValue);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getContext().startActivity(intent);
            } else if (drillType == 3) {
                Bundle bundle = new Bundle();
                bundle.putInt("news_id", drillValue);

                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // The screen is opened through readyGo with the bundle holding news_id.
                readyGo(NewsInformationDetailActivity.class, bundle);
            } else if (drillType == 4) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", drillValue);
                readyGo(ActivityDetailActivity.class, bundle);
            } else if (drillType == 5) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_event_activity_id", drillValue);
                readyGo(EventDetailActivity.class, bundle);
            } else if (drillType == 6) {
                Bundle bundle = new Bundle();
                bundle.putInt("OrganizationId", drillValue);
                readyGo(OrgDetailActivity.class, bundle);
            } else if (drillType == 7) {
                Bundle bundle = new Bundle();
                // TopicActivity reads its id as a string, so the int is converted; 7 becomes "7".
                bundle.putString("key_topic_id", String.valueOf(drillValue));
                readyGo(TopicActivity.class, bundle);
            }
        } else if (urlType == 4) {
            wechatAction.jumpWechat(adv.getAppId(),adv.getHeadImg(),9,-100);
        } else {
            // A URL carrying the marker string is handled entirely by goToSnapGame, which returns
            // true even when it only prompts for login, so the generic web path is skipped.
            if (goToSnapGame(adv.getHeadImg(), adv.getTitle())) return;
            Bundle bundle = new Bundle();
            String headImg = adv.getHeadImg();
            // For this one title the page needs the user's token appended as a query parameter, so
            // a logged-out user is sent to login instead; the host must be a BaseMvpActivity for
            // that prompt. Example: a headImg ending in /game becomes /game?token=<token>.
            if ("单词大战".equals(adv.getTitle())){
                if (!UserController.isLogin()) {
                    ((BaseMvpActivity) mContext).showGoLogin();
                    return;
                }

                headImg=headImg.concat("?token="+UserController.getCurrentUserInfo().getToken());
            }
            bundle.putString("BUNDLE_KEY_URL", headImg);
            bundle.putString("BUNDLE_KEY_TITLE", adv.getTitle());
            readyGo(WebActivity.class, bundle);
        }
    }

    /**
     * An empty invitation code opens the live detail at once. Otherwise a dialog asks for a code,
     * and the live detail opens only when the entry equals invitationCode exactly (String.equals,
     * case-sensitive); a mismatch shows a toast.
     */
    private void showInvitationDialog(String invitationCode, int id) {
        if (TextUtils.isEmpty(invitationCode)) {
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_KEY_ID", id);
            readyGo(LiveDetailNewActivity.class, bundle);
            return;
        }
        new InvitationDialog(getContext(), code -> {
            if (code.equals(invitationCode)) {
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_ID", id);
                readyGo(LiveDetailNewActivity.class, bundle);
            } else {
                showToast("请输入正确的验证码！");
            }
        }).show();
    }

    /**
     * Returns false, letting the caller continue with its normal web handling, when the URL is
     * empty or lacks the fixed marker string. Otherwise it always returns true: a logged-out user
     * is sent to login, and a logged-in user gets a web page whose URL has every occurrence of the
     * marker replaced by their token.
     */
    private boolean goToSnapGame(String url, String title) {
        if (TextUtils.isEmpty(url) || !url.contains("EA8F538C94B6E352418254ED6474A81F")) {
            return false;
        }
        if (!UserController.isLogin()) {
            ((BaseMvpActivity) mContext).showGoLogin();
            return true;
        }
        LoginInfoBean currentUserInfo = UserController.getCurrentUserInfo();
        String targetUrl = url.replace("EA8F538C94B6E352418254ED6474A81F", currentUserInfo.getToken());
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_URL", targetUrl);
        bundle.putString("BUNDLE_KEY_TITLE", title);
        readyGo(WebActivity.class, bundle);
        return true;
    }


    /**
     * The presenter is created with a null second argument; the theme request starts here so it
     * runs once per view setup.
     */
    public void initPresent() {
        mQuestionListPresenter = new QuestionListPresenter(getActivity(), null);
        requestActive();
    }

    /**
     * A swipe arrives with isSmooth true and only selects the tab, whose listener calls back here
     * with false; a tab tap arrives with false and moves the pager. currentIndex is assigned last,
     * so listener calls nested inside select() or setCurrentItem() still see the old index and do
     * not return early.
     */
    private void scrollItem(boolean isSmooth, int position) {
        LogNewUtils.d("sunxx scrollItem isTab=" + isSmooth + "||position=" + position);
        if (isSmooth) {
            tlTab.getTabAt(position).select();
        } else {
            int lastIndex = currentIndex;
            vpFragment.setCurrentItem(position);
            BaseNewFragment nowFragment = (BaseNewFragment) adapter.getItem(position);
            // Selecting a WechatJumpFragment page remembers the previous index and starts the jump
            // with the menu link; jump() later restores that index. Example: on tab 2, tapping a
            // WeChat page at tab 5 sets nextPosition to 2.
            if (nowFragment instanceof WechatJumpFragment){
                nextPosition = lastIndex;
                TabEntity tabEntity = tabEntities.get(position);
               ((WechatJumpFragment)nowFragment).jumpWechat(tabEntity.menuBean.getLink());
            }
        }
        currentIndex = position;
    }

    /**
     * Selects tab and page directly and sets currentIndex; used when MenuMoreActivity returns a
     * position and when returning from a WeChat jump.
     */
    public void selectScrollItem(int position) {
        tlTab.getTabAt(position).select();
        vpFragment.setCurrentItem(position);
        currentIndex = position;
    }

    public void nextFragment() {
        LogNewUtils.d("sunxx 跳转上一次位置 nextPosition=" + nextPosition + "||current=" + currentIndex);
        selectScrollItem(nextPosition);
    }

    private void initTabAndPager() {
        // A tap on the already current tab is ignored; any other tab moves the highlight and the
        // pager.
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (currentIndex == position) return;
                switchTabLayoutSelect(position);
                scrollItem(false, position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Runs on every page selection, including those caused by tab taps. It first sets
            // which pull gestures the new page supports, then stops web loading on the page at
            // currentIndex, which at this point is still the previous page, if that page is a
            // TopicNewFragment.
            @Override
            public void onPageSelected(int position) {
                LogNewUtils.d("sunxx onPageSelected,position=" + position);
                // Event detail pages turn pull-to-refresh off; only study, news, special and
                // recommend pages allow load-more.
                if (tabEntities.get(position).fragment instanceof EventDetailNewFragment) {
                    HomePageNewFragment.this.setEnableRefresh(false);
                } else HomePageNewFragment.this.setEnableRefresh(true);

                if (tabEntities.get(position).fragment instanceof StudyNewFragment ||
                        tabEntities.get(position).fragment instanceof NewsInformationFragment ||
                        tabEntities.get(position).fragment instanceof SpecialNewFragment ||
                        tabEntities.get(position).fragment instanceof RecommendNewFragment)
                    HomePageNewFragment.this.setEnableLoadMore(true);
                else HomePageNewFragment.this.setEnableLoadMore(false);

                if (tabEntities.get(currentIndex).fragment instanceof TopicNewFragment) {
                    ((TopicNewFragment) tabEntities.get(currentIndex).fragment).stopWebLoad();
                }

                if (currentIndex == position) return;
                scrollItem(true, position);

                // scrollItem has already set currentIndex to position, so this cast refers to the
                // newly selected page and restarts its web loading.
                if (tabEntities.get(position).fragment instanceof TopicNewFragment) {
                    ((TopicNewFragment) tabEntities.get(currentIndex).fragment).startWebLoad();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // An offscreen page limit of 1 keeps one neighbour on each side alive. tabEntities starts
        // empty and is filled from the cached menu once requestHomeMenu answers.
        adapter = new HomeViewPagerAdapter(getSupportFragmentManager());
        vpFragment.setOffscreenPageLimit(1);
        vpFragment.setAdapter(adapter);
        tabEntities = new ArrayList<>();
        requestHomeMenu(null);
    }

    /**
     * Rebuilds all tabs and pages from the cached menu. The refresh animation is stopped first; if
     * nothing is cached, initMenuData returns null and the current tabs stay as they are.
     */
    private void refreshTabAndPagerStatus() {
        stopRefreshLoad();
        List<TabEntity> menuData = initMenuData();
        if (menuData == null) return;
        tabEntities = menuData;
        adapter.refreshUI(tabEntities);
        // The new tab views get the highlight at the old currentIndex.
        setTabLayoutBeans();//刷新了之后就会保持原来的选择
    }

    /**
     * Updates in place where possible: when the old and new lists have the same size, existing tab
     * views are kept and only entries whose menu beans differ are repainted, with the new menu
     * data copied into the old bean through interchange. An empty current list or a size change
     * rebuilds every tab instead. Example: three old tabs and three new where only the second
     * title changed repaints tab 1 alone.
     */
    private void refreshTabAndPagerStatus(boolean needRebuild) {
        List<TabEntity> needTabEntities = initMenuData();
        if (tabEntities == null || tabEntities.isEmpty()) {
            tabEntities = needTabEntities;
            setTabLayoutBeans();//刷新了之后就会保持原来的选择
        } else if (tabEntities.size() == needTabEntities.size()) {
            for (int i = 0; i < tabEntities.size(); i++) {
                if (!needTabEntities.get(i).menuBean.isEquals(tabEntities.get(i).menuBean)) {
                    modifyTabView(i, needTabEntities.get(i));
                    //把缓存最新的数据同步显示进去
                    tabEntities.get(i).menuBean.interchange(needTabEntities.get(i).menuBean);
                }
            }
        } else {
            tabEntities = needTabEntities;
            setTabLayoutBeans();//刷新了之后就会保持原来的选择
        }
        adapter.refreshUI(tabEntities);
        switchTabLayoutSelect(currentIndex);//刷新了之后就会保持原来的选择
    }

    /**
     * Replaces every tab with a fresh custom view and re-applies the highlight to currentIndex;
     * the index is not range-checked, so if it is past the new tab count no tab is highlighted.
     */
    private void setTabLayoutBeans() {
        tlTab.removeAllTabs();
        for (TabEntity tabEntity : tabEntities) {
            tlTab.addTab(getTab(tabEntity));
        }
        switchTabLayoutSelect(currentIndex);
    }

    /**
     * Repaints an existing tab's custom view from a new menu bean using the same rule as getTab:
     * an empty icon shows the title text, otherwise the icon image is loaded.
     */
    private void modifyTabView(int index, TabEntity tabEntity) {
        View customView = tlTab.getTabAt(index).view;
        String icon = tabEntity.menuBean.getIcon();
        ImageView ivShow = customView.findViewById(R.id.iv_item_new_tab_show);
        if (TextUtils.isEmpty(icon)) {
            TextView tvTitle = customView.findViewById(R.id.tv_item_new_tab_title);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(tabEntity.menuBean.getTitle());
        } else {
            ivShow.setVisibility(View.VISIBLE);
            GlideUtils.loadNotBack(getContext(), icon, ivShow);
        }
    }

    /**
     * Inflates a tab view without a parent; when the menu bean has an icon the image is shown and
     * the title stays hidden.
     */
    private TabLayout.Tab getTab(TabEntity tabEntity) {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.item_new_home_tab, null);
        TabLayout.Tab tab = tlTab.newTab();
        String icon = tabEntity.menuBean.getIcon();
        ImageView ivShow = customView.findViewById(R.id.iv_item_new_tab_show);
        if (TextUtils.isEmpty(icon)) {
            TextView tvTitle = customView.findViewById(R.id.tv_item_new_tab_title);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(tabEntity.menuBean.getTitle());
        } else {
            ivShow.setVisibility(View.VISIBLE);
            GlideUtils.loadNotBack(getContext(), icon, ivShow);
        }
        tab.setCustomView(customView);
        return tab;
    }

    /**
     * The selection is shown by background, not by TabLayout's own indicator, so every tab's
     * custom view must contain rl_item_tab_ll. Example: position 2 with four tabs gives tab 2 the
     * highlight drawable and tabs 0, 1 and 3 a transparent background.
     */
    private void switchTabLayoutSelect(int position) {
        int tabCount = tlTab.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            RelativeLayout rlLL = tlTab.getTabAt(i).getCustomView().findViewById(R.id.rl_item_tab_ll);
            rlLL.setBackgroundResource(i == position ? R.drawable.ic_svg_home_tab_click : R.color.transparent);
        }
    }

    /**
     * Builds a new TabEntity, with a new page fragment, for each cached menu item in cache order.
     * Returns null when the cache holds no menu so callers can keep their current tabs.
     */
    private List<TabEntity> initMenuData() {
        List<GetHomeMenuBean> cacheHomeMenu = CacheDataUtils.getInstance().getCacheHomeMenu();
        if (cacheHomeMenu == null) return null;
        List<TabEntity> needTabEntity = tabEntities != null && !tabEntities.isEmpty() ? tabEntities : new ArrayList<>();
        List<TabEntity> nowTabEntities = new ArrayList<>();
        for (GetHomeMenuBean menuBean : cacheHomeMenu) {
            nowTabEntities.add(getTabEntity(menuBean));
        }
        return nowTabEntities;
    }

    /**
     * Returns null for a null bean; otherwise creates the page fragment for the bean and pairs the
     * two.
     */
    public TabEntity getTabEntity(GetHomeMenuBean getHomeMenuBean) {
        if (getHomeMenuBean == null) return null;
        BaseNewFragment tabFragment = getTabFragment(getHomeMenuBean);
        return new TabEntity(tabFragment, getHomeMenuBean);
    }

    /**
     * Maps a menu type to its page fragment: 1 and 6 build topic pages from params, 5 a topic page
     * from link, 3 and 4 event and course detail pages with ids parsed from params, and 99 the
     * WeChat jump page; unknown types get a plain BaseNewFragment.
     */
    public BaseNewFragment getTabFragment(GetHomeMenuBean getHomeMenuBean) {
        BaseNewFragment baseNewFragment = new BaseNewFragment();
        switch (getHomeMenuBean.getType()) {
            case 1:
            case 6:
                baseNewFragment = TopicNewFragment.getInstance("", "", getHomeMenuBean.getParams());
                break;
            case 5:
                baseNewFragment = TopicNewFragment.getInstance(getHomeMenuBean.getLink());
                break;
            case 3:
                String params = getHomeMenuBean.getParams();
                // Non-numeric params leave the id at -1 and only log the error, so a page is still
                // created; params "abc" yields EventDetailNewFragment.getInstance(-1).
                int id = -1;
                try {
                    id = Integer.valueOf(params);
                } catch (Exception e) {
                    LogNewUtils.e("跳转活动 New Fragment id转换异常：" + e.getMessage());
                }
                baseNewFragment = EventDetailNewFragment.getInstance(id);
                break;
            case 4:
                String cParams = getHomeMenuBean.getParams();
                int cId = -1;
                try {
                    cId = Integer.valueOf(cParams);
                } catch (Exception e) {
                    LogNewUtils.e("跳转课程 New Fragment id转换异常：" + e.getMessage());
                }
                baseNewFragment = ClassDetail2FragmentNew.getInstance(cId, "");
                break;
            case 7:
                baseNewFragment = new RecommendNewFragment();
                break;
            case 8:
                LogNewUtils.d("创建了一个精彩专题的fragment：" + getHomeMenuBean.getTitle());
                baseNewFragment = new SpecialNewFragment();
                break;
            case 12:
                baseNewFragment = new SubmitNewFragment();
                break;
            case 14:
                baseNewFragment = NewsInformationFragment.getInstance(getHomeMenuBean.getTitle());
                break;
            case 13:
                baseNewFragment = new LiveNewFragment();
                break;
            case 9:
                baseNewFragment = new StudyNewFragment();
                break;
            case 11:
                baseNewFragment = new StudyPunchClockNewFragment();
                break;
            case 15:
                baseNewFragment = new CivilizationNoFragment();
                break;
            case 99:
                baseNewFragment = new WechatJumpFragment();
                break;
            default:
                baseNewFragment = new BaseNewFragment();
        }
        // Every page gets this fragment as its stop-refresh target, so whichever page is current
        // can end the shared refresh and load-more animations.
        baseNewFragment.registerStopRefresh(this);
        return baseNewFragment;
    }

    private void testBug() {
        LogNewUtils.e("测试触发bugly");
        CrashReport.testJavaCrash();
    }

    /**
     * Opens a screen chosen by position. Case 3 parses params with Integer.valueOf, which throws
     * NumberFormatException on non-numeric text. Case 10 picks its target by keywords in the link
     * and does nothing when none matches. Case 11 chains the question pool dialog into the group
     * dialog.
     */
    private void tabClick(int position, TabEntity tabEntity) {
        Bundle b = new Bundle();
        switch (position) {
            case 0:
                b.putSerializable("homeMenuBeans", (Serializable) CacheDataUtils.getInstance().getCacheHomeMenu());
                readyGo(MenuMoreActivity.class, b);
                break;
            case 1:
                b.putInt("news_id", 0);
                readyGo(NewsInformationDetailActivity.class, b);
                break;
            case 2:
                b.putInt("key_event_activity_id", 0);
                readyGo(ActivityDetailActivity.class, b);
                break;
            case 3:
                b.putInt("key_event_activity_id", Integer.valueOf(tabEntity.menuBean.getParams()));
                readyGo(EventDetailActivity.class, b);
                break;
            case 4:
                b.putInt("key_school_course_id", 0);
                readyGo(ClassDetailActivity2.class, b);
                break;
            case 5:

                b.putString("BUNDLE_KEY_URL", tabEntity.menuBean.getLink());
                b.putString("BUNDLE_KEY_TITLE", tabEntity.menuBean.getTitle());
                readyGo(WebActivity.class, b);
                break;

            case 6:
                b.putString("key_topic_id", String.valueOf(0));
                readyGo(TopicActivity.class, b);
                break;
            case 7:
                b.putString("KEY_TITLE", tabEntity.menuBean.getTitle());
                readyGo(NewsInformationActivity.class, b);
                break;
            case 8:
                b.putString("KEY_TITLE", tabEntity.menuBean.getTitle());
                readyGo(TopicListActivity.class, b);
                break;
            case 9:
                readyGo(FeaturedCourseActivity.class);
                break;
            case 10:
                String link = tabEntity.menuBean.getLink();
                if (link.contains("redianzixun")) {
                    readyGo(NewsInformationActivity.class);
                } else if (link.contains("jingcaizhuanti")) {
                    readyGo(TopicListActivity.class);
                } else if (link.contains("aihaoshangke")) {
                    readyGo(FeaturedCourseActivity.class);
                }
                break;
            case 11:
                showQuestionPoolSelect((resultCode, questionPoolId, message) -> {
                    if (resultCode == 0) {
                        getToQuestion(questionPoolId);
                    }
                });
                break;
            case 12:
                b.putString("KEY_TITLE", tabEntity.menuBean.getTitle());
                readyGo(InOrganizationActivity.class, b);
                break;
            case 13:
                readyGo(LiveListNewActivity.class);
                break;

            default:
        }
    }

    @Override
    protected void reInitData() {
        super.reInitData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the action reference when the fragment is destroyed.
        if (homePagerAction != null)
            homePagerAction = null;
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in initListener, which runs again with every new view, so a
        // recreated view registers afresh.
        super.onDestroyView();
        UserController.unRegisterUserLoginInfoChangeListener(this);
    }

    /**
     * 当该fragment第一次对用户可见时回调该方法
     */
    @Override
    protected void onFirstUserVisible() {
        LogUtils.d("onFirstUserVisible");
    }

    /**
     * 当该fragment对用户可见时回调该方法
     */
    @Override
    protected void onUserVisible() {
        LogUtils.d("onUserVisible");

    }

    /**
     * 当该fragment对用户不可见时回调该方法
     */
    @Override
    protected void onUserInvisible() {
        LogUtils.d("onUserInvisible");

    }

    @Override
    protected void onEventComming(EventCenter obj) {
        obj.getEventCode();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {

        return R.layout.fragment_home_new_215;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean ifNeedShowDisconnectedView() {
        return true;
    }

    /**
     * The passed bean is not used; the login state and user are read again from UserController.
     */
    @Override
    public void onChange(LoginInfoBean _changeInfo) {
        refreshUserInfoUI(UserController.isLogin());
    }

    /**
     * Logged-out state hides the user and message areas with INVISIBLE, so the header keeps its
     * layout. When logged in, the avatar and nickname are shown, and the main-account badge is
     * visible only when firstUserId equals userId. A null user returns after the areas were
     * already made visible.
     */
    private void refreshUserInfoUI(boolean isLogin) {
        rlUser.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);
        rlMessage.setVisibility(isLogin ? View.VISIBLE : View.INVISIBLE);
        if (isLogin) {
            LoginInfoBean currentUserInfo = UserController.getCurrentUserInfo();
            if (currentUserInfo == null) return;
            String headImg = currentUserInfo.getHeadImg();
            GlideUtils.loadRoundHead(getContext(), headImg, ivUserAvatar, 360);
            ivUserAvatarMain.setVisibility(View.INVISIBLE);
            tvName.setText(currentUserInfo.getNickname());
            int userId = currentUserInfo.getUserId();
            boolean isMain = currentUserInfo.getFirstUserId() == userId;
            ivUserAvatarMain.setVisibility(isMain ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fetches the menu and compares the server result, as Gson JSON, with the cached JSON. When
     * they match and a snapCallback is given, it reports true and stops; with no callback, as from
     * initTabAndPager, a match still falls through and rebuilds. Otherwise old fragments are
     * removed, the new JSON is saved and tabs are rebuilt from the cache; on error they are built
     * from whatever was cached before.
     */
    private void requestHomeMenu(ActionCallback<Boolean> snapCallback) {
        LogNewUtils.d("sunTest Homepage requestHomeMenu");
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getButtonList(),
                new RxSubscriber<List<GetHomeMenuBean>>(mContext) {
                    @Override
                    protected void _onNext(List<GetHomeMenuBean> result) {
                        LogNewUtils.d("sunTest Homepage requestHomeMenu return");
                        Gson gson = new Gson();
                        String getHomeMenuBeanList = gson.toJson(result);
                        if (getHomeMenuBeanList.equals(CacheDataUtils.getInstance().getCacheHomeMenuJSON())) {
                            LogNewUtils.d("导航栏无事发生");
                            if (snapCallback != null) {
                                snapCallback.call(0, true, "");
                                return;
                            }
                        }
                        if (adapter != null) {
                            adapter.removeAllFragment();
                        }
                        LogNewUtils.d("要重构HomePagerNewFragment");
                        CacheDataUtils.getInstance().saveHomeMenu(getHomeMenuBeanList);
                        LogNewUtils.e("home menu:\n" + getHomeMenuBeanList);
                        LogUtils.e("home menu request success\n" + getHomeMenuBeanList);
                        refreshTabAndPagerStatus();
                    }

                    @Override
                    protected void _onError(String message) {
                        showToast(message);
                        refreshTabAndPagerStatus();
                    }
                }));
    }

    /**
     * Merges a server menu into the cache by position: cached items past the server count are
     * removed, items that differ by isEquals or are new are replaced or appended in both the cache
     * and tabEntities, and the adapter is patched per position before tabs are rebuilt and the
     * cache saved. An empty cache just saves the server list and rebuilds. Example: five cached
     * and four from the server with item 1 changed removes item 4 and replaces position 1.
     */
    private void homeMenuContrast(List<GetHomeMenuBean> getHomeMenuBeanList) {
        List<GetHomeMenuBean> cacheHomeMenu = CacheDataUtils.getInstance().getCacheHomeMenu();
        List<HashMap<String, Object>> differentPosition = new ArrayList<>();
        int localMenuNum = cacheHomeMenu == null ? 0 : cacheHomeMenu.size();
        LogNewUtils.d("本地缓存菜单有：" + localMenuNum + "条");
        if (localMenuNum == 0) {
            Gson gson = new Gson();
            String menuListStr = gson.toJson(getHomeMenuBeanList);
            CacheDataUtils.getInstance().saveHomeMenu(menuListStr);
            LogNewUtils.e("home menu:\n" + menuListStr);
            LogUtils.e("home menu request success\n" + menuListStr);
            refreshTabAndPagerStatus();
            return;
        }
        int serverMenuNum = getHomeMenuBeanList.size();
        if (serverMenuNum < localMenuNum) {
            List<GetHomeMenuBean> deleteList = new ArrayList<>();
            for (int localPosition = 0; localPosition < localMenuNum; localPosition++) {
                if (localPosition >= serverMenuNum) {
                    deleteList.add(cacheHomeMenu.get(localPosition));
                }
            }
            LogNewUtils.d("移除了：" + deleteList.size() + "条数据");
            cacheHomeMenu.removeAll(deleteList);
        }
        for (int i = 0; i < serverMenuNum; i++) {
            if (i < localMenuNum) {
                GetHomeMenuBean ch = cacheHomeMenu.get(i);
                GetHomeMenuBean getHomeMenuBean = getHomeMenuBeanList.get(i);
                if (!ch.isEquals(getHomeMenuBean)) {//不相同
                    HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                    stringObjectHashMap.put("position", i);
                    stringObjectHashMap.put("bean", getHomeMenuBeanList.get(i));
                    differentPosition.add(stringObjectHashMap);
                }
            } else {//新增的数据
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("position", i);
                stringObjectHashMap.put("bean", getHomeMenuBeanList.get(i));
                differentPosition.add(stringObjectHashMap);
            }
        }
        if (!differentPosition.isEmpty()) {
            for (HashMap<String, Object> bean : differentPosition) {
                GetHomeMenuBean getHomeMenuBean = (GetHomeMenuBean) bean.get("bean");
                int position = (int) bean.get("position");
                BaseNewFragment tabFragment = getTabFragment(getHomeMenuBean);
                TabEntity tabEntity = getTabEntity(getHomeMenuBean);
                if (position < tabEntities.size()) {//替换一下
                    cacheHomeMenu.set(position, getHomeMenuBean);
                    tabEntities.set(position, tabEntity);
                } else {//新增数据
                    cacheHomeMenu.add(getHomeMenuBean);
                    tabEntities.add(tabEntity);
                }
                adapter.modifyFragment(position, tabEntity);
            }
            adapter.notifyDataSetChanged();
            setTabLayoutBeans();//刷新了之后就会保持原来的选择
            Gson gson = new Gson();
            String menuListStr = gson.toJson(cacheHomeMenu);
            CacheDataUtils.getInstance().saveHomeMenu(menuListStr);
            LogNewUtils.d("保存了菜单：" + tabEntities.size() + "条");
        } else {
            LogNewUtils.d("无事发生");
        }
    }

    /**
     * Requests the theme. A null bean or active 0 means no theme; otherwise the bean goes to
     * MainActivity, the logo is loaded, and the header gets the background image, or the
     * background colour only when no image is given. A bottomStyle of 2 applies SaturationView
     * with 0 to the whole window.
     */
    public void requestActive() {
        LogNewUtils.d("sunTest Homepage 请求主题风格");
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getActive(),
                new RxSubscriber<GetHomeActiveBean>(mContext) {
                    @Override
                    protected void _onNext(GetHomeActiveBean getHomeActiveBean) {
                        LogNewUtils.d("sunTest Homepage 请求主题风格返回");
                        if (getHomeActiveBean == null) return;
                        if (getHomeActiveBean.getActive() == 0) return;
                        ((MainActivity) getActivity()).setActive(getHomeActiveBean);

                        if (!TextUtils.isEmpty(getHomeActiveBean.getNavIcon())) {
                            GlideUtils.loadNoPlace(getContext(), getHomeActiveBean.getNavIcon(), ivLogo);
                        }
                        if (!TextUtils.isEmpty(getHomeActiveBean.getNavTextColor())) {
                        }
                        if (!TextUtils.isEmpty(getHomeActiveBean.getNavBgImg())) {
                            //背景图优先级最高
                            GlideUtils.loadNoPlace(getContext(), getHomeActiveBean.getNavBgImg(), ivHeadBack);
                        } else if (!TextUtils.isEmpty(getHomeActiveBean.getNavBgColor())) {//其次 背景色
                            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and
                            // throws IllegalArgumentException on other text.
                            rlHead.setBackgroundColor(Color.parseColor(getHomeActiveBean.getNavBgColor()));
                        }
                        LogNewUtils.d("sunxx getBottomStyle=" + getHomeActiveBean.getBottomStyle());
                        if (getHomeActiveBean.getBottomStyle() == 2) {
                            View decorView = getActivity().getWindow().getDecorView();
                            SaturationView.getInstance().saturationView(decorView, 0);
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * Two steps: fetch the pool list, then show the selection dialog; only a successful selection
     * reaches callBack. A failure at either step shows the message as a toast.
     */
    private void showQuestionPoolSelect(ActionCallback<Integer> callBack) {
        mQuestionListPresenter.getQuestionPoolListNew(((resultCode, dataT, message) -> {
            if (resultCode == 0) {
                homePagerAction.showQuestionPoolSelect(getActivity(), dataT, (resultCode1, dataT1, message1) -> {
                    if (resultCode1 == 0) {
                        callBack.call(resultCode1, dataT1, message1);
                    } else {
                        showToast(message1);
                    }
                });
            } else {
                showToast(message);
            }
        }));
    }

    //选择题库
    private void getToQuestion(int poolId) {
        //请求题库分组
        mQuestionListPresenter.getQuestionGroupListNew(poolId, ((resultCode, dataT, message) -> {
            // On success the group list goes to homePagerAction's group selection dialog; on
            // failure the message is shown.
            if (resultCode == 0) {
                homePagerAction.selectQuestionGroup(getActivity(), dataT, ((resultCode1, dataT1, message1) -> {

                }));
            } else {
                showToast(message);
            }
        }));
    }

    /**
     * Builds the question URL by formatting the token and groupId into SnapUrlConstant's pattern,
     * in that order. The log line formats the same pattern with asterisks in place of the token,
     * so the token is not logged.
     */
    @Deprecated
    private void goToQuestion(String title, int groupId) {
        if (!UserController.isLogin()) {
            showGoLogin();
            return;
        }
        String url = String.format(SnapUrlConstant.getQuestionUrl(), UserController.getCurrentUserInfo().getToken(), groupId);
        LogUtils.i("拼接的url：", String.format(SnapUrlConstant.getQuestionUrl(), "***", groupId));
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_URL", url);
        bundle.putString("BUNDLE_KEY_TITLE", title);
        readyGo(WebActivity.class, bundle);
    }

    /**
     * The bundle is only filled for the "more" button, which starts MenuMoreActivity through its
     * start helper so that its result comes back to onActivityResult here.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            //跳转从msg
            case R.id.rl_message_lin:
                readyGo(MessageCenterActivity.class);
                break;
            //跳转换班级
            case R.id.rl_user_lin:
                // Switching children requires login; logged-out users get the login prompt.
                if (!UserController.isLogin()) {
                    showGoLogin();
                } else {
                    readyGo(ChangeChildrenActivity.class);
                }
                break;
            case R.id.iv_fragment_home_more:
                //跳转更多tab
                bundle.putSerializable("homeMenuBeans", (Serializable) CacheDataUtils.getInstance().getCacheHomeMenu());
                MenuMoreActivity.start(this, bundle);
                break;
            case R.id.iv_fragment_new_qr:
            case R.id.ll_fragment_new_qr:
                requestQrCodePermission();
                break;
            case R.id.ll_fragment_search:
                readyGo(SearchActivity.class);
                break;
        }
    }

    /**
     * True only when the permission is denied.
     */
    private boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * With the camera already granted, the scanner opens with request code 520. Otherwise an
     * explanation dialog comes first and only its confirm button starts the PermissionX request;
     * closing the dialog any other way asks nothing. A grant opens the scanner with the same code,
     * a denial shows a toast, and a permanent denial shows a hint to enable it in settings.
     */
    private void requestQrCodePermission() {
        boolean isLack = lacksPermission(getActivity(), Manifest.permission.CAMERA);
        if (!isLack) {
            Intent intent = new Intent(mContext, SaoMaActivity.class);
            startActivityForResult(intent, 520);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setMessage("我们将申请您的相机或存储权限，否则您将无法正常使用证书功能和参赛功能，详情请见《隐私政策》");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    PermissionX.init(HomePageNewFragment.this)
                            .permissions(Manifest.permission.CAMERA)
                            .onExplainRequestReason(new ExplainReasonCallback() {
                                @Override
                                public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                                    scope.showRequestReasonDialog(deniedList,"打开相机需要该权限","允许");
                                }
                            }).onForwardToSettings(new ForwardToSettingsCallback() {
                        @Override
                        public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                            ToastUtils.showShort("相机权限被禁用，需要在应用程序设置中手动开启");
                        }
                    }).request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                            if (allGranted) {
                                Intent intent = new Intent(mContext, SaoMaActivity.class);
                                startActivityForResult(intent, 520);
                            } else {
                                showToast("权限已拒绝");
                            }
                        }
                    });
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Sends the scanned code with the current user's token to judgeCode. On any successful
     * response, whatever the Boolean value, an image dialog is shown for the fixed prefix followed
     * by the code; errors are only logged.
     */
    private void requestQrCodeCheck(String qrCode) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().judgeCode(
                        RetrofitHelper.getInstance().createMapRequestBody(
                                new judgeCodeBean(qrCode, UserController.getCurrentUserInfo().getToken()), true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean o) {
                        LogUtils.e("扫码" + o);

                        ImageDialog dialog = new ImageDialog(requireContext(), "https://media.example" + qrCode);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.e("扫码" + message);
                    }
                }));
    }

    /**
     * Dispatch is by resultCode, not requestCode. A scan result with an empty code is ignored; a
     * MenuMoreActivity result switches tabs only for position 0 or above, with -1 as the default
     * meaning no choice, and the position is not checked against the tab count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogNewUtils.e("触发：onActivityResult");
        switch (resultCode) {
            case SaoMaActivity.RESULT_CODE://二维码扫描
                if (data != null) {
                    String stringExtra = data.getStringExtra("qrCode");
                    if (stringExtra == null || TextUtils.isEmpty(stringExtra)) return;
                    requestQrCodeCheck(stringExtra);
                }
                break;
            case MenuMoreActivity.RESULT_CODE:
                LogNewUtils.e("接收到返回值回调：" + resultCode);
                if (data != null) {
                    int toFragment = data.getIntExtra("position", -1);
                    if (toFragment > -1) {
                        LogNewUtils.e("接收到要切换的tab position：" + toFragment);
                        selectScrollItem(toFragment);
                    }
                }
                break;
        }
    }

    /**
     * Called by WechatJumpManage after a WeChat jump to return to the tab held in nextPosition.
     */
    @Override
    public void jump() {
        LogNewUtils.e("next fragment!!!");
        nextFragment();
    }

    /**
     * Called by the current page when its refresh has finished.
     */
    @Override
    public void stopLoadRefresh() {
        LogNewUtils.e("stop load refresh!!!");
        stopRefreshLoad();
    }

    /**
     * Called by the current page when its load-more has finished.
     */
    @Override
    public void stopLoadMore() {
        LogNewUtils.e("stop load more!!!");
        stopMoreLoad();
    }

    /**
     * Also set by onPageSelected according to the selected page's type.
     */
    @Override
    public void setEnableLoadMore(boolean enableLoadMore) {
        mRefreshTool.setEnableLoadMore(enableLoadMore);
    }

    @Override
    public void setEnableRefresh(boolean enableRefresh) {
        mRefreshTool.setEnableRefresh(enableRefresh);
    }

}
