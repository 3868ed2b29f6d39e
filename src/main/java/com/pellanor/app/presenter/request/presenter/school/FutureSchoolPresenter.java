/*
 * Loads the data for a course-browsing screen from the network: banners, recommended, hot and
 * per-category course lists, hot live sessions and course categories. Each request method turns
 * its bean into a request body with RetrofitHelper.createMapRequestBody and calls the matching
 * endpoint on the service returned by createWithHeader. It wraps that call with
 * RxManager.doSubscribe1 and an RxSubscriber built on mContext, then hands the subscription to
 * addSubscribe from RxPresenter. The subscriber's _onNext or _onError forwards the outcome to one
 * success or fail callback on mView. The methods share only mContext and mView, and nothing in
 * this class requires one call before another.
 */
package com.pellanor.app.presenter.request.presenter.school;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.ClassBannerBean;
import com.pellanor.app.model.bean.api.getinfo.HotCourseBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;
import com.pellanor.app.model.bean.school.request.CourseLabel;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;
import com.pellanor.app.model.bean.school.response.CourseTypeBean2;
import com.pellanor.app.model.bean.school.response.LiveListBean;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.school.CourseBannerContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

/**
 * One presenter serves the single view given to its constructor, because every request below
 * reports back to that same mView.
 */
public class FutureSchoolPresenter extends RxPresenter implements CourseBannerContract.CourseBanner {

    /**
     * Passed to every RxSubscriber this presenter creates; nothing else in this class reads it.
     */
    private Context mContext;
    /**
     * Receiver of every success and fail callback; it is set once in the constructor and never
     * reassigned in this class.
     */
    private CourseBannerContract.View mView;

    public FutureSchoolPresenter( Context mContext, CourseBannerContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * 轮播图
     *
     * @param bean
     */
    @Override
    public void requestCourseBanner(PageNumAndSizeBean bean) {
        // The body is built with the flag true, as in most methods here; only requestCourseType
        // passes false.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getBanner(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<ClassBannerBean>(mContext) {
                    @Override
                    protected void _onNext(ClassBannerBean bean) {
                        // The banner bean is passed to the view as received, with no null or
                        // emptiness check here.
                        mView.getCourseBannerSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Only the error message text reaches the view, because the subscriber's
                        // error hook receives a String, not the Throwable.
                        mView.getCourseBannerFail(message);
                    }
                }));
    }

    /**
     * 获取推荐课程
     *
     * @param bean
     */
    @Override
    public void requestRecCourse(RequestRecCourseBean bean) {
        // Takes the same RequestRecCourseBean type as requestCourseList and
        // requestOtherCourseList, but its result goes to the separate getRecCourse callbacks.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getRecCourses(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<List<RecCourseInfoBean>>(mContext) {
                    @Override
                    protected void _onNext(List<RecCourseInfoBean> recCourseInfoBean) {
                        // An empty list is forwarded unchanged, so deciding how to show no results
                        // is left to the view.
                        mView.getRecCourseSuccess(recCourseInfoBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getRecCourseFail(message);
                    }
                }));
    }

    /**
     * 获取热门课程列表
     *
     * @param bean
     */
    @Override
    public void requestHotCourseList(PageNumAndSizeBean bean) {
        // PageNumAndSizeBean is shared with the banner and course-type requests, so one paging
        // bean type drives three different endpoints.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getHotCourseList(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<HotCourseBean>(mContext) {
                    @Override
                    protected void _onNext(HotCourseBean hotCourseBean) {
                        mView.getHotCourseListSuccess(hotCourseBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getHotCourseListFail(message);
                    }
                }));
    }

    /**
     * 获取热门直播列表
     *
     * @param bean
     */
    @Override
    public void requestHotLive(RequestEmptyBean bean) {
        // The subscriber is typed to the list of LiveListBean.RecordsBean, so the view receives
        // the records directly rather than a whole LiveListBean.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getHotLive(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<List<LiveListBean.RecordsBean>>(mContext) {
                    @Override
                    protected void _onNext(List<LiveListBean.RecordsBean> list) {
                        mView.getHotLiveSuccess(list);
                    }

                    @Override
                    protected void _onError(String message) {
                        // This is the only error path in this class that also logs the message,
                        // via LogUtils.e, before passing it on.
                        LogUtils.e(message);
                        mView.getHotLiveFail(message);
                    }
                }));
    }

    /**
     * 获取所有课程类型
     *
     * @param bean
     */
    @Override
    public void requestCourseType(PageNumAndSizeBean bean) {
        // Unlike every other request in this class, the body is built with the flag false; what
        // that flag changes is decided inside createMapRequestBody.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getCourseType(
                                RetrofitHelper.getInstance().createMapRequestBody(bean, false)),
                new RxSubscriber<CourseTypeBean>(mContext) {
                    @Override
                    protected void _onNext(CourseTypeBean courseTypeBean) {
                        mView.getCourseTypeSuccess(courseTypeBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getCourseTypeFail(message);
                    }
                }));
    }

    /**
     * 分类下的课程
     *
     * @param bean
     */
    @Override
    public void requestCourseList(RequestRecCourseBean bean) {
        // requestOtherCourseList reports through the same getCourseListSuccess and
        // getCourseListFail callbacks. If both are in flight, the view cannot tell which request a
        // list or error came from.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getCoursesList(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<List<RecCourseInfoBean>>(mContext) {
                    @Override
                    protected void _onNext(List<RecCourseInfoBean> recCourseInfoBean) {
                        mView.getCourseListSuccess(recCourseInfoBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getCourseListFail(message);
                    }
                }));
    }

    /**
     * 获取课程所有分类
     *
     * @param bean
     */
    @Override
    public void requestCourseTypes(CourseLabel bean) {
        // Takes a CourseLabel instead of a paging bean and yields a list of CourseTypeBean2,
        // distinct from the single CourseTypeBean that requestCourseType returns.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getCourseAllTypes(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<List<CourseTypeBean2>>(mContext) {
                    @Override
                    protected void _onNext(List<CourseTypeBean2> list) {
                        mView.getCourseTypesSuccess(list);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getCourseTypesFail(message);
                    }
                }));
    }

    /**
     * 获取其他课程列表
     *
     * @param bean
     */
    @Override
    public void requestOtherCourseList(RequestRecCourseBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getOtherCourseList(
                        RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<List<RecCourseInfoBean>>(mContext) {
                    @Override
                    protected void _onNext(List<RecCourseInfoBean> recCourseInfoBean) {
                        // Goes to getCourseListSuccess, the same callback requestCourseList uses,
                        // so a view that must tell the two apart has to track which request it
                        // sent.
                        mView.getCourseListSuccess(recCourseInfoBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getCourseListFail(message);
                    }
                }));
    }
}
