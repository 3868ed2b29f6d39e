/*
 * Unlike CourseBeanReq, it is filled through setters one value at a time, so any value left unset
 * stays 0 in the request.
 */
package com.pellanor.app.model.bean.school.request;

/**
 * Paged request for the lessons of a course.
 */
public class CourseDirReq {
    private int courseid;
    private int pagenum;
    private int pagesize;

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
