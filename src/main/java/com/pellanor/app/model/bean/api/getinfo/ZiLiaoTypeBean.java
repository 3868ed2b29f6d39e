/*
 * Holds one type as a read-only id and title pair.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * A material type (api/course/getDataType).
 */
public class ZiLiaoTypeBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
