/*
 * Wraps a SignUpIndividualBean in the individual field, which stays null until set.
 */
package com.pellanor.app.model.bean.event;

/**
 * 个人报名实体对象包裹体
 * {
 * "individual":{
 * }
 * }
 *
 */
public class SignUpByIndividualBeanParent {

    private SignUpIndividualBean individual;

    /**
     * Accessors are named joinInfo yet read and write the individual field.
     */
    public SignUpIndividualBean getJoinInfo() {
        return individual;
    }


    public void setJoinInfo(SignUpIndividualBean individual) {
        this.individual = individual;
    }
}
