/*
 * Represents one join request: the applicant's note, the request time and a nested object with the
 * applicant's nickname, avatar and member number. All fields are read-only.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * A request to join a circle.
 */
public class JoinUserInfoBean {
    private String description;
    /**
     * createTime is kept as a string; nothing here parses it.
     */
    private String createTime;
    /**
     * Left null when the answer has no user object; nothing here puts an empty one in its place.
     */
    private UserInfoBean userInfo;

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class UserInfoBean {
        private String nickname;
        private String headUrl;
        private String memberNo;

        public String getNickname() {
            return nickname;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getMemberNo() {
            return memberNo;
        }
    }
}
