/*
 * An int page number and size fixed by the constructor, so a new instance is needed for each page.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Page request for education news.
 */
public class RequestEducationNewsBean {
    private int pagenum;
    private int pagesize;

    public RequestEducationNewsBean(int pagenum, int pagesize) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
    }
}
