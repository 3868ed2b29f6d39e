/*
 * Fetches the launch image with an empty request bean and returns either the LaunchImageBean or an
 * error string to the activity that owns this presenter.
 */
package com.pellanor.app.presenter.request.presenter;

import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.response.LaunchImageBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.LaunchPageContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.activity.login.InitAdvActivity;

public class LaunchPagePresenter extends RxPresenter implements LaunchPageContract.Presenter {

    /**
     * Typed as the concrete InitAdvActivity rather than a contract view, so this presenter works
     * only with that activity.
     */
    private InitAdvActivity mView;

    public LaunchPagePresenter(InitAdvActivity view) {
        mView = view;
    }

    /**
     * 获取启动页图片
     */
    @Override
    public void getLaunchImage() {
        // mView serves both as the RxSubscriber's argument and as the callback target. A new
        // RequestEmptyBean still goes through createMapRequestBody because the service takes a
        // body.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getLaunchImage(RetrofitHelper.getInstance().createMapRequestBody(new RequestEmptyBean(), true)), new RxSubscriber<LaunchImageBean>(mView) {
            @Override
            protected void _onNext(LaunchImageBean bean) {
                mView.getLaunchImageSuccess(bean);
            }

            @Override
            protected void _onError(String error) {
                mView.getLaunchImageFail(error);
            }
        }));
    }
}
