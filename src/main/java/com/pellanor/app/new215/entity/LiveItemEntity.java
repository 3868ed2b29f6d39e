/*
 * Model for one live program item with many server fields. Within this class, only sortId,
 * coverImg, title, sourceStr and readNumber are used: the one-argument constructor fills those
 * five with sample values, and imageUrl and titleStr return coverImg and title. Most ids and
 * counts are Integer, so they stay null rather than 0 when nothing sets them.
 */
package com.pellanor.app.new215.entity;

public class LiveItemEntity {
    public String sortId;

    public Integer allowInteract;
    public String appName;
    public String avgTime;
    public Integer basePeopleCount;
    public String capBeginTime;
    public String capEndTime;
    public String commentNum;
    public String createTime;
    public Integer createUserId;
    public String createUserName;
    public Integer delFlag;
    public String description;
    public String hasWatchTime;

    public String headPic;

    public Integer id;
    public String inviteCode;
    public Integer isCert;
    public String isFocus;
    public String liveCertInfo;
    public Integer liveTypeId;
    public Integer magicPeopleCount;
    public String maxNum;
    public Integer organizationId;

    public String organizationTitle;

    public String originFlv;
    public String originM3u8;
    public String originRtmp;
    public String originRts;
    public String peopleCount;
    public Integer peopleStrategy;
    public String playbackUrl;
    public String pv;
    public Integer realPeopleCount;
    public String recommend;
    public String rtmp;
    public String rts;
    public String shareNum;
    public Integer sort;
    public Integer source;
    public Integer status;
    public String streamName;
    public String updateTime;
    public Integer updateUserId;
    public String updateUserName;
    public String uv;

    public String coverImg;
    public String title;
    public String sourceStr;
    /**
     * readNumber is a primitive int, so it is 0 unless the one-argument constructor sets it.
     */
    public int readNumber;

    public LiveItemEntity() {
    }

    /**
     * The title appends fixed text to sortId, so items that share a sortId also share a title;
     * readNumber is fixed at 16.
     */
    public LiveItemEntity(String sortId) {
        this.sortId = sortId;
        this.coverImg = "https://img1.baidu.com/it/u=3105916396,29955329&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=300";
        this.title = sortId + "栏目的节目内容罢了";
        this.sourceStr = "南师附小";
        this.readNumber = 16;
    }

    public String imageUrl() {
        return coverImg;
    }

    public String titleStr() {
        return title;
    }

}
