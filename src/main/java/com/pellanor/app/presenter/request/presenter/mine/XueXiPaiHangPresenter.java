/*
 * Fetches four kinds of ranking lists (activity, certificate, course and match) using the same
 * XueXiPaiHangBean filter. Each method builds a request body from the argument, subscribes to its
 * own endpoint through RxManager.doSubscribe1 and tracks the subscription with addSubscribe. All
 * four report through getActivityRankingSuccess and getActivityRankingFail, so the callback alone
 * does not say which ranking answered. The view has to remember which one it last asked for. If
 * two requests are in flight at once, whichever reply arrives last is the one the view handles
 * last.
 */
package com.pellanor.app.presenter.request.presenter.mine;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.XueXiPaiHangListBean;
import com.pellanor.app.model.bean.api.request.XueXiPaiHangBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.mine.XueXiPaiHangContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

/**
 * Holds no state beyond the context and view, so the four request methods can be called in any
 * order and repeatedly.
 */
public class XueXiPaiHangPresenter extends RxPresenter implements XueXiPaiHangContract.XueXiPaiHangPresenter {

    private Context mContext;
    /**
     * Receives the result of every ranking request, whichever endpoint produced it.
     */
    private XueXiPaiHangContract.View mView;

    public XueXiPaiHangPresenter(Context mContext, XueXiPaiHangContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void getActivityRanking(XueXiPaiHangBean parms) {
        // Activity rankings are decoded as XueXiPaiHangListBean, the same type the other three
        // endpoints return.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getActivityRanking(RetrofitHelper.getInstance().createMapRequestBody(parms,true)), new RxSubscriber<XueXiPaiHangListBean>(mContext) {
            @Override
            protected void _onNext(XueXiPaiHangListBean bean) {
                mView.getActivityRankingSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.getActivityRankingFail(message);
            }
        }));
    }

    @Override
    public void getCertificaterRanking(XueXiPaiHangBean parms) {
        // Certificate rankings share the activity callbacks; only the endpoint differs from
        // getActivityRanking.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getCertificaterRanking(RetrofitHelper.getInstance().createMapRequestBody(parms,true)), new RxSubscriber<XueXiPaiHangListBean>(mContext) {
            @Override
            protected void _onNext(XueXiPaiHangListBean bean) {
                mView.getActivityRankingSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.getActivityRankingFail(message);
            }
        }));
    }

    @Override
    public void getCourseRanking(XueXiPaiHangBean parms) {
        // Same routing as above: course rankings arrive through getActivityRankingSuccess and fail
        // through getActivityRankingFail.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getCourseRanking(RetrofitHelper.getInstance().createMapRequestBody(parms,true)), new RxSubscriber<XueXiPaiHangListBean>(mContext) {
            @Override
            protected void _onNext(XueXiPaiHangListBean bean) {
                mView.getActivityRankingSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.getActivityRankingFail(message);
            }
        }));
    }

    @Override
    public void getMatchRanking(XueXiPaiHangBean parms) {
        // Match rankings also land in the activity callbacks, with the same XueXiPaiHangListBean
        // type and the same error path.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getMatchRanking(RetrofitHelper.getInstance().createMapRequestBody(parms,true)), new RxSubscriber<XueXiPaiHangListBean>(mContext) {
            @Override
            protected void _onNext(XueXiPaiHangListBean bean) {
                mView.getActivityRankingSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.getActivityRankingFail(message);
            }
        }));
    }
}
