/*
 * Single-method callback through which the answer-pass request hands its item list or failure text
 * back to the screen.
 */
package com.pellanor.app.new215.presenter.callback;

import com.pellanor.app.new215.entity.AnswerPassItemEntity;

import java.util.List;

/**
 * 答题通道结果回调：resultCode 0 成功，-1 失败（data 为 null，msg 为错误信息）
 */
public interface AnswerPassPresenterNewCallback {
    void requestAnswerItemResult(int resultCode, List<AnswerPassItemEntity> data, String msg);
}
