/*
 * Sends the network requests behind a course detail screen and reports each outcome to a view. The
 * requests cover course detail, choosing a course, the course directory, related courses,
 * comments, following an organization, updateuserclass, comment likes and awareShareInfo. Every
 * method follows the same path: the request bean is turned into a body by
 * RetrofitHelper.createMapRequestBody and passed to the matching call on the service returned by
 * createWithHeader. That call is subscribed through RxManager.doSubscribe1 with an RxSubscriber
 * bound to mContext, and the subscription is registered with addSubscribe. Which view gets the
 * results depends on the constructor used, since each constructor sets only one of mView and
 * mFeaturedView.
 */
package com.pellanor.app.presenter.request.presenter.school;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.AwareShareInfoBean;
import com.pellanor.app.model.bean.api.request.RequestNewsUserGiveLikeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.updateuserclassBean;
import com.pellanor.app.model.bean.school.CourseStateResultBean;
import com.pellanor.app.model.bean.school.request.ChooseCourseReq;
import com.pellanor.app.model.bean.school.request.CourseDetailReq;
import com.pellanor.app.model.bean.school.request.CourseDirReq;
import com.pellanor.app.model.bean.school.response.CouresDetailBean;
import com.pellanor.app.model.bean.school.response.CourseCommentBean;
import com.pellanor.app.model.bean.school.response.CourseDirBean;
import com.pellanor.app.model.bean.school.response.CourseRelatedBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.school.CourseDetailContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

/**
 * Holds no request state between calls: each method builds its own body and its own subscriber, so
 * calling a method twice starts two separate requests.
 */
public class CourseDetailPresenter extends RxPresenter implements CourseDetailContract.CourseDetail {

    /**
     * Passed to every RxSubscriber created here; the presenter does nothing else with it.
     */
    private Context mContext;
    /**
     * Set only by the first constructor and null after the second one; every method except
     * requestCourseDirectory calls it without a null check.
     */
    private CourseDetailContract.View mView;
    /**
     * Set only by the second constructor and read only by requestCourseDirectory, which uses it
     * when mView is null.
     */
    private CourseDetailContract.FeaturedView mFeaturedView;

    /**
     * Leaves mFeaturedView null, so directory results go to mView.
     */
    public CourseDetailPresenter(Context mContext, CourseDetailContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * Leaves mView null; requestCourseDirectory is the one request here that checks for that and
     * reports to this view instead.
     */
    public CourseDetailPresenter(Context mContext, CourseDetailContract.FeaturedView featuredView) {
        this.mContext = mContext;
        this.mFeaturedView = featuredView;
    }

    /**
     * 获取课程详情
     *
     * @param courseDetailReq
     */
    @Override
    public void requestCourseDetail(CourseDetailReq courseDetailReq) {
        // The body is built with true, as in every request of this class except awareShareInfo;
        // success hands the parsed CouresDetailBean to the view, failure hands over only the error
        // message.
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
     * 选课
     *
     * @param chooseCourseReq
     */
    @Override
    public void requestChooseCourse(ChooseCourseReq chooseCourseReq) {
        // The result arrives as a Boolean and is passed to ChooseCourseSuccess without its value
        // being checked here.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().chooseCourse(RetrofitHelper.getInstance()
                        .createMapRequestBody(chooseCourseReq, true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        mView.ChooseCourseSuccess(aBoolean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.ChooseCourseFail(message);
                    }
                })
        );
    }

    /**
     * 获取目录下得课程列表
     *
     * @param courseDirReq
     */
    @Override
    public void requestCourseDirectory(CourseDirReq courseDirReq) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getCourseDirectory(RetrofitHelper.getInstance()
                        .createMapRequestBody(courseDirReq, true)), new RxSubscriber<List<CourseDirBean>>(mContext) {
                    @Override
                    protected void _onNext(List<CourseDirBean> courseDirBeanList) {
                        // The null check on mView picks the receiver: a presenter built with the
                        // FeaturedView constructor has mView null and lands here, while one built
                        // with the View constructor takes the else branch.
                        if (mView == null) {
                            mFeaturedView.getCourseDirectorySuccess(courseDirBeanList);
                        } else {
                            mView.getCourseDirectorySuccess(courseDirBeanList);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Failure uses the same choice as success, so the message reaches
                        // whichever view was given to the constructor.
                        if (mView == null) {
                            mFeaturedView.getCourseDirectoryFail(message);
                        } else {
                            mView.getCourseDirectoryFail(message);
                        }
                    }
                })
        );
    }

    /**
     * Sends a CourseDirReq, the same request type the directory and comment calls use, to
     * getRelatedCourses, and gives the single CourseRelatedBean to the view as is.
     */
    @Override
    public void requestRelatedCourse(CourseDirReq courseDirReq) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getRelatedCourses(RetrofitHelper.getInstance()
                        .createMapRequestBody(courseDirReq, true)), new RxSubscriber<CourseRelatedBean>(mContext) {
                    @Override
                    protected void _onNext(CourseRelatedBean courseRelatedBeans) {
                        mView.getRelatedCourseSuccess(courseRelatedBeans);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getRelatedCourseFail(message);
                    }
                })
        );
    }

    /**
     * 获取课程评论
     *
     * @param courseDirReq
     */
    @Override
    public void requestCourseComments(CourseDirReq courseDirReq) {
        // The comment list is forwarded unchanged, so any paging or sorting comes from whatever
        // the CourseDirReq asked for.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getCourseComments(RetrofitHelper.getInstance()
                        .createMapRequestBody(courseDirReq, true)), new RxSubscriber<List<CourseCommentBean>>(mContext) {
                    @Override
                    protected void _onNext(List<CourseCommentBean> courseCommentBeans) {
                        mView.getCourseCommentsSuccess(courseCommentBeans);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getCourseCommentsFail(message);
                    }
                })
        );
    }

    @Override
    public void requestFocusOrganization(RequestOrganizationIdBean organizationIdBean) {
        // Posts the organization id bean and forwards the Boolean outcome to
        // focusOrganizationSuccess without looking at it.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().focusOrganization(RetrofitHelper.getInstance()
                        .createMapRequestBody(organizationIdBean, true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        mView.focusOrganizationSuccess(aBoolean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.focusOrganizationFail(message);
                    }
                })
        );
    }

    @Override
    public void requestUpdateuserclass(updateuserclassBean bean) {
        // The response is a CourseStateResultBean; the _onNext parameter named bean shadows the
        // method's request parameter of the same name, so inside the subscriber bean means the
        // response.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().updateuserclass(RetrofitHelper.getInstance()
                        .createMapRequestBody(bean, true)), new RxSubscriber<CourseStateResultBean>(mContext) {
                    @Override
                    protected void _onNext(CourseStateResultBean bean) {
                        mView.updateuserclassSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.updateuserclassFail(message);
                    }
                })
        );
    }

    @Override
    public void commentToLike(RequestNewsUserGiveLikeBean requestCourseIdBean) {
        // Builds the body from the RequestNewsUserGiveLikeBean with true and calls commentToLike
        // on the service.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().commentToLike(RetrofitHelper.getInstance()
                        .createMapRequestBody(requestCourseIdBean, true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {

                    }

                    @Override
                    protected void _onError(String message) {
                        mView.updateuserclassFail(message);
                    }
                })
        );
    }

    @Override
    public void cancelCommentLike(RequestNewsUserGiveLikeBean requestNewsUserGiveLikeBean) {
        // Does the same as commentToLike with the same request bean type, but calls
        // cancelCommentLike on the service.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().cancelCommentLike(RetrofitHelper.getInstance()
                        .createMapRequestBody(requestNewsUserGiveLikeBean, true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {

                    }

                    @Override
                    protected void _onError(String message) {
                        mView.updateuserclassFail(message);
                    }
                })
        );
    }

    public void awareShareInfo(int id) {
        AwareShareInfoBean bean = new AwareShareInfoBean(id, 2);
        // Unlike every other request in this class, the body is built with false, and the
        // subscriber is typed Object, so no field of the response is read.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().awareShareInfo(RetrofitHelper.getInstance()
                        .createMapRequestBody(bean, false)), new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object o) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                })
        );
    }
}
