/*
 * Public-field banner model with no logic beyond its two constructors. The no-argument constructor
 * leaves every field at its default, and targetType starts at -1 rather than 0.
 */
package com.pellanor.app.new215.entity;

/**
 * @description: 课堂中的轮播
 */
public class BannerNewEntity {
    public int targetType = -1;
    public int createBy;
    public String createTime;
    public int delFlag;
    public String description;
    public int drillType;
    public String drillValue;
    public String endDate;
    public String headImg;
    public int id;
    public int isDrill;
    public String linkUrl;
    public String littleId;
    public String liveInviteCode;
    public int sortNum;
    public String startDate;
    public int status;
    public String targetTitle;
    public int targetId;
    public int updateBy;
    public String updateTime;
    public int urlType;

    public String imgUrl;
    public String title;
    public String content;

    public BannerNewEntity() {
    }

    /**
     * Sets imgUrl to a fixed image address and leaves every other field at its default, including
     * targetType at -1.
     */
    public BannerNewEntity(String url) {
        imgUrl = "https://img0.baidu.com/it/u=500430250,1313737643&fm=253&fmt=auto&app=138&f=JPEG?w=658&h=267";
    }
}
