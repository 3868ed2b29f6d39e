/*
 * Static share helpers that follow three paths. WeChat shares and the mini-program launch go
 * through wxApi, which returns a registered API, or null after toasting that the client is
 * missing. The overloads funnel into shareWebpage or the Bitmap mini-program method, which shrink
 * the thumb with compressBitmap and send through sendToWechat. QQ and QZone shares fill a Bundle
 * for a fresh Tencent instance, which reports through QQ_LISTENER. Shares to other apps build an
 * ACTION_SEND intent and end in shareToApp, which pins the package and starts the activity only if
 * it resolves.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享工具：微信好友/朋友圈/小程序（微信 SDK），QQ/QQ空间（腾讯 SDK），
 * 微博、抖音、小红书（系统分享到对应 App），复制链接，以及打开微信小程序。
 * 目标 App 未安装时只提示，不发送。
 */
public class ShareUtils {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String APP_NAME = "少年志";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    private static final String XHS_PACKAGE = "com.xingin.xhs";
    /**
     * 微信缩略图边长上限，缩到这个尺寸后 JPEG 数据小于微信要求的 32K
     */
    private static final int THUMB_SIZE = 150;

    /**
     * 小程序原始 id，由 WechatAction.requestWechatConfig 从服务端配置取得，取得前为 null
     */
    public static String XCX_APP_ID;

    /**
     * Toasts and the WeChat API use the application context, so none of them needs a live
     * Activity.
     */
    private static Context appContext() {
        return SnzApplication.getInstance();
    }

    private static void toast(String msg) {
        Toast.makeText(appContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 微信未安装时提示并返回 null
     */
    private static IWXAPI wxApi() {
        IWXAPI api = WXAPIFactory.createWXAPI(appContext(), WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
        // A new API object is made and registered on every call; every WeChat entry point returns
        // on null, so a missing client produces only the toast and no request.
        if (!api.isWXAppInstalled()) {
            toast("您还未安装微信客户端");
            return null;
        }
        return api;
    }

    /**
     * 填入链接模板里的两个 %d：作品/内容 id 和当前用户 id（未登录为 0）
     */
    public static String getShareUrl(String url, int id, int userId) {
        // The pattern needs two integer specifiers with the id first: "a=%d&b=%d" with 12 and 0
        // gives "a=12&b=0"; with only one %d the user id is ignored, and a third %d throws
        // MissingFormatArgumentException.
        return String.format(url, id, userId);
    }

    public static void shareToWechat(String url, String title, String description) {
        // The Session scene sends to a chat, while the Zone variants use the Timeline scene; every
        // overload ends in shareWebpage.
        shareWebpage(url, title, description, null, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareToWechat(String url, String title, String description, Drawable thumb) {
        // A Drawable that is not a BitmapDrawable, or null, becomes a null thumb, so the page is
        // shared without a preview image.
        shareWebpage(url, title, description, toBitmap(thumb), SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareToWechat(String url, String title, String description, Bitmap thumb) {
        shareWebpage(url, title, description, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareToWechatZone(String url, String title, String description) {
        shareWebpage(url, title, description, null, SendMessageToWX.Req.WXSceneTimeline);
    }

    public static void shareToWechatZone(String url, String title, String description, Drawable thumb) {
        shareWebpage(url, title, description, toBitmap(thumb), SendMessageToWX.Req.WXSceneTimeline);
    }

    public static void shareToWechatZone(String url, String title, String description, Bitmap thumb) {
        shareWebpage(url, title, description, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void shareWebpage(String url, String title, String description, Bitmap thumb, int scene) {
        IWXAPI api = wxApi();
        if (api == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(compressBitmap(thumb));
        }
        sendToWechat(api, "webpage", msg, scene);
    }

    /**
     * 没有图片时用 App 图标做缩略图，小程序消息必须带缩略图
     */
    public static void shareToWechatMiniProgram(String webUrl, String path, String title, String description) {
        // If app_logo loads as something other than a BitmapDrawable, such as a vector, toBitmap
        // gives null and the message is sent without a thumb.
        shareToWechatMiniProgram(webUrl, path, title, description, appContext().getResources().getDrawable(R.drawable.app_logo));
    }

    public static void shareToWechatMiniProgram(String webUrl, String path, String title, String description, Drawable thumb) {
        shareToWechatMiniProgram(webUrl, path, title, description, toBitmap(thumb));
    }

    /**
     * webUrl 为低版本微信打开的网页；path 为小程序页面路径
     */
    public static void shareToWechatMiniProgram(String webUrl, String path, String title, String description, Bitmap thumb) {
        IWXAPI api = wxApi();
        if (api == null) {
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webUrl;
        // The static field is read at call time, so a value set by the config request applies to
        // every share made after it.
        miniProgram.userName = XCX_APP_ID;
        miniProgram.path = path;
        // Targets the release build of the mini program; this message always goes to a chat, never
        // to the Timeline.
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(compressBitmap(thumb));
        }
        sendToWechat(api, "miniProgram", msg, SendMessageToWX.Req.WXSceneSession);
    }

    private static void sendToWechat(IWXAPI api, String transaction, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the message type followed by the current millisecond, for example
        // "webpage" plus the time, giving each request its own label.
        req.transaction = transaction + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 打开微信小程序
     *
     * @param userName 小程序原始 id
     * @param path     页面路径，null 为首页
     */
    public static void jumpWechatMinExe(String userName, String path) {
        // Unlike the mini-program share, this takes the target id from the caller rather than
        // XCX_APP_ID, and opens the mini program directly instead of sending a message.
        IWXAPI api = wxApi();
        if (api == null) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * 把缩略图缩到 THUMB_SIZE 以内并返回缩好的图，原图不变
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        // Scales by the longer side: 600x300 gives a scale of 0.25 and a 150x75 result, while
        // 120x80 is returned unchanged as the same object.
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max <= THUMB_SIZE) {
            return bitmap;
        }
        float scale = (float) THUMB_SIZE / max;
        // Math.max keeps each side at least 1 px: for 3000x2 the scaled height is 0.1, which
        // rounds to 0 and is raised to 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * 只有位图能做缩略图，其他 Drawable 按无缩略图分享
     */
    private static Bitmap toBitmap(Drawable drawable) {
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    public static void shareToQQ(String url, String title, String summary, String imageUrl, Activity activity) {
        Bundle params = new Bundle();
        // The default type is a link share built from the title, summary, target url and a single
        // image url.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, APP_NAME);
        // A Tencent instance is created for each share with the application context, and the
        // results go to QQ_LISTENER.
        Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext()).shareToQQ(activity, params, QQ_LISTENER);
    }

    public static void shareToQZone(String url, String title, String summary, ArrayList<String> imageUrls, Activity activity) {
        Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        params.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, APP_NAME);
        Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext()).shareToQzone(activity, params, QQ_LISTENER);
    }

    /**
     * One static listener serves both QQ and QZone shares and turns each result into a toast;
     * onWarning shows nothing.
     */
    private static final IUiListener QQ_LISTENER = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            toast("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            toast("分享失败：" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            toast("取消分享");
        }

        @Override
        public void onWarning(int i) {
        }
    };

    public static void copyToClipboard(Activity activity, String text) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed and only the text is pasted; this toast uses the activity rather
        // than the application context.
        cm.setPrimaryClip(ClipData.newPlainText("link", text));
        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 微博图片分享：图片为已存到相册的文件
     */
    public static void shareToWeibo(Activity activity, String title, String content, List<File> images) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : images) {
            // Each file becomes a content URI under the package name plus .fileprovider;
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths.
            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        }
        // SEND_MULTIPLE carries every image in EXTRA_STREAM; an empty list is still sent, just
        // with no images.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        shareToApp(activity, WEIBO_PACKAGE, "微博", intent, title, content);
    }

    public static void shareToWeiboVideo(Activity activity, String title, String content, Uri video) {
        // The two video shares differ only in the package and the display name they pass to
        // shareVideo.
        shareVideo(activity, WEIBO_PACKAGE, "微博", title, content, video);
    }

    public static void shareToDouYin(Activity activity, String title, String content, Uri video) {
        shareVideo(activity, DOUYIN_PACKAGE, "抖音", title, content, video);
    }

    /**
     * 小红书图片分享：图片为网络地址，随文字一起发送
     */
    public static void shareToXhsImage(String title, String content, List<String> imageUrls) {
        // The image urls go into the text, one per line after the content: content "Hi" with urls
        // u1 and u2 gives "Hi\nu1\nu2"; null content starts the text empty.
        StringBuilder text = new StringBuilder(content == null ? "" : content);
        for (String url : imageUrls) {
            text.append('\n').append(url);
        }
        shareToApp(appContext(), XHS_PACKAGE, "小红书", new Intent(Intent.ACTION_SEND).setType("text/plain"), title, text.toString());
    }

    public static void shareToXhsVideo(String title, String content, String videoUrl) {
        shareToApp(appContext(), XHS_PACKAGE, "小红书", new Intent(Intent.ACTION_SEND).setType("text/plain"),
                title, (content == null ? "" : content) + "\n" + videoUrl);
    }

    private static void shareVideo(Activity activity, String pkg, String appName, String title, String content, Uri video) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // A single video Uri goes in EXTRA_STREAM, and the target must be able to read it through
        // the read grant that shareToApp adds.
        intent.putExtra(Intent.EXTRA_STREAM, video);
        shareToApp(activity, pkg, appName, intent, title, content);
    }

    /**
     * 用系统分享把内容交给指定 App，App 未安装时提示
     */
    private static void shareToApp(Context context, String pkg, String appName, Intent intent, String title, String content) {
        // Pinning the package sends the intent straight to that one app instead of a chooser, so
        // resolveActivity fails when the app is missing or cannot take this type.
        intent.setPackage(pkg);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task, which is why
            // the callers that use the application context get this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // With no matching activity, the user sees a toast naming the app and nothing is started,
        // so a missing app never reaches startActivity and its ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "您还未安装" + appName, Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivity(intent);
    }
}
