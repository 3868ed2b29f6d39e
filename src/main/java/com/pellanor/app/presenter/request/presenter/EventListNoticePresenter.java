/*
 * Fetches the notice information for an event list and hands it to the view.
 * requestEventListNotice builds a map body from the request bean, subscribes through
 * RxManager.doSubscribe1 and registers the subscription with addSubscribe. The RxSubscriber, built
 * on the stored context, passes the EventListNoticeInfoBean to getEventListNoticeSuccess or the
 * error text to getEventListNoticeFail. Only the context and view given to the constructor are
 * kept.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.EventListNoticeInfoBean;
import com.pellanor.app.model.bean.api.request.RequestEventListNoticeBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.EventListNoticeContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class EventListNoticePresenter extends RxPresenter implements EventListNoticeContract.EventListNoticePresenter {

    private Context mContext;
    private EventListNoticeContract.View mView;

    public EventListNoticePresenter(Context context, EventListNoticeContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void requestEventListNotice(RequestEventListNoticeBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getEventListNoticeInfo(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<EventListNoticeInfoBean>(mContext) {
                    @Override
                    protected void _onNext(EventListNoticeInfoBean bean) {
                        mView.getEventListNoticeSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getEventListNoticeFail(message);
                    }
                }));
    }
}
