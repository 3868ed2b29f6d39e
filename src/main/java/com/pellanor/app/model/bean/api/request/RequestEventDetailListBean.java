/*
 * Holds a single activity id given at construction, with a getter and a setter to read or replace
 * it.
 */
package com.pellanor.app.model.bean.api.request;

public class RequestEventDetailListBean {


    /**
     * activityid : 7
     */

    private int activityid;

    public RequestEventDetailListBean(int activityid) {
        this.activityid = activityid;
    }

    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }
}
