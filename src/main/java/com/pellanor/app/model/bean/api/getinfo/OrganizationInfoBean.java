/*
 * Carries an organization together with follow, join and follower-count values, stored through
 * paired getters and setters with no checks between them.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.io.Serializable;

public class OrganizationInfoBean implements Serializable {

    /**
     * fansnum : 38
     * isfocus : true
     */

    private int fansnum;
    private String fansnumTag;
    /**
     * Null until setOrganization is called. Java serialization of this Serializable object also
     * writes this field, which throws NotSerializableException unless the field is null or
     * OrganizationBean is Serializable.
     */
    private OrganizationBean organization;
    private boolean isfocus;
    /**
     * An int rather than a boolean, so it stays 0 until set.
     */
    private int isjoin;


    public boolean isIsfocus() {
        return isfocus;
    }

    public void setIsfocus(boolean isfocus) {
        this.isfocus = isfocus;
    }

    public String getFansnum() {
        return fansnumTag;
    }

    public void setFansnum(int fansnum) {
        this.fansnum = fansnum;
    }

    public OrganizationBean getOrganization() {
        return organization;
    }

    public void setOrganization(OrganizationBean organization) {
        this.organization = organization;
    }

    public int getIsjoin() {
        return isjoin;
    }

    public void setIsjoin(int isjoin) {
        this.isjoin = isjoin;
    }
}
