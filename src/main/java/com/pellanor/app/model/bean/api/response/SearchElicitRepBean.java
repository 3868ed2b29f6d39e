/*
 * A read-only suggestion record. title is the shown text, and type decides how id is interpreted,
 * using the codes in the class comment.
 */
package com.pellanor.app.model.bean.api.response;

/**
 * A search suggestion: type 1 topic, 2 news, 3 video, 4 activity, 5 course.
 */
public class SearchElicitRepBean {
    private int id;
    private String title;
    private int type;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
