/*
 * An immutable paged query: the constructor sets all three ints, and nothing in the class changes
 * or exposes them afterwards.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Paged request for a user's contributions (user 0: the logged-in user).
 */
public class getContributeListBean {
    private int pagenum;
    private int pagesize;
    private int userId;

    public getContributeListBean(int pagenum, int pagesize, int userId) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.userId = userId;
    }
}
