/*
 * Carries one activity id, fixed at construction and never exposed by a getter.
 */
package com.pellanor.app.model.bean.event;

/**
 * Request naming one activity.
 */
public class ActivityIdBean {
    private int activityId;

    public ActivityIdBean(int activityId) {
        this.activityId = activityId;
    }
}
