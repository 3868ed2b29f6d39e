/*
 * Holds the detail of one contribution: its author and school data, its rank and position, its
 * vote counts and flags, and the files it is made of. The outer class and its nested file class
 * both implement Serializable, so the whole object, file list included, can be written with Java
 * serialization. After loading, only the vote counts can be changed through setters; everything
 * else is read-only. No serialVersionUID is declared, so one is computed from the class shape, and
 * adding or removing members changes it.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one contribution (api/activity/getContributeDetails); passed to the edit screen in a Bundle.
 */
public class EventWorkDetailBean implements Serializable {
    private int id;
    private String title;
    private String imgUrl;
    private String userName;
    private String nickName;
    private String headUrl;
    private int contributeUserId;
    private String school;
    private String advisorTeacher;
    private String groupName;
    private int joinTypeId;
    private int rowno;
    private int votes;
    private int leftVotes;
    private boolean isVote;
    private int isVoteTimeEnd;
    private int mayVote;
    private int rankStatus;
    /**
     * Serializing the outer object serializes this list, which works only because
     * ContributeFileBean implements Serializable as well; a nested type without it would make the
     * write fail.
     */
    private List<ContributeFileBean> contributeFile;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getContributeUserId() {
        return contributeUserId;
    }

    public String getSchool() {
        return school;
    }

    public String getAdvisorTeacher() {
        return advisorTeacher;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getJoinTypeId() {
        return joinTypeId;
    }

    public int getRowno() {
        return rowno;
    }

    public int getVotes() {
        return votes;
    }

    /**
     * votes and leftVotes are the only settable fields, so the vote counts can be changed in place
     * while the rest stays as loaded.
     */
    public void setVotes(int votes) {
        this.votes = votes;
    }

    public int getLeftVotes() {
        return leftVotes;
    }

    public void setLeftVotes(int leftVotes) {
        this.leftVotes = leftVotes;
    }

    /**
     * isVote is a primitive boolean, so a missing value reads as false; isVoteTimeEnd and mayVote
     * are ints, not booleans.
     */
    public boolean isIsVote() {
        return isVote;
    }

    public int getIsVoteTimeEnd() {
        return isVoteTimeEnd;
    }

    public int getMayVote() {
        return mayVote;
    }

    public int getRankStatus() {
        return rankStatus;
    }

    public List<ContributeFileBean> getContributeFile() {
        return contributeFile;
    }

    /**
     * One file of the contribution; type is an int, url, imgUrl and content are strings, and all
     * four are read-only.
     */
    public static class ContributeFileBean implements Serializable {
        private int type;
        private String url;
        private String imgUrl;
        private String content;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getContent() {
            return content;
        }
    }
}
