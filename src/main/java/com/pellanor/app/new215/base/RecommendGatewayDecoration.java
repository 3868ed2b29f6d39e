/*
 * Sets only the right offset of every RecyclerView item, to span pixels, so items placed side by
 * side are kept span apart.
 */
package com.pellanor.app.new215.base;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 间距设置
 */
public class RecommendGatewayDecoration extends RecyclerView.ItemDecoration {

  public int span = 10;

@Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

      outRect.right = span;

  }

}
