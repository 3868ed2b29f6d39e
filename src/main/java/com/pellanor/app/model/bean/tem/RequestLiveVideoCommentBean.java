/*
 * Filled by three setters with no getters; pageNum and pageSize stay 0 and videoOss stays null
 * until set, so set all three before sending.
 */
package com.pellanor.app.model.bean.tem;

/**
 * Paged request for the comments on a recorded live video.
 */
public class RequestLiveVideoCommentBean {
    private int pageNum;
    private int pageSize;
    private String videoOss;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setVideoOss(String videoOss) {
        this.videoOss = videoOss;
    }
}
