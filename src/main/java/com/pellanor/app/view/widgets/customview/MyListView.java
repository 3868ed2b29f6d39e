/*
 * A ListView measured at the combined height of all its items, for use inside a ScrollView.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ScrollView下的ListView
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 高度取最大值，使列表完全展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        // With AT_MOST and this large bound, the list sums its item heights instead of filling the
        // parent.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
