/*
 * Wraps one organization with the viewer's follow flag, the fans counts and a sample of its
 * activities for list display. The organization and the activities are read-only. Only isfocus and
 * fansnumTag have setters, so a follow toggle updates those two in place and leaves fansnum and
 * the activity data as received.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * An organization of a list, with the follow state and its latest activities. fansnumTag is
 * the fans count as shown, fansnum as sent.
 */
public class OrganizationInfoBean2 {
    /**
     * This is the package-level OrganizationBean, which is Serializable. This wrapper and
     * ActivityInfosBean are not.
     */
    private OrganizationBean organization;
    private boolean isfocus;
    private String fansnum;
    private String fansnumTag;
    private String beforTime;
    private int allActivityNum;
    private int organizationNum;
    private List<ActivityInfosBean> activityInfos;

    public OrganizationBean getOrganization() {
        return organization;
    }

    public boolean isIsfocus() {
        return isfocus;
    }

    /**
     * Changes only the flag and does not recompute fansnumTag. A caller that toggles focus and
     * wants the shown count to follow must also call setFansnumTag.
     */
    public void setIsfocus(boolean isfocus) {
        this.isfocus = isfocus;
    }

    public String getFansnum() {
        return fansnum;
    }

    public String getFansnumTag() {
        return fansnumTag;
    }

    public void setFansnumTag(String fansnumTag) {
        this.fansnumTag = fansnumTag;
    }

    public String getBeforTime() {
        return beforTime;
    }

    public int getAllActivityNum() {
        return allActivityNum;
    }

    public int getOrganizationNum() {
        return organizationNum;
    }

    public List<ActivityInfosBean> getActivityInfos() {
        return activityInfos;
    }

    /**
     * One activity summary with getters only. Its ints read 0 and its Strings null when never set.
     */
    public static class ActivityInfosBean {
        private int id;
        private String title;
        private String headUrl;
        private int isGood;
        private int readNum;
        private int collectNum;
        private int activityCommentNum;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getIsGood() {
            return isGood;
        }

        public int getReadNum() {
            return readNum;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public int getActivityCommentNum() {
            return activityCommentNum;
        }
    }
}
