/*
 * Lets a user who came in through a third-party sign-in attach a phone number to that account. The
 * launching intent supplies the login type, open id, avatar and nickname, and the user types a
 * phone and an SMS code. The RegisterAndLoginPresenter sends the code and the bind requests. On a
 * successful bind the returned account is saved as the current login, an optional merge warning is
 * shown, and a separate ChildrenPresenter fetches the child relations of the first user id. That
 * child-relation reply decides the exit: with no relations it opens AddChildrenActivity, and on
 * every reply it dismisses the dialog and finishes this screen.
 */
package com.pellanor.app.view.activity.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CheckUtils;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.AcknowledgePersonBean;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RegisterInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RelationChildrenBean;
import com.pellanor.app.model.bean.api.request.RegisterValidateCodeBean;
import com.pellanor.app.model.bean.login.response.BindPhoneBean;
import com.pellanor.app.model.bean.login.response.ResetPasswordBean;
import com.pellanor.app.model.utils.CountDownTimerUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.ChildrenContract;
import com.pellanor.app.presenter.request.contract.RegisterAndLoginContract;
import com.pellanor.app.presenter.request.presenter.ChildrenPresenter;
import com.pellanor.app.presenter.request.presenter.RegisterAndLoginPresenter;
import com.pellanor.app.view.widgets.ActivityCollector;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.dialog.WarningDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Description  绑定手机界面
 */
public class BindPhoneActivity extends BaseMvpActivity<RegisterAndLoginPresenter> implements RegisterAndLoginContract.View, ChildrenContract.ChildrenRelationView {

    private static final String TAG = BindPhoneActivity.class.getSimpleName();
    /**
     * Login type values a caller can put under LOGIN_TYPE_KEY; the type is passed unchanged to the
     * bind request.
     */
    public static final String LOGIN_TYPE_WECHAT = "wx";
    public static final String LOGIN_TYPE_QQ = "qq";

    /**
     * Intent extra keys read in getBundleExtras; the launching screen must use these exact keys.
     */
    public static final String LOGIN_TYPE_KEY = "login_type_key";
    public static final String LOGIN_OPEN_ID_KEY = "login_open_id_key";
    public static final String LOGIN_HEAD_IMG_KEY = "login_head_img_key";
    public static final String LOGIN_NICK_NAME_KEY = "login_nick_name_key";

    private RelativeLayout mBindPhoneContainer;
    private TextView mBindPhonePlaceTv;
    private EditText mBindPhoneEt;
    private RelativeLayout mLoginCodeContainer;
    private EditText mBindCodeEt;
    private TextView mBindSendCodeTv;
    private TextView mLoginCommitBtn;
    private MaterialCardView mLoginCommitMcv;
    /**
     * Type and open id from the intent, sent as-is with the phone and code when binding.
     */
    private String mLoginType;
    private String mLoginOpenId;
    /**
     * Second presenter used only after a successful bind, to fetch child relations; its replies
     * arrive in the ChildrenRelationView callbacks below.
     */
    private ChildrenPresenter childrenPresenter;
    private String mLoginHeadImg;
    private String mLoginNickName;
    /**
     * One dialog instance, reused for the merge warning and dismissed in both child-relation
     * callbacks.
     */
    private WarningDialog mWarningDialog;

    @Override
    protected RegisterAndLoginPresenter registePresenter() {
        // Built in the same hook that creates mPresenter, so it already exists when
        // bindPhoneNumberSuccess calls it.
        childrenPresenter = new ChildrenPresenter(mContext, this);
        return new RegisterAndLoginPresenter(this, this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Type and open id have no default and become null if the extra is missing; avatar and
        // nickname fall back to an empty string.
        mLoginType = extras.getString(LOGIN_TYPE_KEY);
        mLoginOpenId = extras.getString(LOGIN_OPEN_ID_KEY);
        mLoginHeadImg = extras.getString(LOGIN_HEAD_IMG_KEY,"");
        mLoginNickName = extras.getString(LOGIN_NICK_NAME_KEY,"");
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
        // Registers this screen with ActivityCollector so BindPhoneConflictActivity can close it
        // by class name.
        ActivityCollector.addActivity(this);
        findViews();
        initViews();
        // Runs after the views are found; the dialog must exist before any bind reply arrives.
        initDialog();
    }

    /**
     * 初始化dialog
     */
    private void initDialog() {
        mWarningDialog = new WarningDialog(this);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    private void initViews() {
        mLoginCommitBtn.setOnClickListener(this::login);
        mBindSendCodeTv.setOnClickListener(this::sendMsmCode);
    }

    /**
     * 发送验证码
     *
     * @param view
     */
    private void sendMsmCode(View view) {
        final String phone = mBindPhoneEt.getText().toString().trim();
        // Sends only when the trimmed phone passes CheckUtils.checkMobile and the send view is
        // clickable; a tap on a non-clickable view is ignored.
        if (CheckUtils.checkMobile(this, phone) && mBindSendCodeTv.isClickable()) {
            // Countdown of 60000 ms ticking every 1000 ms, which is 60 ticks, bound to the send
            // view; it starts before the request and whether or not mPresenter is null.
            CountDownTimerUtils countDownTimer = new CountDownTimerUtils(mBindSendCodeTv, 60000, 1000);
            countDownTimer.start();
            if (mPresenter != null) {
                // "login_bind" is the purpose value sent with the code request for this flow.
                RegisterValidateCodeBean registerValidateCodeBean = new RegisterValidateCodeBean(phone, "login_bind");
                mPresenter.requestValidateCode(registerValidateCodeBean);
            }
        }
    }

    /**
     * 登陆
     *
     * @param view
     */
    private void login(View view) {
        // Unlike sendMsmCode, the phone is not trimmed or checked here; the raw text of both
        // fields goes to the presenter, which reports errors through bindPhoneNumberFail.
        String bindPhone = mBindPhoneEt.getText().toString();
        String bindCode = mBindCodeEt.getText().toString();
        mPresenter.bindPhoneNumber(mLoginType, bindPhone, mLoginOpenId, bindCode, mLoginHeadImg, mLoginNickName);
    }

    /**
     * 查找views
     */
    private void findViews() {
        HeaderView header_view = (com.pellanor.app.view.widgets.customview.HeaderView) findViewById(R.id.header_view);
        // The header's back action just closes this screen without binding.
        header_view.setListener((v) -> {
            finish();
        });
        mBindPhoneContainer = findViewById(R.id.bind_phone_container);
        mBindPhonePlaceTv = findViewById(R.id.bind_phone_place_tv);
        mBindPhoneEt = findViewById(R.id.bind_phone_et);
        mLoginCodeContainer = findViewById(R.id.login_code_container);
        mBindCodeEt = findViewById(R.id.bind_code_et);
        mBindSendCodeTv = findViewById(R.id.bind_send_code_tv);
        mLoginCommitMcv = findViewById(R.id.login_commit_mcv);
        mLoginCommitBtn = findViewById(R.id.login_commit_btn);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onEventComming(EventCenter center) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void loginSuccess(LoginInfoBean bean) {

    }

    @Override
    public void loginFail(String message) {

    }

    @Override
    public void loginByQQSuccess(LoginInfoBean bean) {

    }

    @Override
    public void loginByQQFail(String message) {

    }

    @Override
    public void getValidateCodeSuccess(String message) {
        // Toasts only a non-empty server message, so an empty reply stays silent.
        if (!message.isEmpty() && !"".equals(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void getValidateCodeFail(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void checkValidateCodeSuccess(String mobile) {

    }

    @Override
    public void checkValidateCodeFail(String message) {

    }

    @Override
    public void conflictBindSuccess(LoginInfoBean bean) {

    }

    @Override
    public void conflictBindFail(String message) {

    }

    @Override
    public void bindPhoneNumberSuccess(BindPhoneBean bean) {
        Log.d(TAG, "bindPhoneNumberSuccess: "+bean);
        // Copies the bound account into a LoginInfoBean so UserController stores it as the current
        // login before any screen is closed or any follow-up request is made.
        LoginInfoBean loginInfoBean = new LoginInfoBean();
        loginInfoBean.setHeadImg(bean.getHeadUrl());
        loginInfoBean.setNickname(bean.getNickname());
        loginInfoBean.setFirstUserId(bean.getFirstUserId());
        loginInfoBean.setUserId(bean.getUserId());
        loginInfoBean.setPhone(bean.getPhone());
        loginInfoBean.setQqOpenid(bean.getWxOpenId());//微信openid
        loginInfoBean.setWxOpenId(bean.getWxOpenId());
        loginInfoBean.setToken(bean.getToken());
        //最后保存下数据
        UserController.saveLoginInfo(loginInfoBean);

        //判断mergeStatus是否为true
        if(Boolean.parseBoolean(bean.getMergeStatus())){
            // mergeStatus is a string: parseBoolean is true only for "true" in any letter case, so
            // "TRUE" shows the dialog while "1", "yes" or null take the else branch.
            mWarningDialog.setContentText(bean.getMergeMessage()).show();
            // Both buttons run the same steps as the no-merge branch, so the choice only
            // acknowledges the message; the dialog stays open until a child-relation reply
            // dismisses it.
            mWarningDialog.setOnClickBtnListener(new WarningDialog.OnClickBtnListener() {
                //确定
                @Override
                public void onClickPositive() {
                    //执行操作,关闭弹窗,跳转主页将其他登页活动销毁
                    ActivityCollector.finishOneActivity(LoginActivity.class.getName());
                    // LoginActivity is closed first, then the child-relation request; this screen
                    // is finished only when that request answers.
                    childrenPresenter.getChildrenRelation(loginInfoBean.getFirstUserId());
                    // 通知更新家庭圈
                    EventCenter<String> eventCenter = new EventCenter<>(999);
                    // Event code 999 goes to the default EventBus for other subscribers; this
                    // screen does not subscribe, since isBindEventBusHere returns false.
                    EventBus.getDefault().post(eventCenter);
                }

                //取消
                @Override
                public void onClickNegative() {
                    ActivityCollector.finishOneActivity(LoginActivity.class.getName());
                    childrenPresenter.getChildrenRelation(loginInfoBean.getFirstUserId());
                    // 通知更新家庭圈
                    EventCenter<String> eventCenter = new EventCenter<>(999);
                    EventBus.getDefault().post(eventCenter);
                }
            });
        }else {
            // No merge: the same close, fetch and notify sequence runs straight away, with no
            // dialog.
            ActivityCollector.finishOneActivity(LoginActivity.class.getName());
            childrenPresenter.getChildrenRelation(loginInfoBean.getFirstUserId());
            // 通知更新家庭圈
            EventCenter<String> eventCenter = new EventCenter<>(999);
            EventBus.getDefault().post(eventCenter);
        }


    }

    @Override
    public void bindPhoneNumberFail(String message) {
        // The screen stays open so the user can fix the phone or code and try again.
        ToastUtils.showLong(message);
    }

    @Override
    public void rebindPhoneNumberSuccess(String message) {

    }

    @Override
    public void rebindPhoneNumberFail(String message) {

    }

    @Override
    public void registerSuccess(RegisterInfoBean registerInfoBean) {

    }

    @Override
    public void registerFail(String message) {

    }

    @Override
    public void resetPasswordSuccess(ResetPasswordBean resetPasswordBean) {

    }

    @Override
    public void resetPasswordFail(String message) {

    }

    @Override
    public void updateSuccess(Boolean newUpdate) {

    }

    @Override
    public void updateFail(String msg) {

    }

    @Override
    public void getChildrenRelationSuccess(RelationChildrenBean relationChildrenBean) {

        /**
         * 自动跳过关联宝宝界面--》宝宝各种判断*/
        //1.判断弹窗是否显示
        if (mWarningDialog != null && mWarningDialog.isShowing()) {
            // The dialog is closed before finishing so no window is left attached to a finished
            // activity.
            mWarningDialog.dismiss();
        }
        //2.判断是否没有 跳转关联宝宝界面  如果有结束活动
        if (null == relationChildrenBean
                || null == relationChildrenBean.getRelations()
                || 0 == relationChildrenBean.getRelations().size()) {
            //没有宝宝 跳转关联宝宝界面
            readyGo(AddChildrenActivity.class);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void getChildrenRelationFail(String message) {
        //关闭弹窗
        if (mWarningDialog != null && mWarningDialog.isShowing()) {
            mWarningDialog.dismiss();
        }
        // The login saved in bindPhoneNumberSuccess stays in place; the failure is toasted and the
        // screen still closes.
        ToastUtils.showShort(message);
        finish();
    }

    @Override
    public void getAcknowledgePersonSuccess(AcknowledgePersonBean acknowledgePersonBean) {

    }

    @Override
    public void getAcknowledgePersonFail(String msg) {

    }
}
