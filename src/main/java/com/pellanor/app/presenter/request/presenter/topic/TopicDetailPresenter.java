/*
 * Presenter for the topic detail screen that holds nothing and starts nothing.
 */
package com.pellanor.app.presenter.request.presenter.topic;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.presenter.request.contract.topic.TopicDetailContract;
import com.pellanor.app.presenter.rx.RxPresenter;

/**
 * 话题详情页。Apis has no endpoint that answers a list of TopicBean for these requests, and
 * TopicDetailActivity requests nothing, so both requests do nothing.
 */
public class TopicDetailPresenter extends RxPresenter implements TopicDetailContract.TopicDetailPresenter {

    /**
     * Neither argument is stored, so this presenter never calls back into the view and never uses
     * addSubscribe.
     */
    public TopicDetailPresenter(Context context, TopicDetailContract.View view) {
    }

    @Override
    public void requestTopicDetail(RequestEmptyBean bean) {
    }

    @Override
    public void requestTopicDetailComment(RequestEmptyBean bean) {
    }
}
