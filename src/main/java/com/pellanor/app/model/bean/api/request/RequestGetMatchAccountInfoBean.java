/*
 * Holds a single activity id, set by the constructor and never changed.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Request naming the match whose accounts are asked for.
 */
public class RequestGetMatchAccountInfoBean {
    private int activityId;

    public RequestGetMatchAccountInfoBean(int activityId) {
        this.activityId = activityId;
    }
}
