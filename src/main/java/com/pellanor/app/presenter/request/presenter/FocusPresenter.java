/*
 * Sends four requests through the shared RetrofitHelper and RxManager singletons and reports each
 * outcome to the view given at construction. Each request method follows the same path. The
 * request bean is turned into a map body with the flag true, and the matching call on the
 * createWithHeader service is subscribed through doSubscribe1 with an RxSubscriber built on the
 * stored context. The subscription is then handed to the inherited addSubscribe. The subscriber's
 * _onNext passes the result to the view's success callback, and _onError passes the message to its
 * fail callback.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.NewsInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestNewsBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.FocusContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class FocusPresenter extends RxPresenter implements FocusContract.FocusPresent {

    private Context mContext;
    /**
     * Target of every success and fail callback, so a non-null view must be supplied before any
     * response comes back.
     */
    private FocusContract.View mView;

    public FocusPresenter(Context context, FocusContract.View mView) {
        this.mContext = context;
        this.mView = mView;
    }

    @Override
    public void requestNews(RequestNewsBean req) {
        // The request body is built from req when this method runs, before the subscription is
        // made. The subscription is kept through addSubscribe rather than returned to the caller.
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance()
                        .createWithHeader()
                        .getNews(RetrofitHelper.getInstance().createMapRequestBody(req, true)),
                        new RxSubscriber<List<NewsInfoBean>>(mContext) {
                            @Override
                            protected void _onNext(List<NewsInfoBean> objects) {
                                mView.getNewsSuccess(objects);
                            }

                            @Override
                            protected void _onError(String message) {
                                mView.getNewsFail(message);
                            }
                        }));
    }

    @Override
    public void requestFocusOrgList(PageNumAndSizeBean req) {
        // Same path as requestNews, but the items are OrganizationInfoBean and go to
        // getFocusOrgListSuccess.
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance()
                        .createWithHeader()
                        .getFocusOrganization(RetrofitHelper.getInstance().createMapRequestBody(req, true)),
                        new RxSubscriber<List<OrganizationInfoBean>>(mContext) {
                            @Override
                            protected void _onNext(List<OrganizationInfoBean> objects) {
                                mView.getFocusOrgListSuccess(objects);
                            }

                            @Override
                            protected void _onError(String message) {
                                mView.getFocusOrgListFail(message);
                            }
                        }));
    }


    @Override
    public void requestMyFocusOrgList2(PageNumAndSizeBean req) {
        // Uses getFocusOrganization2 and OrganizationInfoBean2. Success goes to
        // getMyFocusOrgListSuccess2, while errors go to getMyFocusOrgListFail, the name without
        // the 2 suffix.
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance()
                        .createWithHeader()
                        .getFocusOrganization2(RetrofitHelper.getInstance().createMapRequestBody(req, true)),
                        new RxSubscriber<List<OrganizationInfoBean2>>(mContext) {
                            @Override
                            protected void _onNext(List<OrganizationInfoBean2> objects) {
                                mView.getMyFocusOrgListSuccess2(objects);
                            }

                            @Override
                            protected void _onError(String message) {
                                mView.getMyFocusOrgListFail(message);
                            }
                        }));
    }

    @Override
    public void requestFocusOrganization(RequestOrganizationIdBean req) {
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance()
                        .createWithHeader()
                        .focusOrganization(RetrofitHelper.getInstance().createMapRequestBody(req, true)),
                        new RxSubscriber<Boolean>(mContext) {
                            // The Boolean from the service is handed on unchanged, so the view
                            // receives false as well as true through this success callback.
                            @Override
                            protected void _onNext(Boolean result) {
                                mView.focusOrganizationSuccess(result);
                            }

                            @Override
                            protected void _onError(String message) {
                                mView.focusOrganizationFail(message);
                            }
                        }));
    }
}
