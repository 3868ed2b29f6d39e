/*
 * Fetches marquee entries with a fixed request and hands their records to MarqueeContract.View.
 * The call goes through RetrofitHelper's header-carrying service and RxManager.doSubscribe1, and
 * the result is passed to addSubscribe from RxPresenter.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.MarqueeListBean;
import com.pellanor.app.model.bean.api.request.RequestMarqueeBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.MarqueeContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class MarqueePresenter extends RxPresenter implements MarqueeContract.MarqueePresenterImp {
    private Context mContext;
    private MarqueeContract.View mView;

    public MarqueePresenter(Context context, MarqueeContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void getMarqueeList() {
        // The request is always built from the fixed arguments (1, 200), so callers cannot choose
        // which entries are loaded.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getMarqueeList(RetrofitHelper.getInstance().createMapRequestBody(new RequestMarqueeBean(1, 200), true)),
                        new RxSubscriber<MarqueeListBean>(mContext) {
                    @Override
                    protected void _onNext(MarqueeListBean marqueeListBean) {
                        // Only the records inside getLightList() reach the view; the rest of the
                        // reply is dropped.
                        mView.getMarqueeSuccess(marqueeListBean.getLightList().getRecords());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getMarqueeFailure(message);
                    }
                }));
    }
}
