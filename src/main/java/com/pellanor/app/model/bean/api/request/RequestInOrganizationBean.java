package com.pellanor.app.model.bean.api.request;

/**
 * Request of InOrganizationPresenter.requestInOrganization; no caller builds one.
 */
public class RequestInOrganizationBean {
}
