/*
 * Same shape as CiviBannerReqBean: an int page number and size, fixed by the constructor, with no
 * accessors.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Paged request for the civilization labels (tabs).
 */
public class CiviTypeReqBean {
    private int pagenum;
    private int pagesize;

    public CiviTypeReqBean(int pagenum, int pagesize) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
    }
}
