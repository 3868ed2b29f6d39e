/*
 * Wraps one activity id fixed by the constructor, with no accessors.
 */
package com.pellanor.app.model.bean.api.request;

public class RequestActivityGroupBean {
    private int activityId;

    public RequestActivityGroupBean(int activityId) {
        this.activityId = activityId;
    }
}
