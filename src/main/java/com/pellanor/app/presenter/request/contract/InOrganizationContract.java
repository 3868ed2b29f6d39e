/*
 * Declares two organization operations, a check built from RequestInOrganizationBean and a
 * submission built from TiJiaoOrganizationBean. View answers each one with a Boolean success
 * callback or a failure message.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.RequestInOrganizationBean;
import com.pellanor.app.model.bean.api.request.TiJiaoOrganizationBean;

public interface InOrganizationContract {

    interface View extends BaseView {

        /**
         * The parameter is a boxed Boolean, so it can be null as well as true or false.
         */
        void inOrganizationSuccess(Boolean isPass);

        void inOrganizationFail(String msg);

        void submitJoinOrganizationInfoSuccess(Boolean isSuccess);

        void submitJoinOrganizationInfoFail(String msg);

    }

    interface InOrganizationPresenter extends BasePresenter {

        void requestInOrganization(RequestInOrganizationBean bean);

        void submitJoinOrganizationInfo(TiJiaoOrganizationBean bean);

    }
}
