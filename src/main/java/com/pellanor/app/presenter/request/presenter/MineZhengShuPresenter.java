/*
 * Loads certificates for a given page request and sends experience-info additions. Both requests
 * go through RetrofitHelper's header-carrying service and RxManager.doSubscribe1, and each
 * subscription is passed to addSubscribe from RxPresenter. Certificate results and errors go to
 * MineZhengShuContract.View, while the experience request reports to no one.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.EventMyCertificateBean;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RequestPageNumBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.MineZhengShuContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.ArrayList;
import java.util.List;

public class MineZhengShuPresenter extends RxPresenter implements MineZhengShuContract.MineZhengShuPresenter {
    private Context mContext;
    private MineZhengShuContract.View mView;

    public MineZhengShuPresenter(Context context, MineZhengShuContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void requestMyEventCertificate(RequestPageNumBean body) {
        // The page bean is converted with createMapRequestBody, and the reply is parsed as a list
        // of EventMyCertificateBean.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getEventMyCertificate(RetrofitHelper.getInstance().createMapRequestBody(body, true)),
                        new RxSubscriber<List<EventMyCertificateBean>>(mContext) {
                    @Override
                    protected void _onNext(List<EventMyCertificateBean> list) {
                        // The view takes an ArrayList, so the parsed List is cast. The cast
                        // succeeds only when the runtime list is an ArrayList; otherwise a
                        // ClassCastException is thrown inside _onNext.
                        mView.getMyCertificateSuccess((ArrayList<EventMyCertificateBean>) list);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getMyCertificateFail(message);
                    }
                }));
    }

    @Override
    public void addExperienceInfo(AddJiFenBean requestAddJiFenBean) {
        // Sends the same request as MainPresenter.addExperienceInfo. Both handlers are empty, so
        // success and failure leave the view untouched.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .addExperienceInfo(RetrofitHelper.getInstance().createMapRequestBody(requestAddJiFenBean, true)),
                        new RxSubscriber<Boolean>(mContext) {
                            @Override
                            protected void _onNext(Boolean bean) {
                            }

                            @Override
                            protected void _onError(String message) {
                            }
                        }));
    }
}
