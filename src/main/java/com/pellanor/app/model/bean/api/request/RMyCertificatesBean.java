/*
 * There are no constructor arguments: pagenum, pagesize and type start at 0, and each is filled
 * through its own setter before use.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Paged request for the user's certificates of one type.
 */
public class RMyCertificatesBean {
    private int pagenum;
    private int pagesize;
    private int type;

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setType(int type) {
        this.type = type;
    }
}
