/*
 * A read-only entry holding an int resource id for the icon and a title; neither has a setter.
 */
package com.pellanor.app.model.bean.homepage;

/**
 * A grid menu entry: icon resource and title.
 */
public class GridMenuBean {
    private int resId;
    private String title;

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }
}
