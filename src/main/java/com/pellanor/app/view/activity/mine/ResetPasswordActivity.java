/*
 * Lets a user whose phone number arrives in the launching bundle set a new password after
 * verifying an SMS code. Tapping send starts a 60-second countdown on the send view and asks the
 * presenter for a "forget_password" code. Tapping done sends the entered code to the presenter for
 * checking. Only when checkValidateCodeSuccess comes back is the password length checked and the
 * reset sent with the token that callback supplies, and resetPasswordSuccess then closes the
 * screen.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CheckUtils;
import com.google.android.material.card.MaterialCardView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RegisterInfoBean;
import com.pellanor.app.model.bean.api.request.RegisterValidateCodeBean;
import com.pellanor.app.model.bean.login.response.BindPhoneBean;
import com.pellanor.app.model.bean.login.response.ResetPasswordBean;
import com.pellanor.app.model.utils.CountDownTimerUtils;
import com.pellanor.app.presenter.request.contract.RegisterAndLoginContract;
import com.pellanor.app.presenter.request.presenter.RegisterAndLoginPresenter;
import com.pellanor.app.view.widgets.customview.HeaderView;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseMvpActivity<RegisterAndLoginPresenter> implements RegisterAndLoginContract.View {

    /**
     * Extra key under which callers put the phone number; getBundleExtras reads it back.
     */
    public static final String KEY_BUNDLE_PHONE_NUMBER = "key_bundle_phone_number";

    private static final String TAG = ResetPasswordActivity.class.getSimpleName();

    private HeaderView mHeaderView;

    private TextView mPhoneNumberTv;
    private EditText mCodeEt;
    private TextView mSendCodeTv;
    private EditText mPasswordEt;
    private ImageView mShowOrHideIv;
    private MaterialCardView mDoneMcv;

    private String mPhoneNumber;
    /**
     * False while the password is masked; showOrHidePassword flips it after switching the input
     * type.
     */
    private boolean mIsShowPassword;
    private String mUserToken;

    /**
     * findViews must run before initViews, which dereferences every view field it fills.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        findViews();
        initViews();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // If the caller leaves out the key this is null, and the label, send, verify and reset
        // steps all get null.
        mPhoneNumber = extras.getString(KEY_BUNDLE_PHONE_NUMBER);
    }

    @Override
    protected int getStateBarStyle() {
        return 0;
    }

    private void findViews() {
        mHeaderView = findViewById(R.id.header_view);
        mPhoneNumberTv = findViewById(R.id.phone_number_tv);
        mCodeEt = findViewById(R.id.code_et);
        mSendCodeTv = findViewById(R.id.send_code_tv);
        mPasswordEt = findViewById(R.id.password_et);
        mShowOrHideIv = findViewById(R.id.show_or_hide_iv);
        mDoneMcv = findViewById(R.id.done_mcv);
    }

    /**
     * Relies on getBundleExtras having already set mPhoneNumber, since the label and the click
     * handlers read it.
     */
    private void initViews() {
        mHeaderView.setListener(view -> finish());

        // The number is passed as the format argument of the current_phone_number string resource.
        String phoneNumber = getString(R.string.current_phone_number, mPhoneNumber);
        mPhoneNumberTv.setText(phoneNumber);

        // Starts in the masked state, matching mIsShowPassword's default of false.
        mShowOrHideIv.setImageResource(R.drawable.show_password);
        mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mShowOrHideIv.setOnClickListener(this::showOrHidePassword);
        mDoneMcv.setOnClickListener(this::done);
        mSendCodeTv.setOnClickListener(this::sendMsmCode);
    }

    /**
     * Only the code is checked here; the password is validated later, after the server accepts the
     * code.
     */
    private void done(View view) {
        String mCode = mCodeEt.getText().toString();
        // Only emptiness is checked; the code's format is left to the server.
        if (mCode.isEmpty()) {
            ToastUtils.showShort("请输入正确的验证码");
            return;
        }
        mPresenter.checkValidateCode(mPhoneNumber, mCode);
    }

    private void sendMsmCode(View view) {
        // Sends nothing unless CheckUtils accepts the number and the send view is currently
        // clickable.
        if (CheckUtils.checkMobile(this, mPhoneNumber) && mSendCodeTv.isClickable()) {
            // 60000 ms in total with 1000 ms ticks gives 60 one-second steps on the send view.
            CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mSendCodeTv, 60000, 1000);
            mCountDownTimerUtils.start();
            // The countdown has already started even when the presenter is null and no request
            // goes out.
            if (mPresenter != null) {
                mPresenter.requestValidateCode(new RegisterValidateCodeBean(mPhoneNumber, "forget_password"));
            }
        }
    }

    private void showOrHidePassword(View view) {
        if (!mIsShowPassword) {
            mShowOrHideIv.setImageResource(R.drawable.hide_password);
            // The visible-password variation shows the text; the else branch restores masking.
            mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mShowOrHideIv.setImageResource(R.drawable.show_password);
            mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        mPasswordEt.setSelection(mPasswordEt.getText().length());
        mIsShowPassword = !mIsShowPassword;
    }

    @Nullable
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected RegisterAndLoginPresenter registePresenter() {
        return new RegisterAndLoginPresenter(mContext, this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_reset_password;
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }



    /**
     * These callbacks belong to the shared contract; this screen reacts only to code sending, code
     * checking and password reset.
     */
    @Override
    public void bindPhoneNumberSuccess(BindPhoneBean bindPhoneBean) {

    }

    @Override
    public void bindPhoneNumberFail(String msg) {

    }

    @Override
    public void rebindPhoneNumberSuccess(String mUserToken) {

    }

    @Override
    public void rebindPhoneNumberFail(String msg) {

    }

    @Override
    public void resetPasswordSuccess(ResetPasswordBean resetPasswordBean) {
        ToastUtils.showShort("修改成功");
        finish();
    }

    @Override
    public void resetPasswordFail(String msg) {
        ToastUtils.showShort(msg);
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
    public void getValidateCodeSuccess(String mUserToken) {
        ToastUtils.showShort("发送成功");
    }

    @Override
    public void getValidateCodeFail(String msg) {
        // A null or empty message is ignored so no blank toast appears.
        if (msg == null || msg.isEmpty()) {
            return;
        }
        ToastUtils.showShort(msg);
    }

    @Override
    public void checkValidateCodeSuccess(String mUserToken) {
        // Example: "abc12" (5 chars) is rejected, "abc123" (6) passes, and 21 or more chars fail.
        // The token passed on is this callback's parameter, which hides the field of the same
        // name, and the first argument is an empty string.
        String mPassword = mPasswordEt.getText().toString();
        if (mPassword.length() < 6 || mPassword.length() > 20) {
            ToastUtils.showShort("设置密码长度为6-20位");
            return;
        }
        mPresenter.resetPassword("",mPhoneNumber, mPassword, mUserToken);
    }

    @Override
    public void checkValidateCodeFail(String msg) {
        // Unlike getValidateCodeFail, the message is shown without a null or empty check.
        ToastUtils.showShort(msg);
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
    public void updateSuccess(Boolean success) {

    }

    @Override
    public void updateFail(String message) {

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
}
