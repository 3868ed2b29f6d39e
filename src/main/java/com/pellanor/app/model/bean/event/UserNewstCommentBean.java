/*
 * A read-only comment view with the author's nickname and avatar URL, the text, a status code and
 * the time held twice. createTime and createTimeStr are separate strings, and nothing here derives
 * one from the other.
 */
package com.pellanor.app.model.bean.event;

/**
 * The user's latest comment on a course (api/course/getUserNewestComment).
 */
public class UserNewstCommentBean {
    private int id;
    private int status;
    private String nickName;
    private String userHeadPic;
    private String content;
    private String createTime;
    private String createTimeStr;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }
}
