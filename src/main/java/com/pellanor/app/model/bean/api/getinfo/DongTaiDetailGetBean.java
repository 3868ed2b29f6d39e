/*
 * Holds one post as read from the server: its author, text, media, timing, counters and, for a
 * vote, a list of options in GrowUpTypesBean. Nothing in the class assigns most fields, so they
 * keep Java defaults (0, false, null) unless they are filled reflectively. Only the counters and
 * the user flags have setters, so callers can change a loaded copy in place. Each option points
 * back to its post through growId. The post-level counts sit beside the per-option selectNum
 * values, and no code here ties them together.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One circle post: a growth record, or a vote (growType) with its options.
 * vote: the user has voted; selectAll: votes over all options; partNum: voters.
 */
public class DongTaiDetailGetBean {
    private int id;
    private int userId;
    private String userName;
    private String headImg;
    private String title;
    private String content;
    private String imgUrl;
    /**
     * fileType and growType are int codes kept exactly as given, and they read 0 when the input
     * omits them; imgUrl is always a single string, whatever fileType holds.
     */
    private int fileType;
    private String createTime;
    private String endTime;
    private int growType;
    private String growUpName;
    private String releaseTypeDesc;
    /**
     * likeNum and islike each have a setter, and nothing here keeps them in step, so a caller that
     * changes one must update the other itself.
     */
    private int likeNum;
    private int commentNum;
    private int shareNum;
    /**
     * partNum and selectAll are independent ints; setting one never adjusts the other or any
     * option's selectNum.
     */
    private int partNum;
    private int selectAll;
    /**
     * maxSelect and isSingle are kept as given and are read only through getters; nothing here
     * enforces them when setVote, setSelectNum or setSelectAll is called.
     */
    private int maxSelect;
    private int isSingle;
    private boolean islike;
    private boolean focusUser;
    private boolean vote;
    /**
     * This is null when the input carries no options; getGrowUpTypes returns this same list, so
     * edits made through it change the bean.
     */
    private List<GrowUpTypesBean> growUpTypes;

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

    public String getImgUrl() {
        return imgUrl;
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

    public boolean isVote() {
        return vote;
    }

    public void setVote(boolean vote) {
        this.vote = vote;
    }

    public List<GrowUpTypesBean> getGrowUpTypes() {
        return growUpTypes;
    }

    /**
     * A vote option; isVote: the user chose it.
     */
    public static class GrowUpTypesBean {
        private int id;
        private int growId;
        private String optionDesc;
        private String createTime;
        /**
         * selectNum can be changed on each option, but nothing recomputes selectAll or partNum on
         * the post from it.
         */
        private int selectNum;
        /**
         * setVote writes this field and isIsVote reads it, and no other accessor touches it.
         */
        private boolean isVote;

        public int getId() {
            return id;
        }

        public int getGrowId() {
            return growId;
        }

        public String getOptionDesc() {
            return optionDesc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getSelectNum() {
            return selectNum;
        }

        public void setSelectNum(int selectNum) {
            this.selectNum = selectNum;
        }

        public boolean isIsVote() {
            return isVote;
        }

        public void setVote(boolean isVote) {
            this.isVote = isVote;
        }
    }
}
