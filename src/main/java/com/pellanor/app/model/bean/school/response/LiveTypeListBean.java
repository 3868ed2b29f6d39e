/*
 * A read-only id and title pair; id reads 0 when the answer leaves it out.
 */
package com.pellanor.app.model.bean.school.response;

/**
 * A live room type (api/live/getLiveTypelist).
 */
public class LiveTypeListBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
