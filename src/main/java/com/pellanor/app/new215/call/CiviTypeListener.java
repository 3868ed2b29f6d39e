/*
 * Delivers a view, its CiviTypeEntity, an untyped extra and an int position together.
 */
package com.pellanor.app.new215.call;

import android.view.View;

import com.pellanor.app.new215.entity.CiviTypeEntity;

public interface CiviTypeListener {
  void result(View view, CiviTypeEntity civiEntity, Object extra, int position);
}
