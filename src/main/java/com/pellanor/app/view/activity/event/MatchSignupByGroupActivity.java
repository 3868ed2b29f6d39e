/*
 * Collects the team and captain details for a group sign-up to an event and passes them to
 * MatchEditGroupInfoActivity as the next step. On start it asks the presenter for three things:
 * the field config, the event's groups and, when editing, the saved sign-up. Their callbacks show
 * the configured fields, fill the group picker and prefill the form. School, grade and class
 * fields open pickers, and the shared isGroup flag tells each picker result whether to fill the
 * team field or the captain field. An avatar is picked, compressed and uploaded, and its returned
 * URL goes into the bean that checkFieldAndCreateBean builds on commit, along with any player list
 * the next screen sent back.
 */
package com.pellanor.app.view.activity.event;

import android.content.Intent;
import android.content.res.ColorStateList;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.SignUpPrivacyBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.SearchSchoolBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.event.EventProgressBean;
import com.pellanor.app.model.bean.event.RspSignUpTypeBean;
import com.pellanor.app.model.bean.event.SignUpByGroupBean;
import com.pellanor.app.model.bean.event.SignUpIndividualBean;
import com.pellanor.app.model.bean.event.SignUpIndividualConfigBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.match.MatchSignupContract;
import com.pellanor.app.presenter.request.presenter.match.MatchSignUpPresenter;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.activity.mine.ChangeNameActivity;
import com.pellanor.app.view.activity.school.GlideEngine;
import com.pellanor.app.view.adapter.event.SearchSchoolAdapter;
import com.pellanor.app.view.widgets.ChooseItemAdapter;
import com.pellanor.app.view.widgets.customview.BlackEditText;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.dialog.BottomSheet;
import com.pellanor.app.view.widgets.dialog.FeedBackDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.Call;

/**
 * Serves as the View of MatchSignupContract for the presenter built in registePresenter. Of the
 * callbacks, only the config, activity group and saved group sign-up successes change the screen;
 * getSignUpConfigFail only logs, and the others have empty bodies.
 */
public class MatchSignupByGroupActivity extends BaseMvpActivity<MatchSignUpPresenter> implements MatchSignupContract.View {
    /** The upload server; the snz.api.url setting points it at the API stand-in. */
    private static final String UPLOAD_HOST = System.getProperty("snz.api.url", "https://upload.example/");

    //下一步的回传实现
    public static final int CODE_NEXT = 100;
    /**
     * Inputs whose visibility the sign-up config controls, matched by tag in
     * getSignUpConfigSuccess. Filled once in findViews.
     */
    private List<BlackEditText> mInputViewList = new ArrayList<>();
    /**
     * Field names from the last config response. Cleared and refilled in getSignUpConfigSuccess,
     * then forwarded to the next screen as fieldList.
     */
    private ArrayList<String> mNeedFieldList = new ArrayList<>();
    private BlackEditText mGroupClassBlt;
    private BlackEditText mGroupGradeBlt;
    private BlackEditText mGroupSchoolNameBlt;
    private BlackEditText mGroupLeaderClassBlt;
    private BlackEditText mGroupLeaderGradeBlt;
    private BlackEditText mGroupLeaderTeacherBlt;
    private BlackEditText mGroupLeaderSchoolBlt;
    private BlackEditText mGroupLeaderIdBlt;
    private BlackEditText mGroupLeaderContactBlt;
    private BlackEditText mGroupLeaderSexBlt;
    private BlackEditText mGroupLeaderNameBlt;
    private BlackEditText mGroupTeacherBlt;
    private BlackEditText mGroupNameBlt;
    private PopupWindow mGroupPopupWindow;
    /**
     * Holds the event's groups, each item's value being the group id. getGroupSignUpInfoSuccess
     * searches these items to restore a saved group choice.
     */
    private ChooseItemAdapter mChooseGroupAdapter;

    private ChooseItemAdapter mPhotoAdapter;
    private PopupWindow mPhotoPopupWindow;
    private ChooseItemAdapter mChooseSexAdapter;
    private PopupWindow mSexPopupWindow;
    private HeaderView mHeaderView;
    private CircleImageView mChoosePhotoIv;
    private LoadingStateView mLoadingView;
    private TextView mMatchNameTv;
    private BlackEditText mMatchGroupBlt;
    private Button mCommitBtn;
    private LinearLayout mBottomLayout;
    /**
     * Event read from the bean extra. initViews and initData dereference it without a null check,
     * so the activity must be started with that extra.
     */
    private EventListDetailInfoBean2 mMatchBean;
    private RspSignUpTypeBean mJoinType;
    /**
     * Players returned by the next screen. Null until a CODE_NEXT result arrives, and then put
     * into every bean built after that.
     */
    private List<SignUpIndividualBean> mPlayers;
    /**
     * Non-null means an existing sign-up is being edited: initData loads its saved info, and
     * onNextStep adds the edit extras.
     */
    private EventProgressBean eventProgressBean; //用于报名成功之后修改
    /**
     * May be null. The prefill in initData and the school feedback confirm both check for that.
     */
    private UserBean2 selectUser;

    private LoadDialog loadDialog;

    /**
     * URL returned by the upload server with its quotes stripped. checkFieldAndCreateBean replaces
     * it with DEFAULT_AVATAR while it is null or empty.
     */
    private String mUploadedHeadImg;
    //默认头像
    public static final String DEFAULT_AVATAR = "https://assets.example/default_avatar.png";
    /**
     * 选择学校 年级
     */
    private BottomSheet schoolDialog;
    private SearchSchoolAdapter searchSchoolAdapter;
    private EditText etSchool;
    private View schoolView;
    /**
     * Created on the first tap of the no-data text and reused afterwards, so its positive-button
     * listener is attached only once.
     */
    private FeedBackDialog feedBackDialog;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_match_signup_group;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The order matters. findViews assigns the views, initViews wires listeners and popups
        // onto them, and initData then fills them and builds the school dialog they open.
        findViews();
        initViews();
        initData();
    }

    private void initData() {
        // Each request reports back through a View callback: getSignUpConfigSuccess,
        // getActivityGroupSuccess and, for an edit, getGroupSignUpInfoSuccess.
        mPresenter.getSignUpConfig(mMatchBean.getActivityinfo().getId(), 1);
        mPresenter.requestActivityGroup(mMatchBean.getActivityinfo().getId());
        if (eventProgressBean != null) {
            mPresenter.getGroupSignUpInfo(eventProgressBean.getSignUpInfoId());
        }
        // Must run before getSchool, whose success callback writes into searchSchoolAdapter and
        // schoolView, both created here.
        initSearchSchool();
        // Preloads the school list with the same default key getSchool uses for an empty search,
        // so the dialog has entries when first opened.
        getSchool("南京");
        // Prefills from the chosen user. Saved sign-up data arriving later in
        // getGroupSignUpInfoSuccess overwrites only the fields it has non-empty values for.
        if (selectUser != null) {
            mGroupLeaderContactBlt.setEtContent(selectUser.getPhone());
            mGroupLeaderNameBlt.setEtContent(selectUser.getRealName());
            // A sex of 0 leaves the field unset, so its value stays as it was. A value of 1 shows
            // 男, and any other value shows 女.
            if (selectUser.getSex() != 0) {
                mGroupLeaderSexBlt.setEtContent(selectUser.getSex() == 1 ? "男" : "女");
                mGroupLeaderSexBlt.setValue(selectUser.getSex());
            }
            mGroupLeaderSchoolBlt.setEtContent(selectUser.getSchoolName());
            mGroupLeaderGradeBlt.setEtContent(selectUser.getGradeName());
            mGroupLeaderClassBlt.setEtContent(selectUser.getClassName());

            // The same school, grade and class also go into the team fields, so a single-school
            // team needs no second entry.
            mGroupSchoolNameBlt.setEtContent(selectUser.getSchoolName());
            mGroupGradeBlt.setEtContent(selectUser.getGradeName());
            mGroupClassBlt.setEtContent(selectUser.getClassName());
        }
    }


    private void initViews() {
        Log.d("signup_group", "initViews: mMatchTitle: " + mMatchBean.getActivityinfo().getTitle() + " mMatchId:" + mMatchBean.getActivityinfo().getId());
        // String.concat throws a NullPointerException if getTitle returns null.
        mMatchNameTv.setText("赛事名称: ".concat(mMatchBean.getActivityinfo().getTitle()));
        // Shows the default avatar until an upload succeeds. If loading fails, Glide shows the
        // local default header drawable.
        Glide.with(this)
                .load("https://assets.example/default_avatar.png")
                .apply(new RequestOptions().error(R.drawable.default_header_img_2))
                .into(mChoosePhotoIv);
        // The popups must exist before the click listeners below, which show them.
        initChooseGroupPopupWindow();
        initChoosePhotoPopupWindow();
        initChooseSexPopupWindow();

        loadDialog = new LoadDialog(mContext, false, "文件上传中");

        mHeaderView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mCommitBtn.setOnClickListener(view -> onNextStep(view));

        mMatchGroupBlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(MatchSignupByGroupActivity.this);
                // Shows the popup full-screen over the decor view and then calls closeLight. Each
                // popup's dismiss listener calls openLight, however the popup closes.
                showAsLocation(mGroupPopupWindow, R.layout.popuwindow_bottom_chose, getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                closeLight();
            }
        });

        mChoosePhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(MatchSignupByGroupActivity.this);
                showAsLocation(mPhotoPopupWindow, R.layout.popuwindow_bottom_chose, getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                closeLight();
            }
        });

        mGroupLeaderSexBlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(MatchSignupByGroupActivity.this);
                showAsLocation(mSexPopupWindow, R.layout.popuwindow_bottom_chose, getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                closeLight();
            }
        });

    }

    private void updateCommitBtnState(boolean enable) {
        mCommitBtn.setEnabled(enable);
        mCommitBtn.setBackgroundTintList(
                enable ? ColorStateList.valueOf(Color.parseColor("#FB4830")) : ColorStateList.valueOf(Color.parseColor("#BDBDBD")));
    }


    /**
     * Opens a single-pick album and uses only the first result's path. The name passed on is just
     * the .png extension, which upLoadFMImg sends as the multipart file name.
     */
    private void selectImg() {
        EasyPhotos.createAlbum(this, false, new GlideEngine())
                .setCount(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                        String imgPath = resultPhotos.get(0).path;
                        String imgName = ".png";
                        upLoadFMImg(imgPath, imgName);
                    }
                });
    }


    /**
     * Compresses the image, then posts it, and on success stores and shows the returned URL. The
     * progress dialog shown here is dismissed on every end path: upload error, upload response and
     * compression error.
     */
    public void upLoadFMImg(String imagePathName, String imgBelong) {
        File file = new File(imagePathName);
        LoadDialog.show(mContext, "头像上传中");

        // Gear 3 is passed to Luban as its compression level. The compressed file, not the
        // original, is what gets uploaded.
        Luban.compress(mContext, file)  //传入要压缩的图片，必须是文件。
                .putGear(3)      //设定压缩档次
                .launch(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        OkHttpUtils.post()
                                .url(UPLOAD_HOST + "common/upload")
                                .addFile("file", imgBelong, file)
                                .build()
                                .connTimeOut(Integer.MAX_VALUE)
                                .readTimeOut(Integer.MAX_VALUE)
                                .writeTimeOut(Integer.MAX_VALUE)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        LoadDialog.dismiss(mContext);
                                        ToastUtils.toast(mContext, "上传失败");
                                        LogUtils.e(e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        LoadDialog.dismiss(mContext);
                                        ToastUtils.toast(mContext, "上传成功");
                                        // The body is treated as a quoted string. For example,
                                        // "abc.png" with its quotes becomes abc.png before it is
                                        // stored and loaded.
                                        response = response.replace("\"", "");
                                        LogUtils.e("上传成功" + response);

                                        // Kept only in this field. Nothing is sent to the server
                                        // until the next screen submits the bean built from it.
                                        mUploadedHeadImg = response;
                                        GlideUtils.loadHead(mContext, response, mChoosePhotoIv);
                                    }
                                });

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        LoadDialog.dismiss(mContext);
                        com.blankj.utilcode.util.LogUtils.e(e.getMessage());
                        com.blankj.utilcode.util.ToastUtils.showShort("上传失败");
                    }
                });


    }

    private void initChooseSexPopupWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_bottom_chose, null);
        // Full-screen, focusable and touchable outside, so tapping outside the sheet dismisses it.
        // The near-transparent background drawable lets the popup receive those outside touches.
        mSexPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSexPopupWindow.setAnimationStyle(R.style.pop_translate_animation);
        mSexPopupWindow.setFocusable(true);
        mSexPopupWindow.setOutsideTouchable(true);
        mSexPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0DFFFFFF));
        mSexPopupWindow.setOnDismissListener(this::openLight);
        //适配器
        mChooseSexAdapter = new ChooseItemAdapter();
        mChooseSexAdapter.setOnItemSelectedListener(new ChooseItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String content, int value) {
                Log.d("signup_group", "onItemSelected: choose sex:" + value);
                mGroupLeaderSexBlt.setEtContent(content);
                mGroupLeaderSexBlt.setValue(value);
                mSexPopupWindow.dismiss();
            }
        });
        mChooseSexAdapter.setItemInfoList(ChooseItemAdapter.SEX_LIST);

        TextView promptTv = contentView.findViewById(R.id.prompt_tv);
        RecyclerView itemRv = contentView.findViewById(R.id.item_rv);
        TextView cancelTv = contentView.findViewById(R.id.cancel_tv);
        itemRv.setLayoutManager(new LinearLayoutManager(this));
        itemRv.setAdapter(mChooseSexAdapter);


        promptTv.setText("请选择性别");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSexPopupWindow.dismiss();
            }
        });
    }

    private void initChooseGroupPopupWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_bottom_chose, null);
        mGroupPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mGroupPopupWindow.setAnimationStyle(R.style.pop_translate_animation);
        mGroupPopupWindow.setFocusable(true);
        mGroupPopupWindow.setOutsideTouchable(true);
        mGroupPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0DFFFFFF));
        mGroupPopupWindow.setOnDismissListener(this::openLight);
        //适配器
        mChooseGroupAdapter = new ChooseItemAdapter();
        // Unlike the sex and photo popups, no items are set here. getActivityGroupSuccess fills
        // this adapter when the event's groups arrive.
        mChooseGroupAdapter.setOnItemSelectedListener(new ChooseItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String content, int value) {
                Log.d("signup_group", "onItemSelected: choose group:" + value);
                mMatchGroupBlt.setEtContent(content);
                mMatchGroupBlt.setValue(value);
                mGroupPopupWindow.dismiss();
            }
        });

        TextView promptTv = contentView.findViewById(R.id.prompt_tv);
        RecyclerView itemRv = contentView.findViewById(R.id.item_rv);
        TextView cancelTv = contentView.findViewById(R.id.cancel_tv);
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

    private void initChoosePhotoPopupWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_bottom_chose, null);
        mPhotoPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPhotoPopupWindow.setAnimationStyle(R.style.pop_translate_animation);
        mPhotoPopupWindow.setFocusable(true);
        mPhotoPopupWindow.setOutsideTouchable(true);
        mPhotoPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0DFFFFFF));
        mPhotoPopupWindow.setOnDismissListener(this::openLight);
        //适配器
        mPhotoAdapter = new ChooseItemAdapter();
        mPhotoAdapter.setOnItemSelectedListener(new ChooseItemAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String content, int value) {
                // Only item value 0 opens the album. Any other item just closes the popup.
                if (value == 0) {
                    selectImg();
                }
                mPhotoPopupWindow.dismiss();
            }
        });
        mPhotoAdapter.setItemInfoList(ChooseItemAdapter.SELECT_PHOTO_LIST);

        TextView promptTv = contentView.findViewById(R.id.prompt_tv);
        RecyclerView itemRv = contentView.findViewById(R.id.item_rv);
        TextView cancelTv = contentView.findViewById(R.id.cancel_tv);
        itemRv.setLayoutManager(new LinearLayoutManager(this));
        itemRv.setAdapter(mPhotoAdapter);


        promptTv.setText("请上传头像");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhotoPopupWindow.dismiss();
            }
        });
    }

    /**
     * Stops without navigating when validation fails; the failing check has already shown its
     * toast.
     */
    private void onNextStep(View view) {
        SignUpByGroupBean bean = checkFieldAndCreateBean();
        if (bean == null) {
            return;
        }

        //校验通过，带着数据进入下一步
        Bundle bundle = new Bundle();
        bundle.putSerializable("group_info_bean", bean);
        bundle.putSerializable("key_event_activity_bean", mMatchBean);
        bundle.putSerializable("joinType", mJoinType);
        // The config field list and the group title shown on screen travel with the bean so the
        // next screen can use them.
        bundle.putStringArrayList("fieldList", mNeedFieldList);
        bundle.putString("match_group_title", mMatchGroupBlt.getEtContent());
        bundle.putSerializable("selectUser", selectUser);
        // Edit extras are added only when editing an existing sign-up; a new sign-up sends none of
        // them.
        if (eventProgressBean != null) {
            bundle.putSerializable("EventProgressBean", eventProgressBean);
            bundle.putInt("signUpInfoId", eventProgressBean.getSignUpInfoId());
            bundle.putInt("page_type", 1);
        }
        // The next screen's result comes back in onActivityResult under CODE_NEXT and carries the
        // player list.
        readyGoForResult(MatchEditGroupInfoActivity.class, CODE_NEXT, bundle);
    }

    /**
     * 检测参数并生成报名信息，校验不通过时返回 null
     */
    private SignUpByGroupBean checkFieldAndCreateBean() {
        // Checks only fields made visible by the config, in screen order. The first failing field
        // shows a toast and yields null, and hidden fields stay unset in the bean.
        SignUpByGroupBean bean = new SignUpByGroupBean();
        // This writes the default back into the field, so later checks see a non-empty value even
        // though nothing was uploaded.
        if (mUploadedHeadImg == null || mUploadedHeadImg.isEmpty()) {
            mUploadedHeadImg = DEFAULT_AVATAR;
        }
        bean.setPictureUrl(mUploadedHeadImg);
        if (mMatchGroupBlt.getVisibility() == View.VISIBLE) {
            // -1 marks a picker field with no choice made; a chosen group stores the group id.
            if (mMatchGroupBlt.getValue() == -1) {
                com.blankj.utilcode.util.ToastUtils.showShort("请选择组别");
                return null;
            } else {
                bean.setStudentGroup(mMatchGroupBlt.getValue());
            }
        }

        if (mGroupNameBlt.getVisibility() == View.VISIBLE) {
            if (mGroupNameBlt.getEtContent().isEmpty()) {
                com.blankj.utilcode.util.ToastUtils.showShort("请输入小队名称");
                return null;
            } else {
                bean.setTeamName(mGroupNameBlt.getEtContent());
            }
        }

        if (mGroupSchoolNameBlt.getVisibility() == View.VISIBLE) {
            if (mGroupSchoolNameBlt.getEtContent().isEmpty()) {
                com.blankj.utilcode.util.ToastUtils.showShort("请输入小队所在学校");
                return null;
            } else {
                bean.setSchoolName(mGroupSchoolNameBlt.getEtContent());
            }
        }

        if (mGroupTeacherBlt.getVisibility() == View.VISIBLE) {
            if (mGroupTeacherBlt.getEtContent().isEmpty()) {
                com.blankj.utilcode.util.ToastUtils.showShort("请输入小队指导老师");
                return null;
            } else {
                bean.setInstructor(mGroupTeacherBlt.getEtContent());
            }
        }

        if (mGroupGradeBlt.getVisibility() == View.VISIBLE) {
            if (mGroupGradeBlt.getEtContent().isEmpty()) {
                com.blankj.utilcode.util.ToastUtils.showShort("请输入小队年级");
                return null;
            } else {
                bean.setStudentGrade(mGroupGradeBlt.getEtContent());
            }
        }

        if (mGroupClassBlt.getVisibility() == View.VISIBLE) {
            if (mGroupClassBlt.getEtContent().isEmpty()) {
                com.blankj.utilcode.util.ToastUtils.showShort("请输入小队班级");
                return null;
            } else {
                bean.setClassName(mGroupClassBlt.getEtContent());
            }
        }


        if (mGroupLeaderNameBlt.getVisibility() == View.VISIBLE) {
            if (mGroupLeaderNameBlt.getEtContent().isEmpty()) {
                com.blankj.utilcode.util.ToastUtils.showShort("请输入队长姓名");
                return null;
            } else {
                bean.setCaptainName(mGroupLeaderNameBlt.getEtContent());
            }
        }


        if (mGroupLeaderSexBlt.getVisibility() == View.VISIBLE) {
            if (mGroupLeaderSexBlt.getValue() == -1) {
                com.blankj.utilcode.util.ToastUtils.showShort("请选择队长性别");
                return null;
            } else {
                bean.setCaptainSex(mGroupLeaderSexBlt.getValue());
            }
        }


        if (mGroupLeaderContactBlt.getVisibility() == View.VISIBLE) {
            String leaderContact = mGroupLeaderContactBlt.getEtContent();
            // Needs exactly 11 characters and RegexUtils.isMobileSimple to accept them. A 10-digit
            // number fails the length test and marks the field with an error.
            if (leaderContact.length() != 11 || !RegexUtils.isMobileSimple(leaderContact)) {
                com.blankj.utilcode.util.ToastUtils.showShort("队长手机号格式不正确");
                mGroupLeaderContactBlt.error(true);
                return null;
            } else {
                mGroupLeaderContactBlt.error(false);
                bean.setCaptainPhone(leaderContact);
            }
        }

        if (mGroupLeaderIdBlt.getVisibility() == View.VISIBLE) {
            String leaderId = mGroupLeaderIdBlt.getEtContent();
            // && binds before ||, so the test reads: empty, or a length other than both 18 and 15.
            // A 17-character entry fails, while 15 or 18 characters pass with no further check.
            if (leaderId.isEmpty() || (leaderId.length() != 18) && (leaderId.length() != 15)) {
                com.blankj.utilcode.util.ToastUtils.showShort("队长身份证号格式不正确");
                mGroupLeaderIdBlt.error(true);
                return null;
            } else {
                mGroupLeaderIdBlt.error(false);
                bean.setCaptainIdCard(leaderId);
            }
        }

        if (mGroupLeaderSchoolBlt.getVisibility() == View.VISIBLE) {
            if (mGroupLeaderSchoolBlt.getEtContent().isEmpty()) {
                com.blankj.utilcode.util.ToastUtils.showShort("请输入队长学校名称");
                return null;
            } else {
                bean.setCaptainSchoolName(mGroupLeaderSchoolBlt.getEtContent());
            }
        }

        //以下两条空不影响
        bean.setIndividualList(mPlayers);
        // Copied whether or not its view is visible, with no emptiness check.
        bean.setCaptainInstructor(mGroupLeaderTeacherBlt.getEtContent());

        if (mGroupLeaderGradeBlt.getVisibility() == View.VISIBLE) {
            if (mGroupLeaderGradeBlt.getEtContent().isEmpty()) {
                com.blankj.utilcode.util.ToastUtils.showShort("请输入队长年级");
                return null;
            } else {
                bean.setCaptainGrade(mGroupLeaderGradeBlt.getEtContent());
            }
        }

        if (mGroupLeaderClassBlt.getVisibility() == View.VISIBLE) {
            if (mGroupLeaderClassBlt.getEtContent().isEmpty()) {
                com.blankj.utilcode.util.ToastUtils.showShort("请输入队长班级");
                return null;
            } else {
                bean.setCaptainClassName(mGroupLeaderClassBlt.getEtContent());
            }
        }
        return bean;
    }

    /**
     * Shared by the school, grade and class pickers. It is set by the tapped field's listener and
     * read when the picker returns, with true meaning the team field and false the captain field.
     */
    private boolean isGroup = false;

    private void findViews() {
        mHeaderView = (HeaderView) findViewById(R.id.header_view);
        mChoosePhotoIv = (CircleImageView) findViewById(R.id.choose_photo_iv);
        mLoadingView = (LoadingStateView) findViewById(R.id.loading_view);
        mMatchNameTv = (TextView) findViewById(R.id.match_name_tv);
        mMatchGroupBlt = (BlackEditText) findViewById(R.id.match_group_blt);
        mGroupNameBlt = (BlackEditText) findViewById(R.id.group_name_blt);
        mGroupSchoolNameBlt = (BlackEditText) findViewById(R.id.group_school_name_blt);
        mGroupTeacherBlt = (BlackEditText) findViewById(R.id.group_teacher_blt);
        mGroupGradeBlt = (BlackEditText) findViewById(R.id.group_grade_blt);
        mGroupClassBlt = (BlackEditText) findViewById(R.id.group_class_blt);
        mGroupLeaderNameBlt = (BlackEditText) findViewById(R.id.group_leader_name_blt);
        mGroupLeaderSexBlt = (BlackEditText) findViewById(R.id.group_leader_sex_blt);
        mGroupLeaderContactBlt = (BlackEditText) findViewById(R.id.group_leader_contact_blt);
        mGroupLeaderIdBlt = (BlackEditText) findViewById(R.id.group_leader_id_blt);
        mGroupLeaderSchoolBlt = (BlackEditText) findViewById(R.id.group_leader_school_blt);
        mGroupLeaderTeacherBlt = (BlackEditText) findViewById(R.id.group_leader_teacher_blt);
        mGroupLeaderGradeBlt = (BlackEditText) findViewById(R.id.group_leader_grade_blt);
        mGroupLeaderClassBlt = (BlackEditText) findViewById(R.id.group_leader_class_blt);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mCommitBtn = (Button) findViewById(R.id.commit_btn);

        //设置tag方便后面
        mGroupNameBlt.setTag("组织名称");
        // These tags must equal the field names in the sign-up config exactly, since
        // getSignUpConfigSuccess compares them with equals.
        mGroupSchoolNameBlt.setTag("组织所在学校");
        mGroupTeacherBlt.setTag("组织指导老师");
        mGroupGradeBlt.setTag("组织所在年级");
        mGroupClassBlt.setTag("组织所在班级");
        mGroupLeaderNameBlt.setTag("组员姓名");
        mGroupLeaderSexBlt.setTag("组员性别");
        mGroupLeaderContactBlt.setTag("组员联系方式");
        mGroupLeaderIdBlt.setTag("组员身份证号");
        mGroupLeaderSchoolBlt.setTag("组员学校名称");
        mGroupLeaderTeacherBlt.setTag("组员指导老师");
        mGroupLeaderGradeBlt.setTag("组员年级");
        mGroupLeaderClassBlt.setTag("组员班级");

        //最后是加入列表里方便后面
        mInputViewList.add(mGroupNameBlt);
        // Twelve views are added. The contact view is tagged but left out, so config matching
        // never changes its visibility.
        mInputViewList.add(mGroupSchoolNameBlt);
        mInputViewList.add(mGroupTeacherBlt);
        mInputViewList.add(mGroupGradeBlt);
        mInputViewList.add(mGroupClassBlt);
        mInputViewList.add(mGroupLeaderNameBlt);
        mInputViewList.add(mGroupLeaderSexBlt);
        mInputViewList.add(mGroupLeaderIdBlt);
        mInputViewList.add(mGroupLeaderSchoolBlt);
        mInputViewList.add(mGroupLeaderTeacherBlt);
        mInputViewList.add(mGroupLeaderGradeBlt);
        mInputViewList.add(mGroupLeaderClassBlt);

        //组员学校
        mGroupLeaderSchoolBlt.setEtEnable(false);
        // The school fields are not typed into. A tap opens the search dialog, which is built
        // later in initData but always exists by the time a user can tap.
        mGroupLeaderSchoolBlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGroup = false;
                schoolDialog.show();
            }
        });

        //团队学校
        mGroupSchoolNameBlt.setEtEnable(false);
        mGroupSchoolNameBlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGroup = true;
                schoolDialog.show();
            }
        });

        //组员年级
        mGroupLeaderGradeBlt.setEtEnable(false);
        mGroupLeaderGradeBlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGroup = false;
                // Sets the flag before opening the grade picker, whose callback reads it.
                selectGrade();
            }
        });

        //团队年级
        mGroupGradeBlt.setEtEnable(false);
        mGroupGradeBlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGroup = true;
                selectGrade();
            }
        });

        //组员班级
        mGroupLeaderClassBlt.setEtEnable(false);
        mGroupLeaderClassBlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGroup = false;
                // ChangeNameActivity returns a className extra under request code 999, which
                // onActivityResult matches. There the suffix 班 is appended.
                Intent intent1 = new Intent(mContext, ChangeNameActivity.class);
                intent1.putExtra("nametype", 999);
                startActivityForResult(intent1, 999);
            }
        });

        //团队班级
        mGroupClassBlt.setEtEnable(false);
        mGroupClassBlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGroup = true;
                Intent intent1 = new Intent(mContext, ChangeNameActivity.class);
                intent1.putExtra("nametype", 999);
                startActivityForResult(intent1, 999);
            }
        });
    }

    @Override
    protected MatchSignUpPresenter registePresenter() {
        return new MatchSignUpPresenter(this, this);
    }

    @Override
    protected boolean isBindEventBusHere() {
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

    @Override
    protected int getStateBarStyle() {
        return 4;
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
    protected View getLoadingTargetView() {
        return null;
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
    protected void getBundleExtras(Bundle extras) {
        // The bean extra is required by initViews and initData. joinType is passed on to the next
        // screen unchanged.
        mMatchBean = (EventListDetailInfoBean2) extras.getSerializable("bean");
        mJoinType = (RspSignUpTypeBean) extras.getSerializable("joinType");
        selectUser = (UserBean2) extras.getSerializable("selectUser");
        // Absent for a new sign-up, which leaves the field null.
        eventProgressBean = (EventProgressBean) extras.getSerializable("EventProgressBean");
    }

    @Override
    public void getSignUpBeanSuccess(SignUpIndividualBean bean) {

    }

    @Override
    public void getSignUpBeanFail(String error) {

    }

    @Override
    public void signUpByGroupSuccess() {

    }

    @Override
    public void signUpByGroupFail(String error) {

    }

    @Override
    public void signUpByCompanySuccess(Object o) {

    }

    @Override
    public void signUpByCompanyFail(String error) {

    }

    @Override
    public void signUpByCompanyEditSuccess(Object o) {

    }

    @Override
    public void signUpByCompanyEditFail(String error) {

    }

    @Override
    public void signUpByIndividualSuccess() {

    }

    @Override
    public void signUpByIndividualFail(String error) {

    }

    @Override
    public void signUpByIndividualEditSuccess() {

    }

    @Override
    public void signUpByIndividualEditFail(String error) {

    }

    @Override
    public void editByGroupSuccess(boolean b) {

    }

    @Override
    public void editByGroupFail(String error) {

    }

    @Override
    public void exitMatchSuccess(boolean b) {

    }

    @Override
    public void exitMatchFail(String error) {

    }

    @Override
    public void getGroupSignUpInfoSuccess(SignUpByGroupBean bean) {
        // Only non-empty saved values overwrite the form, so fields the saved sign-up lacks keep
        // any prefill from selectUser.
        if (!TextUtils.isEmpty(bean.getTeamName()))
            mGroupNameBlt.setEtContent(bean.getTeamName());
        if (!TextUtils.isEmpty(bean.getCaptainName()))
            mGroupLeaderNameBlt.setEtContent(bean.getCaptainName());
        if (!TextUtils.isEmpty(bean.getCaptainPhone()))
            mGroupLeaderContactBlt.setEtContent(bean.getCaptainPhone());
        // A sex of 0 is treated as unset, mapped the same way as in initData.
        if (bean.getCaptainSex() != 0) {
            mGroupLeaderSexBlt.setEtContent(bean.getCaptainSex() == 1 ? "男" : "女");
            mGroupLeaderSexBlt.setValue(bean.getCaptainSex());
        }
        if (!TextUtils.isEmpty(bean.getCaptainSchoolName()))
            mGroupLeaderSchoolBlt.setEtContent(bean.getCaptainSchoolName());
        if (!TextUtils.isEmpty(bean.getCaptainGrade()))
            mGroupLeaderGradeBlt.setEtContent(bean.getCaptainGrade());
        if (!TextUtils.isEmpty(bean.getCaptainClassName()))
            mGroupLeaderClassBlt.setEtContent(bean.getCaptainClassName());
        if (!TextUtils.isEmpty(bean.getSchoolName()))
            mGroupSchoolNameBlt.setEtContent(bean.getSchoolName());
        if (!TextUtils.isEmpty(bean.getStudentGrade()))
            mGroupGradeBlt.setEtContent(bean.getStudentGrade());
        if (!TextUtils.isEmpty(bean.getClassName()))
            mGroupClassBlt.setEtContent(bean.getClassName());
        if (!TextUtils.isEmpty(bean.getInstructor()))
            mGroupTeacherBlt.setEtContent(bean.getInstructor());
        if (!TextUtils.isEmpty(bean.getPictureUrl()))
            GlideUtils.load(this, bean.getPictureUrl(), mChoosePhotoIv);
        // A saved group is restored only if getActivityGroupSuccess has already filled the
        // adapter. Otherwise the loop finds nothing and the picker stays empty. An id absent from
        // the list also leaves it empty.
        if (bean.getStudentGroup() != 0) {
            for (int i = 0; i < mChooseGroupAdapter.getmItemInfoList().size(); i++) {
                if (mChooseGroupAdapter.getmItemInfoList().get(i).value == bean.getStudentGroup()) {
                    mMatchGroupBlt.setValue(mChooseGroupAdapter.getmItemInfoList().get(i).value);
                    mMatchGroupBlt.setEtContent(mChooseGroupAdapter.getmItemInfoList().get(i).content);
                    break;
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps the players chosen on the next screen so a repeat commit carries them forward.
        if (requestCode == CODE_NEXT && resultCode == RESULT_OK) {
            SignUpByGroupBean bean = (SignUpByGroupBean) data.getSerializableExtra("info");
            mPlayers = bean.getIndividualList();
        }


        // The class picker result goes to the team or captain field by isGroup. For example, a
        // className of 3 becomes 3班.
        if (resultCode == RESULT_OK && requestCode == 999) {
            String className = data.getExtras().getString("className");
            if (isGroup) {
                mGroupClassBlt.setEtContent(className + "班");
            } else {
                mGroupLeaderClassBlt.setEtContent(className + "班");
            }
        }
    }

    @Override
    public void getGroupSignUpInfoFail(String error) {

    }


    @Override
    public void getSignUpConfigNewSuccess(List<SignUpIndividualConfigBean> list) {

    }

    @Override
    public void getSignUpConfigNewFail(String error) {

    }

    @Override
    public void getActivityGroupSuccess(ArrayList<EventActivityGroupBean> list) {
        // Visibility is only ever turned on here. With an empty list, the picker keeps whatever
        // visibility the layout gives it.
        if (!list.isEmpty()) {
            mMatchGroupBlt.setVisibility(View.VISIBLE);
        }

        List<ChooseItemAdapter.ItemInfo> itemInfoList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            EventActivityGroupBean item = list.get(i);
            // The group id is the value checkFieldAndCreateBean sends as studentGroup.
            int itemValue = item.getId();
            String itemContent = item.getTitle();
            ChooseItemAdapter.ItemInfo itemInfo = new ChooseItemAdapter.ItemInfo();
            itemInfo.value = itemValue;
            itemInfo.content = itemContent;
            itemInfoList.add(itemInfo);
        }
        mChooseGroupAdapter.setItemInfoList(itemInfoList);
    }

    @Override
    public void getActivityGroupFail(String error) {

    }

    @Override
    public void getSignUpConfigSuccess(List<String> fieldList) {
        // Clearing first keeps a repeated response from piling up duplicate names.
        mNeedFieldList.clear();
        mNeedFieldList.addAll(fieldList);
        //按配置显示需要填写的内容
        for (int i = 0; i < fieldList.size(); i++) {
            String fieldName = fieldList.get(i);
            for (int j = 0; j < mInputViewList.size(); j++) {
                BlackEditText blt = mInputViewList.get(j);
                // A view is shown when its tag equals a listed name. Names with no matching tag
                // are ignored, and no view is ever hidden here.
                if (blt.getTag().equals(fieldName)) {
                    blt.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void getSignUpConfigFail(String error) {
        Log.d("signup_group", "getSignUpConfigFail: " + error);
    }

    @Override
    public void getMatchSignUpTypeSuccess(int signUpType) {

    }

    @Override
    public void getMatchSignUpTypeFail(String error) {

    }

    @Override
    public void getSignUpPrivacySuccess(SignUpPrivacyBean bean) {

    }

    @Override
    public void getSignUpPrivacyFail(String msg) {

    }

    /**
     * 初始化搜索学校
     */
    private void initSearchSchool() {
        // Built only once; later calls return without doing anything.
        if (schoolDialog == null) {
            schoolView = LayoutInflater.from(mContext).inflate(R.layout.popup_search_school, null);
            schoolDialog = new BottomSheet(MatchSignupByGroupActivity.this);
            schoolDialog.setContentView(schoolView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            etSchool = schoolView.findViewById(R.id.et_school);
            etSchool.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit sends a new search, and each response replaces the list shown.
                    getSchool(editable.toString());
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
                    // The listener reads etSchool when the button is pressed, so it reports
                    // whatever text is in the field at that moment.
                    if (feedBackDialog == null) {
                        feedBackDialog = new FeedBackDialog(mContext);
                        feedBackDialog.setOnClickBtnListener(new FeedBackDialog.OnClickBtnListener() {
                            @Override
                            public void onClickPositive() {
                                // Sends the typed text as a missing-school report. It is
                                // sent only when selectUser is set.
                                if (selectUser != null) {
                                    saveSchoolRepairInfo(etSchool.getText().toString(), selectUser.getUserId());
                                }
                            }
                        });
                    }
                    // The prompt quotes the current search text each time the dialog opens.
                    feedBackDialog.setTvContent("是否将\"" + etSchool.getText().toString() + "\"反馈给客服？");
                    feedBackDialog.show();
                }
            });
            searchSchoolAdapter = new SearchSchoolAdapter();
            RecyclerView xrv = schoolView.findViewById(R.id.xrv);
            xrv.setLayoutManager(new LinearLayoutManager(MatchSignupByGroupActivity.this));
            xrv.setAdapter(searchSchoolAdapter);

            searchSchoolAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // isGroup, set by the field that opened the dialog, picks the team or captain
                    // school to fill.
                    if (isGroup) {
                        mGroupSchoolNameBlt.setEtContent(searchSchoolAdapter.getList().get(position).getName());
                    } else {
                        mGroupLeaderSchoolBlt.setEtContent(searchSchoolAdapter.getList().get(position).getName());
                    }
                    if (schoolDialog != null && schoolDialog.isShowing()) {
                        schoolDialog.dismiss();
                    }
                }
            });
        }
    }

    private void getSchool(String key) {
        // An empty key falls back to the default. Clearing the search field therefore reloads the
        // default list rather than an empty one.
        if (TextUtils.isEmpty(key)) {
            key = "南京";
        }
        addSubscribe(
                RxManager.getInstance().doSubscribe1(
                        RetrofitHelper.getInstance().createWithHeader().getSchool(key),
                        new RxSubscriber<SearchSchoolBean>(mContext) {
                            @Override
                            protected void _onNext(SearchSchoolBean searchSchoolBean) {
                                // Replaces the list, and shows the no-data text (which opens the
                                // feedback dialog) only when the result is empty.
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
                        }
                )
        );
    }


    /**
     * 保存学校反馈信息
     *
     * @param schoolName 学校名称
     * @param userId     用户id
     */
    private void saveSchoolRepairInfo(String schoolName, int userId) {
        // Sends the school name and user id. On success it clears the search and closes the
        // feedback dialog, and a failure is silently ignored.
        addSubscribe(
                RxManager.getInstance().doSubscribe1(
                        RetrofitHelper.getInstance().createWithHeader().saveSchoolRepairInfo(schoolName, userId),
                        new RxSubscriber<Object>(mContext) {
                            @Override
                            protected void _onNext(Object o) {
                                com.blankj.utilcode.util.ToastUtils.showShort("反馈成功");
                                // Clearing the text fires afterTextChanged, which calls getSchool
                                // with an empty key and so reloads the default list.
                                etSchool.setText("");
                                feedBackDialog.dismiss();
                            }

                            @Override
                            protected void _onError(String message) {

                            }
                        }
                )
        );
    }

    //年级选择器
    private OptionsPickerView<CityBean> mGradeSelectedPv;
    private List<CityBean> mGradeList = new ArrayList<>();
    /**
     * Starts at 0 and keeps its last value when the current text matches no entry.
     */
    private int mGradleListSelectedIndex;

    /**
     * 年级选择弹窗
     */
    private void selectGrade() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        // The list is rebuilt on every open, so the clear is needed to keep entries from
        // repeating.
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
        // Preselects the captain grade's entry. For example, 初一 sits at index 9, counting 小班 as 0.
        for (int i = 0; i < mGradeList.size(); i++) {
            if (mGradeList.get(i).getCityName().equals(mGroupLeaderGradeBlt.getEtContent().toString())) {
                mGradleListSelectedIndex = i;
                break;
            }
        }

        // options1 is the index into mGradeList. isGroup picks whether the team or the captain
        // grade receives the name.
        mGradeSelectedPv = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            com.blankj.utilcode.util.LogUtils.d("选择了" + options1 + " - " + option2);
            if (isGroup) {
                mGroupGradeBlt.setEtContent(mGradeList.get(options1).getCityName());
            } else {
                mGroupLeaderGradeBlt.setEtContent(mGradeList.get(options1).getCityName());
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(17)
                .setSubmitColor(Color.parseColor("#108EE9"))
                .setCancelColor(Color.parseColor("#108EE9"))
                .setOutSideCancelable(true)
                .setContentTextSize(18)
                .setLabels("", "", "")
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(mGradleListSelectedIndex, 0, 0)
                .setOutSideCancelable(false)
                .isDialog(false)
                .isRestoreItem(true)
                .build();
        // Only the first level is supplied, so option2 and options3 are not used by the callback.
        mGradeSelectedPv.setPicker(mGradeList);
        mGradeSelectedPv.show();
    }


}
