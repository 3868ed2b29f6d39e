/*
 * Data holder for one card inside RecommendItemEntity.contentList, with no logic of its own. Most
 * fields are public and read directly, while activityStartTime and maxVoteNum are private with
 * getters only, so no code here can set them.
 */
package com.pellanor.app.new215.entity;

/**
 * A card of a recommended collection (activity, video, course, work ...).
 */
public class RecommendItemCollectionEntity {
    public int id;
    public String title;
    public String content;
    public String headUrl;
    public String imgUrl;
    public String indexUrl;
    public String coverUrl;
    public String fileUrl;
    public String school;
    public int rowno;
    public int contributionType;
    public int activityState;
    public int activityType;
    public int questionType;
    public String inviteCode;
    public String liveInviteCode;
    public int targetId;
    public String drillValue;
    /**
     * Kept as a String and not parsed into a date here.
     */
    private String activityStartTime;
    private int maxVoteNum;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public int getMaxVoteNum() {
        return maxVoteNum;
    }
}
