/*
 * Submits an event sign-up for one view: the request bean becomes a map body, the call is
 * subscribed through RxManager.doSubscribe1 with an RxSubscriber on the stored context, and the
 * subscription is registered with addSubscribe.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.RequestSignUpBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.EventListDetailSignUpContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class EventListDetailSignUpPresenter extends RxPresenter implements EventListDetailSignUpContract.EventListDetailSignUpPresetner {
    private Context mContext;
    private EventListDetailSignUpContract.View mView;

    public EventListDetailSignUpPresenter(Context context, EventListDetailSignUpContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void requestEventListDetailSignUp(RequestSignUpBean bean) {
        // The server's Boolean goes straight to getSignUpSuccess, so a false result still takes
        // the success path; only errors reach getSignUpFail as a message string.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getSignUpInfo(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {
                mView.getSignUpSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getSignUpFail(errorMsg);
            }
        }));
    }
}
