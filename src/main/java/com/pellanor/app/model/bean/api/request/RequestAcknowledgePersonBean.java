/*
 * Pairs an activity id with a list of user ids; both are filled through setters after the default
 * constructor.
 */
package com.pellanor.app.model.bean.api.request;

import java.util.List;

public class RequestAcknowledgePersonBean {

    /**
     * activityId : 46
     * userIdArray : [15]
     */

    private int activityId;
    private List<Integer> userIdArray;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object. It is null
     * until set.
     */
    public List<Integer> getUserIdArray() {
        return userIdArray;
    }

    public void setUserIdArray(List<Integer> userIdArray) {
        this.userIdArray = userIdArray;
    }

    /**
     * Renders the list with its own toString, for example [15], or as null if it was never set.
     */
    @Override
    public String toString() {
        return "RequestAcknowledgePersonBean{" +
                "activityId=" + activityId +
                ", userIdArray=" + userIdArray +
                '}';
    }
}
