/*
 * Shows and edits the profile of a parent account or of a linked child account, then sends every
 * change to the server as soon as it is made. getBundleExtras copies the passed UserBean into
 * plain fields, and initView fills the rows from those fields, or from the child user when one is
 * passed. Each editor writes either a field or a row's text: the sex popup, the birthday picker,
 * the city and grade pickers, the school search sheet, and the name, signature and class screens
 * opened for a result. Every editor then calls upUser, which builds one UpdateUserReq from those
 * fields and row texts, mirrors part of it into userInfo and the stored login info, and hands it
 * to UpdateUserPresenter. The province and city lists arrive asynchronously from getRegionCity, so
 * the city picker and the province lookup in upUser only work once that response has landed.
 * Leaving through the header or the back key returns the mutated userInfo under "key_user_bean".
 */
package com.pellanor.app.view.activity.event;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ChangeHeadListBean;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.GrowthValueInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OSSBean;
import com.pellanor.app.model.bean.api.getinfo.RegionCityBean;
import com.pellanor.app.model.bean.api.getinfo.RelationChildrenBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.SearchSchoolBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.mine.MyEvents2Bean;
import com.pellanor.app.model.bean.mine.UpdateUserReq;
import com.pellanor.app.model.bean.mine.UserInfoBean;
import com.pellanor.app.model.bean.version.VersionDetailBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.MainContract;
import com.pellanor.app.presenter.request.contract.mine.MineContract;
import com.pellanor.app.presenter.request.contract.mine.UpdateUserContract;
import com.pellanor.app.presenter.request.presenter.MainPresenter;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.presenter.request.presenter.mine.UpdateUserPresenter;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.activity.mine.ChangeHeadActivity;
import com.pellanor.app.view.activity.mine.ChangeNameActivity;
import com.pellanor.app.view.activity.mine.ChangeSignActivity;
import com.pellanor.app.view.adapter.event.SearchSchoolAdapter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.dialog.BottomSheet;
import com.pellanor.app.view.widgets.dialog.FeedBackDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements three view contracts so it can serve as the callback target for both presenters
 * created in registePresenter. Of all those callbacks, only updateFail acts; the rest are empty.
 */
public class ChildrenInfoActivity extends BaseMvpActivity implements OnClickListener, UpdateUserContract.View, MineContract.View, MainContract.View {

    private CircleImageView edit_head_photo;//头像
    private TextView edit_true_name;//真实名称
    private TextView edit_nick_name;//昵称
    private TextView edit_signature;//签名
    private TextView tv_sex; //性别
    private TextView tv_birthday;//生日


    private String headImg;//头像地址
    private String realName;//真实姓名
    /**
     * Holds "1" or "2" once chosen in the popup. getBundleExtras stores "0" when the bean has no
     * sex, and initView shows anything other than "2" as male.
     */
    private String sex;// 性别(1:男  2:女)
    private String nickname;//昵称
    private String birthDay;//生日
    /**
     * Starts as a single space, and onActivityResult also turns an empty signature back into a
     * single space, so the value sent in upUser is never an empty string from that path.
     */
    private String personalitySign = " ";//签名

    /**
     * The bean passed in by the caller. upUser writes edits into it, and both exits put it back
     * into the result intent.
     */
    private UserBean userInfo;
    private PopupWindow sexPop;
    private View sexView;
    private OptionsPickerView<CityBean> mCitySelectedPv;
    private OptionsPickerView<CityBean> mGradeSelectedPv;

    private TimePickerView pvTime;
    private UpdateUserPresenter mPresenter;
    private LoadDialog loadDialog;
    private TextView tvSchool;
    private TextView tvClass;
    private TextView tvParent;
    /**
     * When non-null, initView shows the child's city, grade, school and class and labels the
     * account as a child account; otherwise everything comes from userInfo.
     */
    private RelationChildrenBean.Relations.User secondUser;

    /**
     * Filled together with mCityList by getRegionCity. Entry i of mCityList holds the cities of
     * province i, so the two lists must keep the same size and order.
     */
    private List<CityBean> mProvinceList = new ArrayList<>();
    private List<List<CityBean>> mCityList = new ArrayList<>();
    /**
     * Both indices are set by selectCity's lookup and by the picker callback. findProvinceIndex
     * checks mProvinceListSelectedIndex first, so it can resolve a city name that appears under
     * two provinces.
     */
    private int mProvinceListSelectedIndex;
    private int mCityListSelectedIndex;
    private int mCityId;
    private List<CityBean> mGradeList = new ArrayList<>();
    /**
     * Keeps its value between openings of the grade picker. If the current grade text matches no
     * entry, the previous index is reused as the initial selection.
     */
    private int mGradleListSelectedIndex;

    private MainPresenter minePresenter;
    private TextView tvGrade;
    private View schoolView;
    private LinearLayout layoutSchool;
    private LinearLayout layoutGrade;
    private LinearLayout layoutClass;
    private SearchSchoolAdapter searchSchoolAdapter;
    private BottomSheet schoolDialog;
    private EditText etSchool;
    private TextView tvPhone;
    private LinearLayout layoutPhone;
    private TextView tvCity;
    /**
     * Raw response kept so selectCity can locate the city currently shown, by name, among each
     * region's sub-regions.
     */
    private List<RegionCityBean> regionCityBeanList;
    private FeedBackDialog feedBackDialog;

    /**
     * The setup order matters. initView reads the fields filled from the extras, and
     * initSearchSchool must build schoolView and searchSchoolAdapter before getSchool's response
     * callback touches them. The region and school requests run asynchronously and fill their
     * lists later.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        HeaderView headerView = findViewById(R.id.header_view);
        headerView.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result as onBackPressed, so both ways out hand the edited bean back to the
                // caller.
                Intent intent = new Intent();
                intent.putExtra("key_user_bean", userInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        this.initView();
        loadDialog = new LoadDialog(mContext, false, "文件上传中");
        getRegionCity();
        initSearchSchool();
        // Preloads the school list with the same default query that getSchool falls back to for
        // empty input.
        getSchool("南京");
    }

    /**
     * Sets the result before calling super, because the super call finishes the activity and a
     * result set afterwards would not be delivered.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("key_user_bean", userInfo);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Binds the rows to this activity's onClick and builds the sex popup and birthday picker once.
     * It then shows either the child's or the parent's data.
     */
    private void initView() {

        edit_head_photo = (CircleImageView) findViewById(R.id.edit_head_photo);// 头像
        edit_head_photo.setOnClickListener(this);
        edit_true_name = (TextView) findViewById(R.id.edit_true_name);
        edit_nick_name = (TextView) findViewById(R.id.edit_nick_name);
        edit_signature = (TextView) findViewById(R.id.edit_signature);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);

        LinearLayout edit_true_name_layout = (LinearLayout) findViewById(R.id.edit_true_name_layout);// 真实姓名
        edit_true_name_layout.setOnClickListener(this);
        LinearLayout edit_nick_name_layout = (LinearLayout) findViewById(R.id.edit_nick_name_layout);// 昵称
        edit_nick_name_layout.setOnClickListener(this);
        LinearLayout rel_sex = (LinearLayout) findViewById(R.id.rel_sex);// 性别
        rel_sex.setOnClickListener(this);
        LinearLayout rel_birthday = (LinearLayout) findViewById(R.id.rel_birthday);//生日
        rel_birthday.setOnClickListener(this);
        LinearLayout rel_signature = (LinearLayout) findViewById(R.id.rel_signature);//签名
        rel_signature.setOnClickListener(this);
        layoutPhone = (LinearLayout) findViewById(R.id.layout_phone);
        layoutPhone.setOnClickListener(this);
        findViewById(R.id.layout_city).setOnClickListener(this);

        tvGrade = (TextView) findViewById(R.id.tv_grade);
        layoutGrade = (LinearLayout) findViewById(R.id.layout_grade);
        layoutGrade.setOnClickListener(this);

        tvSchool = (TextView) findViewById(R.id.tv_school);
        tvClass = (TextView) findViewById(R.id.tv_class);
        layoutSchool = (LinearLayout) findViewById(R.id.layout_school);
        layoutSchool.setOnClickListener(this);

        layoutClass = (LinearLayout) findViewById(R.id.layout_class);
        layoutClass.setOnClickListener(this);


        tvParent = (TextView) findViewById(R.id.tv_parent);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvPhone = (TextView) findViewById(R.id.tv_phone);


        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        // The popup content is inflated once and reused. Each option dismisses the popup, updates
        // the label and the sex field, and immediately sends the update.
        sexView = mLayoutInflater.inflate(R.layout.popupwindow_sex, null);
        TextView tvNv = (TextView) sexView.findViewById(R.id.tv_nv);
        tvNv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPop.dismiss();
                tv_sex.setText("女");
                // Stored as the string code that upUser sends: "2" here, "1" for the other option.
                sex = String.valueOf(2);
                upUser();
            }
        });
        TextView tvNan = (TextView) sexView.findViewById(R.id.tv_nan);
        tvNan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPop.dismiss();
                tv_sex.setText("男");
                sex = String.valueOf(1);
                upUser();
            }
        });
        TextView tvQuXiao = (TextView) sexView.findViewById(R.id.tv_quxiao);
        tvQuXiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPop.dismiss();
            }
        });
        // The popup covers the whole window, with its options laid out by popupwindow_sex. It is
        // shown at the bottom in onClick.
        sexPop = new PopupWindow(sexView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sexPop.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
        // 设置弹出窗体可获取焦点
        sexPop.setFocusable(true);
        // 设置点击窗口外边窗口消失
        sexPop.setOutsideTouchable(true);
        sexPop.setBackgroundDrawable(new ColorDrawable(0x0dffffff));
        // closeLight() runs when the popup is shown in onClick. Undoing it in the dismiss listener
        // covers every way the popup can close, including outside taps and the cancel option.
        sexPop.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                openLight();
            }

        });

        // Birthdays are stored and sent in this text form, four-digit year, then month, then day,
        // as in "2010-04-09". The same text is put on the label.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is the first of January 1970. Together with
        // endDate at the current moment, it bounds the selectable range; dates in the future
        // cannot be picked.
        startDate.set(1970, 0, 1);

        Calendar endDate = Calendar.getInstance();
        Date endNowDate = new Date(System.currentTimeMillis());
        endDate.setTime(endNowDate);

        // 时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            // Updates the label and the field with the formatted date, then sends the whole
            // profile again.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateText = sdf.format(date);
                tv_birthday.setText(dateText);
                birthDay = dateText;
                upUser();
            }
        }).setSubmitColor(Color.parseColor("#E02020"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#949494"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#ffffff"))//标题背景颜色
                .setDate(Calendar.getInstance())
                .isCenterLabel(true)
                .setRangDate(startDate, endDate)
                .build();

        edit_true_name.setText(realName);
        edit_nick_name.setText(nickname);

        // Only "2" shows as female. Null, "0" and "1" all show as male.
        if ("2".equals(sex)) {
            tv_sex.setText("女");
        } else {
            tv_sex.setText("男");
        }
        tv_birthday.setText(birthDay);
        // 签名过长时只显示前10个字
        String showSign = personalitySign != null && personalitySign.length() > 10 ? personalitySign.substring(0, 10).concat("...") : personalitySign;

        edit_signature.setText(showSign);

        // Both branches make the school, grade and class rows and their dividers visible. The
        // child branch leaves the phone row unset, while the parent branch needs a non-null
        // userInfo from the extras.
        if (secondUser != null) {
            tvCity.setText(secondUser.getCity());
            tvGrade.setText(secondUser.getGradeName());
            tvSchool.setText(secondUser.getSchoolName());
            tvClass.setText(secondUser.getClassName());
            tvParent.setText("孩子账户");
            layoutSchool.setVisibility(View.VISIBLE);
            layoutClass.setVisibility(View.VISIBLE);
            layoutGrade.setVisibility(View.VISIBLE);

            findViewById(R.id.v_school).setVisibility(View.VISIBLE);
            findViewById(R.id.v_grade).setVisibility(View.VISIBLE);
            findViewById(R.id.v_class).setVisibility(View.VISIBLE);
        } else {
            tvParent.setText("家长账户");
            tvPhone.setText(userInfo.getPhone());
            tvCity.setText(userInfo.getCity());
            tvGrade.setText(userInfo.getGradeName());
            tvSchool.setText(userInfo.getSchoolName());
            tvClass.setText(userInfo.getClassName());
            layoutSchool.setVisibility(View.VISIBLE);
            layoutGrade.setVisibility(View.VISIBLE);
            layoutClass.setVisibility(View.VISIBLE);
            findViewById(R.id.v_school).setVisibility(View.VISIBLE);
            findViewById(R.id.v_grade).setVisibility(View.VISIBLE);
            findViewById(R.id.v_class).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The avatar screen is started without a result. The head image is therefore re-read from
     * UserController on every resume, and that value is what upUser later sends as the head URL.
     */
    @Override
    protected void onResume() {
        super.onResume();
        headImg = UserController.getCurrentUserInfo().getHeadImg();
        GlideUtils.loadHead(this, UserController.getCurrentUserInfo().getHeadImg(), edit_head_photo);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_children_info;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
    protected int getStateBarStyle() {
        return 0;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Two presenters are created, but only the update presenter is returned to the base class. The
     * other is kept in minePresenter.
     */
    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new UpdateUserPresenter(this, this);
        minePresenter = new MainPresenter(mContext, this);
        return mPresenter;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * If the "UserInfo" extra is missing, the method returns early. The profile fields then keep
     * their defaults: a null sex and a single-space signature.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        userInfo = (UserBean) extras.getSerializable("UserInfo");
        secondUser = (RelationChildrenBean.Relations.User) extras.getSerializable("SecondUser");
        if (userInfo == null) return;
        this.headImg = userInfo.getHeadImg();
        this.realName = userInfo.getRealName();
        this.sex = userInfo.getSex() == null ? "0" : userInfo.getSex();
        this.nickname = userInfo.getNickname();
        this.birthDay = userInfo.getBirthDay();
        this.personalitySign = userInfo.getPersonalitySign();
    }


    /**
     * Request codes 666, 6662, 777 and 999 are matched in onActivityResult. The name screen
     * receives the same number as "nametype", which tells it which value to edit. Avatar edits are
     * picked up in onResume instead of through a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_head_photo:// 修改用户头像
                Intent intent = new Intent(ChildrenInfoActivity.this, ChangeHeadActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("UserInfo", userInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.edit_true_name_layout://修改用户姓名
                intent = new Intent(ChildrenInfoActivity.this, ChangeNameActivity.class);
                intent.putExtra("nametype", 666);
                startActivityForResult(intent, 666);
                break;
            case R.id.edit_nick_name_layout://修改用户昵称
                intent = new Intent(ChildrenInfoActivity.this, ChangeNameActivity.class);
                intent.putExtra("nametype", 6662);
                startActivityForResult(intent, 6662);
                break;
            case R.id.rel_sex://修改用户性别
                sexPop.showAtLocation(sexView, Gravity.BOTTOM, 0, 0);
                closeLight();
                break;
            case R.id.rel_birthday://修改用户生日
                pvTime.show();
                break;
            case R.id.rel_signature://修改签名
                intent = new Intent();
                intent.setClass(this, ChangeSignActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("sign", personalitySign);
                intent.putExtras(bundle1);
                startActivityForResult(intent, 777);
                break;

            case R.id.layout_city:
                selectCity();
                break;
            case R.id.layout_class:
                intent = new Intent(ChildrenInfoActivity.this, ChangeNameActivity.class);
                intent.putExtra("nametype", 999);
                startActivityForResult(intent, 999);
                break;
            case R.id.layout_grade:
                selectGrade();
                break;
            case R.id.layout_school:
                // The school sheet was built in initSearchSchool during setup, so it only needs to
                // be shown here.
                schoolDialog.show();
                break;
        }
    }


    @Override
    public void getMyInfoSuccess(UserBean userInfo) {

    }

    @Override
    public void getMyInfo2Success(UserBean2 bean) {

    }

    @Override
    public void getMyInfo2Fail(String msg) {

    }

    /**
     * The boolean result is not acted on in either branch.
     */
    @Override
    public void updateSuccess(Boolean userInfo) {
        if (userInfo) {

        } else {

        }
    }

    /**
     * Empty or null messages are dropped silently; all others show as a short toast.
     */
    @Override
    public void updateFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Only RESULT_OK results are applied, and each of them assumes the returned intent carries
     * extras. Name and signature go into fields, while class and school only change their row
     * text, which upUser reads back when it builds the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6662: {//昵称
                    String nameString = data.getExtras().getString("nickName");
                    nickname = nameString;
                    edit_nick_name.setText(nameString);
                    // Every branch resends the full profile rather than only the changed value.
                    upUser();
                }
                break;
                case 666: {//姓名
                    String nameString = data.getExtras().getString("trueName");
                    realName = nameString;
                    edit_true_name.setText(nameString);
                    upUser();
                }
                break;
                case 777: {// 签名
                    String signString = data.getExtras().getString("sign");
                    // A null or empty signature is stored as a single space, matching the field's
                    // initial value.
                    if (signString == null || signString.isEmpty()) {
                        signString = " ";
                    }
                    personalitySign = signString;
                    String showSign = signString.length() > 10 ? personalitySign.substring(0, 10).concat("...") : signString;
                    edit_signature.setText(showSign);
                    upUser();
                }
                break;

                case 999: {// 班级
                    String signString = data.getExtras().getString("className");
                    // The returned class value gets the suffix appended before display, so "3"
                    // shows as "3班". That displayed text is what upUser sends as the class name.
                    tvClass.setText(signString + "班");
                    upUser();
                }
                break;

                case 888: {// 学校
                    String schoolName = data.getExtras().getString("schoolName");
                    tvSchool.setText(schoolName);
                    upUser();
                }
                break;
            }
        }
    }

    /**
     * Resolves a document Uri to a file path according to its authority. For external storage, a
     * primary-volume id such as "primary:DCIM/a.jpg" becomes the external storage directory
     * followed by "/DCIM/a.jpg"; any other volume yields "". Downloads ids that do not start with
     * "raw:" also fall through to "".
     */
    public String handleImageOnKitKat(Context context, Uri uri) {
        String imagePath = "";
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    imagePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return imagePath;
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                Uri contentUri;
                // A media id such as "image:42" yields the selection "_id=42". The part before the
                // colon picks the images, audio or video table; any other prefix leaves the table
                // Uri null.
                String selection = MediaStore.Images.Media._ID + "=" + docId.split(":")[1];

                String id = docId.split(":")[0];
                if (id.equalsIgnoreCase("image")) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (id.equalsIgnoreCase("audio")) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else if (id.equalsIgnoreCase("video")) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = null;
                }
                imagePath = getPath(context, contentUri, selection);
                return imagePath;
            } else if ("com.android.providers.media.downloads.documents".equals(uri.getAuthority())) {
                // In this branch the whole document id is parsed as a number and appended to the
                // public downloads Uri, so a non-numeric id throws NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getPath(context, contentUri, null);
                return imagePath;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if (docId.startsWith("raw:")) {
                    // A "raw:" id already carries a path, so the prefix is stripped and the rest
                    // is returned without a query.
                    return docId.replaceFirst("raw:", "");
                }
            } else if ("content".equals(uri.getAuthority())) {
                imagePath = getPath(context, uri, null);
                return imagePath;
            }
            return imagePath;
        } else {
            // 如果非document类型的Uri，则使用普通方式处理
            return uri.getPath();
        }
    }

    /**
     * Queries the Uri directly with no selection and returns the data column of the first row, or
     * null.
     */
    public static String handleImageBeforeKitKat(Context context, Uri uri) {
        return getPath(context, uri, null);
    }

    /**
     * Reads the DATA column of the first matching row. The result is null when the query returns
     * no cursor or no rows, and the cursor is closed in both of those cases.
     */
    private static String getPath(Context context, Uri uri, String selection) {
        String path = null;
        // 通过Uri和selection来获取真实路径
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * The request mixes two sources: the profile fields, and the current text of the city, school,
     * grade and class rows. Any editor that changes only a row's text is therefore still sent.
     */
    public void upUser() {
        UpdateUserReq updateUserReq = new UpdateUserReq();
        updateUserReq.setHeadUrl(headImg);//头像地址
        updateUserReq.setNickName(nickname);//昵称
        updateUserReq.setSign(personalitySign);//签名
        updateUserReq.setRealName(realName);//真实姓名
        updateUserReq.setBirthday(birthDay);//生日
        updateUserReq.setSex(sex);//性别 (1:男  2:女)


        updateUserReq.setCity(tvCity.getText().toString());
        // 省份列表可能尚未加载
        int provinceIndex = findProvinceIndex(tvCity.getText().toString());
        if (provinceIndex >= 0 && provinceIndex < mProvinceList.size()) {
            updateUserReq.setProvince(mProvinceList.get(provinceIndex).getCityName());
        }
        updateUserReq.setSchoolName(tvSchool.getText().toString());
        updateUserReq.setGradeName(tvGrade.getText().toString());
        updateUserReq.setClassName(tvClass.getText().toString());

        // Only the profile fields are copied into userInfo, which is the bean returned to the
        // caller. Region, school, grade and class changes live only in the row texts and the
        // request.
        if (userInfo != null) {
            userInfo.setHeadImg(headImg);
            userInfo.setNickname(nickname);
            userInfo.setPersonalitySign(personalitySign);
            userInfo.setRealName(realName);
            userInfo.setBirthDay(birthDay);
            userInfo.setSex(sex);// 性别(1:男  2:女)
        }

        // The avatar, nickname and signature are saved locally before the request is sent, so they
        // stay saved whatever the server replies.
        LoginInfoBean bean = UserController.getCurrentUserInfo();
        bean.setHeadImg(headImg);
        bean.setNickname(nickname);
        bean.setSign(personalitySign);
        UserController.saveLoginInfo(bean);
        mPresenter.UpdateUserInfo(updateUserReq);
    }

    /**
     * Returns the index of the province whose city list holds the given city, preferring the
     * currently selected province, or -1 when the city is not found.
     */
    private int findProvinceIndex(String cityName) {
        // The bounds check covers an empty city list and a stale index. For example, when
        // mCityList is empty, both loops are skipped and the method returns -1.
        if (mProvinceListSelectedIndex < mCityList.size()) {
            for (CityBean c : mCityList.get(mProvinceListSelectedIndex)) {
                if (cityName.equals(c.getCityName())) {
                    return mProvinceListSelectedIndex;
                }
            }
        }
        // Falls back to a full scan in province order and returns the first province whose list
        // contains the name.
        for (int i = 0; i < mCityList.size(); i++) {
            for (CityBean c : mCityList.get(i)) {
                if (cityName.equals(c.getCityName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void uploadSuccess(OSSBean info) {

    }

    @Override
    public void uploadFail(String msg) {

    }

    @Override
    public void getDefaultAvatarSuccess(ChangeHeadListBean bean) {

    }

    /**
     * The numeric arguments are passed to the region endpoint unchanged. The response is flattened
     * into the two parallel picker lists using names only.
     */
    private void getRegionCity() {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getRegionCity(2, 0, ""), new RxSubscriber<List<RegionCityBean>>(mContext) {

            @Override
            protected void _onNext(List<RegionCityBean> bean) {
                // A null or empty response leaves the previous lists untouched. Otherwise the
                // contents are replaced in place with clear and addAll, so the list objects later
                // handed to the picker stay the same.
                if (bean != null && !bean.isEmpty()) {
                    regionCityBeanList = bean;
                    List<CityBean> provinceList = new ArrayList<>();
                    List<List<CityBean>> cityList = new ArrayList<>();
                    for (int i = 0; i < bean.size(); i++) {
                        provinceList.add(new CityBean(bean.get(i).getName()));
                        List<CityBean> cityBeanList = new ArrayList<>();
                        for (int j = 0; j < bean.get(i).getSubRegions().size(); j++) {
                            cityBeanList.add(new CityBean(bean.get(i).getSubRegions().get(j).getName()));
                        }
                        cityList.add(cityBeanList);
                    }
                    mProvinceList.clear();
                    mProvinceList.addAll(provinceList);
                    mCityList.clear();
                    mCityList.addAll(cityList);

                }

            }

            @Override
            protected void _onError(String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShort(message);
                }
            }
        }));
    }

    /**
     * Rebuilds the two-level picker on each call, starting at the province and city of the text
     * currently shown.
     */
    private void selectCity() {

        //隐藏键盘
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }

        // Shows a wait message and stops while the region response has not arrived, because the
        // picker needs the filled lists.
        if (mProvinceList.size() == 0 || mCityList.size() == 0) {
            ToastUtils.showShort("正在获取数据，请稍候重试");
            return;
        }
        String s = tvCity.getText().toString();
        if (TextUtils.isEmpty(s)) {
            // An empty city row is treated as this default city when choosing the picker's
            // starting position.
            s = "南京市";
        }
        String finalS = s;
        boolean isFind = false;
        // Searches for an exact name match and stops at the first one. If nothing matches, the
        // indices keep their previous values, which initially are 0 and 0.
        if (regionCityBeanList != null) {
            for (int i = 0; i < regionCityBeanList.size(); i++) {
                for (int j = 0; j < regionCityBeanList.get(i).getSubRegions().size(); j++) {
                    if (regionCityBeanList.get(i).getSubRegions().get(j).getName().equals(finalS)) {
                        mCityListSelectedIndex = j;
                        mProvinceListSelectedIndex = i;
                        isFind = true;
                        break;
                    }
                }
                if (isFind) {
                    break;
                }
            }
        }
        mCitySelectedPv = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            LogUtils.d("选择了" + options1 + " - " + options2);
            //返回的分别是三个级别的选中位置
            this.mProvinceListSelectedIndex = options1;
            this.mCityListSelectedIndex = options2;

            // options1 and options2 index mCityList directly, which is valid because the picker
            // was given that same list of lists.
            mCityId = mCityList.get(options1).get(options2).getCityId();
            tvCity.setText(mCityList.get(options1).get(options2).getCityName());
            upUser();
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(17)//确定和取消文字大小
                .setSubmitColor(Color.parseColor("#108EE9"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#108EE9"))//取消按钮文字颜色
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
        mCitySelectedPv.setPicker(mProvinceList, mCityList);//二级选择器
        mCitySelectedPv.show();
    }

    /**
     * Rebuilds the fixed list of 21 grade levels on each call and starts the picker on the level
     * currently shown.
     */
    private void selectGrade() {

        //隐藏键盘
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }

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

        // For example, if the row shows "初二", the loop stops at index 10 and the picker opens on
        // that entry.
        for (int i = 0; i < mGradeList.size(); i++) {
            String name = mGradeList.get(i).getCityName();
            if (name.equals(tvGrade.getText().toString())) {
                mGradleListSelectedIndex = i;
                break;
            }
        }

        // Only the first-level position is used, because the picker has a single column.
        mGradeSelectedPv = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            LogUtils.d("选择了" + options1 + " - " + options2);
            //返回的分别是三个级别的选中位置
            tvGrade.setText(mGradeList.get(options1).getCityName());
            upUser();
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(17)//确定和取消文字大小
                .setSubmitColor(Color.parseColor("#108EE9"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#108EE9"))//取消按钮文字颜色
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
        mGradeSelectedPv.setPicker(mGradeList);//一级选择器
        mGradeSelectedPv.show();
    }

    /**
     * 获取学校信息
     */
    private void getSchool(String name) {
        // Runs on every change to the search text, since afterTextChanged calls it, and each
        // response replaces the adapter's list. Empty input falls back to the default query.
        // Errors are ignored, so the previous list stays on screen.
        if (TextUtils.isEmpty(name)) {
            name = "南京";
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getSchool(name), new RxSubscriber<SearchSchoolBean>(mContext) {

            @Override
            protected void _onNext(SearchSchoolBean bean) {
                searchSchoolAdapter.setList(bean.getContent());
                // When the result is empty, the "no data" view is shown; tapping it offers to
                // report the typed school name.
                if (bean.getContent().isEmpty()) {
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


    @Override
    public void getContributeListSuccess(UserHomeContributeListBean info) {

    }

    @Override
    public void getContributeListFail(String msg) {

    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean info) {

    }

    @Override
    public void getCircleListFail(String msg) {

    }

    @Override
    public void getEventInfoSuccess(MyEvents2Bean info) {

    }

    @Override
    public void getEventInfoFail(String msg) {

    }

    @Override
    public void getFocusUserSuccess(boolean isFocus) {

    }

    @Override
    public void getFocusUserFail(String msg) {

    }

    @Override
    public void getMyInfoSuccess(UserInfoBean userBean) {

    }

    @Override
    public void getMyInfoFail(String msg) {
    }

    /**
     * The null check ensures the sheet, its search box, its list and its listeners are built only
     * once.
     */
    private void initSearchSchool() {
        if (schoolDialog == null) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
            schoolView = mLayoutInflater.inflate(R.layout.popup_search_school, null);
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
                    getSchool(s.toString());
                }
            });

            schoolView.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (schoolDialog != null && schoolDialog.isShowing()) {
                        schoolDialog.dismiss();
                    }
                }
            });

            schoolView.findViewById(R.id.tv_no_data).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The feedback dialog is created lazily and reused. Its positive button sends
                    // the search text as it is at that moment, together with userInfo's id, so a
                    // non-null userInfo is required.
                    if (feedBackDialog == null) {
                        feedBackDialog = new FeedBackDialog(mContext);
                        feedBackDialog.setOnClickBtnListener(new FeedBackDialog.OnClickBtnListener() {
                            @Override
                            public void onClickPositive() {
                                saveSchoolRepairInfo(etSchool.getText().toString(), userInfo.getUserId());
                            }
                        });
                    }
                    // The dialog text is refreshed on every tap because the search text may have
                    // changed since the last one.
                    feedBackDialog.setTvContent("是否将\"" + etSchool.getText().toString() + "\"反馈给客服？");
                    feedBackDialog.show();
                }
            });

            searchSchoolAdapter = new SearchSchoolAdapter();
            RecyclerView recyclerView = schoolView.findViewById(R.id.xrv);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(searchSchoolAdapter);
            searchSchoolAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes the adapter's current list, which getSchool replaces on
                    // each response.
                    tvSchool.setText(searchSchoolAdapter.getList().get(position).getName());
                    upUser();
                    if (schoolDialog != null && schoolDialog.isShowing()) {
                        schoolDialog.dismiss();
                    }
                }
            });


        }
    }

    /**
     * 反馈学校信息
     */
    private void saveSchoolRepairInfo(String message, int userId) {
        // On success, clearing the search box fires the text watcher, and getSchool then receives
        // "" and reloads the default query's list. Errors are ignored and leave the dialog open.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().saveSchoolRepairInfo(message, userId), new RxSubscriber<Object>(mContext) {

            @Override
            protected void _onNext(Object bean) {
                ToastUtils.showShort("反馈成功");
                etSchool.setText("");
                feedBackDialog.dismiss();
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    /**
     * These remaining contract callbacks are required by the implemented interfaces, but none of
     * them does anything.
     */
    @Override
    public void getGrowthValueInfoSuccess(GrowthValueInfoBean bean) {

    }

    @Override
    public void getGrowthValueInfoFail(String msg) {

    }

    @Override
    public void bindPlatformAccountFailed(String msg) {

    }

    @Override
    public void bindPlatformAccountSuccess() {

    }

    @Override
    public void liftPlatformAccountFailed(String msg) {

    }

    @Override
    public void liftPlatformAccountSuccess() {

    }

    @Override
    public void getNewAppVersionSuccess(VersionDetailBean bean) {

    }

    @Override
    public void getNewAppVersionFail(String msg) {

    }
}
