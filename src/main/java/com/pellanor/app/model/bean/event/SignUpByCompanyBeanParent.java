/*
 * Wraps a SignUpIndividualBean under the company property, matching the JSON shape in the class
 * comment.
 */
package com.pellanor.app.model.bean.event;

/**
 * 单位报名实体对象包裹体
 * {
 *   "company":{
 *
 *   }
 * }
 *
 */
public class SignUpByCompanyBeanParent {

  private SignUpIndividualBean company;

  public SignUpIndividualBean getCompany() {
    return company;
  }

  public void setCompany(SignUpIndividualBean company) {
    this.company = company;
  }
}
