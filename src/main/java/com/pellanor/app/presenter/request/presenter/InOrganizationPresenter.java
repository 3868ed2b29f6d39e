/*
 * Sends two organization requests, each built from a caller-supplied bean with
 * createMapRequestBody(bean, true), and reports the server's Boolean reply or an error string to
 * mView. The Boolean is forwarded without interpretation, so the view decides what true and false
 * mean.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.RequestInOrganizationBean;
import com.pellanor.app.model.bean.api.request.TiJiaoOrganizationBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.InOrganizationContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class InOrganizationPresenter extends RxPresenter implements InOrganizationContract.InOrganizationPresenter {
    /**
     * Context given to each RxSubscriber; it is set only in the constructor.
     */
    private Context mContext;
    private InOrganizationContract.View mView;

    public InOrganizationPresenter(Context context, InOrganizationContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void requestInOrganization(RequestInOrganizationBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().inOrganization(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {
                // Both true and false count as a reply here; only the _onError path reaches
                // inOrganizationFail.
                mView.inOrganizationSuccess(aBoolean);
            }

            @Override
            protected void _onError(String s) {
                mView.inOrganizationFail(s);
            }
        }));
    }

    /**
     * 提交加入机构信息
     */
    @Override
    public void submitJoinOrganizationInfo(TiJiaoOrganizationBean tiJiaoOrganizationBean) {
        // Follows the same flow as requestInOrganization but uses a TiJiaoOrganizationBean and the
        // submitJoinOrganizationInfo service. The two requests are independent and can be called
        // in either order.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().submitJoinOrganizationInfo(RetrofitHelper.getInstance().createMapRequestBody(tiJiaoOrganizationBean, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean result) {
                mView.submitJoinOrganizationInfoSuccess(result);
            }

            @Override
            protected void _onError(String s) {
                mView.submitJoinOrganizationInfoFail(s);
            }
        }));
    }
}
