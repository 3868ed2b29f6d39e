/*
 * Carries one page of recommended users, each with an id, a nickname, an avatar, a signature, a
 * follow count and whether the current user follows them. Only that follow flag can be set after
 * loading, so toggling a follow changes one record in place.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of recommended users.
 */
public class FocusUserInfoBean2 {
    /**
     * Null when the answer has no records; nothing here creates an empty list.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        private String nickname;
        private String headUrl;
        private String personalitySign;
        private int focusUserFocusCount;
        /**
         * A primitive boolean reached through isIsFocus and setIsFocus; a missing value reads as
         * false.
         */
        private boolean isFocus;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getPersonalitySign() {
            return personalitySign;
        }

        public int getFocusUserFocusCount() {
            return focusUserFocusCount;
        }

        public boolean isIsFocus() {
            return isFocus;
        }

        public void setIsFocus(boolean isFocus) {
            this.isFocus = isFocus;
        }
    }
}
