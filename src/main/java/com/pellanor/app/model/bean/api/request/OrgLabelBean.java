/*
 * Carries one int requireFilter, set in the constructor and readable or replaceable through its
 * accessors.
 */
package com.pellanor.app.model.bean.api.request;

public class OrgLabelBean {
    /**
     * requireFilter : 0
     */

    private int requireFilter;

    public OrgLabelBean(int requireFilter) {
        this.requireFilter = requireFilter;
    }

    public int getRequireFilter() {
        return requireFilter;
    }

    public void setRequireFilter(int requireFilter) {
        this.requireFilter = requireFilter;
    }
}
