/*
 * Fetches a list of GrowUpMedalBean with a getMedal call that takes no body. It hands the list to
 * getMedalSuccess, or the error string to getMedalFail, and registers the subscription through the
 * inherited addSubscribe.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.GrowUpMedalBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.GrowUpMedalContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class GrowUpMedalPresenter extends RxPresenter implements GrowUpMedalContract.Presenter {

    private Context mContext;
    private GrowUpMedalContract.View mView;

    public GrowUpMedalPresenter(Context context, GrowUpMedalContract.View view) {
        mContext = context;
        mView = view;
    }


    /**
     * 获取勋章墙
     */
    @Override
    public void getMedal() {
        // getMedal takes no arguments, so there is no paging or filter input here, unlike the
        // timeline request.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getMedal(), new RxSubscriber<List<GrowUpMedalBean>>(mContext) {
            @Override
            protected void _onNext(List<GrowUpMedalBean> list) {
                mView.getMedalSuccess(list);
            }

            @Override
            protected void _onError(String error) {
                mView.getMedalFail(error);
            }
        }));
    }

}
