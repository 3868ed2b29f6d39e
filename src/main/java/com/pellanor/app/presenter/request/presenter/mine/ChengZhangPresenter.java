/*
 * Sends ChengZhang requests to the server with a bean the caller builds. Each method converts the
 * bean into a map body, calls the endpoint on the service from createWithHeader, subscribes
 * through RxManager.doSubscribe1, and registers the subscription with addSubscribe. The two list
 * requests forward their result or error message to the matching success or fail method of the
 * view given at construction. addExperienceInfo has empty callbacks, so its outcome never reaches
 * the view.
 */
package com.pellanor.app.presenter.request.presenter.mine;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.ChengZhangBean;
import com.pellanor.app.model.bean.mine.ChangZhangBaoGaoBean;
import com.pellanor.app.model.bean.mine.ChengZhangListBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.school.ChengZhangContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class ChengZhangPresenter extends RxPresenter implements ChengZhangContract.ChengZhangPresenter {
    private ChengZhangContract.View mView;
    private Context mContext;

    /**
     * Only stores the context used by the subscribers and the view that receives results; nothing
     * is requested until a method is called.
     */
    public ChengZhangPresenter(Context context, ChengZhangContract.View view){
        this.mContext = context;
        this.mView = view;
    }

    // 获取成长日期列表
    @Override
    public void getGrowthDateList(ChengZhangBean bean) {
        // The caller's ChengZhangBean is sent as is, and no fields are added here, so any filter
        // must already be set on it. The response is decoded as ChangZhangBaoGaoBean.
        RxSubscriber<ChangZhangBaoGaoBean> subscriber = new RxSubscriber<ChangZhangBaoGaoBean>(mContext){

            @Override
            protected void _onNext(ChangZhangBaoGaoBean changZhangBaoGaoBean) {
                mView.getGrowthDateListSuccess(changZhangBaoGaoBean);
            }

            @Override
            protected void _onError(String message) {
                mView.getGrowthDateListFail(message);
            }
        };
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getGrowthDateList(
                RetrofitHelper.getInstance().createMapRequestBody(bean, true)), subscriber));
    }

    @Override
    public void getGrowthRecordList(ChengZhangBean bean) {
        // Inside the callback, the _onNext parameter named bean shadows the method's request bean;
        // what reaches the view is the ChengZhangListBean from the server.
        RxSubscriber<ChengZhangListBean> subscriber = new RxSubscriber<ChengZhangListBean>(mContext) {
            @Override
            protected void _onNext(ChengZhangListBean bean) {
                mView.getGrowthRecordListSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.getGrowthRecordListFail(message);
            }
        };
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getGrowthRecordList(
                RetrofitHelper.getInstance().createMapRequestBody(bean, true)), subscriber));
    }


    @Override
    public void addExperienceInfo(AddJiFenBean bean) {
        // Both callbacks are empty, so the Boolean result and any error message go nowhere here;
        // only whatever handling RxSubscriber does itself runs.
        RxSubscriber<Boolean> rxSubscriber = new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean success) {
            }

            @Override
            protected void _onError(String errorMsg) {
            }
        };
        // Registered through addSubscribe like the other requests, even though no result is used.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().addExperienceInfo(
                RetrofitHelper.getInstance().createMapRequestBody(bean, true)), rxSubscriber));
    }
}
