/*
 * A read-only snapshot of one user's match progress: timing strings, sign-up details, int status
 * codes and a list of per-round entries. It implements Serializable so the whole object, rounds
 * included, can be put into a Bundle. The list implementation and every EventProgressRoundBean in
 * it must also be serializable for that to succeed.
 */
package com.pellanor.app.model.bean.event;

import java.io.Serializable;
import java.util.List;

/**
 * The user's progress in a match (api/activity/activityprocess); passed to the group sign-up screen in a Bundle.
 */
public class EventProgressBean implements Serializable {
    private String title;
    private int activityStatus;
    /**
     * Times are kept as strings; nothing in the class parses them or checks their order.
     */
    private String activityStartTime;
    private String activityEndTime;
    private String signDate;
    private int signUpType;
    private int signUpInfoId;
    private int founder;
    private int studentGroup;
    private int contributionTypeRange;
    private int rankStatus;
    private List<EventProgressRoundBean> activityRoundsInfoVoList;

    public String getTitle() {
        return title;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public String getSignDate() {
        return signDate;
    }

    public int getSignUpType() {
        return signUpType;
    }

    public int getSignUpInfoId() {
        return signUpInfoId;
    }

    public int getFounder() {
        return founder;
    }

    public int getStudentGroup() {
        return studentGroup;
    }

    public int getContributionTypeRange() {
        return contributionTypeRange;
    }

    public int getRankStatus() {
        return rankStatus;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also show up in this object.
     */
    public List<EventProgressRoundBean> getActivityRoundsInfoVoList() {
        return activityRoundsInfoVoList;
    }
}
