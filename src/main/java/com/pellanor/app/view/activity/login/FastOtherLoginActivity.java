/*
 * Runs a QQ or WeChat login on a screen with an empty layout, picked by two boolean extras.
 * initViewsAndEvents creates the WeChat API and Tencent instances, then starts the QQ flow, the
 * WeChat flow, or both. For QQ, the SDK result comes back through onActivityResult into
 * QQLoginListener, which stores the token, fetches the QQ profile and sends openid, avatar and
 * nickname to the presenter's requestQQLogin. The server reply reaches loginByQQSuccess, which
 * either saves the login and queries child relations through a second presenter, or hands the QQ
 * data to BindPhoneActivity. Each branch ends by finishing this activity.
 */
package com.pellanor.app.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.AcknowledgePersonBean;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RegisterInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RelationChildrenBean;
import com.pellanor.app.model.bean.api.request.RequestQQLoginBean;
import com.pellanor.app.model.bean.login.response.BindPhoneBean;
import com.pellanor.app.model.bean.login.response.ResetPasswordBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.ChildrenContract;
import com.pellanor.app.presenter.request.contract.RegisterAndLoginContract;
import com.pellanor.app.presenter.request.presenter.ChildrenPresenter;
import com.pellanor.app.presenter.request.presenter.RegisterAndLoginPresenter;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速第三方登录页面
 */
public class FastOtherLoginActivity extends BaseMvpActivity<RegisterAndLoginPresenter> implements
        RegisterAndLoginContract.View, ChildrenContract.ChildrenRelationView {

    /**
     * Extra key; when true, initViewsAndEvents starts the QQ flow.
     */
    public static final String KEY_LOGIN_QUICK_QQ = "key_login_quick_qq";
    /**
     * Extra key; when true, initViewsAndEvents starts the WeChat flow, which finishes the activity
     * right away.
     */
    public static final String KEY_LOGIN_QUICK_WECHAT = "key_login_quick_wechat";
    // 第三方登录Key value
    private boolean mQuickLoginByQQ = false;
    /**
     * Set only from the extras, and both can be true, so the QQ and WeChat flows can both start.
     */
    private boolean mQuickLoginByWechat = false;

    /**
     * Created in registePresenter next to the main presenter; its replies come back through the
     * ChildrenRelationView methods below.
     */
    private ChildrenPresenter childrenPresenter;

    /***
     * qq 相关
     */
    private Tencent mTencent;

    /**
     * When true on a valid session, loginByqq logs out and logs in again; it is reset to false
     * after every login call and on cancel.
     */
    private boolean mIsServerSideLogin = false;
    /**
     * The three QQ fields are filled in the profile callback and forwarded to BindPhoneActivity
     * when the account has no phone bound.
     */
    private String mQQHeadImg;
    private String mQQNickName;
    private String mQQOpenId;
    // 微信登录
    private IWXAPI mWxApi;

    @Override

    protected void getBundleExtras(Bundle extras) {
        // A missing key reads as false, so without extras neither login starts and the empty
        // screen stays open.
        mQuickLoginByQQ = extras.getBoolean(KEY_LOGIN_QUICK_QQ);
        mQuickLoginByWechat = extras.getBoolean(KEY_LOGIN_QUICK_WECHAT);
    }

    @Override
    protected int getContentViewLayoutID() {
        // The layout is empty; the screen exists only to host the SDK login flows.
        return R.layout.layout_empty;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // 初始化第三方登录
        initOtherLogin();

        LogUtils.d(mQuickLoginByQQ, mQuickLoginByWechat);

        // initOtherLogin must already have run, because both login methods use mTencent and mWxApi
        // without null checks.
        if (mQuickLoginByQQ) {
            loginByqq();
        }
        if (mQuickLoginByWechat) {
            loginByWechat();
        }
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

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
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

    @Override
    protected int getStateBarStyle() {
        return STATE_BAR_STYLE_WHITE;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected RegisterAndLoginPresenter registePresenter() {
        // Besides returning the main presenter, this also creates childrenPresenter, which
        // loginByQQSuccess needs later.
        childrenPresenter = new ChildrenPresenter(mContext, this);
        return new RegisterAndLoginPresenter(mContext, this);
    }

    @Override
    public void getValidateCodeSuccess(String msg) {

    }

    @Override
    public void getValidateCodeFail(String msg) {

    }

    @Override
    public void loginSuccess(LoginInfoBean loginInfoBean) {

    }

    @Override
    public void loginFail(String msg) {

    }

    @Override
    public void registerSuccess(RegisterInfoBean registerInfoBean) {

    }

    @Override
    public void registerFail(String msg) {

    }

    @Override
    public void loginByQQSuccess(LoginInfoBean loginInfoBean) {
        // The server's bind flag picks the branch: bound accounts finish logging in here, unbound
        // ones go to phone binding.
        boolean isBindPhone = loginInfoBean.isBindPhone();
        LogUtils.d(isBindPhone);
        if (isBindPhone) {
            // The login is saved first, then child relations are queried by getFirstUserId;
            // getChildrenRelationSuccess or Fail finishes the activity.
            UserController.saveLoginInfo(loginInfoBean);
            // 校验是否需要绑定二代
            // 查询二代
            childrenPresenter.getChildrenRelation(loginInfoBean.getFirstUserId());

            // Posts code 999 on the default EventBus; this activity does not receive it, since
            // isBindEventBusHere returns false.
            EventCenter<Integer> eventCenter = new EventCenter<>(999);
            EventBus.getDefault().post(eventCenter);
        } else {
            // 跳转到绑定手机号
            Intent intent = new Intent(this, BindPhoneActivity.class);
            Bundle bundle = new Bundle();
            // Passes the login type and the QQ openid, avatar and nickname captured in the profile
            // callback.
            bundle.putString("login_type_key", "qq");
            bundle.putString("login_open_id_key", mQQOpenId);
            bundle.putString("login_head_img_key", mQQHeadImg);
            bundle.putString("login_nick_name_key", mQQNickName);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing removes the empty login screen from the back stack once the bind screen is
            // shown.
            finish();
        }
    }

    @Override
    public void loginByQQFail(String msg) {
        // A failed server login closes the screen and shows the server's message.
        finish();
        LogUtils.d(msg);
        ToastUtils.showShort(msg);
    }

    @Override
    public void checkValidateCodeSuccess(String userToken) {

    }

    @Override
    public void checkValidateCodeFail(String msg) {
    }

    @Override
    public void resetPasswordSuccess(ResetPasswordBean resetPasswordResponse) {

    }

    @Override
    public void resetPasswordFail(String msg) {
    }

    @Override
    public void updateSuccess(Boolean data) {

    }

    @Override
    public void updateFail(String msg) {

    }

    @Override
    public void getAcknowledgePersonSuccess(AcknowledgePersonBean acknowledgePersonBean) {

    }

    @Override
    public void getAcknowledgePersonFail(String msg) {
    }

    @Override
    public void rebindPhoneNumberFail(String msg) {

    }

    @Override
    public void rebindPhoneNumberSuccess(String token) {

    }

    @Override
    public void bindPhoneNumberFail(String msg) {
    }

    @Override
    public void bindPhoneNumberSuccess(BindPhoneBean bindPhoneBean) {
    }

    @Override
    public void conflictBindFail(String msg) {

    }

    @Override
    public void conflictBindSuccess(LoginInfoBean loginInfoBean) {

    }

    /**
     * 初始化第三方登录
     */
    private void initOtherLogin() {
        /*********微信**************/
        mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        // 将应用的appID注册到微信
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");

        /************qq**********/
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    /*****qq**********/
    private void loginByqq() {
        // With no valid session a fresh login starts; its result reaches loginListener through
        // onActivityResult.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", loginListener);
            mIsServerSideLogin = false;
            LogUtils.e("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
        } else {
            if (mIsServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
                mTencent.logout(this);
                mTencent.login(this, "all", loginListener);
                mIsServerSideLogin = false;
                LogUtils.e("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
                return;
            }
            // With a valid session and no server-side flag, this call only logs out and starts no
            // login.
            mTencent.logout(this);
        }
    }

    /**
     * 登录监听
     */
    final IUiListener loginListener = new QQLoginListener();

    /**
     * 微信登录
     */
    private void loginByWechat() {
        // Without the WeChat client only a toast is shown; no request is sent.
        if (!mWxApi.isWXAppInstalled()) {
            ToastUtils.showShort("您的设备未安装微信客户端");
        } else {
            // The auth request asks for the snsapi_userinfo scope with state "login"; its response
            // is not handled in this class.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            mWxApi.sendReq(req);
        }
        // Runs on both branches, so the activity closes as soon as the WeChat request is sent or
        // refused.
        finish();
    }

    /**
     * QQ登录监听
     */
    private class QQLoginListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // A null result shows a failure toast and stops; the activity stays open.
            if (null == response) {
                ToastUtils.showShort("登录失败");
                LogUtils.d("onComplete: response == null");
                return;
            }
            // The cast assumes the SDK returns a JSONObject; any other type throws
            // ClassCastException here.
            JSONObject jsonResponse = (JSONObject) response;
            // An empty JSON object returns silently, with no toast and no server call.
            if (null != jsonResponse && jsonResponse.length() == 0) {
                LogUtils.d("onComplete: null != jsonResponse && jsonResponse.length() == 0");
                return;
            }
            LogUtils.d("onComplete: 登录成功");

            QQToken qqToken = mTencent.getQQToken();
            try {
                // getString throws JSONException on a missing key; the catch below only prints it,
                // so no profile fetch or server login follows.
                String openID = jsonResponse.getString("openid");
                mTencent.setOpenId(openID);
                String accessToken = jsonResponse.getString("access_token");
                String expires = jsonResponse.getString("expires_in");
                mTencent.setAccessToken(accessToken, expires);

                // 获取个人信息
                UserInfo userInfo = new UserInfo(getApplicationContext(), qqToken);
                // Runs after the profile request; it is the step that finally calls the server.
                IUiListener infoListener = new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        LogUtils.d(response);
                        LogUtils.d(response.toString());
                        // optString returns an empty string for missing keys, so nickname and
                        // avatar may be empty but never null.
                        JSONObject obj = (JSONObject) response;
                        String nickName = obj.optString("nickname");
                        String gender = obj.optString("sex");
                        String headImgUrl = obj.optString("figureurl_qq_2");
                        // Cleared first so a failed openid read leaves null, not a value from an
                        // earlier login; the openid is read again from the outer login response.
                        mQQOpenId = null;
                        mQQHeadImg = headImgUrl;
                        mQQNickName = nickName;

                        // QQ openId
                        try {
                            // requestQQLogin below runs even if this read failed and mQQOpenId is
                            // still null.
                            mQQOpenId = jsonResponse.getString("openid");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 调用服务器QQ登录接口
                        mPresenter.requestQQLogin(new RequestQQLoginBean(mQQOpenId, "", null,
                                headImgUrl, nickName));
                    }

                    @Override
                    public void onError(UiError uiError) {
                        // A profile error is only logged; no server login follows and the screen
                        // stays open.
                        LogUtils.d(uiError);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onWarning(int i) {
                        LogUtils.w(i);
                    }
                };
                // Asynchronous; the result arrives in infoListener.
                userInfo.getUserInfo(infoListener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Shows the SDK's error detail; the activity stays open.
            ToastUtils.showShort(uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            ToastUtils.showShort("取消登录");
            // Clears the server-side flag so the next loginByqq does a plain login.
            if (mIsServerSideLogin) {
                mIsServerSideLogin = false;
            }
        }

        @Override
        public void onWarning(int i) {
            LogUtils.w(i);
        }
    }

    // 子女关系
    @Override
    public void getChildrenRelationSuccess(RelationChildrenBean relationChildrenBean) {
        // A null bean, null list or empty list opens AddChildrenActivity; any existing relation
        // skips it.
        if (relationChildrenBean == null || relationChildrenBean.getRelations() == null ||
                relationChildrenBean.getRelations().size() == 0) {
            // 跳转到添加子女
            readyGo(AddChildrenActivity.class);
        }
        // Finishes on both paths, after any navigation.
        finish();
    }

    @Override
    public void getChildrenRelationFail(String msg) {
        // On failure the login stays saved; only the message is shown before closing.
        ToastUtils.showShort(msg);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Tencent SDK, which reports to loginListener; the check below
        // can make a second call to the same listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        // 交给 QQ SDK 处理返回结果
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, loginListener);
            }
        }
    }
}
