/*
 * A ViewPager whose touch interception treats an IllegalArgumentException thrown by the base class
 * as "don't intercept", so the gesture stays with the child view and the app does not crash.
 */
package com.pellanor.app.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 查看大图的 ViewPager：多指缩放时 ViewPager 拦截事件可能抛 IllegalArgumentException（pointerIndex out of range），这里吞掉
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves this event with the child, as if the pager had declined it.
            return false;
        }
    }
}
