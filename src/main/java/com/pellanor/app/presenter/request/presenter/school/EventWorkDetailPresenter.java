/*
 * Requests a contribution's detail and a list of contribution details and reports each to one
 * EventWorkDetailContract.View; it also sends an addExperienceInfo request built from an
 * AddJiFenBean. Each method turns its bean into a body with createMapRequestBody and true, then
 * calls the service from createWithHeader. It subscribes through RxManager.doSubscribe1 with an
 * RxSubscriber bound to mContext and registers the subscription with addSubscribe.
 */
package com.pellanor.app.presenter.request.presenter.school;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.EventWorkDetailBean;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RequestEventToVoteBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.EventWorkDetailContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class EventWorkDetailPresenter extends RxPresenter implements EventWorkDetailContract.EventWorkDetailPresenter {

    /**
     * Passed to each RxSubscriber and not read elsewhere.
     */
    private Context mContext;
    /**
     * Set once by the constructor; the two contribution requests report to it without a null
     * check.
     */
    private EventWorkDetailContract.View mView;

    public EventWorkDetailPresenter(Context mContext, EventWorkDetailContract.View view) {
        this.mContext = mContext;
        this.mView = view;
    }

    /**
     * Both contribution requests take the same RequestEventToVoteBean; this one sends only the
     * body and expects a single EventWorkDetailBean.
     */
    @Override
    public void requestContributionDetail(RequestEventToVoteBean requestEventToVoteBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getContributeDetails(RetrofitHelper.getInstance()
                        .createMapRequestBody(requestEventToVoteBean, true)), new RxSubscriber<EventWorkDetailBean>(mContext) {
                    @Override
                    protected void _onNext(EventWorkDetailBean eventWorkDetailBean) {
                        mView.requestContributionDetailSuccess(eventWorkDetailBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.requestContributionDetailFail(message);
                    }
                })
        );
    }

    /**
     * The contribute id is read with getContributeId and passed as a separate first argument, and
     * the whole bean is also converted into the body. A bean whose getContributeId returns 7 leads
     * to getContributeDetailList(7, body), so the id has to be set on the bean before this call.
     */
    @Override
    public void requestContributionDetailList(RequestEventToVoteBean requestEventToVoteBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getContributeDetailList(requestEventToVoteBean.getContributeId(),
                        RetrofitHelper.getInstance().createMapRequestBody(requestEventToVoteBean, true)), new RxSubscriber<List<EventWorkDetailBean>>(mContext) {
                    @Override
                    protected void _onNext(List<EventWorkDetailBean> eventWorkDetailBeanList) {
                        mView.requestContributionDetailListSuccess(eventWorkDetailBeanList);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.requestContributionDetailListFail(message);
                    }
                })
        );
    }

    /**
     * Sends the AddJiFenBean as a body built with true, on the same service as the other two
     * requests.
     */
    @Override
    public void addExperienceInfo(AddJiFenBean addJiFenBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().addExperienceInfo(RetrofitHelper.getInstance()
                        .createMapRequestBody(addJiFenBean, true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                })
        );
    }
}
