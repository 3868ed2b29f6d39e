/*
 * A GridView that measures all its rows so it can sit at full height inside a scrolling parent.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 高度取最大值，使网格完全展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        // The bound fits MeasureSpec's 30-bit size field; AT_MOST lets the grid take only the
        // height its rows need.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
