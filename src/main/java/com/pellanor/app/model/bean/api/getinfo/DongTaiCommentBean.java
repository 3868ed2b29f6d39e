/*
 * One page of comments on a circle post. Each record holds the author's id, name and head image,
 * the text, the creation time, the like count and whether the current user liked it. The like
 * count and like flag have setters, so a like can be shown in the local copy.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of the comments on a circle post.
 */
public class DongTaiCommentBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        private int userId;
        private String userName;
        private String headImg;
        private String content;
        private String createTime;
        private int likeCount;
        /**
         * Has a setter alongside likeCount; calling setIslike(true) together with setLikeCount(5)
         * on a count of 4 records one new like in the local copy.
         */
        private boolean islike;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public boolean isIslike() {
            return islike;
        }

        public void setIslike(boolean islike) {
            this.islike = islike;
        }
    }
}
