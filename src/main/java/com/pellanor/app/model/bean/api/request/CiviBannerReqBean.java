/*
 * Page number and size are fixed by the constructor and have no accessors, so each page needs a
 * new instance.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Paged request for the civilization banners.
 */
public class CiviBannerReqBean {
    private int pagenum;
    private int pagesize;

    public CiviBannerReqBean(int pagenum, int pagesize) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
    }
}
