/*
 * Wraps a single comment id, fixed at construction, with no accessors.
 */
package com.pellanor.app.model.bean.school.request;

public class CommentReq {

    private int commentId;

    public CommentReq(int commentId) {
        this.commentId = commentId;
    }
}
