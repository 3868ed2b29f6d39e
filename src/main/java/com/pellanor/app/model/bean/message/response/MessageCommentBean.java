/*
 * A read-only comment notice with the commenter's nickname and avatar URL, the time as a string,
 * and the reply text; no field has a setter.
 */
package com.pellanor.app.model.bean.message.response;

/**
 * A comment on something of the user.
 */
public class MessageCommentBean {
    private String nickname;
    private String headUrl;
    private String time;
    private String replyContent;

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getTime() {
        return time;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
