/*
 * Declares the presenter and view for a course page with banners, a new course list and course
 * types. Banners and the course list come back as lists and types as a CourseTypeBean, and each
 * request has a Success/Fail pair on View.
 */
package com.pellanor.app.presenter.request.contract.school;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.school.request.CourseBeanReq;
import com.pellanor.app.model.bean.school.request.CourseLabel;
import com.pellanor.app.model.bean.school.response.CourseBannerBean;
import com.pellanor.app.model.bean.school.response.CourseListBean;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;

import java.util.List;

public interface FutureCourseContract {

    interface FutureCoursePresenter extends BasePresenter {
       void getBannerList(CourseLabel req);
       void getCourseListNew(CourseBeanReq req);
       /**
        * This plural request is answered by the singular getCourseType callbacks, and it takes a
        * paging bean while getBannerList takes a CourseLabel.
        */
       void requestCourseTypes(PageNumAndSizeBean bean);
    }
    interface View extends BaseView {
        void getBannerListSuccess(List<CourseBannerBean> courseList);
        void getBannerListFail(String error);

        void getCourseListNewSuccess(List<CourseListBean> list);
        void getCourseListNewFail(String error);

        void getCourseTypeSuccess(CourseTypeBean bean);
        void getCourseTypeFail(String error);
    }
}
