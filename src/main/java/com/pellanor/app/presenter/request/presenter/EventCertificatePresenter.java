/*
 * Serves a view that lists certificates from parent-child events and records experience.
 * requestMyEventCertificate sends a RequestMyCertificateBean and passes the returned list, or the
 * error text, to mView; addExperienceInfo sends an AddJiFenBean and passes on neither result nor
 * error. Both serialize their bean with createMapRequestBody and register the subscription through
 * addSubscribe.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.EventMyCertificateBean;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RequestMyCertificateBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.EventMyCertificateContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲子活动 证书
 * EventMyCertificateBean
 */

public class EventCertificatePresenter extends RxPresenter implements EventMyCertificateContract.Presenter {

    /**
     * Handed to each RxSubscriber; set once in the constructor along with mView.
     */
    private Context mContext;
    private EventMyCertificateContract.View mView;

    public EventCertificatePresenter(Context context, EventMyCertificateContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void requestMyEventCertificate(RequestMyCertificateBean emptyBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getEventMyCertificate(RetrofitHelper.getInstance().createMapRequestBody(emptyBean, true)),
                new RxSubscriber<List<EventMyCertificateBean>>(mContext) {
                    @Override
                    protected void _onNext(List<EventMyCertificateBean> listHome) {
                        // The received list is cast to ArrayList before reaching
                        // getMyCertificateSuccess; there is no null or empty check, so an empty
                        // list is reported as success.
                        mView.getMyCertificateSuccess((ArrayList<EventMyCertificateBean>) listHome);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getMyCertificateFail(message);
                    }
                }));
    }

    @Override
    public void addExperienceInfo(AddJiFenBean addJiFenBean) {
        // Nothing is reported to the view either way, so callers get no signal whether the
        // experience entry was stored.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().addExperienceInfo(RetrofitHelper.getInstance().createMapRequestBody(addJiFenBean, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean o) {

                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }
}
