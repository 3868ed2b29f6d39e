/*
 * Lets a user fill in or edit one team member's signup details and hands them back to the calling
 * screen. The extras supply the existing member, the labels of the fields to show and a review
 * flag. initViewsAndEvents then binds the eight inputs, tags them, shows only the requested ones
 * and pre-fills them. A timer started in onResume polls the visible inputs to toggle the save
 * button. Saving validates each visible input, writes it into the member bean and finishes with
 * that bean as the result, while sex is picked from a bottom popup list instead of being typed.
 */
package com.pellanor.app.view.activity.event;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.event.SignUpIndividualBean;
import com.pellanor.app.view.widgets.ChooseItemAdapter;
import com.pellanor.app.view.widgets.customview.BlackEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * description: 队员信息页
 */
public class MatchSignupGroupEditPlayerActivity extends BaseMvpActivity {

    private ImageView mBackIv;
    private TextView mSaveInfoTv;
    private BlackEditText mSexBet;
    private BlackEditText mNameBet;
    private BlackEditText mContactBet;
    private BlackEditText mIdBet;
    private BlackEditText mSchoolBet;
    private BlackEditText mTeacherBet;
    private BlackEditText mGradeBet;
    private BlackEditText mClassBet;

    /**
     * Holds the eight inputs in the order initTag adds them, so that initViews can match each one
     * against mNeedFieldList by its tag.
     */
    private List<BlackEditText> mInputViewList = new ArrayList<>(8);
    /**
     * Labels of the inputs to show. Each is compared by equals with an input's tag, so it must
     * match a string set in initTag exactly.
     */
    private ArrayList<String> mNeedFieldList;
    /**
     * 修改前 组员信息
     */
    private SignUpIndividualBean mPlayer;
    /**
     * Built once in initChooseSex and reused each time the sex input is clicked.
     */
    private PopupWindow mSexPopupWindow;
    private ChooseItemAdapter mChooseSexAdapter;

    /**
     * 是否是审核，默认否
     */
    private boolean isReview;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_match_signup_group_edit_player;
    }

    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // findViews must come first, because initViews reads the tags and the input list that
        // findViews sets up through initTag.
        findViews();

        initViews();
    }

    private void findViews() {
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mSaveInfoTv = (TextView) findViewById(R.id.save_info_tv);
        mNameBet = (BlackEditText) findViewById(R.id.name_bet);
        mSexBet = (BlackEditText) findViewById(R.id.sex_bet);
        mContactBet = (BlackEditText) findViewById(R.id.contact_bet);
        mIdBet = (BlackEditText) findViewById(R.id.id_bet);
        mSchoolBet = (BlackEditText) findViewById(R.id.school_bet);
        mTeacherBet = (BlackEditText) findViewById(R.id.teacher_bet);
        mGradeBet = (BlackEditText) findViewById(R.id.grade_bet);
        mClassBet = (BlackEditText) findViewById(R.id.class_bet);
        // Runs only after every view is found, since it tags the views and collects them into
        // mInputViewList.
        initTag();

    }

    private void initTag() {
        mNameBet.setTag("组员姓名");
        mSexBet.setTag("组员性别");
        mContactBet.setTag("组员联系方式");
        mIdBet.setTag("组员身份证号");
        mSchoolBet.setTag("组员学校名称");
        mTeacherBet.setTag("组员指导老师");
        mGradeBet.setTag("组员年级");
        mClassBet.setTag("组员班级");

        mInputViewList.add(mNameBet);
        mInputViewList.add(mSexBet);
        mInputViewList.add(mContactBet);
        mInputViewList.add(mIdBet);
        mInputViewList.add(mSchoolBet);
        mInputViewList.add(mTeacherBet);
        mInputViewList.add(mGradeBet);
        mInputViewList.add(mClassBet);

        // Reads isReview, so getBundleExtras must already have run; in review mode every input
        // becomes read-only and the save button is hidden.
        for (BlackEditText inputBet : mInputViewList) {
            inputBet.setEtEnable(!isReview);
        }
        mSaveInfoTv.setVisibility(isReview ? View.GONE : View.VISIBLE);
    }

    private void initViews() {

        // For example, fieldList ["组员姓名", "组员班级"] makes only mNameBet and mClassBet visible.
        // Inputs whose tag is not listed keep the visibility the layout gives them.
        for (int i = 0; i < mNeedFieldList.size(); i++) {
            String field = mNeedFieldList.get(i);

            for (int j = 0; j < mInputViewList.size(); j++) {
                BlackEditText editText = mInputViewList.get(j);
                if (editText.getTag().equals(field)) {
                    editText.setVisibility(View.VISIBLE);
                }
            }

        }
        if (mPlayer != null) {

            mNameBet.setEtContent(mPlayer.getStudentName());
            // The displayed label comes from getSex, while the numeric code is stored separately
            // with setValue, because validation reads the value and not the text.
            mSexBet.setEtContent(getSex(mPlayer.getSex()));
            mSexBet.setValue(mPlayer.getSex());
            mContactBet.setEtContent(mPlayer.getContactInformation());
            mIdBet.setEtContent(mPlayer.getIdCard());
            mSchoolBet.setEtContent(mPlayer.getSchoolName());
            mTeacherBet.setEtContent(mPlayer.getInstructor());
            mGradeBet.setEtContent(mPlayer.getStudentGrade());
            mClassBet.setEtContent(mPlayer.getClassName());

        }

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initChooseSex();

        // In review mode the sex input gets no click listener, so the popup cannot be opened.
        if (!isReview) {
            mSexBet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideSoftInput(MatchSignupGroupEditPlayerActivity.this);
                    showAsLocation(mSexPopupWindow, R.layout.popuwindow_bottom_chose, getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    // Dims the screen while the popup is shown; the popup's dismiss listener
                    // restores it through openLight.
                    closeLight();
                }
            });
        }
        mSaveInfoTv.setOnClickListener(v -> {
            savePlayer(v);
        });
    }

    /**
     * The back button finishes without setting a result, so only this path returns RESULT_OK with
     * the edited member under the "player" extra.
     */
    private void savePlayer(View v) {
        KeyboardUtils.hideSoftInput(this);
        SignUpIndividualBean signUpIndividualBean = checkPlayerFieldAndCreateBean();
        if (signUpIndividualBean == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("player", signUpIndividualBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    //校验输入并生成组员信息
    private SignUpIndividualBean checkPlayerFieldAndCreateBean() {
        // Validation writes into mPlayer as it goes. An early return therefore leaves the fields
        // checked before the failing one already updated on mPlayer.
        if (mPlayer == null) {
            mPlayer = new SignUpIndividualBean();
        }
        if (mNameBet.getVisibility() == View.VISIBLE) {
            String name = mNameBet.getEtContent();
            if (name.isEmpty()) {
                ToastUtils.showShort("请输入姓名");
                return null;
            }
            mPlayer.setStudentName(name);
        }
        if (mSexBet.getVisibility() == View.VISIBLE) {
            int sex = mSexBet.getValue();
            // A value of -1 is treated as no selection; any other value is accepted as is.
            if (sex == -1) {
                ToastUtils.showShort("请选择性别");
                return null;
            }
            mPlayer.setSex(sex);
        }
        if (mContactBet.getVisibility() == View.VISIBLE) {
            String contact = mContactBet.getEtContent();

            // Requires exactly 11 characters that also pass RegexUtils.isMobileSimple. For
            // example, a 10-digit entry fails on length before the regex is run, and the input is
            // marked with an error.
            if (contact.length() != 11 || !RegexUtils.isMobileSimple(contact)) {
                ToastUtils.showShort("手机号格式不正确");
                mContactBet.error(true);
                return null;
            }
            // Clears any error mark left from an earlier failed attempt.
            mContactBet.error(false);

            mPlayer.setContactInformation(contact);
        }
        if (mIdBet.getVisibility() == View.VISIBLE) {
            String id = mIdBet.getEtContent();

            // Only the length is checked: 15 or 18 characters pass whatever they contain, while 16
            // characters fail.
            if (id.isEmpty() || (id.length() != 18 && id.length() != 15)) {
                ToastUtils.showShort("队长身份证号格式不正确");
                mIdBet.error(true);
                return null;
            }
            mIdBet.error(false);

            mPlayer.setIdCard(id);
        }
        if (mSchoolBet.getVisibility() == View.VISIBLE) {
            String school = mSchoolBet.getEtContent();
            if (school.isEmpty()) {
                ToastUtils.showShort("请输入学校名称");
                return null;
            }
            mPlayer.setSchoolName(school);
        }
        if (mTeacherBet.getVisibility() == View.VISIBLE) {
            String instructor = mTeacherBet.getEtContent();
            if (instructor.isEmpty()) {
                ToastUtils.showShort("请输入指导老师");
                return null;
            }
            mPlayer.setInstructor(instructor);
        }
        if (mGradeBet.getVisibility() == View.VISIBLE) {
            String grade = mGradeBet.getEtContent();
            if (grade.isEmpty()) {
                ToastUtils.showShort("请输入年级");
                return null;
            }
            mPlayer.setStudentGrade(grade);
        }
        if (mClassBet.getVisibility() == View.VISIBLE) {
            String className = mClassBet.getEtContent();
            if (className.isEmpty()) {
                ToastUtils.showShort("请输入班级");
                return null;
            }
            mPlayer.setClassName(className);
        }
        // Reached only when every visible input passed. Hidden inputs leave the bean's matching
        // fields as they were.
        return mPlayer;
    }

    private Timer mTimer;

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels any earlier timer so that a pause and resume does not leave two pollers running.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // Runs on the Timer's own thread, first after 1000 ms and then every 100 ms, until
        // onResume replaces it or onDestroy cancels it.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                boolean enable = !checkFieldIsEmpty();
                saveEnable(enable);
            }
        }, 1000, 100);
    }

    private void saveEnable(boolean enable) {
        // Returns early when the state already matches, so the 100 ms ticks post UI work only when
        // the state changes.
        if (mSaveInfoTv.isEnabled() == enable) {
            return;
        }
        // The timer thread calls this method, so the view is updated through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSaveInfoTv.setEnabled(enable);
                if (enable) {
                    mSaveInfoTv.setTextColor(Color.parseColor("#FB4830"));
                } else {
                    mSaveInfoTv.setTextColor(Color.parseColor("#BDBDBD"));
                }
            }
        });
    }

    private boolean checkFieldIsEmpty() {
        // The result is the OR over all visible inputs. For example, if name is filled but class
        // is empty, isEmpty ends up true and save is disabled.
        boolean isEmpty = false;
        if (mNameBet.getVisibility() == View.VISIBLE) {
            isEmpty = mNameBet.getEtContent().isEmpty();
        }
        if (mSexBet.getVisibility() == View.VISIBLE) {
            // Sex is judged by its displayed text and not by its value, unlike in
            // checkPlayerFieldAndCreateBean.
            isEmpty = mSexBet.getEtContent().isEmpty() || isEmpty;
        }
        if (mContactBet.getVisibility() == View.VISIBLE) {
            isEmpty = mContactBet.getEtContent().isEmpty() || isEmpty;
        }
        if (mIdBet.getVisibility() == View.VISIBLE) {
            isEmpty = mIdBet.getEtContent().isEmpty() || isEmpty;
        }
        if (mSchoolBet.getVisibility() == View.VISIBLE) {
            isEmpty = mSchoolBet.getEtContent().isEmpty() || isEmpty;
        }
        if (mTeacherBet.getVisibility() == View.VISIBLE) {
            isEmpty = mTeacherBet.getEtContent().isEmpty() || isEmpty;
        }
        if (mGradeBet.getVisibility() == View.VISIBLE) {
            isEmpty = mGradeBet.getEtContent().isEmpty() || isEmpty;
        }
        if (mClassBet.getVisibility() == View.VISIBLE) {
            isEmpty = mClassBet.getEtContent().isEmpty() || isEmpty;
        }
        return isEmpty;
    }

    private void initChooseSex() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_bottom_chose, null);
        // The popup fills the whole window; focusable and outside-touchable let a touch outside
        // the list or the back key dismiss it.
        mSexPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSexPopupWindow.setAnimationStyle(R.style.pop_translate_animation);
        mSexPopupWindow.setFocusable(true);
        mSexPopupWindow.setOutsideTouchable(true);
        mSexPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0dffffff));

        // Every dismissal, whether by pick, cancel or outside touch, undoes the dimming from
        // closeLight.
        mSexPopupWindow.setOnDismissListener(this::openLight);

        mChooseSexAdapter = new ChooseItemAdapter();
        mChooseSexAdapter.setOnItemSelectedListener(new ChooseItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String itemInfo, int value) {

                // Sets the shown label and the numeric value together so that display and
                // validation stay in step.
                mSexBet.setEtContent(itemInfo);
                mSexBet.setValue(value);

                mSexPopupWindow.dismiss();


            }
        });
        // The choices come from the adapter's own SEX_LIST.
        mChooseSexAdapter.setItemInfoList(ChooseItemAdapter.SEX_LIST);

        TextView prompt = contentView.findViewById(R.id.prompt_tv);
        RecyclerView itemRv = contentView.findViewById(R.id.item_rv);
        TextView cancelChooseTv = contentView.findViewById(R.id.cancel_tv);
        itemRv.setLayoutManager(new LinearLayoutManager(this));
        itemRv.setAdapter(mChooseSexAdapter);

        prompt.setText("请选择性别");

        cancelChooseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSexPopupWindow.dismiss();
            }
        });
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling task so that it no longer touches this activity's views once the
        // activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // May be null, in which case the inputs start empty and a new bean is created on save.
        mPlayer = (SignUpIndividualBean) extras.getSerializable("player");
        mNeedFieldList = extras.getStringArrayList("fieldList");
        // Defaults to false, so the screen is editable unless the caller asks for review mode.
        isReview = extras.getBoolean("isReview", false);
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

    private String getSex(int sex) {
        // Only 1 maps to the first label; any other code, including -1, shows the second.
        return sex == 1 ? " 男" : "女";
    }
}
