/*
 * Requests the file-upload credentials as an OSSBean and reports them to the view. upload turns
 * the empty request bean into a map body, calls uploadFiles through RxManager.doSubscribe rather
 * than doSubscribe1, and registers the subscription with addSubscribe. Its success and failure go
 * to uploadSuccess and uploadFail, the same as the upload method in EventUploadFilesPresenter.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.OSSBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.EventUploadWorkContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class EventUploadWorkPresenter extends RxPresenter implements EventUploadWorkContract.Presenter {

    private Context mContext;
    private EventUploadWorkContract.View mView;

    public EventUploadWorkPresenter(Context context, EventUploadWorkContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void upload(RequestEmptyBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe(RetrofitHelper.getInstance().createWithHeader().uploadFiles(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<OSSBean>(mContext) {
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
