/*
 * Immutable request: token and the int platform code are fixed by the constructor and have no
 * getters.
 */
package com.pellanor.app.model.bean.login.request;

/**
 * Unbinds the QQ or WeChat account of the logged-in user.
 */
public class LiftPlatformBean {
    private String token;
    private int platform;

    public LiftPlatformBean(String token, int platform) {
        this.token = token;
        this.platform = platform;
    }
}
