/*
 * Glide target that, once the event image has loaded, shares the event held by the given
 * EventDetailActivity as a WeChat mini program card, using the loaded image as its picture.
 */
package com.pellanor.app.view.activity.event;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pellanor.app.ShareUtils;

class MiniProgramShareTarget extends SimpleTarget<Drawable> {

    private final EventDetailActivity eventDetailActivity;

    MiniProgramShareTarget(EventDetailActivity eventDetailActivity) {
        this.eventDetailActivity = eventDetailActivity;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {


        // Both the web address and the mini program page path get the event id through %d, so
        // String.format needs an integer id here.
        String activityUrl = String.format("https://www.eventsite.example/app_activity2?activityid=%d", eventDetailActivity.mActivityBean.getActivityinfo().getId());
        String path = String.format("packageShaonianzhi/pages/match/matchDetail?id=%d", eventDetailActivity.mActivityBean.getActivityinfo().getId());
        String title = eventDetailActivity.mActivityBean.getActivityinfo().getTitle();
        String description = eventDetailActivity.mActivityBean.getActivityinfo().getDescription();
        ShareUtils.shareToWechatMiniProgram(activityUrl, path, title, description, resource);
    }
}
