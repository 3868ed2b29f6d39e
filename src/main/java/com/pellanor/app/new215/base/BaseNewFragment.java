/*
 * Builds on BaseLazyLoadFragment and forwards refresh and load-more control to a
 * RefreshStopCallback that is registered from outside. Every other hook is left empty or returns
 * null, false or 0. A caller must call registerStopRefresh before stopRefresh, stopLoadMore,
 * setEnableLoadMore or setEnableRefresh have any effect; until then each of these does nothing.
 * Subclasses override only the hooks they need.
 */
package com.pellanor.app.new215.base;

import android.view.View;

import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.model.base.BaseLazyLoadFragment;
import com.pellanor.app.new215.call.RefreshStopCallback;
import com.pellanor.app.presenter.rx.RxPresenter;

public class BaseNewFragment<T extends RxPresenter> extends BaseLazyLoadFragment<T> {

  /**
   * Holds the last callback passed to registerStopRefresh. Registering again replaces it, and
   * passing null turns the four forwarding methods back into no-ops.
   */
  protected RefreshStopCallback callbackRefresh;



  @Override
  public void registerStopRefresh(RefreshStopCallback callbackRefresh) {
    this.callbackRefresh = callbackRefresh;
  }

  @Override
  public void setRefreshUI() {

  }

  @Override
  public void setLoadMoreUI() {

  }

  @Override
  protected void stopRefresh() {
    if (null != callbackRefresh) {
      callbackRefresh.stopLoadRefresh();
    }
  }

  @Override
  protected void stopLoadMore() {
    if (null != callbackRefresh) {
      callbackRefresh.stopLoadMore();
    }
  }

  @Override
  protected void setEnableLoadMore(boolean isEnable) {
    if (null != callbackRefresh) {
      callbackRefresh.setEnableLoadMore(isEnable);
    }
  }

  @Override
  protected void setEnableRefresh(boolean isEnable) {
    if (null != callbackRefresh) {
      callbackRefresh.setEnableRefresh(isEnable);
    }
  }

  @Override
  protected View getLoadingTargetView() {
    return null;
  }

  @Override
  protected boolean isBindEventBusHere() {
    return false;
  }

  @Override
  protected void onEventComming(EventCenter eventCenter) {

  }

  @Override
  protected int getContentViewLayoutID() {
    // Zero is never a valid Android resource ID, so a subclass that shows content has to return
    // its own layout here.
    return 0;
  }


  @Override
  protected void inVisibleRelease() {

  }

  @Override
  protected T registrPresenter() {
    return null;
  }

  @Override
  protected void pause() {

  }

  @Override
  protected void resume() {

  }

  @Override
  protected void visibleReLoad() {

  }

  @Override
  protected void lazyLoad() {

  }

  @Override
  protected void onFirstUserVisible() {

  }

  @Override
  protected void onUserVisible() {

  }

  @Override
  protected void onUserInvisible() {

  }
}
