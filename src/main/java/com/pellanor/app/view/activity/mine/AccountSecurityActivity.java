/*
 * Shows the signed-in user's phone, password, WeChat and QQ bindings and lets the user bind or
 * unbind each one. onResume asks MainPresenter for the user's info, and getMyInfoSuccess stores it
 * in userBean and fills the labels; every click handler returns early while userBean is still
 * null. Before calling liftPlatformAccount, an unbind sets mPlatformType so that
 * liftPlatformAccountSuccess knows which label and fields to clear. A QQ bind runs through the
 * Tencent login, whose result reaches QQBindListener; that listener fetches the QQ profile, sends
 * it to bindPlatformAccount, and a successful bind re-requests the user info.
 */
package com.pellanor.app.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RegisterInfoBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.login.request.BindPlatformAccountBean;
import com.pellanor.app.model.bean.login.request.LiftPlatformBean;
import com.pellanor.app.model.bean.login.response.BindPhoneBean;
import com.pellanor.app.model.bean.login.response.ResetPasswordBean;
import com.pellanor.app.model.bean.version.VersionDetailBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.MainContract;
import com.pellanor.app.presenter.request.contract.RegisterAndLoginContract;
import com.pellanor.app.presenter.request.presenter.MainPresenter;
import com.pellanor.app.presenter.request.presenter.RegisterAndLoginPresenter;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.view.activity.login.ResetPhoneActivity;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.dialog.WarningDialog;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both MainContract and RegisterAndLoginContract, so it must implement every
 * callback of both; only the callbacks this screen reacts to have bodies.
 */
public class AccountSecurityActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View, RegisterAndLoginContract.View {

    private HeaderView mHeaderView;
    private RelativeLayout mPhoneNumberManager;
    private TextView mPhoneNumberTv;
    private RelativeLayout mPasswordManager;

    private RelativeLayout mWechatManager;
    private TextView mWechatAccountNickNameTv;

    private RelativeLayout mQqManager;
    private TextView mQqAccountNickNameTv;

    /**
     * Holds the latest reply from getMyInfoSuccess and is null until the first one arrives. After
     * an unbind it is changed in place, so the next click already sees that account as unbound.
     */
    private UserBean userBean;
    private IWXAPI mWxApi;
    private Tencent mTencent;
    /**
     * One listener instance is shared by the login call in bindQq and by handleLoginData in
     * onActivityResult, so both paths end in the same onComplete.
     */
    final IUiListener mBindQqListener = new QQBindListener();
    /**
     * Read in bindQq and cleared in onCancel; in bindQq, a true value makes it log out and log in
     * again before being cleared.
     */
    private boolean mIsServerSideLogin;
    /**
     * QQLOGIN and WECHATLOGIN are both the platform code sent to the server in LiftPlatformBean
     * and BindPlatformAccountBean and the value stored in mPlatformType.
     */
    private static final int QQLOGIN = 2;
    private static final int WECHATLOGIN = 1;
    /**
     * Platform of the last confirmed unbind. It is set just before liftPlatformAccount so that the
     * success callback clears the right fields; it stays 0 until then, which falls to the default
     * branch.
     */
    private int mPlatformType;
    private TextView mPasswordManagerIsBind;
    private RegisterAndLoginPresenter registerAndLoginPresenter;

    @Override
    protected boolean isBindEventBusHere () {
        return false;
    }

    @Override
    protected void getBundleExtras (Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID () {
        return R.layout.activity_account_security;
    }

    @Override
    protected void onEventComming (EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView () {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode () {
        return null;
    }

    @Override
    protected int getStateBarStyle () {
        return 0;
    }

    @Override
    protected boolean isApplyKitKatTranslucency () {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency () {
        return false;
    }

    @Override
    protected void onNetworkConnected (NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected () {

    }

    @Override
    protected boolean toggleOverridePendingTransition () {
        return false;
    }

    @Override
    protected void initViewsAndEvents () {
        super.initViewsAndEvents();

        // Views must be found before initViews sets listeners on them. initPlatformInterface
        // creates mWxApi and mTencent, which the bind methods call once a row is clicked.
        findViews();
        initViews();
        initPlatformInterface();

    }

    private void findViews () {
        mHeaderView = findViewById(R.id.header_view);
        mPhoneNumberManager = findViewById(R.id.phone_number_manager);
        mPhoneNumberTv = findViewById(R.id.phone_number_tv);
        mPasswordManager = findViewById(R.id.password_manager);
        mPasswordManagerIsBind = findViewById(R.id.password_manager_is_bind);
        mWechatManager = findViewById(R.id.wechat_manager);
        mWechatAccountNickNameTv = findViewById(R.id.wechat_account_nick_name_tv);
        mQqManager = findViewById(R.id.qq_manager);
        mQqAccountNickNameTv = findViewById(R.id.qq_account_nick_name_tv);

    }

    private void initViews () {
        mHeaderView.setListener(R.string.account_security, v -> finish());
        mPhoneNumberManager.setOnClickListener(this::onClickPhoneManager);
        mPasswordManager.setOnClickListener(this::resetPassword);
        mWechatManager.setOnClickListener(this::onClickWechat);
        mQqManager.setOnClickListener(this::onClickQQ);
    }

    /**
     * QQ
     */
    private void onClickQQ (View v) {
        // Clicks that come before the first info reply are ignored.
        if (userBean == null) {
            return;
        }
        String qqOpenId = userBean.getQqOpenId();
        // A null or empty QQ open id means no QQ account is bound, so the click starts the bind
        // flow instead of offering an unbind.
        if (qqOpenId == null || qqOpenId.isEmpty()) {
            bindQq(); // 执行绑定
            return;
        }
        // Otherwise a dialog that names the bound QQ nickname asks the user to confirm the unbind.
        WarningDialog warningDialog = new WarningDialog(this);
        warningDialog
                .setContentText(getString(R.string.lift_qq, userBean.getQqUserName()))
                .setOnClickBtnListener(new WarningDialog.OnClickBtnListener() {
                    @Override
                    public void onClickPositive () {
                        LoginInfoBean currentUserInfo = UserController.getCurrentUserInfo();
                        if (null != userBean) {
                            // The platform is recorded before the request so that
                            // liftPlatformAccountSuccess clears the QQ fields; the token comes
                            // from the stored login, not from userBean.
                            mPlatformType = QQLOGIN;
                            mPresenter.liftPlatformAccount(new LiftPlatformBean(currentUserInfo.getToken(), QQLOGIN));
                        }
                        warningDialog.dismiss();
                    }

                    @Override
                    public void onClickNegative () {
                        warningDialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * 微信
     */
    private void onClickWechat (View v) {
        // Same flow as onClickQQ, keyed on the WeChat open id and nickname.
        if (userBean == null) {
            return;
        }
        String wxOpenId = userBean.getWxOpenId();
        if (wxOpenId == null || wxOpenId.isEmpty()) {
            bindWechat(); // 执行绑定
            return;
        }
        WarningDialog warningDialog = new WarningDialog(AccountSecurityActivity.this);
        warningDialog
                .setContentText(getString(R.string.lift_wechat, userBean.getWxUserName()))
                .setOnClickBtnListener(new WarningDialog.OnClickBtnListener() {
                    @Override
                    public void onClickPositive () {
                        LoginInfoBean currentUserInfo = UserController.getCurrentUserInfo();
                        if (null != userBean) {
                            // Set before the request so that the success callback clears the
                            // WeChat fields.
                            mPlatformType = WECHATLOGIN;
                            mPresenter.liftPlatformAccount(new LiftPlatformBean(currentUserInfo.getToken(), WECHATLOGIN));
                        }
                        warningDialog.dismiss();
                    }

                    @Override
                    public void onClickNegative () {
                        warningDialog.dismiss();
                    }
                })
                .show();

    }

    private void resetPassword (View v) {
        if (userBean == null) {
            return;
        }
        String phone = userBean.getPhone();
        // A password can only be set once a phone is bound; in that case the toast explains this
        // and the reset screen is not opened.
        if (phone == null || phone.isEmpty()) {
            ToastUtils.showShort("绑定手机号码才后可以设置密码");
            return;
        }
        Bundle bundle = new Bundle();
        // The phone number reaches ResetPasswordActivity under the key key_bundle_phone_number.
        bundle.putString("key_bundle_phone_number", phone);
        readyGo(ResetPasswordActivity.class, bundle);
    }

    /**
     * 手机
     */
    private void onClickPhoneManager (View v) {
        if (userBean == null) {
            return;
        }
        // A null or empty phone goes to bindPhoneNumber; any other value opens the change-phone
        // screen.
        if (userBean.getPhone() == null || userBean.getPhone().isEmpty()) {
            bindPhoneNumber();
            return;
        }
        resetPhoneNumber();
    }

    private void resetPhoneNumber () {
        Bundle bundle = new Bundle();
        // userBean is non-null here because onClickPhoneManager, the only caller, has already
        // checked it.
        bundle.putString("key_phone_number", userBean.getPhone());
        readyGo(ResetPhoneActivity.class, bundle);

    }

    // 暂无绑定手机号的操作
    private void bindPhoneNumber () {
    }

    @Override
    protected MainPresenter registePresenter () {
        // Both presenters get this activity as their view; only the MainPresenter is returned, and
        // the click and callback code reaches it as mPresenter.
        registerAndLoginPresenter = new RegisterAndLoginPresenter(mContext, this);

        return new MainPresenter(mContext, this);
    }

    @Override
    public void getMyInfoSuccess (UserBean userBean) {
        // A null reply leaves the previous userBean and all three labels unchanged.
        if (null != userBean) {
            this.userBean = userBean;
            if (this.userBean.getPhone() == null || this.userBean.getPhone().isEmpty()) {
                mPhoneNumberTv.setText("未绑定");
            } else {
                mPhoneNumberTv.setText(Utilities.hidePhone(this.userBean.getPhone()));
            }
            // Whether QQ or WeChat counts as bound is judged by the open id, but the label shows
            // the stored nickname.
            if (this.userBean.getQqOpenId() == null || this.userBean.getQqOpenId().isEmpty()) {
                mQqAccountNickNameTv.setText("未绑定");
            } else {
                mQqAccountNickNameTv.setText(this.userBean.getQqUserName());
            }
            if (this.userBean.getWxOpenId() == null || this.userBean.getWxOpenId().isEmpty()) {
                mWechatAccountNickNameTv.setText("未绑定");
            } else {
                mWechatAccountNickNameTv.setText(this.userBean.getWxUserName());
            }
        }
    }

    @Override
    public void getMyInfoFail (String message) {

    }

    @Override
    public void registerSuccess (RegisterInfoBean data) {

    }

    @Override
    public void registerFail (String message) {

    }

    @Override
    public void getValidateCodeSuccess (String data) {

    }

    @Override
    public void getValidateCodeFail (String message) {

    }

    @Override
    public void loginSuccess (LoginInfoBean data) {

    }

    @Override
    public void loginFail (String message) {

    }

    @Override
    public void loginByQQSuccess (LoginInfoBean data) {

    }

    @Override
    public void loginByQQFail (String message) {

    }

    @Override
    public void checkValidateCodeSuccess (String data) {

    }

    @Override
    public void checkValidateCodeFail (String message) {

    }

    @Override
    public void resetPasswordSuccess (ResetPasswordBean data) {

    }

    @Override
    public void resetPasswordFail (String message) {

    }

    @Override
    public void rebindPhoneNumberSuccess (String data) {

    }

    @Override
    public void rebindPhoneNumberFail (String message) {

    }

    @Override
    public void bindPhoneNumberSuccess (BindPhoneBean data) {

    }

    @Override
    public void bindPhoneNumberFail (String message) {

    }

    @Override
    public void getCircleListSuccess (EventQuanZiListBean data) {

    }

    @Override
    public void getCircleListFail (String message) {

    }

    @Override
    public void conflictBindSuccess (LoginInfoBean data) {

    }

    @Override
    public void conflictBindFail (String message) {

    }

    @Override
    public void getContributeListSuccess (UserHomeContributeListBean data) {

    }

    @Override
    public void getContributeListFail (String message) {

    }

    @Override
    public void liftPlatformAccountSuccess () {
        // The stored open id and nickname are set to empty strings, which the click handlers also
        // treat as unbound. For example, after a QQ unbind getQqOpenId() returns an empty string,
        // so the next QQ click goes straight to bindQq without a refetch.
        switch (mPlatformType) {
            case QQLOGIN:
                mQqAccountNickNameTv.setText("未绑定");
                userBean.setQqOpenId("");
                userBean.setQqUserName("");
                break;
            case WECHATLOGIN:
                mWechatAccountNickNameTv.setText("未绑定");
                userBean.setWxOpenId("");
                userBean.setWxUserName("");
                break;
            default:
                break;
        }
        // The toast appears whatever mPlatformType held, including the default branch.
        ToastUtils.showShort("解绑成功");

    }

    @Override
    public void liftPlatformAccountFailed (String errorMsg) {

    }

    @Override
    public void bindPlatformAccountSuccess () {
        ToastUtils.showShort("绑定成功");
        // The refetch gives userBean the new open id and nickname, so the label updates and the
        // next click offers an unbind instead.
        mPresenter.requestMyInfo(new RequestEmptyBean());
    }

    @Override
    public void bindPlatformAccountFailed (String errorMsg) {

    }

    @Override
    public void updateSuccess (Boolean value) {

    }

    @Override
    public void updateFail (String message) {

    }

    @Override
    public void getFocusUserSuccess (boolean isFocus) {

    }

    @Override
    public void getFocusUserFail (String errorMsg) {

    }

    @Override
    public void getMyInfo2Success (UserBean2 userBean2) {

    }

    @Override
    public void getMyInfo2Fail (String message) {

    }

    @Override
    public void getNewAppVersionSuccess (VersionDetailBean data) {

    }

    @Override
    public void getNewAppVersionFail (String message) {

    }

    /**
     * Handles the QQ login result. It reads openid, access_token and expires_in from the reply and
     * sets them on mTencent, then fetches the QQ profile and sends a bind request with the current
     * user's token.
     */
    private final class QQBindListener implements IUiListener {


        @Override
        public void onComplete (Object response) {
            Log.d("qqbind", "onComplete: " + response);
            // A null reply shows a failure toast; an empty JSON object, checked below, returns
            // without any toast.
            if (response == null) {
                ToastUtils.showShort("登录失败");
                LogUtils.e("onComplete: response == null");
                return;
            }
            final JSONObject loginBean = (JSONObject) response;
            if (null != loginBean && loginBean.length() == 0) {
                LogUtils.e("onComplete: null != jsonResponse && jsonResponse.length() == 0");
                return;
            }
            LogUtils.e("onComplete: 登录成功");

            QQToken qqToken = mTencent.getQQToken();
            /**
             * 该函数是为了设置登录用户的身份（openId）
             */
            try {
                // If any of these three keys is missing, a JSONException is thrown and caught
                // below, so no profile fetch or bind request happens.
                mTencent.setOpenId(loginBean.getString("openid"));
                mTencent.setAccessToken(loginBean.getString("access_token"), loginBean.getString("expires_in"));

                UserInfo info = new UserInfo(getApplicationContext(), qqToken);
                info.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete (final Object response) {
                        LogUtils.e(response.toString());
                        JSONObject jsonObject = ((JSONObject) response);
                        // optString returns an empty string for missing keys, so an absent
                        // nickname or avatar is sent as empty rather than failing.
                        final String nickName = jsonObject.optString("nickname");
                        String sax = jsonObject.optString("sex");
                        final String profileImageUrl = jsonObject.optString("figureurl_qq_2");
                        String openId = null;
                        try {
                            // openid was already read successfully when setOpenId ran, so this
                            // read gets the same value again.
                            openId = loginBean.getString("openid");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        BindPlatformAccountBean accountBean = new BindPlatformAccountBean();
                        accountBean.setToken(UserController.getCurrentUserInfo().getToken());
                        accountBean.setPlatform(QQLOGIN);
                        accountBean.setNickname(nickName);
                        accountBean.setAvatar(profileImageUrl);
                        accountBean.setOpenId(openId);
                        // QQ binds send an empty WeChat unionid and leave the force-binding flag
                        // false.
                        accountBean.setWxUnionid("");
                        accountBean.setForceBindingFlag(false);
                        // The server result comes back through bindPlatformAccountSuccess or
                        // bindPlatformAccountFailed.
                        mPresenter.bindPlatformAccount(accountBean);
                    }

                    @Override
                    public void onCancel () {
                    }

                    @Override
                    public void onError (UiError e) {
                    }

                    @Override
                    public void onWarning (int i) {
                        LogUtils.w(i);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onError (UiError uiError) {
            Log.d("qqbind", "onError: ");
            // The SDK's error detail text is shown to the user as it is.
            ToastUtils.showShort(uiError.errorDetail);

        }

        @Override
        public void onCancel () {
            Log.d("qqbind", "onCancel: ");
            ToastUtils.showShort("取消登录");
            if (mIsServerSideLogin) {
                mIsServerSideLogin = false;
            }

        }

        @Override
        public void onWarning (int i) {
            LogUtils.w(i);
        }
    }

    @Override
    protected void onResume () {
        super.onResume();
        // userBean is only assigned through getMyInfoSuccess, requested here and after a bind.
        // Refreshing on every resume is what makes phone or password changes made in the child
        // screens show up when the user comes back.
        mPresenter.requestMyInfo(new RequestEmptyBean()); // 每次回到本页都刷新用户信息
    }

    /**
     * bindWechat and bindQq use mWxApi and mTencent, which are created here during
     * initViewsAndEvents, before any row can be clicked.
     */
    private void initPlatformInterface () {
        // 注册到微信
        String appId = "YOUR_WECHAT_APP_ID";
        // The same app id both creates the API object and registers the app with the WeChat
        // client.
        mWxApi = WXAPIFactory.createWXAPI(mContext, appId, false);
        mWxApi.registerApp(appId);
        // 注册到QQ
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    private void bindQq () {
        // With no valid QQ session the login starts, and its result comes back through
        // onActivityResult into mBindQqListener.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", mBindQqListener);
            mIsServerSideLogin = false;
        } else {
            if (mIsServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
                mTencent.logout(this);
                mTencent.login(this, "all", mBindQqListener);
                mIsServerSideLogin = false;
                return;
            }
            mTencent.logout(this);
        }
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        //QQ登录需要回调 (11101 为QQ登录的请求码)
        if (requestCode == 11101 &&
                resultCode == RESULT_OK) {
            mTencent.handleLoginData(data, mBindQqListener);
        }
        // super runs for every result, including the QQ login one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void bindWechat () {
        if (!mWxApi.isWXAppInstalled()) { //微信未安装
            ToastUtils.showShort("您的设备未安装微信客户端");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // The request carries the scope snsapi_userinfo and the state "bind"; no reply is read in
        // this activity.
        req.scope = "snsapi_userinfo";
        req.state = "bind";
        mWxApi.sendReq(req);
    }
}
