/*
 * Shared paged request in which five constructors cover common combinations of page, type and
 * title, and setters cover the rest. Every field has a setter, and setBannerType alone returns
 * this, so it can be chained straight after a constructor.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Paged list request; the other fields filter the list and stay 0 or null unless set.
 */
public class PageNumAndSizeBean {
    private int pagenum;
    private int pagesize;
    private int type;
    private String title;
    private int id;
    private int activityType;
    private int order;
    private int cityId;
    private int bannerType;

    /**
     * Leaves pagenum and pagesize at 0; set them before using this for a paged list.
     */
    public PageNumAndSizeBean() {
    }

    /**
     * Sets only type; pagenum and pagesize stay 0.
     */
    public PageNumAndSizeBean(int type) {
        this.type = type;
    }

    public PageNumAndSizeBean(int pagenum, int pagesize) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
    }

    public PageNumAndSizeBean(int pagenum, int pagesize, String title) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.title = title;
    }

    public PageNumAndSizeBean(int pagenum, int pagesize, int type, String title) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.type = type;
        this.title = title;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * Because it returns this, new PageNumAndSizeBean(1, 10).setBannerType(2) builds and
     * configures a request in one expression.
     */
    public PageNumAndSizeBean setBannerType(int bannerType) {
        this.bannerType = bannerType;
        return this;
    }
}
