/*
 * Pairs a contribution type id and name with a contribution id and a hasFinished flag. It is
 * Serializable, so the whole bean can be passed along. The two-argument constructor fills only the
 * two type fields, leaving contributeId at 0 and hasFinished null.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.io.Serializable;

public class ContributionChannelAndStatusBean implements Serializable {

    /**
     * contributeId : 4
     * contributionTypeId : 2
     * contributionTypeName : 讲义资料
     * hasFinished : 0 是否完成了
     */

    private int contributeId;
    /**
     * Boxed Integer rather than int, so it can be null; unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer contributionTypeId;
    private String contributionTypeName;
    /**
     * A boxed flag whose sample value is 0; beans from either constructor hold null here until
     * setHasFinished runs.
     */
    private Integer hasFinished;

    public ContributionChannelAndStatusBean(){

    }
    /**
     * The arguments come name first, then id, which is the reverse of the field order.
     */
    public ContributionChannelAndStatusBean(String contributionTypeName, Integer contributionTypeId) {
        this.contributionTypeId = contributionTypeId;
        this.contributionTypeName = contributionTypeName;
    }

    public int getContributeId() {
        return contributeId;
    }

    public void setContributeId(int contributeId) {
        this.contributeId = contributeId;
    }

    public Integer getContributionTypeId() {
        return contributionTypeId;
    }

    public void setContributionTypeId(Integer contributionTypeId) {
        this.contributionTypeId = contributionTypeId;
    }

    public String getContributionTypeName() {
        return contributionTypeName;
    }

    public void setContributionTypeName(String contributionTypeName) {
        this.contributionTypeName = contributionTypeName;
    }

    public Integer getHasFinished() {
        return hasFinished;
    }

    public void setHasFinished(Integer hasFinished) {
        this.hasFinished = hasFinished;
    }

    @Override
    public String toString() {
        return "ContributionChannelAndStatusBean{" +
                "contributeId=" + contributeId +
                ", contributionTypeId=" + contributionTypeId +
                ", contributionTypeName='" + contributionTypeName + '\'' +
                ", hasFinished=" + hasFinished +
                '}';
    }
}
