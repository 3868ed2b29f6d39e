/*
 * Declares the contract for a course detail screen with two view shapes. ClassDetail2Presenter
 * takes request beans for course detail, collecting and uncollecting, newest user comments,
 * directory, comments, choosing a course, related courses, following, sending and deleting
 * comments, course state and comment likes. View declares a Success/Fail pair for most of these,
 * with results typed as beans, lists or Boolean flags and failures as an error string.
 * FeaturedView carries only the directory pair.
 */
package com.pellanor.app.presenter.request.contract.school;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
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

import java.util.List;

public interface ClassDetail2Contract {

    interface ClassDetail2Presenter extends BasePresenter {
        void requestCourseDetail(CourseDetailReq req);
        /**
         * collectCourse and cancelCollectCourse take the same CourseDetailReq, so one request bean
         * can drive both, while their results arrive on separate Boolean callbacks.
         */
        void collectCourse(CourseDetailReq req);
        void cancelCollectCourse(CourseDetailReq req);
        /**
         * getUserNewestComment reuses CourseDetailReq, while directory, comments and related
         * courses share CourseDirReq.
         */
        void getUserNewestComment(CourseDetailReq req);
        void requestCourseDirectory(CourseDirReq req);
        void requestCourseComments(CourseDirReq req);
        void requestChooseCourse(ChooseCourseReq req);
        void requestRelatedCourse(CourseDirReq req);
        //用户或机构关注
        void requestFocusOrganization(RequestOrganizationIdBean req);
        void sendCourseComments(SendCourseComments req);
        void deleteCommentById(CommentReq req);

        void requestUpdateuserclass(updateuserclassBean req);
        //点赞
        void commentToLike(RequestNewsUserGiveLikeBean req);
        //取消点赞
        void cancelCommentLike(RequestNewsUserGiveLikeBean req);
    }
    interface View extends BaseView {
        void getCourseDetailSuccess(CouresDetailBean bean);
        void getCourseDetailFail(String error);

        void collectCourseSuccess(Boolean b);
        void collectCourseFail(String error);
        void cancelCollectCourseSuccess(Boolean b);
        void cancelCollectCourseFail(String error);
        void getUserNewestCommentSuccess(List<UserNewstCommentBean> list);
        void getUserNewestCommentFail(String error);
        /**
         * Capitalised, unlike the other callbacks, so implementations must use exactly this name
         * to override it.
         */
        void ChooseCourseSuccess(Boolean b);
        void ChooseCourseFail(String error);

        void getCourseDirectorySuccess(List<CourseDirBean> list);
        void getCourseDirectoryFail(String error);
        void getCourseCommentsSuccess(List<CourseCommentBean> list);
        void getCourseCommentsFail(String error);
        void getRelatedCourseSuccess(CourseRelatedBean bean);
        void getRelatedCourseFail(String error);
        void focusOrganizationSuccess(Boolean b);
        void focusOrganizationFail(String error);
        void sendCourseCommentsSuccess(Boolean b);
        void sendCourseCommentsFail(String error);
        void deleteCommentByIdSuccess(Boolean b);
        void deleteCommentByIdFail(String error);
        //课程状态   判断课程观看和订阅
        void updateuserclassSuccess(CourseStateResultBean b);
        void updateuserclassFail(String error);
    }
    /**
     * FeaturedView repeats View's directory callbacks with identical signatures, so one class can
     * implement both interfaces with a single pair of methods.
     */
    interface FeaturedView extends BaseView {
        void getCourseDirectorySuccess(List<CourseDirBean> list);
        void getCourseDirectoryFail(String error);
    }
}
