/*
 * Carries an activity id and a comment id, both fixed by the constructor, with no accessors.
 */
package com.pellanor.app.model.bean.api.request;

public class RequestActivityZanBean {
    private int activityid;
    private int commentid;

    public RequestActivityZanBean(int activityid, int commentid) {
        this.activityid = activityid;
        this.commentid = commentid;
    }
}
