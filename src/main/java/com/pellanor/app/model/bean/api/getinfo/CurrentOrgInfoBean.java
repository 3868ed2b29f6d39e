/*
 * Organization detail answer: the organization object plus news, activity and course counts, a fan
 * count kept as text, and the current user's follow flag and join value. The nested LableBean
 * holds only a title.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * An organization with its counters and the current user's follow and join state.
 */
public class CurrentOrgInfoBean {
    private OrganizationBean organizationInfo;
    private int newsCount;
    private int activityCount;
    private int courseCount;
    /**
     * A String, unlike the int counts beside it, so it is read as text and not as a number.
     */
    private String fansNum;
    private boolean isfocus;
    private int isjoin;

    public OrganizationBean getOrganizationInfo() {
        return organizationInfo;
    }

    public int getNewsCount() {
        return newsCount;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public String getFansNum() {
        return fansNum;
    }

    public boolean isIsfocus() {
        return isfocus;
    }

    public int getIsjoin() {
        return isjoin;
    }

    public static class LableBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
