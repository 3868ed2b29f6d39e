/*
 * Holds read-only id, code and title values. id and code are separate ints, and neither is derived
 * from the other.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * An organization type (code) or label (id).
 */
public class ZuZhiTypeBean {
    private int id;
    private int code;
    private String title;

    public int getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
