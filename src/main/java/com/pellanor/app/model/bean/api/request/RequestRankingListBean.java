/*
 * Holds the parameters of a paged ranking request for an activity: activity and round ids, a group
 * id, an optional contribution type and paging values. Each constructor takes its arguments in its
 * own order, and toString prints all six fields.
 */
package com.pellanor.app.model.bean.api.request;

public class RequestRankingListBean {
    private int activityId;
    private Object groupId;// '组ID,0为个人活动，其他为组活动',
    private Object contributionType;//'贡献类型：0捐赠图书1浏览数字资源2借阅图书',
    private int pageSize;
    private int pageNum;
    private int roundsId;// '活动轮数Id',

    /**
     * The argument order differs from the other constructors: new RequestRankingListBean(1, 10, 0,
     * 7) means page 1, size 10, group 0 and activity 7, while roundsId stays 0 and
     * contributionType stays null.
     */
    public RequestRankingListBean(int pageNum, int pageSize, int groupId, int activityId) {
        this.activityId = activityId;
        this.groupId = groupId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;

    }

    /**
     * Here activityId comes first and pageSize comes before pageNum; contributionType stays null.
     */
    public RequestRankingListBean(int activityId, int roundsId,Object groupId, int pageSize, int pageNum) {
        this.activityId = activityId;
        this.roundsId = roundsId;

        this.groupId = groupId;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    public RequestRankingListBean(int activityId, int roundsId,Object groupId, int pageSize, int pageNum, Object contributionType) {
        this.activityId = activityId;
        this.roundsId = roundsId;

        this.groupId = groupId;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.contributionType = contributionType;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public Object getGroupId() {
        return groupId;
    }

    /**
     * This setter takes an int although the field is an Object, so the value is boxed to Integer,
     * and a non-numeric group id can be set only through a constructor.
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Despite the lowercase names, getPagesize and getPagenum read pageSize and pageNum; roundsId
     * has no accessor at all.
     */
    public int getPagesize() {
        return pageSize;
    }

    public void setPagesize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPagenum() {
        return pageNum;
    }

    public void setPagenum(int pageNum) {
        this.pageNum = pageNum;
    }



    public Object getContributionType() {
        return contributionType;
    }

    public void setContributionType(Object contributionType) {
        this.contributionType = contributionType;
    }

    @Override
    public String toString() {
        return "RequestRankingListBean{" +
                "activityId=" + activityId +
                ", roundsId=" + roundsId +
                ", groupId=" + groupId +
                ", contributionType=" + contributionType +
                ", pageSize=" + pageSize +
                ", pageNum=" + pageNum +
                '}';
    }
}
