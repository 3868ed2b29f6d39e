/*
 * organizationId and typeid are boxed, so an unset filter is null, while hotid is a plain int and
 * stays 0 unless setHotid runs. Every field has a setter, so the empty constructor plus setters
 * can build any request, and the five-argument constructor leaves hotid at 0.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Page request for news, filtered by organization, title and type when these are not null; hotid 1 asks for hot news.
 */
public class RequestNewsInformationBean {
    private int pagenum;
    private int pagesize;
    private Integer organizationId;
    private String title;
    private Integer typeid;
    private int hotid;

    /**
     * Leaves pagenum, pagesize and hotid at 0 and every filter null.
     */
    public RequestNewsInformationBean() {
    }

    public RequestNewsInformationBean(int pagenum, int pagesize, Integer organizationId, String title, Integer typeid) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.organizationId = organizationId;
        this.title = title;
        this.typeid = typeid;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeid(Integer typeid) {
        this.typeid = typeid;
    }

    public void setHotid(int hotid) {
        this.hotid = hotid;
    }
}
