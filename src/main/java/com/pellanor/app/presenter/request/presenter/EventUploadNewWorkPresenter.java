/*
 * Fetches the storage endpoint and bucket settings needed before a new work can be uploaded.
 * requestEventEndpointBucket takes no arguments and builds the body from a new RequestEmptyBean
 * itself, so callers pass nothing. The call goes through RxManager.doSubscribe1 and is registered
 * with addSubscribe. The decoded EventEndpointBucketBean or the error text then goes to the
 * matching view callback.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.EventEndpointBucketBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.EventUploadNewWorkContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class EventUploadNewWorkPresenter extends RxPresenter implements EventUploadNewWorkContract.Presenter {
    private Context mContext;
    private EventUploadNewWorkContract.View mView;

    public EventUploadNewWorkPresenter(Context context, EventUploadNewWorkContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void requestEventEndpointBucket() {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getEndpointBucket(RetrofitHelper.getInstance().createMapRequestBody(new RequestEmptyBean(), true)),
                new RxSubscriber<EventEndpointBucketBean>(mContext) {
                    @Override
                    protected void _onNext(EventEndpointBucketBean bean) {
                        mView.getEventEndpointBucketSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getEventEndpointBucketFail(message);
                    }
                }));
    }


}
