/*
 * Passes a view, its RecommendItemCollectionEntity and an int position to result.
 */
package com.pellanor.app.new215.call;

import android.view.View;

import com.pellanor.app.new215.entity.RecommendItemCollectionEntity;

public interface RecommendCollectionListener {
  void result(View view, RecommendItemCollectionEntity itemCollectionEntity, int pos);
}
