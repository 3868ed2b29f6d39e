/*
 * Loads the data for course and live listings (course categories, course lists, live lists and
 * live categories) and passes each result or error message to a single
 * CourseOrLiveListContract.View. Each method converts its request bean with createMapRequestBody
 * and calls the matching endpoint on the service from createWithHeader. It subscribes through
 * RxManager.doSubscribe1 with an RxSubscriber bound to mContext and registers the subscription via
 * addSubscribe. The two category requests build their body with false and the two list requests
 * with true.
 */
package com.pellanor.app.presenter.request.presenter.school;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;
import com.pellanor.app.model.bean.school.request.LiveListReq;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;
import com.pellanor.app.model.bean.school.response.LiveListBean;
import com.pellanor.app.model.bean.school.response.LiveTypeListBean;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.school.CourseOrLiveListContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class CourseOrLiveListPresenter extends RxPresenter implements CourseOrLiveListContract.CourseOrLiveList {
    /**
     * Handed to each RxSubscriber; not otherwise used.
     */
    private Context mContext;
    /**
     * The only receiver of results; it is set once in the constructor, and every callback calls it
     * without a null check.
     */
    private CourseOrLiveListContract.View mView;

    public CourseOrLiveListPresenter(Context mContext, CourseOrLiveListContract.View view) {
        this.mContext = mContext;
        this.mView = view;
    }

    /**
     * The response is a single CourseTypeBean rather than a list, and it is handed to the view
     * unchanged.
     */
    @Override
    public void requestCourseType(PageNumAndSizeBean pageNumAndSizeBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getCourseType(RetrofitHelper.getInstance()
                        .createMapRequestBody(pageNumAndSizeBean, false)), new RxSubscriber<CourseTypeBean>(mContext) {
                    @Override
                    protected void _onNext(CourseTypeBean courseTypeBeanList) {
                        mView.getCourseTypeSuccess(courseTypeBeanList);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The failure message goes to LogUtils.e before the view is told; this is
                        // the only request in this class that logs.
                        LogUtils.e(message);
                        mView.getCourseTypeFail(message);
                    }
                })
        );
    }

    /**
     * Builds the body with true, unlike the category requests, and the list of RecCourseInfoBean
     * goes straight to getCourseListSuccess.
     */
    @Override
    public void requestCourseList(RequestRecCourseBean requestRecCourseBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getCoursesList(RetrofitHelper.getInstance()
                        .createMapRequestBody(requestRecCourseBean, true)), new RxSubscriber<List<RecCourseInfoBean>>(mContext) {
                    @Override
                    protected void _onNext(List<RecCourseInfoBean> recCourseInfoBeans) {
                        mView.getCourseListSuccess(recCourseInfoBeans);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getCourseListFail(message);
                    }
                })
        );
    }

    /**
     * The live list result is one LiveListBean, passed on without inspection.
     */
    @Override
    public void requestLiveList(LiveListReq liveListReq) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getLivelist(RetrofitHelper.getInstance()
                        .createMapRequestBody(liveListReq, true)), new RxSubscriber<LiveListBean>(mContext) {
                    @Override
                    protected void _onNext(LiveListBean liveLists) {
                        mView.getLiveListSuccess(liveLists);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getLiveListFail(message);
                    }
                })
        );
    }

    /**
     * Sends a RequestEmptyBean, with the body built with false like requestCourseType, and passes
     * the list of live categories to the view.
     */
    @Override
    public void requestLiveListType(RequestEmptyBean requestEmptyBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getLiveTypeList(RetrofitHelper.getInstance()
                        .createMapRequestBody(requestEmptyBean, false)), new RxSubscriber<List<LiveTypeListBean>>(mContext) {
                    @Override
                    protected void _onNext(List<LiveTypeListBean> liveTypeListBeans) {
                        mView.getLiveTypeListSuccess(liveTypeListBeans);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getLiveTypeListFail(message);
                    }
                })
        );
    }
}
