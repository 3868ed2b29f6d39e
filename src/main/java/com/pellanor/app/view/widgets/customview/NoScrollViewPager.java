/*
 * A ViewPager whose swipe paging stays off until setScroll(true); while off, touches are neither
 * intercepted nor used for paging.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

//继承原始的ViewPager
public class NoScrollViewPager extends ViewPager {
    private boolean isScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        // Not intercepting lets child pages still receive their touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        }
        // Consuming the event while disabled keeps it from the pager's drag handling and from
        // parents.
        return true;
    }

    public void setScroll(boolean scroll) {
        this.isScroll = scroll;
    }
}
