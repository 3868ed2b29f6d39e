/*
 * Write-only request; the activity id stays 0 until setActivityId is called.
 */
package com.pellanor.app.model.bean.event;

/**
 * 获取报名方式的请求参数
 */
public class ReqSignUpTypeBean {

    private int activityId;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }
}
