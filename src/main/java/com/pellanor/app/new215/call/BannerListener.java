/*
 * Hands a banner's view, its BannerNewEntity and an Object-typed position to result.
 */
package com.pellanor.app.new215.call;

import android.view.View;

import com.pellanor.app.new215.entity.BannerNewEntity;

public interface BannerListener {
  void result(View imageView, BannerNewEntity bannerEntity, Object position);
}
