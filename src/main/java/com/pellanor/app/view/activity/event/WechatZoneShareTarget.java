/*
 * Glide target for sharing to the WeChat zone with an image: once the drawable is loaded it
 * converts it to a bitmap, shares the activity's link with the stored title and description, then
 * closes the share dialog.
 */
package com.pellanor.app.view.activity.event;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pellanor.app.ShareUtils;

class WechatZoneShareTarget extends SimpleTarget<Drawable> {
    final String title;
    final String description;
    final TeacherDetailActivity outer;

    WechatZoneShareTarget(TeacherDetailActivity teacherDetailActivity, String title, String description) {
        outer = teacherDetailActivity;
        this.title = title;
        this.description = description;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // Reads the URL and dialog from the activity's package-private fields, so these must still
        // be set when the image arrives.
        ShareUtils.shareToWechatZone(outer.mShareUrl, title, description, ImageUtils.drawable2Bitmap(resource));
        outer.mShareDialog.dismiss();
    }
}
