/*
 * Holds one scrolling title entry as public fields only. scrollSeconds is an int, while sort and
 * updateUserId are strings, and drillType, drillValue and drillValueTitle are kept alongside url
 * and urlType.
 */
package com.pellanor.app.new215.entity;

/**
 * @description:文字走马跑马灯（滚动的标题)
 */
public class MarqueeEntity {
    public String createTime;
    public int createUserId;
    public String createUserName;
    public int delFlag;
    public int drillType;
    public String drillValue;
    public String drillValueTitle;
    public String endDate;
    public int id;
    public String liveInviteCode;
    public String liveStatus;
    public int scrollSeconds;
    public String sort;
    public String startDate;
    public int status;
    public String title;
    public String updateTime;
    public String updateUserId;
    public String updateUserName;
    public String url;
    public int urlType;


}
