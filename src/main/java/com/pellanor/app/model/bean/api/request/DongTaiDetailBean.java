/*
 * Request built either from a focus user id and a growUpId or from a growUpId with paging. Each
 * constructor leaves the other fields at their defaults.
 */
package com.pellanor.app.model.bean.api.request;

public class DongTaiDetailBean {
    /**
     * focusUserId : 3
     * growUpId : 50
     */

    private int growUpId;
    /**
     * Object-typed, so paging can be null, as it is after the first constructor.
     */
    private Object pageNum;
    private Object pageSize;
    private int focusUserId;

    public DongTaiDetailBean(int focusUserId, int growUpId) {
        this.focusUserId = focusUserId;
        this.growUpId = growUpId;
    }

    public DongTaiDetailBean(int growUpId, Object pageNum, Object pageSize) {
        this.growUpId = growUpId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
