/*
 * A single label text; name is null when the answer leaves it out.
 */
package com.pellanor.app.model.bean.school.response;

/**
 * A label of an organization (api/organizationstation/organizationTag).
 */
public class OrganizationDetailTagBean {
    private String name;

    public String getName() {
        return name;
    }
}
