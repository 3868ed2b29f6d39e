/*
 * Screen for binding a phone number to the account with an SMS verification code. Tapping the code
 * label checks the number, starts a 60-second countdown on the label and asks
 * MainZhangHaoPresenter for a code with the purpose "bind". The bind button requires a non-empty
 * number and code and then calls bindTel. Results come back through the MainZhangHaoContract.View
 * callbacks: a true bindTelSuccess toasts and closes the screen, bindTelFail toasts the message,
 * and a non-empty code-request message is shown as a toast.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CheckUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.RegisterValidateCodeBean;
import com.pellanor.app.model.bean.api.request.bindTelBean;
import com.pellanor.app.model.utils.CountDownTimerUtils;
import com.pellanor.app.presenter.request.contract.MainZhangHaoContract;
import com.pellanor.app.presenter.request.presenter.school.MainZhangHaoPresenter;

public class BangDingPhoneActivity extends BaseMvpActivity implements View.OnClickListener, MainZhangHaoContract.View {

    private EditText edit_phone;
    private EditText edit_yzm;
    /**
     * The label that requests a code. It is handed to the countdown timer, and its clickability
     * gates new requests.
     */
    private TextView tv_hqyzm;
    /**
     * Set in registePresenter, which returns null to the base class, so both click paths reach the
     * presenter only through this field.
     */
    private MainZhangHaoPresenter mainZhangHaoPresenter;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ImageView left_iv = (ImageView) findViewById(R.id.left_iv);
        left_iv.setOnClickListener(this);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        ImageView iv_cha = (ImageView) findViewById(R.id.iv_cha);
        iv_cha.setOnClickListener(this);
        edit_yzm = (EditText) findViewById(R.id.edit_yzm);
        tv_hqyzm = (TextView) findViewById(R.id.tv_hqyzm);
        tv_hqyzm.setOnClickListener(this);
        Button bt_bind = (Button) findViewById(R.id.bt_bind);
        bt_bind.setOnClickListener(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bang_ding_phone;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter center) {

    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected BasePresenter registePresenter() {
        mainZhangHaoPresenter = new MainZhangHaoPresenter(mContext, this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.iv_cha:
                edit_phone.setText(null);
                break;
            case R.id.tv_hqyzm:
                String phone = edit_phone.getText().toString().trim();
                // Both the phone check and the label's clickability must pass, so taps while the
                // label is not clickable send nothing.
                if (CheckUtils.checkMobile(BangDingPhoneActivity.this, phone) && tv_hqyzm.isClickable()) {
                    // 60000 ms in total with a 1000 ms tick gives 60 one-second steps on the
                    // label.
                    CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tv_hqyzm, 60000, 1000);
                    countDownTimerUtils.start();
                    if (mainZhangHaoPresenter != null) {
                        // The purpose string "bind" sets this request apart from the "update" and
                        // "forget_password" codes used for passwords.
                        mainZhangHaoPresenter.requestValidateCode(new RegisterValidateCodeBean(phone, "bind"));
                    }
                }
                break;
            case R.id.bt_bind:
                // Only emptiness is checked here, not the CheckUtils.checkMobile format check that
                // the code request uses.
                String phone1 = edit_phone.getText().toString().trim();
                String yzm = edit_yzm.getText().toString().trim();
                if (phone1.isEmpty()) {
                    ToastUtils.toast(mContext, "请填写手机号");
                    return;
                }
                if (yzm.isEmpty()) {
                    ToastUtils.toast(mContext, "请填写验证码");
                    return;
                }
                // The password slot of bindTelBean is passed as an empty string in this flow.
                mainZhangHaoPresenter.bindTel(new bindTelBean(phone1, yzm, ""));
                break;
        }
    }

    @Override
    public void updateSuccess(Boolean aBoolean) {

    }

    @Override
    public void updateFail(String message) {

    }

    @Override
    public void bindTelSuccess(Boolean aBoolean) {
        // Only true closes the screen; false leaves it open with no message.
        if (aBoolean) {
            ToastUtils.toast(mContext, "绑定成功");
            finish();
        }
    }

    @Override
    public void bindTelFail(String message) {
        // Shows the presenter's message unchanged and keeps the screen open for another try.
        ToastUtils.toast(mContext, message);
    }

    @Override
    public void getValidateCodeSuccess(String message) {
        // An empty message produces no toast, so the user only sees text the presenter actually
        // supplied.
        if (!message.isEmpty() && !"".equals(message)) {
            com.blankj.utilcode.util.ToastUtils.showShort(message);
        }
    }

    @Override
    public void getValidateCodeFail(String message) {

    }
}
