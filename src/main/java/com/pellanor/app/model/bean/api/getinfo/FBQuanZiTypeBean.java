/*
 * Holds only a title, which can be read but not set from outside the class.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * A kind of circle post that can be published.
 */
public class FBQuanZiTypeBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
