/*
 * Shows the user's profile page. The header holds the avatar, nickname, signature and membership
 * level, and a set of entries each open another screen. Views are bound once in
 * initViewsAndEvents. Each time the fragment becomes visible, initData asks MyQuanZiListPresenter
 * for the user's info if someone is logged in, and getMyInfoSuccess or getMyInfoFail then fills or
 * resets the header. The fragment also registers with UserController as a login-info listener, so
 * onChange can reset the header when the login info becomes null. Most entries need a login and
 * otherwise call showGoLogin, and getAppMessageCountAndTimeSuccess drives the unread-message
 * badge.
 */
package com.pellanor.app.view.fragment.main;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.google.android.material.card.MaterialCardView;
import com.pellanor.app.R;
import com.pellanor.app.SnzApplication;
import com.pellanor.app.new215.activity.TestActivity;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.AppMessageListBean;
import com.pellanor.app.model.bean.api.getinfo.DongTaiDetailGetBean;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.JoinUserInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiDetailBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiHomeListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.WJRDQuanZiBean;
import com.pellanor.app.model.bean.api.request.HelpBean;
import com.pellanor.app.model.bean.api.request.MessageCountAndTimeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.mine.ChangZhangBaoGaoBean;
import com.pellanor.app.model.bean.mine.ChengZhangListBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.api.Apis;
import com.pellanor.app.presenter.request.contract.AppMessageContract;
import com.pellanor.app.presenter.request.contract.mine.MyQuanZiListContract;
import com.pellanor.app.presenter.request.contract.school.ChengZhangContract;
import com.pellanor.app.presenter.request.presenter.AppMessagePresenter;
import com.pellanor.app.presenter.request.presenter.mine.ChengZhangPresenter;
import com.pellanor.app.presenter.request.presenter.mine.MyQuanZiListPresenter;
import com.pellanor.app.view.activity.login.LoginActivity;
import com.pellanor.app.view.activity.message.MessageCenterActivity;
import com.pellanor.app.view.activity.mine.LianXiKeFuActivity;
import com.pellanor.app.view.activity.mine.MyCertificateActivity;
import com.pellanor.app.view.activity.mine.MyCollectionActivity;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.activity.mine.MyGradeActivity;
import com.pellanor.app.view.activity.mine.MyHuoDongActivity;
import com.pellanor.app.view.activity.mine.MyKeChengActivity;
import com.pellanor.app.view.activity.mine.MySaishiActivity;
import com.pellanor.app.view.activity.mine.SettingActivity;
import com.pellanor.app.view.activity.mine.UserGrowthReportActivity;
import com.pellanor.app.view.activity.mine.XueXiPaiHangActivity;
import com.pellanor.app.view.widgets.ChooseItemAdapter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.dialog.ImageDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息
 */
public class UserProfileFragment extends BaseMvpFragment implements MyQuanZiListContract.View, View.OnClickListener,
        ChengZhangContract.View, AppMessageContract.View, UserController.UserLoginInfoChangeListener {

    /**
     * Presenters are created in registrPresenter with this fragment as their view, and the
     * fragment keeps its own references to them.
     */
    private MyQuanZiListPresenter mQuanZiListPresenter;
    private ChengZhangPresenter mChengZhangPresenter;
    private AppMessagePresenter appMessagePresenter;
    private SmartRefreshLayout mProfileRefreshTool;
    private ImageView mProfileBgImage;
    private CircleImageView mProfileHeaderImage;
    private TextView mProfileNickname;
    private TextView mProfileSignature;
    private TextView mProfileCompetition;
    private TextView mProfileActivity;
    private TextView mProfileCertificate;
    private TextView mProfileRank;
    private ImageView mProfileGrowthReport;
    private RelativeLayout mProfileMessage;
    private TextView mProfileMessageNum;
    private RelativeLayout mProfileCourse;
    private RelativeLayout mProfileStar;
    private RelativeLayout mProfileService;
    private RelativeLayout mProfileSystemConfig;
    private View mUserInfoArea;
    private MaterialCardView mVipInfoContainer;
    /**
     * Holds the last non-null user info from getMyInfoSuccess; initVipInfo reads the level and
     * experience from it, so it must be set before initVipInfo runs.
     */
    private UserBean mUserBean;
    private RelativeLayout mHelperRl;
    private TextView mIpName;

    @Override
    protected void initViewsAndEvents() {
        // The base setup runs first so the fragment's view exists before findViewAndEvent looks up
        // children with getView().
        super.initViewsAndEvents();
        findViewAndEvent();
        // Registration comes after the views are bound because onChange writes to
        // mProfileNickname, mVipInfoContainer and the other header views.
        UserController.registerUserLoginInfoChangeListener(this);
    }

    /**
     * Logged-out users cause no request, so the header keeps whatever logged-out state
     * getMyInfoFail or onChange last set. The answer arrives later in getMyInfoSuccess or
     * getMyInfoFail.
     */
    private void initData() {
        if (UserController.isLogin()) {
            mQuanZiListPresenter.requestMyInfo(new RequestEmptyBean());
        }
    }

    /**
     * All three presenters receive mContext and this fragment as the view callback. The method
     * returns null, and the fragment calls the presenters through its own fields.
     */
    @Override
    protected BasePresenter registrPresenter() {
        mQuanZiListPresenter = new MyQuanZiListPresenter(mContext, this);
        mChengZhangPresenter = new ChengZhangPresenter(mContext, this);
        appMessagePresenter = new AppMessagePresenter(mContext, this);
        return null;
    }

    /**
     * Every lookup goes through getView(), so this must only run once the layout is inflated. All
     * registered clicks go to this fragment's onClick, which tells them apart by view id.
     */
    private void findViewAndEvent() {
        mUserInfoArea = getView().findViewById(R.id.user_info_area);
        mProfileRefreshTool = (SmartRefreshLayout) getView().findViewById(R.id.profile_refresh_tool);
        mProfileBgImage = (ImageView) getView().findViewById(R.id.profile_bg_image);
        mProfileHeaderImage = (CircleImageView) getView().findViewById(R.id.profile_header_image);
        mProfileNickname = (TextView) getView().findViewById(R.id.profile_nickname);
        mProfileSignature = (TextView) getView().findViewById(R.id.profile_signature);
        mProfileCompetition = (TextView) getView().findViewById(R.id.profile_competition);
        mProfileActivity = (TextView) getView().findViewById(R.id.profile_activity);
        mProfileCertificate = (TextView) getView().findViewById(R.id.profile_certificate);
        mProfileRank = (TextView) getView().findViewById(R.id.profile_rank);
        mProfileGrowthReport = (ImageView) getView().findViewById(R.id.profile_growth_report);
        mProfileMessage = (RelativeLayout) getView().findViewById(R.id.profile_message);
        mProfileMessageNum = (TextView) getView().findViewById(R.id.profile_message_num);
        mProfileCourse = (RelativeLayout) getView().findViewById(R.id.profile_course);
        mProfileStar = (RelativeLayout) getView().findViewById(R.id.profile_star);
        mProfileService = (RelativeLayout) getView().findViewById(R.id.profile_service);
        mProfileSystemConfig = (RelativeLayout) getView().findViewById(R.id.profile_system_config);
        mVipInfoContainer = (MaterialCardView) getView().findViewById(R.id.profile_vipInfo_container);
        mHelperRl = (RelativeLayout) getView().findViewById(R.id.profile_helper);

        mUserInfoArea.setOnClickListener(this);
        mProfileCompetition.setOnClickListener(this);
        mProfileActivity.setOnClickListener(this);
        mProfileCertificate.setOnClickListener(this);
        mProfileRank.setOnClickListener(this);
        mProfileGrowthReport.setOnClickListener(this);
        mProfileMessage.setOnClickListener(this);
        mProfileCourse.setOnClickListener(this);
        mProfileStar.setOnClickListener(this);
        mProfileService.setOnClickListener(this);
        mProfileSystemConfig.setOnClickListener(this);
        mVipInfoContainer.setOnClickListener(this);
        mHelperRl.setOnClickListener(this);

        // Both pull-to-refresh and load-more are switched off, so the refresh layout never asks
        // this fragment for data.
        mProfileRefreshTool.setEnableLoadMore(false);
        mProfileRefreshTool.setEnableRefresh(false);
    }

    /**
     * The view argument is not read; the method only opens TestActivity.
     */
    private void openTestActivity(View view) {
        readyGo(TestActivity.class);
    }

    /**
     * Bottom popup that lets the user pick a server entry; it is built in initIpSelector.
     */
    private PopupWindow mIpPopupWindow;

    private ChooseItemAdapter mChooseIpAdapter;

    /**
     * Builds the server picker. Each entry of Apis.SERVICE_IPS becomes one list row labelled with
     * its belong text and carrying its id, in array order.
     */
    private void initIpSelector() {
        List<ChooseItemAdapter.ItemInfo> list = new ArrayList<>();
        for (int i = 0; i < Apis.SERVICE_IPS.length; i++) {
            list.add(new ChooseItemAdapter.ItemInfo(Apis.SERVICE_IPS[i].belong, Apis.SERVICE_IPS[i].id));
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_bottom_chose, null);
        mIpPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mIpPopupWindow.setAnimationStyle(R.style.pop_translate_animation);
        mIpPopupWindow.setFocusable(true);
        mIpPopupWindow.setOutsideTouchable(true);
        // The window gets a nearly transparent background drawable. Together with focusable and
        // outside-touchable, this lets a touch outside the content dismiss the window.
        mIpPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0dffffff));
        // The PopupWindow keeps only one dismiss listener, so the anonymous listener set below
        // replaces this one. Both call openLight.
        mIpPopupWindow.setOnDismissListener(this::openLight);

        mChooseIpAdapter = new ChooseItemAdapter();
        mChooseIpAdapter.setItemInfoList(list);
        mChooseIpAdapter.setOnItemSelectedListener(new ChooseItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String itemText, int which) {
                // Dismissing first runs the dismiss listener, so openLight restores the screen
                // before the fragment leaves for the login screen.
                mIpPopupWindow.dismiss();
                mIpName.setText(itemText);
                Log.d("lipy12", "onItemSelected: service:" + which);
                // The value the adapter reports is stored under "serviceIp" in private
                // preferences. The stored login is then cleared, so the user has to sign in again.
                SnzApplication.getInstance().getSharedPreferences("serviceIp", Context.MODE_PRIVATE)
                        .edit().putInt("serviceIp", which).apply();
                UserController.clearLoginInfo();
                readyGo(LoginActivity.class);
            }
        });
        mIpPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                openLight();
            }
        });

        TextView promptTv = view.findViewById(R.id.prompt_tv);
        RecyclerView itemRv = view.findViewById(R.id.item_rv);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);

        // requireContext throws if the fragment is no longer attached, so the picker can only be
        // built while attached.
        itemRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        itemRv.setAdapter(mChooseIpAdapter);

        promptTv.setText("请选择服务器地址");
        // Cancel only dismisses the window; nothing is written to preferences and the login stays.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIpPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each guarded case returns right after showGoLogin, so a logged-out tap never reaches
        // readyGo. The service and settings entries have no guard and open for anyone.
        switch (view.getId()) {
            case R.id.user_info_area:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                Bundle bundle = new Bundle();
                // The same isDQUser=true flag is also sent to MyKeChengActivity in the course case
                // below.
                bundle.putBoolean("isDQUser", true);
                readyGo(MyDetailActivity2.class, bundle);
                break;
            case R.id.profile_competition:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(MySaishiActivity.class);
                break;
            case R.id.profile_activity:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(MyHuoDongActivity.class);
                break;
            case R.id.profile_certificate:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(MyCertificateActivity.class);
                break;
            case R.id.profile_rank:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(XueXiPaiHangActivity.class);
                break;
            case R.id.profile_growth_report:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(UserGrowthReportActivity.class);
                break;
            case R.id.profile_message:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(MessageCenterActivity.class);
                break;
            case R.id.profile_course:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("isDQUser", true);
                readyGo(MyKeChengActivity.class, bundle2);
                break;
            case R.id.profile_star:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(MyCollectionActivity.class);
                break;
            case R.id.profile_service:
                readyGo(LianXiKeFuActivity.class);
                break;
            case R.id.profile_system_config:
                readyGo(SettingActivity.class);
                break;
            case R.id.profile_vipInfo_container:
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(MyGradeActivity.class);
                break;
            // The helper entry needs no login. closeLight is called right after the dialog is
            // shown, and the dismiss listener calls openLight, so each dimming is undone when the
            // dialog closes.
            case R.id.profile_helper:
                ImageDialog dialog = new ImageDialog(requireContext());
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        openLight();
                    }
                });
                dialog.show();
                closeLight();
                break;

        }
    }

    @Override
    public void onResume() {
        // Nothing is reloaded here; data refresh relies on the onFirstUserVisible and
        // onUserVisible callbacks below.
        super.onResume();
    }

    @Override
    protected void onFirstUserVisible() {
        // The first time and every later time the fragment becomes visible, initData runs again,
        // so the header follows profile changes made on other screens.
        initData();
    }

    @Override
    protected void onUserVisible() {
        initData();
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning false tells the base class not to bind this fragment to the event bus here.
        return false;
    }

    @Override
    protected void onEventComming(EventCenter center) {
        // Only event code 999 reloads the user info; any other code is ignored.
        if (center.getEventCode() == 999) {
            initData();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getMyInfoSuccess(UserBean bean) {
        // A null response changes nothing, so the header keeps its previous content.
        if (bean != null) {
            this.mUserBean = bean;
            // The new head image URL is copied into the stored login info and saved, so later
            // readers of UserController.getCurrentUserInfo see the same avatar as this page. With
            // no stored login info, only the page is updated.
            LoginInfoBean loginInfoBean = UserController.getCurrentUserInfo();
            if (loginInfoBean != null) {
                loginInfoBean.setHeadImg(bean.getHeadImg());
                UserController.saveLoginInfo(loginInfoBean);
            }
            GlideUtils.loadHead(mContext, mUserBean.getHeadImg(), mProfileHeaderImage);
            mProfileNickname.setText(bean.getNickname());
            mProfileSignature.setText(bean.getPersonalitySign());
            initVipInfo();
        }
    }

    /**
     * Fills the membership card from mUserBean. The rank text is hidden, the experience value is
     * shown as the points number, and the icon is made visible. Then the level name picks the icon
     * and label.
     */
    private void initVipInfo() {
        // A null user level, or a null level name, throws a NullPointerException here or at the
        // switch below.
        String levelName = mUserBean.getUserLevel().getLevelName();
        //vipInfo
        TextView vipRank = mVipInfoContainer.findViewById(R.id.profile_vip_rank);
        vipRank.setVisibility(View.GONE);
        TextView vipIntegral = mVipInfoContainer.findViewById(R.id.profile_vip_integral);
        vipIntegral.setText(String.valueOf(mUserBean.getExperience()));
        ImageView icon = mVipInfoContainer.findViewById(R.id.profile_vip_icon);
        TextView vipText = mVipInfoContainer.findViewById(R.id.profile_vip_lv);
        icon.setVisibility(View.VISIBLE);

        // Only "lv1" to "lv5" are matched. For example, "lv3" sets icon_vip3 and the label becomes
        // the gold text followed by ":lv3". Any other name leaves the icon and label as they were
        // before.
        switch (levelName) {
            case "lv1":
                icon.setImageResource(R.drawable.icon_vip1);
                vipText.setText("青铜会员:" + levelName);
                break;
            case "lv2":
                icon.setImageResource(R.drawable.icon_vip2);
                vipText.setText("白银会员:" + levelName);
                break;
            case "lv3":
                icon.setImageResource(R.drawable.icon_vip3);
                vipText.setText("黄金会员:" + levelName);
                break;
            case "lv4":
                icon.setImageResource(R.drawable.icon_vip4);
                vipText.setText("铂金会员:" + levelName);
                break;
            case "lv5":
                icon.setImageResource(R.drawable.icon_vip5);
                vipText.setText("钻石会员:" + levelName);
                break;
        }
    }


    /**
     * Puts the header into the logged-out look: login prompt as nickname, prompt in the membership
     * label, empty points and hidden level icon, then shows the error as a toast. Unlike onChange,
     * it leaves the avatar, signature and message badge untouched.
     */
    @Override
    public void getMyInfoFail(String errorMsg) {
        mProfileNickname.setText("登录/注册");
        TextView vipText = mVipInfoContainer.findViewById(R.id.profile_vip_lv);
        vipText.setText("登录后会展示会员信息哦~");
        TextView vipIntegral = mVipInfoContainer.findViewById(R.id.profile_vip_integral);
        vipIntegral.setText("");
        ImageView icon = mVipInfoContainer.findViewById(R.id.profile_vip_icon);
        icon.setVisibility(View.GONE);
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The empty callbacks below are required by MyQuanZiListContract.View. This fragment only uses
     * the user-info request from that contract.
     */
    @Override
    public void getGroupListSuccess(QuanZiHomeListBean bean) {

    }

    @Override
    public void getGroupListFail(String erroMsg) {

    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean bean) {

    }

    @Override
    public void getCircleListFail(String erroMsg) {

    }

    @Override
    public void myJoinGroupSuccess(WJRDQuanZiBean bean) {

    }

    @Override
    public void myJoinGroupFail(String erroMsg) {

    }

    @Override
    public void getJoinInfoByIdSuccess(JoinUserInfoBean bean) {

    }

    @Override
    public void joinTuiGroupSuccess(Boolean success) {

    }

    @Override
    public void joinTuiGroupFail(String errorMsg) {

    }

    @Override
    public void helpInfoListSuccess(List<HelpBean> list) {

    }

    @Override
    public void helpInfoListFail(String errorMsg) {

    }

    @Override
    public void groupInfoDetialSuccess(QuanZiDetailBean bean) {

    }

    @Override
    public void groupInfoDetialFail(String errorMsg) {

    }

    /**
     * Required by ChengZhangContract.View. The growth-record results are not shown on this page.
     */
    @Override
    public void getGrowthRecordListSuccess(ChengZhangListBean bean) {
    }

    @Override
    public void getGrowthRecordListFail(String errorMsg) {

    }

    /**
     * Only a null login info (logout) is handled. It resets the same header fields as
     * getMyInfoFail, and also puts back the default avatar, hides the message badge and clears the
     * signature. A non-null login info changes nothing here; fresh data comes from the next
     * initData.
     */
    @Override
    public void onChange(LoginInfoBean loginInfoBean) {
        if (loginInfoBean == null) {
            mProfileNickname.setText("登录/注册");
            TextView vipText = mVipInfoContainer.findViewById(R.id.profile_vip_lv);
            vipText.setText("登录后会展示会员信息哦~");
            TextView vipIntegral = mVipInfoContainer.findViewById(R.id.profile_vip_integral);
            vipIntegral.setText("");
            ImageView icon = mVipInfoContainer.findViewById(R.id.profile_vip_icon);
            icon.setVisibility(View.GONE);
            mProfileHeaderImage.setImageResource(R.drawable.default_header_img_2);
            mProfileMessageNum.setVisibility(View.INVISIBLE);
            mProfileSignature.setText("");
        }

    }

    @Override
    public void getGrowthDateListSuccess(ChangZhangBaoGaoBean bean) {
    }

    @Override
    public void getGrowthDateListFail(String errorMsg) {

    }

    @Override
    public void getGrowUpDetialSuccess(DongTaiDetailGetBean bean) {

    }

    @Override
    protected int getContentViewLayoutID() {
        // The layout this supplies must contain every id that findViewAndEvent and the membership
        // lookups use, or those calls fail at runtime.
        return R.layout.fragment_user_profile;
    }

    @Override
    public void getAppMessageCountAndTimeSuccess(MessageCountAndTimeBean bean) {
        // The badge shows activity plus system message counts. For example, 3 + 4 = 7 makes the
        // badge visible with "7". A total of 0 hides the badge but still writes "0". Totals of
        // 9999 or more, such as 12000, show "9999+".
        int count = bean.getActivityMessageCount() + bean.getSystemMessageCount();
        if (count == 0) {
            mProfileMessageNum.setVisibility(View.INVISIBLE);
        } else {
            mProfileMessageNum.setVisibility(View.VISIBLE);
        }
        if (count < 9999) {
            mProfileMessageNum.setText(String.valueOf(count));
        } else {
            mProfileMessageNum.setText("9999+");
        }
    }

    /**
     * Required by AppMessageContract.View. A failed count request leaves the badge as it was.
     */
    @Override
    public void getAppMessageCountAndTimeFail(String errorMsg) {

    }

    @Override
    public void getAppMessageListSuccess(AppMessageListBean bean) {

    }


    @Override
    public void getAppMessageListFail(String error) {

    }

    @Override
    public void readAllMessageSuccess() {

    }

    @Override
    public void readAllMessageFail() {

    }

    /**
     * Nothing is paused or released when the fragment is hidden; the login listener registered at
     * setup stays in place.
     */
    @Override
    protected void onUserInvisible() {

    }
}
