/*
 * Declares the join-organization flow. requestOrgProblem fetches an OrgProblemInfoBean for an
 * organization id, and requestJoinOrganization submits a join request. View reports each one as a
 * result or a failure message.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.OrgProblemInfoBean;
import com.pellanor.app.model.bean.api.request.RequestJoinOrganizationBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;

public interface JoinOrgannizationContract {

    interface View extends BaseView {

        void getOrgProblemSuccess(OrgProblemInfoBean orgProblemInfoBean);
        void getOrgProblemFail(String msg);

        /**
         * The parameter is a boxed Boolean, so the value may be null as well as true or false.
         */
        void joinOrganizationSuccess(Boolean isSuccess);
        void joinOrganizationFail(String msg);
    }

    interface JoinOrganizationPresenter extends BasePresenter {

        void requestOrgProblem(RequestOrganizationIdBean bean);

        void requestJoinOrganization(RequestJoinOrganizationBean bean);

    }
}
