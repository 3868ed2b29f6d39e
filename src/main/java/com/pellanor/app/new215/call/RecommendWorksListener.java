/*
 * Passes a view and its RecommendItemCollectionEntity to result with no position, unlike
 * RecommendCollectionListener.
 */
package com.pellanor.app.new215.call;

import android.view.View;

import com.pellanor.app.new215.entity.RecommendItemCollectionEntity;

public interface RecommendWorksListener {
  void result(View view, RecommendItemCollectionEntity itemCollectionEntity);
}
