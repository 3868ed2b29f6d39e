/*
 * Contract for followed organizations and news. The presenter loads the followed-organization
 * lists and news, and can follow an organization. Results reach the View as bean lists or a
 * Boolean, and failures arrive as an error string.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.NewsInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestNewsBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;

import java.util.List;

public interface FocusContract {
        interface View extends BaseView {
            /**
             * Two organization list callbacks take different bean types: OrganizationInfoBean here
             * and OrganizationInfoBean2 for getMyFocusOrgListSuccess2.
             */
            void getFocusOrgListSuccess(List<OrganizationInfoBean> organizationInfoBeans);

            void getFocusOrgListFail(String errorMsg);

            void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> organizationInfoBean2s);

            void getMyFocusOrgListFail(String errorMsg);

            void getNewsSuccess(List<NewsInfoBean> newsInfoBeans);

            void getNewsFail(String errorMsg);

            /**
             * Same follow callbacks and Boolean type as EventDetailListContract's View.
             */
            void focusOrganizationSuccess(Boolean aBoolean);

            void focusOrganizationFail(String error);
        }

        interface FocusPresent extends BasePresenter {
            /**
             * Both organization list requests are paged with a PageNumAndSizeBean.
             */
            void requestFocusOrgList(PageNumAndSizeBean numAndSizeBean);

            void requestMyFocusOrgList2(PageNumAndSizeBean numAndSizeBean);

            void requestNews(RequestNewsBean requestNewsBean);

            void requestFocusOrganization(RequestOrganizationIdBean requestOrganizationIdBean);
        }
}
