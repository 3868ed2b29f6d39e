/*
 * Page number, page size and activityId are fixed at construction; it has the same shape as
 * RequestMyCertificateBean but serves a different list.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Paged request for the user's contributions to an activity.
 */
public class RequestMyWorksBean {
    private int pagenum;
    private int pagesize;
    private int activityId;

    public RequestMyWorksBean(int pagenum, int pagesize, int activityId) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.activityId = activityId;
    }
}
