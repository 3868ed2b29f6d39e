/*
 * Spaces RecyclerView items in alternating pairs. Every item gets a top gap of span pixels; even
 * adapter positions also get it on the right and odd ones on the left.
 */
package com.pellanor.app.new215.base;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 间距设置
 */
public class LiveItemDecoration extends RecyclerView.ItemDecoration {

  public int span = 12;

@Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    //判断为偶数（奇数，偶数区分）
    if ( parent.getChildAdapterPosition(view) % 2 == 0) {
      outRect.top = span;
      outRect.right = span;
      outRect.left = 0;

    } else {
      outRect.top = span;
      outRect.left = span;
      outRect.right = 0;

    }

  }

}
