/*
 * Defines a second organization-page contract. It overlaps OrganizationPageContract on the hot
 * list, focus, content and activity calls, and adds news and course-table calls. The presenter
 * takes one request bean per call, and the View gets a result bean or list on success and a
 * message on failure.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.request.OrgContentsBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean2;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;
import com.pellanor.app.model.bean.api.request.RequestStationBean;
import com.pellanor.app.model.bean.api.request.RequestZuZhiDetailActivityBean;

import java.util.List;

/**
 * Groups the View callbacks and the OrganizationPagePresent2 requests. Other contracts in this
 * package also declare a nested View, so implementers must name this one as
 * OrganizationPageContract2.View to tell them apart.
 */
public interface OrganizationPageContract2 {

    /**
     * Result callbacks. The content callbacks here are named getOrgsWithContentNew and receive one
     * LianMengWithContentBean, while course-table and news results arrive as lists.
     */
    interface View extends BaseView {

        /**
         * 获取热门组织信息失败
         *
         * @param message 提示信息
         */
        void getHotOrgListFail(String message);

        /**
         * 获取热门组织信息成功
         *
         * @param organizationInfoBeans 具体组织信息
         */
        void getHotOrgListSuccess(List<OrganizationInfoBean> organizationInfoBeans);

        /**
         * 获取当前组织信息失败
         *
         * @param message 提示信息
         */
        void getCurrentOrgFail(String message);

        /**
         * 获取当前组织信息成功
         *
         * @param currentOrgInfoBean 具体组织信息
         */
        void getCurrentOrgSuccess(CurrentOrgInfoBean currentOrgInfoBean);

        /**
         * 加入关注组织失败
         *
         * @param message 提示信息
         */
        void focusOrganizationFail(String message);


        /**
         * 加入关注组织成功
         *
         * @param isSuccess 加入关注是否成功
         */
        void focusOrganizationSuccess(Boolean isSuccess);


        /**
         * 请求联盟内容成功
         *
         * @param lianMengWithContentBeans 联盟内容
         */
        void getOrgsWithContentNewSuccess(LianMengWithContentBean lianMengWithContentBeans);

        /**
         * 请求联盟内容失败
         *
         * @param message
         */
        void getOrgsWithContentNewFail(String message);

        /**
         * 获取课程表失败
         *
         * @param message
         */
        void getCourseListFail(String message);

        /**
         * 获取课程表成功
         *
         * @param recCourseInfoBeans
         */
        void getCourseListSuccess(List<RecCourseInfoBean> recCourseInfoBeans);


        /**
         * 获取活动失败
         *
         * @param mssg
         */
        public void getgetActivitiesByOrganIdFail(String mssg);
        /**
         * Success for the activity request receives one LianMengDetailHuoDongBean rather than a
         * list; its failure partner above takes a message.
         */
        public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean lianMengDetailHuoDongBean);



        /**
         * 获取资讯失败
         *
         * @param mssg
         */
        void getNewsInformationFail(String mssg);
        /**
         * Success callback for getNewsInformation. It receives a list of NewsInformationBean.
         */
        void getNewsInformationSuccess(List<NewsInformationBean> newsInformationBeans);

    }

    /**
     * Every request takes a single bean. getOrgsWithContentNew and getFollowedOrgsWithContent both
     * take OrgContentsBean, so the method called, not the bean type, decides which content is
     * asked for.
     */
    interface OrganizationPagePresent2 extends BasePresenter {

        /**
         * Takes RequestNewsInformationBean2 rather than an OrgContentsBean. The View's
         * getNewsInformation callbacks carry a list of NewsInformationBean or a message.
         */
        void getNewsInformation(RequestNewsInformationBean2 requestNewsInformationBean2);
        
        /**
         * 请求联盟带内容数据
         *
         * @param bean 请求参数
         */
        void getOrgsWithContentNew(OrgContentsBean bean);


        /**
         * 请求关注组织（新版html）
         *
         * @param bean 请求参数
         */
        void getFollowedOrgsWithContent(OrgContentsBean bean);

        /**
         * 获取热门组织
         *
         * @param bean 请求参数
         */
        void getHotOrgList(PageNumAndSizeBean bean);;


        /**
         * 加入关注组织
         *
         * @param bean 具体组织参数
         */
        void requestFocusOrganization(RequestOrganizationIdBean bean);

        /**
         * 请求活动列表
         */
        void requestgetActivitiesByOrganId(RequestZuZhiDetailActivityBean bean);

        /**
         * 请求申领工位
         */
        void requestStationInfo(RequestStationBean requestStationBean);

        /**
         * 获取课程表
         */
        void requestCourseList(RequestRecCourseBean recCourseBean);




    }

}
