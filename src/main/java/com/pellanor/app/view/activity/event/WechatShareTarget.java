package com.pellanor.app.view.activity.event;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pellanor.app.ShareUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Glide target for the WeChat share. For EventDetailActivity it shares the event as a webpage to
 * the WeChat timeline, with the loaded image as its thumbnail. For TeacherDetailActivity, once the
 * head picture is loaded, it shares it as a bitmap and closes the dialog of the owning activity.
 */
class WechatShareTarget extends SimpleTarget<Drawable> {

    private final EventDetailActivity eventDetailActivity;
    final String title;
    final String description;
    final TeacherDetailActivity outer;

    WechatShareTarget(EventDetailActivity eventDetailActivity) {
        this.eventDetailActivity = eventDetailActivity;
        outer = null;
        title = null;
        description = null;
    }

    WechatShareTarget(TeacherDetailActivity teacherDetailActivity, String title, String description) {
        eventDetailActivity = null;
        outer = teacherDetailActivity;
        this.title = title;
        this.description = description;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        if (outer != null) {
            // If loading fails this is never called, and the dialog stays open with nothing shared.
            ShareUtils.shareToWechat(outer.mShareUrl, title, description, ImageUtils.drawable2Bitmap(resource));
            outer.mShareDialog.dismiss();
            return;
        }
        SendMessageToWX.Req req;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = String.format("https://www.eventsite.example/app_activity2?activityid=%d", eventDetailActivity.mActivityBean.getActivityinfo().getId());
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = eventDetailActivity.mActivityBean.getActivityinfo().getTitle();
        msg.description = eventDetailActivity.mActivityBean.getActivityinfo().getDescription();
        // Converts any Drawable type, not only BitmapDrawable, into a Bitmap.
        Bitmap bitmap = ImageUtils.drawable2Bitmap(resource);
        // The return value is ignored, so the thumbnail depends on compressBitmap changing the
        // bitmap in place.
        ShareUtils.compressBitmap(bitmap);
        msg.setThumbImage(bitmap);
        msg.setThumbImage(bitmap);

        req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // The timeline scene posts to Moments rather than to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        eventDetailActivity.mWxApi.sendReq(req);
    }
}
