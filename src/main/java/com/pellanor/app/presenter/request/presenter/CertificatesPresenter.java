/*
 * Loads certificate data for a view: getMyCertificates serializes the RMyCertificatesBean into a
 * request body, calls the endpoint through the createWithHeader service and, via an RxSubscriber,
 * forwards the CertificateBean to getMyCertificatesSuccess or the error text to
 * getMyCertificatesFail.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.RMyCertificatesBean;
import com.pellanor.app.model.bean.mine.CertificateBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.CertificateContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class CertificatesPresenter extends RxPresenter implements CertificateContract.CertificatePresenter {
    private static final String TAG = CertificatesPresenter.class.getSimpleName();

    /**
     * Handed to the RxSubscriber; both fields are set once by the constructor and never replaced.
     */
    private Context mContext;
    private CertificateContract.View mView;

    public CertificatesPresenter(Context context, CertificateContract.View view) {
        mContext = context;
        mView = view;
    }


    @Override
    public void getMyCertificates(RMyCertificatesBean bean) {
        // The subscription is registered with addSubscribe from the RxPresenter base, as every
        // request in these presenters is.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getMyCertificates(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<CertificateBean>(mContext) {
                    @Override
                    protected void _onNext(CertificateBean bean) {
                        mView.getMyCertificatesSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getMyCertificatesFail(message);
                    }
                }));
    }


}
