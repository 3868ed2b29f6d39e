/*
 * Sends profile-update, default-avatar and upload requests through the shared Retrofit client and
 * passes each outcome to the view given at construction. Each method builds a request body from
 * its argument with createMapRequestBody and wraps the service call in an RxManager subscription.
 * That subscription is registered through addSubscribe, inherited from RxPresenter. The
 * RxSubscriber callbacks then hand the decoded bean or the error message to the view.
 */
package com.pellanor.app.presenter.request.presenter.mine;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.ChangeHeadListBean;
import com.pellanor.app.model.bean.api.getinfo.OSSBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.mine.UpdateUserReq;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.mine.UpdateUserContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class UpdateUserPresenter extends RxPresenter implements UpdateUserContract.UpdateUser {

    /**
     * Used only as the constructor argument of each RxSubscriber this presenter creates.
     */
    private Context mContext;
    private UpdateUserContract.View mView;

    public UpdateUserPresenter(Context mContext, UpdateUserContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void UpdateUserInfo(UpdateUserReq parms) {
        // The server's Boolean reaches updateSuccess as received, so the view decides what a false
        // value means.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().updateUser(RetrofitHelper.getInstance().createMapRequestBody(parms,true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {
                mView.updateSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.updateFail(message);
            }
        }));
    }

    @Override
    public void getDefaultAvatar(PageNumAndSize2Bean parms) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getDefaultAvatar(RetrofitHelper.getInstance().createMapRequestBody(parms,true)),new RxSubscriber<ChangeHeadListBean>(mContext) {
            @Override
            protected void _onNext(ChangeHeadListBean bean) {
                mView.getDefaultAvatarSuccess(bean);
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    @Override
    public void upload(RequestEmptyBean parms) {
        // Unlike the other two requests, this one goes through RxManager.doSubscribe rather than
        // doSubscribe1, and the OSSBean result is passed unchanged to uploadSuccess.
        addSubscribe(RxManager.getInstance().doSubscribe(RetrofitHelper.getInstance().createWithHeader().uploadFiles(RetrofitHelper.getInstance().createMapRequestBody(parms,true)),new RxSubscriber<OSSBean>(mContext) {
            @Override
            protected void _onNext(OSSBean bean) {
                mView.uploadSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.uploadFail(message);
            }
        }));
    }
}
