/*
 * Loads data for a course listing screen (banners, a course list and course categories) and hands
 * each result or error message to one FutureCourseContract.View. Each method builds a body from
 * its request bean with createMapRequestBody and calls the matching endpoint on the service from
 * createWithHeader. It subscribes through RxManager.doSubscribe1 with an RxSubscriber bound to
 * mContext and registers the subscription via addSubscribe. The category request repeats
 * CourseOrLiveListPresenter.requestCourseType, including the false body flag and the error
 * logging.
 */
package com.pellanor.app.presenter.request.presenter.school;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.school.request.CourseBeanReq;
import com.pellanor.app.model.bean.school.request.CourseLabel;
import com.pellanor.app.model.bean.school.response.CourseBannerBean;
import com.pellanor.app.model.bean.school.response.CourseListBean;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.school.FutureCourseContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

/**
 * @description: 预研课程
 */
public class FutureCoursePresenter extends RxPresenter implements FutureCourseContract.FutureCoursePresenter {

    /**
     * Handed to each RxSubscriber and not used otherwise.
     */
    private Context mContext;
    /**
     * Set once by the constructor; all three requests report to it without a null check.
     */
    private FutureCourseContract.View mView;

    public FutureCoursePresenter(Context mContext, FutureCourseContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * Banners are requested with a CourseLabel, with the body built with true, and the returned
     * list of CourseBannerBean goes to the view unchanged.
     */
    @Override
    public void getBannerList(CourseLabel courseLabel) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getBannerList(RetrofitHelper.getInstance()
                        .createMapRequestBody(courseLabel, true)), new RxSubscriber<List<CourseBannerBean>>(mContext) {
                    @Override
                    protected void _onNext(List<CourseBannerBean> courseBannerBeanList) {
                        mView.getBannerListSuccess(courseBannerBeanList);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getBannerListFail(message);
                    }
                })
        );
    }

    /**
     * Sends a CourseBeanReq to getCourseListNew and forwards the list of CourseListBean as is, or
     * only the message on failure.
     */
    @Override
    public void getCourseListNew(CourseBeanReq courseBeanReq) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getCourseListNew(RetrofitHelper.getInstance()
                        .createMapRequestBody(courseBeanReq, true)), new RxSubscriber<List<CourseListBean>>(mContext) {
                    @Override
                    protected void _onNext(List<CourseListBean> courseListBeans) {
                        mView.getCourseListNewSuccess(courseListBeans);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getCourseListNewFail(message);
                    }
                })
        );
    }

    /**
     * Unlike the other two requests here, the body is built with false, matching the getCourseType
     * call in CourseOrLiveListPresenter.
     */
    @Override
    public void requestCourseTypes(PageNumAndSizeBean pageNumAndSizeBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getCourseType(RetrofitHelper.getInstance()
                        .createMapRequestBody(pageNumAndSizeBean, false)), new RxSubscriber<CourseTypeBean>(mContext) {
                    @Override
                    protected void _onNext(CourseTypeBean courseTypeBeanList) {
                        mView.getCourseTypeSuccess(courseTypeBeanList);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The error is logged before the view's failure callback runs, and this is
                        // the only method of the class that logs.
                        LogUtils.e(message);
                        mView.getCourseTypeFail(message);
                    }
                })
        );
    }
}
