/*
 * A read-only answer carrying the session token and profile after binding, plus merge details.
 * mergeStatus is a string, so callers compare it with the text "true" rather than testing a
 * boolean; mergeMessage holds the accompanying text. userId is an int while firstUserId is a long,
 * so the two ids need a conversion to be compared.
 */
package com.pellanor.app.model.bean.login.response;

/**
 * Answer of binding a phone after a QQ/WeChat login; mergeStatus "true" means accounts were merged.
 */
public class BindPhoneBean {
    private int userId;
    private long firstUserId;
    private String token;
    private String nickname;
    private String headUrl;
    private String phone;
    private String wxOpenId;
    private String mergeStatus;
    private String mergeMessage;

    public int getUserId() {
        return userId;
    }

    public long getFirstUserId() {
        return firstUserId;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public String getMergeStatus() {
        return mergeStatus;
    }

    public String getMergeMessage() {
        return mergeMessage;
    }
}
