/*
 * Paging request with an optional type id and title, both typed as Object so either can be null.
 */
package com.pellanor.app.model.bean.api.request;

public class HomeZhiBoBean {

    private int pageNum;
    private int pageSize;
    private Object typeId;
    private Object title;

    public HomeZhiBoBean(int pageNum, int pageSize, Object typeId, String title) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.typeId = typeId;
        this.title = title;
    }

    /**
     * title stays null with this constructor. Passing an int for typeId boxes it to Integer.
     */
    public HomeZhiBoBean(int pageNum, int pageSize, Object typeId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.typeId = typeId;

    }
}
