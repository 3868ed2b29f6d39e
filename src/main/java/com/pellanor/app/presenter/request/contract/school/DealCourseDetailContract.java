/*
 * Declares a smaller course detail contract: the presenter fetches details, collects or uncollects
 * a course and sends a comment. View declares a Success/Fail pair for each, with Boolean results
 * for the three actions and a CouresDetailBean for the detail.
 */
package com.pellanor.app.presenter.request.contract.school;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.school.request.CourseDetailReq;
import com.pellanor.app.model.bean.school.request.SendCourseComments;
import com.pellanor.app.model.bean.school.response.CouresDetailBean;

public interface DealCourseDetailContract {

    interface CourseDetail extends BasePresenter {
        void requestCourseDetail(CourseDetailReq req);
        /**
         * Collect and uncollect reuse the CourseDetailReq used for detail.
         */
        void collectCourse(CourseDetailReq req);
        void cancelCollectCourse(CourseDetailReq req);
        void sendCourseComments(SendCourseComments req);

    }
    interface View extends BaseView {
        void getCourseDetailSuccess(CouresDetailBean bean);
        void getCourseDetailFail(String error);

        void collectCourseSuccess(Boolean b);
        void collectCourseFail(String error);
        void cancelCollectCourseSuccess(Boolean b);
        void cancelCollectCourseFail(String error);
        void sendCourseCommentsSuccess(Boolean b);
        void sendCourseCommentsFail(String error);
    }

}
