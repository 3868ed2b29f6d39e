/*
 * Runs a form screen that collects a child's name, sex, city, grade, class and school, then
 * submits them through ChildrenPresenter. At startup it asks the presenter for the region list,
 * which comes back in requestCityListSuccess as parallel province and city lists, and it runs a
 * first school search through Retrofit. Each field has its own picker, bottom sheet or child
 * activity, and each writes only its own TextView or selected index. On submit, the name and city
 * are checked, and an AddChildrenBean is built from the stored indices and the shown texts. On
 * success the locally saved login info may be updated before the screen finishes.
 */
package com.pellanor.app.view.activity.event;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.netstatus.NetUtils;
import com.google.android.material.card.MaterialCardView;
import com.pellanor.app.R;
import com.pellanor.app.common.SearchWatcher;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RegionCityBean;
import com.pellanor.app.model.bean.api.getinfo.RelationChildrenBean;
import com.pellanor.app.model.bean.api.request.AddChildrenBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.SearchSchoolBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.ChildrenContract;
import com.pellanor.app.presenter.request.presenter.ChildrenPresenter;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.activity.mine.ChangeNameActivity;
import com.pellanor.app.view.adapter.event.SearchSchoolAdapter;
import com.pellanor.app.view.widgets.dialog.BottomSheet;
import com.pellanor.app.view.widgets.dialog.FeedBackDialog;

import java.util.ArrayList;
import java.util.List;

public class AddChildren2Activity extends BaseMvpActivity<ChildrenPresenter> implements ChildrenContract.View,View.OnClickListener {

    private LoadDialog loadDialog;
    private ImageView leftIv;
    private TextView rightTv;
    private EditText etName;
    private TextView tvCity;
    private MaterialCardView commitData;
    private TextView tvSex;
    private TextView tvGrade;
    private TextView tvClass;
    private TextView tvSchool;
    /**
     * The three pickers are rebuilt every time their field is tapped, so each holds only the most
     * recently opened instance.
     */
    private OptionsPickerView<CityBean> mCitySelectedPv;
    private OptionsPickerView<CityBean> mSexSelectedPv;
    private OptionsPickerView<CityBean> mGradeSelectedPv;



    /**
     * Indices into mProvinceList and into the inner city list for that province. Both start at 0.
     * They are set by the default-city lookup in selectCity or by the picker callback, and they
     * are read when the form is submitted.
     */
    private int mProvinceListSelectedIndex;
    private int mCityListSelectedIndex;
    private List<CityBean> mProvinceList = new ArrayList<>();//一级选择数据
    /**
     * Kept parallel to mProvinceList: mCityList.get(i) holds the cities of the province at index
     * i, so the two lists must always be rebuilt together.
     */
    private List<List<CityBean>> mCityList = new ArrayList<>();//二级选择数据
    /**
     * Starts at 2, so that value is submitted if the user never opens the sex picker.
     */
    private int sex = 2;//1为男 2为女

    /**
     * Entry order decides the code: index 0 maps to sex 1 and any other index maps to 2 in
     * selectSex.
     */
    private List<CityBean> sexList = new ArrayList<>(); //一级选择数据
    private List<CityBean> mGradeList = new ArrayList<>(); //一级选择数据
    /**
     * Keeps its previous value when the shown grade text matches no entry, so the first open with
     * an empty field starts at index 0.
     */
    private int mGradleListSelectedIndex;
    private int mCityId;
    private BottomSheet schoolDialog;
    private View schoolView;
    private SearchSchoolAdapter searchSchoolAdapter;
    private FeedBackDialog feedBackDialog;
    /**
     * Raw server response, stored so selectCity can find the default city. It uses the same outer
     * and inner order as mProvinceList and mCityList, so indices found in it are valid in those
     * lists.
     */
    private List<RegionCityBean> regionCityBeanList;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_children_2;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected ChildrenPresenter registePresenter() {
        return new ChildrenPresenter(mContext, this);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // Order matters: initViews fills the view fields that initEvents attaches listeners to,
        // and initEvents builds the school sheet and adapter before initData's first school search
        // can answer into them.
        super.initViewsAndEvents();
        initViews();
        initEvents();
        initData();

    }

    private void initViews() {
        leftIv = findViewById(R.id.left_iv);
        rightTv = findViewById(R.id.right_tv);
        etName = findViewById(R.id.et_name);
        tvCity = findViewById(R.id.tv_city);
        commitData = findViewById(R.id.commit_data);
        tvSex = findViewById(R.id.tv_sex);
        tvGrade = findViewById(R.id.tv_grade);
        tvClass = findViewById(R.id.tv_class);
        tvSchool = findViewById(R.id.tv_school);
        ClickUtils.applyPressedViewScale(commitData);

    }

    private void initEvents() {
        leftIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        commitData.setOnClickListener(this);
        tvSex.setOnClickListener(this);
        tvGrade.setOnClickListener(this);
        tvSchool.setOnClickListener(this);
        tvClass.setOnClickListener(this);
        etName.addTextChangedListener(new SearchWatcher(etName));
        // Created as non-cancelable. It is shown before addChildren and dismissed in the city-list
        // callbacks and when adding fails.
        loadDialog = new LoadDialog(mContext, false, "请求中");
        // Must run before initData, because getSchool's response handler writes into
        // searchSchoolAdapter and schoolView, which this call creates.
        initSearchSchool();
    }


    private void initData() {
        // Requests page 1 of the regions. The reply arrives in requestCityListSuccess or
        // requestCityListFail, and until then selectCity refuses to open.
        mPresenter.requestCityList(new PageNumAndSizeBean(1));
        // Fills the school sheet with results for a fixed keyword, so it has a list before the
        // user types anything.
        getSchool("南京");
    }

    @Override
    public void addChildrenSuccess(RelationChildrenBean.Relations relations) {
        ToastUtils.showShort("添加成功");

        // A firstUserId of 0 is treated as absent, so the saved login info is rewritten only when
        // the server returns a real id.
        if (relations != null && relations.getFirstUserId() != 0) {
            //更新本地保存的firstUserId
            LoginInfoBean loginInfoBean = UserController.getCurrentUserInfo();
            loginInfoBean.setFirstUserId(relations.getFirstUserId());
            UserController.saveLoginInfo(loginInfoBean);
        }
        // The loading dialog is not dismissed on this path; finishing the activity ends the screen
        // instead.
        finish();
    }

    @Override
    public void addChildrenFail(String msg) {
        loadDialog.dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    public void requestCityListSuccess(List<RegionCityBean> regionCityBeanList) {
        loadDialog.dismiss();
        this.regionCityBeanList = regionCityBeanList;
        // Builds both picker levels in one pass, so they stay aligned. Example: regions [A with
        // subs a1, a2; B with sub b1] give proList [A, B] and ctityList [[a1, a2], [b1]].
        List<CityBean> proList = new ArrayList<>();//一级选择数据
        List<List<CityBean>> ctityList = new ArrayList<>();//二级选择数据

        for (int i = 0; i < regionCityBeanList.size(); i++) {

            proList.add(new CityBean(regionCityBeanList.get(i).getName()));

            List<CityBean> listCity = new ArrayList<>();
            for (int j = 0; j < regionCityBeanList.get(i).getSubRegions().size(); j++) {
                listCity.add(new CityBean(regionCityBeanList.get(i).getSubRegions().get(j).getName()));
            }
            ctityList.add(listCity);
        }
        // The existing lists are cleared and refilled in place rather than replaced, so the field
        // references stay the same objects that later setPicker calls receive.
        mProvinceList.clear();
        mProvinceList.addAll(proList);

        mCityList.clear();
        mCityList.addAll(ctityList);
    }

    @Override
    public void requestCityListFail(String string) {
        // An empty message is not shown, so a failure can pass without any toast.
        loadDialog.dismiss();
        if (!TextUtils.isEmpty(string)) ToastUtils.showShort(string);
    }

    private void selectGrade() {

        //隐藏虚拟键盘
        if (KeyboardUtils.isSoftInputVisible(AddChildren2Activity.this)) {
            KeyboardUtils.hideSoftInput(AddChildren2Activity.this);
        }
        // Clearing first keeps the 21 fixed entries from piling up as duplicates, because this
        // runs on every tap.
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

        // Preselects the grade already shown. Example: if tvGrade reads "初一", the match is at
        // index 9 and the picker opens there. The loop stops at the first match.
        for (int i = 0; i < mGradeList.size(); i++) {

            if (mGradeList.get(i).getCityName().equals(tvGrade.getText().toString())) {
                mGradleListSelectedIndex = i;
                break;
            }
        }

        mGradeSelectedPv = new OptionsPickerBuilder(AddChildren2Activity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                LogUtils.d("选择了" + options1 + " - " + options2);
                // Only the label is stored; the grade reaches the request as the text of tvGrade.
                tvGrade.setText(mGradeList.get(options1).getCityName());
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
        mGradeSelectedPv.setPicker(mGradeList);
        mGradeSelectedPv.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv: {
                finish();
                break;
            }
            case R.id.right_tv: {
                finish();
                break;
            }

            case R.id.tv_school: {
                schoolDialog.show();
                break;
            }
            case R.id.tv_sex: {
                selectSex();
                break;
            }
            case R.id.iv_male: {
                sex = 1;
                break;
            }
            case R.id.iv_female: {
                sex = 2;
                break;
            }

            case R.id.tv_grade: {
                selectGrade();
                break;
            }

            case R.id.tv_city: {
                selectCity();
                break;
            }
            case R.id.tv_class: {
                Intent intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("nametype", 999);
                // Request code 999 is the value onActivityResult checks before reading the class
                // name.
                startActivityForResult(intent, 999);
                break;
            }

            case R.id.commit_data: {
                //隐藏虚拟键盘
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    KeyboardUtils.hideSoftInput(this);
                }

                // Only name and city are required. Grade, class and school are submitted as
                // whatever text they show, empty included.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.showShort("请输入孩子姓名");
                    return;
                }
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    ToastUtils.showShort("请选择所在城市");
                    return;
                }

                // Placed after validation, so a failed check never reaches the isClicked() guard.
                // When it reports true, nothing is sent.
                if (isClicked()) {
                    return;
                }
                AddChildrenBean bean = new AddChildrenBean();
                // Safe indexing depends on tvCity: in this file it is set only by the city picker
                // callback, which can open only after the lists are filled. A non-empty city
                // therefore means both indices point into loaded lists.
                bean.setCity(mCityList.get(mProvinceListSelectedIndex).get(mCityListSelectedIndex).getCityName());
                bean.setProvince(mProvinceList.get(mProvinceListSelectedIndex).getCityName());
                bean.setSex(sex);
                bean.setSecondUserName(etName.getText().toString());
                bean.setType(1);
                bean.setSecondUserGradeName(tvGrade.getText().toString());
                bean.setSecondUserClassName(tvClass.getText().toString());
                bean.setSecondUserSchoolName(tvSchool.getText().toString());
                // Stays up while the request runs. addChildrenFail dismisses it, and on success
                // the activity finishes.
                loadDialog.show();
                mPresenter.addChildren(bean);
                break;
            }
            default: {
                break;
            }
        }

    }


    private void selectCity() {
        //隐藏虚拟键盘
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        // Both lists are filled together in requestCityListSuccess, so empty lists mean the
        // regions have not arrived or the request failed.
        if (mProvinceList.size() != 0 && mCityList.size() != 0) {
            //默认选中南京市
            if (regionCityBeanList != null && TextUtils.isEmpty(tvCity.getText().toString())) {
                // The flag carries the inner break out to the outer loop. Example: if "南京市" is the
                // third sub-region of the tenth province, the indices become (9, 2). If it is
                // never found, the indices keep their previous values.
                boolean isfind = false;
                for (int i = 0; i < regionCityBeanList.size(); i++) {
                    for (int j = 0; j < regionCityBeanList.get(i).getSubRegions().size(); j++) {
                        if (regionCityBeanList.get(i).getSubRegions().get(j).getName().equals("南京市")) {
                            mCityListSelectedIndex = j;
                            mProvinceListSelectedIndex = i;
                            isfind = true;
                            break;
                        }
                    }
                    if (isfind){
                        break;
                    }
                }
            }

            mCitySelectedPv = new OptionsPickerBuilder(AddChildren2Activity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    LogUtils.d("选择了" + options1 + " - " + options2);
                    // These indices, not the shown text, decide the province and city names sent
                    // at submit.
                    mProvinceListSelectedIndex = options1;
                    mCityListSelectedIndex = options2;

                    mCityId = mCityList.get(options1).get(options2).getCityId();
                    tvCity.setText(mCityList.get(options1).get(options2).getCityName());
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
                    .setSelectOptions(mProvinceListSelectedIndex, mCityListSelectedIndex, 0)
                    .setOutSideCancelable(false)
                    .isDialog(false)
                    .isRestoreItem(true)
                    .build();
            // Two-level picker: the second column shows mCityList.get(options1) for the
            // first-column choice.
            mCitySelectedPv.setPicker(mProvinceList, mCityList);
            mCitySelectedPv.show();
        } else {
            ToastUtils.showShort("正在获取数据，请稍候重试");
        }

    }

    private void selectSex() {

        //隐藏虚拟键盘
        if (KeyboardUtils.isSoftInputVisible(AddChildren2Activity.this)) {
            KeyboardUtils.hideSoftInput(AddChildren2Activity.this);
        }

        mSexSelectedPv = new OptionsPickerBuilder(AddChildren2Activity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                LogUtils.d("选择了" + options1 + " - " + options2);
                tvSex.setText(sexList.get(options1).getCityName());
                if (options1 == 0) {
                    sex = 1;
                } else {
                    sex = 2;
                }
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
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(false)
                .isDialog(false)
                .isRestoreItem(true)
                .build();
        // Filled after build but before setPicker, and cleared first so repeated taps keep exactly
        // two entries.
        sexList.clear();
        sexList.add(new CityBean("男"));
        sexList.add(new CityBean("女"));


        mSexSelectedPv.setPicker(sexList);
        mSexSelectedPv.show();
    }


    private void initSearchSchool() {
        // The null check makes the sheet, its listeners and the adapter one-time setup, so later
        // calls reuse the same views.
        if (schoolDialog == null) {
            schoolView = LayoutInflater.from(mContext).inflate(R.layout.popup_search_school, null);
            schoolDialog = new BottomSheet(this);
            schoolDialog.setContentView(schoolView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ((EditText) schoolView.findViewById(R.id.et_school)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit sends a new search with the full current text, including the
                    // empty text left after clearing the field.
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

            // Tapping the no-data hint opens a feedback dialog. It is created lazily on the first
            // tap and reused after that.
            schoolView.findViewById(R.id.tv_no_data).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //显示反馈对话框
                    if (feedBackDialog == null) {
                        feedBackDialog = new FeedBackDialog(mContext);
                        feedBackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                    }
                    feedBackDialog.show();
                }
            });

            searchSchoolAdapter = new SearchSchoolAdapter();
            RecyclerView xrv = schoolView.findViewById(R.id.xrv);
            xrv.setLayoutManager(new LinearLayoutManager(this));
            xrv.setAdapter(searchSchoolAdapter);
            searchSchoolAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes the adapter's current list, which is the list set by
                    // the latest school search response.
                    tvSchool.setText(searchSchoolAdapter.getList().get(position).getName());
                    if (schoolDialog != null && schoolDialog.isShowing()) {
                        schoolDialog.dismiss();
                    }
                }
            });
        }

    }

    private void getSchool(String content) {
        // The subscription is passed to addSubscribe, which the base activity provides.
        addSubscribe(
                RxManager.getInstance().doSubscribe1(
                        RetrofitHelper.getInstance().createWithHeader().getSchool(content),
                        new RxSubscriber<SearchSchoolBean>(mContext) {
                            @Override
                            protected void _onNext(SearchSchoolBean s) {
                                // The adapter list is replaced on each response, and the no-data
                                // hint appears only when the result is empty.
                                searchSchoolAdapter.setList(s.getContent());
                                if (s.getContent().isEmpty()) {
                                    schoolView.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                                } else {
                                    schoolView.findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                                }
                            }

                            // Errors are ignored, so the previous results and hint state stay as
                            // they were.
                            @Override
                            protected void _onError(String message) {

                            }
                        }
                ));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the class-name request with RESULT_OK. The returned name gets a "班"
        // suffix, so "3" is shown as "3班".
        if (resultCode == RESULT_OK && requestCode == 999) {
            Bundle extras = data.getExtras();
            String className = extras.getString("className");
            tvClass.setText(className + "班");
        }
    }

    //以下为本页面无用
    @Override
    protected View getLoadingTargetView() {
        // Returning null gives the base class no view to show its loading state in.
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
    protected int getStateBarStyle() {
        // Returns 0 for the status bar style hook the base activity calls.
        return 0;
    }
}
