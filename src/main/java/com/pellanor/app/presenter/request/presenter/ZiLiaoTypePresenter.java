/*
 * Fetches a list of ZiLiao types and a ZiLiao data list for one view. Each of the two methods
 * builds a Retrofit call through RetrofitHelper, subscribes through RxManager.doSubscribe1 and
 * registers the subscription with addSubscribe from RxPresenter. Success forwards the decoded bean
 * to the view given at construction, and failure forwards the message string. The calls share no
 * state, so they can be issued in any order.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.ZiLiaoListBean;
import com.pellanor.app.model.bean.api.getinfo.ZiLiaoTypeBean;
import com.pellanor.app.model.bean.api.request.KongBean;
import com.pellanor.app.model.bean.api.request.ZiLiaoPBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.ZiLiaoTypeContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class ZiLiaoTypePresenter extends RxPresenter
        implements ZiLiaoTypeContract.ZiLiaoTypePresenter{
    /**
     * Both fields are set once by the constructor. mContext goes to each RxSubscriber and mView
     * gets every callback.
     */
    private Context mContext;
    private ZiLiaoTypeContract.View mView;

    public ZiLiaoTypePresenter(Context mContext, ZiLiaoTypeContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * The empty KongBean still goes through createMapRequestBody, so this request is built the
     * same way as the others. The types arrive as a list of ZiLiaoTypeBean.
     */
    @Override
    public void getDataType(KongBean empty) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getDataType(RetrofitHelper.getInstance().createMapRequestBody(empty, true))
                , new RxSubscriber<List<ZiLiaoTypeBean>>(mContext) {
                    @Override
                    protected void _onNext(List<ZiLiaoTypeBean> bean) {
                        mView.getDataTypeSuccess(bean);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getDataTypeFail(msg);
                    }
                }));
    }

    /**
     * ZiLiaoPBean carries the query. The result is one ZiLiaoListBean rather than a list and is
     * forwarded whole to getDataListSuccess, while errors go to getDataListFail.
     */
    @Override
    public void getDataList(ZiLiaoPBean request ) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getDataList(RetrofitHelper.getInstance().createMapRequestBody(request, true))
                , new RxSubscriber<ZiLiaoListBean>(mContext) {
                    @Override
                    protected void _onNext(ZiLiaoListBean bean) {
                        mView.getDataListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String msg) {
                        mView.getDataListFail(msg);
                    }
                }));
    }

}
