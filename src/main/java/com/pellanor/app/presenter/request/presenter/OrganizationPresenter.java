/*
 * Sends organization requests to the server and reports each outcome to a view. There are three
 * paged list queries (all organizations, followed ones and the user's own), three actions (exit,
 * follow and join) and a query for the current organization. Each method turns its request bean
 * into a body with createMapRequestBody, calls the matching endpoint on the service from
 * createWithHeader, and passes the observable and a new RxSubscriber to RxManager.doSubscribe1.
 * The handle it returns goes to the inherited addSubscribe. Data reaches _onNext and errors reach
 * _onError as a message string, and each maps to exactly one success or fail method on the view.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestJoinOrganizationBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.OrganizationContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

/**
 * Keeps no per-request state, so nothing stops several requests from running at once, each with
 * its own subscriber.
 */
public class OrganizationPresenter extends RxPresenter implements OrganizationContract.OrganizationPresent {
    /**
     * Only used to construct each RxSubscriber, never read directly.
     */
    private Context mContext;
    /**
     * Set once in the constructor; every callback in this class reports to it.
     */
    private OrganizationContract.View mView;

    public OrganizationPresenter(Context context, OrganizationContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Sends the paging values from bean to getAllOrganizationList. The subscriber is typed
     * List<OrganizationInfoBean>, so the list goes to getOrganizationListSuccess as decoded and
     * any error message goes to getOrganizationListFail.
     */
    @Override
    public void requestOrganizationList(PageNumAndSizeBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getAllOrganizationList(RetrofitHelper.getInstance().createMapRequestBody(bean,true)), new RxSubscriber<List<OrganizationInfoBean>>(mContext) {
                    @Override
                    protected void _onNext(List<OrganizationInfoBean> organization) {
                        mView.getOrganizationListSuccess(organization);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getOrganizationListFail(message);
                    }
                }));
    }

    /**
     * Follows the same pattern as requestOrganizationList against getFocusOrganization, reporting
     * to the getFocusOrgList callbacks.
     */
    @Override
    public void requestFocusOrgList(PageNumAndSizeBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getFocusOrganization(RetrofitHelper.getInstance().createMapRequestBody(bean,true)), new RxSubscriber<List<OrganizationInfoBean>>(mContext) {
                    @Override
                    protected void _onNext(List<OrganizationInfoBean> organization) {
                        mView.getFocusOrgListSuccess(organization);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getFocusOrgListFail(message);
                    }
                }));
    }

    /**
     * Follows the same pattern against getMyOrganization, reporting to the getMyOrgList callbacks.
     */
    @Override
    public void requestMyOrgList(PageNumAndSizeBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getMyOrganization(RetrofitHelper.getInstance().createMapRequestBody(bean,true)), new RxSubscriber<List<OrganizationInfoBean>>(mContext) {
                    @Override
                    protected void _onNext(List<OrganizationInfoBean> organization) {
                        mView.getMyOrgListSuccess(organization);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getMyOrgListFail(message);
                    }
                }));
    }

    /**
     * The server's Boolean is passed through unchanged, so a false reply still arrives via
     * exitOrganizationSuccess; the view must test the flag itself, because only errors raised to
     * _onError reach exitOrganizationFail.
     */
    @Override
    public void requestExitOrganization(RequestOrganizationIdBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().exitOrganization(RetrofitHelper.getInstance().createMapRequestBody(bean,true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean isSu) {
                        mView.exitOrganizationSuccess(isSu);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.exitOrganizationFail(message);
                    }
                }));
    }

    /**
     * Works like requestExitOrganization: the Boolean from focusOrganization, true or false, goes
     * to focusOrganizationSuccess.
     */
    @Override
    public void requestFocusOrganization(RequestOrganizationIdBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().focusOrganization(RetrofitHelper.getInstance().createMapRequestBody(bean,true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean isSu) {
                        mView.focusOrganizationSuccess(isSu);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.focusOrganizationFail(message);
                    }
                }));
    }

    /**
     * Takes a RequestJoinOrganizationBean rather than the id bean used by exit and follow; the
     * Boolean result is forwarded as is.
     */
    @Override
    public void requestJoinOrganization(RequestJoinOrganizationBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().joinOrganization(RetrofitHelper.getInstance().createMapRequestBody(bean,true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean isSu) {
                        mView.joinOrganizationSuccess(isSu);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.joinOrganizationFail(message);
                    }
                }));
    }

    /**
     * A body is still built from the RequestEmptyBean and sent. Inside _onNext the name bean
     * refers to the CurrentOrgInfoBean response, shadowing the request parameter.
     */
    @Override
    public void requestCurrentOrganization(RequestEmptyBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getCurrentOrganization(RetrofitHelper.getInstance().createMapRequestBody(bean,true)), new RxSubscriber<CurrentOrgInfoBean>(mContext) {
                    @Override
                    protected void _onNext(CurrentOrgInfoBean bean) {
                        mView.getCurrentOrgSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getCurrentOrgFail(message);
                    }
                }));
    }
}
