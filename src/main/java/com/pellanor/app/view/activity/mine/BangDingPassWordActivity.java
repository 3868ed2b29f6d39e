/*
 * Screen for setting or resetting an account password with an SMS verification code.
 * getBundleExtras may supply a UserBean. When it does, its phone prefills the field and both the
 * code request and the save take the logged-in path; otherwise they take the reset path. Tapping
 * the code label checks the phone, starts a 60-second countdown on the label and asks
 * MainZhangHaoPresenter for a code. The save button checks the code and a 6–20 character password
 * before calling the presenter, and a true bindTelSuccess toasts and closes the screen while
 * bindTelFail toasts the message.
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
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.request.RegisterValidateCodeBean;
import com.pellanor.app.model.bean.api.request.bindTelBean;
import com.pellanor.app.model.utils.CountDownTimerUtils;
import com.pellanor.app.presenter.request.contract.MainZhangHaoContract;
import com.pellanor.app.presenter.request.presenter.school.MainZhangHaoPresenter;

public class BangDingPassWordActivity extends BaseMvpActivity implements View.OnClickListener, MainZhangHaoContract.View {

    private EditText edit_phone;
    private EditText edit_yzm;
    private EditText edit_password;
    /**
     * The label that requests a code. It is also handed to CountDownTimerUtils, and its
     * clickability decides whether a new request is sent.
     */
    private TextView tv_hqyzm;
    /**
     * Created in registePresenter, which returns null to the base class, so the activity holds the
     * presenter only in this field.
     */
    private MainZhangHaoPresenter mainZhangHaoPresenter;
    /**
     * Stays null unless the extras carry a serializable under "UserBean", and null selects the
     * reset flow in every branch below.
     */
    private UserBean userBean;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bang_ding_pass_word;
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
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ImageView left_iv = (ImageView) findViewById(R.id.left_iv);
        left_iv.setOnClickListener(this);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_yzm = (EditText) findViewById(R.id.edit_yzm);
        edit_password = (EditText) findViewById(R.id.edit_password);
        ImageView iv_cha = (ImageView) findViewById(R.id.iv_cha);
        iv_cha.setOnClickListener(this);
        tv_hqyzm = (TextView) findViewById(R.id.tv_hqyzm);
        tv_hqyzm.setOnClickListener(this);
        Button bt_save = (Button) findViewById(R.id.bt_save);
        bt_save.setOnClickListener(this);
        // The prefill only happens if getBundleExtras has already set userBean before this method
        // runs.
        if (userBean != null) {
            edit_phone.setText(userBean.getPhone());
        }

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
        userBean = (UserBean) extras.getSerializable("UserBean");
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
                if (CheckUtils.checkMobile(BangDingPassWordActivity.this, phone) && tv_hqyzm.isClickable()) {
                    // 60000 ms in total with a 1000 ms tick gives 60 one-second steps on the
                    // label.
                    CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tv_hqyzm, 60000, 1000);
                    countDownTimerUtils.start();
                    if (mainZhangHaoPresenter != null) {
                        // a logged-in user changes the password, otherwise it is a reset
                        if (userBean != null) {
                            mainZhangHaoPresenter.requestValidateCode(new RegisterValidateCodeBean(phone, "update"));
                        } else {
                            mainZhangHaoPresenter.requestValidateCode(new RegisterValidateCodeBean(phone, "forget_password"));
                        }
                    }
                }
                break;
            case R.id.bt_save:
                // Checks run in this order: code present, password present, password length, then
                // phone. The first failure stops the save.
                String phone1 = edit_phone.getText().toString().trim();
                String yzm = edit_yzm.getText().toString().trim();
                String password = edit_password.getText().toString().trim();
                if (yzm.isEmpty()) {
                    ToastUtils.toast(mContext, "请输入验证码");
                    return;
                }
                if (password.isEmpty()) {
                    ToastUtils.toast(mContext, "请输入密码");
                    return;
                }
                // The bounds are inclusive and apply after trimming: "12345" (5) is rejected, 6 to
                // 20 characters pass, and 21 is rejected.
                if ((password.length() < 6) || (password.length() > 20)) {
                    com.blankj.utilcode.util.ToastUtils.showShort("设置密码长度为6-20位");
                    return;
                }
                // The phone is validated last, so a bad number is only caught once the code and
                // password are filled in.
                if (CheckUtils.checkMobile(mContext, phone1)) {
                    if (userBean != null) {
                        // setPassword serves the logged-in case and reSetPassword the reset case,
                        // with the same phone, code and password bean.
                        mainZhangHaoPresenter.setPassword(new bindTelBean(phone1, yzm, password));
                    } else {
                        mainZhangHaoPresenter.reSetPassword(new bindTelBean(phone1, yzm, password));
                    }
                }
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

    }

    @Override
    public void getValidateCodeFail(String message) {

    }
}
