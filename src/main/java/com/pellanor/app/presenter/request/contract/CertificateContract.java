/*
 * Contract for loading the user's certificates. getMyCertificates sends an RMyCertificatesBean,
 * and the View is answered with either a CertificateBean or an error string.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.RMyCertificatesBean;
import com.pellanor.app.model.bean.mine.CertificateBean;

public interface CertificateContract {
    interface View extends BaseView {
        void getMyCertificatesSuccess(CertificateBean certificateBean);

        void getMyCertificatesFail(String error);
    }

    interface CertificatePresenter extends BasePresenter {
        void getMyCertificates(RMyCertificatesBean rMyCertificatesBean);
    }
}
