/*
 * Wraps a single organization id set at construction, with a getter and a setter for it.
 */
package com.pellanor.app.model.bean.api.request;

public class RequestOrganizationIdBean {
    private int organizationid;

    public RequestOrganizationIdBean(int organizationid) {
        this.organizationid = organizationid;
    }

    public int getOrganizationid() {
        return organizationid;
    }

    public void setOrganizationid(int organizationid) {
        this.organizationid = organizationid;
    }
}
