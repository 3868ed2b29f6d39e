/*
 * Reports a view together with its int tab position.
 */
package com.pellanor.app.new215.call;

import android.view.View;

public interface CiviNewTabListener {
  void result(View view, int position);
}
