/*
 * typeid, organizationId and top are boxed and start null, while order is a plain int and starts
 * at 0. The four-argument constructor sets page, size, type and title; order, organizationId and
 * top come only through setters, and every field has one.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Paged request for a course list; the filters left null are not sent.
 */
public class RequestRecCourseBean {
    private int pagenum;
    private int pagesize;
    private Integer typeid;
    private String title;
    private int order;
    private Integer organizationId;
    private Integer top;

    /**
     * Leaves pagenum and pagesize at 0 until they are set.
     */
    public RequestRecCourseBean() {
    }

    public RequestRecCourseBean(int pagenum, int pagesize, Integer typeid, String title) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.typeid = typeid;
        this.title = title;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setTypeid(Integer typeid) {
        this.typeid = typeid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    public void setTop(Integer top) {
        this.top = top;
    }
}
