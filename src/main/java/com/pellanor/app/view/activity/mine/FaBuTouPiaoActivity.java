/*
 * Collects a poll for a group and sends it through QuanZiPresenter: a title, body text, an
 * editable option list, single or multiple choice with an optional maximum, and a validity period.
 * onClick writes the shared state isSingle, timeType and time, while initTIme and initDanDuo
 * repaint the selector buttons and set preset hours; the submit branch reads that state back. On
 * submit the input is checked, blank options are dropped and the rest joined with commas, a custom
 * deadline is turned into whole hours, and a request goes out only when no GroupBean extra was
 * passed. A successful publish shows a toast and closes the screen. Separate helpers resolve
 * content or document URIs to file paths.
 */
package com.pellanor.app.view.activity.mine;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.FBQuanZiTypeBean;
import com.pellanor.app.model.bean.api.request.RequestQuanZi;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.QuanZiContract;
import com.pellanor.app.presenter.request.presenter.QuanZiPresenter;
import com.pellanor.app.view.adapter.mine.FAQZTypeAdapter;
import com.pellanor.app.view.adapter.mine.FATPEditAdapter;
import com.pellanor.app.view.adapter.mine.QuanZiImagesAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FaBuTouPiaoActivity extends BaseMvpActivity implements QuanZiImagesAdapter.OnTouGaoItemClickLinstener, View.OnClickListener,
        QuanZiContract.View, OnItemClickListener {

    private EditText et_title, et_cont, et_dx_num;
    private List<FBQuanZiTypeBean> typeList;
    private FAQZTypeAdapter faqzTypeAdapter;
    private FATPEditAdapter fatpEditAdapter;
    /**
     * Backing list for the option editor, one entry per option text; it starts with a single empty
     * entry, and the add button will not grow it past 26.
     */
    private List<String> mList = new ArrayList<>();
    private StringBuilder imageNames;
    private String title;
    private EventQuanZiListBean.RecordsBean groupBean;
    /**
     * Created in registePresenter and used by the submit branch to send the poll.
     */
    private QuanZiPresenter quanZiPresenter;
    private LoadDialog loadDialog;
    /**
     * Group id from the launching intent, sent as the request's group id; it is 0 when the extra
     * is absent.
     */
    private int groupUpId;
    private TextView tv_dan, tv_duo, tv_24h, tv_yizhou, tv_buxian, tv_zdy;
    private int typeIndex = 0;
    private int isSingle = 1;//投票方式，单选1，多选2
    private int timeType = 0;//有效期类型，24小时0，一周1，不限制2，自定义3
    /**
     * Validity in hours sent with the request; initTIme sets it for the preset choices, and for a
     * custom deadline the submit branch recomputes it from the picked time.
     */
    private int time = 24;//默认24小时
    private TimePickerView pvTime;
    private TextView tv_toptype;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        initTitleLeftIVAndMidTv(R.string.fabu_qztp);

        tv_toptype = findViewById(R.id.tv_toptype);
        et_title = findViewById(R.id.et_title);
        et_cont = findViewById(R.id.et_cont);
        TextView btn_post = findViewById(R.id.btn_event_sign_up_submit);
        btn_post.setOnClickListener(this);
        loadDialog = new LoadDialog(mContext, false, "文件上传中");

        //初始化选项
        RecyclerView rv_item_edit = findViewById(R.id.rv_item_edit);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        fatpEditAdapter = new FATPEditAdapter(mContext);
        rv_item_edit.setLayoutManager(manager);
        rv_item_edit.setAdapter(fatpEditAdapter);
        // The editor starts with one empty option so there is a field to type into; blank entries
        // are stripped again at submit.
        mList.add("");
        fatpEditAdapter.setmList(mList);
        fatpEditAdapter.notifyDataSetChanged();
        TextView tv_add = findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);

        //投票方式
        tv_dan = findViewById(R.id.tv_dan);
        tv_duo = findViewById(R.id.tv_duo);
        tv_dan.setOnClickListener(this);
        tv_duo.setOnClickListener(this);

        //有效期
        tv_24h = findViewById(R.id.tv_24h);
        tv_yizhou = findViewById(R.id.tv_yizhou);
        tv_buxian = findViewById(R.id.tv_buxian);
        tv_zdy = findViewById(R.id.tv_zdy);
        et_dx_num = findViewById(R.id.et_dx_num);

        tv_24h.setOnClickListener(this);
        tv_yizhou.setOnClickListener(this);
        tv_buxian.setOnClickListener(this);
        tv_zdy.setOnClickListener(this);

        //自定义截止时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String format = sdf.format(date);
                tv_zdy.setText(format);
            }
        }).setType(new boolean[]{true, true, true, true, false, false})// 显示年月日时
                .setSubmitColor(Color.parseColor("#E02020"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#949494"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#ffffff"))//标题背景颜色
                .isCenterLabel(true).build();
    }

    @Override
    protected BasePresenter registePresenter() {
        // Keeps the presenter in quanZiPresenter for the submit branch and returns null to the
        // base class.
        quanZiPresenter = new QuanZiPresenter(mContext, this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // groupBean stays null when the extra is absent, and that null is what lets the submit
        // branch send a new poll; groupUpId defaults to 0 through Bundle.getInt.
        groupBean = (EventQuanZiListBean.RecordsBean) extras.getSerializable("GroupBean");
        title = extras.getString("Title");
        groupUpId = extras.getInt("groupUpId");
    }

    /**
     * 当startActivityForResult请求返回时会调用此方法
     * requestCode就是请求时的识别码
     * resultCode是返回时的识别码
     * data里面存放了返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    //android系统4.4以上的处理方法
    public String handleImageOnKitKat(Context context, Uri uri) {
        // Document URIs are resolved by their provider authority; any other URI falls through to
        // its own path.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            //如果是document类型的uri,则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // External-storage ids have the form volume:relative path, e.g. primary:DCIM/a.jpg
                // gives the external storage directory plus /DCIM/a.jpg; non-primary volumes fall
                // through to the empty result.
                String type = docId.split(":")[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + docId.split(":")[1];
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media ids have the form type:row id; the row id becomes an _ID selection and the
                // type picks the image, audio or video collection, leaving the URI null for any
                // other type.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                String tag = docId.split(":")[0];
                Uri contentUris = null;

                if (tag.equalsIgnoreCase("image")) {
                    contentUris = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (tag.equalsIgnoreCase("audio")) {
                    contentUris = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else if (tag.equalsIgnoreCase("video")) {
                    contentUris = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }

                return getPath(context, contentUris, selection);
            } else if ("com.android.providers.media.downloads.documents".equals(uri.getAuthority())) {
                // The whole document id is taken as a numeric row id under the public downloads
                // URI; Long.valueOf throws NumberFormatException if it is not numeric.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                return getPath(context, contentUri, null);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Download ids prefixed raw: already hold a file path, so only the prefix is cut
                // off; other download ids fall through to the empty result.
                if (docId.startsWith("raw:")) {
                    return docId.replaceFirst("raw:", "");
                }
            } else if ("content".equals(uri.getAuthority())) {
                //authority为content时使用普通方式查询
                return getPath(context, uri, null);
            }
            // An empty string, not null, is returned for a document URI that none of the branches
            // could resolve.
            return "";
        }
        //非document类型的uri直接获取路径
        return uri.getPath();
    }

    //android系统4.4以下的处理方法
    public static String handleImageBeforeKitKat(Context context, Uri uri) {
        // Older URIs are plain content URIs, so they are queried directly without a selection.
        return getPath(context, uri, null);
    }

    //获取图片路径
    private static String getPath(Context context, Uri uri, String selection) {
        String path = null;
        // Reads the DATA column of the first matching row; the result stays null when the query
        // gives no cursor or no rows, and an opened cursor is closed in both cases.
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
     * Required by the adapter listener interfaces; these clicks are not handled here.
     */
    @Override
    public void onTouGaoItemClick(View view, int position) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_dan://单选
                isSingle = 1;
                initDanDuo(1);
                break;
            case R.id.tv_duo://多选
                isSingle = 2;
                initDanDuo(2);
                break;
            case R.id.tv_24h://24小时
                timeType = 0;
                initTIme(0);
                break;
            case R.id.tv_yizhou://一周内
                timeType = 1;
                initTIme(1);
                break;
            case R.id.tv_buxian://不限期
                timeType = 2;
                initTIme(2);
                break;
            case R.id.tv_zdy://自定义
                timeType = 3;
                initTIme(3);
                // Custom is highlighted first and then the picker opens; the chosen time is only
                // written into tv_zdy and is converted to hours at submit.
                pvTime.show();
                break;
            case R.id.tv_add://添加
                // 26 options is the cap, checked against mList, the list this button appends to.
                if (mList.size() == 26) {
                    ToastUtils.toast(mContext, "选项数量达上限，不可添加");
                    return;
                }
                mList.add("");
                fatpEditAdapter.setmList(mList);
                fatpEditAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_event_sign_up_submit://发布
                    // Login is checked before any field, so a logged-out user is sent to log in
                    // without seeing validation messages.
                    if (!UserController.isLogin()) {
                        showGoLogin();
                        return;
                    }

                String title = et_title.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.toast(mContext, "请输入标题");
                    return;
                }

                String cont = et_cont.getText().toString().trim();
                if (TextUtils.isEmpty(cont)) {
                    ToastUtils.toast(mContext, "请输入内容");
                    return;
                }

                List<String> list = fatpEditAdapter.getmList();
                // Blank options are removed before counting, so empty rows cannot satisfy the
                // two-option minimum; the adapter is then refreshed so the screen shows the
                // cleaned list.
                list.removeAll(Collections.singleton(""));
                final StringBuilder sb = new StringBuilder();
                // Joins the options with commas and no trailing comma, e.g. Red, Blue, Green
                // becomes Red,Blue,Green.
                for (int i = 0; i < list.size(); i++) {
                    if (i < list.size() - 1) {
                        final String s = list.get(i) + ",";
                        sb.append(s);
                    } else {
                        sb.append(list.get(i));
                    }
                }
                fatpEditAdapter.setmList(list);
                fatpEditAdapter.notifyDataSetChanged();

                if (list.size() <= 1) {
                    ToastUtils.toast(mContext, "选择项目最少两项");
                    return;
                }

                String dx = et_dx_num.getText().toString().trim();
                // The maximum is compared with the option count only in multiple-choice mode; an
                // empty field passes and is later sent as 0.
                if (isSingle == 2) {
                    if (!TextUtils.isEmpty(dx) && Integer.parseInt(dx) > list.size()) {
                        ToastUtils.toast(mContext, "选择数不能多于选项数量");
                        return;
                    }
                }

                //根据自定义截止时间换算有效时长（小时）
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH");
                Date start = new Date(System.currentTimeMillis());
                // For any preset period zdy is empty, parse throws ParseException and the catch
                // leaves time as initTIme set it; only a custom choice with parsable text reaches
                // the calculation.
                String zdy = timeType == 3 ? tv_zdy.getText().toString().trim() : "";
                Date end = null;
                try {
                    end = formatter.parse(zdy);
                    // A deadline earlier than now aborts the submit; since the format keeps only
                    // the hour, picking the current hour already counts as past once minutes have
                    // gone by, e.g. 14:00 picked at 14:20.
                    if (end.getTime() < start.getTime()) {
                        ToastUtils.toast(mContext, "截止时间不能小于现在时间");
                        return;
                    } else {
                        long diff = end.getTime() - start.getTime();

                        // Splits the gap into days, leftover hours, minutes and seconds; e.g. a
                        // gap of 1 day 3 h 20 min 15 s gives days 1, hours 3, min 20 and second
                        // 15.
                        long days = diff / (1000 * 60 * 60 * 24);

                        long hours = (diff / (1000 * 60 * 60)) - days * 24;

                        long minutes = (diff / (1000 * 60)) - days * 24 * 60;
                        Long min = minutes - hours * 60;

                        Long second = (diff / 1000) - days * 24 * 60 * 60 - hours * 60 * 60 - min * 60;
                        // Leftover seconds round the total up by one hour, so the example above
                        // becomes 24 + 3 + 1 = 28; Math.toIntExact throws if the hour count
                        // exceeds the int range.
                        if (second > 0) {
                            time = Math.toIntExact(days * 24 + hours + 1);
                        } else {
                            time = Math.toIntExact(days * 24 + hours);
                        }
                        LogUtils.e(time + "");
                    }
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                //发帖
                if (groupBean == null) {
                    RequestQuanZi requestTouPiao = new RequestQuanZi();
                    requestTouPiao.setTitle(title);
                    requestTouPiao.setContent(cont);
                    // The image URL, release type 0, grow type 2, grow-up id 0 and file type 0 are
                    // the same for every poll this screen sends.
                    requestTouPiao.setImgUrl("");
                    requestTouPiao.setReleaseType(0);
                    requestTouPiao.setGrowType(2);
                    requestTouPiao.setGrowUpId(0);
                    requestTouPiao.setGroupId(groupUpId);//圈子id
                    requestTouPiao.setIsSingle(isSingle);//1单选，2多选
                    // The field text is sent whenever it is non-empty, including in single-choice
                    // mode where the field is hidden.
                    requestTouPiao.setMaxSelect(!dx.equals("") ? Integer.parseInt(dx) : 0);//多选数量
                    //有效时长（小时），不限期传0
                    requestTouPiao.setTime(time);
                    requestTouPiao.setOptions(sb.toString());//选项
                    requestTouPiao.setFileType(0);
                    quanZiPresenter.publishingCircles(requestTouPiao);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Presets: 0 gives 24 hours, 1 gives 168 (7 × 24), 2 gives 0 for no limit; 3 leaves time
     * unchanged because the custom value is computed at submit. The chosen button turns red and
     * the other three gray.
     */
    private void initTIme(int num) {
        if (num == 0) {
            time = 24;
            tv_24h.setTextColor(Color.parseColor("#D93D25"));
            tv_24h.setBackgroundResource(R.drawable.shape_round_hong_kuang_50dp);

            tv_yizhou.setTextColor(Color.parseColor("#666666"));
            tv_yizhou.setBackgroundResource(R.drawable.shape_round_gray_kuang_50dp);

            tv_buxian.setTextColor(Color.parseColor("#666666"));
            tv_buxian.setBackgroundResource(R.drawable.shape_round_gray_kuang_50dp);

            tv_zdy.setTextColor(Color.parseColor("#666666"));
            tv_zdy.setBackgroundResource(R.drawable.shape_round_gray_kuang_50dp);

        } else if (num == 1) {
            time = 168;
            tv_yizhou.setTextColor(Color.parseColor("#D93D25"));
            tv_yizhou.setBackgroundResource(R.drawable.shape_round_hong_kuang_50dp);

            tv_24h.setTextColor(Color.parseColor("#666666"));
            tv_24h.setBackgroundResource(R.drawable.shape_round_gray_kuang_50dp);

            tv_buxian.setTextColor(Color.parseColor("#666666"));
            tv_buxian.setBackgroundResource(R.drawable.shape_round_gray_kuang_50dp);

            tv_zdy.setTextColor(Color.parseColor("#666666"));
            tv_zdy.setBackgroundResource(R.drawable.shape_round_gray_kuang_50dp);
        } else if (num == 2) {
            time = 0;
            tv_buxian.setTextColor(Color.parseColor("#D93D25"));
            tv_buxian.setBackgroundResource(R.drawable.shape_round_hong_kuang_50dp);

            tv_24h.setTextColor(Color.parseColor("#666666"));
            tv_24h.setBackgroundResource(R.drawable.shape_round_gray_kuang_50dp);

            tv_yizhou.setTextColor(Color.parseColor("#666666"));
            tv_yizhou.setBackgroundResource(R.drawable.shape_round_gray_kuang_50dp);

            tv_zdy.setTextColor(Color.parseColor("#666666"));
            tv_zdy.setBackgroundResource(R.drawable.shape_round_gray_kuang_50dp);
        } else if (num == 3) {
            tv_zdy.setTextColor(Color.parseColor("#D93D25"));
            tv_zdy.setBackgroundResource(R.drawable.shape_round_hong_kuang_50dp);

            tv_24h.setTextColor(Color.parseColor("#666666"));
            tv_24h.setBackgroundResource(R.drawable.shape_round_gray_kuang_50dp);

            tv_yizhou.setTextColor(Color.parseColor("#666666"));
            tv_yizhou.setBackgroundResource(R.drawable.shape_round_gray_kuang_50dp);

            tv_buxian.setTextColor(Color.parseColor("#666666"));
            tv_buxian.setBackgroundResource(R.drawable.shape_round_gray_kuang_50dp);
        }
    }

    /**
     * Only multiple choice shows the maximum-selection field; hiding it does not clear its text.
     */
    private void initDanDuo(int num) {
        if (num == 1) {
            et_dx_num.setVisibility(View.GONE);
            tv_dan.setTextColor(Color.parseColor("#D93D25"));
            tv_dan.setBackgroundResource(R.drawable.shape_round_hong_kuang_50dp);
            tv_duo.setTextColor(Color.parseColor("#666666"));
            tv_duo.setBackgroundResource(R.drawable.shape_round_gray_kuang_50dp);
        } else {
            et_dx_num.setVisibility(View.VISIBLE);
            tv_duo.setTextColor(Color.parseColor("#D93D25"));
            tv_duo.setBackgroundResource(R.drawable.shape_round_hong_kuang_50dp);
            tv_dan.setTextColor(Color.parseColor("#666666"));
            tv_dan.setBackgroundResource(R.drawable.shape_round_gray_kuang_50dp);
        }
    }

    @Override
    public void getGrowTypeSuccess(List<FBQuanZiTypeBean> typeListBeans) {

    }

    @Override
    public void publishingCirclesSuccess(Boolean success) {
        // Nothing happens on a false result; on true, a passed GroupBean also returns the title as
        // cont and imageNames as imgs to the caller before the screen closes.
        if (success) {
            if (groupBean != null) {
                ToastUtils.toast(mContext, "编辑成功");
                Intent intent = getIntent();
                intent.putExtra("cont", et_title.getText().toString().trim());
                intent.putExtra("imgs", String.valueOf(imageNames));
                setResult(RESULT_OK, intent);

            } else {
                ToastUtils.toast(mContext, "发布成功");
            }
            finish();
        }
    }

    @Override
    public void publishingCirclesFail(String errorMsg) {

    }

    @Override
    public void delCircleSuccess(Boolean isSuccess) {

    }

    @Override
    public void delCircleFail(String errorMsg) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fa_bu_tou_piao;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

}
