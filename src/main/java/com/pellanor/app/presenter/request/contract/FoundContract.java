/*
 * Declares the two halves of a screen's presenter contract. FoundPresent methods take a request
 * bean and return nothing, and View supplies a Success and a Fail callback for each kind of data,
 * such as banners, news, push-learn items, event lists and courses. Since every presenter method
 * is void, results can reach the screen only through these View callbacks, with each failure
 * carried as a message string. Several calls share PageNumAndSizeBean for paging, while the two
 * event-list requests share RequestEventInfoBean.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.HotEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.PushLearnInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean;
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;
import com.pellanor.app.model.bean.homepage.HomeBannerBean;

import java.util.List;

public interface FoundContract {

    interface View extends BaseView {
        //首页轮播图
        void getHomeBannerFail(String msg);
        /**
         * Receives the whole HomeBannerBean rather than a list, unlike the news and course
         * callbacks.
         */
        void getHomeBannerSuccess(HomeBannerBean homeBannerBean);

        void getNewsInformationSuccess(List<NewsInformationBean> newsInformationList);
        void getNewsInformationFail(String msg);

        void getPushLearnsSuccess(PushLearnInfoBean pushLearnInfoBean);
        void getPushLearnFail(String msg);

        /**
         * Receives one EventInfoBean wrapper, while the hot-event callback further down receives a
         * bare List of HotEventInfoBean.
         */
        void getEventListSuccess(EventInfoBean eventInfoBean);
        void getEventListFail(String msg);

        //推荐活动
        void getTuiJianEventListSuccess(TuiJianEventInfoBean tuiJianEventInfoBean);
        void getTuiJianEventListFail(String msg);

        //热门活动
        void getEventInfoSuccess(List<HotEventInfoBean> eventInfoBeanList);
        void getEventInfoFail(String msg);


        //推荐课程
        void getRecCourseSuccess(List<RecCourseInfoBean> recCourseInfoBeans);
        void getRecCourseFail(String msg);
    }

    interface FoundPresent extends BasePresenter {
        void requestHomeBanner(PageNumAndSizeBean bean);
        void getNewsInformation(RequestNewsInformationBean bean);
        void requestPushLearn(PageNumAndSizeBean bean);
        void requestEventList(RequestEventInfoBean bean);

        void requestTuiJianEventInfo(RequestEventInfoBean bean);
        void requestEventInfo(PageNumAndSizeBean bean);


        void requestRecCourse(RequestRecCourseBean bean);


    }
}
