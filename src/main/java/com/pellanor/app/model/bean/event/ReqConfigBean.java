/*
 * Holds a sign-up requirement: the join type and the activity it belongs to.
 */
package com.pellanor.app.model.bean.event;

/**
 * 封装报名必须条件对象
 *
 */
public class ReqConfigBean {

  /**
   * Values for joinTypeId: 0 for individual, 1 for team; the setter accepts any int.
   */
  public static final int JOIN_TYPE_INDIVIDUAL = 0;
  public static final int JOIN_TYPE_TEAM = 1;

  private int joinTypeId;



  private int activityId;

  public int getActivityId() {
    return activityId;
  }

  public void setActivityId(int activityId) {
    this.activityId = activityId;
  }

  public int getJoinTypeId() {
    return joinTypeId;
  }

  public void setJoinTypeId(int joinTypeId) {
    this.joinTypeId = joinTypeId;
  }
}
