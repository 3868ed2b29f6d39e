/*
 * Wraps one focus user id fixed by the constructor, with no accessors.
 */
package com.pellanor.app.model.bean.api.request;

public class RequestFocusUserBean {
    private int focusUserId;

    public RequestFocusUserBean(int focusUserId) {
        this.focusUserId = focusUserId;
    }
}
