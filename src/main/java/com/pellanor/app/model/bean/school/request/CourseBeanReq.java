/*
 * The constructor fixes all three values and there are no setters or getters, so each page needs a
 * new object.
 */
package com.pellanor.app.model.bean.school.request;

/**
 * Paged request for the courses of one type.
 */
public class CourseBeanReq {
    private int typeid;
    private int pagenum;
    private int pagesize;

    public CourseBeanReq(int typeid, int pagenum, int pagesize) {
        this.typeid = typeid;
        this.pagenum = pagenum;
        this.pagesize = pagesize;
    }
}
