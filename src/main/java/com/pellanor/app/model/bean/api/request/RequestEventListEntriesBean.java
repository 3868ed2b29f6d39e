/*
 * Builds a paged entry-list query from page, group, round, activity, title and flag values, with
 * five constructors for different argument sets and accessors for most fields. Fields a
 * constructor does not take keep their defaults: 0 for the ints and null for roundsId and title.
 * The one exception is a constructor that writes an empty title. groupId is an Integer and
 * roundsId an Object, so both can hold null or boxed values through their setters.
 */
package com.pellanor.app.model.bean.api.request;

public class RequestEventListEntriesBean {


    /**
     * pageNum : 1
     * pageSize : 1000
     * groupId : 1
     * roundsId : 1
     * activityId : 5
     * title :
     * isPromotion : 2
     * isVote : 1
     */

    private int pageNum;
    private int pageSize;
    private Integer groupId;
    /**
     * Typed as Object, so it can hold an Integer from the int constructor or setter, null, or any
     * value passed through the Object overloads.
     */
    private Object roundsId;
    private int activityId;
    private String title;
    private int isPromotion;

    /**
     * No constructor sets contributionType, so it is 0 until this setter runs.
     */
    public int getContributionType() {
        return contributionType;
    }

    public void setContributionType(int contributionType) {
        this.contributionType = contributionType;
    }

    private int isVote;
    private int contributionType;
    /**
     * sort has no accessor. Only the nine-argument constructor sets it; otherwise it is 0.
     */
    private int sort;

    /**
     * An Integer overload beside setGroupId(int). An int argument picks the int version, and null
     * picks this one.
     */
    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setRoundsId(Object roundsId) {
        this.roundsId = roundsId;
    }

    /*
     * 分页数
     * @param pageNum
     * @param pageSize
     * @param groupId
     * @param roundsId
     * @param activityId
     * @param title
     */
    public RequestEventListEntriesBean(int pageNum, int pageSize, int groupId, int roundsId, int activityId, String title) {
        // The int roundsId is boxed to Integer. isPromotion, isVote, contributionType and sort
        // stay 0.
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.groupId = groupId;
        this.roundsId = roundsId;
        this.activityId = activityId;
        this.title = title;

    }

    /* *
     * 爱心榜
     * @param pageNum
     * @param pageSize
     * @param groupId
     * @param roundsId
     * @param activityId*/


    public RequestEventListEntriesBean(int pageNum, int pageSize, int groupId, Object roundsId, int activityId) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.groupId = groupId;
        this.roundsId = roundsId;
        this.activityId = activityId;
        // The title is set to the empty string here rather than left null. For example, new
        // RequestEventListEntriesBean(1, 10, 2, null, 5) gives roundsId null and title "".
        this.title = "";


    }

    /**
     * listType=2
     *
     * @param pageNum
     * @param pageSize
     * @param groupId
     * @param activityId
     * @param title
     */
    public RequestEventListEntriesBean(int pageNum, int pageSize, int groupId, int activityId, String title) {
        // roundsId stays null with this overload. It differs from the five-argument form with an
        // Object roundsId by ending in a String title, so the arguments (1, 10, 2, 5, "x") select
        // this one.
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.groupId = groupId;
        this.activityId = activityId;
        this.title = title;
    }

    /**
     * 冠名项目
     *
     * @param pageNum
     * @param pageSize
     * @param groupId
     * @param roundsId
     * @param activityId
     * @param isPromotion
     * @param isVote
     * @param title
     */
    public RequestEventListEntriesBean(int pageNum, int pageSize, int groupId, Object roundsId, int activityId, int isPromotion, int isVote, String title) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.groupId = groupId;
        this.roundsId = roundsId;
        this.activityId = activityId;
        this.title = title;
        this.isPromotion = isPromotion;
        this.isVote = isVote;
    }

    /* *
     * 她项目/他项目
     * @param pageNum
     * @param pageSize
     * @param groupId
     * @param roundsId
     * @param activityId
     * @param isPromotion
     * @param isVote
     * @param title
     * @param sort*/

    public RequestEventListEntriesBean(int pageNum, int pageSize, int groupId, Object roundsId, int activityId, int isPromotion, int isVote, String title, int sort) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.groupId = groupId;
        this.roundsId = roundsId;
        this.activityId = activityId;
        this.title = title;
        this.isPromotion = isPromotion;
        this.isVote = isVote;
        this.sort = sort;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(int isPromotion) {
        this.isPromotion = isPromotion;
    }

    public int getIsVote() {
        return isVote;
    }

    public void setIsVote(int isVote) {
        this.isVote = isVote;
    }


    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Unboxes groupId, so it throws NullPointerException if null was stored through
     * setGroupId(Integer).
     */
    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public Object getRoundsId() {
        return roundsId;
    }

    /**
     * The int is boxed to Integer before being stored in the Object field.
     */
    public void setRoundsId(int roundsId) {
        this.roundsId = roundsId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
