/*
 * Wraps one ReqConfigBean under the individual property, which stays null until set.
 */
package com.pellanor.app.model.bean.event;

public class ReqConfigBeanParent {

  private ReqConfigBean individual;

  public ReqConfigBean getIndividual() {
    return individual;
  }

  public void setIndividual(ReqConfigBean individual) {
    this.individual = individual;
  }
}
