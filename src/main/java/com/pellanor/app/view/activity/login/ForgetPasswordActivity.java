/*
 * Resets a password in two steps: phone plus SMS code, then a new password entered twice.
 * mCurrentState chooses what nextOrCommitResetPassword does, and setState swaps the visible
 * containers. The steps run in this order: sendMsmCode requests a code, the commit button calls
 * checkValidateCode, checkValidateCodeSuccess stores the token and moves to the password step, the
 * commit button then checks the passwords and calls resetPassword. resetPasswordSuccess logs in
 * with the stored phone and new password, and loginSuccess saves the login, closes LoginActivity
 * through ActivityCollector, posts event 999 and finishes.
 */
package com.pellanor.app.view.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CheckUtils;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RegisterInfoBean;
import com.pellanor.app.model.bean.api.request.RegisterValidateCodeBean;
import com.pellanor.app.model.bean.api.request.RequestPasswordLoginBean;
import com.pellanor.app.model.bean.login.response.BindPhoneBean;
import com.pellanor.app.model.bean.login.response.ResetPasswordBean;
import com.pellanor.app.model.utils.CountDownTimerUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.RegisterAndLoginContract;
import com.pellanor.app.presenter.request.presenter.RegisterAndLoginPresenter;
import com.pellanor.app.view.widgets.ActivityCollector;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseMvpActivity<RegisterAndLoginPresenter> implements
        RegisterAndLoginContract.View {

    private static final String TAG = ForgetPasswordActivity.class.getSimpleName();
    // 密码重置超时
    public static final int CODE_RESET_PASSWORD_TIMEOUT = 10003;
    public static final String KEY_BUNDLE_RESET_PASSWORD = "key_bundle_reset_password";
    // 获取验证码状态
    private static final int STATE_GETTING_SMS_CODE = 2;
    // 设置新密码状态
    private static final int STATE_RESET_PASSWORD = 4;
    // 当前进行的步骤
    private int mCurrentState = STATE_GETTING_SMS_CODE;
    // 新密码
    private String mPassword;
    // 手机号
    private String mPhoneNumber;
    /**
     * Token returned by checkValidateCodeSuccess and passed as the last argument to resetPassword;
     * the password step is reached only after it is set.
     */
    private String mUserToken;

    private ImageView mRpBgIv;
    private ImageView mRpBackIv;
    private RelativeLayout mRpPhoneContainer;
    private TextView mRpPhonePlaceTv;
    private EditText mRpPhoneEt;
    private RelativeLayout mRpCodeContainer;
    private EditText mRpCodeEt;
    private TextView mRpSendCodeTv;
    private RelativeLayout mRpPasswordContainer;
    private EditText mRpPasswordEt;
    private RelativeLayout mRpPassword2Container;
    private EditText mRpPassword2Et;
    private MaterialCardView mRpCommitMcv;
    private TextView mRpCommitBtn;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        // The layout must contain every id that findViews looks up.
        return R.layout.activity_forget_passwrod;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // Sets up the status and navigation bars before the views are looked up.
        ImmersionBar.with(this)
                // 透明状态栏，不写默认透明色
                .transparentStatusBar()
                // 不是All 解决布局与状态栏重叠问题
                .fitsSystemWindows(false)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .init();
        // findViews must run before initViews, because initViews attaches listeners to the fields
        // it fills.
        findViews();
        initViews();

    }

    private void initViews() {
        // Back only finishes; nothing is sent and no state is saved.
        mRpBackIv.setOnClickListener(view -> {
            finish();
        });

        mRpCommitMcv.setOnClickListener(view -> {
            nextOrCommitResetPassword();
        });

        // Sending a code is separate from the commit button; it does not change mCurrentState.
        mRpSendCodeTv.setOnClickListener(v -> sendMsmCode());
    }

    /**
     * 发送验证码
     */
    private void sendMsmCode() {
        // The number is trimmed before checking and sending.
        String phoneNumber = mRpPhoneEt.getText().toString().trim();
        // Nothing happens unless CheckUtils.checkMobile accepts the number.
        if (CheckUtils.checkMobile(this, phoneNumber)) {
            // Clickability gates the send; the countdown gets the same view with 60,000 ms total
            // and 1,000 ms ticks.
            if (mRpSendCodeTv.isClickable()) {
                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(mRpSendCodeTv, 1000 * 60, 1000);
                countDownTimerUtils.start();

                // The countdown has already started even if the presenter is null and no request
                // goes out.
                if (mPresenter != null) {
                    mPresenter.requestValidateCode(new RegisterValidateCodeBean(phoneNumber,
                            "forget_password"));
                }
            }
        }
    }


    /**
     * Hides the keyboard first, then acts on the current step.
     */
    private void nextOrCommitResetPassword() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }

        if (mCurrentState == STATE_GETTING_SMS_CODE) {
            // Unlike sendMsmCode, this number is not trimmed before checking.
            String phoneNumber = mRpPhoneEt.getText().toString();
            String validateCode = mRpCodeEt.getText().toString().trim();
            if (CheckUtils.checkMobile(this, phoneNumber)) {
                // The step only changes when checkValidateCodeSuccess calls setState; a failure
                // just shows a toast.
                mPresenter.checkValidateCode(phoneNumber, validateCode);
            }
        } else if (mCurrentState == STATE_RESET_PASSWORD) {
            // Password and phone go into fields because resetPasswordSuccess reuses them to log
            // in.
            mPassword = mRpPasswordEt.getText().toString();
            String password2 = mRpPassword2Et.getText().toString();
            mPhoneNumber = mRpPhoneEt.getText().toString();
            String validateCode = mRpCodeEt.getText().toString();
            if (TextUtils.isEmpty(mPassword) || TextUtils.isEmpty(password2)) {
                ToastUtils.showShort("密码不能为空");
                return;
            }
            if (!mPassword.equals(password2)) {
                ToastUtils.showShort("两次密码不一致");
                return;
            }
            // Checks run in order empty, mismatch, length: 5 characters is rejected, 6 and 20
            // pass, 21 is rejected.
            if (mPassword.length() < 6 || mPassword.length() > 20) {
                ToastUtils.showShort("设置密码长度为6-20位");
                return;
            }
            // 提交新密码
            mPresenter.resetPassword("", mPhoneNumber, mPassword, mUserToken);
        }
        // Reapplies the current step's views without moving on; early returns above skip it.
        setState(mCurrentState);
    }

    /**
     * Any value other than the two step constants is stored but changes no views.
     */
    private void setState(int state) {
        mCurrentState = state;
        switch (mCurrentState) {
            case STATE_GETTING_SMS_CODE:
                mRpBgIv.setImageResource(R.drawable.bg_lost_password);
                mRpPhoneContainer.setVisibility(View.VISIBLE);
                mRpCodeContainer.setVisibility(View.VISIBLE);
                mRpPasswordContainer.setVisibility(View.GONE);
                mRpPassword2Container.setVisibility(View.GONE);
                mCurrentState = STATE_GETTING_SMS_CODE;
                mRpCommitBtn.setText("下一步");
                break;
            case STATE_RESET_PASSWORD:
                mRpBgIv.setImageResource(R.drawable.bg_input_new_password);
                mRpPhoneContainer.setVisibility(View.GONE);
                mRpCodeContainer.setVisibility(View.GONE);
                mRpPasswordContainer.setVisibility(View.VISIBLE);
                mRpPassword2Container.setVisibility(View.VISIBLE);
                mCurrentState = STATE_RESET_PASSWORD;
                mRpCommitBtn.setText("确 定");
                break;
        }
    }


    /**
     * findViewById returns null for an id missing from the layout, which would make initViews or
     * setState throw.
     */
    private void findViews() {
        mRpBgIv = (ImageView) findViewById(R.id.rp_bg);
        mRpBackIv = (ImageView) findViewById(R.id.rp_back_iv);
        mRpPhoneContainer = (RelativeLayout) findViewById(R.id.rp_phone_container);
        mRpPhonePlaceTv = (TextView) findViewById(R.id.rp_phone_place_tv);
        mRpPhoneEt = (EditText) findViewById(R.id.rp_phone_et);
        mRpCodeContainer = (RelativeLayout) findViewById(R.id.rp_code_container);
        mRpCodeEt = (EditText) findViewById(R.id.rp_code_et);
        mRpSendCodeTv = (TextView) findViewById(R.id.rp_send_code_tv);
        mRpPasswordContainer = (RelativeLayout) findViewById(R.id.rp_password_container);
        mRpPasswordEt = (EditText) findViewById(R.id.rp_password_et);
        mRpPassword2Container = (RelativeLayout) findViewById(R.id.rp_password2_container);
        mRpPassword2Et = (EditText) findViewById(R.id.rp_password2_et);
        mRpCommitMcv = (MaterialCardView) findViewById(R.id.rp_commit_mcv);
        mRpCommitBtn = (TextView) findViewById(R.id.rp_commit_btn);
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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected RegisterAndLoginPresenter registePresenter() {
        // The activity serves as both context and view for the presenter.
        return new RegisterAndLoginPresenter(this, this);
    }


    @Override
    public void getValidateCodeSuccess(String token) {
        // A non-empty server message is shown as a toast; an empty one shows nothing.
        if (!token.isEmpty() && !"".equals(token)) {
            ToastUtils.showShort(token);
        }
    }

    @Override
    public void getValidateCodeFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void loginSuccess(LoginInfoBean loginInfoBean) {
        // Saves the login, then closes the LoginActivity below this screen before posting event
        // 999 and finishing.
        UserController.saveLoginInfo(loginInfoBean);
        ActivityCollector.finishOneActivity(LoginActivity.class.getName());

        EventCenter<Integer> eventCenter = new EventCenter<>(999);
        EventBus.getDefault().post(eventCenter);
        finish();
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

    }

    @Override
    public void loginByQQFail(String msg) {

    }

    @Override
    public void checkValidateCodeSuccess(String userToken) {
        // Token is stored before the switch so the password step can send it to resetPassword.
        this.mUserToken = userToken;
        setState(STATE_RESET_PASSWORD);
    }

    @Override
    public void checkValidateCodeFail(String msg) {
        // On a wrong code the screen stays on the phone and code step.
        ToastUtils.showShort(msg);
    }

    @Override
    public void resetPasswordSuccess(ResetPasswordBean resetPasswordResponse) {
        ToastUtils.showShort("密码重置成功");

        // Logs in with the phone and password saved in nextOrCommitResetPassword; the result
        // arrives in loginSuccess.
        mPresenter.userPasswordAppLogin(new RequestPasswordLoginBean(mPhoneNumber, mPassword));
    }

    @Override
    public void resetPasswordFail(String msg) {
        // On failure the screen stays on the password step so the user can try again.
        ToastUtils.showShort(msg);
    }

    @Override
    public void updateSuccess(Boolean data) {

    }

    @Override
    public void updateFail(String msg) {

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
}
