/*
 * A request filled only through setters, one per field; nothing in the class reads them back.
 * platform is an int code for the account the openId, wxUnionid, nickname and avatar belong to.
 * forceBindingFlag stays false until the caller sets it.
 */
package com.pellanor.app.model.bean.login.request;

/**
 * Binds a QQ or WeChat account to the logged-in user.
 */
public class BindPlatformAccountBean {
    private String token;
    private int platform;
    private String openId;
    private String wxUnionid;
    private String nickname;
    private String avatar;
    private boolean forceBindingFlag;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setWxUnionid(String wxUnionid) {
        this.wxUnionid = wxUnionid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setForceBindingFlag(boolean forceBindingFlag) {
        this.forceBindingFlag = forceBindingFlag;
    }
}
