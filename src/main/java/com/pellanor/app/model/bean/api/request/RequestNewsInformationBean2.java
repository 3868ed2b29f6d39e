/*
 * Adds no fields or logic: both constructors pass straight to the parent, so it carries exactly
 * the same values.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * The same news page request, as the organization news lists name it.
 */
public class RequestNewsInformationBean2 extends RequestNewsInformationBean {

    public RequestNewsInformationBean2() {
    }

    public RequestNewsInformationBean2(int pagenum, int pagesize, Integer organizationId, String title, Integer typeid) {
        super(pagenum, pagesize, organizationId, title, typeid);
    }
}
