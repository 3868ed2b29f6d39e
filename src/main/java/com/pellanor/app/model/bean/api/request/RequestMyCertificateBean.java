/*
 * Unlike RMyCertificatesBean, this one filters by activityId rather than type and takes all three
 * values in its constructor.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Paged request for the user's certificates of an activity.
 */
public class RequestMyCertificateBean {
    private int pagenum;
    private int pagesize;
    private int activityId;

    public RequestMyCertificateBean(int pagenum, int pagesize, int activityId) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.activityId = activityId;
    }
}
