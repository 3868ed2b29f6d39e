/*
 * Sends live-session actions for one view: signing up, liking and fetching online status. Each
 * method builds a body from a SingLiveReq with createMapRequestBody(bean, true) and calls the
 * endpoint on the createWithHeader service. It passes the RxManager.doSubscribe1 subscription to
 * addSubscribe, and the RxSubscriber forwards the result or error message to the matching mView
 * callback. The three methods share the same request bean type and need no call order.
 */
package com.pellanor.app.presenter.request.presenter.school;

import android.content.Context;

import com.pellanor.app.model.bean.school.request.SingLiveReq;
import com.pellanor.app.model.bean.school.response.LiveOnLineBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.school.SignLiveContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class LiveDetailPresenter extends RxPresenter implements SignLiveContract.SignLive {

    private Context mContext;
    private SignLiveContract.View mView;

    public LiveDetailPresenter(Context context, SignLiveContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void requestSignLive(SingLiveReq bean) {
        // The sign-up response is taken as a plain String and forwarded unparsed to
        // requestSignSuccess.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().signLive(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        mView.requestSignSuccess(s);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.requestSignFail(message);
                    }
                }));
    }

    /**
     * 直播喜欢
     *
     * @param bean
     */
    @Override
    public void requestLikeLive(SingLiveReq bean) {
        // Same request bean, body flag and String result as requestSignLive; only the endpoint and
        // the view callbacks differ.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().likeLive(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        mView.requestLikeLiveSuccess(s);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.requestLikeLiveFail(message);
                    }
                }));
    }

    @Override
    public void requestLiveOnLine(SingLiveReq bean) {
        // Unlike the other two methods, this one receives its response parsed into a
        // LiveOnLineBean before passing it to LiveOnLineSuccess.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().liveOnline(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<LiveOnLineBean>(mContext) {
                    @Override
                    protected void _onNext(LiveOnLineBean s) {
                        mView.LiveOnLineSuccess(s);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.LiveOnLineFail(message);
                    }
                }));
    }
}
