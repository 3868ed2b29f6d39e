/*
 * Loads three parts of a live-list screen: the live list, the live types and the hot lives. Each
 * part goes through RetrofitHelper's createWithHeader service and RxManager.doSubscribe1, and the
 * outcome is reported to the view given at construction. The subscriber, built on the stored
 * context, calls _onNext with the result, which goes to the matching success callback. On failure
 * it calls _onError with a message, which goes to the matching fail callback. Each subscription is
 * kept by the inherited addSubscribe. The three methods share only the context and the view, and
 * none reads another's result, so they can be called in any order.
 */
package com.pellanor.app.presenter.request.presenter.school;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.school.request.LiveListReq;
import com.pellanor.app.model.bean.school.response.LiveListBean;
import com.pellanor.app.model.bean.school.response.LiveTypeListBean;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.school.LiveListContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class LiveListPresenter extends RxPresenter implements LiveListContract.LiveListPresenter {

    private Context mContext;
    private LiveListContract.View mView;

    public LiveListPresenter(Context context, LiveListContract.View mView) {
        mContext = context;
        this.mView = mView;
    }


    @Override
    public void requestLiveList(LiveListReq req) {
    // The whole LiveListBean goes to the view, rather than only its RecordsBean list as the
    // hot-live request delivers.
    addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance()
                        .createWithHeader()
                        .getLivelist(RetrofitHelper.getInstance()
                                .createMapRequestBody(req, true)),
                        new RxSubscriber<LiveListBean>(mContext) {
                            @Override
                            protected void _onNext(LiveListBean objects) {
                                mView.getLiveListSuccess(objects);
                            }

                            @Override
                            protected void _onError(String message) {
                                mView.getLiveListFail(message);
                            }
                        }));
}

    @Override
    public void requestLiveListType(RequestEmptyBean req) {
        // Unlike requestLiveList and requestHotLive, this builds its body with the flag set to
        // false. Changing the flag here leaves the other two requests untouched.
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance()
                        .createWithHeader()
                        .getLiveTypeList(RetrofitHelper.getInstance()
                                .createMapRequestBody(req, false)),
                        new RxSubscriber<List<LiveTypeListBean>>(mContext) {
                            @Override
                            protected void _onNext(List<LiveTypeListBean> objects) {
                                mView.getLiveTypeListSuccess(objects);
                            }

                            @Override
                            protected void _onError(String message) {
                                mView.getLiveTypeListFail(message);
                            }
                        }));

    }

    @Override
    public void requestHotLive(RequestEmptyBean req) {
        addSubscribe(
                RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance()
                        .createWithHeader()
                        .getHotLive(RetrofitHelper.getInstance().createMapRequestBody(req, true)),
                        new RxSubscriber<List<LiveListBean.RecordsBean>>(mContext) {
                            @Override
                            protected void _onNext(List<LiveListBean.RecordsBean> objects) {
                                mView.getHotLiveSuccess(objects);
                            }

                            @Override
                            protected void _onError(String message) {
                                // Only the hot-live failure is logged through LogUtils.e before
                                // the view is told. The other two fail paths only notify the view.
                                LogUtils.e(message);
                                mView.getHotLiveFail(message);
                            }
                        }));
    }
}
