/*
 * Holds one page of comments on a news item, two levels deep: each comment holds its own list of
 * replies. A comment gives its id, author id, nickname, avatar, text, a display time and like
 * data, while a reply gives only a nickname and text. Only the like count and the like flag can be
 * set, so a like can be shown without reloading the page.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of the comments on a news item.
 */
public class NewsCommentBean {
    /**
     * Null when the answer has no comments; nothing here creates an empty list.
     */
    private List<CommentslistBean> commentslist;

    public List<CommentslistBean> getCommentslist() {
        return commentslist;
    }

    public static class CommentslistBean {
        private int commentid;
        private int userid;
        private String nickname;
        private String head;
        private String content;
        /**
         * createTimeStr is a ready-made string; nothing here parses it.
         */
        private String createTimeStr;
        private int likecount;
        private boolean islike;
        /**
         * Null when a comment has no replies in the answer.
         */
        private List<Commentslist2Bean> commentslist2;

        public int getCommentid() {
            return commentid;
        }

        public int getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead() {
            return head;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public int getLikecount() {
            return likecount;
        }

        /**
         * likecount and islike are set separately, so changing one does not update the other; a
         * change from 5 and false to 6 and true needs both calls.
         */
        public void setLikecount(int likecount) {
            this.likecount = likecount;
        }

        public boolean isIslike() {
            return islike;
        }

        public void setIslike(boolean islike) {
            this.islike = islike;
        }

        public List<Commentslist2Bean> getCommentslist2() {
            return commentslist2;
        }

        /**
         * A reply to the comment.
         */
        public static class Commentslist2Bean {
            private String nickname;
            private String content;

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
