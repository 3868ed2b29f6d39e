/*
 * One request shape serves several lists, so the three constructors and the setters fill only the
 * fields a caller needs. type can be set only through the three-argument constructor, since it has
 * no setter, while groupId, userId and title come only through setters.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Paged list request for circles, shelves and rankings; type, groupId, userId and title stay 0 or null unless set.
 */
public class PageNumAndSize2Bean {
    private int pagenum;
    private int pagesize;
    private int type;
    private int groupId;
    private int userId;
    private String title;

    /**
     * Leaves pagenum and pagesize at 0 until their setters run.
     */
    public PageNumAndSize2Bean() {
    }

    public PageNumAndSize2Bean(int pagenum, int pagesize) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
    }

    public PageNumAndSize2Bean(int pagenum, int pagesize, int type) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.type = type;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
