/*
 * Calls back with a position, a view and the item typed as Object.
 */
package com.pellanor.app.new215.call;

import android.view.View;

public interface ItemClickCallback {
  void callback(int position, View view, Object item);
}
