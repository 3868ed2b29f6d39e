/*
 * Presenter contract: bases attach their view on setup and detach it on destroy.
 */
package com.pellanor.app.model.base;

public interface BasePresenter<P> {

    void attachView(P rootView);

    void detchView();
}
