/*
 * Pairs a news category's int id with its title; both are read-only.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * A news category.
 */
public class NewsInformationTypeBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
