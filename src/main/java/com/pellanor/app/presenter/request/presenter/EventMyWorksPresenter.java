/*
 * Loads the current user's works for an event and reports them to the view. requestMyWorks posts
 * the request bean as a map body to the getEventMyWorksList endpoint through
 * RxManager.doSubscribe1, then registers the subscription with addSubscribe. The result goes
 * unchanged to getMyWorksSuccess; any error text goes to getMyWorksFail.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.EventMyWorksBean;
import com.pellanor.app.model.bean.api.request.RequestMyWorksBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.EventMyWorksContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class EventMyWorksPresenter extends RxPresenter implements EventMyWorksContract.Presenter {

    private Context mContext;
    private EventMyWorksContract.View mView;

    public EventMyWorksPresenter(Context context, EventMyWorksContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void requestMyWorks(RequestMyWorksBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getEventMyWorksList(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<EventMyWorksBean>(mContext) {
                    @Override
                    protected void _onNext(EventMyWorksBean bean) {
                        mView.getMyWorksSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getMyWorksFail(message);
                    }
                }));
    }



}
