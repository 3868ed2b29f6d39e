/*
 * A request built with the no-argument constructor and two setters; either id left unset stays at
 * 0.
 */
package com.pellanor.app.model.bean.event;

/**
 * Request to leave a match.
 */
public class ExitMatchBean {
    private int activityId;
    private int userId;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
