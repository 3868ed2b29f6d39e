/*
 * Sends group-management requests and reports part of the results to a view. Each of the four
 * methods turns its bean into a body with createMapRequestBody, calls the matching endpoint, and
 * registers the subscription from RxManager.doSubscribe1 through addSubscribe. Only
 * myAdminGroupInfo and groupUserInfo pass data to the view. The apply and delete calls, and the
 * error handlers of all four, contain no statements, so the view gets no call from them.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.ChengYuanListBean;
import com.pellanor.app.model.bean.api.getinfo.MineMangerBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.api.request.RequestApplyGroupInfoBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.QuanZiMangerContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

/**
 * Holds the context for building subscribers and the view for the two list results; neither is
 * replaced after construction.
 */
public class QuanZiMangerPresenter extends RxPresenter implements QuanZiMangerContract.QuanZiMangerPresenter {
    private Context mContext;
    private QuanZiMangerContract.View mView;

    public QuanZiMangerPresenter(Context context, QuanZiMangerContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Sends the request to the applyGroupInfo endpoint with a Boolean result type; both handlers
     * below are empty, so no view method runs for this call.
     */
    @Override
    public void applyGroupInfo(RequestApplyGroupInfoBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().applyGroupInfo(RetrofitHelper.getInstance().createMapRequestBody(bean,true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean result) {

                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    /**
     * Sends the paging bean to myAdminGroupInfo and hands the whole MineMangerBean to
     * myAdminGroupInfoSuccess; an error calls nothing on the view.
     */
    @Override
    public void myAdminGroupInfo(PageNumAndSize2Bean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().myAdminGroupInfo(RetrofitHelper.getInstance().createMapRequestBody(bean,true)), new RxSubscriber<MineMangerBean>(mContext) {
                    @Override
                    protected void _onNext(MineMangerBean info) {
                        mView.myAdminGroupInfoSuccess(info);
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    /**
     * Sends the paging bean to groupUserInfo and passes the whole ChengYuanListBean to
     * groupUserInfoSuccess; an error calls nothing on the view.
     */
    @Override
    public void groupUserInfo(PageNumAndSize2Bean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().groupUserInfo(RetrofitHelper.getInstance().createMapRequestBody(bean,true)), new RxSubscriber<ChengYuanListBean>(mContext) {
                    @Override
                    protected void _onNext(ChengYuanListBean chengYuanListBean) {
                        mView.groupUserInfoSuccess(chengYuanListBean);
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    /**
     * Takes the same PageNumAndSize2Bean type as the two list calls, and its Boolean result is not
     * passed on.
     */
    @Override
    public void delUserFromGroup(PageNumAndSize2Bean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().delUserFromGroup(RetrofitHelper.getInstance().createMapRequestBody(bean,true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean result) {

                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }
}
