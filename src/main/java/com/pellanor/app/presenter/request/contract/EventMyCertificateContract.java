/*
 * Contract for the user's event certificates. requestMyEventCertificate is answered with an
 * ArrayList of EventMyCertificateBean or an error string.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventMyCertificateBean;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RequestMyCertificateBean;

import java.util.ArrayList;

public interface EventMyCertificateContract {
    interface View extends BaseView {
        void getMyCertificateSuccess(ArrayList<EventMyCertificateBean> list);

        void getMyCertificateFail(String info);
    }

    interface Presenter extends BasePresenter {
        void requestMyEventCertificate(RequestMyCertificateBean requestMyCertificateBean);

        /**
         * addExperienceInfo has no matching callback in View.
         */
        void addExperienceInfo(AddJiFenBean addJiFenBean);
    }
}
