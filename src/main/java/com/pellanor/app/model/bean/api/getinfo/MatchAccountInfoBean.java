/*
 * Holds the accounts that can sign up for a match in two separate lists, signList and signNoList,
 * together with a basicLogin flag. Each entry gives a user id, a nickname and a canSign flag, and
 * canSign is the only field that can be changed after loading.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * The accounts (the user and the children) that can or did sign up for a match (api/activity/getMatchAccountInfos).
 */
public class MatchAccountInfoBean {
    private boolean basicLogin;
    /**
     * Either list is null when the answer leaves it out.
     */
    private List<UserInfo> signList;
    private List<UserInfo> signNoList;

    public boolean isBasicLogin() {
        return basicLogin;
    }

    public List<UserInfo> getSignList() {
        return signList;
    }

    public List<UserInfo> getSignNoList() {
        return signNoList;
    }

    public static class UserInfo {
        private int userId;
        private String nickname;
        /**
         * A primitive boolean, so a missing value reads as false; the setter lets one entry change
         * it in place.
         */
        private boolean canSign;

        public int getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public boolean isCanSign() {
            return canSign;
        }

        public void setCanSign(boolean canSign) {
            this.canSign = canSign;
        }
    }
}
