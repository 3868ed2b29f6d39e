/*
 * Carries one group's id and title, both only readable once filled.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * Sign-up group of an activity (api/activity/getActivityGroups).
 */
public class EventActivityGroupBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
