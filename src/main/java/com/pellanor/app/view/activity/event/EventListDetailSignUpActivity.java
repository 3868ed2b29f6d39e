/*
 * Collects a name, ID card number and phone number to sign the user up for an event, then reports
 * the result. The form is prefilled from the "sign_info" preferences store. A tap on submit
 * disables the button, shows the loading dialog and runs requestSignUp, which validates the
 * fields, caches them and hands a RequestSignUpBean to the presenter. The presenter answers
 * through getSignUpSuccess or getSignUpFail, and each validation failure and each callback
 * dismisses the dialog and re-enables the button so the user can try again. After success the
 * screen either closes with RESULT_OK or offers a dialog that can lead on to uploading a
 * contribution.
 */
package com.pellanor.app.view.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.CheckUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.request.RequestSignUpBean;
import com.pellanor.app.presenter.request.contract.EventListDetailSignUpContract;
import com.pellanor.app.presenter.request.presenter.EventListDetailSignUpPresenter;
import com.pellanor.app.view.widgets.dialog.EventSignSuccessDialog;

public class EventListDetailSignUpActivity extends BaseMvpActivity implements View.OnClickListener , EventListDetailSignUpContract.View {


    private EditText etName;
    private EditText etIdCard;
    private EditText etPhone;
    private Button btnSubmit;
    /**当前活动详情id*/
    private int mCurrentActivityId = -1;
    /**当前活动轮次*/
    private int mRoundId = -1;
    /**
     * Created at the end of initViewsAndEvents, after the views are bound, so it exists before any
     * tap on submit can reach onClick.
     */
    private LoadDialog loadDialog;
    private EventListDetailSignUpPresenter mPresenter;
    /**
     * Read from the extras with a default of 0; getSignUpSuccess treats only the value 1 as the
     * type that returns straight to the caller, and any other value shows the success dialog.
     */
    private int mActivityType;
    /**
     * Event detail passed in under "bean"; it is read only after a successful sign-up, to decide
     * whether the upload screen can open and to build that screen's extras.
     */
    private EventListDetailInfoBean2 mActivityBean;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // -1 marks a missing id, and requestSignUp refuses to send a request while the id is still
        // -1.
        mCurrentActivityId = extras.getInt("key_event_activity_id", -1);
        mRoundId = extras.getInt("key_event_upload_file_rounds_id", -1);
        mActivityType = extras.getInt("key_event_activity_type", 0);
        mActivityBean = (EventListDetailInfoBean2) extras.getSerializable("bean");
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
    protected void onEventComming(EventCenter eventCenter) {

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
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        ImmersionBar.with(this).statusBarDarkFont(false)
                .transparentStatusBar()   //透明状态栏
                .fitsSystemWindows(false)
                .init();


        initView();
        initEvent();


        loadDialog = new LoadDialog(mContext, false, "报名中");
    }

    private void initEvent() {
        btnSubmit.setOnClickListener(this);
    }

    private void initView() {
        btnSubmit = findViewById(R.id.btn_event_sign_up_submit);
        etName = findViewById(R.id.et_event_sign_up_name);
        etIdCard = findViewById(R.id.et_event_sign_up_id);
        etPhone = findViewById(R.id.et_event_sign_up_phone);

        View etIdCardLine = findViewById(R.id.et_event_sign_up_id_line);
        View etIdCardContainer = findViewById(R.id.et_event_sign_up_id_container);

        //返回按钮
        findViewById(R.id.asu_back_iv).setOnClickListener(v -> {
            finish();
        });

        // The ID card field and its divider are made visible here, whatever their initial state in
        // the layout.
        etIdCardContainer.setVisibility(View.VISIBLE);
        etIdCardLine.setVisibility(View.VISIBLE);

        // Runs after the EditText fields are bound, since it writes into them.
        setSavedValues();
    }

    /**
     * 设置已保存的值
     */
    private void setSavedValues() {
        // Reads the same "sign_info" store and keys that requestSignUp writes, so a returning user
        // sees the details they last submitted.
        String name =  SPUtils.getInstance("sign_info").getString("key_name");
        String phone =  SPUtils.getInstance("sign_info").getString("key_phone");
        String idCard =  SPUtils.getInstance("sign_info").getString("key_id_card");

        if (name != null){
            etName.setText(name);
        }

        if (phone != null){
            etPhone.setText(phone);
        }

        if (idCard != null){
            etIdCard.setText(idCard);
        }
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_detail_list_sign_up;
    }

    @Override
    protected BasePresenter registePresenter() {
        // Keeps its own typed reference as well as returning the presenter to the base class, so
        // requestSignUp can call requestEventListDetailSignUp directly.
        return mPresenter = new EventListDetailSignUpPresenter(mContext , this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_event_sign_up_submit) {
            // The button is disabled and the dialog shown before validation runs, so a double tap
            // cannot send two requests; every branch that ends the attempt must re-enable it.
            btnSubmit.setEnabled(false);

            loadDialog.show();
            requestSignUp();
        }
    }

    /**
     * 报名数据返回
     */
    @Override
    public void getSignUpSuccess(boolean b) {

        // b is the presenter's success flag: true leads to one of two success flows chosen by
        // mActivityType, false shows a retry toast.
        if (b) {
            loadDialog.dismiss();

            btnSubmit.setEnabled(true);
            // Type 1 shows a toast, returns RESULT_OK with an empty Intent to the caller and
            // closes this screen.
            if (mActivityType == 1)
            {
                ToastUtils.toast(mContext, "报名成功");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
            else {
                EventSignSuccessDialog signSuccessDialog = new EventSignSuccessDialog(this);
                signSuccessDialog.show();

                // Both dialog buttons end in finish(), so the sign-up screen does not stay open
                // behind the next screen.
                signSuccessDialog.setOnclick(new EventSignSuccessDialog.Onclick() {
                    @Override
                    public void onClickCancel() {
                        finish();
                    }

                    @Override
                    public void onClickOk() {
                        // The upload screen opens only when the rounds list has a first entry
                        // whose state is 1; otherwise a toast says contributions have not started.
                        // The extras reuse the keys this screen reads, with the round id taken
                        // from getCurrentRound rather than from that first entry.
                        if (mActivityBean.getActivityrounds() != null && !mActivityBean.getActivityrounds().isEmpty() && mActivityBean.getActivityrounds().get(0).getRoundState() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_event_activity_id", mActivityBean.getActivityinfo().getId());
                            bundle.putInt("key_event_upload_file_rounds_id", mActivityBean.getCurrentRound().getId());
                            bundle.putSerializable("bean", mActivityBean);
                            readyGo(EventUploadContributionActivity.class, bundle);

                        } else {
                            Toast.makeText(EventListDetailSignUpActivity.this, "还未开始投稿", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                });
            }
        } else {
            loadDialog.dismiss();

            btnSubmit.setEnabled(true);
            ToastUtils.toast(mContext,"报名失败了哟，请重试~");
        }
    }

    /**
     * 报名数据返回失败
     */
    @Override
    public void getSignUpFail(String e) {
        // Guarded because this callback only needs to tidy up; the button is re-enabled and the
        // presenter's message shown either way.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }

        btnSubmit.setEnabled(true);
        ToastUtils.toast(mContext,e);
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

    /**
     * 请求报名
     */
    private void requestSignUp() {
        if (mPresenter != null) {

            // Checks run in this order: activity id, name, phone present, then phone format via
            // CheckUtils.isPhone. The first failure shows its toast and undoes the dialog and
            // button state; the ID card is read but not checked, so an empty one is sent as is.
            if (mCurrentActivityId == -1) {
                ToastUtils.toast(mContext,"活动无法报名");
                loadDialog.dismiss();

                btnSubmit.setEnabled(true);
                return;
            }

            // Trimmed first, so a name of only spaces, such as "  ", becomes "" and fails the
            // empty check.
            String name = etName.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                ToastUtils.toast(mContext,"请填写姓名");
                loadDialog.dismiss();

                btnSubmit.setEnabled(true);
                return;
            }

            String idCard = etIdCard.getText().toString().trim();

            String phone = etPhone.getText().toString().trim();

            if (TextUtils.isEmpty(phone)) {
                ToastUtils.toast(mContext,"请填写联系方式");
                loadDialog.dismiss();

                btnSubmit.setEnabled(true);
                return;
            }

            if (!CheckUtils.isPhone(phone)) {
                ToastUtils.toast(mContext,"请填写正确的联系方式");
                loadDialog.dismiss();

                btnSubmit.setEnabled(true);
                return;
            }
            //缓存
            SPUtils.getInstance("sign_info").put("key_name" , name);
            SPUtils.getInstance("sign_info").put("key_phone" , phone);
            SPUtils.getInstance("sign_info").put("key_id_card" , idCard);
            // The three fields are cached just above, before the request goes out, so
            // setSavedValues can refill them next time even if this sign-up then fails.
            mPresenter.requestEventListDetailSignUp(new RequestSignUpBean(mCurrentActivityId, idCard, phone, name));
        }
    }
}
