/*
 * Loads event details and dictionary entries. Each request bean is sent through
 * createMapRequestBody on RetrofitHelper's header-carrying service, and the parsed replies are
 * returned to MatchContract.View. Both methods pair the call with an RxSubscriber via
 * RxManager.doSubscribe1 and pass it to addSubscribe from RxPresenter. The context and view are
 * fixed in the constructor.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LXKFBean;
import com.pellanor.app.model.bean.api.request.DectTypeBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.MatchContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class MatchPresenter extends RxPresenter implements MatchContract.EventTypePresenter {
    private Context mContext;
    private MatchContract.View mView;

    public MatchPresenter(Context context, MatchContract.View view) {
        this.mContext = context;
        this.mView = view;
    }


    /**
     * The whole EventInfoBean goes to getEventInfoSuccess, and a failure passes only the error
     * message to getEventInfoFail.
     */
    @Override
    public void requestEventInfo(RequestEventInfoBean body) {
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getEventInfo(RetrofitHelper.getInstance().createMapRequestBody(body, true)),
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
     * The reply is parsed directly as a list of LXKFBean and handed over without filtering.
     */
    @Override
    public void getDictType(DectTypeBean dectTypeBean) {
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getDictType(RetrofitHelper.getInstance().createMapRequestBody(dectTypeBean, true)),
                        new RxSubscriber<List<LXKFBean>>(mContext) {
                    @Override
                    protected void _onNext(List<LXKFBean> bean) {
                        mView.getDictTypeSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }
}
