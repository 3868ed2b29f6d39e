/*
 * Three setters and no getters: set userId, videoOss and content before sending, because an unset
 * userId stays 0 and unset strings stay null.
 */
package com.pellanor.app.model.bean.tem;

/**
 * Request posting a comment on a recorded live video.
 */
public class LiveVideoCommentSaveBean {
    private int userId;
    private String videoOss;
    private String content;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVideoOss(String videoOss) {
        this.videoOss = videoOss;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
