/*
 * Wraps one activity id, set in the constructor and readable or replaceable through plain
 * accessors.
 */
package com.pellanor.app.model.bean.api.request;

public class ReqeustEventFavoriteBean {
    private int activityid;

    public ReqeustEventFavoriteBean(int activityid) {
        this.activityid = activityid;
    }

    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }
}
