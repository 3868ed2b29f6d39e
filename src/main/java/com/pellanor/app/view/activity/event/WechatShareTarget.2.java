package com.pellanor.app.view.activity.event;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pellanor.app.ShareUtils;

/**
 * Glide target for the WeChat share: once the head picture is loaded, it shares it as a bitmap and
 * closes the dialog of the owning activity.
 */
class WechatShareTarget extends SimpleTarget<Drawable> {
    final String title;
    final String description;
    final TeacherDetailActivity outer;

    WechatShareTarget(TeacherDetailActivity teacherDetailActivity, String title, String description) {
        outer = teacherDetailActivity;
        this.title = title;
        this.description = description;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // If loading fails this is never called, and the dialog stays open with nothing shared.
        ShareUtils.shareToWechat(outer.mShareUrl, title, description, ImageUtils.drawable2Bitmap(resource));
        outer.mShareDialog.dismiss();
    }
}
