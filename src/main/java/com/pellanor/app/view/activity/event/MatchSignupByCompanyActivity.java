/*
 * Runs the sign-up form for a unit entering a match. The event and the chosen user come in as
 * extras, and the presenter is asked for the event's groups and for any registration that already
 * exists. The presenter's callbacks then fill the group picker and the form. On submit, each
 * visible field is validated and a bean is built. The registration loaded into signUpBean decides
 * whether the presenter creates a new sign-up or edits the existing one. getBundleExtras must run
 * before initViewsAndEvents, because every setup step reads mActivityBean and selectUser.
 */
package com.pellanor.app.view.activity.event;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.SignUpPrivacyBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.RequestIndividualCompetitionRegistrationBean;
import com.pellanor.app.model.bean.event.SignUpByGroupBean;
import com.pellanor.app.model.bean.event.SignUpIndividualBean;
import com.pellanor.app.model.bean.event.SignUpIndividualConfigBean;
import com.pellanor.app.presenter.request.contract.match.MatchSignupContract;
import com.pellanor.app.presenter.request.presenter.match.MatchSignUpPresenter;
import com.pellanor.app.view.widgets.ChooseItemAdapter;
import com.pellanor.app.view.widgets.customview.BlackEditText;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * <p>description：单位报名参赛</p>
 */
public class MatchSignupByCompanyActivity extends BaseMvpActivity<MatchSignUpPresenter>
        implements MatchSignupContract.View {

    private TextView mSignUpPaTv1;
    private View mSignUpPaTv;
    private HeaderView mHeaderView;
    private LoadingStateView mLoadingView;
    private TextView mMatchNameTv;
    private BlackEditText mMatchGroupBlt;
    private BlackEditText mUnitNameBlt;
    private BlackEditText mUnitPhoneNameBlt;
    private BlackEditText mUnitContactNameBlt;
    private BlackEditText mContactMobileBlt;
    private LinearLayout mBottomLayout;
    private Button mCommitBtn;

    /**
     * Built once in initChooseGroupPopupWindow and reused on every tap of the group field; the
     * adapter holds the group items that getActivityGroupSuccess supplies.
     */
    private PopupWindow mGroupPopupWindow;
    private ChooseItemAdapter mChooseGroupAdapter;

    /**
     * The event and the user are read from the launch extras, and both are passed on to
     * MatchProgressActivity after a successful sign-up.
     */
    private EventListDetailInfoBean2 mActivityBean;
    private UserBean2 selectUser;
    /**
     * Holds the registration loaded by getSignUpBeanSuccess, or null if none has arrived yet;
     * signUp treats a positive id here as "edit, don't create".
     */
    private SignUpIndividualBean signUpBean;

    @Override
    protected MatchSignUpPresenter registePresenter() {
        return new MatchSignUpPresenter(this, this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_match_signup_by_unit;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getSerializable returns null for a missing key, and the cast throws if the extra has a
        // different type; later code dereferences both values without checking.
        mActivityBean = (EventListDetailInfoBean2) extras.getSerializable("bean");
        selectUser = (UserBean2) extras.getSerializable("selectUser");
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * The order matters: findViews assigns the view fields that the next two steps use, and
     * initViews creates mChooseGroupAdapter, which getActivityGroupSuccess fills once the request
     * sent by initData returns.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        findViews();
        initViews();
        initData();
    }

    /**
     * 获取当前比赛的组别以及已有的报名信息
     */
    private void initData() {
        // The result goes to getActivityGroupSuccess, which shows the group field and fills the
        // picker.
        mPresenter.requestActivityGroup(mActivityBean.getActivityinfo().getId());

        // Looks up an existing registration for this event and user; the result goes to
        // getSignUpBeanSuccess, which sets signUpBean and fills the form.
        mPresenter.queryActivityIndividualCompetitionRegistration(
                new RequestIndividualCompetitionRegistrationBean(mActivityBean.getActivityinfo().getId(), selectUser.getUserId()));
        // These defaults and getSignUpBeanSuccess write the same contact name and mobile fields,
        // so whichever runs last decides what is shown.
        if (selectUser != null) {
            mUnitContactNameBlt.setEtContent(selectUser.getRealName());
            mContactMobileBlt.setEtContent(selectUser.getPhone());
        }
    }

    private void initViews() {
        // String.concat throws on a null argument, so the event must have a title.
        mMatchNameTv.setText("赛事名称: ".concat(mActivityBean.getActivityinfo().getTitle()));
        mHeaderView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initChooseGroupPopupWindow();
        //选择组别
        mMatchGroupBlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so it doesn't cover the bottom-anchored picker;
                // closeLight pairs with openLight, which the popup's dismiss listener calls.
                KeyboardUtils.hideSoftInput(MatchSignupByCompanyActivity.this);
                showAsLocation(mGroupPopupWindow, R.layout.popuwindow_bottom_chose,
                        getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                closeLight();
            }
        });

        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signUp();
            }
        });

        mSignUpPaTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAndInitSignUpPrivacyAgreementPopupWindow();
            }
        });
    }

    /**
     * A null bean means validation failed and a toast has already been shown, so nothing is sent.
     * The local signUpBean shadows the field of the same name. For example, if a registration with
     * id 42 was loaded, the new bean gets id 42 and goes to signUpByCompanyEdit; with no loaded
     * registration, or an id of 0, it goes to signUpByCompany.
     */
    private void signUp() {
        SignUpIndividualBean signUpBean = checkFieldAndCreateBean();
        if (signUpBean == null) {
            return;
        }
        signUpBean.setUserId(selectUser.getUserId());
        if (this.signUpBean != null && this.signUpBean.getId() > 0) {
            //编辑
            signUpBean.setId(this.signUpBean.getId());
            mPresenter.signUpByCompanyEdit(signUpBean);
        } else {
            mPresenter.signUpByCompany(signUpBean);
        }
    }

    /**
     * Fields are checked in screen order, and the first failure shows its toast and returns null,
     * so only one error appears at a time. A hidden field is skipped entirely and its property on
     * the bean is left unset.
     */
    private SignUpIndividualBean checkFieldAndCreateBean() {
        SignUpIndividualBean signUpByUnitBean = new SignUpIndividualBean();
        signUpByUnitBean.setActivityId(mActivityBean.getActivityinfo().getId());
        //校验组别
        if (mMatchGroupBlt.getVisibility() == View.VISIBLE && mMatchGroupBlt.getVisibility() == View.VISIBLE) {
            // -1 in the field's value means no group was picked; the onItemSelected handler in
            // initChooseGroupPopupWindow stores the chosen group's id there.
            if (mMatchGroupBlt.getValue() == -1) {
                ToastUtils.showShort("请选择组别");
                return null;
            }
            signUpByUnitBean.setStudentGroup(mMatchGroupBlt.getValue());
        }

        // The empty check has to come first, because isPattern also accepts an empty string.
        if (mUnitNameBlt.getVisibility() == View.VISIBLE) {
            if (mUnitNameBlt.getEtContent().isEmpty()) {
                ToastUtils.showShort("请输入单位名称");
                return null;
            }
            if (!isPattern(mUnitNameBlt.getEtContent())) {
                ToastUtils.showShort("禁止输入特殊字符");
                return null;
            }
            signUpByUnitBean.setCompanyName(mUnitNameBlt.getEtContent());
        }

        if (mUnitPhoneNameBlt.getVisibility() == View.VISIBLE) {
            String s = mUnitPhoneNameBlt.getEtContent();
            // The unit phone is only required to be non-empty; its format is not checked.
            // error(true) marks the field, and error(false) clears a mark left by an earlier
            // attempt.
            if (s.length() == 0) {
                ToastUtils.showShort("单位电话不可以为空");
                mUnitPhoneNameBlt.error(true);
                return null;
            } else {
                mUnitPhoneNameBlt.error(false);
            }
            signUpByUnitBean.setCompanyPhone(s);
        }

        if (mUnitContactNameBlt.getVisibility() == View.VISIBLE) {
            if (mUnitContactNameBlt.getEtContent().isEmpty()) {
                ToastUtils.showShort("请输入联系人姓名");
                return null;
            }
            if (!isPattern(mUnitContactNameBlt.getEtContent())) {
                ToastUtils.showShort("禁止输入特殊字符");
                return null;
            }
            signUpByUnitBean.setCompanyLxr(mUnitContactNameBlt.getEtContent());
        }

        if (mContactMobileBlt.getVisibility() == View.VISIBLE) {
            // Only the length is checked: "1380013800" (10 characters) is rejected, but any 11
            // characters pass, digits or not.
            if (mContactMobileBlt.getEtContent().length() != 11) {
                ToastUtils.showShort("请输入正确的手机号");
                mContactMobileBlt.error(true);
                return null;
            } else {
                mContactMobileBlt.error(false);
            }
            signUpByUnitBean.setCompanyLxrPhone(mContactMobileBlt.getEtContent());
        }

        return signUpByUnitBean;
    }

    /**
     * 校验是否只包含汉字、数字和字母（即不含特殊字符）
     */
    public static boolean isPattern(String name) {
        // Accepts only CJK ideographs in U+4E00–U+9FA5, ASCII digits and ASCII letters; the * also
        // allows the empty string. For example, "张三A1" passes, while "A-B" or "Li Ming" fail on
        // the hyphen or the space.
        String regEx = "^[\\u4e00-\\u9fa5\\dA-Za-z]*$";
        return Pattern.matches(regEx, name);
    }

    private void findViews() {
        mSignUpPaTv1 = (TextView) findViewById(R.id.sign_up_pa_tv);
        mHeaderView = (HeaderView) findViewById(R.id.header_view);
        mLoadingView = (LoadingStateView) findViewById(R.id.loading_view);
        mMatchNameTv = (TextView) findViewById(R.id.match_name_tv);
        mMatchGroupBlt = (BlackEditText) findViewById(R.id.match_group_blt);
        mUnitNameBlt = (BlackEditText) findViewById(R.id.unit_name_blt);
        mUnitPhoneNameBlt = (BlackEditText) findViewById(R.id.unit_phone_name_blt);
        mUnitContactNameBlt = (BlackEditText) findViewById(R.id.unit_contact_name_blt);
        mContactMobileBlt = (BlackEditText) findViewById(R.id.contact_mobile_blt);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mCommitBtn = (Button) findViewById(R.id.commit_btn);
    }

    private void initChooseGroupPopupWindow() {
        // The picker fills the screen and is focusable, so it takes input while open; its dismiss
        // listener undoes the closeLight call made when the picker is shown.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_bottom_chose, null);
        mGroupPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mGroupPopupWindow.setAnimationStyle(R.style.pop_translate_animation);
        mGroupPopupWindow.setFocusable(true);
        mGroupPopupWindow.setOutsideTouchable(true);
        mGroupPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0dffffff));
        mGroupPopupWindow.setOnDismissListener(this::openLight);

        mChooseGroupAdapter = new ChooseItemAdapter();
        mChooseGroupAdapter.setOnItemSelectedListener(new ChooseItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String itemInfo, int value) {
                // The display text goes into the field and the group id into its value;
                // checkFieldAndCreateBean reads that value when building the bean.
                Log.d("signup_debug", "onItemSelected: choose group:" + value);
                mMatchGroupBlt.setEtContent(itemInfo);
                mMatchGroupBlt.setValue(value);
                mGroupPopupWindow.dismiss();
            }
        });
        TextView promptTv = view.findViewById(R.id.prompt_tv);
        RecyclerView itemRv = view.findViewById(R.id.item_rv);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        itemRv.setLayoutManager(new LinearLayoutManager(this));
        itemRv.setAdapter(mChooseGroupAdapter);

        promptTv.setText("请选择组别");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGroupPopupWindow.dismiss();
            }
        });

    }

    /**
     * Network and event-bus hooks from the base activity, left empty, so a change in connectivity
     * does nothing on this screen.
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * The individual, group, config, privacy, type and exit callbacks below are part of
     * MatchSignupContract.View; on this screen, the only ones with any effect are the failure
     * toasts in signUpByIndividualFail and getSignUpBeanFail.
     */
    @Override
    public void signUpByIndividualSuccess() {

    }

    @Override
    public void signUpByIndividualFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void signUpByIndividualEditSuccess() {

    }

    @Override
    public void signUpByIndividualEditFail(String msg) {

    }

    /**
     * The event and user are forwarded to MatchProgressActivity, and this screen finishes so Back
     * doesn't return to a form that has already been submitted.
     */
    @Override
    public void signUpByCompanySuccess(Object o) {
        ToastUtils.showShort("报名成功");
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_event_activity_bean", mActivityBean);
        bundle.putSerializable("selectUser", selectUser);
        readyGo(MatchProgressActivity.class, bundle);
        finish();
    }

    @Override
    public void signUpByCompanyFail(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * After an edit, the screen just closes, with no navigation.
     */
    @Override
    public void signUpByCompanyEditSuccess(Object data) {
        ToastUtils.showShort("修改信息成功");
        finish();
    }

    @Override
    public void signUpByCompanyEditFail(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    /**
     * The result is stored even when it is null, so signUp then creates a new sign-up. Only
     * non-empty values are copied into the form, so blank stored values don't wipe the defaults
     * set in initData. The group is restored as text and value together, so a resubmit keeps the
     * group without reopening the picker.
     */
    @Override
    public void getSignUpBeanSuccess(SignUpIndividualBean data) {
        this.signUpBean = data;
        if (signUpBean != null) {
            if (!TextUtils.isEmpty(signUpBean.getStudentGroupCn())) {
                mMatchGroupBlt.setEtContent(signUpBean.getStudentGroupCn());
                mMatchGroupBlt.setValue(signUpBean.getStudentGroup());
            }
            if (!TextUtils.isEmpty(signUpBean.getCompanyLxr()))
                mUnitContactNameBlt.setEtContent(signUpBean.getCompanyLxr());
            if (!TextUtils.isEmpty(signUpBean.getCompanyLxrPhone()))
                mContactMobileBlt.setEtContent(signUpBean.getCompanyLxrPhone());
            if (!TextUtils.isEmpty(signUpBean.getCompanyName()))
                mUnitNameBlt.setEtContent(signUpBean.getCompanyName());
            if (!TextUtils.isEmpty(signUpBean.getCompanyPhone()))
                mUnitPhoneNameBlt.setEtContent(signUpBean.getCompanyPhone());
        }
    }

    @Override
    public void getSignUpBeanFail(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    /**
     * This only ever makes the group field visible and never hides it, so with an empty list the
     * field keeps its layout visibility and the picker gets no items. For example, a group with id
     * 3 and title "U12" becomes an item with value 3 and content "U12".
     */
    @Override
    public void getActivityGroupSuccess(ArrayList<EventActivityGroupBean> list) {
        if (!list.isEmpty()) {
            mMatchGroupBlt.setVisibility(View.VISIBLE);
        }
        List<ChooseItemAdapter.ItemInfo> itemInfoList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            EventActivityGroupBean bean = list.get(i);
            int value = bean.getId();
            String itemInfo = bean.getTitle();

            ChooseItemAdapter.ItemInfo info = new ChooseItemAdapter.ItemInfo();
            info.value = value;
            info.content = itemInfo;
            itemInfoList.add(info);
        }
        mChooseGroupAdapter.setItemInfoList(itemInfoList);
    }

    /**
     * If the group request fails, nothing is shown, and the picker stays empty.
     */
    @Override
    public void getActivityGroupFail(String errorMsg) {

    }

    @Override
    public void getSignUpConfigSuccess(List<String> configNameList) {

    }

    @Override
    public void getSignUpConfigFail(String errorMsg) {

    }

    @Override
    public void getSignUpPrivacySuccess(SignUpPrivacyBean data) {

    }

    @Override
    public void getSignUpPrivacyFail(String errorMsg) {

    }

    @Override
    public void getMatchSignUpTypeSuccess(int type) {

    }

    @Override
    public void getMatchSignUpTypeFail(String errorMsg) {

    }

    @Override
    public void getGroupSignUpInfoSuccess(SignUpByGroupBean data) {

    }

    @Override
    public void getGroupSignUpInfoFail(String errorMsg) {

    }

    @Override
    public void signUpByGroupSuccess() {

    }

    @Override
    public void signUpByGroupFail(String errorMsg) {

    }

    @Override
    public void editByGroupSuccess(boolean success) {

    }

    @Override
    public void editByGroupFail(String errorMsg) {

    }

    @Override
    public void exitMatchSuccess(boolean success) {

    }

    @Override
    public void exitMatchFail(String errorMsg) {

    }

    @Override
    protected boolean isBindEventBusHere() {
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
    protected int getStateBarStyle() {
        return 4;
    }

    @Override
    public void getSignUpConfigNewSuccess(List<SignUpIndividualConfigBean> configBeans) {

    }

    @Override
    public void getSignUpConfigNewFail(String errorMsg) {

    }

    /**
     * Unlike the group picker, this popup is inflated again on each tap and not kept in a field.
     * It closes through the close icon or a touch outside, and both paths run openLight to undo
     * the closeLight call below.
     */
    private void createAndInitSignUpPrivacyAgreementPopupWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_signup_privacy_agreement, null);
        PopupWindow signUpPrivacyAgreementPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        signUpPrivacyAgreementPopupWindow.setAnimationStyle(R.style.pop_translate_animation);
        signUpPrivacyAgreementPopupWindow.setFocusable(true);
        signUpPrivacyAgreementPopupWindow.setOutsideTouchable(true);
        signUpPrivacyAgreementPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0dffffff));
        signUpPrivacyAgreementPopupWindow.setOnDismissListener(this::openLight);

        ImageView closeDialog = view.findViewById(R.id.close_dialog);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUpPrivacyAgreementPopupWindow.dismiss();
            }
        });

        showAsLocation(signUpPrivacyAgreementPopupWindow, R.layout.popupwindow_signup_privacy_agreement, getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        closeLight();
    }
}
