/*
 * Collects and submits one person's registration for an event: it reads the event, the selected
 * user and a contribute flag from the launch extras, builds the form, then asks the presenter for
 * field configuration, groups, the privacy text and any existing registration. The presenter
 * answers through the contract callbacks, which show the configured fields, fill the group picker
 * and prefill values, while a separate school search runs its own requests against the
 * bottom-sheet list. Custom fields come from the ext1 list held by MatchServerConfig and travel
 * back to the server as a JSON string. On commit the visible fields are checked into a
 * SignUpIndividualBean, a few values go to SharedPreferences, and the bean is sent as an edit when
 * a prior registration with a positive id was loaded, otherwise as a new sign-up.
 */
package com.pellanor.app.view.activity.event;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellanor.app.MatchServerConfig;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.SignUpPrivacyBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.RequestIndividualCompetitionRegistrationBean;
import com.pellanor.app.model.bean.api.request.SearchSchoolBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.event.SignUpByGroupBean;
import com.pellanor.app.model.bean.event.SignUpIndividualBean;
import com.pellanor.app.model.bean.event.SignUpIndividualConfigBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.match.MatchSignupContract;
import com.pellanor.app.presenter.request.presenter.match.MatchSignUpPresenter;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.adapter.event.SearchSchoolAdapter;
import com.pellanor.app.view.widgets.ChooseItemAdapter;
import com.pellanor.app.view.widgets.customview.BlackEditText;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.dialog.BottomSheet;
import com.pellanor.app.view.widgets.dialog.FeedBackDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Form screen for an individual registration; it implements the whole sign-up contract, but only
 * the individual, config, group, privacy and registration-lookup callbacks do work.
 */
public class MatchSignupByIndividualActivity extends BaseMvpActivity<MatchSignUpPresenter>
        implements MatchSignupContract.View {
    public static final String MATCH_TITLE = "match_title";
    public static final String MATCH_ID = "match_id";
    private static final String TAG = MatchSignupByIndividualActivity.class.getSimpleName();
    private TextView mSignUpPaTv;

    private EditText etSchool;
    private HeaderView mHeaderView;
    private LoadingStateView mLoadingView;
    private TextView mMatchNameTv;
    private EventListDetailInfoBean2 mMatchBean;
    private BlackEditText mMatchGroupBlt;
    private BlackEditText mNameBlt;
    private BlackEditText mSexBet;
    private BlackEditText mContactBet;
    private BlackEditText mIdBet;
    private BlackEditText mSchoolBet;
    private BlackEditText mTeacherBet;
    private BlackEditText mGradeBet;
    private BlackEditText mClassBet;
    private LinearLayout mBottomLayout;
    private Button mCommitBtn;
    private LinearLayout mEtContainer;
    private ChooseItemAdapter mChooseSexAdapter;
    private ChooseItemAdapter mChooseGroupAdapter;
    private PopupWindow mSexPopupWindow, mGroupPopupWindow;
    /**
     * When true, initViews is skipped and the bottom layout is hidden, so no picker, school or
     * privacy listeners are wired in this mode.
     */
    private boolean mIsContribute;
    private UserBean2 selectUser;
    /**
     * The fixed form fields. Each carries a tag string that the config callbacks compare, with
     * equals, against server property names to decide which fields become visible.
     */
    private List<BlackEditText> mFieldViewList = new ArrayList<>();
    /**
     * Fields built at runtime from the ext1 list, in the same order. Their prompts serve as keys
     * when a stored registration is mapped back onto them.
     */
    private List<BlackEditText> mCoustomFieldViewList = new ArrayList<>();
    /**
     * The registration loaded for this user and event, or null. When it is non-null with an id
     * above zero, signUp sends an edit that carries that id instead of a new sign-up.
     */
    private SignUpIndividualBean signUpBean;
    private BottomSheet schoolDialog;
    private View schoolView;
    private SearchSchoolAdapter searchSchoolAdapter;
    private FeedBackDialog feedBackDialog;
    private SignUpPrivacyBean mSignUpPrivacyBean;
    private OptionsPickerView<CityBean> mGradeSelectedPv;
    private List<CityBean> mGradeList = new ArrayList<>();
    /**
     * Index preselected in the grade picker. It is not reset between calls, so a grade text
     * missing from the list keeps the last index, which starts at 0.
     */
    private int mGradleListSelectedIndex;
    private final int MAX_CLASSES = 999;

    @Override
    protected MatchSignUpPresenter registePresenter() {
        return new MatchSignUpPresenter(this, this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The extras keys must match what the launcher puts. A missing "isContribute" reads as
        // false, which gives the full editable form.
        mMatchBean = (EventListDetailInfoBean2) extras.getSerializable("bean");
        selectUser = (UserBean2) extras.getSerializable("selectUser");
        mIsContribute = extras.getBoolean("isContribute");
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        findViews();

        // initViews also builds the two popup adapters. In contribute mode they stay null, and
        // getActivityGroupSuccess then skips filling the group list.
        if (!mIsContribute) {
            initViews();
        } else {
            // Only the contribute branch reaches this line, so the ternary always gives GONE here.
            mBottomLayout.setVisibility(mIsContribute ? View.GONE : View.VISIBLE);
        }

        mHeaderView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Runs in both modes, after findViews, because it writes into views and custom fields that
        // must already be looked up.
        initData();
    }


    private void initViews() {
        Log.d("dev_trace", "initViews: mMatchTitle: " + mMatchBean.getActivityinfo().getTitle()
                + " mMatchId:" + mMatchBean.getActivityinfo().getId());

        // The title is read without a null check, so the event bean passed in must carry its
        // activityinfo with a title.
        mMatchNameTv.setText("活动名称: ".concat(mMatchBean.getActivityinfo().getTitle()));

        // Both popups and their adapters must exist before the click listeners below can show them
        // and before the group callback can fill the group adapter.
        initChooseGroupPopupWindow();
        initChooseSexPopupWindow();


        // The school text is not typed. A tap opens schoolDialog, which initData creates through
        // initSearchSchool after this method returns and before any tap can happen.
        mSchoolBet.setEtEnable(false);
        mSchoolBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                schoolDialog.show();
            }
        });


        // Grade also comes from a list, the picker that selectGrade builds, while the class field
        // stays free text.
        mGradeBet.setEtEnable(false);
        mGradeBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGrade();
            }
        });

        mClassBet.setEtEnable(true);


        mSexBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard first so it does not stay over the popup anchored to the
                // bottom of the decor view.
                KeyboardUtils.hideSoftInput(MatchSignupByIndividualActivity.this);

                showAsLocation(
                        mSexPopupWindow,
                        R.layout.popuwindow_bottom_chose,
                        getWindow().getDecorView(),
                        Gravity.BOTTOM,
                        0,
                        0
                );
                // closeLight is paired with openLight, which the popup's dismiss listener calls
                // when the popup closes.
                closeLight();
            }
        });

        mMatchGroupBlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(MatchSignupByIndividualActivity.this);

                showAsLocation(
                        mGroupPopupWindow,
                        R.layout.popuwindow_bottom_chose,
                        getWindow().getDecorView(),
                        Gravity.BOTTOM,
                        0,
                        0
                );
                closeLight();
            }
        });

        // A new privacy popup is built on every tap, so it always shows the most recently loaded
        // privacy text.
        mSignUpPaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAndInitSignUpPrivacyAgreementPopupWindow();
            }
        });
    }

    private void findViews() {
        mSignUpPaTv = findViewById(R.id.sign_up_pa_tv);
        mHeaderView = findViewById(R.id.header_view);
        mLoadingView = findViewById(R.id.loading_view);
        mMatchNameTv = findViewById(R.id.match_name_tv);
        mMatchGroupBlt = findViewById(R.id.match_group_blt);
        mNameBlt = findViewById(R.id.name_blt);
        mSexBet = findViewById(R.id.sex_bet);
        mContactBet = findViewById(R.id.contact_bet);
        mIdBet = findViewById(R.id.id_bet);
        mSchoolBet = findViewById(R.id.school_bet);
        mTeacherBet = findViewById(R.id.teacher_bet);
        mGradeBet = findViewById(R.id.grade_bet);
        mClassBet = findViewById(R.id.class_bet);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mCommitBtn = findViewById(R.id.commit_btn);
        mEtContainer = findViewById(R.id.ll_et_container);

        // The commit button runs signUp, which validates the form and stops at the first bad
        // field.
        mCommitBtn.setOnClickListener(this::signUp);

        initViewTag();
    }


    /**
     * Tag strings must equal the property names sent by the server config. Changing one leaves
     * that field hidden unless the server sends the same new name.
     */
    private void initViewTag() {
        mNameBlt.setTag("报名人姓名");
        mSexBet.setTag("性别");
        mContactBet.setTag("报名人联系方式");
        mSchoolBet.setTag("学校名称");
        mGradeBet.setTag("年级");
        mClassBet.setTag("班级");
        mIdBet.setTag("身份证号");
        mTeacherBet.setTag("指导老师");

        mFieldViewList.add(mNameBlt);
        mFieldViewList.add(mSexBet);
        mFieldViewList.add(mContactBet);
        mFieldViewList.add(mSchoolBet);
        mFieldViewList.add(mGradeBet);
        mFieldViewList.add(mClassBet);
        mFieldViewList.add(mIdBet);
        mFieldViewList.add(mTeacherBet);
    }

    private void initData() {
        // Four presenter requests go out together. Their answers arrive through the matching
        // success and fail callbacks below, and none of those callbacks depends on another one
        // finishing first.
        mPresenter.getSignUpConfigNew(mMatchBean.getActivityinfo().getId(), 0);
        mPresenter.requestActivityGroup(mMatchBean.getActivityinfo().getId());
        mPresenter.getSignUpPrivacy();

        // Looks up whether this user already registered for the event. The answer lands in
        // getSignUpBeanSuccess, which stores it in signUpBean and prefills the form.
        mPresenter.queryActivityIndividualCompetitionRegistration(new RequestIndividualCompetitionRegistrationBean(mMatchBean.getActivityinfo().getId(), selectUser.getUserId()));

        // Must run before getSchool, because the search result handler writes into
        // searchSchoolAdapter and schoolView, which this call creates.
        initSearchSchool();
        // Preloads the school list with the default query, the same one getSchool falls back to
        // when given empty text.
        getSchool("南京");

        if (selectUser != null) {
            mNameBlt.setEtContent(selectUser.getRealName());
            // Sex 0 is treated as unset and leaves the field empty. A value of 1 maps to the first
            // label and any other non-zero value maps to the second, with the number kept as the
            // field value.
            if (selectUser.getSex() != 0) {
                mSexBet.setEtContent(selectUser.getSex() == 1 ? "男" : "女");
                mSexBet.setValue(selectUser.getSex());
            }
            mContactBet.setEtContent(selectUser.getPhone());
            mSchoolBet.setEtContent(selectUser.getSchoolName());
            mGradeBet.setEtContent(selectUser.getGradeName());
            mClassBet.setEtContent(selectUser.getClassName());
        }

        // 初始化自定义的字段
        List<EventListDetailInfoBean2.SignBean> ext1List = MatchServerConfig.getInstance().getMatchBean().getExt1Json();
        Log.d(TAG, "initData: ext1Json = " + ext1List);

        for (int i = 0; i < ext1List.size(); i++) {
            EventListDetailInfoBean2.SignBean sign = ext1List.get(i);
            // 创建输入栏；
            BlackEditText tv = new BlackEditText(this, sign.getLabel(), sign.getIsRequired() == 0, sign.getValue(), sign.getInputType(), false);
            mCoustomFieldViewList.add(tv);
        }

        // 将创建好的输入栏，添加到输入框容器
        for (int i = 0; i < mCoustomFieldViewList.size(); i++) {
            // The field is added before its margin is touched, because the LinearLayout supplies
            // its own LayoutParams type on addView, and the cast on the next line relies on that.
            mEtContainer.addView(mCoustomFieldViewList.get(i));
            // 设置上外边距
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCoustomFieldViewList.get(i).getLayoutParams();
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
            mCoustomFieldViewList.get(i).setLayoutParams(lp);
        }
    }


    /**
     * Builds the sex chooser once: a full-screen, focusable popup that closes on an outside touch,
     * with a background drawable set so that outside touches and Back reach it.
     */
    private void initChooseSexPopupWindow() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_bottom_chose, null, false);

        mSexPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSexPopupWindow.setAnimationStyle(R.style.pop_translate_animation);
        mSexPopupWindow.setFocusable(true);
        mSexPopupWindow.setOutsideTouchable(true);
        // The alpha byte is 0x0D, so the full-screen popup background is almost fully transparent.
        mSexPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0DFFFFFF));
        mSexPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                openLight();
            }
        });

        mChooseSexAdapter = new ChooseItemAdapter();
        // A pick writes both the label and the numeric value into mSexBet. checkFieldAndCreateBean
        // reads the number, treating -1 as no choice.
        mChooseSexAdapter.setOnItemSelectedListener(new ChooseItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String strValue, int intValue) {
                Log.d("dev_trace", "onItemSelected: choose sex:" + intValue);
                mSexBet.setEtContent(strValue);
                mSexBet.setValue(intValue);
                mSexPopupWindow.dismiss();
            }
        });

        TextView prompt = view.findViewById(R.id.prompt_tv);
        RecyclerView recyclerView = view.findViewById(R.id.item_rv);
        TextView cancel = view.findViewById(R.id.cancel_tv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mChooseSexAdapter);

        prompt.setText("请选择性别");
        // Sex options are a fixed list from ChooseItemAdapter. Groups, by contrast, are filled
        // later from the server.
        mChooseSexAdapter.setItemInfoList(ChooseItemAdapter.SEX_LIST);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSexPopupWindow.dismiss();
            }
        });
    }


    /**
     * Same popup setup as the sex chooser, but its item list starts empty until
     * getActivityGroupSuccess supplies group titles and ids.
     */
    private void initChooseGroupPopupWindow() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_bottom_chose, null, false);

        mGroupPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mGroupPopupWindow.setAnimationStyle(R.style.pop_translate_animation);
        mGroupPopupWindow.setFocusable(true);
        mGroupPopupWindow.setOutsideTouchable(true);
        mGroupPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0DFFFFFF));
        mGroupPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                openLight();
            }
        });

        mChooseGroupAdapter = new ChooseItemAdapter();
        mChooseGroupAdapter.setOnItemSelectedListener(new ChooseItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String strValue, int intValue) {
                Log.d("dev_trace", "onItemSelected: choose group:" + intValue);
                // Stores the group id as the value, which checkFieldAndCreateBean copies into
                // studentGroup.
                mMatchGroupBlt.setEtContent(strValue);
                mMatchGroupBlt.setValue(intValue);
                mGroupPopupWindow.dismiss();
            }
        });

        TextView prompt = view.findViewById(R.id.prompt_tv);
        RecyclerView recyclerView = view.findViewById(R.id.item_rv);
        TextView cancel = view.findViewById(R.id.cancel_tv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mChooseGroupAdapter);

        prompt.setText("请选择组别");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGroupPopupWindow.dismiss();
            }
        });
    }

    private void signUp(View view) {
        // A null bean means a check failed and a toast has already told the user, so nothing is
        // stored or sent.
        SignUpIndividualBean bean = checkFieldAndCreateBean();
        if (bean == null)
            return;
        // The name, phone and ID card are saved to the "sign_info" preferences before the request
        // goes out, so they are kept even if the submission fails.
        SPUtils.getInstance("sign_info").put("key_name", bean.getStudentName());
        SPUtils.getInstance("sign_info").put("key_phone", bean.getContactInformation());
        SPUtils.getInstance("sign_info").put("key_id_card", bean.getIdCard());

        // The registration always belongs to the selected user from the extras, not to whoever is
        // logged in.
        bean.setUserId(selectUser.getUserId());

        // A loaded registration with id 0 or below counts as none, and a new sign-up is sent. For
        // example, id 37 copies 37 into the bean and calls the edit endpoint.
        if (null != signUpBean && signUpBean.getId() > 0) {
            bean.setId(signUpBean.getId());
            mPresenter.signUpByIndividualEdit(bean);
        } else {
            mPresenter.signUpByIndividual(bean);
        }
    }

    /**
     * Checks run in a fixed order over visible fields only: group, name, sex, phone, ID card,
     * school, teacher, grade, class, then custom fields. The first failure shows a toast and
     * returns null, and hidden fields leave their bean values unset.
     */
    private SignUpIndividualBean checkFieldAndCreateBean() {
        SignUpIndividualBean bean = new SignUpIndividualBean();
        bean.setActivityId(mMatchBean.getActivityinfo().getId());

        if (mMatchGroupBlt.getVisibility() == View.VISIBLE && mMatchGroupBlt.getVisibility() == View.VISIBLE) {
            // -1 is treated as no selection, the state before a group is picked or prefilled.
            if (mMatchGroupBlt.getValue() == -1) {
                toast("请选择组别");
                return null;
            }
            bean.setStudentGroup(mMatchGroupBlt.getValue());
        }

        if (mNameBlt.getVisibility() == View.VISIBLE) {
            if (mNameBlt.getEtContent().isEmpty()) {
                toast("请输入姓名");
                return null;
            }
            bean.setStudentName(mNameBlt.getEtContent());
        }

        if (mSexBet.getVisibility() == View.VISIBLE) {
            if (mSexBet.getValue() == -1) {
                toast("请选择性别");
                return null;
            }
            bean.setSex(mSexBet.getValue());
        }
        if (mContactBet.getVisibility() == View.VISIBLE) {
            String phone = mContactBet.getEtContent();
            // The phone must be exactly 11 characters and pass RegexUtils.isMobileSimple. For
            // example, a 10-digit number fails the length test, shows the toast and flags the
            // field red.
            if (phone.length() != 11 || !RegexUtils.isMobileSimple(phone)) {
                toast("手机号格式不正确");
                mContactBet.error(true);
                return null;
            }
            bean.setContactInformation(phone);

        }
        if (mIdBet.getVisibility() == View.VISIBLE) {
            String idCard = mIdBet.getEtContent();
            // Only the length is checked. 15 or 18 characters pass, while 17 fails, and no
            // checksum or digit test is applied.
            if (idCard.isEmpty() || (idCard.length() != 18 && idCard.length() != 15)) {
                toast("身份证号格式不正确");
                return null;
            }
            bean.setIdCard(idCard);
        }
        if (mSchoolBet.getVisibility() == View.VISIBLE) {
            if (mSchoolBet.getEtContent().isEmpty()) {
                toast("请输入所在学校");
                return null;
            }
            bean.setSchoolName(mSchoolBet.getEtContent());
        }
        if (mTeacherBet.getVisibility() == View.VISIBLE) {
            if (mTeacherBet.getEtContent().isEmpty()) {
                toast("请输入指导老师");
                return null;
            }
            bean.setInstructor(mTeacherBet.getEtContent());
        }
        if (mGradeBet.getVisibility() == View.VISIBLE) {
            if (mGradeBet.getEtContent().isEmpty()) {
                toast("请输入年级");
                return null;
            }
            bean.setStudentGrade(mGradeBet.getEtContent());
        }
        if (mClassBet.getVisibility() == View.VISIBLE) {
            if (mClassBet.getEtContent().isEmpty()) {
                toast("请输入班级");
                return null;
            }
            bean.setClassName(mClassBet.getEtContent());
        }

        // 检查自定义输入栏是否有必填无输入的
        List<EventListDetailInfoBean2.SignBean> ext1List = new ArrayList<>();
        for (int i = 0; i < mCoustomFieldViewList.size(); i++) {
            BlackEditText blackEditText = mCoustomFieldViewList.get(i);
            String content = blackEditText.getEtContent();
            // A required custom field that is empty stops the submission with a toast built from
            // its prompt. Optional empty fields are still recorded, with an empty value.
            if (blackEditText.isIsRequired() && TextUtils.isEmpty(content)) {
                toast("请输入" + blackEditText.getPrompt());
                return null;
            } else {
                EventListDetailInfoBean2.SignBean sign = new EventListDetailInfoBean2.SignBean();
                sign.setLabel(blackEditText.getPrompt());
                sign.setValue(blackEditText.getEtContent());
                // json中is_required 字段与blackEdittext中相反
                sign.setIsRequired(blackEditText.isIsRequired() ? 0 : 1);
                sign.setInputType(blackEditText.getInputType());
                ext1List.add(sign);
            }
        }

        // 将自定义输入栏内容转json字符串,放入ext1
        bean.setExt1(new Gson().toJson(ext1List));

        return bean;
    }

    private void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void signUpByIndividualSuccess() {
        // After a new registration, opens the progress screen with the event bean, its id and the
        // selected user, then closes this screen and any open group sign-up screen.
        Log.d("dev_trace", "goto MatchProgressActivity");
        toast("报名成功");
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_event_activity_bean", mMatchBean);
        bundle.putSerializable("key_event_activity_id", mMatchBean.getActivityinfo().getId());
        bundle.putSerializable("selectUser", selectUser);
        readyGo(MatchProgressActivity.class, bundle);
        finish();
        ActivityUtils.finishActivity(MatchSignupByGroupActivity.class);
    }

    @Override
    public void signUpByIndividualFail(String message) {
        toast(message);
    }


    @Override
    public void signUpByIndividualEditSuccess() {
        // After an edit, the screen only closes, with no navigation.
        toast("修改信息成功");
        finish();
    }

    @Override
    public void signUpByIndividualEditFail(String message) {
        toast(message);
    }

    @Override
    public void getSignUpConfigSuccess(List<String> configs) {
        // Fields are only ever made visible here. A field whose tag no config entry names keeps
        // the visibility it had from the layout, and unknown config names are ignored.
        for (int i = 0; i < configs.size(); i++) {
            String tag = configs.get(i);
            for (int j = 0; j < mFieldViewList.size(); j++) {
                BlackEditText et = mFieldViewList.get(j);
                if (et.getTag().equals(tag))
                    et.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getSignUpConfigFail(String message) {
        toast(message);
    }

    @Override
    public void getActivityGroupSuccess(ArrayList<EventActivityGroupBean> beans) {

        // The group field is shown only when at least one group exists. With none,
        // checkFieldAndCreateBean skips the group check if the field is hidden.
        if (!beans.isEmpty())
            mMatchGroupBlt.setVisibility(View.VISIBLE);

        List<ChooseItemAdapter.ItemInfo> list = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            EventActivityGroupBean bean = beans.get(i);
            int value = bean.getId();
            String content = bean.getTitle();

            // Each item pairs the group title shown in the list with the group id that becomes the
            // stored value.
            ChooseItemAdapter.ItemInfo info = new ChooseItemAdapter.ItemInfo();
            info.value = value;
            info.content = content;
            list.add(info);
        }

        // In contribute mode the adapter was never created, so the list is built but not used.
        if (mChooseGroupAdapter != null)
            mChooseGroupAdapter.setItemInfoList(list);
    }

    @Override
    public void getActivityGroupFail(String message) {
        LogUtils.e(message);
    }

    @Override
    public void getSignUpBeanSuccess(SignUpIndividualBean bean) {
        // Stored before the null check, so a null answer clears signUpBean and later commits send
        // a new sign-up.
        signUpBean = bean;
        Log.d(TAG, "getSignUpBeanSuccess: " + signUpBean);
        if (signUpBean == null)
            return;

        // Only non-empty stored values overwrite the user prefill from initData. For example, a
        // registration with an empty class name keeps the user's class.
        if (!TextUtils.isEmpty(signUpBean.getStudentGroupCn())) {
            mMatchGroupBlt.setEtContent(signUpBean.getStudentGroupCn());
            mMatchGroupBlt.setValue(signUpBean.getStudentGroup());
        }

        if (!TextUtils.isEmpty(signUpBean.getStudentName()))
            mNameBlt.setEtContent(signUpBean.getStudentName());
        if (signUpBean.getSex() != 0) {
            mSexBet.setEtContent(signUpBean.getSex() == 1 ? "男" : "女");
            mSexBet.setValue(signUpBean.getSex());
        }
        if (!TextUtils.isEmpty(signUpBean.getContactInformation()))
            mContactBet.setEtContent(signUpBean.getContactInformation());
        if (!TextUtils.isEmpty(signUpBean.getSchoolName()))
            mSchoolBet.setEtContent(signUpBean.getSchoolName());
        if (!TextUtils.isEmpty(signUpBean.getStudentGrade()))
            mGradeBet.setEtContent(signUpBean.getStudentGrade());
        if (!TextUtils.isEmpty(signUpBean.getClassName()))
            mClassBet.setEtContent(signUpBean.getClassName());
        if (!TextUtils.isEmpty(signUpBean.getIdCard()))
            mIdBet.setEtContent(signUpBean.getIdCard());
        if (!TextUtils.isEmpty(signUpBean.getInstructor()))
            mTeacherBet.setEtContent(signUpBean.getInstructor());

        String ext1String = signUpBean.getExt1();
        // Gson returns null for a null ext1 string, and iterating that null list throws inside the
        // try below, where the error is logged and the custom fields stay as built.
        List<EventListDetailInfoBean2.SignBean> list = new Gson().fromJson(ext1String, new TypeToken<List<EventListDetailInfoBean2.SignBean>>() {
        }.getType());
        Log.d("dev_trace", "getSignUpBeanSuccess: ext string =" + ext1String);
        Log.d("dev_trace", "getSignUpBeanSuccess: extlist =" + list);
        try {
            for (BlackEditText etContainer : mCoustomFieldViewList) {
                // 判断字段，并获取配置json中的value值
                String label = etContainer.getPrompt();
                // Matching is by label. If several stored entries share a label, the last one
                // wins, and stored labels with no matching field are dropped.
                for (EventListDetailInfoBean2.SignBean sign : list) {
                    if (label.equals(sign.getLabel())) {
                        etContainer.setEtContent(sign.getValue());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getSignUpBeanSuccess: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void getSignUpBeanFail(String message) {
        Log.d(TAG, "getSignUpBeanFail: " + message);
        toast(message);
    }

    @Override
    public void getSignUpConfigNewSuccess(List<SignUpIndividualConfigBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            SignUpIndividualConfigBean bean = beans.get(i);
            String tag = bean.getPropertyName();
            for (int j = 0; j < mFieldViewList.size(); j++) {
                BlackEditText et = mFieldViewList.get(j);
                if (et.getTag().equals(tag)) {
                    et.setVisibility(View.VISIBLE);
                    et.setPrompt(bean.getAliasName());
                }
            }
        }
    }

    /**
     * A failed config request is ignored, and fields keep the visibility they had.
     */
    @Override
    public void getSignUpConfigNewFail(String message) {

    }

    @Override
    public void getSignUpPrivacySuccess(SignUpPrivacyBean signUpPrivacyBean) {
        // Kept so the privacy popup can show it later. The title also becomes the text of the
        // agreement link.
        mSignUpPrivacyBean = signUpPrivacyBean;
        mSignUpPaTv.setText(signUpPrivacyBean.getTitle());
    }

    @Override
    public void getSignUpPrivacyFail(String message) {
        toast(message);
        Log.d(TAG, "getSignUpPrivacyFail: " + message);
    }

    /**
     * Title and HTML body are filled only if the privacy data has arrived. Otherwise the popup
     * opens with whatever the layout holds.
     */
    private void createAndInitSignUpPrivacyAgreementPopupWindow() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_signup_privacy_agreement, null, false);

        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.pop_translate_animation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0DFFFFFF));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                openLight();
            }
        });

        ImageView closePwIv = view.findViewById(R.id.close_dialog);
        TextView titleTv = view.findViewById(R.id.tv_title);
        WebView contentTv = view.findViewById(R.id.content_tv);

        if (mSignUpPrivacyBean != null && !TextUtils.isEmpty(mSignUpPrivacyBean.getTitle())) {
            titleTv.setText(mSignUpPrivacyBean.getTitle());
        }

        if (mSignUpPrivacyBean != null && !TextUtils.isEmpty(mSignUpPrivacyBean.getContent())) {
            //显示网页
            WebSettings set = contentTv.getSettings();
            set.setDisplayZoomControls(false);
            set.setJavaScriptEnabled(true);
            // JavaScript is enabled and text is scaled to 70 percent for the agreement HTML.
            set.setTextZoom(70);
            contentTv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true stops the WebView from following any link inside the
                    // agreement.
                    return true;
                }
            });
            // The HTML string is rendered directly with a null base URL, so relative links and
            // resources in it have no base.
            contentTv.loadDataWithBaseURL(null, mSignUpPrivacyBean.getContent(), "text/html", "UTF-8", null);
        }

        closePwIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        showAsLocation(
                popupWindow,
                R.layout.popupwindow_signup_privacy_agreement,
                getWindow().getDecorView(),
                Gravity.BOTTOM,
                0, 0);
        closeLight();
    }

    private void initSearchSchool() {
        // Built only once. Later calls keep the same dialog, adapter and listeners.
        if (null == schoolDialog) {
            schoolView = LayoutInflater.from(mContext).inflate(R.layout.popup_search_school, null);
            schoolDialog = new BottomSheet(this);
            schoolDialog.setContentView(schoolView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            etSchool = schoolView.findViewById(R.id.et_school);
            etSchool.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit triggers a new search request. Clearing the text falls back to
                    // the default query inside getSchool.
                    getSchool(s.toString());
                }
            });

            schoolView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (schoolDialog != null && schoolDialog.isShowing()) {
                        schoolDialog.dismiss();
                    }
                }
            });

            schoolView.findViewById(R.id.tv_no_data).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The feedback dialog is created on first use and reused. Its positive button
                    // sends whatever the search box holds at that moment, with the selected user's
                    // id.
                    if (feedBackDialog == null) {
                        feedBackDialog = new FeedBackDialog(mContext);
                        feedBackDialog.setOnClickBtnListener(new FeedBackDialog.OnClickBtnListener() {
                            @Override
                            public void onClickPositive() {
                                saveSchoolRepairInfo(etSchool.getText().toString(), selectUser.getUserId());
                            }
                        });
                    }
                    feedBackDialog.setTvContent("是否将\"" + etSchool.getText().toString() + "\"反馈给客服？");
                    feedBackDialog.show();
                }
            });

            searchSchoolAdapter = new SearchSchoolAdapter();
            RecyclerView mXRv = schoolView.findViewById(R.id.xrv);
            mXRv.setLayoutManager(new LinearLayoutManager(MatchSignupByIndividualActivity.this));
            mXRv.setAdapter(searchSchoolAdapter);
            searchSchoolAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes the adapter's current list, which the latest search
                    // result replaced.
                    mSchoolBet.setEtContent(
                            searchSchoolAdapter.getList().get(position).getName());
                    if (schoolDialog != null && schoolDialog.isShowing()) {
                        schoolDialog.dismiss();
                    }
                }
            });

        }
    }

    private void getSchool(String schoolName) {
        // Empty or null text is replaced by the default query, so a search always carries a name.
        if (TextUtils.isEmpty(schoolName)) {
            schoolName = "南京";
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getSchool(schoolName),
                new RxSubscriber<SearchSchoolBean>(mContext) {

                    @Override
                    protected void _onNext(SearchSchoolBean searchSchoolBean) {
                        // The result replaces the whole list, and the no-data entry is shown only
                        // when the result is empty. Request errors are ignored and leave the
                        // previous list in place.
                        searchSchoolAdapter.setList(searchSchoolBean.getContent());
                        if (searchSchoolBean.getContent().isEmpty()) {
                            schoolView.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                        } else {
                            schoolView.findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    private void saveSchoolRepairInfo(String txt, int userId) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().saveSchoolRepairInfo(txt, userId),
                new RxSubscriber<Object>(mContext) {

                    @Override
                    protected void _onNext(Object object) {
                        // Clearing the search text fires afterTextChanged with empty text, which
                        // sends the default query again and refreshes the list.
                        toast("反馈成功");
                        etSchool.setText("");
                        feedBackDialog.dismiss();
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    private void selectGrade() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        // The list is cleared first because it is rebuilt on every call, and without the clear
        // each tap would append another 21 entries.
        mGradeList.clear();
        mGradeList.add(new CityBean("小班"));
        mGradeList.add(new CityBean("中班"));
        mGradeList.add(new CityBean("大班"));
        mGradeList.add(new CityBean("一年级"));
        mGradeList.add(new CityBean("二年级"));
        mGradeList.add(new CityBean("三年级"));
        mGradeList.add(new CityBean("四年级"));
        mGradeList.add(new CityBean("五年级"));
        mGradeList.add(new CityBean("六年级"));
        mGradeList.add(new CityBean("初一"));
        mGradeList.add(new CityBean("初二"));
        mGradeList.add(new CityBean("初三"));
        mGradeList.add(new CityBean("高一"));
        mGradeList.add(new CityBean("高二"));
        mGradeList.add(new CityBean("高三"));
        mGradeList.add(new CityBean("中专"));
        mGradeList.add(new CityBean("大专"));
        mGradeList.add(new CityBean("本科"));
        mGradeList.add(new CityBean("硕士"));
        mGradeList.add(new CityBean("博士"));
        mGradeList.add(new CityBean("其他"));

        // Finds the first entry equal to the current grade text. For example, if the field holds
        // the fourth entry, the picker opens at index 3.
        for (int i = 0; i < mGradeList.size(); i++) {
            if (mGradeList.get(i).getCityName().equals(mGradeBet.getEtContent().toString())) {
                mGradleListSelectedIndex = i;
                break;
            }
        }

        mGradeSelectedPv = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            LogUtils.d("选择了" + options1 + " - " + option2);
            // Only the first column is used. Its index points into mGradeList, whose label is
            // written back into the grade field.
            mGradeBet.setEtContent(mGradeList.get(options1).getCityName());
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(17)
                .setSubmitColor(Color.parseColor("#108EE9"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#108EE9"))//取消按钮文字颜色
                .setOutSideCancelable(true)// 点击外部dismiss
                .setContentTextSize(18)
                .setLabels("", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setCyclic(false, false, false)//是否循环滚动
                .setSelectOptions(mGradleListSelectedIndex, 0, 0)  //设置默认选中项
                .setOutSideCancelable(false)
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();


        mGradeSelectedPv.setPicker(mGradeList);

        mGradeSelectedPv.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 999 is handled. It appends a fixed suffix to
        // the returned class name, so "3" becomes "3" followed by that suffix.
        if (resultCode == RESULT_OK && requestCode == 999) {
            String className = data.getExtras().getString("className");
            mClassBet.setEtContent(className + "班");
        }
    }

    // region implement

    @Override
    public void signUpByCompanySuccess(Object o) {

    }

    /**
     * The company, group, sign-up type, group edit and exit callbacks of the shared contract have
     * nothing to do in the individual flow and are left empty.
     */
    @Override
    public void signUpByCompanyFail(String error) {

    }

    @Override
    public void signUpByGroupSuccess() {

    }

    @Override
    public void signUpByGroupFail(String error) {

    }

    @Override
    public void getGroupSignUpInfoSuccess(SignUpByGroupBean bean) {

    }

    @Override
    public void getGroupSignUpInfoFail(String error) {

    }

    @Override
    public void getMatchSignUpTypeSuccess(int i) {

    }

    @Override
    public void getMatchSignUpTypeFail(String error) {

    }

    @Override
    public void signUpByCompanyEditSuccess(Object object) {

    }

    @Override
    public void signUpByCompanyEditFail(String error) {

    }

    @Override
    public void editByGroupSuccess(boolean success) {

    }

    @Override
    public void editByGroupFail(String error) {

    }

    @Override
    public void exitMatchSuccess(boolean success) {

    }

    @Override
    public void exitMatchFail(String error) {

    }

    //endregion implement

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_match_sign_up_by_individual;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // No EventBus registration, which matches the empty onEventComming below.
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        // No loading target view, so the base class is not given a view for a loading state here.
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected int getStateBarStyle() {
        return 4;
    }

    /**
     * Network changes are not acted on, and requests that fail while offline surface only through
     * their fail callbacks.
     */
    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

}
