/*
 * Holds only a comment id, set once by the constructor.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Likes a comment.
 */
public class RequestNewsUserGiveLikeBean {
    private int commentId;

    public RequestNewsUserGiveLikeBean(int commentId) {
        this.commentId = commentId;
    }
}
