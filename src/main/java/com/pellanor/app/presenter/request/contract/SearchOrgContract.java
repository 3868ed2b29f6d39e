/*
 * Defines the organization search contract. The presenter searches organizations, requests
 * push-learn content and follows an organization. The View receives the list, the push-learn bean
 * or a Boolean, and each of these has a failure callback that takes a message.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.PushLearnInfoBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;

import java.util.List;

public interface SearchOrgContract {

    interface View extends BaseView {

        /**
         * 获取组织信息失败
         * @param message 提示信息
         */
        void getSearchOrgListFail(String message);

        /**
         * 获取组织信息成功
         * @param organizationInfoBeans 具体组织信息
         */
        void getSearchOrgListSuccess(List<OrganizationInfoBean> organizationInfoBeans);


        /**
         * 获取推送学习信息失败
         * @param message 提示信息
         */
        void getPushLearnFail(String message);

        /**
         * 获取推送学习信息成功
         * @param pushLearnInfoBean 推送学习信息
         */
        void getPushLearnsSuccess(PushLearnInfoBean pushLearnInfoBean);

        /**
         * 关注组织成功
         * @param success
         */
        void focusOrganizationSuccess(Boolean success);

        /**
         * 关注组织失败
         * @param message
         */
        void focusOrganizationFail(String message);

    }

    /**
     * requestSearchOrgList and requestPushLearn take the same PageNumAndSizeBean. Since the search
     * method takes only that bean, the keyword noted inline has to travel inside it.
     */
    interface SearchOrgPresenter extends BasePresenter {
        /**
         * 请求搜索组织列表
         * @param bean
         */
        void requestSearchOrgList(PageNumAndSizeBean bean);//利用关键字进行搜索

        /**
         * The View's matching names are getPushLearnsSuccess, which takes a single
         * PushLearnInfoBean, and getPushLearnFail; the success name has an extra s.
         */
        void requestPushLearn(PageNumAndSizeBean bean);
        /**
         * 关注组织
         * @param organizationBean
         */
        void requestFocusOrganization(RequestOrganizationIdBean organizationBean);
    }

}
