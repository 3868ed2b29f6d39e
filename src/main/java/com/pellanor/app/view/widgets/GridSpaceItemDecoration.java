/*
 * Sets each cell's offsets from its adapter position: columns split the column spacing evenly, and
 * every row after the first gets the row spacing on top.
 */
package com.pellanor.app.view.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距：行与行之间 rowSpacing，列与列之间 columnSpacing，四周不留边
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mRowSpacing;
    private final int mColumnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        mSpanCount = spanCount;
        mRowSpacing = rowSpacing;
        mColumnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        // 每列分到的左右偏移之和相同，列宽才一致
        outRect.left = column * mColumnSpacing / mSpanCount;
        // With 3 columns and spacing 30, the left/right offsets are 0/20, 10/10 and 20/0. Each
        // sums to 20, and neighbours meet 20+10=30 apart.
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
        // Only cells from the second row on get a top gap, so the first row sits flush.
        if (position >= mSpanCount) {
            outRect.top = mRowSpacing;
        }
    }
}
