/*
 * A scroll view that decides on each move event whether its parent may intercept. It blocks
 * interception on touch down and while it can still scroll in the drag direction. It allows
 * interception once the drag pushes past its top or bottom edge.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 竖向翻页列表里的一页内容：内容没滚到头时自己滚动，滚到顶部再下拉或滚到底部再上拉时交给外层列表翻页
 */
public class VerticalScrollView extends ScrollView {
    private float mLastY;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 换页复用时清掉上次的触摸位置
     */
    public void init() {
        mLastY = 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // Blocking on down keeps the parent from taking the gesture before this view has
                // seen which way it moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dy means the finger moved down, which pulls the content toward its
                // top.
                float dy = ev.getY() - mLastY;
                boolean atTopPullDown = dy > 0 && !canScrollVertically(-1);
                boolean atBottomPullUp = dy < 0 && !canScrollVertically(1);
                // The parent may intercept only at an edge being pushed past; otherwise this view
                // keeps the drag.
                getParent().requestDisallowInterceptTouchEvent(!(atTopPullDown || atBottomPullUp));
                // The reference point moves on every event, so direction is judged from the latest
                // step and not from the touch down.
                mLastY = ev.getY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
