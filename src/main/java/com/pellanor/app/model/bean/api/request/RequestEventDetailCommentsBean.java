/*
 * Page number, page size and activity id are fixed at construction, in that argument order, and
 * cannot change afterwards.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Paged request for the comments of an activity.
 */
public class RequestEventDetailCommentsBean {
    private int pagenum;
    private int pagesize;
    private int activityid;

    public RequestEventDetailCommentsBean(int pagenum, int pagesize, int activityid) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.activityid = activityid;
    }
}
