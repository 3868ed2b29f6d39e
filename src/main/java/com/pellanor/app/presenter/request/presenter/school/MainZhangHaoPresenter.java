/*
 * Handles account operations for one view: binding a phone number, setting and resetting the
 * password, updating the user profile and requesting a validation code. Each method turns its bean
 * into a request body and calls the endpoint on the createWithHeader service. It subscribes
 * through RxManager.doSubscribe1, registers the subscription with addSubscribe, and an
 * RxSubscriber forwards the outcome to an mView callback. Three operations share one pair of
 * callbacks, so the view has to remember which one it started to interpret a result.
 */
package com.pellanor.app.presenter.request.presenter.school;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.RegisterValidateCodeBean;
import com.pellanor.app.model.bean.api.request.bindTelBean;
import com.pellanor.app.model.bean.mine.UpdateUserReq;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.MainZhangHaoContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class MainZhangHaoPresenter extends RxPresenter implements MainZhangHaoContract.MainZhangHaoPresenter {

    private Context mContext;
    private MainZhangHaoContract.View mView;

    public MainZhangHaoPresenter(Context mContext, MainZhangHaoContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void bindTel(bindTelBean bean) {
        // The Boolean returned by the endpoint is forwarded as is; the view gets the server's true
        // or false, with no check made here.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().bindTel(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean result) {
                        mView.bindTelSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.bindTelFail(message);
                    }
                }));
    }

    @Override
    public void setPassword(bindTelBean bean) {
        // Reports through bindTelSuccess and bindTelFail, the same callbacks as bindTel and
        // reSetPassword, so those three results look identical to the view.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().setPassword(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean result) {
                        mView.bindTelSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.bindTelFail(message);
                    }
                }));
    }

    @Override
    public void reSetPassword(bindTelBean bean) {
        // Built from the same bindTelBean type as bindTel and setPassword; only the endpoint
        // called differs.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().reSetPassword(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean result) {
                        mView.bindTelSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.bindTelFail(message);
                    }
                }));
    }

    @Override
    public void UpdateUserInfo(UpdateUserReq bean) {
        // The only Boolean endpoint here with its own callbacks, updateSuccess and updateFail, so
        // its results cannot be confused with the phone and password operations.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().updateUser(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean result) {
                        mView.updateSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.updateFail(message);
                    }
                }));
    }

    @Override
    public void requestValidateCode(RegisterValidateCodeBean bean) {
        // The only request in this class whose body is built with the flag false, and the only one
        // whose result is a String.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().validateCode(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, false)),
                new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String s) {
                        mView.getValidateCodeSuccess(s);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getValidateCodeFail(message);
                    }
                }));
    }

}
