/*
 * Wraps a SignUpByGroupBean under the joinInfo property, matching the JSON shape in the class
 * comment; null until set.
 */
package com.pellanor.app.model.bean.event;

/**
 * 团队报名实体对象包裹体
 * {
 *   "joinInfo": {
 *  }
 * }
 *
 */
public class SignUpByGroupBeanParent {
  private SignUpByGroupBean joinInfo;

  public SignUpByGroupBean getJoinInfo() {
    return joinInfo;
  }

  public void setJoinInfo(SignUpByGroupBean joinInfo) {
    this.joinInfo = joinInfo;
  }
}
