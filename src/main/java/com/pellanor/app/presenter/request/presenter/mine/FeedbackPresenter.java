/*
 * Sends the user's feedback text to the server and tells the FeedbackActivity whether it
 * succeeded, using the same body-building and subscribe path as the other presenters.
 */
package com.pellanor.app.presenter.request.presenter.mine;

import com.pellanor.app.model.bean.mine.ReqSaveFeedbackBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.mine.FeedbackContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.activity.mine.FeedbackActivity;

/**
 * Uses the typed RxPresenter with FeedbackActivity, so mView here is the inherited field, not one
 * set in a constructor. It must be non-null when feedback runs, because both the subscriber and
 * the callbacks use it.
 */
public class FeedbackPresenter extends RxPresenter<FeedbackActivity> implements FeedbackContract.Presenter {
    @Override
    public void feedback(String content) {
        ReqSaveFeedbackBean reqSaveFeedbackBean = new ReqSaveFeedbackBean(content);
        // The activity itself is passed where the other presenters pass a Context.
        RxSubscriber<String> rxSubscriber = new RxSubscriber<String>(mView) {
            @Override
            protected void _onNext(String s) {
                // The String payload is ignored, so any successful response counts as success.
                mView.feedbackSuccess();
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.feedbackFail(errorMsg);
            }
        };

        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().feedback(
                RetrofitHelper.getInstance().createMapRequestBody(reqSaveFeedbackBean, true)), rxSubscriber));
    }
}
