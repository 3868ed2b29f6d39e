package com.pellanor.app.new215.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import q.rorbin.badgeview.QBadgeView;

public class BadgeUtils {

  public static void showBadge(Context context, View view, int badgeNum) {
    // Clears any badge already bound to the view before a new badge view is bound and given the
    // number.
    hindBadge(context, view);
    new QBadgeView(context)
        .bindTarget(view)
        .setBadgeTextSize(0.2f, false)
        .setBadgeNumber(badgeNum);
  }

  /**
   * Removes badge views already bound to the target, then binds a fresh badge view to it and
   * hides it, animated.
   */
  public static void hindBadge(Context context, View view) {
    if (view.getParent() instanceof ViewGroup) {
      ViewGroup parent = (ViewGroup) view.getParent();
      for (int i = parent.getChildCount() - 1; i >= 0; i--) {
        if (parent.getChildAt(i) instanceof QBadgeView) {
          parent.removeViewAt(i);
        }
      }
    }
    new QBadgeView(context)
        .bindTarget(view).hide(true);
  }
}
