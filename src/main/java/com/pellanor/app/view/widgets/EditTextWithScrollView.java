/*
 * Adjusts touch interception only and leaves input handling to AppCompatEditText.
 */
package com.pellanor.app.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 放在 ScrollView 里的多行输入框：内容能滚动时自己处理上下滑动，不让外层 ScrollView 拦截
 */
public class EditTextWithScrollView extends AppCompatEditText {

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the text fits without scrolling, nothing is requested and the parent scrolls as
        // usual.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            int action = event.getActionMasked();
            // The request holds for the whole gesture and is released on UP or CANCEL, so the
            // outer ScrollView can intercept the next gesture. The request is passed up through
            // every ancestor.
            getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
