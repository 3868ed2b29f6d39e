/*
 * Passes a view, its RecommendCardEntity and a position typed as Object to result.
 */
package com.pellanor.app.new215.call;

import android.view.View;

import com.pellanor.app.new215.entity.RecommendCardEntity;

public interface GatewayCardListener {
  void result(View view, RecommendCardEntity followEntity, Object position);
}
