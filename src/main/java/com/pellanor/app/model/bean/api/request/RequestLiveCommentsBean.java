/*
 * Every field starts at 0, so liveId, pagenum and pagesize each need their setter before the
 * request is meaningful.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Paged request for the comments of a live room.
 */
public class RequestLiveCommentsBean {
    private int liveId;
    private int pagenum;
    private int pagesize;

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
