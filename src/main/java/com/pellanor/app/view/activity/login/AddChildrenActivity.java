/*
 * Collects a child's name, sex, province and city, school, grade and class, sends them to the
 * presenter as a new child, and then switches the saved login to that child. Setup runs in the
 * order views, then listeners, then data: the region tree is requested and an initial school
 * search runs. The region response fills two parallel lists that back the city picker, and the
 * picker's chosen indices are read again when the form is submitted. A successful add flows into
 * changeChildren, which calls the switch endpoint, overwrites the stored login info and closes the
 * screen. The single loadDialog is shown before each request and dismissed in the callbacks.
 */
package com.pellanor.app.view.activity.login;

import android.app.Activity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加孩子
 */
public class AddChildrenActivity extends BaseMvpActivity<ChildrenPresenter> implements ChildrenContract.View, View.OnClickListener {
    private ImageView leftIv;
    private TextView rightTv;
    private ImageView ivMale;
    private ImageView ivFemale;
    private ImageView ivChildren;
    private ImageView ivCity;
    private EditText etName;
    private TextView tvCity;
    private MaterialCardView commitData;
    /**
     * Built fresh on every city tap, so it always reflects the latest region lists.
     */
    private OptionsPickerView<CityBean> mCitySelectedPv;
    /**
     * Province names in response order; entry i pairs with entry i of mCityList.
     */
    private List<CityBean> mProvinceList = new ArrayList<>();
    /**
     * mCityList.get(i) holds the city names of province i, which is the two-level shape the
     * picker's setPicker expects.
     */
    private List<List<CityBean>> mCityList = new ArrayList<>();
    /**
     * Raw region response, kept so selectCity can search sub-region names for the default
     * selection.
     */
    private List<RegionCityBean> regionCityBeanList;
    /**
     * Province and city indices written by the picker callback and by the default search in
     * selectCity; the submit branch uses them to look up the names it sends.
     */
    private int mProvinceListSelectedIndex;
    private int mCityListSelectedIndex;
    private int mCityId;
    /**
     * 1 for male and 2 for female, as set by the two sex icons; the default of 1 matches the male
     * state.
     */
    private int sex = 1;
    private TextView tvGrade;
    private TextView tvClass;
    private TextView tvSchool;

    private ImageView ivSchool;
    private ImageView ivGrade;
    private ImageView ivClass;

    private OptionsPickerView<CityBean> mGradeSelectedPv;
    private List<CityBean> mGradeList = new ArrayList<>();
    /**
     * Grade index used to preselect the grade picker; it keeps its last value when the current
     * grade text matches nothing.
     */
    private int mGradleListSelectedIndex;
    /**
     * Bottom sheet with the school search, built once in initSearchSchool and reused by every tap
     * on the school field.
     */
    private BottomSheet schoolDialog;
    private SearchSchoolAdapter searchSchoolAdapter;
    private View schoolView;
    private LoadDialog loadDialog;
    /**
     * Relation returned by a successful add, kept because the switch callback reads getFirstUserId
     * from it.
     */
    private RelationChildrenBean.Relations relationChildrenBean;

    /**
     * The presenter gets this activity as its view, so its results come back through
     * addChildrenSuccess, addChildrenFail and the city-list callbacks below.
     */
    @Override
    protected ChildrenPresenter registePresenter() {
        return new ChildrenPresenter(mContext, this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_children;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getStateBarStyle() {
        return STATE_BAR_STYLE_WHITE;
    }

    @Override
    protected boolean isBindEventBusHere() {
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
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * The order matters: initEvents attaches listeners to fields that initViews assigns, and
     * initData's responses need loadDialog and the school adapter, which the two earlier steps
     * create.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initViews();
        initEvents();
        initData();
    }



    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    private void initViews() {
        leftIv = findViewById(R.id.left_iv);
        rightTv = findViewById(R.id.right_tv);
        ivMale = findViewById(R.id.iv_male);
        ivFemale = findViewById(R.id.iv_female);
        ivChildren = findViewById(R.id.iv_children);
        ivCity = findViewById(R.id.iv_city);
        etName = findViewById(R.id.et_name);
        tvCity = findViewById(R.id.tv_city);
        commitData = findViewById(R.id.commit_data);
        tvGrade = findViewById(R.id.tv_grade);
        tvClass = findViewById(R.id.tv_class);
        tvSchool = findViewById(R.id.tv_school);
        ivSchool = findViewById(R.id.iv_school);
        ivGrade = findViewById(R.id.iv_grade);
        ivClass = findViewById(R.id.iv_class);
        // Gives the submit card a scale effect while it is pressed.
        ClickUtils.applyPressedViewScale(commitData);
        // Builds the school sheet, its view and its adapter now, so that getSchool's callback and
        // the school field's click handler find them non-null.
        initSearchSchool();
    }

    private void initEvents() {
        leftIv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        ivMale.setOnClickListener(this);
        ivFemale.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        commitData.setOnClickListener(this);
        tvGrade.setOnClickListener(this);
        tvClass.setOnClickListener(this);
        tvSchool.setOnClickListener(this);
        // SearchWatcher is given the name field itself, so it can act on that field as text
        // changes.
        etName.addTextChangedListener(new SearchWatcher(etName));
        loadDialog = new LoadDialog(mContext, false, "请求中");
    }

    private void initData() {
        // Asks for the region tree; the result arrives in requestCityListSuccess or
        // requestCityListFail.
        mPresenter.requestCityList(new PageNumAndSizeBean(1));
        // Fills the school list before the sheet is opened by searching with the keyword 南京.
        getSchool("南京");
    }

    /**
     * loadDialog is not dismissed here; changeChildren shows it again and dismisses it in its own
     * callbacks.
     */
    @Override
    public void addChildrenSuccess(RelationChildrenBean.Relations relationChildrenBean) {
        ToastUtils.showShort("添加成功");
        if(relationChildrenBean != null){
            this.relationChildrenBean = relationChildrenBean;
            // Passing 0 as firstUserId leaves that key out of the request, because changeChildren
            // adds it only when it is positive.
            changeChildren(0,0,relationChildrenBean.getId(),relationChildrenBean.getSecondUserId());
        }
    }

    @Override
    public void addChildrenFail(String msg) {
        loadDialog.dismiss();
        ToastUtils.showShort(msg);
    }

    /**
     * 切换孩子
     */
    private void changeChildren(int flag,long firstUserId,long relationId,long switchedUserId) {
        Map<String, Object> map = new HashMap<>();
        if(firstUserId > 0){
            map.put("firstUserId",firstUserId);
        }
        map.put("relationId", relationId);
        map.put("switchedUserId", switchedUserId);
        loadDialog.show();
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance().createWithHeader().switchChildren(map)
                        , new RxSubscriber<RelationChildrenBean.Relations.User>(mContext) {
                            @Override
                            protected void _onNext(RelationChildrenBean.Relations.User user) {
                                loadDialog.dismiss();
                                // The stored login copy is changed in place and then saved, so
                                // later reads of UserController see the child as the current user.
                                LoginInfoBean currentUserInfo = UserController.getCurrentUserInfo();
                                currentUserInfo.setUserId(user.getId());
                                currentUserInfo.setHeadImg(user.getHeadUrl());
                                currentUserInfo.setToken(user.getToken());
                                currentUserInfo.setNickname(user.getNickname());
                                currentUserInfo.setFirstUserId(relationChildrenBean.getFirstUserId());
                                UserController.saveLoginInfo(currentUserInfo);
                                // Finishes only after the save, so the login info is already
                                // updated when this screen closes.
                                finish();
                            }

                            @Override
                            protected void _onError(String message) {
                                loadDialog.dismiss();
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.showShort(message);
                                }
                            }

                        }));
    }

    @Override
    public void requestCityListSuccess(List<RegionCityBean> regionCityBeanResponseInfo) {
        loadDialog.dismiss();
        regionCityBeanList = regionCityBeanResponseInfo;
        List<CityBean> provinceBeans = new ArrayList<>();
        List<List<CityBean>> cityBeanLists = new ArrayList<>();
        for (int i = 0; i < regionCityBeanResponseInfo.size(); i++) {
            provinceBeans.add(new CityBean(regionCityBeanResponseInfo.get(i).getName()));
            List<CityBean> cityBeanList = new ArrayList<>();
            for (int j = 0; j < regionCityBeanResponseInfo.get(i).getSubRegions().size(); j++) {
                cityBeanList.add(new CityBean(regionCityBeanResponseInfo.get(i).getSubRegions().get(j).getName()));
            }
            cityBeanLists.add(cityBeanList);
        }
        // The existing lists are cleared and refilled, so a repeated response replaces the data
        // instead of adding to it.
        mProvinceList.clear();
        mProvinceList.addAll(provinceBeans);
        mCityList.clear();
        mCityList.addAll(cityBeanLists);
    }

    @Override
    public void requestCityListFail(String msg) {
        loadDialog.dismiss();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
            case R.id.right_tv:
                // The back icon and the right-hand text both close the screen without submitting.
                finish();
                break;
            case R.id.iv_male:
                // Besides setting sex, swaps every field icon to the blue set; the female branch
                // below switches them all to red.
                sex = 1;
                ivMale.setImageResource(R.drawable.ic_male_blue);
                ivFemale.setImageResource(R.drawable.ic_female_white);
                ivChildren.setImageResource(R.drawable.ic_children_blue);
                ivCity.setImageResource(R.drawable.ic_city_blue);
                ivSchool.setImageResource(R.drawable.ic_school_blue);
                ivGrade.setImageResource(R.drawable.ic_grade_blue);
                ivClass.setImageResource(R.drawable.ic_class_blue);
                break;
            case R.id.iv_female:
                sex = 2;
                ivMale.setImageResource(R.drawable.ic_male_white);
                ivFemale.setImageResource(R.drawable.ic_female_red);
                ivChildren.setImageResource(R.drawable.ic_children_red);
                ivCity.setImageResource(R.drawable.ic_city_red);
                ivSchool.setImageResource(R.drawable.ic_school_red);
                ivGrade.setImageResource(R.drawable.ic_grade_red);
                ivClass.setImageResource(R.drawable.ic_class_red);
                break;
            case R.id.tv_city:
                selectCity();
                break;
            case R.id.commit_data:
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    KeyboardUtils.hideSoftInput(this);
                }
                // Only the name and the city are required; school, grade and class are sent as
                // whatever text their fields hold, possibly empty.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.showShort("请输入孩子姓名");
                    return;
                }
                if (TextUtils.isEmpty(tvCity.getText().toString())) {
                    ToastUtils.showShort("请选择所在城市");
                    return;
                }
                // Stops without sending when the inherited isClicked() check returns true.
                if (isClicked()) {
                    return;
                }
                AddChildrenBean addChildrenBean = new AddChildrenBean();
                // tvCity gets text in this class only from the picker callback, which also stores
                // the indices, so these lookups give the city and province shown on screen.
                addChildrenBean.setCity(mCityList.get(mProvinceListSelectedIndex).get(mCityListSelectedIndex).getCityName());
                addChildrenBean.setProvince(mProvinceList.get(mProvinceListSelectedIndex).getCityName());
                addChildrenBean.setSex(sex);
                addChildrenBean.setSecondUserName(etName.getText().toString());
                addChildrenBean.setType(1);
                addChildrenBean.setSecondUserSchoolName(tvSchool.getText().toString());
                addChildrenBean.setSecondUserClassName(tvClass.getText().toString());
                addChildrenBean.setSecondUserGradeName(tvGrade.getText().toString());
                // The dialog stays up until addChildrenFail dismisses it or until changeChildren's
                // callbacks finish after a successful add.
                loadDialog.show();
                mPresenter.addChildren(addChildrenBean);
                break;
            case R.id.tv_school:
                schoolDialog.show();
                break;
            case R.id.tv_grade:
                selectGrade();
                break;
            case R.id.tv_class:
                // Class is entered on a separate screen under request code 999, and
                // onActivityResult reads the value back.
                Intent intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("nametype", 999);
                startActivityForResult(intent, 999);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the keyboard, refuses to open until the region lists are loaded, chooses the default
     * selection, and then builds and shows a two-level province/city picker.
     */
    private void selectCity() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        if (mProvinceList.size() == 0 || mCityList.size() == 0) {
            ToastUtils.showShort("正在获取数据，请稍候重试");
            return;
        }
        // Each time the picker opens, the default becomes the first sub-region named 南京市, which
        // replaces the user's earlier indices. If no sub-region has that name, the last stored
        // indices are kept.
        if (regionCityBeanList != null) {
            for (int i = 0; i < regionCityBeanList.size(); i++) {
                boolean flag = false;
                for (int j = 0; j < regionCityBeanList.get(i).getSubRegions().size(); j++) {
                    if (regionCityBeanList.get(i).getSubRegions().get(j).getName().equals("南京市")) {
                        mCityListSelectedIndex = j;
                        mProvinceListSelectedIndex = i;
                        flag = true;
                        break;
                    }
                }
                // The flag lets the outer loop stop as soon as the inner loop finds a match.
                if (flag) {
                    break;
                }
            }
        }
        mCitySelectedPv = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            LogUtils.d("选择了" + options1 + " - " + options2);
            // Stores the confirmed indices so the submit branch can look up the province and city
            // names.
            mProvinceListSelectedIndex = options1;
            mCityListSelectedIndex = options2;
            mCityId = mCityList.get(options1).get(options2).getCityId();
            tvCity.setText(mCityList.get(options1).get(options2).getCityName());
        }).setSubmitText("确定")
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
        // Each province index in the first column selects the matching inner list of mCityList for
        // the second column.
        mCitySelectedPv.setPicker(mProvinceList, mCityList);
        mCitySelectedPv.show();
    }

    /**
     * The null check means the sheet, its text watcher, its buttons and the adapter are created
     * only once.
     */
    private void initSearchSchool() {
        if(schoolDialog == null){
            schoolView = LayoutInflater.from(mContext).inflate(R.layout.popup_search_school,null);
            schoolDialog = new BottomSheet(this);
            schoolDialog.setContentView(schoolView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            EditText etSchool = schoolView.findViewById(R.id.et_school);
            etSchool.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit, deletions included, sends a new school search with the full
                    // current text.
                    getSchool(editable.toString());
                }
            });
            schoolView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(schoolDialog != null && schoolDialog.isShowing()){
                        schoolDialog.dismiss();
                    }
                }
            });
            schoolView.findViewById(R.id.tv_no_data).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The feedback dialog is created on the first tap on the no-data label and
                    // reused after that.
                    if(feedBackDialog == null){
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
            RecyclerView recyclerView = schoolView.findViewById(R.id.xrv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(searchSchoolAdapter);
            searchSchoolAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes the adapter's current list, so the chosen name comes
                    // from the latest search results.
                    tvSchool.setText(searchSchoolAdapter.getList().get(position).getName());
                    if(schoolDialog != null && schoolDialog.isShowing()){
                        schoolDialog.dismiss();
                    }
                }
            });
        }

    }

    /**
     * Searches schools by keyword. On success the adapter's list is replaced, and the no-data
     * label is shown when the content is empty and hidden otherwise. Errors produce no message and
     * leave the previous list in place.
     */
    private void getSchool(String keyword) {
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getSchool(keyword)
                        , new RxSubscriber<SearchSchoolBean>(mContext) {
                            @Override
                            protected void _onNext(SearchSchoolBean schoolBean) {
                                searchSchoolAdapter.setList(schoolBean.getContent());
                                if (schoolBean.getContent().isEmpty()) {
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

    /**
     * Builds a fixed list of grade labels, preselects the one matching the current grade text, and
     * shows a one-column picker that writes only the chosen label back into tvGrade.
     */
    private void selectGrade() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        // Clearing first keeps the list at its 21 labels each time the picker is opened again.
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
        // Finds the index of the current grade text. Empty text, as on the first open, matches no
        // label and so keeps the previous index, which starts at 0.
        for (int i = 0; i < mGradeList.size(); i++) {
            if (mGradeList.get(i).getCityName().equals(tvGrade.getText().toString())) {
                mGradleListSelectedIndex = i;
                break;
            }
        }
        mGradeSelectedPv = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            LogUtils.d("选择了" + options1 + " - " + options2);
            tvGrade.setText(mGradeList.get(options1).getCityName());
        }).setSubmitText("确定")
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
        // Only one column is supplied, so the callback uses options1 alone.
        mGradeSelectedPv.setPicker(mGradeList);
        mGradeSelectedPv.show();
    }

    private FeedBackDialog feedBackDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 999 with RESULT_OK and expects a className extra; for example,
        // a returned "3" is shown as "3班".
        if (resultCode == Activity.RESULT_OK && requestCode == 999) {
            String className = data.getExtras().getString("className");
            tvClass.setText(className + "班");
        }
    }
}
