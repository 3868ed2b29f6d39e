/*
 * Holds one comment with its author and like state. likenum and islike are the only fields with
 * setters, so a loaded comment's like count and flag can be changed in place. Nothing keeps the
 * two in step, so whoever toggles the flag also adjusts the count.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * A comment on an activity (api/activity/activitycommentlistapi).
 */
public class EventListDetailCommentsBean2 {
    private int id;
    private int userid;
    private String nickname;
    private String userhead;
    private String content;
    private int likenum;
    private boolean islike;

    public int getId() {
        return id;
    }

    public int getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserhead() {
        return userhead;
    }

    public String getContent() {
        return content;
    }

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public boolean isIslike() {
        return islike;
    }

    public void setIslike(boolean islike) {
        this.islike = islike;
    }
}
