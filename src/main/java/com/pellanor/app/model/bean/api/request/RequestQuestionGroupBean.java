/*
 * online is a boxed Integer that stays null until setOnline runs; setOnline returns this, so it
 * chains after the constructor.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * 题库/题目分组分页请求参数
 */
public class RequestQuestionGroupBean {

    private int pageNum;
    private int pageSize;
    // 1：只查询已上线的
    private Integer online;

    public RequestQuestionGroupBean(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public RequestQuestionGroupBean setOnline(int online) {
        this.online = online;
        return this;
    }
}
