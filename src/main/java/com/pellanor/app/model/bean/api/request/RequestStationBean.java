/*
 * Wraps one organization id set at construction, which can be read and changed through its getter
 * and setter, in the same shape as the organization id request.
 */
package com.pellanor.app.model.bean.api.request;

public class RequestStationBean {
    private int organizationid;

    public RequestStationBean(int organizationid) {
        this.organizationid = organizationid;
    }

    public int getOrganizationid() {
        return organizationid;
    }

    public void setOrganizationid(int organizationid) {
        this.organizationid = organizationid;
    }
}
