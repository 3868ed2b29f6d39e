/*
 * Contract for one upload request. upload takes a RequestEmptyBean, and the View is answered
 * through uploadSuccess or uploadFail.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.OSSBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;

public interface EventUploadWorkContract {
    interface View extends BaseView {
        /**
         * Receives an OSSBean; failures arrive as a message.
         */
        void uploadSuccess(OSSBean ossBean);
        void uploadFail(String errorMsg);
    }

    interface Presenter extends BasePresenter {
        void upload(RequestEmptyBean requestEmptyBean);
    }
}
