/*
 * Shows the current user's growth report in an embedded browser and lets the user share a link to
 * it. initViewsAndEvents builds two URLs from the current user id and timeType, loads the report
 * URL and wires the header's back and share actions. It then calls initShareDialog, which creates
 * the QQ and WeChat SDK objects and a dialog offering WeChat, WeChat Moments, QQ, QZone and
 * copy-link options. Every option uses mShareUrl. Most share options also send addExperienceInfo
 * through ChengZhangPresenter, whose list callbacks are left empty.
 */
package com.pellanor.app.view.activity.mine;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.common.BrowserLayout;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.mine.ChangZhangBaoGaoBean;
import com.pellanor.app.model.bean.mine.ChengZhangListBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.school.ChengZhangContract;
import com.pellanor.app.presenter.request.presenter.mine.ChengZhangPresenter;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 成长报告详情
 */
public class UserGrowthReportActivity extends BaseMvpActivity implements ChengZhangContract.View {

    private BrowserLayout mWeb;
    private HeaderView mHeaderView;
    /**
     * Address of the report shown in the page, built once in initViewsAndEvents.
     */
    private String mUrl;
    /**
     * Inserted into both URLs. Nothing here changes it, so both URLs are built with 1.
     */
    private int timeType = 1;
    /**
     * Link that every share option sends or copies, built from the same user id and timeType as
     * mUrl.
     */
    private String mShareUrl;
    /**
     * Share dialog built by initShareDialog and shown by the header's second listener.
     */
    private Dialog dialog;
    private Tencent mTencent;
    private IWXAPI mWxApi;
    /**
     * Created in registePresenter and used only to send addExperienceInfo after a share.
     */
    private ChengZhangPresenter mChengZhangPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_growth_report;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        mWeb = (BrowserLayout) findViewById(R.id.web_view);
        mHeaderView = (HeaderView) findViewById(R.id.header_view);
        // %d needs the user id to be an integer type. Both values are formatted into the query
        // strings once, so a later change to timeType would not alter either URL.
        mUrl = String.format("https://www.youthreport.example/growing_app?userId=%d&timeType=%d", UserController.getCurrentUserInfo().getUserId(), timeType);
        mShareUrl = String.format("https://www.youthreport.example/growing_share?userId=%d&timeType=%d", UserController.getCurrentUserInfo().getUserId(), timeType);
        mWeb.hideBrowserController();
        mWeb.loadUrl(mUrl);
        mWeb.canGoBack();
        // The first listener closes the screen and the second opens the share dialog. dialog is
        // assigned by initShareDialog at the end of this method, before any click can run.
        mHeaderView.setListener(R.string.my_cjbg, v -> {
            finish();
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is adjusted after show(): it is placed at the bottom, spans the full
                // width, loses its decor padding and gets a transparent background, so only the
                // sheet's own layout is visible.
                dialog.show();
                Window window = dialog.getWindow();
                //显示在底部
                window.setGravity(Gravity.BOTTOM);
                //设置窗口宽度为充满全屏
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                //将属性设置给窗口
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(attributes);
                window.getDecorView().setBackgroundColor(0x00000000);
                dialog.getWindow().setAttributes(attributes);
            }
        });
        initShareDialog();
    }

    private void initShareDialog() {
        // mTencent serves the QQ and QZone options, and the WeChat API is registered with its app
        // id while the dialog is set up, before any share can be tapped.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        //注册到微信
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");//放在微信的appid
        // Inflates the share sheet layout with no parent and gives it to a plain Dialog. The
        // option views are then looked up through the dialog.
        View view = View.inflate(this, R.layout.dialog_share, null);
        dialog = new Dialog(this);
        dialog.setContentView(view);

        dialog.findViewById(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String headImg = UserController.getCurrentUserInfo().getHeadImg();
                String title = UserController.getCurrentUserInfo().getNickname() + "的成长报告";
                String des = UserController.getCurrentUserInfo().getNickname() + "的成长报告";
                // With a non-empty avatar URL, Glide loads it resized to 200 by 200, and the
                // WeChat share runs only once the image is ready, using it as the thumbnail. The
                // dialog closes and addExperienceInfo is sent right away, before the load
                // finishes.
                if (headImg != null && !headImg.isEmpty()) {
                    Glide.with(UserGrowthReportActivity.this).load(headImg).apply(
                            new RequestOptions()
                                    .override(200, 200)
                    ).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ShareUtils.shareToWechat(mShareUrl, title, des, resource);
                        }
                    });
                    dialog.dismiss();
                    mChengZhangPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
                } else {
                    // Without an avatar, the link is shared with only the title and description.
                    ShareUtils.shareToWechat(mShareUrl, title, des);
                }
            }
        });
        dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String headImg = UserController.getCurrentUserInfo().getHeadImg();
                String title = UserController.getCurrentUserInfo().getNickname() + "的成长报告";
                String des = UserController.getCurrentUserInfo().getNickname() + "的成长报告";
                // Same flow as the WeChat option, but the loaded avatar goes to the Moments share.
                if (headImg != null && !headImg.isEmpty()) {
                    Glide.with(UserGrowthReportActivity.this).load(headImg).apply(
                            new RequestOptions()
                                    .override(200, 200)
                    ).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ShareUtils.shareToWechatZone(mShareUrl, title, des, resource);
                        }
                    });
                    dialog.dismiss();
                    mChengZhangPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
                } else {
                    ShareUtils.shareToWechatZone(mShareUrl, title, des);
                }
            }
        });
        dialog.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ takes the avatar as a URL string rather than a loaded image, so no Glide step
                // is needed. Title and summary are both the nickname followed by the same report
                // caption.
                final Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, UserController.getCurrentUserInfo().getNickname() + "的成长报告");
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, UserController.getCurrentUserInfo().getNickname() + "的成长报告");
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, UserController.getCurrentUserInfo().getHeadImg());
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "少年志");
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mShareUrl);
                // The QQ share result goes to loginListener. The dialog closes and experience is
                // sent without waiting for that result.
                mTencent.shareToQQ(UserGrowthReportActivity.this, params, loginListener);
                dialog.dismiss();
                mChengZhangPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
            }
        });
        dialog.findViewById(R.id.ll_qq_kj).setOnClickListener(v -> {
            // QZone is given plain string keys. The image list is empty, so no image URL goes with
            // the share.
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", UserController.getCurrentUserInfo().getNickname() + "的成长报告");
            params.putString("summary", UserController.getCurrentUserInfo().getNickname() + "的成长报告");
            params.putString("appName", "少年志");
            params.putString("targetUrl", mShareUrl);
            ArrayList<String> al = new ArrayList<>();
            params.putStringArrayList("imageUrl", al);
            mTencent.shareToQzone(this, params, loginListener);
            dialog.dismiss();
            mChengZhangPresenter.addExperienceInfo(new AddJiFenBean(2, 1, ""));
        });
        dialog.findViewById(R.id.ll_copey).setOnClickListener(v -> {
            // Copying puts only mShareUrl on the clipboard, under the label "clip". Unlike the
            // share options, it sends no addExperienceInfo.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("clip", mShareUrl));
            ToastUtils.toast(mContext, "复制成功");
            dialog.dismiss();
        });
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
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
    protected BasePresenter registePresenter() {
        // The presenter is kept in a field, and null goes back to the base class.
        mChengZhangPresenter = new ChengZhangPresenter(this, this);
        return null;
    }


    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public void getGrowthRecordListSuccess(ChengZhangListBean result) {

    }

    @Override
    public void getGrowthRecordListFail(String msg) {

    }

    @Override
    public void getGrowthDateListSuccess(ChangZhangBaoGaoBean result) {

    }

    @Override
    public void getGrowthDateListFail(String msg) {

    }
}
