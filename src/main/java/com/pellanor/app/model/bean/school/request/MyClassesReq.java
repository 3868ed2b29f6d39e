/*
 * Serializable paging request holding a page number, page size, a title string and a user id.
 */
package com.pellanor.app.model.bean.school.request;

import java.io.Serializable;

public class MyClassesReq implements Serializable {

    public MyClassesReq() {
    }

    public MyClassesReq(int pagenum, int pagesize) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        // Only this constructor sets title to an empty string; the no-argument constructor leaves
        // it null.
        this.title = "";
    }

    private int pagenum;
    private int pagesize;
    private String title;
    /**
     * Starts as an empty string whichever constructor runs, and is typed Object so any id value
     * can be stored.
     */
    private Object userId = "";

    public int getPagenum() {
        return pagenum;
    }

    public int getPagesize() {
        return pagesize;
    }

    public String getTitle() {
        return title;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
