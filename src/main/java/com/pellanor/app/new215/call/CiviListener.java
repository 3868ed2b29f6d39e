/*
 * Delivers a view, its CiviEntity and an untyped extra value to result.
 */
package com.pellanor.app.new215.call;

import android.view.View;

import com.pellanor.app.new215.entity.CiviEntity;

public interface CiviListener {
  void result(View view, CiviEntity civiEntity, Object extra);
}
