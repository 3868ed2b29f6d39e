/*
 * A ListView that measures every row at once, so a scrolling parent sees its full content height.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * <ol style="margin:0;padding:0">
 * <li style="margin:0;padding:0">文件名称:ListViewScroView</li>
 * <li style="margin:0;padding:0">内容摘要: 自定义ScrollView中的ListView</li>
 * </ol>
 */
public class ListViewScroView extends ListView {
    public ListViewScroView(Context context) {
        super(context);
    }


    public ListViewScroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewScroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度取最大值，使列表完全展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits the 30 bits a MeasureSpec leaves for size after its two mode
        // bits; with AT_MOST the list sums its item heights up to that bound.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
