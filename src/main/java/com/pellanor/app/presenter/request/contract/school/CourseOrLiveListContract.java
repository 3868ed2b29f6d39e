/*
 * Declares the presenter and view for a screen listing both courses and live sessions, with type
 * data and item lists for each, requested with paging, course, empty and live-list beans. Each of
 * the four requests has a Success/Fail pair on View.
 */
package com.pellanor.app.presenter.request.contract.school;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;
import com.pellanor.app.model.bean.school.request.LiveListReq;
import com.pellanor.app.model.bean.school.response.CourseTypeBean;
import com.pellanor.app.model.bean.school.response.LiveListBean;
import com.pellanor.app.model.bean.school.response.LiveTypeListBean;

import java.util.List;

public interface CourseOrLiveListContract {
    interface CourseOrLiveList extends BasePresenter {
        void requestCourseType(PageNumAndSizeBean bean);
        void requestCourseList(RequestRecCourseBean bean);
        void requestLiveListType(RequestEmptyBean bean);
        void requestLiveList(LiveListReq bean);
    }
    interface View extends BaseView {
        void getCourseTypeSuccess(CourseTypeBean bean);
        void getCourseTypeFail(String error);
        /**
         * Courses arrive as a bare list, and live sessions as a whole LiveListBean, while other
         * contracts take only its nested RecordsBean list.
         */
        void getCourseListSuccess(List<RecCourseInfoBean> list);
        void getCourseListFail(String error);
        void getLiveTypeListSuccess(List<LiveTypeListBean> list);
        void getLiveTypeListFail(String error);
        void getLiveListSuccess(LiveListBean bean);
        void getLiveListFail(String error);

    }
}
