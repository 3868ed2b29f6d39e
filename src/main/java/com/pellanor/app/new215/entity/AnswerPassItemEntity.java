/*
 * Public fields only, with no methods. Counts such as applyNum, joinNum and experienceTimes are
 * kept as strings, while ids, limits and flags such as limitTimeFlag and isOnline are ints.
 */
package com.pellanor.app.new215.entity;

/**
 * @description: 过关斩将的列表item
 */
public class AnswerPassItemEntity {
    public String applyNum;
    public String awardPicture;
    public String backgroundUrl;
    /**
     * certInfoList is a single string, not a Java list.
     */
    public String certInfoList;
    public String countTime;
    public String coverUrl;
    public String createTime;
    public int createUserId;
    public String createUserName;
    public String experienceTimes;
    public int id;
    public String indexUrl;
    public int inviteCode;
    public int isOnline;
    public String joinNum;
    public int limitTime;
    public int limitTimeFlag;
    public String musicUrl;
    public int pid;
    public int proScore;
    public int questionNum;
    public int questionType;
    public String remark;
    public String shareTimes;
    public int status;
    public String title;
    public String topAwardPicture;
    public String updateTime;
    public int updateUserId;
    public String updateUserName;

}
