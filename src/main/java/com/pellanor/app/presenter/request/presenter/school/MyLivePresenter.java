/*
 * Requests one list of live records through RetrofitHelper's createWithHeader service, building
 * the body from the request bean with the flag true. The call is subscribed through
 * RxManager.doSubscribe1 with an RxSubscriber tied to the stored context. The result reaches the
 * view's getMyLiveSuccess, and an error message reaches its getMyLiveFail. The subscription is
 * kept by the inherited addSubscribe.
 */
package com.pellanor.app.presenter.request.presenter.school;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.school.response.LiveListBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.school.MyLiveContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class MyLivePresenter extends RxPresenter implements MyLiveContract.MyClasses {

    private Context mContext;
    private MyLiveContract.View mView;

    public MyLivePresenter(Context context, MyLiveContract.View mView) {
        mContext = context;
        this.mView = mView;
    }

    @Override
    public void requestMyLive(RequestEmptyBean req) {
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance()
                        .createWithHeader()
                        .getMyLive(RetrofitHelper.getInstance()
                                .createMapRequestBody(req, true)),
                        new RxSubscriber<List<LiveListBean.RecordsBean>>(mContext) {
                            // Entries are the same RecordsBean type that the hot-live request
                            // returns, delivered as a bare list rather than wrapped in
                            // LiveListBean.
                            @Override
                            protected void _onNext(List<LiveListBean.RecordsBean>
                                                           objects) {
                                mView.getMyLiveSuccess(objects);
                            }

                            @Override
                            protected void _onError(String message) {
                                mView.getMyLiveFail(message);
                            }
                        }));
    }

}
