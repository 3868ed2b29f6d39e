/*
 * Activity id, id card, phone and name are fixed by the constructor; the three Strings share a
 * type, so argument order matters.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * 活动报名请求参数
 */
public class RequestSignUpBean {

    private int activityId;
    private String idCard;
    private String phone;
    private String name;

    public RequestSignUpBean(int activityId, String idCard, String phone, String name) {
        this.activityId = activityId;
        this.idCard = idCard;
        this.phone = phone;
        this.name = name;
    }
}
