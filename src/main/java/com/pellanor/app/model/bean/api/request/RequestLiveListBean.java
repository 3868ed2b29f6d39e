/*
 * The base request holds the page number and size, and the nested subclass adds a recommend value
 * through its own constructor, so one hierarchy covers both the plain and the recommended list.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Paged request for the live rooms.
 */
public class RequestLiveListBean {
    private int pagenum;
    private int pagesize;

    public RequestLiveListBean(int pagenum, int pagesize) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
    }

    /**
     * Paged request for the recommended live rooms (recommend 1).
     */
    public static class RequestLiveListRecommendBean extends RequestLiveListBean {
        private int recommend;

        public RequestLiveListRecommendBean(int pagenum, int pagesize, int recommend) {
            super(pagenum, pagesize);
            this.recommend = recommend;
        }
    }
}
