/*
 * Signs a user in with a phone number plus either a password or an SMS code; the mode is held in
 * mCodeMode and switched by setMode. Both modes run through login(), which checks the phone, the
 * agreement box and the secret before calling the presenter. The quick-login buttons check the
 * agreement box and hand off to FastOtherLoginActivity. On success the login is saved, event 999
 * is posted, and a second presenter looks up child relations for the returned user. That answer
 * decides whether AddChildrenActivity opens before this page closes. Both presenters are created
 * together in registePresenter.
 */
package com.pellanor.app.view.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CheckUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.AcknowledgePersonBean;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RegisterInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RelationChildrenBean;
import com.pellanor.app.model.bean.api.request.RegisterValidateCodeBean;
import com.pellanor.app.model.bean.api.request.RequestPasswordLoginBean;
import com.pellanor.app.model.bean.api.request.RequestRegisterOrLoginBean;
import com.pellanor.app.model.bean.login.response.BindPhoneBean;
import com.pellanor.app.model.bean.login.response.ResetPasswordBean;
import com.pellanor.app.model.utils.CountDownTimerUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.ChildrenContract;
import com.pellanor.app.presenter.request.contract.RegisterAndLoginContract;
import com.pellanor.app.presenter.request.presenter.ChildrenPresenter;
import com.pellanor.app.presenter.request.presenter.RegisterAndLoginPresenter;
import com.pellanor.app.view.widgets.ActivityCollector;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录：手机号 + 密码，或手机号 + 短信验证码；也可转到 QQ/微信快捷登录、忘记密码。
 * 登录成功后保存登录信息，通知各页刷新（事件 999），没有孩子账号时先去添加孩子，然后关闭。
 */
public class LoginActivity extends BaseMvpActivity<RegisterAndLoginPresenter> implements
        RegisterAndLoginContract.View, ChildrenContract.ChildrenRelationView, View.OnClickListener {

    private EditText mPhoneEt;
    private EditText mPasswordEt;
    private EditText mCodeEt;
    private View mCodeContainer;
    private TextView mSendCodeTv;
    private TextView mSwitchModeTv;
    private CheckBox mAgreeCb;
    /**
     * true 为验证码登录，false 为密码登录
     */
    private boolean mCodeMode = false;
    /**
     * Created only in registePresenter alongside mPresenter, and loginSuccess depends on it.
     */
    private ChildrenPresenter mChildrenPresenter;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ActivityCollector.addActivity(this);
        mPhoneEt = findViewById(R.id.et_login_phone);
        mPasswordEt = findViewById(R.id.et_login_password);
        mCodeEt = findViewById(R.id.et_login_code);
        mCodeContainer = findViewById(R.id.ll_login_code);
        mSendCodeTv = findViewById(R.id.tv_login_send_code);
        mSwitchModeTv = findViewById(R.id.tv_login_switch_mode);
        mAgreeCb = findViewById(R.id.cb_login_agree);
        findViewById(R.id.iv_login_close).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_login_forget_password).setOnClickListener(this);
        findViewById(R.id.tv_login_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_login_privacy_policy).setOnClickListener(this);
        findViewById(R.id.tv_login_qq).setOnClickListener(this);
        findViewById(R.id.tv_login_wechat).setOnClickListener(this);
        mSendCodeTv.setOnClickListener(this);
        mSwitchModeTv.setOnClickListener(this);
        // Applies password mode to the views at start, so what is visible matches mCodeMode
        // whatever the layout defaults are.
        setMode(false);
    }

    private void setMode(boolean codeMode) {
        mCodeMode = codeMode;
        // The code row and the password field are never shown together. The switch label names the
        // mode the user would change to.
        mCodeContainer.setVisibility(codeMode ? View.VISIBLE : View.GONE);
        mPasswordEt.setVisibility(codeMode ? View.GONE : View.VISIBLE);
        mSwitchModeTv.setText(codeMode ? R.string.p3_login_by_password : R.string.p3_login_by_code);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only login and the two quick-login buttons require the agreement box. Close, mode
        // switch, send code, forgot password and the agreement pages do not.
        if (id == R.id.iv_login_close) {
            finish();
        } else if (id == R.id.tv_login_switch_mode) {
            setMode(!mCodeMode);
        } else if (id == R.id.tv_login_send_code) {
            sendCode();
        } else if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.tv_login_forget_password) {
            readyGo(ForgetPasswordActivity.class);
        } else if (id == R.id.tv_login_user_agreement || id == R.id.tv_login_privacy_policy) {
            Bundle bundle = new Bundle();
            // Both agreement links open the same page, told apart by the type constant.
            bundle.putInt("type", id == R.id.tv_login_user_agreement ? XieYiActivity.TYPE_USER_AGREEMENT : XieYiActivity.TYPE_PRIVACY_POLICY);
            readyGo(XieYiActivity.class, bundle);
        } else if (id == R.id.tv_login_qq || id == R.id.tv_login_wechat) {
            if (!checkAgree()) {
                return;
            }
            Bundle bundle = new Bundle();
            // Exactly one quick-login key is set to true, chosen by which button was tapped.
            bundle.putBoolean(id == R.id.tv_login_qq ? FastOtherLoginActivity.KEY_LOGIN_QUICK_QQ
                    : FastOtherLoginActivity.KEY_LOGIN_QUICK_WECHAT, true);
            readyGo(FastOtherLoginActivity.class, bundle);
        }
    }

    private boolean checkAgree() {
        // An unchecked box shows a toast and blocks the action; the box is never ticked by the
        // code.
        if (!mAgreeCb.isChecked()) {
            ToastUtils.showShort(R.string.p3_login_agree_first);
            return false;
        }
        return true;
    }

    private void sendCode() {
        String phone = mPhoneEt.getText().toString().trim();
        // Both the number check and the button's clickable state must pass, so a tap while the
        // button is not clickable sends nothing.
        if (CheckUtils.checkMobile(this, phone) && mSendCodeTv.isClickable()) {
            // Counts down 60 000 ms in 1000 ms steps on the send button. It starts before the
            // request, so it runs even when sending fails.
            new CountDownTimerUtils(mSendCodeTv, 1000 * 60, 1000).start();
            // The number is sent with the purpose "login".
            mPresenter.requestValidateCode(new RegisterValidateCodeBean(phone, "login"));
        }
    }

    private void login() {
        // The keyboard is hidden before any check, whether or not the login then goes ahead.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        String phone = mPhoneEt.getText().toString().trim();
        // The phone is checked before the agreement box, so a bad number is reported first.
        if (!CheckUtils.checkMobile(this, phone) || !checkAgree()) {
            return;
        }
        if (mCodeMode) {
            // The code is trimmed; the password below is sent exactly as typed, spaces included.
            String code = mCodeEt.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            mPresenter.requestLogin(new RequestRegisterOrLoginBean(phone, code));
        } else {
            String password = mPasswordEt.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort("密码不能为空");
                return;
            }
            mPresenter.userPasswordAppLogin(new RequestPasswordLoginBean(phone, password));
        }
    }

    @Override
    public void loginSuccess(LoginInfoBean loginInfoBean) {
        // Saved before event 999 is posted and before the child lookup, so the new login is
        // already stored when the event goes out.
        UserController.saveLoginInfo(loginInfoBean);
        EventBus.getDefault().post(new EventCenter<>(999));
        // 还没有孩子账号的先去添加，查询结果回来后关闭
        mChildrenPresenter.getChildrenRelation(loginInfoBean.getFirstUserId());
    }

    @Override
    public void loginFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void getValidateCodeSuccess(String msg) {
        // A fixed text is shown in place of the server's message.
        ToastUtils.showShort("验证码已发送");
    }

    @Override
    public void getValidateCodeFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void getChildrenRelationSuccess(RelationChildrenBean relationChildrenBean) {
        // A null bean, a null list and an empty list all count as no children and open
        // AddChildrenActivity.
        if (relationChildrenBean == null || relationChildrenBean.getRelations() == null
                || relationChildrenBean.getRelations().isEmpty()) {
            readyGo(AddChildrenActivity.class);
        }
        // Finishes in every case, after any add-child page has been started.
        finish();
    }

    @Override
    public void getChildrenRelationFail(String msg) {
        // A failed lookup shows the message and closes without opening the add-child page; the
        // login is already saved by then.
        ToastUtils.showShort(msg);
        finish();
    }

    @Override
    public void getAcknowledgePersonSuccess(AcknowledgePersonBean acknowledgePersonBean) {
    }

    @Override
    public void getAcknowledgePersonFail(String msg) {
    }

    @Override
    public void checkValidateCodeSuccess(String userToken) {
    }

    @Override
    public void checkValidateCodeFail(String msg) {
    }

    @Override
    public void registerSuccess(RegisterInfoBean registerInfoBean) {
    }

    @Override
    public void registerFail(String msg) {
    }

    @Override
    public void loginByQQSuccess(LoginInfoBean loginInfoBean) {
    }

    @Override
    public void loginByQQFail(String msg) {
    }

    @Override
    public void conflictBindSuccess(LoginInfoBean loginInfoBean) {
    }

    @Override
    public void conflictBindFail(String msg) {
    }

    @Override
    public void bindPhoneNumberSuccess(BindPhoneBean bindPhoneBean) {
    }

    @Override
    public void bindPhoneNumberFail(String msg) {
    }

    @Override
    public void rebindPhoneNumberSuccess(String msg) {
    }

    @Override
    public void rebindPhoneNumberFail(String msg) {
    }

    @Override
    public void resetPasswordSuccess(ResetPasswordBean resetPasswordBean) {
    }

    @Override
    public void resetPasswordFail(String msg) {
    }

    @Override
    public void updateSuccess(Boolean success) {
    }

    @Override
    public void updateFail(String msg) {
    }

    @Override
    protected RegisterAndLoginPresenter registePresenter() {
        // Both presenters are created on the first call only; later calls return the existing
        // mPresenter.
        if (mPresenter == null) {
            mChildrenPresenter = new ChildrenPresenter(mContext, this);
            mPresenter = new RegisterAndLoginPresenter(mContext, this);
        }
        return mPresenter;
    }

    @Override
    protected int getStateBarStyle() {
        return STATE_BAR_STYLE_WHITE;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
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
    protected TransitionMode getOverridePendingTransitionMode() {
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
    protected View getLoadingTargetView() {
        return null;
    }
}
