/*
 * A label view that adds nothing to CoursePlaceTypeLabelBackgroundView. It passes the color
 * resource and text straight through, so any change to that class changes this one too.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;

import androidx.annotation.ColorRes;

/**
 * 活动标题前的"线上活动/线下活动"标签，画法同课程标签
 */
public class ActivityPlaceTypeLabelBackgroundView extends CoursePlaceTypeLabelBackgroundView {

    public ActivityPlaceTypeLabelBackgroundView(Context context, @ColorRes int bgColorResId, String text) {
        super(context, bgColorResId, text);
    }
}
