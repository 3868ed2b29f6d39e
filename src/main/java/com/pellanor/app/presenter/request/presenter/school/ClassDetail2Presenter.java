/*
 * Drives the network calls behind a course detail screen: course info, enrolment, directory,
 * related courses, comments, comment likes, organization follows, progress updates, favourites and
 * share reporting. Each method serializes its request bean, subscribes to the matching endpoint
 * through RxManager.doSubscribe1, registers the subscription with addSubscribe and relays the
 * result to a view. The constructor used decides whether the presenter is bound to a full View or
 * to a FeaturedView, and the other field stays null. Only requestCourseDirectory checks which one
 * is set. Every other callback goes straight to mView.
 */
package com.pellanor.app.presenter.request.presenter.school;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.AwareShareInfoBean;
import com.pellanor.app.model.bean.api.request.RequestNewsUserGiveLikeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.updateuserclassBean;
import com.pellanor.app.model.bean.event.UserNewstCommentBean;
import com.pellanor.app.model.bean.school.CourseStateResultBean;
import com.pellanor.app.model.bean.school.request.ChooseCourseReq;
import com.pellanor.app.model.bean.school.request.CommentReq;
import com.pellanor.app.model.bean.school.request.CourseDetailReq;
import com.pellanor.app.model.bean.school.request.CourseDirReq;
import com.pellanor.app.model.bean.school.request.SendCourseComments;
import com.pellanor.app.model.bean.school.response.CouresDetailBean;
import com.pellanor.app.model.bean.school.response.CourseCommentBean;
import com.pellanor.app.model.bean.school.response.CourseDirBean;
import com.pellanor.app.model.bean.school.response.CourseRelatedBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.school.ClassDetail2Contract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class ClassDetail2Presenter extends RxPresenter implements ClassDetail2Contract.ClassDetail2Presenter {

    private Context mContext;
    /**
     * Set only by the View constructor, and null when the FeaturedView constructor was used.
     */
    private ClassDetail2Contract.View mView;
    /**
     * Set only by the FeaturedView constructor, and read only in requestCourseDirectory.
     */
    private ClassDetail2Contract.FeaturedView mFeaturedView;

    public ClassDetail2Presenter(Context mContext, ClassDetail2Contract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * Leaves mView null, so an instance built here should only be asked for the course directory.
     * Any other request would call a method on the null mView when it completes.
     */
    public ClassDetail2Presenter(Context mContext, ClassDetail2Contract.FeaturedView mView) {
        this.mContext = mContext;
        this.mFeaturedView = mView;
    }

    @Override
    public void requestCourseDetail(CourseDetailReq req) {
        // The reply is decoded as CouresDetailBean and handed straight to getCourseDetailSuccess.
        // Failures reach _onError as a message string from RxSubscriber.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getCoursseDetail(RetrofitHelper.getInstance().createMapRequestBody(req, true)), new RxSubscriber<CouresDetailBean>(mContext) {
            @Override
            protected void _onNext(CouresDetailBean bean) {
                mView.getCourseDetailSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.getCourseDetailFail(message);
            }
        }));
    }

    @Override
    public void requestChooseCourse(ChooseCourseReq req) {
        // The server's Boolean reaches ChooseCourseSuccess unchanged; the view decides what a
        // false value means.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().chooseCourse(RetrofitHelper.getInstance().createMapRequestBody(req, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {
                mView.ChooseCourseSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.ChooseCourseFail(message);
            }
        }));
    }

    @Override
    public void requestCourseDirectory(CourseDirReq req) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getCourseDirectory(RetrofitHelper.getInstance().createMapRequestBody(req, true)), new RxSubscriber<List<CourseDirBean>>(mContext) {
            @Override
            protected void _onNext(List<CourseDirBean> bean) {
                // A null mView means the FeaturedView constructor was used, so the list goes to
                // mFeaturedView. With the View constructor, mView is non-null and always takes the
                // result.
                if(mView == null){
                    mFeaturedView.getCourseDirectorySuccess(bean);
                }else{
                    mView.getCourseDirectorySuccess(bean);
                }
            }

            @Override
            protected void _onError(String message) {
                // Failures follow the same choice as successes, so whichever view is bound sees
                // both outcomes.
                if(mView == null){
                    mFeaturedView.getCourseDirectoryFail(message);
                }else{
                    mView.getCourseDirectoryFail(message);
                }
            }
        }));
    }

    @Override
    public void requestRelatedCourse(CourseDirReq req) {
        // Related courses are requested with the same CourseDirReq type as the directory, so one
        // request bean can serve both calls.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getRelatedCourses(RetrofitHelper.getInstance().createMapRequestBody(req, true)), new RxSubscriber<CourseRelatedBean>(mContext) {
            @Override
            protected void _onNext(CourseRelatedBean bean) {
                mView.getRelatedCourseSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.getRelatedCourseFail(message);
            }
        }));
    }

    @Override
    public void requestCourseComments(CourseDirReq req) {
        // Comments also take a CourseDirReq and come back as a List of CourseCommentBean for the
        // view.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getCourseComments(RetrofitHelper.getInstance().createMapRequestBody(req, true)), new RxSubscriber<List<CourseCommentBean>>(mContext) {
            @Override
            protected void _onNext(List<CourseCommentBean> bean) {
                mView.getCourseCommentsSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.getCourseCommentsFail(message);
            }
        }));
    }

    @Override
    public void requestFocusOrganization(RequestOrganizationIdBean req) {
        // Following an organization sends a RequestOrganizationIdBean and relays the Boolean
        // result to focusOrganizationSuccess.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().focusOrganization(RetrofitHelper.getInstance().createMapRequestBody(req, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {
                mView.focusOrganizationSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.focusOrganizationFail(message);
            }
        }));
    }

    @Override
    public void requestUpdateuserclass(updateuserclassBean req) {
        // The reply is a CourseStateResultBean rather than a Boolean, handed to
        // updateuserclassSuccess as received.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().updateuserclass(RetrofitHelper.getInstance().createMapRequestBody(req, true)), new RxSubscriber<CourseStateResultBean>(mContext) {
            @Override
            protected void _onNext(CourseStateResultBean bean) {
                mView.updateuserclassSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.updateuserclassFail(message);
            }
        }));
    }

    @Override
    public void commentToLike(RequestNewsUserGiveLikeBean req) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().commentToLike(RetrofitHelper.getInstance().createMapRequestBody(req, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {

            }

            @Override
            protected void _onError(String message) {
                // Like failures are reported through updateuserclassFail, the same callback used
                // for progress-update failures, so the view cannot tell the two apart by callback
                // alone.
                mView.updateuserclassFail(message);
            }
        }));
    }

    @Override
    public void cancelCommentLike(RequestNewsUserGiveLikeBean req) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().cancelCommentLike(RetrofitHelper.getInstance().createMapRequestBody(req, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {

            }

            @Override
            protected void _onError(String message) {
                // Cancelling a like ignores success and reports errors the same way as
                // commentToLike.
                mView.updateuserclassFail(message);
            }
        }));
    }

    public void awareShareInfo(int id) {
        // Builds an AwareShareInfoBean from the id and the fixed second value 2. The request is
        // sent without notifying any view on success or failure.
        AwareShareInfoBean bean = new AwareShareInfoBean(id, 2);
        // This is the only call in the class that passes false to createMapRequestBody; every
        // other request passes true.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().awareShareInfo(RetrofitHelper.getInstance().createMapRequestBody(bean, false)), new RxSubscriber<Object>(mContext) {
            @Override
            protected void _onNext(Object bean) {

            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    @Override
    public void collectCourse(CourseDetailReq req) {
        // Favouriting and unfavouriting take the same CourseDetailReq and report through separate
        // success and failure callbacks.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().collectCourse(RetrofitHelper.getInstance().createMapRequestBody(req, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {
                mView.collectCourseSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.collectCourseFail(message);
            }
        }));
    }

    @Override
    public void cancelCollectCourse(CourseDetailReq req) {
        // The server's Boolean is passed to cancelCollectCourseSuccess unchanged, mirroring
        // collectCourse.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().cancelCollectCourse(RetrofitHelper.getInstance().createMapRequestBody(req, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {
                mView.cancelCollectCourseSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.cancelCollectCourseFail(message);
            }
        }));
    }

    @Override
    public void sendCourseComments(SendCourseComments comments) {
        // A successful post yields only the server's Boolean, not the stored comment.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().sendCourseComments(RetrofitHelper.getInstance().createMapRequestBody(comments, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {
                mView.sendCourseCommentsSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.sendCourseCommentsFail(message);
            }
        }));
    }

    @Override
    public void getUserNewestComment(CourseDetailReq req) {
        // Takes the same CourseDetailReq as requestCourseDetail and returns a List of
        // UserNewstCommentBean for the view.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getUserNewestComment(RetrofitHelper.getInstance().createMapRequestBody(req, true)), new RxSubscriber<List<UserNewstCommentBean>>(mContext) {
            @Override
            protected void _onNext(List<UserNewstCommentBean> bean) {
                mView.getUserNewestCommentSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.getUserNewestCommentFail(message);
            }
        }));
    }

    @Override
    public void deleteCommentById(CommentReq req) {
        // Deletion is keyed by a CommentReq, and the Boolean outcome goes to
        // deleteCommentByIdSuccess unchanged.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().deleteCommentById(RetrofitHelper.getInstance().createMapRequestBody(req, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {
                mView.deleteCommentByIdSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.deleteCommentByIdFail(message);
            }
        }));
    }
}
