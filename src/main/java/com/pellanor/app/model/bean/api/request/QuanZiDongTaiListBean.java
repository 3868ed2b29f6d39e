/*
 * Paging request for a group list. Each of its three constructors adds one more optional value to
 * the previous one.
 */
package com.pellanor.app.model.bean.api.request;

public class QuanZiDongTaiListBean {
    /**
     * content :
     * groupId : 7
     * order : 0
     * pagenum : 1
     * pagesize : 10
     */

    private String content;
    private int groupId;
    private int order;
    private int pagenum;
    private int pagesize;
    private int growType;//0-全部动态；1-全部动态；2-我点赞的动态

    /**
     * growType stays 0 and content stays null.
     */
    public QuanZiDongTaiListBean(int groupId, int order, int pagenum, int pagesize) {
        this.groupId = groupId;
        this.order = order;
        this.pagenum = pagenum;
        this.pagesize = pagesize;
    }

    /**
     * content stays null here; only the six-argument form sets it.
     */
    public QuanZiDongTaiListBean(int groupId, int order, int pagenum, int pagesize, int growType) {
        this.groupId = groupId;
        this.order = order;
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.growType = growType;
    }

    /**
     * This is the only way to set content. There are no setters, so all values are fixed after
     * construction.
     */
    public QuanZiDongTaiListBean(int groupId, int order, int pagenum, int pagesize, int growType, String content) {
        this.groupId = groupId;
        this.order = order;
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.content = content;
        this.growType = growType;
    }
}
