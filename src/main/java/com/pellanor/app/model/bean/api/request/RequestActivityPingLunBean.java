/*
 * Built empty and filled through five setters; imgUrl stays null when no image is set.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Request posting a comment (text and an optional image) on an activity or on a comment of it.
 */
public class RequestActivityPingLunBean {
    private int activityid;
    /**
     * targetId and targetType together name what the comment answers: the activity itself or one
     * of its comments.
     */
    private int targetId;
    private int targetType;
    private String content;
    private String imgUrl;

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
