/*
 * Describes one sign-up option: join type and the allowed range of entrant counts.
 */
package com.pellanor.app.model.bean.event;

import java.io.Serializable;

/**
 * 报名方式Bean
 *
 */
public class RspSignUpTypeBean implements Serializable {
  /**
   * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
   * class, since Java would otherwise derive one from the class shape.
   */
  private static final long serialVersionUID = 5925663897874275943L;

  // 报名方式 0:个人 1：团队
  private int joinTypeId;

  // 最多可以报名的参赛人数
  private int maxJoinNum;

  // 最少可以报名的参赛人数
  private int minJoinNum;

  /**
   * Accessors are named joinType but read and write the joinTypeId field.
   */
  public int getJoinType() {
    return joinTypeId;
  }

  public void setJoinType(int joinTypeId) {
    this.joinTypeId = joinTypeId;
  }

  public int getMaxJoinNum() {
    return maxJoinNum;
  }

  public void setMaxJoinNum(int maxJoinNum) {
    this.maxJoinNum = maxJoinNum;
  }

  public int getMinJoinNum() {
    return minJoinNum;
  }

  public void setMinJoinNum(int minJoinNum) {
    this.minJoinNum = minJoinNum;
  }

  @Override
  public String toString() {
    return "RspSignUpTypeBean{" +
        "joinTypeId=" + joinTypeId +
        ", maxJoinNum=" + maxJoinNum +
        ", minJoinNum=" + minJoinNum +
        '}';
  }
}
