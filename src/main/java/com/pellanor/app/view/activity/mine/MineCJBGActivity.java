/*
 * Shows the signed-in user's growth report for one period and offers ways to share it.
 * getBundleExtras stores the period code in timeType, and initViewsAndEvents uses it to pick the
 * heading text. initViewsAndEvents also asks ChengZhangPresenter for the report and builds a
 * reusable share dialog. The presenter answers through the ChengZhangContract.View callbacks,
 * which fill the counters and the keyword grid. The title bar's right icon opens the dialog, and
 * each dialog option sends or copies a link that carries the user id and timeType.
 */
package com.pellanor.app.view.activity.mine;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.ChengZhangBean;
import com.pellanor.app.model.bean.mine.ChangZhangBaoGaoBean;
import com.pellanor.app.model.bean.mine.ChengZhangListBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.school.ChengZhangContract;
import com.pellanor.app.presenter.request.presenter.mine.ChengZhangPresenter;
import com.pellanor.app.view.adapter.mine.GuanJianCiAdapter;
import com.pellanor.app.view.widgets.customview.CircleImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the presenter's view, so report results come back through the getGrowth… callbacks
 * below; as a click listener it only handles the title bar's right icon.
 */
public class MineCJBGActivity extends BaseMvpActivity implements ChengZhangContract.View, View.OnClickListener {


    private ChengZhangPresenter chengZhangPresenter;
    private TextView tv_add_zhengshu_num;
    private TextView tv_add_zhibo_num;
    private TextView tv_add_kecheng_num;
    private TextView tv_add_huodong_num;
    private TextView add_dongtai_num;
    private TextView add_quanzi_num;
    private TextView add_fensi_num;
    private TextView add_guazhu_num;
    private GuanJianCiAdapter gjcAdapter;
    /**
     * Period code from the launching intent: 0 gives the all-time heading, 1 monthly, 2 quarterly
     * and 3 yearly. It is also appended to every shared link, so the shared page matches the
     * period shown here.
     */
    private int timeType;
    /**
     * Built once in initViewsAndEvents and reused; onClick shows it, and every option in it
     * dismisses it.
     */
    private Dialog dialog;
    private IWXAPI wxApi;
    private Tencent mTencent;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Sets the title and the share icon; right_iv is the icon's view, and its clicks are
        // routed to onClick.
        initTitleLeftIVAndMidTvAndRightIV(R.string.my_cjbg, R.drawable.cjbg_share);
        right_iv.setOnClickListener(this);
        CircleImageView civ_head = findViewById(R.id.civ_head);
        civ_head.setBorderWidth(15);
        civ_head.setBorderColor(Color.parseColor("#ff4d4d"));
        GlideUtils.load(mContext, UserController.getCurrentUserInfo().getHeadImg(), civ_head);
        TextView tv_name = findViewById(R.id.tv_name);
        tv_name.setText(UserController.getCurrentUserInfo().getNickname());
        TextView tv_time = findViewById(R.id.tv_time);
        TextView tv_nian = findViewById(R.id.tv_nian);
        TextView tv_yue = findViewById(R.id.tv_yue);
        TextView tv_yue1 = findViewById(R.id.tv_yue1);
        // Year and month are formatted separately from the current time; "MM" always gives two
        // digits, such as "08", so later code must parse it before comparing.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        String year = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM");
        String month = simpleDateFormat1.format(new Date(System.currentTimeMillis()));
        // A timeType outside 0 to 3 sets no period text, so tv_time and tv_yue keep their layout
        // text and only the year below is set.
        if (timeType == 0) {
            tv_time.setText("全部成长报告");
        } else if (timeType == 1) {

            SimpleDateFormat simpleDateFormat12 = new SimpleDateFormat("yyyy-MM");
            String date = simpleDateFormat12.format(new Date(System.currentTimeMillis()));
            tv_time.setText(date + "  月度成长报告");
            tv_yue.setText(month);
        } else if (timeType == 2) {
            LogUtils.e("" + Integer.parseInt(month));
            // The quarter is chosen from the month number; for example "08" parses to 8, which
            // falls in 7 to 9, so the third-quarter heading and "7~9" are shown.
            int i = Integer.parseInt(month);
            if (i >= 1 && i <= 3) {
                tv_time.setText(year + " 第一季度成长报告");
                tv_yue.setText("1~3");
            } else if (i >= 4 && i <= 6) {
                tv_time.setText(year + " 第二季度成长报告");
                tv_yue.setText("4~6");
            } else if (i >= 7 && i <= 9) {
                tv_time.setText(year + " 第三季度成长报告");
                tv_yue.setText("7~9");
            } else if (i >= 10 && i <= 12) {
                tv_time.setText(year + " 第四季度成长报告");
                tv_yue.setText("10~12");
            }
        } else if (timeType == 3) {
            tv_time.setText(year + "  年度成长报告");
            tv_yue.setText("1~12月");
            // For the yearly report both month labels are hidden, so the "1~12月" text set just
            // above stays invisible.
            tv_yue.setVisibility(View.GONE);
            tv_yue1.setVisibility(View.GONE);
        }
        // The year label is set for every timeType, including the all-time case.
        tv_nian.setText(year);
        add_guazhu_num = findViewById(R.id.add_guazhu_num);
        add_fensi_num = findViewById(R.id.add_fensi_num);
        add_quanzi_num = findViewById(R.id.add_quanzi_num);
        add_dongtai_num = findViewById(R.id.add_dongtai_num);
        tv_add_huodong_num = findViewById(R.id.tv_add_huodong_num);
        tv_add_kecheng_num = findViewById(R.id.tv_add_kecheng_num);
        tv_add_zhibo_num = findViewById(R.id.tv_add_zhibo_num);
        tv_add_zhengshu_num = findViewById(R.id.tv_add_zhengshu_num);
        RecyclerView rv_gjc = findViewById(R.id.rv_gjc);
        // The adapter starts empty and is filled by getGrowthDateListSuccess; the grid lays
        // keywords out three per row.
        gjcAdapter = new GuanJianCiAdapter(mContext);
        rv_gjc.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_gjc.setAdapter(gjcAdapter);
        // The counter TextViews and the adapter must be assigned before this request, because the
        // success callback writes straight into them. chengZhangPresenter comes from
        // registePresenter and must already be set when this line runs.
        chengZhangPresenter.getGrowthDateList(new ChengZhangBean(1));
        // Both SDK handles are created each time the views are set up, and the WeChat handle is
        // registered here before any sendReq call uses it.
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        // The share dialog's view is inflated without a parent and attached as the dialog's
        // content; the click handlers below are bound to views inside it.
        dialog = new Dialog(this);
        View inflate = View.inflate(this, R.layout.dialog_share, null);
        dialog.setContentView(inflate);
        inflate.findViewById(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The WeChat request waits for Glide to load the avatar, but the dialog closes and
                // experience is reported as soon as the user taps. The request itself goes out
                // later in onResourceReady, and if the load fails, nothing is sent.
                Glide.with(MineCJBGActivity.this)
                        .load(UserController.getCurrentUserInfo().getHeadImg())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                WXWebpageObject webpageObject = new WXWebpageObject();
                                // The link uses the same userId and timeType format in every share
                                // option and in the copied text.
                                webpageObject.webpageUrl = "https://www.growth-share.example/growing?userId=" + UserController.getCurrentUserInfo().getUserId() + "&timeType=" + timeType;
                                WXMediaMessage message = new WXMediaMessage(webpageObject);
                                message.title = UserController.getCurrentUserInfo().getNickname() + "的成长报告";
                                message.description = UserController.getCurrentUserInfo().getNickname() + "的成长报告";
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                // The thumbnail is scaled to half on each side, so a 400×300
                                // avatar becomes 200×150 with a quarter of the pixels. It is then
                                // JPEG-compressed and decoded back into a Bitmap, so the thumbnail
                                // holds the compressed image.
                                Matrix matrix = new Matrix();
                                matrix.setScale(0.5f, 0.5f);
                                Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap1.compress(Bitmap.CompressFormat.JPEG, 1, baos);  //质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
                                byte[] bitmapByte = baos.toByteArray();
                                Bitmap bi = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
                                message.setThumbImage(bi);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "webpage";
                                req.message = message;
                                // WXSceneSession sends the link to a chat; the moments handler
                                // below differs only in using WXSceneTimeline.
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                wxApi.sendReq(req);
                            }
                        });
                dialog.dismiss();
                // Experience is reported when the option is tapped, not when the share completes.
                chengZhangPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
            }
        });
        // Same flow as the WeChat chat option: load the avatar, build the thumbnail and send after
        // the image arrives, but posted to the timeline.
        inflate.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(MineCJBGActivity.this)
                        .load(UserController.getCurrentUserInfo().getHeadImg())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                WXWebpageObject webpageObject = new WXWebpageObject();
                                webpageObject.webpageUrl = "https://www.growth-share.example/growing?userId=" + UserController.getCurrentUserInfo().getUserId() + "&timeType=" + timeType;
                                WXMediaMessage message = new WXMediaMessage(webpageObject);
                                message.title = UserController.getCurrentUserInfo().getNickname() + "的成长报告";
                                message.description = UserController.getCurrentUserInfo().getNickname() + "的成长报告";
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                Matrix matrix = new Matrix();
                                matrix.setScale(0.5f, 0.5f);
                                Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap1.compress(Bitmap.CompressFormat.JPEG, 1, baos);  //质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
                                byte[] bitmapByte = baos.toByteArray();
                                Bitmap bi = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
                                message.setThumbImage(bi);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "webpage";
                                req.message = message;
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                wxApi.sendReq(req);
                            }
                        });
                dialog.dismiss();
                chengZhangPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
            }
        });
        inflate.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ takes the avatar as a URL, so unlike the WeChat options there is no local
                // image load, and the request is made straight away on tap.
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", UserController.getCurrentUserInfo().getNickname() + "的成长报告");
                params.putString("summary", UserController.getCurrentUserInfo().getNickname() + "的成长报告");
                params.putString("imageUrl", UserController.getCurrentUserInfo().getHeadImg());
                params.putString("appName", "少年志");
                params.putString("targetUrl", "https://www.growth-share.example/growing?userId=" + UserController.getCurrentUserInfo().getUserId() + "&timeType=" + timeType);
                // loginListener receives the SDK's result; its cancel handler shows a toast.
                mTencent.shareToQQ(MineCJBGActivity.this, params, loginListener);
                dialog.dismiss();
                chengZhangPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
            }
        });
        inflate.findViewById(R.id.ll_qq_kj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Qzone share uses the same title, summary and target link, but the SDK takes
                // imageUrl as a list of strings rather than one string.
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", UserController.getCurrentUserInfo().getNickname() + "的成长报告");
                params.putString("summary", UserController.getCurrentUserInfo().getNickname() + "的成长报告");
                params.putString("appName", "少年志");
                params.putString("targetUrl", "https://www.growth-share.example/growing?userId=" + UserController.getCurrentUserInfo().getUserId() + "&timeType=" + timeType);
                ArrayList<String> imageUrls = new ArrayList<String>();
                params.putStringArrayList("imageUrl", imageUrls);
                // Qzone sharing uses the same listener as QQ, so cancelling either one shows the
                // same toast.
                mTencent.shareToQzone(MineCJBGActivity.this, params, loginListener);
                dialog.dismiss();
                chengZhangPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
            }
        });
        inflate.findViewById(R.id.ll_copey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only copies the link and confirms with a toast; unlike the four share options,
                // it does not report experience.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("clip", "https://www.growth-share.example/growing?userId=" + UserController.getCurrentUserInfo().getUserId() + "&timeType=" + timeType));
                ToastUtils.toast(mContext, "复制成功");
                dialog.dismiss();
            }
        });
    }

    /**
     * Shared by both QQ share calls; its doComplete override logs the time elapsed since boot.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            long downTime = SystemClock.elapsedRealtime(); //获取系统开机至今所经历时间的毫秒数
            Log.e("SDKQQAgentPref", "AuthorSwitch_SDK:" + downTime);
        }
    };

    /**
     * onComplete ignores a null response or an empty JSON object and logs anything else; it treats
     * a non-null response as a JSONObject.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // A null response returns before the cast below, so a missing result causes no cast
            // error.
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            Log.e("HJJJJ", response.toString());
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {
            // Cancelling a QQ or Qzone share shows a short toast; errors are received but produce
            // no feedback.
            ToastUtils.toast(mContext, "取消");
        }

        @Override
        public void onWarning(int warning) {
            LogUtils.w(warning);
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_cjbg;
    }

    @Override
    protected BasePresenter registePresenter() {
        // Builds the presenter with this activity as its view and keeps it in a field for the
        // report request and the share handlers; null is returned to the base class.
        chengZhangPresenter = new ChengZhangPresenter(mContext, this);
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // If the extra is missing, the default of 1 makes the screen show the monthly heading; the
        // call assumes extras itself is not null.
        timeType = extras.getInt("timeType", 1);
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


    @Override
    public void getGrowthDateListSuccess(ChangZhangBaoGaoBean bean) {
        // A null bean leaves the counters and the grid as they were laid out.
        if (bean != null) {
            // Each counter shows one figure from the report, converted to text with
            // String.valueOf.
            add_guazhu_num.setText(String.valueOf(bean.getMyFocus()));
            add_fensi_num.setText(String.valueOf(bean.getMyFans()));
            add_quanzi_num.setText(String.valueOf(bean.getJoinCount()));
            add_dongtai_num.setText(String.valueOf(bean.getGrowUpCount()));
            tv_add_huodong_num.setText(String.valueOf(bean.getActivityCount()));
            tv_add_kecheng_num.setText(String.valueOf(bean.getUserCourseCount()));
            tv_add_zhibo_num.setText(String.valueOf(bean.getContributeCount()));
            tv_add_zhengshu_num.setText(String.valueOf(bean.getCertificateCount()));
            // The report's group list replaces the adapter's list, and notifyDataSetChanged
            // redraws the whole grid.
            List<ChangZhangBaoGaoBean.GroupInfosBean> groupInfos = bean.getGroupInfos();
            gjcAdapter.setmList(groupInfos);
            gjcAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getGrowthDateListFail(String msg) {

    }


    @Override
    public void getGrowthRecordListSuccess(ChengZhangListBean bean) {

    }

    @Override
    public void getGrowthRecordListFail(String msg) {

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
    public void onClick(View v) {
        // Only the share icon is handled; the dialog is shown first so that its window exists
        // before it is restyled.
        switch (v.getId()) {
            case R.id.right_iv:
                dialog.show();
                Window window = dialog.getWindow();
                // Pins the dialog to the bottom edge, removes the decor padding and stretches it
                // to full width, then sets its background color.
                window.setGravity(Gravity.BOTTOM);//可设置dialog的位置
                window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度
                window.setAttributes(lp);
                window.getDecorView().setBackgroundColor(Color.GREEN);
                dialog.getWindow().setAttributes(lp);
                break;
        }
    }
}
