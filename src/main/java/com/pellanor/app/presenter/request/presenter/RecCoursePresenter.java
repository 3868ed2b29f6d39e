/*
 * Requests a course list and passes it to a view. requestRecCourse turns its bean into a body with
 * createMapRequestBody, calls getRecCourses, and subscribes through RxManager.doSubscribe1,
 * registering the handle with addSubscribe.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.RecCourseContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class RecCoursePresenter extends RxPresenter implements RecCourseContract.RecCoursePresent {
    private Context mContext;
    private RecCourseContract.View mView;

    public RecCoursePresenter(Context context, RecCourseContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * The decoded List<RecCourseInfoBean> goes straight to getRecCourseSuccess and an error
     * message to getRecCourseFail. Each call creates its own subscriber, so repeated calls each
     * report separately.
     */
    @Override
    public void requestRecCourse(RequestRecCourseBean requestRecCourseBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getRecCourses(RetrofitHelper.getInstance().createMapRequestBody(requestRecCourseBean,true)), new RxSubscriber<List<RecCourseInfoBean>>(mContext) {
                    @Override
                    protected void _onNext(List<RecCourseInfoBean> data) {
                        mView.getRecCourseSuccess(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getRecCourseFail(message);
                    }
                }));
    }
}
