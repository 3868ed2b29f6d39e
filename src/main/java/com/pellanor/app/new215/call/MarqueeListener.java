/*
 * Hands a view, one marquee detail entry from MarqueeListBean and an untyped extra to result.
 */
package com.pellanor.app.new215.call;

import android.view.View;

import com.pellanor.app.model.bean.api.getinfo.MarqueeListBean;

public interface MarqueeListener {
  void result(View view, MarqueeListBean.LightListBean.MarqueeDetailsBean item, Object extra);
}
