/*
 * Adds the session token and a few login-only fields to the profile inherited from UserBean. This
 * class does not itself implement Serializable, so storing it with Java serialization works only
 * if UserBean does. With no serialVersionUID declared, any change to the fields here changes the
 * computed one and can make earlier stored copies unreadable.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * The login answer: the account's profile fields plus the token, sent as the "token" header and
 * in every request packet. Stored Java-serialized by UserController.
 */
public class LoginInfoBean extends UserBean {
    private String token;
    /**
     * A long, unlike the int ids used elsewhere in this package.
     */
    private long firstUserId;
    private String sign;
    private boolean bindPhone;
    private String qqOpenid;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getFirstUserId() {
        return firstUserId;
    }

    public void setFirstUserId(long firstUserId) {
        this.firstUserId = firstUserId;
    }

    /**
     * sign and qqOpenid have setters but no getters.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Read-only; reads as false when the answer leaves it out.
     */
    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setQqOpenid(String qqOpenid) {
        this.qqOpenid = qqOpenid;
    }
}
