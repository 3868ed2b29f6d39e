/*
 * Runs a two-step phone change screen. First the user proves they own the current number, which
 * comes from the launch extras, by entering a code sent to it. Then they enter a new number and
 * its code to rebind the account. mStep records the active step and decides what both the
 * send-code click and the commit click ask the presenter for. The presenter answers through the
 * View callbacks: checkValidateCodeSuccess moves the screen to the second step, and the rebind
 * callbacks close the activity, either directly or after a one-button dialog.
 */
package com.pellanor.app.view.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.google.android.material.card.MaterialCardView;
import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RegisterInfoBean;
import com.pellanor.app.model.bean.api.request.RegisterValidateCodeBean;
import com.pellanor.app.model.bean.login.response.BindPhoneBean;
import com.pellanor.app.model.bean.login.response.ResetPasswordBean;
import com.pellanor.app.model.utils.CountDownTimerUtils;
import com.pellanor.app.presenter.request.contract.RegisterAndLoginContract;
import com.pellanor.app.presenter.request.presenter.RegisterAndLoginPresenter;
import com.pellanor.app.view.widgets.customview.EditTextViewWithClearContentView;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.dialog.WarningDialog;

/**
 * Only the code-request, code-check and rebind callbacks do anything; the other contract callbacks
 * are empty, so their responses are dropped on this screen.
 */
public class ResetPhoneActivity extends BaseMvpActivity<RegisterAndLoginPresenter> implements RegisterAndLoginContract.View, View.OnClickListener {
    private static final String TAG = ResetPhoneActivity.class.getSimpleName();
    private HeaderView mHeaderView;
    private TextView mResetPhonePhoneTitle;
    private TextView mResetPhonePhoneSubTitle;
    private RelativeLayout mResetPhonePhoneContainer;
    private TextView mResetPhonePlaceTv;
    private EditTextViewWithClearContentView mResetPhonePhoneEt;
    private RelativeLayout mResetPhoneCodeContainer;
    private EditTextViewWithClearContentView mResetPhoneCodeEt;
    private TextView mResetPhoneSendCodeTv;
    private MaterialCardView mResetPhoneCommitMcv;
    private TextView mResetPhoneCommitBtn;
    /**
     * Step values held in mStep; the screen starts at STEP_CHECK_PHONE and moves once to
     * STEP_RESET_PHONE, never back.
     */
    public static final int STEP_CHECK_PHONE = 0;
    public static final int STEP_RESET_PHONE = 1;
    /**
     * Extras key read by getBundleExtras for the full current phone number.
     */
    public static final String KEY_PHONE_NUMBER = "key_phone_number";
    /**
     * Unmasked current number; initViews masks it into the phone field, so it must be filled from
     * the extras before initViewsAndEvents runs.
     */
    private String mPhoneNumber;
    private String mToken;
    /**
     * Step selector read by onClick; only checkValidateCodeSuccess changes it.
     */
    private int mStep = STEP_CHECK_PHONE;
    /**
     * A new countdown is created on each accepted send-code click; checkValidateCodeSuccess
     * cancels the running one when the step changes.
     */
    private CountDownTimerUtils mCountDowntimerUtils;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // findViews must run before initViews, because initViews calls methods on the fields it
        // fills.
        findViews();
        initViews();
    }


    private void findViews() {
        mHeaderView = (HeaderView) findViewById(R.id.header_view);
        mResetPhonePhoneTitle = (TextView) findViewById(R.id.reset_phone_phone_title);
        mResetPhonePhoneSubTitle = (TextView) findViewById(R.id.reset_phone_phone_sub_title);
        mResetPhonePhoneContainer = (RelativeLayout) findViewById(R.id.reset_phone_phone_container);
        mResetPhonePlaceTv = (TextView) findViewById(R.id.reset_phone_place_tv);
        mResetPhonePhoneEt = (EditTextViewWithClearContentView) findViewById(R.id.reset_phone_phone_et);
        mResetPhoneCodeContainer = (RelativeLayout) findViewById(R.id.reset_phone_code_container);
        mResetPhoneCodeEt = (EditTextViewWithClearContentView) findViewById(R.id.reset_phone_code_et);
        mResetPhoneSendCodeTv = (TextView) findViewById(R.id.reset_phone_send_code_tv);
        mResetPhoneCommitMcv = (MaterialCardView) findViewById(R.id.reset_phone_commit_mcv);
        mResetPhoneCommitBtn = (TextView) findViewById(R.id.reset_phone_commit_btn);
    }

    private void initViews() {
        mHeaderView.canBack(this);
        // In the first step the field is read-only and shows only the masked number; requests use
        // mPhoneNumber, not the field text.
        mResetPhonePhoneEt.setEnabled(false);
        mResetPhonePhoneEt.setText(Utilities.hidePhone(mPhoneNumber));
        mResetPhoneSendCodeTv.setOnClickListener(this);
        mResetPhoneCommitMcv.setOnClickListener(this);
    }

    @Override
    protected RegisterAndLoginPresenter registePresenter() {
        return new RegisterAndLoginPresenter(this, this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_phone_commit_mcv:
                String code = mResetPhoneCodeEt.getText().toString();
                if (code == null || code.isEmpty()) {
                    ToastUtils.showShort("验证码为空");
                    return;
                }
                // The first step checks the code against the stored full number, since the field
                // holds only its masked form.
                if (mStep == STEP_CHECK_PHONE) {
                    //1.验证码校验
                    mPresenter.checkValidateCode(mPhoneNumber, code);
                } else {
                    //2.绑定手机号
                    String phone = mResetPhonePhoneEt.getText().toString().trim();
                    if (phone == null || phone.isEmpty()) {
                        ToastUtils.showShort("手机号码不可为空");
                        return;
                    }
                    // The second step sends the trimmed new number typed into the phone field
                    // together with the code.
                    mPresenter.rebindPhoneNumber(null, phone, code);
                }
                break;
            case R.id.reset_phone_send_code_tv:
                // The view reports itself not clickable while a countdown runs, and this check
                // skips the request then; checkValidateCodeSuccess uses the same test to detect a
                // running countdown.
                if (!mResetPhoneSendCodeTv.isClickable()) {
                    return;
                }
                // 60 000 ms total with 1 000 ms ticks, so the countdown ticks 60 times before it
                // finishes.
                mCountDowntimerUtils = new CountDownTimerUtils(mResetPhoneSendCodeTv, 60 * 1000, 1000);
                mCountDowntimerUtils.start();

                if (mStep == STEP_CHECK_PHONE) {
                    // Both steps request a code with the same purpose string; only the target
                    // number differs.
                    RegisterValidateCodeBean infoBean = new RegisterValidateCodeBean(mPhoneNumber, "forget_password");
                    mPresenter.requestValidateCode(infoBean);
                } else {
                    // In the second step the code goes to the new number typed by the user.
                    String phone = mResetPhonePhoneEt.getText().toString().trim();
                    if (phone == null || phone.isEmpty()) {
                        ToastUtils.showShort("手机号码不可为空");
                        return;
                    }
                    RegisterValidateCodeBean infoBean = new RegisterValidateCodeBean(phone, "forget_password");
                    mPresenter.requestValidateCode(infoBean);
                }
                break;
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Runs with the launch extras; the number stored here feeds both the masked display and
        // the first-step requests.
        mPhoneNumber = extras.getString(KEY_PHONE_NUMBER);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_reset_phone;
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
    protected boolean isBindEventBusHere() {
        return false;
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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * 验证码接口
     *
     * @param str 结果，如果为“”则发送成功，否则提示当日次数已用完
     */

    @Override
    public void getValidateCodeSuccess(String str) {
        if (str.equals("")) {
            ToastUtils.showShort("发送成功");
            return;
        }
        ToastUtils.showShort("当日次数已用完");
    }

    @Override
    public void getValidateCodeFail(String msg) {
        // Shows the presenter's failure text as it is.
        ToastUtils.showShort(msg);
    }

    /**
     * 第一步验证码校验成功
     */
    @Override
    public void checkValidateCodeSuccess(String token) {
        //验证成功，切换到更换新手机步骤
        if (mStep == STEP_CHECK_PHONE) {
            // The step check above means a repeated success callback after the switch changes
            // nothing.
            mStep = STEP_RESET_PHONE;
            mToken = token;
            ToastUtils.showShort("验证成功");

            mResetPhonePhoneTitle.setText("请输入新手机验证码");
            mResetPhonePhoneSubTitle.setText("请输入新手机验证码");
            mResetPhonePhoneEt.setEnabled(true);
            mResetPhonePhoneEt.setHint("在这里输入新手机号");
            // Clears the masked old number and the first-step code, so the new number and the new
            // code are typed fresh in the now enabled field.
            mResetPhonePhoneEt.setText("");
            mResetPhoneCodeEt.setText("");
            mResetPhoneCommitBtn.setText("确 认");
            // If the first-step countdown is still running, it is cancelled and onFinish is called
            // directly, so the send-code view can be used for the new number at once.
            if (!mResetPhoneSendCodeTv.isClickable()) {
                mResetPhoneSendCodeTv.setClickable(true);
                mCountDowntimerUtils.cancel();
                mCountDowntimerUtils.onFinish();
            }
        }
    }

    @Override
    public void checkValidateCodeFail(String errorStr) {
        ToastUtils.showShort(errorStr);
        // A failed code check closes the screen instead of letting the user retry it here.
        finish();
    }

    /**
     * 更换绑定手机号码
     */

    @Override
    public void rebindPhoneNumberSuccess(String errorStr) {
        // An empty result counts as success and closes the screen; any other text is shown in a
        // dialog, and the screen closes when the user confirms.
        if (errorStr.equals("")) {
            ToastUtils.showShort("绑定成功");
            finish();
        } else {
            final WarningDialog warningDialog = new WarningDialog(this);
            // The dialog keeps only its positive button, so confirming is the way out, and that
            // confirmation also finishes the activity.
            warningDialog.goneNegativeBtn();
            warningDialog.setContentText(errorStr);
            warningDialog.setOnClickBtnListener(new WarningDialog.OnClickBtnListener() {
                @Override
                public void onClickPositive() {
                    warningDialog.dismiss();
                    finish();
                }

                @Override
                public void onClickNegative() {

                }
            });
            warningDialog.show();
        }
    }

    @Override
    public void rebindPhoneNumberFail(String errorStr) {
        // A failure is handled the same way as a non-empty success result: a one-button dialog
        // whose confirm dismisses it and closes the screen.
        final WarningDialog warningDialog = new WarningDialog(this);
        warningDialog.goneNegativeBtn();
        warningDialog.setContentText(errorStr);
        warningDialog.setOnClickBtnListener(new WarningDialog.OnClickBtnListener() {
            @Override
            public void onClickPositive() {
                warningDialog.dismiss();
                finish();
            }

            @Override
            public void onClickNegative() {

            }
        });
        warningDialog.show();
    }

    @Override
    public void registerSuccess(RegisterInfoBean registerInfoBean) {

    }

    @Override
    public void registerFail(String msg) {

    }

    @Override
    public void loginSuccess(LoginInfoBean registerInfoBean) {

    }

    @Override
    public void loginFail(String msg) {

    }

    @Override
    public void resetPasswordSuccess(ResetPasswordBean resetPasswordBean) {

    }

    @Override
    public void resetPasswordFail(String msg) {

    }

    @Override
    public void loginByQQSuccess(LoginInfoBean loginInfoBean) {

    }

    @Override
    public void loginByQQFail(String msg) {

    }

    @Override
    public void bindPhoneNumberSuccess(BindPhoneBean bindPhoneBean) {

    }

    @Override
    public void bindPhoneNumberFail(String msg) {

    }

    @Override
    public void conflictBindSuccess(LoginInfoBean loginInfoBean) {

    }

    @Override
    public void conflictBindFail(String msg) {

    }

    @Override
    public void updateSuccess(Boolean updateSuccess) {

    }

    @Override
    public void updateFail(String fail) {

    }
}
