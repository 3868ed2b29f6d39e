/*
 * Holds a title, a time and a count for each of two message kinds, activity and system, through
 * plain getters and setters. Times are kept as Strings and never parsed. Counts default to 0, so
 * an unset count cannot be told apart from a real zero.
 */
package com.pellanor.app.model.bean.api.request;

public class MessageCountAndTimeBean {
    /**
     * activityMessageTitle :
     * systemMessageTitle :
     * activityMessageTime :
     * systemMessageCount : 1
     * systemMessageTime :
     * activityMessageCount : 9
     */

    private String activityMessageTitle;
    private String systemMessageTitle;
    /**
     * Stored as text only; this class does not parse it, so comparing or sorting by time is not
     * done here.
     */
    private String activityMessageTime;
    /**
     * A primitive int, so it cannot be null, and nothing stops a negative value from being set.
     */
    private int systemMessageCount;
    private String systemMessageTime;
    private int activityMessageCount;

    public String getActivityMessageTitle() {
        return activityMessageTitle;
    }

    public void setActivityMessageTitle(String activityMessageTitle) {
        this.activityMessageTitle = activityMessageTitle;
    }

    public String getSystemMessageTitle() {
        return systemMessageTitle;
    }

    public void setSystemMessageTitle(String systemMessageTitle) {
        this.systemMessageTitle = systemMessageTitle;
    }

    public String getActivityMessageTime() {
        return activityMessageTime;
    }

    public void setActivityMessageTime(String activityMessageTime) {
        this.activityMessageTime = activityMessageTime;
    }

    public int getSystemMessageCount() {
        return systemMessageCount;
    }

    public void setSystemMessageCount(int systemMessageCount) {
        this.systemMessageCount = systemMessageCount;
    }

    public String getSystemMessageTime() {
        return systemMessageTime;
    }

    public void setSystemMessageTime(String systemMessageTime) {
        this.systemMessageTime = systemMessageTime;
    }

    public int getActivityMessageCount() {
        return activityMessageCount;
    }

    /**
     * Like the system count, this setter accepts any int and does not touch the matching title or
     * time.
     */
    public void setActivityMessageCount(int activityMessageCount) {
        this.activityMessageCount = activityMessageCount;
    }
}
