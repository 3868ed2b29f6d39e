/*
 * Carries the activity, round and contribution type for a my-rank query; two constructors fill it
 * and setters can change it later.
 */
package com.pellanor.app.model.bean.event;

/**
 * 查询我的排名请求参数对象
 *
 */
public class RequsetMyRankBean {

    private int activityId;

    private int roundsId;

    /**
     * Two-argument form leaves contributionType at the int default 0, so new RequsetMyRankBean(5,
     * 2) holds type 0.
     */
    public RequsetMyRankBean(int activityId, int roundsId) {
        this.activityId = activityId;
        this.roundsId = roundsId;
    }

    /**
     * Three-argument form sets all three fields at once.
     */
    public RequsetMyRankBean(int activityId, int roundsId, int contributionType) {
        this.activityId = activityId;
        this.roundsId = roundsId;
        this.contributionType = contributionType;
    }

    private int contributionType ;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getRoundsId() {
        return roundsId;
    }

    public void setRoundsId(int roundsId) {
        this.roundsId = roundsId;
    }

    public int getContributionType() {
        return contributionType;
    }

    public void setContributionType(int contributionType) {
        this.contributionType = contributionType;
    }
}
