/*
 * Pairs one top-level comment with its author and nests the replies under the comment. The comment
 * keeps its text, an optional image link, its time already as text, a like count and the current
 * user's like flag. Each reply keeps its text and its author, and both levels use UserinfoBean for
 * the author.
 */
package com.pellanor.app.model.bean.school.response;

import java.util.List;

/**
 * A comment on a course with its author and its replies (api/course/getcoursecomments).
 */
public class CourseCommentBean {
    private CoursecommentsBean coursecomments;
    private UserinfoBean userinfo;

    public CoursecommentsBean getCoursecomments() {
        return coursecomments;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class CoursecommentsBean {
        private int id;
        private String content;
        private String imgUrl;
        private String createTimeStr;
        private int likeNum;
        private boolean isLike;
        private List<CommentsInfosBean> commentsInfos;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public int getLikeNum() {
            return likeNum;
        }

        /**
         * likeNum and isLike are the only setters, so a like can be shown by changing both in
         * place; nothing ties one to the other, so update them together.
         */
        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public boolean isIsLike() {
            return isLike;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }

        /**
         * Null, not empty, when the answer has no replies, so check before looping.
         */
        public List<CommentsInfosBean> getCommentsInfos() {
            return commentsInfos;
        }

        public static class CommentsInfosBean {
            private String content;
            /**
             * Spelled userInfo here but userinfo on the outer bean.
             */
            private UserinfoBean userInfo;

            public String getContent() {
                return content;
            }

            public UserinfoBean getUserInfo() {
                return userInfo;
            }
        }
    }

    public static class UserinfoBean {
        private int id;
        private String nickname;
        private String headUrl;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
