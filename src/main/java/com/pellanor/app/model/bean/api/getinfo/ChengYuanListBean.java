/*
 * One page of circle members. Each record links a user id and a circle id to a nested user info
 * object that holds the nickname, head image address and personal signature. All fields are
 * exposed only through getters.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of the members of a circle.
 */
public class ChengYuanListBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int userId;
        private int groupId;
        /**
         * Display details live in this nested object, not on the record itself.
         */
        private UserInfoBean userInfo;

        public int getUserId() {
            return userId;
        }

        public int getGroupId() {
            return groupId;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            private String nickname;
            private String headUrl;
            private String personalitySign;

            public String getNickname() {
                return nickname;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getPersonalitySign() {
                return personalitySign;
            }
        }
    }
}
