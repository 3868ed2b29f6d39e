/*
 * Holds one activity record as plain public fields with no logic, so whatever fills it sets the
 * values directly and readers take them as they are. Nullable wrapper types (Integer, Boolean,
 * Double) sit beside primitive int fields, so an absent value reads as null for the first kind and
 * 0 for the second. ContentObject carries one of these in its activityInfo field.
 */
package com.pellanor.app.new215.entity.resp;

public class ActivityInfo {

    public String content1;
    public String content2;
    public String content3;
    public Integer typeId;
    public String typeName;
    public String label;
    public String ccode;
    public String pcode;
    public String dcode;
    public String cname;
    public String pname;
    public String dname;
    public String sourceState;

    public String typeDesc;
    public String title;
    public String content;
    public String sourceType;
    public String activityId;
    public String appReadNum;
    public String portalReadNum;
    public String h5ReadNum;
    public String actualReadNum;
    /**
     * readNum is an Integer while the other read counters and readNumTag are Strings, so code that
     * mixes them must convert.
     */
    public Integer readNum;
    public String readNumTag;
    public String shareNum;
    public Integer signNum;
    public Boolean pictureActivity;

    public String organizer;

    public String file;
    public String indexUrl;
    public String headUrl;
    public String headPic;


    public Integer id;
    public String courseIds;
    public String groupsId;
    public String filterIds;
    public String organizationId;
    public String organizationTitle;
    public String organizationInfo;
    public String markDesc;

    public String activityAddress;
    /**
     * Every time and date here is kept as a String; nothing in this class parses or orders them.
     */
    public String activityStartTime;
    public String activityEndTime;
    public String activityEndTimeDesc;
    public String signEndTime;
    public String description;
    public String startDate;
    public String sponsor;
    public String sortNum;
    public String endDate;
    public String signStartTime;
    public String groups;

    public String groupsName;
    public String createTime;
    public String activityStateDesc;
    public String activityState;
    public Integer activityType;
    public Integer appnlicantNum;
    public String number;
    public String isPublish;
    public Integer maxSignNum;
    public String orderColumn;
    public String isUpload;
    public String updateBy;
    public String isRounds;
    public Integer lineType;
    public Integer isApprove;
    public Integer isCharge;
    public Double price;
    public String createBy;
    public Integer delFlag;
    public String updateTime;
    /**
     * A primitive int, so a missing value becomes 0 rather than null, unlike the Integer counters
     * around it.
     */
    public int minJoinNum;
    public Integer commentNum;
    public String activityCommentNum;

    public Integer collectNum;
    public String isTop;

    public String sortOrder;
    public String isRec;
    public String isRecApplets;
    public Integer isGood;
    public String isShowList;
    public Integer isSign;

    //投稿
    public String contributeType;
    public String joinTypeArray;
    /**
     * The three numbered start and end times are independent strings; this class neither pairs
     * each end time with its start time nor checks their order.
     */
    public String contributeEndTime1;
    public String contributeEndTime2;
    public String contributeEndTime3;
    public String contributeStartTime1;
    public String contributeStartTime2;
    public String contributeStartTime3;
    /**
     * maxJoinNum and joinTypeId are also primitive ints that default to 0.
     */
    public int maxJoinNum;
    public int joinTypeId;
    public String limitedTimeContribute;
    public String isGroup;
    public String uploadTips;

    public String seq;
    public String filterListIds;

    //投票
    public String votingRules;
    public String maxVoteNum;
    public String voteStartTime1;
    public String voteStartTime2;
    public String voteStartTime3;
    public String voteEndTime1;
    public String voteEndTime2;
    public String voteEndTime3;

    public String activityMarkInfos;
}
