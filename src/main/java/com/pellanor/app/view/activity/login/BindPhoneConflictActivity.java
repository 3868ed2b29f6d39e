/*
 * Shows the existing account that clashes with a phone bind and lets the user merge it or back
 * out. The intent extras supply the avatar, name, third-party type and user id, and a phone number
 * that is shown masked. Confirming sends the type, phone and open id to the presenter's
 * conflictBind. On success the returned login is saved, BindPhoneActivity and LoginActivity are
 * closed through ActivityCollector, event code 999 is posted, and this screen finishes. A failed
 * merge only shows a toast, so the user can try again.
 */
package com.pellanor.app.view.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.common.Utilities;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RegisterInfoBean;
import com.pellanor.app.model.bean.login.response.BindPhoneBean;
import com.pellanor.app.model.bean.login.response.ResetPasswordBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.RegisterAndLoginContract;
import com.pellanor.app.presenter.request.presenter.RegisterAndLoginPresenter;
import com.pellanor.app.view.widgets.ActivityCollector;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.HeaderView;

import org.greenrobot.eventbus.EventBus;

/**
 * Description  绑定账号冲突界面
 */
public class BindPhoneConflictActivity extends BaseMvpActivity<RegisterAndLoginPresenter> implements RegisterAndLoginContract.View {
    private static final String TAG = BindPhoneConflictActivity.class.getSimpleName();
    /**
     * Intent extra keys read in getBundleExtras; the launching screen must use these names.
     */
    public static final String KEY_CONFLICT_TYPE = "key_conflict_type";
    public static final String KEY_CONFLICT_USER_ID = "key_conflict_user_id";
    public static final String KEY_CONFLICT_USER_HEAD = "key_conflict_user_head";
    public static final String KEY_CONFLICT_OPENID = "key_conflict_openid";
    public static final String KEY_USERNAME = "key_username";
    public static final String KEY_PHONE = "key_phone";


    private CircleImageView mConflictHeadImg;
    private TextView mConflictNickname;
    private TextView mConflictPhone;
    private TextView mConflictWechat;
    private TextView mConflictOkBtn;
    private TextView mConflictCancelBtn;
    /**
     * Raw extras: the type selects the label in initViews and, together with the phone and open
     * id, forms the conflictBind request.
     */
    private String mCType;
    private String mCUserId;
    private String mCUserHeadImg;
    private String mCUserOpenId;
    private String mCUserName;
    private String mCPhone;
    private HeaderView mBindPhoneConflictHeaderView;

    @Override
    protected RegisterAndLoginPresenter registePresenter() {
        return new RegisterAndLoginPresenter(this, this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mCUserName = extras.getString(KEY_USERNAME, "");
        mCPhone = extras.getString(KEY_PHONE, "");
        // Type and open id have no default and are null when absent; the other four fall back to
        // an empty string.
        mCType = extras.getString(KEY_CONFLICT_TYPE);
        mCUserId = extras.getString(KEY_CONFLICT_USER_ID, "");
        mCUserHeadImg = extras.getString(KEY_CONFLICT_USER_HEAD,"");
        mCUserOpenId = extras.getString(KEY_CONFLICT_OPENID);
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
        findViews();
        initViews();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    private void initViews() {
        // Loads the conflicting account's avatar into the circular view, passing
        // default_header_img_2 as the drawable argument.
        GlideUtils.load(this, mCUserHeadImg, mConflictHeadImg, R.drawable.default_header_img_2);
        mConflictNickname.setText(mCUserName);
        //type 类型
        String type = "";
        // Maps "wx", "qq" and "apple" to display labels; any other value, including null, leaves
        // the label empty, so only spaces and the id are shown.
        if ("wx".equals(mCType)) {
            type = "微信";
        } else if ("qq".equals(mCType)) {
            type = "QQ";
        } else if ("apple".equals(mCType)) {
            type = "Apple";
        }
        // For example, type "qq" with user id "123" displays "QQ   123".
        mConflictWechat.setText(type + "   " + mCUserId);
        // Builds "手机", three spaces, "86", a space, then the number as returned by
        // Utilities.hidePhone.
        mConflictPhone.setText("手机" + "   " + "86" + " " + Utilities.hidePhone(mCPhone));

        mConflictOkBtn.setOnClickListener(this::bind);
        mConflictCancelBtn.setOnClickListener(this::cancel);
        // Tapping the header closes the screen without merging.
        mBindPhoneConflictHeaderView.setOnClickListener((v)->{finish();});
    }

    private void cancel(View view) {
        //取消 结束当前活动
        finish();
    }

    private void bind(View view) {
        // Sends the stored extras unchanged; the open id is null if the caller left it out.
        mPresenter.conflictBind(mCType,mCPhone,mCUserOpenId);
    }

    /**
     * 绑定View
     */
    private void findViews() {
        mBindPhoneConflictHeaderView = findViewById(R.id.bind_phone_conflict_header_view);
        mConflictHeadImg = findViewById(R.id.conflict_head_img);
        mConflictNickname = findViewById(R.id.conflict_nickname);
        mConflictPhone = findViewById(R.id.conflict_phone);
        mConflictWechat = findViewById(R.id.conflict_wechat);
        mConflictOkBtn = findViewById(R.id.conflict_ok_btn);
        mConflictCancelBtn = findViewById(R.id.conflict_cancel_btn);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bind_phone_conflict;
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
    public void getValidateCodeSuccess(String message) {
        // Only a non-empty message is toasted.
        if (!message.isEmpty() && !"".equals(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void loginByQQFail(String message) {

    }


    @Override
    public void getValidateCodeFail(String message) {

    }

    @Override
    public void checkValidateCodeSuccess(String mobile) {

    }

    @Override
    public void checkValidateCodeFail(String message) {

    }

    @Override
    public void bindPhoneNumberSuccess(BindPhoneBean bean) {

    }

    @Override
    public void bindPhoneNumberFail(String message) {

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
    public void conflictBindSuccess(LoginInfoBean bean) {
        //6.合并账号 登陆成功后保存数据 跳转主页
        UserController.saveLoginInfo(bean);
        ActivityCollector.finishOneActivity(BindPhoneActivity.class.getName());
        ActivityCollector.finishOneActivity(LoginActivity.class.getName());
        // 通知更新家庭圈
        EventCenter<String> eventCenter = new EventCenter<>(999);
        // Event code 999 on the default EventBus, the same code BindPhoneActivity posts after its
        // own bind; this screen does not subscribe.
        EventBus.getDefault().post(eventCenter);
        finish();
    }

    @Override
    public void conflictBindFail(String message) {
        // Only a toast; the screen stays open so the user can confirm again or cancel.
        ToastUtils.showShort(message);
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
}
