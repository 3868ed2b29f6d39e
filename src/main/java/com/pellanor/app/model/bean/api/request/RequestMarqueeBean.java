/*
 * An int page number and size fixed by the constructor, with no way to read them back.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Page request for the headlines.
 */
public class RequestMarqueeBean {
    private int pagenum;
    private int pagesize;

    public RequestMarqueeBean(int pagenum, int pagesize) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
    }
}
