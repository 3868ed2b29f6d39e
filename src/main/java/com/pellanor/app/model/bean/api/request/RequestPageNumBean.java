/*
 * Carries a page number and page size plus optional title and content text for a paged request;
 * any field a constructor does not take stays 0 or null until a setter fills it.
 */
package com.pellanor.app.model.bean.api.request;

import java.io.Serializable;

public class RequestPageNumBean implements Serializable{
    private String title;
    private int pagenum;
    private int pagesize;
    private String content;

    /**
     * content has a setter but no getter, so it can be written but not read back through this
     * class.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public RequestPageNumBean() {
    }

    public RequestPageNumBean(int pagenum, int pagesize) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
    }

    public RequestPageNumBean(int pagenum, int pagesize, String content) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
