/*
 * Loads three pieces of the current user's data: an event list, a profile and a growth value. Each
 * request turns the caller's bean into a map body, calls the endpoint on the service from
 * createWithHeader, and subscribes through RxManager.doSubscribe1. The subscription is registered
 * with addSubscribe. Results and error messages go to the matching success or fail method of the
 * view set at construction.
 */
package com.pellanor.app.presenter.request.presenter.mine;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.GrowthValueInfoBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.mine.MyEvents2Bean;
import com.pellanor.app.model.bean.mine.UserInfoBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.mine.MineContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class MinePresenter extends RxPresenter implements MineContract.MinePresenter{
    private Context mContext;
    private MineContract.View mView;
    public MinePresenter(Context context, MineContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * The paging values come only from the caller's PageNumAndSizeBean; nothing is defaulted here.
     */
    @Override
    public void requestMyEventInfo(PageNumAndSizeBean pageNumAndSizeBean) {
        RxSubscriber<MyEvents2Bean> rxSubscriber = new RxSubscriber<MyEvents2Bean>(mContext) {
            @Override
            protected void _onNext(MyEvents2Bean myEvents2Bean) {
                mView.getEventInfoSuccess(myEvents2Bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getEventInfoFail(errorMsg);
            }
        };
        // The endpoint called is getMyCollection, not an event-named one. Its response is decoded
        // as MyEvents2Bean and reported through getEventInfoSuccess.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getMyCollection(
                RetrofitHelper.getInstance().createMapRequestBody(pageNumAndSizeBean,true)),rxSubscriber));
    }

    @Override
    public void requestMyInfo(RequestEmptyBean bean) {
        // The profile is decoded as UserInfoBean from getUserInfo, a different endpoint and type
        // from MinePresenter2.requestMyInfo.
        RxSubscriber<UserInfoBean> rxSubscriber = new RxSubscriber<UserInfoBean>(mContext) {
            @Override
            protected void _onNext(UserInfoBean userInfoBean) {
                mView.getMyInfoSuccess(userInfoBean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getMyInfoFail(errorMsg);
            }
        };
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getUserInfo(
                RetrofitHelper.getInstance().createMapRequestBody(bean,true)),rxSubscriber));
    }

    @Override
    public void getGrowthValueInfo(RequestEmptyBean bean) {
        RxSubscriber<GrowthValueInfoBean> rxSubscriber = new RxSubscriber<GrowthValueInfoBean>(mContext) {
            @Override
            protected void _onNext(GrowthValueInfoBean growthValueInfoBean) {
                mView.getGrowthValueInfoSuccess(growthValueInfoBean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getGrowthValueInfoFail(errorMsg);
            }
        };
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getGrowthValue(
                RetrofitHelper.getInstance().createMapRequestBody(bean,true)),rxSubscriber));
    }
}
