/*
 * Shows a web page in an embedded browser whose URL, title, share URL and share flag arrive as
 * bundle extras. getBundleExtras fills those fields, and initViewsAndEvents then reads them to
 * load the page and wire up the header. When sharing is on, the header's second handler opens a
 * bottom dialog whose items pass the share URL and title to ShareUtils. Page script reaches a
 * bridge object registered as "android". Through it the page can close the screen, or choose an
 * image action: send to a WeChat chat or timeline, copy the URL, or save to the gallery, with the
 * image fetched through Glide. The back key walks browser history before leaving.
 */
package com.pellanor.app.view.activity.mine;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.common.BrowserLayout;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.view.widgets.customcharview.util.Savephoto;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseMvpActivity {

    /**
     * Keys the caller puts in the launch bundle: the URL, share URL and title are read as strings
     * and the share flag as a boolean.
     */
    public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
    public static final String BUNDLE_KEY_SHARE = "BUNDLE_KEY_SHARE";
    public static final String BUNDLE_KEY_SHARE_URL = "BUNDLE_KEY_SHARE_URL";
    private BrowserLayout mWeb;
    private HeaderView mHeaderView;
    private Dialog dialog;
    private String mTitle;
    /**
     * These defaults are overwritten by getBundleExtras; a missing boolean extra reads as false,
     * so the share handler is not wired.
     */
    private boolean mNeedShare = false;
    private String mWebUrl = null;
    private String mShareUrl = null;

    /**
     * Hook values returned to the base activity: no status bar style, no translucency, no event
     * bus binding and no custom transition. The status bar is instead styled through ImmersionBar
     * below.
     */
    @Override
    protected int getStateBarStyle() {
        return 0;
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Base setup runs first, before the views here are looked up.
        super.initViewsAndEvents();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
        mWeb = (BrowserLayout) findViewById(R.id.web_view);
        mWeb.hideBrowserController();
        Log.d("WebView", "initViewsAndEvents: loadUrl: " + mWebUrl);
        // mWebUrl comes from the bundle, so getBundleExtras must already have run when this method
        // is called.
        mWeb.loadUrl(mWebUrl);
        mWeb.canGoBack();
        mWeb.getWebView().getTitle();
        // Page script can then call, for example, android.shareImage(json); only methods marked
        // @JavascriptInterface are reachable from it.
        mWeb.getWebView().addJavascriptInterface(new JsLogoutInterface(), "android");
        mHeaderView = (HeaderView) findViewById(R.id.header_view);
        // The API object is created and registered once per activity and kept in mWxApi; the Glide
        // callbacks in shareImage send their requests through it.
        mWxApi = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID_PLACEHOLDER", false);
        mWxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        // The dialog is always created, but it only gets content when sharing is on, through
        // initShareDialog.
        dialog = new Dialog(this);
        if (mNeedShare) {
            // With sharing on, the header gets a left handler that closes the screen and a right
            // handler that shows the share sheet.
            mHeaderView.setListener("", (v) -> {
                finish();
            }, (v) -> {
                dialog.show();// 显示对话框
                Window window = dialog.getWindow();
                // Bottom gravity, zero decor padding and MATCH_PARENT width make the sheet span
                // the screen edge to edge along the bottom.
                window.setGravity(Gravity.BOTTOM);// 底部
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();// 获取对话框当前的参数值
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
                window.setAttributes(lp);
                // 取消背景的半透明效果
                window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                dialog.getWindow().setAttributes(lp);
            });
            initShareDialog();
        } else {
            mHeaderView.setListener((v) -> finish());
        }
        // With no title in the bundle, the page's own title fills the header as it arrives and
        // load progress drives the progress bar. With a title, the bundle title is shown and no
        // chrome client is installed here.
        if (mTitle == null) {
            mWeb.getWebView().setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    super.onReceivedTitle(webView, title);
                    if (mTitle == null || mTitle.isEmpty()) {
                        mHeaderView.setTitle(title);
                    }
                }

                @Override
                public void onProgressChanged(WebView webView, int i) {
                    super.onProgressChanged(webView, i);
                    // The progress value is passed straight through as the 0–100 percentage the
                    // WebView reports.
                    mWeb.setProgressBarVisible(i);
                }
            });
        } else {
            mHeaderView.setTitle(mTitle);
        }
    }

    /**
     * Each share item sends mShareUrl with mTitle as its caption and an empty description, then
     * dismisses the dialog. The cancel item only dismisses. If the share URL was absent from the
     * bundle, mShareUrl is null here.
     */
    private void initShareDialog() {
        View view = View.inflate(this, R.layout.dialog_share, null);
        dialog.setContentView(view);
        dialog.findViewById(R.id.tv_qx).setOnClickListener((v) -> {
            dialog.dismiss();
        });
        dialog.findViewById(R.id.ll_wx).setOnClickListener((v) -> {
            ShareUtils.shareToWechat(mShareUrl, mTitle, "");
            dialog.dismiss();
        });
        dialog.findViewById(R.id.ll_wx_pyq).setOnClickListener((v) -> {
            ShareUtils.shareToWechatZone(mShareUrl, mTitle, "");
            dialog.dismiss();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.ll_qq).setOnClickListener((v) -> {
            ShareUtils.shareToQQ(mShareUrl, mTitle, "", "", this);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.ll_qq_kj).setOnClickListener((v) -> {
            // The QZone share is given an empty image list, so only the URL and title carry
            // content.
            ShareUtils.shareToQZone(mShareUrl, mTitle, "", new ArrayList<>(), this);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.ll_copey).setOnClickListener((v) -> {
            ShareUtils.copyToClipboard(this, mShareUrl);
            dialog.dismiss();
        });
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType netType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    /**
     * Base teardown runs first, then the inner WebView is destroyed; mWeb must not be used after
     * this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWeb.getWebView().destroy();
    }

    @Override
    public void onBackPressed() {
        // With three pages in history, three back presses step through them and a fourth leaves
        // the screen.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Strings missing from the bundle leave these fields null; a null mTitle makes
        // initViewsAndEvents follow the page's own title.
        mWebUrl = bundle.getString(BUNDLE_KEY_URL);
        mShareUrl = bundle.getString(BUNDLE_KEY_SHARE_URL);
        mTitle = bundle.getString(BUNDLE_KEY_TITLE);
        mNeedShare = bundle.getBoolean(BUNDLE_KEY_SHARE);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web;
    }

    IWXAPI mWxApi;

    /**
     * Page script calls these methods on a browser thread rather than the main thread, so every UI
     * action is posted through runOnUiThread.
     */
    class JsLogoutInterface {
        private JsLogoutInterface() {
        }

        @JavascriptInterface
        public void htmlAnswer() {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void shareImage(String content) {
            LogUtils.d(content);
            try {
                JSONObject obj = new JSONObject(content);
                String url = obj.getString("url");
                int index = obj.getInt("index");
                shareImage(index, url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * The index selects the action: 1 sends the bitmap to a WeChat chat, 2 to the timeline, 3
         * copies imageUrl as plain text, and 4 saves the bitmap to the gallery. Any other value
         * does nothing. For example, index 3 with "u" puts "u" on the clipboard without loading
         * any image.
         */
        private void shareImage(int index, String imageUrl) {
            runOnUiThread(() -> {
                if (index == 1) {
                    // Glide loads and decodes the URL into a Bitmap asynchronously. The request is
                    // sent only in onResourceReady, so a failed load sends nothing.
                    Glide.with(WebActivity.this).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            WXImageObject imgObj = new WXImageObject(resource);
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = "img";
                            req.message = msg;
                            // WXSceneSession targets a single chat; the otherwise identical branch
                            // below uses WXSceneTimeline instead.
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            mWxApi.sendReq(req);
                        }
                    });
                } else if (index == 2) {
                    Glide.with(WebActivity.this).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            WXImageObject imgObj = new WXImageObject(resource);
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = "img";
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            mWxApi.sendReq(req);
                        }
                    });
                } else if (index == 3) {
                    // Only the URL text is copied; no image is loaded for this action.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("clip", imageUrl));
                    ToastUtils.showShort("复制成功");
                } else if (index == 4) {
                    // The bitmap is saved only after Glide has decoded it, and the toast confirms
                    // the save from that same callback.
                    Glide.with(WebActivity.this).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            //保存图片
                            Savephoto.saveToSDCard(WebActivity.this, resource);
                            ToastUtils.showShort("已经保存到相册");
                        }
                    });
                }
            });

        }
    }
}
