/*
 * Passes a view, its FollowNewEntity and a position typed as Object to result.
 */
package com.pellanor.app.new215.call;

import android.view.View;

import com.pellanor.app.new215.entity.FollowNewEntity;

public interface FollowLiveListener {
  void result(View view, FollowNewEntity followEntity, Object position);
}
