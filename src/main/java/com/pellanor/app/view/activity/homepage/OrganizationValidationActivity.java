/*
 * Shows an organization's verification question and lets the user submit an answer to join it. The
 * organization id comes from the launching intent's extras. Once the views are bound, the
 * presenter fetches the question, and its callbacks either fill in the question text or show an
 * error toast. Tapping the title's right-side action sends the typed answer with the same id. A
 * successful join reveals a success overlay whose confirm button closes the screen. The presenter
 * is created in registePresenter, and every request path checks it for null.
 */
package com.pellanor.app.view.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.OrgProblemInfoBean;
import com.pellanor.app.model.bean.api.request.RequestJoinOrganizationBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.presenter.request.contract.JoinOrgannizationContract;
import com.pellanor.app.presenter.request.presenter.JoinOrganizationPresenter;

/**
 * 类描述:加入机构-验证问题
 *
 */
public class OrganizationValidationActivity extends BaseMvpActivity implements View.OnClickListener,JoinOrgannizationContract.View{

    private TextView titleRtv;
    private TextView mQuestionText;
    private EditText mAnswerEdit;
    private RelativeLayout mSuccessLayout;
    private TextView mConfirmText;

    /**
     * Stays -1 until a valid id arrives in the extras; while it is -1, neither the question
     * request nor the join request is sent.
     */
    private int mOrgId = -1;
    private JoinOrganizationPresenter mPresenter;
    /**
     * Kept once the question loads; only its problem text is displayed.
     */
    private OrgProblemInfoBean mProblemInfo;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_organization_validation;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Views must be bound first, because initEvents attaches listeners to titleRtv and
        // mConfirmText, and the question callback started by initData writes into mQuestionText.
        initViews();
        initData();
        initEvents();
    }

    private void initViews(){
        initTitleLeftIVAndMidTvAndRightTv(R.string.organization_validation,R.string.send);
        titleRtv = findViewById(R.id.right_tv);
        mQuestionText = findViewById(R.id.question_text_validation);
        mAnswerEdit = findViewById(R.id.answer_edit_validation);
        mSuccessLayout = findViewById(R.id.layout_success_join_org);
        mConfirmText = findViewById(R.id.ok_text);
    }
    private void initData(){
        Intent intent = getIntent();
        if(intent != null){
            Bundle mBundle = intent.getExtras();
            if(mBundle != null){
                // Read under the key organizationid; the question is requested only when this
                // value is not -1.
                mOrgId = mBundle.getInt("organizationid");
                if(mOrgId != -1){
                    if(mPresenter != null){
                        mPresenter.requestOrgProblem(new RequestOrganizationIdBean(mOrgId));
                    }
                }
            }
        }
    }
    private void initEvents(){
        titleRtv.setOnClickListener(this);
        // Colors the send action red at startup; nothing here changes the color back or disables
        // the action.
        titleRtv.setTextColor(getResources().getColor(R.color.color_E02020));
        mConfirmText.setOnClickListener(this);
    }
    @Override
    protected BasePresenter registePresenter() {
        mPresenter =  new JoinOrganizationPresenter(this,this);
        // The presenter is kept in mPresenter and not handed back to the base class.
        return null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.right_tv){
            String answer = mAnswerEdit.getText().toString();
            // An empty answer is dropped silently, with no message and no request.
            if(TextUtils.isEmpty(answer)){
                return;
            }
            if(mPresenter!= null && mOrgId != -1){
                mPresenter.requestJoinOrganization(new RequestJoinOrganizationBean(mOrgId,answer));
            }
        }else if(v.getId() == R.id.ok_text){
            finish();
        }
    }

    /**
     * 申请加入成功
     * @param success
     */
    @Override
    public void joinOrganizationSuccess(Boolean success) {
        // A false result leaves the screen unchanged; only true shows the success layout, whose
        // ok_text button then finishes the activity.
        if(success){
            mSuccessLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void joinOrganizationFail(String errorText) {
        // Shows the presenter's error text as given.
        ToastUtils.toast(this, errorText);
    }

    /**
     * 获取验证问题成功！
     * @param problemBean
     */
    @Override
    public void getOrgProblemSuccess(OrgProblemInfoBean problemBean) {
        if(problemBean!= null){
            mProblemInfo = problemBean;
            mQuestionText.setText(mProblemInfo.getProblem());
        }
    }

    @Override
    public void getOrgProblemFail(String errorText) {
        // Ignores errorText and always shows the same fixed message; the question text stays as it
        // was.
        ToastUtils.toast(this,"验证问题获取失败");
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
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
}
