/*
 * A LinearLayoutManager that attaches its own PagerSnapHelper when it joins a RecyclerView, so any
 * list using it snaps page by page.
 */
package com.pellanor.app.view.widgets.lm;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 一次滑动一页的 LinearLayoutManager
 */
public class PagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();

    public PagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // SnapHelper returns early when attached again to the same RecyclerView, so repeated
        // window attaches add no second fling listener.
        mSnapHelper.attachToRecyclerView(view);
    }
}
