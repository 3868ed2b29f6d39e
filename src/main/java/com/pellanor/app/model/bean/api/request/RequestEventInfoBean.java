/*
 * The filters are boxed Integers, so an unset filter is null rather than 0, which tells no filter
 * apart from a filter of zero; activityType is a plain int and always has a value. title and sort
 * come only through the six-argument constructor, and isgood and status only through setters.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Paged request for the activity list; the filters left null are not sent.
 */
public class RequestEventInfoBean {
    private int pagenum;
    private int pagesize;
    private int activityType;
    private String title;
    private Integer typeid;
    private Integer isgood;
    private Integer status;
    private String sort;

    /**
     * Leaves every filter null and pagenum, pagesize and activityType at 0.
     */
    public RequestEventInfoBean() {
    }

    public RequestEventInfoBean(int pagenum, int pagesize, int activityType, String title, Integer typeid, String sort) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.activityType = activityType;
        this.title = title;
        this.typeid = typeid;
        this.sort = sort;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setTypeid(Integer typeid) {
        this.typeid = typeid;
    }

    public void setIsgood(Integer isgood) {
        this.isgood = isgood;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
