/*
 * Forwards app message, help and join-info calls from a view to the network and back. Every method
 * follows one pattern: serialize the request bean with createMapRequestBody, call the matching
 * endpoint on the service returned by createWithHeader, wrap it with RxManager.doSubscribe1 and
 * register the subscription through addSubscribe. An RxSubscriber then hands the parsed result or
 * the error message to mView, where the method forwards one. The Context and View are fixed at
 * construction and shared by every call.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.AppMessageListBean;
import com.pellanor.app.model.bean.api.getinfo.JoinUserInfoBean;
import com.pellanor.app.model.bean.api.request.AppMessageBean;
import com.pellanor.app.model.bean.api.request.HelpBean;
import com.pellanor.app.model.bean.api.request.KongBean;
import com.pellanor.app.model.bean.api.request.MessageCountAndTimeBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.AppMessageContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

/**
 * AppMessageBean presenter
 */

public class AppMessagePresenter extends RxPresenter implements AppMessageContract.AppMessagePresenter {

    /**
     * Passed to every RxSubscriber this presenter creates, for the presenter's whole life.
     */
    private Context mContext;
    /**
     * Receives each forwarded success or failure callback; it is not null-checked, so a null view
     * given to the constructor fails on the first forwarded response.
     */
    private AppMessageContract.View mView;

    public AppMessagePresenter(Context context, AppMessageContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void getAppMessageList(AppMessageBean appMessageBean) {
        // The request body is built from appMessageBean; the list response goes unchanged to
        // getAppMessageListSuccess and the error string to getAppMessageListFail.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getAppMessageList(RetrofitHelper.getInstance().createMapRequestBody(appMessageBean, true)),
                new RxSubscriber<AppMessageListBean>(mContext) {
                    @Override
                    protected void _onNext(AppMessageListBean bean) {
                        mView.getAppMessageListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getAppMessageListFail(message);
                    }
                }));
    }

    @Override
    public void helpInfoList(KongBean kongBean) {
        // Takes a KongBean as the request body; the help entries arrive as a List<HelpBean> and
        // are passed on as is, with no null or empty check.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().helpInfoList(RetrofitHelper.getInstance().createMapRequestBody(kongBean, true)),
                new RxSubscriber<List<HelpBean>>(mContext) {
                    @Override
                    protected void _onNext(List<HelpBean> list) {
                        mView.helpInfoListSuccess(list);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.helpInfoListFail(message);
                    }
                }));
    }

    @Override
    public void getAppMessageCountAndTime(KongBean kongBean) {
        // Count and time come back together in one MessageCountAndTimeBean.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getAppMessageCountAndTime(RetrofitHelper.getInstance().createMapRequestBody(kongBean, true)),
                new RxSubscriber<MessageCountAndTimeBean>(mContext) {
                    @Override
                    protected void _onNext(MessageCountAndTimeBean bean) {
                        mView.getAppMessageCountAndTimeSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getAppMessageCountAndTimeFail(message);
                    }
                }));
    }

    @Override
    public void getAppMessageCount(KongBean kongBean) {
        // Calls a different endpoint than getAppMessageCountAndTime but reports through the same
        // two view callbacks, so if both requests are pending the view cannot tell which one a
        // result answers.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getAppMessageCount(RetrofitHelper.getInstance().createMapRequestBody(kongBean, true)),
                new RxSubscriber<MessageCountAndTimeBean>(mContext) {
                    @Override
                    protected void _onNext(MessageCountAndTimeBean bean) {
                        mView.getAppMessageCountAndTimeSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getAppMessageCountAndTimeFail(message);
                    }
                }));
    }

    @Override
    public void getAppMessageInfo(AppMessageBean bean) {
        // Sends the request and drops the Boolean result; neither success nor failure reaches the
        // view.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getAppMessageInfo(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean o) {

                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    @Override
    public void getJoinInfoById(AppMessageBean bean) {
        // Only success is forwarded; on error the message is dropped and the view gets no
        // callback.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getJoinInfoById(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<JoinUserInfoBean>(mContext) {
                    @Override
                    protected void _onNext(JoinUserInfoBean bean) {
                        mView.getJoinInfoByIdSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    @Override
    public void examineJoinInfoById(AppMessageBean bean) {
        // As with getAppMessageInfo, the Boolean reply and any error are not passed on.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().examineJoinInfoById(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bool) {

                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    @Override
    public void readAllMessage(AppMessageBean bean) {
        // The response is typed as Object and never read; errors are silent too.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().readAllMessage(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object o) {

                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }



}
