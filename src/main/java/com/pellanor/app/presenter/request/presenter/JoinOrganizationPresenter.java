/*
 * Handles two organization calls: a join request that yields a Boolean, and a fetch of an
 * OrgProblemInfoBean for an organization ID bean. Each builds a map body from its bean, subscribes
 * through RxManager.doSubscribe1, registers the result with addSubscribe, and forwards the payload
 * or the error string to the paired method on mView.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.OrgProblemInfoBean;
import com.pellanor.app.model.bean.api.request.RequestJoinOrganizationBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.JoinOrgannizationContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class JoinOrganizationPresenter extends RxPresenter implements JoinOrgannizationContract.JoinOrganizationPresenter {
    private Context mContext;
    private JoinOrgannizationContract.View mView;

    public JoinOrganizationPresenter(Context context, JoinOrgannizationContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void requestJoinOrganization(RequestJoinOrganizationBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().joinOrganization(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {
                // The Boolean reply is passed on as received, so a false value still goes to
                // joinOrganizationSuccess, not to the fail method.
                mView.joinOrganizationSuccess(aBoolean);
            }

            @Override
            protected void _onError(String s) {
                mView.joinOrganizationFail(s);
            }
        }));
    }

    /**
     * 根据ID获取机构问题
     */
    @Override
    public void requestOrgProblem(RequestOrganizationIdBean bean) {
        // This request is independent of requestJoinOrganization. Nothing here makes the join wait
        // for the problem data, so the caller must keep any such order.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getOrgProblem(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<OrgProblemInfoBean>(mContext) {
            @Override
            protected void _onNext(OrgProblemInfoBean orgProblemInfoBean) {
                mView.getOrgProblemSuccess(orgProblemInfoBean);
            }

            @Override
            protected void _onError(String s) {
                mView.getOrgProblemFail(s);
            }
        }));
    }
}
