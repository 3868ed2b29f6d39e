/*
 * Contract for signing up to an event. requestEventListDetailSignUp sends a RequestSignUpBean, and
 * the View is answered through either a boolean success callback or a failure callback with an
 * error string.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.RequestSignUpBean;

public interface EventListDetailSignUpContract {
    interface View extends BaseView{
        void getSignUpSuccess(boolean aBoolean);

        void getSignUpFail(String error);
    }

    interface EventListDetailSignUpPresetner extends BasePresenter {
        void requestEventListDetailSignUp(RequestSignUpBean requestSignUpBean);
    }
}
