/*
 * Wraps one live id string, fixed at construction, with no accessors.
 */
package com.pellanor.app.model.bean.school.request;

public class SingLiveReq {

    private String liveId;

    public SingLiveReq(String liveId) {
        this.liveId = liveId;
    }
}
