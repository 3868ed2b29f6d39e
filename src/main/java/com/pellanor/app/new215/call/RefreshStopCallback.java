/*
 * Receives the refresh and load-more stop and enable calls that BaseNewFragment forwards once
 * registered.
 */
package com.pellanor.app.new215.call;

public interface RefreshStopCallback {

  void stopLoadRefresh();

  void stopLoadMore();

  void setEnableLoadMore(boolean isEnable);

  void setEnableRefresh(boolean enableRefresh);
}
