/*
 * A write-only page query filled through three setters. Any value not set stays 0, pagesize
 * included, so each field needs an explicit setter call.
 */
package com.pellanor.app.model.bean.message.request;

/**
 * Page request for one user's messages.
 */
public class UserIdAndPageBean {
    private int userId;
    private int pagenum;
    private int pagesize;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
