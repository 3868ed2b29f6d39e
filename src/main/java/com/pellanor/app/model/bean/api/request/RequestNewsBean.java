package com.pellanor.app.model.bean.api.request;

/**
 * Request of FocusPresenter.requestNews; no caller builds one.
 */
public class RequestNewsBean {
}
