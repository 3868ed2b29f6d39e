package com.pellanor.app.new215.base;

import android.content.Context;
import android.view.View;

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
   * Binds a fresh badge view to the target and hides it, animated.
   */
  public static void hindBadge(Context context, View view) {
    new QBadgeView(context)
        .bindTarget(view).hide(true);
  }
}
