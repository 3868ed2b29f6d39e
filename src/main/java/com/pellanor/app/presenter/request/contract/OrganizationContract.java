package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestJoinOrganizationBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;

import java.util.List;

/**
 * 组织列表契约类
 */
public interface OrganizationContract {

    /**
     * View callbacks for the organization list screen, one success and one fail pair per request
     * made by the presenter below. Each request should end in exactly one of its two callbacks, so
     * that the screen can stop any loading state.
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
         * @param organizationInfoBeans 具体组织信息
         */
        void getOrganizationListSuccess(List<OrganizationInfoBean> organizationInfoBeans);


        /**
         * 获取关注组织信息失败
         *
         * @param message 提示信息
         */
        void getFocusOrgListFail(String message);

        /**
         * 获取关注组织信息成功
         *
         * @param organizationInfoBeans 具体组织信息
         */
        void getFocusOrgListSuccess(List<OrganizationInfoBean> organizationInfoBeans);


        /**
         * 获取管理组织信息失败
         *
         * @param message 提示信息
         */
        void getMyOrgListFail(String message);

        /**
         * 获取管理组织信息成功
         *
         * @param organizationInfoBeans 具体组织信息
         */
        void getMyOrgListSuccess(List<OrganizationInfoBean> organizationInfoBeans);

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
         * 加入组织失败
         *
         * @param message 提示信息
         */
        void joinOrganizationFail(String message);

        /**
         * 加入组织成功
         *
         * @param isSuccess 是否成功
         */
        void joinOrganizationSuccess(Boolean isSuccess);


        /**
         * 退出组织失败
         *
         * @param message 提示信息
         */
        void exitOrganizationFail(String message);

        /**
         * 退出组织成功
         * @param isSuccess 是否成功
         */
        void exitOrganizationSuccess(Boolean isSuccess);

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

    }

    /**
     * Presenter for the organization list screen. Every method here returns nothing, and the
     * result comes back only through the matching View callback.
     */
    interface OrganizationPresent extends BasePresenter {
        /**
         * 获取组织列表
         *
         * @param bean 请求参数
         */
        void requestOrganizationList(PageNumAndSizeBean bean);

        /**
         * 获取关注组织列表
         *
         * @param bean 请求参数
         */
        void requestFocusOrgList(PageNumAndSizeBean bean);


        /**
         * 获取管理的组织列表
         *
         * @param bean 请求参数
         */
        void requestMyOrgList(PageNumAndSizeBean bean);

        /**
         * 获取当前身份的组织信息
         *
         * @param bean 请求参数
         */
        void requestCurrentOrganization(RequestEmptyBean bean);

        /**
         * 加入组织
         *
         * @param bean 请求参数
         */
        void requestJoinOrganization(RequestJoinOrganizationBean bean);

        /**
         * 退出组织
         *
         * @param bean 请求参数
         */
        void requestExitOrganization(RequestOrganizationIdBean bean);


        /**
         * 加入关注组织
         *
         * @param bean 具体组织参数
         */
        void requestFocusOrganization(RequestOrganizationIdBean bean);

    }

}
