/*
 * Pairs an activity id with a user id; both are ints fixed by the constructor.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * 查询个人报名信息的请求参数
 */
public class RequestIndividualCompetitionRegistrationBean {

    private int activityId;
    private int userId;

    public RequestIndividualCompetitionRegistrationBean(int activityId, int userId) {
        this.activityId = activityId;
        this.userId = userId;
    }
}
