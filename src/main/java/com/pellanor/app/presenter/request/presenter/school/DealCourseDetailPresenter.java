/*
 * Sends course detail, collect, cancel-collect and comment-posting requests and reports each
 * outcome to one DealCourseDetailContract.View. Every method builds its body from the request bean
 * with createMapRequestBody and true, then calls the matching endpoint on the service returned by
 * createWithHeader. It subscribes via RxManager.doSubscribe1 with an RxSubscriber bound to
 * mContext and registers the subscription with addSubscribe. The detail request is the same
 * getCoursseDetail call with the same CourseDetailReq that CourseDetailPresenter makes.
 */
package com.pellanor.app.presenter.request.presenter.school;

import android.content.Context;

import com.pellanor.app.model.bean.school.request.CourseDetailReq;
import com.pellanor.app.model.bean.school.request.SendCourseComments;
import com.pellanor.app.model.bean.school.response.CouresDetailBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.school.DealCourseDetailContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class DealCourseDetailPresenter extends RxPresenter implements DealCourseDetailContract.CourseDetail {

    /**
     * Passed to each RxSubscriber and used for nothing else here.
     */
    private Context mContext;
    /**
     * Set once by the constructor; all four requests report to it without a null check.
     */
    private DealCourseDetailContract.View mView;

    public DealCourseDetailPresenter(Context mContext, DealCourseDetailContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * Same service call and callback pair as in CourseDetailPresenter; the view gets either the
     * CouresDetailBean or the error message.
     */
    @Override
    public void requestCourseDetail(CourseDetailReq courseDetailReq) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getCoursseDetail(RetrofitHelper.getInstance()
                        .createMapRequestBody(courseDetailReq, true)), new RxSubscriber<CouresDetailBean>(mContext) {
                    @Override
                    protected void _onNext(CouresDetailBean couresDetailBean) {
                        mView.getCourseDetailSuccess(couresDetailBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getCourseDetailFail(message);
                    }
                })
        );
    }

    /**
     * Reuses CourseDetailReq as the body for collecting, so one bean can serve the detail, collect
     * and cancel-collect requests.
     */
    @Override
    public void collectCourse(CourseDetailReq courseDetailReq) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().collectCourse(RetrofitHelper.getInstance()
                        .createMapRequestBody(courseDetailReq, true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        mView.collectCourseSuccess(aBoolean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.collectCourseFail(message);
                    }
                })
        );
    }

    /**
     * The inverse of collectCourse with the same request type; its result and failures go to
     * separate cancel callbacks, so the view can tell the two operations apart.
     */
    @Override
    public void cancelCollectCourse(CourseDetailReq courseDetailReq) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().cancelCollectCourse(RetrofitHelper.getInstance()
                        .createMapRequestBody(courseDetailReq, true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        mView.cancelCollectCourseSuccess(aBoolean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.cancelCollectCourseFail(message);
                    }
                })
        );
    }

    /**
     * Posts a SendCourseComments bean, and the Boolean result is forwarded unchanged to
     * sendCourseCommentsSuccess.
     */
    @Override
    public void sendCourseComments(SendCourseComments sendCourseComments) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().sendCourseComments(RetrofitHelper.getInstance()
                        .createMapRequestBody(sendCourseComments, true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        mView.sendCourseCommentsSuccess(aBoolean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.sendCourseCommentsFail(message);
                    }
                })
        );
    }
}
