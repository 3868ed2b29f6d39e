/*
 * Shows the signed-in user's profile page and sends the user to the related screens. The base
 * fragment calls initViewsAndEvents to look up the views and route their clicks to onClick. Each
 * onResume asks MinePresenter2 for the message count and the user's info. The presenter answers
 * through the MineContract2.View callbacks: getMyInfoSuccess fills the header, and getMyInfoFail
 * puts back the signed-out look. Most screens reached from onClick first check
 * UserController.isLogin and show the login prompt if that check fails.
 */
package com.pellanor.app.view.fragment.main;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.SnzApplication;
import com.pellanor.app.new215.activity.TestActivity;
import com.pellanor.app.common.NumberParseUtil;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.KongBean;
import com.pellanor.app.model.bean.api.request.MessageCountAndTimeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.school.response.MyClassesBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.api.Apis;
import com.pellanor.app.presenter.request.contract.mine.MineContract2;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.presenter.request.presenter.mine.MinePresenter2;
import com.pellanor.app.view.activity.login.LoginActivity;
import com.pellanor.app.view.activity.message.MessageCenterActivity;
import com.pellanor.app.view.activity.mine.LianXiKeFuActivity;
import com.pellanor.app.view.activity.mine.MyCertificateActivity;
import com.pellanor.app.view.activity.mine.MyCollectionActivity;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.activity.mine.MyFanSiActivity;
import com.pellanor.app.view.activity.mine.MyGradeActivity;
import com.pellanor.app.view.activity.mine.MyGuanZhuActivity;
import com.pellanor.app.view.activity.mine.MyHuoDongActivity;
import com.pellanor.app.view.activity.mine.MyKeChengActivity;
import com.pellanor.app.view.activity.mine.MySaishiActivity;
import com.pellanor.app.view.activity.mine.SettingActivity;
import com.pellanor.app.view.activity.mine.UserGrowthReportActivity;
import com.pellanor.app.view.activity.mine.XueXiPaiHangActivity;
import com.pellanor.app.view.widgets.ChooseItemAdapter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.dialog.ImageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is both the click listener for every entry on the page and the view that
 * MinePresenter2 calls back, so requests and their results both go through this one object.
 */
public class UserProfileFragment2 extends BaseMvpFragment implements View.OnClickListener, MineContract2.View {

    /**
     * Adapter and popup for the server-address chooser; initIpSelector creates both.
     */
    private ChooseItemAdapter mChooseIpAdapter;
    private PopupWindow mIpPopupWindow;
    private CircleImageView civMineHead;
    private TextView tvMineName;
    private ImageView ivMineLevel;
    /**
     * These header views are found once in initViewsAndEvents and then rewritten by the info
     * callbacks.
     */
    private TextView tvMineFans;//粉丝数量
    private TextView tvMineGz;//关注数量
    private TextView tvMineQm;//签名
    private TextView tvMineMessage;//消息数量

    /**
     * This presenter is created in registrPresenter, not given to the base class, and onResume
     * uses it, so it has to exist before the first resume.
     */
    private MinePresenter2 minePresenter2;
    /**
     * Holds the last non-null bean from getMyInfoSuccess; a failed request leaves it unchanged.
     */
    private UserBean mUserBean;
    /**
     * The selection handler writes the chosen server name here, but initViewsAndEvents never looks
     * this view up.
     */
    private TextView mIpName;

    /**
     * Runs once the layout is inflated, because every lookup goes through getView().
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The spacer is given the exact height of the status bar, so the header starts just below
        // it; the params type is RelativeLayout.LayoutParams, so the spacer's parent must be a
        // RelativeLayout.
        View view = getView().findViewById(R.id.mine_statebar_holderview);
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight));

        civMineHead = (CircleImageView) getView().findViewById(R.id.civ_mine_head);
        civMineHead.setOnClickListener(this);

        tvMineName = (TextView) getView().findViewById(R.id.tv_mine_name);
        ivMineLevel = (ImageView) getView().findViewById(R.id.iv_mine_level);
        tvMineFans = (TextView) getView().findViewById(R.id.tv_mine_fans);
        tvMineGz = (TextView) getView().findViewById(R.id.tv_mine_gz);

        tvMineQm = (TextView) getView().findViewById(R.id.tv_mine_qm);

        tvMineMessage = (TextView) getView().findViewById(R.id.tv_mine_message);

        // These views are only given click listeners and are not kept, because onClick tells them
        // apart by their id alone.
        ImageView ivMineLxkf = (ImageView) getView().findViewById(R.id.iv_mine_lxkf);
        ImageView ivMineSetting = (ImageView) getView().findViewById(R.id.iv_mine_setting);
        ImageView ivMineWdczbg = (ImageView) getView().findViewById(R.id.iv_mine_wdczbg);


        LinearLayout llMineWdbs = (LinearLayout) getView().findViewById(R.id.ll_mine_wdbs);
        LinearLayout llMineWdhd = (LinearLayout) getView().findViewById(R.id.ll_mine_wdhd);
        LinearLayout llMineWdzs = (LinearLayout) getView().findViewById(R.id.ll_mine_wdzs);
        LinearLayout llMineXxph = (LinearLayout) getView().findViewById(R.id.ll_mine_xxph);
        LinearLayout llMineMessage = (LinearLayout) getView().findViewById(R.id.ll_mine_message);
        LinearLayout llMineCourse = (LinearLayout) getView().findViewById(R.id.ll_mine_course);
        LinearLayout llMineWdsc = (LinearLayout) getView().findViewById(R.id.ll_mine_wdsc);
        LinearLayout llMineCszy = (LinearLayout) getView().findViewById(R.id.ll_mine_cszy);


        LinearLayout llGz = (LinearLayout) getView().findViewById(R.id.ll_gz);
        LinearLayout llFans = (LinearLayout) getView().findViewById(R.id.ll_fans);

        LinearLayout llLxkf = (LinearLayout) getView().findViewById(R.id.ll_mine_lxkf);
        // Every click goes to the same onClick; the view id picks the action there, and an id with
        // no case does nothing.
        llLxkf.setOnClickListener(this);
        llGz.setOnClickListener(this);
        llFans.setOnClickListener(this);
        ivMineLxkf.setOnClickListener(this);
        ivMineSetting.setOnClickListener(this);
        ivMineWdczbg.setOnClickListener(this);
        ivMineLevel.setOnClickListener(this);
        tvMineName.setOnClickListener(this);

        llMineWdbs.setOnClickListener(this);
        llMineWdhd.setOnClickListener(this);
        llMineWdzs.setOnClickListener(this);
        llMineXxph.setOnClickListener(this);
        llMineMessage.setOnClickListener(this);
        llMineCourse.setOnClickListener(this);
        llMineWdsc.setOnClickListener(this);
        llMineCszy.setOnClickListener(this);

    }

    /**
     * Opens the test screen; the view argument is not used.
     */
    private void goToTestActivity(View view) {
        readyGo(TestActivity.class);
    }

    /**
     * Builds a bottom chooser with one row for each entry in Apis.SERVICE_IPS, using the entry's
     * belong as the label and its id as the item id.
     */
    private void initIpSelector() {
        List<ChooseItemAdapter.ItemInfo> infoList = new ArrayList<>();
        for (int i = 0; i < Apis.SERVICE_IPS.length; i++) {
            infoList.add(new ChooseItemAdapter.ItemInfo(Apis.SERVICE_IPS[i].belong, Apis.SERVICE_IPS[i].id));
        }

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_bottom_chose, null);
        // The popup fills the screen, and its near-transparent background works together with
        // setOutsideTouchable so that a touch outside the list closes it.
        mIpPopupWindow = new PopupWindow(contentView, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        mIpPopupWindow.setAnimationStyle(R.style.pop_translate_animation);
        mIpPopupWindow.setFocusable(true);
        mIpPopupWindow.setOutsideTouchable(true);
        mIpPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0DFFFFFF));
        // A PopupWindow keeps only one dismiss listener, so the anonymous listener set further
        // down replaces this lambda; both call openLight.
        mIpPopupWindow.setOnDismissListener(() -> openLight());

        mChooseIpAdapter = new ChooseItemAdapter();
        mChooseIpAdapter.setItemInfoList(infoList);
        mChooseIpAdapter.setOnItemSelectedListener(new ChooseItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String itemName, int itemId) {
                // Choosing a server closes the popup, saves the id, clears the stored login and
                // opens the login screen, so the user signs in again after switching.
                mIpPopupWindow.dismiss();
                mIpName.setText(itemName);
                Log.d("lipy12", "onItemSelected: service:" + itemId);
                // The id is stored under the key serviceIp in a private preferences file of the
                // same name; apply() writes it in the background.
                SnzApplication.getInstance()
                        .getSharedPreferences("serviceIp", Context.MODE_PRIVATE).edit().putInt("serviceIp", itemId).apply();
                UserController.clearLoginInfo();
                readyGo(LoginActivity.class);
            }
        });

        mIpPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复
                openLight();

            }
        });
        TextView prompt_tv = contentView.findViewById(R.id.prompt_tv);
        RecyclerView item_rv = contentView.findViewById(R.id.item_rv);
        TextView cancelTv = contentView.findViewById(R.id.cancel_tv);
        // The list is laid out vertically, one server per row, and Cancel only closes the popup.
        item_rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        item_rv.setAdapter(mChooseIpAdapter);
        prompt_tv.setText("请选择服务器地址");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                mIpPopupWindow.dismiss();
            }
        });


    }

    /**
     * Reloads on each resume, so counts and profile changes made on other screens show up when the
     * user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取信息条数
        minePresenter2.getAppMessageCount(new KongBean());
        //获取用户信息
        minePresenter2.requestMyInfo(new RequestEmptyBean());
    }


    /**
     * The presenter is kept in a field and null goes back to the base class, so this class holds
     * the presenter itself.
     */
    @Override
    protected BasePresenter registrPresenter() {
        minePresenter2 = new MinePresenter2(mContext, this);
        return null;
    }


    /**
     * Handles every entry on the page: it checks the login state where needed, puts any extras in
     * a Bundle, and opens the target activity with readyGo.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mine_lxkf://联系客服
                readyGo(LianXiKeFuActivity.class);
                break;
            case R.id.iv_mine_setting://设置
                readyGo(SettingActivity.class);
                break;
            case R.id.iv_mine_wdczbg://我的成长报告
                // In each protected entry, a signed-out user gets showGoLogin and the method
                // returns before any screen opens.
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(UserGrowthReportActivity.class);
                break;
            // This case has no break, so a tap on the avatar runs the same code as a tap on the
            // name.
            case R.id.civ_mine_head://头像

            case R.id.tv_mine_name://个人信息
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }

                // isDQUser=true tells the detail screen it is showing the current user's own
                // profile; the course screen gets the same flag.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDQUser", true);
                readyGo(MyDetailActivity2.class, bundle);
                break;

            case R.id.iv_mine_level://我的等级

                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(MyGradeActivity.class);
                break;

            //关注、粉丝
            case R.id.ll_gz://关注
                // The follow list and the fan list open without a login check; hyType is 0 for
                // follows and 1 for fans.
                Bundle gz = new Bundle();
                gz.putInt("hyType", 0);
                readyGo(MyGuanZhuActivity.class, gz);
                break;
            case R.id.ll_fans://粉丝
                Bundle bundle2 = new Bundle();
                bundle2.putInt("hyType", 1);
                readyGo(MyFanSiActivity.class, bundle2);
                break;


            case R.id.ll_mine_message://消息中心
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(MessageCenterActivity.class);
                break;
            case R.id.ll_mine_course://我的课程
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                Bundle bundles = new Bundle();
                bundles.putBoolean("isDQUser", true);
                readyGo(MyKeChengActivity.class, bundles);

                break;
            case R.id.ll_mine_wdbs://我的比赛
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(MySaishiActivity.class);
                break;
            case R.id.ll_mine_wdhd://我的活动
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(MyHuoDongActivity.class);
                break;
            case R.id.ll_mine_wdsc://我的收藏
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(MyCollectionActivity.class);
                break;
            case R.id.ll_mine_xxph://学习排行
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(XueXiPaiHangActivity.class);
                break;
            case R.id.ll_mine_wdzs://我的证书
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                readyGo(MyCertificateActivity.class);

                break;
            // The dialog is shown and then closeLight is called, and its dismiss listener calls
            // openLight, so the two calls stay paired however the dialog is closed.
            case R.id.ll_mine_cszy://图片弹窗，关闭时恢复亮度
                ImageDialog imageDialog = new ImageDialog(requireContext());
                imageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        openLight();
                    }
                });
                imageDialog.show();
                closeLight();

                break;
        }
    }


    /**
     * Fills the header from the server's answer and copies the new avatar URL into the cached
     * login info, so other code that reads UserController sees the current head image.
     */
    @Override
    public void getMyInfoSuccess(UserBean bean) {
        // A null bean leaves the header as it was; it is not reset to the signed-out look.
        if (bean == null) {
            return;
        }
        mUserBean = bean;
        // The cached login info is updated only if there is one; with no cached login, only the
        // screen changes.
        LoginInfoBean cacheInfo = UserController.getCurrentUserInfo();
        if (cacheInfo != null) {
            cacheInfo.setHeadImg(bean.getHeadImg());
            UserController.saveLoginInfo(cacheInfo);
        }
        /*NOTE 展示个人信息
         * */
        GlideUtils.loadHead(mContext, mUserBean.getHeadImg(), civMineHead);
        //昵称
        tvMineName.setText(bean.getNickname());


        //等级展示
        ivMineLevel.setVisibility(View.VISIBLE);

        // Maps the level name to a badge: "lv1" to "lv5" each have an image. "lv6", "lv7" and any
        // other name set no image, so the badge keeps the image it had before, or none on the
        // first load.
        switch (bean.getUserLevel().getLevelName()) {
            case "lv1":
                ivMineLevel.setImageResource(R.drawable.mine_level1);
                break;
            case "lv2":
                ivMineLevel.setImageResource(R.drawable.mine_level2);
                break;
            case "lv3":
                ivMineLevel.setImageResource(R.drawable.mine_level3);
                break;
            case "lv4":
                ivMineLevel.setImageResource(R.drawable.mine_level4);
                break;
            case "lv5":
                ivMineLevel.setImageResource(R.drawable.mine_level5);
                break;
            case "lv6":
            case "lv7":
        }


        // The fan and follow values are turned into Integer before NumberParseUtil.parse formats
        // them for display.
        tvMineFans.setText(NumberParseUtil.parse(Integer.valueOf(bean.getFans())));//粉丝
        tvMineGz.setText(NumberParseUtil.parse(Integer.valueOf(bean.getMyFocus())));//关注

        // An empty signature shows the placeholder text; any other value is shown as it is.
        if (bean.getPersonalitySign().equals("")) {
            tvMineQm.setText("这个人很神秘，什么都没有写~~~~");
        } else {
            tvMineQm.setText(bean.getPersonalitySign());
        }
    }

    /**
     * Resets the header to the signed-out look: a login/register label, no level badge, the
     * default avatar, zero counts and an empty signature.
     */
    @Override
    public void getMyInfoFail(String msg) {
        tvMineName.setText("登录/注册");
        ivMineLevel.setVisibility(View.GONE);
        civMineHead.setImageResource(R.drawable.default_header_img_2);

        tvMineFans.setText(String.valueOf(0));//粉丝
        tvMineGz.setText(String.valueOf(0));//关注

        tvMineQm.setText("");
    }

    /**
     * This layout has to contain every id that initViewsAndEvents looks up.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_user_profile2;
    }


    /**
     * Returning null gives the base class no view for its loading state.
     */
    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    /**
     * The message-count result from onResume arrives here and is not shown anywhere.
     */
    @Override
    public void getAppMessageCountAndTimeSuccess(MessageCountAndTimeBean bean) {
    }

    @Override
    public void getAppMessageCountAndTimeFail(String msg) {

    }

    /**
     * The class, follow, contribution and second-info callbacks belong to MineContract2.View and
     * do nothing here.
     */
    @Override
    public void getMyClassesSuccess(MyClassesBean result) {

    }

    @Override
    public void getMyClassesFail(String msg) {

    }

    @Override
    public void getFocusUserSuccess(boolean result) {
    }

    @Override
    public void getFocusUserFail(String msg) {
    }


    @Override
    public void getContributeListSuccess(UserHomeContributeListBean bean) {

    }

    @Override
    public void getContributeListFail(String msg) {

    }

    @Override
    public void getMyInfo2Success(UserBean2 userBean) {

    }

    @Override
    public void getMyInfo2Fail(String msg) {

    }

    /**
     * Returning false tells the base class not to register this fragment for events, so
     * onEventComming gets no events.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * The visibility hooks from the base class are empty; all refreshing happens in onResume.
     */
    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }
}
