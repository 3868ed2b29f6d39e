/*
 * Public-field model whose few methods derive display flags. isLiveTime is true only for capType
 * 1, isShowHintView is true for capType 1 through 4, and isShowBadge mirrors isShowRed, which
 * starts false. A capType of 0 or 5, for example, makes both capType checks return false.
 */
package com.pellanor.app.new215.entity;

/**
 * @description: 头部求知阵地主页的item功效
 */
public class CiviEntity {

    public int capId;

    // 为1时表示直播
    public int capType;

    public int cityId;
    public int clicknum;
    public int createBy;
    public String createTime;
    public int delFlag;
    public String description;
    public String endDate;
    public String fansNum;
    public String fansNumTag;
    public String filterList;
    public int focusNum;
    public String headPic;
    public int id;
    public String inviteCode;
    /**
     * isFoucs and isJoin are booleans, while isHot and isSetProblem are int flags.
     */
    public boolean isFoucs;
    public int isHot;
    public boolean isJoin;
    public int isSetProblem;
    public boolean isSetRecommend;
    public String isTop;
    public String lable;
    public String membersNum;
    public String mobile;
    public String number;
    public String order;
    public String password;
    public String problem;
    public String reviewImage;
    public String  school;
    public String startDate;
    public int status;
    public String title;
    public int type;
    public int updateBy;
    public String updateTime;
    public int userId;

    /**
     * @description 是否展示小红点
     */
    public boolean isShowRed = false;

    public boolean isLiveTime() {
        return capType == 1;
    }

    public boolean isShowHintView() {
        return capType == 1 || capType == 2 || capType == 3 || capType == 4;
    }

    /**
     * 是否展示小红点
     */
    public boolean isShowBadge() {
        return isShowRed;
    }
}
