/*
 * Callbacks a presenter uses to drive a screen's loading, error, exception and network-error
 * states.
 */
package com.base;

/**
 * View side of every MVP contract: loading, error and network states.
 */
public interface BaseView {

	void showLoading(String msg);

	void hideLoading();

	void showL();

	void hideL();

	void showError(String msg);

	void showException(String msg);

	void showNetError();
}
