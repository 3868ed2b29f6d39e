/*
 * Built empty, so all three values come through setters; an unset targetType stays 0, which is
 * neither of the listed values.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * A comment on a news item (targetType 1) or a reply to a comment (2).
 */
public class RequestNewsSendCommentBean {
    private int targetType;
    private int targetId;
    private String content;

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
