/*
 * Describes one user in a follow or fan list: two user ids, profile text, a follow count and a
 * follow state. focusState is the only field with a setter, so that state is the only thing that
 * can change after loading.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * A followed user or a fan; focusState 1: the current user follows them, 0: not.
 */
public class FocusUserInfoBean {
    private int userId;
    private int focusUserId;
    /**
     * An int rather than a boolean; when the value is missing it reads as 0, the not-following
     * state.
     */
    private int focusState;
    private String nickname;
    private String headUrl;
    private String sign;
    private int focusUserFocusCount;

    public int getUserId() {
        return userId;
    }

    public int getFocusUserId() {
        return focusUserId;
    }

    public int getFocusState() {
        return focusState;
    }

    /**
     * Changes the state in place, for example from 0 to 1, without reloading the list.
     */
    public void setFocusState(int focusState) {
        this.focusState = focusState;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getSign() {
        return sign;
    }

    public int getFocusUserFocusCount() {
        return focusUserFocusCount;
    }
}
