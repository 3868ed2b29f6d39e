/*
 * Holds paging values, a data type id, an ordering choice and a creation-time string for a paged
 * list request. The constructor sets all of them, and each can be read and changed through its
 * getter and setter.
 */
package com.pellanor.app.model.bean.api.request;

public class ZiLiaoPBean {

    /*{
    "pagenum":1,
            "pagesize":50,
            "dataTypeId":1,
            "orderByType":1,
            "createTime":"2019-09-20 15:45:10"
}	*/

    private int pagenum;
    private int pagesize;
    private int dataTypeId;
    private int orderByType;
    /**
     * The time is kept as text in the format the sample above shows; the class neither parses nor
     * checks it, so a malformed or null value passes through unchanged.
     */
    private String createTime;

    /**
     * The arguments follow the field order, so the sample above maps to (1, 50, 1, 1, the time
     * text).
     */
    public ZiLiaoPBean(int pagenum, int pagesize, int dataTypeId, int orderByType, String createTime) {
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.dataTypeId = dataTypeId;
        this.orderByType = orderByType;
        this.createTime = createTime;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getDataTypeId() {
        return dataTypeId;
    }

    public void setDataTypeId(int dataTypeId) {
        this.dataTypeId = dataTypeId;
    }

    public int getOrderByType() {
        return orderByType;
    }

    public void setOrderByType(int orderByType) {
        this.orderByType = orderByType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
