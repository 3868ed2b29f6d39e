/*
 * An int page number and size, set only by the constructor and never read back here.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Page request for the home banners.
 */
public class HomePageBannerBean {
    private int pagenum;
    private int pagesize;

    public HomePageBannerBean(int pagenum, int pagesize) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
    }
}
