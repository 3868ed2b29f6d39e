/*
 * Serves the event type and event info screens through three independent requests. Each builds a
 * map body from its bean, subscribes through RxManager.doSubscribe1, registers the subscription
 * with addSubscribe, and forwards the result to the view. Two methods share one failure callback,
 * getEventInfoFail, so the view cannot tell from that callback which request failed. The only
 * state kept is the context and view given to the constructor.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.EventInfo2Bean;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventTypeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;
import com.pellanor.app.model.bean.api.request.RequestMyBMHDBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.EventTypeContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class EventTypePresenter extends RxPresenter implements EventTypeContract.EventTypePresenter {

    private Context mContext;
    private EventTypeContract.View mView;

    public EventTypePresenter(Context context, EventTypeContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Sends an empty request bean and receives the full list of EventTypeBean, which goes to the
     * view unchanged.
     */
    @Override
    public void requestEventType(RequestEmptyBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getEventType(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<List<EventTypeBean>>(mContext) {
                    @Override
                    protected void _onNext(List<EventTypeBean> list) {
                        mView.getEventTypeSuccess(list);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getEventTypeFail(message);
                    }
                }));
    }

    /**
     * Fetches one event's info as an EventInfoBean; this failure, like the one in
     * mySignActivityList, is reported through getEventInfoFail.
     */
    @Override
    public void requestEventInfo(RequestEventInfoBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getEventInfo(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<EventInfoBean>(mContext) {
                    @Override
                    protected void _onNext(EventInfoBean bean) {
                        mView.getEventInfoSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getEventInfoFail(message);
                    }
                }));
    }

    /**
     * Asks for the events the user has signed up for. The reply is an EventInfo2Bean delivered to
     * getEventInfo2Success, while errors go to the shared getEventInfoFail.
     */
    @Override
    public void mySignActivityList(RequestMyBMHDBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().mySignActivityList(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<EventInfo2Bean>(mContext) {

                    @Override
                    protected void _onNext(EventInfo2Bean eventInfo2Bean) {
                        mView.getEventInfo2Success(eventInfo2Bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getEventInfoFail(message);
                    }
                }));
    }
}
