/*
 * Presenter that loads one page of topics and hands the result to the list view. requestTopicList
 * builds the call on the header-carrying Retrofit service and lets RxManager.doSubscribe1 run it
 * off the main thread and unwrap the HttpResult envelope. It registers the subscription with
 * addSubscribe, so detchView cancels it.
 */
package com.pellanor.app.presenter.request.presenter.topic;

import android.content.Context;

import com.pellanor.app.model.bean.topic.TopicBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.topic.TopicListContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

/**
 * 话题列表
 */
public class TopicListPresenter extends RxPresenter implements TopicListContract.TopicListPresenter {

    private Context mContext;
    /**
     * Hides RxPresenter's mView: attachView and detchView set the base field, while the callbacks
     * here always use this one, set in the constructor. Unsubscribing in detchView still stops
     * answers from arriving.
     */
    private TopicListContract.View mView;

    public TopicListPresenter(Context context, TopicListContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Callers pass the page number as the first argument.
     */
    @Override
    public void requestTopicList(String pageNum, String pageSize) {
        // Both strings go to topicList as given, with no parsing or checks, and the answer arrives
        // on the main thread.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().topicList(pageNum, pageSize), new RxSubscriber<TopicBean>(mContext) {
            @Override
            protected void _onNext(TopicBean bean) {
                // Receives res from the envelope, which is null if the server sent none.
                mView.initTopicList(bean);
            }

            @Override
            protected void _onError(String message) {
                // message is the server's msg for a non-200 code, or the network error text from
                // RxSubscriber.
                mView.requestTopicListFail(message);
            }
        }));
    }

    /**
     * Apis has no endpoint that returns a TopicBean by id, and no caller uses this.
     */
    @Override
    public void requestTopicDetail(String postId) {
    }
}
