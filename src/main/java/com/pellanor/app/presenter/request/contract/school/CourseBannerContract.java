/*
 * Declares the presenter requests and view callbacks for a course listing page: banner,
 * recommended, other and hot course lists, hot live sessions and course type data. Request beans
 * differ per call: paging beans for banner, hot courses and types, RequestRecCourseBean for the
 * course lists, an empty bean for live, and a label for the typed list.
 */
package com.pellanor.app.presenter.request.contract.school;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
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

import java.util.List;

public interface CourseBannerContract {
    interface CourseBanner extends BasePresenter {
        void requestCourseBanner(PageNumAndSizeBean bean);
        void requestCourseList(RequestRecCourseBean bean);
        void requestRecCourse(RequestRecCourseBean bean);
        /**
         * No View callback is named after this request, and it shares RequestRecCourseBean with
         * requestCourseList and requestRecCourse.
         */
        void requestOtherCourseList(RequestRecCourseBean bean);
        void requestHotCourseList(PageNumAndSizeBean bean);
        void requestHotLive(RequestEmptyBean bean);
        void requestCourseType(PageNumAndSizeBean bean);
        void requestCourseTypes(CourseLabel bean);

    }
    interface View extends BaseView {
        void getCourseBannerSuccess(ClassBannerBean bean);
        void getCourseBannerFail(String error);
        void getCourseListSuccess(List<RecCourseInfoBean> list);
        void getCourseListFail(String error);
        void getRecCourseSuccess(List<RecCourseInfoBean> list);
        void getRecCourseFail(String error);
        void getHotCourseListSuccess(HotCourseBean bean);
        void getHotCourseListFail(String error);
        /**
         * Hot live results reuse the nested RecordsBean of LiveListBean rather than a type of
         * their own.
         */
        void getHotLiveSuccess(List<LiveListBean.RecordsBean> list);
        void getHotLiveFail(String error);
        void getCourseTypeSuccess(CourseTypeBean bean);
        void getCourseTypeFail(String error);
        /**
         * requestCourseType and requestCourseTypes have separate callback pairs: CourseTypeBean
         * for the first, and a list of CourseTypeBean2 for the second.
         */
        void getCourseTypesSuccess(List<CourseTypeBean2> list);
        void getCourseTypesFail(String error);
    }
}
