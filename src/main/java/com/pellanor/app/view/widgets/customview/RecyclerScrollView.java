/*
 * A ScrollView that takes a vertical drag away from its children once the finger passes the touch
 * slop. It reports once each time the content reaches the very bottom to the listener set by
 * onScrollViewScrollToBottom.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * <ol style="margin:0;padding:0">
 * <li style="margin:0;padding:0">文件名称:RecyclerScrollView</li>
 * <li style="margin:0;padding:0">内容摘要:自定义Scroview</li>
 * </ol>
 */
public class RecyclerScrollView extends ScrollView {

    /**
     * touch is the raw Y of the last ACTION_DOWN, slop is the system touch slop in pixels, and
     * calCount counts consecutive scroll changes ending at the bottom.
     */
    private int touch, slop,calCount;
    private OnScrollBottomListener listener;

    public interface OnScrollBottomListener {
        void scrollToBottom();
    }


    public void onScrollViewScrollToBottom(OnScrollBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View view = getChildAt(0);
        // The bottom is reached when visible height plus scroll offset exactly equals the child's
        // height; for an 800 px view over 2000 px of content, that is scrollY 1200. Only the first
        // hit fires, and leaving the bottom resets the count.
        if (this.getHeight() + this.getScrollY() == view.getHeight()){
            calCount++;
            if (calCount == 1 && listener != null) {
                listener.scrollToBottom();
            }
        }else {
            calCount = 0;
        }
    }


    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSlop(context);
    }

    private void setSlop(Context context) {
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int move = (int) ev.getRawY();
                // Raw screen Y is measured from the down point; returning true takes the rest of
                // the gesture from the child.
                if (Math.abs(move - touch) > slop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touch = (int) ev.getRawY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
