/*
 * Defines the recommended-course contract: one request taking a RequestRecCourseBean, answered by
 * a list of RecCourseInfoBean or a message.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;

import java.util.List;

/**
 * 推荐课程契约类
 */
public interface RecCourseContract {

    /**
     * OrganizationPageContract2 delivers the same RecCourseInfoBean list type for its course
     * table.
     */
    interface View extends BaseView {

        /**
         * 获取课程信息失败
         * @param message 提示信息
         */
        void getRecCourseFail(String message);

        /**
         * 获取课程信息成功
         * @param recCourseInfoBeans 课程信息
         */
        void getRecCourseSuccess(List<RecCourseInfoBean> recCourseInfoBeans);

    }

    interface RecCoursePresent extends BasePresenter {
        /**
         * 获取课程列表
         * @param bean 请求参数
         */
        void requestRecCourse(RequestRecCourseBean bean);
    }

}
