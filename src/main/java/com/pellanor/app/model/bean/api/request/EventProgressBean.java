/*
 * Holds an activity id and an optional user id, both readable and writable through plain
 * accessors.
 */
package com.pellanor.app.model.bean.api.request;

public class EventProgressBean {
    private int activityid;
    private int userId;

    /**
     * userId stays 0 when only the activity id is given.
     */
    public EventProgressBean(int activityid) {
        this.activityid = activityid;
    }

    public EventProgressBean(int activityid, int userId) {
        this.activityid = activityid;
        this.userId = userId;
    }

    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
