/*
 * Request holding a last value, a label string and paging strings. Most fields can only be
 * written, and only last can be read back.
 */
package com.pellanor.app.model.bean.api.request;

public class OrgContentsBean {
    /**
     * last : 7
     * lable : 1$1
     * pagenum : 0
     * pagesize : 0
     */

    private int last;
    private String lable;
    /**
     * Paging is kept as Strings, set only through setPagenum and setPagesize, and stays null if
     * never set.
     */
    private String pagenum;
    private String pagesize;

    public OrgContentsBean(int last, String lable) {
        this.last = last;
        this.lable = lable;
    }

    public OrgContentsBean(int last) {
        this.last = last;
    }

    public OrgContentsBean() {
    }

    public int getLast() {
        return last;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

}
