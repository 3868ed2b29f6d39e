/*
 * Page number, page size and news id, fixed by the constructor in that order, with no accessors.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Page request for the comments on a news item.
 */
public class RequestNewsCommentBean {
    private int pagenum;
    private int pagesize;
    private int newsid;

    public RequestNewsCommentBean(int pagenum, int pagesize, int newsid) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.newsid = newsid;
    }
}
