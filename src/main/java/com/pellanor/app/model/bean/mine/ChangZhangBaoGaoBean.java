/*
 * A read-only report of eight int counters and a list of groups, where each GroupInfosBean carries
 * only a title. Counters read 0 when they are not filled, so a missing counter and a real zero
 * look the same.
 */
package com.pellanor.app.model.bean.mine;

import java.util.List;

/**
 * The growth report counters and keywords.
 */
public class ChangZhangBaoGaoBean {
    private int myFocus;
    private int myFans;
    private int joinCount;
    private int growUpCount;
    private int activityCount;
    private int userCourseCount;
    private int contributeCount;
    private int certificateCount;
    private List<GroupInfosBean> groupInfos;

    public int getMyFocus() {
        return myFocus;
    }

    public int getMyFans() {
        return myFans;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public int getGrowUpCount() {
        return growUpCount;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public int getUserCourseCount() {
        return userCourseCount;
    }

    public int getContributeCount() {
        return contributeCount;
    }

    public int getCertificateCount() {
        return certificateCount;
    }

    /**
     * Returns the list itself, or null if none was filled; nothing here substitutes an empty list.
     */
    public List<GroupInfosBean> getGroupInfos() {
        return groupInfos;
    }

    public static class GroupInfosBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
