/*
 * A read-only like notice with the liker's nickname and avatar URL, the time as a string, and the
 * related content; no field can be set here.
 */
package com.pellanor.app.model.bean.message.response;

/**
 * A like on something of the user.
 */
public class MessagePraiseBean {
    private String nickname;
    private String headUrl;
    private String time;
    private String content;

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
