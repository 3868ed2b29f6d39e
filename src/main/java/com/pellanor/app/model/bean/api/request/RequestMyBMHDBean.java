/*
 * Holds paging values and an activity-type id for a paged request, with constructors that fill
 * them and accessors that read or change them afterwards.
 */
package com.pellanor.app.model.bean.api.request;

import java.io.Serializable;

/**
 * The block comment below shows the JSON shape that the first three fields line up with.
 */
public class RequestMyBMHDBean implements Serializable {
    /*{"pagenum":1,
"pagesize":10,
"activitytypeid":2}*/

    private int pagenum;
    private int pagesize;
    private int activitytypeid;
    /**
     * Only the four-argument constructor or setActivityType sets this field; the three-argument
     * constructor leaves it at 0, which matches neither constant below.
     */
    private int activityType;

    /**
     * 竞赛
     */
    public static final int COMPETITION = 2;
    /**
     * 活动
     */
    public static final int ACTIVITY = 1;

    /**
     * This form is for callers that need no activityType, and its argument order matches the field
     * order.
     */
    public RequestMyBMHDBean(int pagenum, int pagesize, int activitytypeid){
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.activitytypeid = activitytypeid;
    }

    public RequestMyBMHDBean(int pagenum, int pagesize, int activitytypeid, int activityType) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.activitytypeid = activitytypeid;
        this.activityType = activityType;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getActivitytypeid() {
        return activitytypeid;
    }

    public void setActivitytypeid(int activitytypeid) {
        this.activitytypeid = activitytypeid;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * getPageNum/setPageNum and getPageSize/setPageSize read and write the same fields as
     * getPagenum/setPagenum and getPagesize/setPagesize, so a change made through one name shows
     * through the other.
     */
    public int getPageNum() {
        return pagenum;
    }

    public void setPageNum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getPageSize() {
        return pagesize;
    }

    public void setPageSize(int pagesize) {
        this.pagesize = pagesize;
    }
}
