/*
 * Carries a live room id and comment text, filled through setters; no getter reads them back.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Request posting a comment in a live room.
 */
public class AddLiveCommentsRequest {
    private int liveId;
    private String content;

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
