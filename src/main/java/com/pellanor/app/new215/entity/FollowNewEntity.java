/*
 * Public-field model with the same fields and flag methods as CiviEntity, plus logoUrl and name,
 * which return headPic and title. The int constructor builds sample data: headPic becomes empty
 * and title wraps the number, so 3 gives "学校3号". isLiveTime is true only for capType 1, and
 * isShowHintView is true for capType 1 through 4.
 */
package com.pellanor.app.new215.entity;

public class FollowNewEntity {
    public int id;//类型id

    public String headPic;//类型配图
    public String title;

    public FollowNewEntity() {
    }

    /**
     * The parameter is a number, not a title; it is only embedded in the generated text.
     */
    public FollowNewEntity(int title) {
        headPic = "";
        this.title = "学校"+title+"号";
    }

    public String logoUrl() {
        return headPic;
    }

    public String name() {
        return title;
    }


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
    public String inviteCode;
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
