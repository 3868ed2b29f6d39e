/*
 * Declares the contract for a course detail screen. The CourseDetail presenter takes request beans
 * for detail, directory, comments, choosing the course, related courses, following, course state
 * and comment likes, and View declares a typed Success and string Fail callback for most of them.
 * FeaturedView narrows the view to the directory pair alone. Its methods repeat
 * ClassDetail2Contract's under the same names, without the collect, newest-comment and
 * comment-delete calls.
 */
package com.pellanor.app.presenter.request.contract.school;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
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

import java.util.List;

public interface CourseDetailContract {

    interface CourseDetail extends BasePresenter {
        void requestCourseDetail(CourseDetailReq req);
        /**
         * Directory, comments and related courses all take a CourseDirReq, while detail takes a
         * CourseDetailReq.
         */
        void requestCourseDirectory(CourseDirReq req);
        void requestCourseComments(CourseDirReq req);
        void requestChooseCourse(ChooseCourseReq req);
        void requestRelatedCourse(CourseDirReq req);
        //用户或机构关注
        void requestFocusOrganization(RequestOrganizationIdBean req);

        void requestUpdateuserclass(updateuserclassBean req);
        //点赞
        void commentToLike(RequestNewsUserGiveLikeBean req);
        //取消点赞
        void cancelCommentLike(RequestNewsUserGiveLikeBean req);
    }
    interface View extends BaseView {
        void getCourseDetailSuccess(CouresDetailBean bean);
        void getCourseDetailFail(String error);

        /**
         * Implementations must match this capitalised name exactly.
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
        //课程状态   判断课程观看和订阅
        void updateuserclassSuccess(CourseStateResultBean b);
        void updateuserclassFail(String error);

        void sendCourseCommentsSuccess(Boolean b);
        void sendCourseCommentsFail(String error);
    }
    /**
     * FeaturedView has the same signatures as View's directory callbacks, so a class may implement
     * both interfaces with one pair of methods.
     */
    interface FeaturedView extends BaseView {
        void getCourseDirectorySuccess(List<CourseDirBean> list);
        void getCourseDirectoryFail(String error);
    }
}
