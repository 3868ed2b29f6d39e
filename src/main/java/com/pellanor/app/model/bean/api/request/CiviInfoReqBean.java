/*
 * Unlike the banner request, page number and size are Strings here, while cityId is an int; all
 * three are fixed at construction.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Paged request for the civilization news of a city.
 */
public class CiviInfoReqBean {
    private String pageNum;
    private String pageSize;
    private int cityId;

    public CiviInfoReqBean(String pageNum, String pageSize, int cityId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.cityId = cityId;
    }
}
