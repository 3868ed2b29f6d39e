/*
 * Holds one live-room comment: its text, a nickname, and the name and phone of the user who wrote
 * it, all as read-only strings.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * A comment in a live room.
 */
public class LiveCommentsBean {
    private String content;
    private String nickname;
    private String createUserName;
    private String createUserPhone;

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getCreateUserPhone() {
        return createUserPhone;
    }
}
