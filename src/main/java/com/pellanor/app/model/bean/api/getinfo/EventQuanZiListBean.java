/*
 * Carries one page of circle posts, each with its author, text, media, counters, a vote with its
 * options and a short list of comments. Posts and options are not fixed once loaded: the like,
 * comment and part counters, the like, follow and vote flags, the option list and each option's
 * count and ticks all have setters, so a shown post can be changed in place without reloading the
 * page. Fields without setters, such as shareNum and maxSelect, keep the values they arrived with.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of circle posts (see DongTaiDetailGetBean for the fields).
 */
public class EventQuanZiListBean {
    /**
     * Null when the answer has no records; nothing here creates an empty list.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * One post; ints that are missing read as 0, booleans as false, and strings and lists as null.
     */
    public static class RecordsBean {
        private int id;
        private int userId;
        private String userName;
        private String headImg;
        private String title;
        private String content;
        private String imgUrl;
        /**
         * fileType is a plain int with a getter only, so the kind of media cannot be changed after
         * loading.
         */
        private int fileType;
        private String createTime;
        private String endTime;
        private int growType;
        private String growUpName;
        private String releaseTypeDesc;
        /**
         * likeNum, commentNum and partNum have setters, so these counts can be changed in place;
         * shareNum has a getter only.
         */
        private int likeNum;
        private int commentNum;
        private int shareNum;
        private int partNum;
        /**
         * selectAll and isSingle can be changed through setters, while maxSelect is read-only; all
         * three are ints, not booleans.
         */
        private int selectAll;
        private int maxSelect;
        private int isSingle;
        /**
         * Primitive booleans, so a flag missing from the answer reads as false, never null.
         */
        private boolean islike;
        private boolean focusUser;
        private boolean vote;
        /**
         * growUpTypes can be replaced as a whole through its setter; commentInfoList has a getter
         * only, so the list object itself cannot be swapped from outside.
         */
        private List<GrowUpTypesBean> growUpTypes;
        private List<CommentInfoListBean> commentInfoList;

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

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getFileType() {
            return fileType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getGrowType() {
            return growType;
        }

        public String getGrowUpName() {
            return growUpName;
        }

        public String getReleaseTypeDesc() {
            return releaseTypeDesc;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getShareNum() {
            return shareNum;
        }

        public int getPartNum() {
            return partNum;
        }

        public void setPartNum(int partNum) {
            this.partNum = partNum;
        }

        public int getSelectAll() {
            return selectAll;
        }

        public void setSelectAll(int selectAll) {
            this.selectAll = selectAll;
        }

        public int getMaxSelect() {
            return maxSelect;
        }

        public int getIsSingle() {
            return isSingle;
        }

        public void setIsSingle(int isSingle) {
            this.isSingle = isSingle;
        }

        public boolean isIslike() {
            return islike;
        }

        public void setIslike(boolean islike) {
            this.islike = islike;
        }

        public boolean isFocusUser() {
            return focusUser;
        }

        public void setFocusUser(boolean focusUser) {
            this.focusUser = focusUser;
        }

        /**
         * These read and write the post-level vote flag; GrowUpTypesBean has methods of the same
         * names that act on a single option instead.
         */
        public boolean isVote() {
            return vote;
        }

        public void setVote(boolean vote) {
            this.vote = vote;
        }

        public List<GrowUpTypesBean> getGrowUpTypes() {
            return growUpTypes;
        }

        public void setGrowUpTypes(List<GrowUpTypesBean> growUpTypes) {
            this.growUpTypes = growUpTypes;
        }

        public List<CommentInfoListBean> getCommentInfoList() {
            return commentInfoList;
        }

        /**
         * A vote option; voteFF is not sent: it marks the options ticked in a multiple-choice vote.
         */
        public static class GrowUpTypesBean {
            private int id;
            private int growId;
            private String optionDesc;
            private String createTime;
            /**
             * The setter lets an option's count be changed in place, for example from 3 to 4,
             * without reloading the post.
             */
            private int selectNum;
            /**
             * isVote() and setVote(boolean) read and write this field, not the vote field of the
             * enclosing post.
             */
            private boolean isVote;
            /**
             * Starts as false for every option until setVoteFF marks it.
             */
            private boolean voteFF;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * growId and createTime have setters but no getters.
             */
            public void setGrowId(int growId) {
                this.growId = growId;
            }

            public String getOptionDesc() {
                return optionDesc;
            }

            public void setOptionDesc(String optionDesc) {
                this.optionDesc = optionDesc;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getSelectNum() {
                return selectNum;
            }

            public void setSelectNum(int selectNum) {
                this.selectNum = selectNum;
            }

            public boolean isVote() {
                return isVote;
            }

            public void setVote(boolean isVote) {
                this.isVote = isVote;
            }

            public boolean isVoteFF() {
                return voteFF;
            }

            public void setVoteFF(boolean voteFF) {
                this.voteFF = voteFF;
            }
        }

        /**
         * A short comment shown with the post: only the author's name and the text, both of which
         * can be set.
         */
        public static class CommentInfoListBean {
            private String userName;
            private String content;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
