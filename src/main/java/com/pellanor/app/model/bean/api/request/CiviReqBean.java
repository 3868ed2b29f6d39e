/*
 * Five values are fixed at construction and have no accessors: page number and size as Strings,
 * and cityId, type and labelId as ints, so a different tab or page needs a new instance.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Paged request for the civilization units of a city, of one type and one label (tab).
 */
public class CiviReqBean {
    private String pageNum;
    private String pageSize;
    private int cityId;
    private int type;
    private int labelId;

    public CiviReqBean(String pageNum, String pageSize, int cityId, int type, int labelId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.cityId = cityId;
        this.type = type;
        this.labelId = labelId;
    }
}
