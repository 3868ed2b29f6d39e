/*
 * Shows and edits the signed-in user's profile: photo, real name, nickname, sex, birthday and
 * signature. getBundleExtras copies the starting values out of the UserBean passed under
 * "UserInfo", and initView displays whatever those fields hold. Names and the signature are edited
 * in child screens started for a result. Sex is picked in a bottom popup and the birthday in a
 * date picker. Each change is written into the fields, and upUser then sends all six values to the
 * update presenter and copies them into the passed UserBean and the stored login info. Leaving
 * through the header button or Back returns that UserBean under "key_user_bean".
 */
package com.pellanor.app.view.activity.mine;

import android.annotation.SuppressLint;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.mine.MyEvents2Bean;
import com.pellanor.app.model.bean.mine.UpdateUserReq;
import com.pellanor.app.model.bean.mine.UserInfoBean;
import com.pellanor.app.model.bean.version.VersionDetailBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.MainContract;
import com.pellanor.app.presenter.request.contract.mine.MineContract;
import com.pellanor.app.presenter.request.contract.mine.UpdateUserContract;
import com.pellanor.app.presenter.request.presenter.MainPresenter;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.presenter.request.presenter.mine.UpdateUserPresenter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.pellanor.app.view.widgets.customview.HeaderView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 我的信息
 */

public class MyInfoActivity extends BaseMvpActivity implements View.OnClickListener, UpdateUserContract.View, MineContract.View, MainContract.View {
    private CircleImageView edit_head_photo;
    private TextView edit_true_name;
    private TextView edit_nick_name;
    private TextView edit_signature;
    /**
     * The bean received from the caller. upUser writes every edit back into it, and it is handed
     * back as the activity result on exit. It stays null if the "UserInfo" extra was missing, and
     * then the result carries null.
     */
    private UserBean userInfo;
    /**
     * The fields from here to personalitySign hold the current edited values. upUser sends all of
     * them on every change, not just the one that changed.
     */
    private String realName;//真实姓名
    private String nickname;//昵称

    private String sex;//性别
    private String birthDay;//生日
    private String headImg;//头像url
    /**
     * The signature result handler turns null or empty input into this same single space, so a
     * cleared signature is stored as " ".
     */
    private String personalitySign = " ";//个人签名

    private PopupWindow sexPop;
    private View sexView;
    private TextView tv_sex;
    private TextView tv_birthday;
    private TimePickerView pvTime;

    /**
     * Returned from registePresenter and used by upUser to send profile updates.
     */
    private UpdateUserPresenter mPresenter;
    private MainPresenter minePresenter;

    private LoadDialog loadDialog;


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        HeaderView headerView = (HeaderView) findViewById(R.id.header_view);
        // The header's back button returns the possibly edited userInfo before finishing, so the
        // caller can refresh without reloading.
        headerView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("key_user_bean", userInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        initView();
        loadDialog = new LoadDialog(mContext, false, "文件上传中");
    }

    @Override
    public void onBackPressed() {
        // setResult is called before super.onBackPressed() so the result reaches the caller, as in
        // the header button path.
        Intent intent = new Intent();
        intent.putExtra("key_user_bean", userInfo);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Binds the views and click targets and builds the sex popup and the date picker once, so
     * later clicks only show them. It then fills the text views from the fields set in
     * getBundleExtras.
     */
    private void initView() {

        edit_head_photo = (CircleImageView) findViewById(R.id.edit_head_photo);
        edit_head_photo.setOnClickListener(this);

        edit_true_name = (TextView) findViewById(R.id.edit_true_name);
        edit_nick_name = (TextView) findViewById(R.id.edit_nick_name);
        edit_signature = (TextView) findViewById(R.id.edit_signature);


        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);

        LinearLayout true_name_layout = (LinearLayout) findViewById(R.id.edit_true_name_layout);
        true_name_layout.setOnClickListener(this);
        LinearLayout nick_name_layout = (LinearLayout) findViewById(R.id.edit_nick_name_layout);
        nick_name_layout.setOnClickListener(this);
        LinearLayout sex_layout = (LinearLayout) findViewById(R.id.rel_sex);
        sex_layout.setOnClickListener(this);
        LinearLayout birthday_layout = (LinearLayout) findViewById(R.id.rel_birthday);
        birthday_layout.setOnClickListener(this);
        LinearLayout sign_layout = (LinearLayout) findViewById(R.id.rel_signature);
        sign_layout.setOnClickListener(this);


        sexView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_sex, null);
        TextView tv_nv = (TextView) sexView.findViewById(R.id.tv_nv);

        tv_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPop.dismiss();
                tv_sex.setText("女");
                // Sex is stored as a code string: "2" for female and "1" for male. The choice is
                // sent at once through upUser.
                sex = String.valueOf(2);
                upUser();
            }
        });
        TextView tv_nan = (TextView) sexView.findViewById(R.id.tv_nan);
        tv_nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPop.dismiss();
                tv_sex.setText("男");
                sex = String.valueOf(1);
                upUser();
            }
        });
        TextView sex_cancel = (TextView) sexView.findViewById(R.id.tv_quxiao);
        sex_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPop.dismiss();
            }
        });

        // The popup covers the whole screen. The nearly transparent background drawable together
        // with setOutsideTouchable is what lets a tap outside the window dismiss it.
        sexPop = new PopupWindow(sexView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sexPop.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
        sexPop.setFocusable(true);
        sexPop.setOutsideTouchable(true);
        sexPop.setBackgroundDrawable(new ColorDrawable(0x0DFFFFFF));
        //添加pop窗口关闭事件
        sexPop.setOnDismissListener(new poponDismissListener());

        // The birthday range runs from 1970-01-01 (Calendar months are 0-based, so 0 is January)
        // to the current moment. A selected date is formatted like 1990-05-03, shown, stored in
        // birthDay and sent at once.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date(System.currentTimeMillis()));
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = sdf.format(date);

                tv_birthday.setText(time);
                birthDay = time;
                upUser();
            }
        }).setSubmitColor(Color.parseColor("#E02020"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#949494"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#ffffff"))//标题背景颜色
                .setDate(Calendar.getInstance())// 如果不设置的话，默认是系统时间
                .isCenterLabel(true) //设置是否显示为中心label
                .setRangDate(startDate, endDate).build();
        edit_true_name.setText(realName);
        edit_nick_name.setText(nickname);
        // Only "2" displays as female. Any other code, including "0", which getBundleExtras uses
        // when the bean has no sex, displays as male.
        if ("2".equals(sex)) {
            tv_sex.setText("女");
        } else {
            tv_sex.setText("男");
        }
        tv_birthday.setText(birthDay);
        // Signatures longer than 10 characters are cut to the first 10 plus "..."; for example, a
        // 15-character signature shows as 10 characters and "...". personalitySign defaults to a
        // single space, but getBundleExtras can replace it with null, which is shown as empty.
        String signature = personalitySign;

        if (personalitySign != null && personalitySign.length() > 10) {
            signature = personalitySign.substring(0, 10)
                    .concat("...");
        }
        edit_signature.setText(signature);
    }


    //设置pop窗口关闭事件，主要是设置背景透明度
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        //在dismiss中恢复透明度
        public void onDismiss() {
            // Undoes the dimming that closeLight applied when the sex popup was opened. It runs
            // however the popup closes: a choice, cancel, or an outside tap.
            MyInfoActivity.this.openLight();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The photo is changed in a separate screen that is not started for a result. Re-reading
        // headImg from the stored login info on every resume picks up a new photo and makes the
        // next upUser send the new URL.
        if (UserController.getCurrentUserInfo() != null) {
            headImg = UserController.getCurrentUserInfo().getHeadImg();
            GlideUtils.loadHead(this, UserController.getCurrentUserInfo().getHeadImg(), edit_head_photo);
        }


    }

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new UpdateUserPresenter(this, this);
        minePresenter = new MainPresenter(mContext, this);
        return mPresenter;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // When this extra is absent, every field keeps its default: null, except that
        // personalitySign stays " ".
        userInfo = (UserBean) extras.getSerializable("UserInfo");
        if (userInfo == null) {
            return;
        }
        headImg = userInfo.getHeadImg();
        realName = userInfo.getRealName();
        // A null sex becomes "0", which initView shows as male and upUser sends as "0".
        sex = userInfo.getSex() == null ? "0" : userInfo.getSex();
        nickname = userInfo.getNickname();
        birthDay = userInfo.getBirthDay();
        personalitySign = userInfo.getPersonalitySign();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent;
        // The request codes 666, 6662 and 777 must match the cases in onActivityResult. For the
        // two name screens the same number is also passed as the "nametype" extra.
        switch (v.getId()) {
            // Started without a result. The new photo is picked up in onResume instead.
            case R.id.edit_head_photo:
                Bundle bundle = new Bundle();
                bundle.putSerializable("UserInfo", userInfo); // 个人中心 替换头像
                intent = new Intent(this, ChangeHeadActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.edit_true_name_layout:
                intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("nametype", 666);
                startActivityForResult(intent, 666);
                break;
            case R.id.edit_nick_name_layout:
                intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("nametype", 6662);
                startActivityForResult(intent, 6662);
                break;
            case R.id.rel_sex:
                // closeLight dims the screen behind the popup, and the popup's dismiss listener
                // brightens it again.
                sexPop.showAtLocation(sexView, Gravity.BOTTOM, 0, 0);
                closeLight();
                break;
            case R.id.rel_birthday:
                pvTime.show();
                break;
            case R.id.rel_signature:
                intent = new Intent(this, ChangeSignActivity.class);
                bundle = new Bundle();
                bundle.putString("sign", personalitySign);
                intent.putExtras(bundle);
                startActivityForResult(intent, 777);
                break;
            default:
                break;
        }
    }


    @Override
    public void updateSuccess(Boolean succe) {
        succe.booleanValue();
    }

    @Override
    public void updateFail(String msg) {
    }

    @Override
    protected boolean isBindEventBusHere() {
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

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getStateBarStyle() {
        return 4;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied, so a cancelled child screen changes nothing. The
        // code reads data.getExtras() without a null check, so an OK result must carry extras.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 666:
                    realName = data.getExtras().getString("trueName");
                    edit_true_name.setText(realName);
                    upUser();
                    break;
                case 6662:
                    nickname = data.getExtras().getString("nickName");
                    edit_nick_name.setText(nickname);
                    upUser();
                    break;
                case 777:
                    // Null or empty input becomes " ". The display uses the same cut as initView:
                    // a 12-character signature shows its first 10 characters plus "...", while the
                    // full text is stored and sent.
                    String string = data.getExtras().getString("sign");
                    if (string == null || string.isEmpty()) {
                        string = " ";
                    }
                    personalitySign = string;
                    String signature = string;
                    if (personalitySign.length() > 10) {
                        signature = personalitySign.substring(0, 10)
                                .concat("...");
                    }
                    edit_signature.setText(signature);

                    upUser();
                    break;
            }
        }
    }


    @SuppressLint("NewApi")
    public String handleImageOnKitKat(Context context, Uri uri) {
        String imagePath = "";
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的Uri,则通过document id 处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Document ids here have the form "volume:relative/path". For example,
                // "primary:DCIM/a.jpg" becomes the external storage directory plus "/DCIM/a.jpg".
                if ("primary".equalsIgnoreCase(docId.split(":")[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + docId.split(":")[1];
                }

            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media id such as "image:42" is split into a type ("image") and a row id
                // ("42"). The row is then looked up as _id=42 in the matching media table.
                String id = docId.split(":")[1]; //解析出数字格式id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                String type = docId.split(":")[0];
                Uri contentUri = null;
                if (type.equalsIgnoreCase("image")) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (type.equalsIgnoreCase("audio")) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else if (type.equalsIgnoreCase("video")) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                imagePath = getPath(context, contentUri, selection);

            } else if ("com.android.providers.media.downloads.documents".equals(uri.getAuthority())) {
                // The document id must be all digits, because Long.valueOf throws
                // NumberFormatException otherwise.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getPath(context, contentUri, null);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if (docId.startsWith("raw:")) {
                    return docId.replaceFirst("raw:", "");
                }
            } else if ("content".equals(uri.getAuthority())) {
                imagePath = getPath(context, uri, null);
            }

        } else {
            imagePath = uri.getPath();
        }

        return imagePath;
    }

    //4.4之前的机型处理方式：
    public static String handleImageBeforeKitKat(Context context, Uri uri) {
        return getPath(context, uri, null);
    }

    /**
     * Queries the Uri with the given selection and returns the DATA column of the first row. It
     * returns null if the query yields no cursor or no rows, and it closes the cursor in both
     * found and not-found cases.
     */
    private static String getPath(Context context, Uri uri, String selection) {
        String path = null;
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
     * Builds the update request from all six fields, so every call resends the whole profile. It
     * copies them into userInfo when present, and then into the stored login info, before the
     * server call. The local copies therefore change whatever the server replies, and updateFail
     * does nothing.
     */
    public void upUser() {
        UpdateUserReq updateUserReq = new UpdateUserReq();

        updateUserReq.setHeadUrl(headImg);
        updateUserReq.setNickName(nickname);
        updateUserReq.setSign(personalitySign);
        updateUserReq.setRealName(realName);
        updateUserReq.setBirthday(birthDay);
        updateUserReq.setSex(sex);
        if (userInfo != null) {
            userInfo.setHeadImg(headImg);
            userInfo.setNickname(nickname);
            userInfo.setPersonalitySign(personalitySign);
            userInfo.setRealName(realName);
            userInfo.setBirthDay(birthDay);
            userInfo.setSex(sex);
        }
        // Only the photo, nickname and signature are written to the stored login info. Real name,
        // birthday and sex reach local storage only through userInfo.
        LoginInfoBean loginInfoBean = UserController.getCurrentUserInfo();
        loginInfoBean.setHeadImg(headImg);
        loginInfoBean.setNickname(nickname);
        loginInfoBean.setSign(personalitySign);
        UserController.saveLoginInfo(loginInfoBean);
        mPresenter.UpdateUserInfo(updateUserReq);
    }

    @Override
    public void uploadSuccess(OSSBean url) {
    }

    @Override
    public void uploadFail(String msg) {
    }



    /**
     * The MineContract and MainContract callbacks from here on are implemented empty, so nothing
     * on this screen reacts to them.
     */
    @Override
    public void getMyInfoSuccess(UserBean userInfo) {

    }

    @Override
    public void getMyInfoSuccess(UserInfoBean userInfo) {

    }

    @Override
    public void getMyInfoFail(String error) {

    }

    @Override
    public void getEventInfoSuccess(MyEvents2Bean myEvents) {

    }

    @Override
    public void getEventInfoFail(String error) {

    }

    @Override
    public void getGrowthValueInfoSuccess(GrowthValueInfoBean growthValueInfoBean) {

    }

    @Override
    public void getGrowthValueInfoFail(String error) {

    }

    @Override
    public void getCircleListSuccess(EventQuanZiListBean successBean) {

    }

    @Override
    public void getCircleListFail(String fail) {

    }

    @Override
    public void getFocusUserSuccess(boolean attention) {

    }

    @Override
    public void getFocusUserFail(String error) {

    }

    @Override
    public void getContributeListSuccess(UserHomeContributeListBean successBean) {

    }

    @Override
    public void getContributeListFail(String fail) {

    }

    @Override
    public void bindPlatformAccountSuccess() {

    }

    @Override
    public void bindPlatformAccountFailed(String failCause) {

    }

    @Override
    public void liftPlatformAccountSuccess() {

    }

    @Override
    public void liftPlatformAccountFailed(String failCause) {

    }



    @Override
    public void getDefaultAvatarSuccess(ChangeHeadListBean changeHeadListBean) {

    }



    @Override
    public void getMyInfo2Success(UserBean2 userBean) {

    }

    @Override
    public void getMyInfo2Fail(String error) {

    }

    @Override
    public void getNewAppVersionSuccess(VersionDetailBean successBean) {

    }

    @Override
    public void getNewAppVersionFail(String failMsg) {

    }
}
