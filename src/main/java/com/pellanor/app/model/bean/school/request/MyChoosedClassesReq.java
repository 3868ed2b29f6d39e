/*
 * Adds a status filter to what MyClassesReq carries; status stays 0 until setStatus runs.
 */
package com.pellanor.app.model.bean.school.request;

/**
 * Paged request for a user's chosen courses of one status.
 */
public class MyChoosedClassesReq extends MyClassesReq {
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
