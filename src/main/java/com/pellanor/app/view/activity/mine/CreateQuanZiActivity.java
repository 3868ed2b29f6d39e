/*
 * Lets a signed-in user apply to create a group by entering a name and an introduction, choosing
 * one of two radio options, uploading a cover image and ticking the agreement box before
 * submitting. Picking an image opens a system chooser, and its result comes back through
 * onActivityResult, which resolves a file path, compresses the file with Luban and posts it with
 * OkHttpUtils. The address returned by the upload is stored in FengMianUrl, which the submit
 * handler checks and which decides whether the preview box is visible. A submission goes to
 * QuanZiMangerPresenter as a RequestApplyGroupInfoBean, then ChuangJianDialog is shown, and its
 * click closes the screen.
 */
package com.pellanor.app.view.activity.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.loading.LoadDialog;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ChengYuanListBean;
import com.pellanor.app.model.bean.api.getinfo.MineMangerBean;
import com.pellanor.app.model.bean.api.request.RequestApplyGroupInfoBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.QuanZiMangerContract;
import com.pellanor.app.presenter.request.presenter.QuanZiMangerPresenter;
import com.pellanor.app.view.activity.login.XieYiActivity;
import com.pellanor.app.view.widgets.customview.RoundRectImageView;
import com.pellanor.app.view.widgets.dialog.ChuangJianDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import okhttp3.Call;

/**
 * Acts as the QuanZiMangerContract.View for the presenter, but the two result callbacks it
 * receives are empty here, so nothing on this screen reacts to the presenter's reply.
 */
public class CreateQuanZiActivity extends BaseMvpActivity implements View.OnClickListener, QuanZiMangerContract.View {
    private ImageView iv_ty_tk;
    /**
     * Holds the state of the agreement checkbox, which taps on iv_ty_tk flip. It is a boxed
     * Boolean that starts at false and is read only by the submit handler.
     */
    private Boolean isTyTk = false;
    private RadioButton rb_xy, rb_gk;
    private Button bt_create;
    private EditText et_name, et_cont;
    private QuanZiMangerPresenter mangerPresenter;
    private RoundRectImageView iv_event_upload_icon;
    private RoundRectImageView riv_fmimg;
    private ImageView iv_fmdel;
    /**
     * Holds the server address of the uploaded cover. An empty value means there is no cover,
     * which both blocks submission and hides rl_fmt_box.
     */
    private String FengMianUrl = "";
    private LoadDialog loadDialog;
    private RelativeLayout rl_fmt_box;
    /**
     * Its click listener finishes this activity, so dismissing the dialog after a submission
     * leaves the screen.
     */
    private ChuangJianDialog chuangJianDialog;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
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
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_create_quan_zi;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.sqcjQuanZi);
        iv_ty_tk = findViewById(R.id.iv_ty_tk);
        iv_ty_tk.setOnClickListener(this);
        TextView tv_yonghu = findViewById(R.id.tv_yonghu);
        tv_yonghu.setOnClickListener(this);
        rb_xy = findViewById(R.id.rb_xy);
        rb_gk = findViewById(R.id.rb_gk);
        et_name = findViewById(R.id.et_name);
        et_cont = findViewById(R.id.et_cont);
        iv_event_upload_icon = findViewById(R.id.iv_event_upload_icon);
        iv_event_upload_icon.setOnClickListener(this);
        riv_fmimg = findViewById(R.id.riv_fmimg);
        iv_fmdel = findViewById(R.id.iv_fmdel);
        iv_fmdel.setOnClickListener(this);
        rl_fmt_box = findViewById(R.id.rl_fmt_box);
        bt_create = findViewById(R.id.bt_create);
        bt_create.setOnClickListener(this);
        // rb_xy starts checked, so a request sent without touching the radio buttons carries type
        // 2.
        rb_xy.setChecked(true);
        // The dialog is built once here and is shown only from the submit path in onClick.
        chuangJianDialog = new ChuangJianDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateQuanZiActivity.this.finish();
            }
        });
        loadDialog = new LoadDialog(mContext, false, "文件上传中");
    }

    @Override
    protected BasePresenter registePresenter() {
        // Keeps the presenter in mangerPresenter for the later applyGroupInfo call, while
        // returning null to the base class.
        mangerPresenter = new QuanZiMangerPresenter(mContext, CreateQuanZiActivity.this);
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yonghu:
                Bundle bundle = new Bundle();
                // The "type" extra tells XieYiActivity which document to display.
                bundle.putInt("type", XieYiActivity.TYPE_USER_AGREEMENT);
                readyGo(XieYiActivity.class, bundle);
                break;
            case R.id.iv_ty_tk:
                // Each tap flips isTyTk and swaps the icon between the unselected and selected
                // drawables.
                if (isTyTk) {
                    isTyTk = false;
                    iv_ty_tk.setImageResource(R.drawable.login_selest_u);
                } else {
                    isTyTk = true;
                    iv_ty_tk.setImageResource(R.drawable.login_selest_s);
                }
                break;
            case R.id.iv_event_upload_icon:
                // Opens any app that can supply an openable image. The request code 555 must match
                // the check in onActivityResult, or the result is dropped.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 555);
                break;
            case R.id.iv_fmdel:
                // Clearing the address hides the preview box. The image already loaded into
                // riv_fmimg is only hidden, not cleared.
                FengMianUrl = "";
                isFengMianUrllKong(FengMianUrl);
                break;
            case R.id.bt_create:
                // Disables the button first so repeated taps cannot send twice. Every early return
                // below re-enables it, and only a successful submission leaves it disabled.
                bt_create.setEnabled(false);
                if (!UserController.isLogin()) {
                    showGoLogin();
                    bt_create.setEnabled(true);
                    return;
                }
                // A checked rb_xy gives type 2 and anything else gives 1, so choosing rb_gk sends
                // type 1.
                int type;
                if (rb_xy.isChecked()) {
                    type = 2;
                } else {
                    type = 1;
                }
                // The name is trimmed, so a name made only of spaces counts as empty.
                String name = et_name.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastUtils.toast(mContext, "请输入圈子名称");
                    bt_create.setEnabled(true);
                    return;
                }
                String cont = et_cont.getText().toString().trim();
                if (cont.isEmpty()) {
                    ToastUtils.toast(mContext, "请输入圈子简介");
                    bt_create.setEnabled(true);
                    return;
                }
                // Checks run in the order login, name, introduction, cover, agreement, and only
                // the first one that fails shows its toast.
                if (FengMianUrl.isEmpty()) {
                    ToastUtils.toast(mContext, "请上传圈子封面图");
                    bt_create.setEnabled(true);
                    return;
                }
                if (isTyTk) {
                    // The dialog is shown as soon as the request is handed to the presenter, not
                    // when a reply arrives.
                    mangerPresenter.applyGroupInfo(new RequestApplyGroupInfoBean(type, name, cont, FengMianUrl));
                    chuangJianDialog.show();
                } else {
                    ToastUtils.toast(mContext, "请勾选页面下方的“我已阅读并同意《用户协议》”");
                    bt_create.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser returns a non-OK result and is ignored, so any earlier cover stays
        // in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 555) {
                List<String> imglist = new ArrayList<>();
                // KitKat and later use handImage, older versions use handImageLow, and either
                // result becomes the single entry of the list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    imglist.add(handImage(data));
                } else {
                    imglist.add(handImageLow(data));
                }
                // ".png" is passed as the file name for the multipart part, whatever format the
                // user picked.
                upLoadFMImg(imglist, ".png");
            }
        }
    }

    /**
     * 上传封面图
     */
    public void upLoadFMImg(List<String> imgurllist, final String ext) {
        // One progress dialog covers the whole list, and the first success or failure dismisses
        // it. With the single path that onActivityResult passes, this lines up with one upload.
        LoadDialog.show(mContext, "文件上传中");
        for (int i = 0; i < imgurllist.size(); i++) {
            final File file = new File(imgurllist.get(i));
            // Each file is compressed with THIRD_GEAR, and the compressed copy, not the original,
            // is what gets posted.
            Luban.compress(mContext, file).putGear(Luban.THIRD_GEAR).launch(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    // Takes the base address from the snz.api.url system property, falling back to
                    // a built-in default, and sends the file in the multipart field "file".
                    OkHttpUtils.post()
                            .url(System.getProperty("snz.api.url", "http://upload.example/") + "common/upload")
                            .addFile("file", ext, file)
                            .build()
                            .connTimeOut(Integer.MAX_VALUE) // 设置连接超时
                            .readTimeOut(Integer.MAX_VALUE) // 设置读取超时
                            .writeTimeOut(Integer.MAX_VALUE) // 设置写入超时
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    LoadDialog.dismiss(mContext);
                                    ToastUtils.toast(mContext, "上传失败");
                                    LogUtils.e("上传失败");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    LoadDialog.dismiss(mContext);
                                    ToastUtils.toast(mContext, "上传成功");
                                    LogUtils.e("上传成功");
                                    // Strips surrounding double quotes, so a body of "\"abc.png\""
                                    // becomes abc.png. Storing it then shows the preview box and
                                    // loads the image into riv_fmimg.
                                    FengMianUrl = response.replace("\"", "");
                                    isFengMianUrllKong(FengMianUrl);
                                    GlideUtils.load(mContext, FengMianUrl, riv_fmimg);
                                }
                            });
                }

                @Override
                public void onError(Throwable e) {
                    // A compression failure is reported the same way as a failed upload, and
                    // FengMianUrl keeps its previous value.
                    LoadDialog.dismiss(mContext);
                    ToastUtils.toast(mContext, "上传失败");
                    LogUtils.e("上传失败");
                }
            });

        }
    }

    public void isFengMianUrllKong(String FengMianUrl) {
        // Reads its parameter, which shadows the field, so callers must pass the current value.
        // The preview box is shown only when that value is non-empty.
        if (FengMianUrl.isEmpty()) {
            rl_fmt_box.setVisibility(View.GONE);
        } else {
            rl_fmt_box.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void myAdminGroupInfoSuccess(MineMangerBean mineMangerBean) {

    }

    @Override
    public void groupUserInfoSuccess(ChengYuanListBean chengYuanListBean) {

    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
