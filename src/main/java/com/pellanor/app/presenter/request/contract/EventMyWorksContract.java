/*
 * Contract for the user's own event works. requestMyWorks sends a RequestMyWorksBean, and the View
 * is answered with either an EventMyWorksBean or an error message.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventMyWorksBean;
import com.pellanor.app.model.bean.api.request.RequestMyWorksBean;

public interface EventMyWorksContract {
    interface View extends BaseView {
        void getMyWorksSuccess(EventMyWorksBean eventMyWorksBean);

        void getMyWorksFail(String errorMsg);
    }

    interface Presenter extends BasePresenter {
        void requestMyWorks(RequestMyWorksBean requestMyWorksBean);
    }
}
