/*
 * Presenter that loads one topic's detail by id and passes it to the view. It takes the same path
 * as TopicListPresenter: a Retrofit call, envelope unwrapping in RxManager.doSubscribe1, delivery
 * on the main thread, and cancellation through addSubscribe when the view detaches.
 */
package com.pellanor.app.presenter.request.presenter.topic;

import android.content.Context;

import com.pellanor.app.model.bean.topic.TopicDetailInfoBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.topic.TopicContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

/**
 * 话题（专题）详情
 */
public class TopicPresenter extends RxPresenter implements TopicContract.TopicPresenter {

    private Context mContext;
    /**
     * Hides RxPresenter's mView; this field is the one the callbacks below use.
     */
    private TopicContract.View mView;

    public TopicPresenter(Context context, TopicContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void requestTopic(String id) {
        // id is passed to topicDetail unchanged, and a non-200 code ends in requestTopicFail, not
        // initTopic.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().topicDetail(id), new RxSubscriber<TopicDetailInfoBean>(mContext) {
            @Override
            protected void _onNext(TopicDetailInfoBean bean) {
                mView.initTopic(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.requestTopicFail(message);
            }
        }));
    }
}
