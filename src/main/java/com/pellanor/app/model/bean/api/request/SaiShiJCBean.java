/*
 * Holds two separate int fields, activityId and activityid, that differ only in letter case; the
 * constructor sets them in that order, and no accessor exists.
 */
package com.pellanor.app.model.bean.api.request;

import java.io.Serializable;

public class SaiShiJCBean implements Serializable {

    /**
     * activityId : 11
     * activityid : 1
     */
    private int activityId;
    private int activityid;

    public SaiShiJCBean(int activityId,int activityid) {
        this.activityId = activityId;
        this.activityid = activityid;
    }
}
