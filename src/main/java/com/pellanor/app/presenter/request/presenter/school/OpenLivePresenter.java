/*
 * Opens a live session and loads the live category list for one view. Each method converts its
 * bean into a request body, calls the endpoint on the createWithHeader service and hands the
 * RxManager.doSubscribe1 subscription to addSubscribe. An RxSubscriber bound to mContext then
 * forwards the result or error message to mView. The two requests are independent, and nothing in
 * this class requires one before the other.
 */
package com.pellanor.app.presenter.request.presenter.school;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.OpenLiveReq;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.school.response.LiveTypeListBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.school.OpenLiveContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class OpenLivePresenter extends RxPresenter implements OpenLiveContract.OpenLivePresenter {

    private Context mContext;
    private OpenLiveContract.View mView;

    public OpenLivePresenter(Context context, OpenLiveContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void requestOpen(OpenLiveReq bean) {
        // The open response is a plain String, passed unparsed to openLiveSuccess.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().openLive(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        mView.openLiveSuccess(s);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.openLiveFail(message);
                    }
                }));
    }

    @Override
    public void requestLiveListType(RequestEmptyBean bean) {
        // The body here is built with the flag false, unlike requestOpen, and the resulting list
        // of LiveTypeListBean is forwarded unchanged.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getLiveTypeList(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, false)),
                new RxSubscriber<List<LiveTypeListBean>>(mContext) {
                    @Override
                    protected void _onNext(List<LiveTypeListBean> s) {
                        mView.getLiveTypeListSuccess(s);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getLiveTypeListFail(message);
                    }
                }));
    }
}
