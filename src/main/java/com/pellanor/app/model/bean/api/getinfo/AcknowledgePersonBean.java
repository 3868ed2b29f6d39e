/*
 * Holds an activity id, two lists of integer ids split into a disabled group and an enabled group,
 * and a firstUserId. The sample comment shows the expected shape of each value. The class has only
 * accessors and a toString.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

public class AcknowledgePersonBean {
    /**
     * activityId : 350
     * disabledPersonArray : [278817,323840,323882]
     * enablePersonArray : [354642,371365,384724]
     * firstUserId : 354642
     */

    private int activityId;
    /**
     * Stays null until set; the getter hands back this same list object, so a caller that changes
     * it changes this bean.
     */
    private List<Integer> disabledPersonArray;
    private List<Integer> enablePersonArray;
    /**
     * In the sample this id is also the first entry of enablePersonArray, but nothing here checks
     * or keeps that link.
     */
    private int firstUserId;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public List<Integer> getDisabledPersonArray() {
        return disabledPersonArray;
    }

    public void setDisabledPersonArray(List<Integer> disabledPersonArray) {
        this.disabledPersonArray = disabledPersonArray;
    }

    public List<Integer> getEnablePersonArray() {
        return enablePersonArray;
    }

    public void setEnablePersonArray(List<Integer> enablePersonArray) {
        this.enablePersonArray = enablePersonArray;
    }

    public int getFirstUserId() {
        return firstUserId;
    }

    public void setFirstUserId(int firstUserId) {
        this.firstUserId = firstUserId;
    }

    @Override
    public String toString() {
        return "AcknowledgePersonBean{" +
                "activityId=" + activityId +
                ", disabledPersonArray=" + disabledPersonArray +
                ", enablePersonArray=" + enablePersonArray +
                ", firstUserId=" + firstUserId +
                '}';
    }
}
