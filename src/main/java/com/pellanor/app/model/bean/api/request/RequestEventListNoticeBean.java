/*
 * Mind the constructor order: activityId comes first, before page number and size, unlike the
 * other paged requests here.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Paged request for the notices of an activity.
 */
public class RequestEventListNoticeBean {
    private int activityId;
    private int pagenum;
    private int pagesize;

    public RequestEventListNoticeBean(int activityId, int pagenum, int pagesize) {
        this.activityId = activityId;
        this.pagenum = pagenum;
        this.pagesize = pagesize;
    }
}
