/*
 * Keeps touch gestures inside this WebView when it sits in a ScrollView or ViewPager, and hands
 * them back to that container once the content reaches an edge. On ACTION_DOWN, onTouchEvent asks
 * the nearest such ancestor not to intercept. When a scroll is clamped at a boundary,
 * onOverScrolled finds the same ancestor and lifts that request. Both look the ancestor up with
 * findViewParentIfNeeds and the same depth limit.
 */
package com.pellanor.app.new215.base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

public class CompatibleWebView extends WebView {

  /**
   * Depth count for findViewParentIfNeeds: with 3 it checks the direct parent and up to three more
   * ancestors, four levels in all, then gives up with null.
   */
  private int MAX_PARENT_DEPTH = 3;//定义父View的深度

  public CompatibleWebView(Context context) {
    super(context);
  }

  public CompatibleWebView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public CompatibleWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public CompatibleWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      ViewParent parent = findViewParentIfNeeds(this, MAX_PARENT_DEPTH);
      if (parent != null) {
        // This is set on the down event, so it covers the whole gesture that follows.
        parent.requestDisallowInterceptTouchEvent(true);
      }
    }
    return super.onTouchEvent(event);
  }

  /**
   *向上查找为ScrollView或者ViewPager的父容器
   */
  private ViewParent findViewParentIfNeeds(View view, int depth) {
    // 超过最大深度时终止
    if (depth < 0) {
      return null;
    }
    ViewParent parent = view.getParent(); // 没有父容器时返回null，同时终止
    if (parent == null) {
      return null;
    }
    // 如果父容器是ScrollView或者ViewPager，即返回此父容器
    if (parent instanceof ScrollView || parent instanceof ViewPager) {
      return parent;
    }
    // 已到达根部（父容器不是View）时终止
    if (!(parent instanceof View)) {
      return null;
    }
    // 如果不是，则继续向上遍历
    return findViewParentIfNeeds((View) parent, depth - 1);
  }

  @Override
  protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
    // 滚动到边界时允许父容器重新拦截事件
    if (clampedX || clampedY) {
      ViewParent parent = findViewParentIfNeeds(this, MAX_PARENT_DEPTH);
      if (parent != null) {
        parent.requestDisallowInterceptTouchEvent(false);
      }
    }
    super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
  }
}
