/*
 * Seven String fields, filled one by one through setters with no constructor arguments and no
 * getters; any field left unset stays null.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Request opening a live room.
 */
public class OpenLiveReq {
    private String title;
    private String content;
    private String description;
    private String headUrl;
    private String typeId;
    private String status;
    /**
     * liveStartTime is stored as given, with no parsing or format check here, so the caller must
     * produce the form the server expects.
     */
    private String liveStartTime;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }
}
