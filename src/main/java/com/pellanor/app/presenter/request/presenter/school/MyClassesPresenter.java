/*
 * Fetches the user's course lists for one view. Both methods build a body from a MyClassesReq with
 * createMapRequestBody(bean, true), call an endpoint on the createWithHeader service and register
 * the RxManager.doSubscribe1 subscription with addSubscribe. Both get a MyClassesBean back and
 * report through getMyClassesSuccess and getMyClassesFail, so the callback alone does not show
 * which request answered.
 */
package com.pellanor.app.presenter.request.presenter.school;

import android.content.Context;

import com.pellanor.app.model.bean.school.request.MyClassesReq;
import com.pellanor.app.model.bean.school.response.MyClassesBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.school.MyClassesContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class MyClassesPresenter extends RxPresenter implements MyClassesContract.MyClasses {

    private Context mContext;
    private MyClassesContract.View mView;

    public MyClassesPresenter(Context mContext, MyClassesContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * 获取我的课程
     *
     * @param bean
     */
    @Override
    public void requestMyClasses(MyClassesReq bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getMyClasses(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<MyClassesBean>(mContext) {
                    @Override
                    protected void _onNext(MyClassesBean myClassesBean) {
                        // The bean is passed on without inspection; handling empty results or
                        // paging is left to the view.
                        mView.getMyClassesSuccess(myClassesBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getMyClassesFail(message);
                    }
                }));
    }

    /**
     * 获取用户课程列表
     *
     * @param bean
     */
    @Override
    public void getUserCourselist(MyClassesReq bean) {
        // Differs from requestMyClasses only in the endpoint it calls. The request bean, result
        // type and view callbacks are the same, so calling both at once gives the view two
        // indistinguishable responses.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getUserCourselist(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<MyClassesBean>(mContext) {
                    @Override
                    protected void _onNext(MyClassesBean myClassesBean) {
                        mView.getMyClassesSuccess(myClassesBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getMyClassesFail(message);
                    }
                }));
    }
}
