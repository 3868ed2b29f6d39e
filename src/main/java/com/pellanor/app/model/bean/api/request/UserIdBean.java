/*
 * Holds a single user id, set once by the constructor.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Asks for one user's profile.
 */
public class UserIdBean {
    private int userId;

    public UserIdBean(int userId) {
        this.userId = userId;
    }
}
