/*
 * Defines the contract between an organization and alliance page and its presenter. The presenter
 * interface takes one request bean per call. The View receives results through success and failure
 * callbacks: a bean or list on success, a message string on failure. Both interfaces extend the
 * app's base types, so an implementation must also satisfy whatever BaseView and BasePresenter
 * declare. Organization lists come in two element types, OrganizationInfoBean and
 * OrganizationInfoBean2, and a View implementing this contract has to accept both.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.OrgContentsBean;
import com.pellanor.app.model.bean.api.request.OrgLabelBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.RequestStationBean;
import com.pellanor.app.model.bean.api.request.RequestZuZhiDetailActivityBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;

import java.util.List;

/**
 * 组织列表契约类
 */
public interface OrganizationPageContract {

    /**
     * Result callbacks for the page. getOrganizationListSuccess takes OrganizationInfoBean2, while
     * getOrganizationListSuccess2 takes OrganizationInfoBean, the opposite of what the suffix
     * suggests. The focus-list pair does match its suffixes: getMyFocusOrgListSuccess takes
     * OrganizationInfoBean and getMyFocusOrgListSuccess2 takes OrganizationInfoBean2.
     */
    interface View extends BaseView {

        /**
         * 获取组织信息失败
         *
         * @param message 提示信息
         */
        void getOrganizationListFail(String message);

        /**
         * 获取组织信息成功
         *
         * @param organizationInfoBean 具体组织信息
         */
        void getOrganizationListSuccess(List<OrganizationInfoBean2> organizationInfoBean);

        /**
         * 获取组织信息成功
         *
         * @param organizationInfoBean2s 具体组织信息
         */
        void getOrganizationListSuccess2(List<OrganizationInfoBean> organizationInfoBean2s);


        /**
         * 获取关注组织信息失败
         *
         * @param message 提示信息
         */
        void getMyFocusOrgListFail(String message);

        /**
         * 获取关注组织信息成功
         *
         * @param organizationInfoBeans 具体组织信息
         */
        void getMyFocusOrgListSuccess(List<OrganizationInfoBean> organizationInfoBeans);

        /**
         * 获取关注组织信息成功 新版html
         *
         * @param organizationInfoBeans 具体组织信息
         */
        void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> organizationInfoBeans);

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
        void getOrganizationWithContentListSuccess(LianMengWithContentBean lianMengWithContentBeans);

        /**
         * 请求联盟内容失败
         *
         * @param message
         */
        void getOrganizationWithContentListFail(String message);

        /**
         * 请求联盟标签成功
         *
         * @param zuZhiTypeList
         */
        void getOrganizationLableListSuccess(List<ZuZhiTypeBean> zuZhiTypeList);

        /**
         * 请求联盟标签失败
         *
         * @param message
         */
        void getOrganizationLableListFail(String message);

        /**
         * 请求联盟详情标签失败
         *
         * @param message
         */
        void getOrganizationDetailTagFail(String message);


        /**
         * 请求联盟详情标签成功
         *
         * @param organizationDetailTagBeans
         */
        public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> organizationDetailTagBeans);


        /**
         * 获取城市列表错误
         *
         * @param message
         */
        void requestCityListFail(String message);

        /**
         * 获取城市列表成功
         *
         * @param cityBeans
         */
        public void requestCityListSuccess(List<CityBean> cityBeans);


        /**
         * Receives only a message string on failure. The View pair is named for an event list, but
         * the only presenter method here with TuiJian in its name is requestTuiJianEventInfo, so
         * trace this flow by the TuiJian prefix, not the full name.
         */
        public void getTuiJianEventListFail(String message);

        /**
         * Success delivers one TuiJianEventInfoBean, not a List like the organization callbacks,
         * so any entries must be read out of that bean.
         */
        public void getTuiJianEventListSuccess(TuiJianEventInfoBean tuiJianEventInfoBean);
        /**
         * 获取联盟活动失败
         *
         * @param mssg
         */
        public void getgetActivitiesByOrganIdFail(String mssg);
        /**
         * Success callback for requestgetActivitiesByOrganId.
         */
        public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean lianMengDetailHuoDongBean);

    }

    /**
     * Request side of the page. Every method takes a request bean, and getOrganizationDetailTag
     * also takes an int type. Six methods share PageNumAndSizeBean: requestOrganizationList, both
     * focus-list requests, getHotOrgList, getAllOrganizationList and requestCityList. The bean
     * type alone therefore does not tell which listing is meant; the method called does.
     */
    interface OrganizationPagePresent extends BasePresenter {
        /**
         * 请求组织列表
         *
         * @param bean 请求参数
         */
        void requestOrganizationList(PageNumAndSizeBean bean);


        /**
         * 请求关注组织
         *
         * @param bean 请求参数
         */
        void requestMyFocusOrgList(PageNumAndSizeBean bean);

        /**
         * 请求关注组织（新版html）
         *
         * @param bean 请求参数
         */
        void requestMyFocusOrgList2(PageNumAndSizeBean bean);

        /**
         * 获取热门组织
         *
         * @param bean 请求参数
         */
        void getHotOrgList(PageNumAndSizeBean bean);

        /**
         * 获取全部组织
         *
         * @param bean 请求bean
         */
        void getAllOrganizationList(PageNumAndSizeBean bean);


        /**
         * 加入关注组织
         *
         * @param bean 具体组织参数
         */
        void requestFocusOrganization(RequestOrganizationIdBean bean);

        /**
         * 请求联盟带内容数据
         */
        void requestOrganizationWithContentsList(OrgContentsBean bean);
        /**
         * 请求联盟活动列表
         */
        void requestgetActivitiesByOrganId(RequestZuZhiDetailActivityBean bean);

        /**
         * 请求联盟标签列表
         */
        void getOrganizationLableList(OrgLabelBean bean);

        /**
         * 请求申领工位
         */
        void requestStationInfo(RequestStationBean requestStationBean);



        /**
         * 请求联盟详情标签
         *
         * @param type
         * @param kongBean
         */
        void getOrganizationDetailTag(int type, RequestEmptyBean kongBean);


        /**
         * 获取城市列表
         *
         * @param bean
         */
        void requestCityList(PageNumAndSizeBean bean);


        /**
         * Takes a RequestEventInfoBean rather than the PageNumAndSizeBean used by the list
         * requests above, so any paging for this call has to be set inside that bean.
         */
        void requestTuiJianEventInfo(RequestEventInfoBean bean);

    }

}
