/*
 * Immutable page query: the page number, page size and an int type filter are all fixed at
 * construction and never read back.
 */
package com.pellanor.app.model.bean.message.request;

/**
 * Page request for the feedback messages.
 */
public class ReqFeedBackMessageListBean {
    private int pagenum;
    private int pagesize;
    private int type;

    public ReqFeedBackMessageListBean(int pagenum, int pagesize, int type) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.type = type;
    }
}
