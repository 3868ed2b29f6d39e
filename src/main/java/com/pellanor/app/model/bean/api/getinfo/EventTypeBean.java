/*
 * Pairs an activity type's numeric id with its title; both have setters, so an instance can also
 * be built in code rather than only read from an answer.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * An activity type (api/activity/obtainactivitytypeapi).
 */
public class EventTypeBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
