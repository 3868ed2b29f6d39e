/*
 * A search field that, while unfocused and empty, shifts all of its drawing to the right so the
 * left drawable plus the hint appear centered. In every other state it draws normally.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 搜索框：未获得焦点且没有内容时，左侧图标和提示文字居中显示
 */
public class IconCenterEditText extends AppCompatEditText {

    public IconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (!isFocused() && TextUtils.isEmpty(getText()) && left != null && getHint() != null) {
            // The content width is the hint text width plus the icon width plus the padding
            // between them.
            float contentWidth = getPaint().measureText(getHint().toString())
                    + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.save();
            // The shift is half the free space: an inner width of 300 px with 180 px of content
            // moves everything 60 px right. Content wider than the inner width gives a negative
            // shift.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }
}
