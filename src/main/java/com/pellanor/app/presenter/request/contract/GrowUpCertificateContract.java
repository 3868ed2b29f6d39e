/*
 * Declares an empty view and presenter pair that adds nothing beyond BaseView and BasePresenter.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;

public interface GrowUpCertificateContract {

    interface View extends BaseView {


    }

    interface Presenter extends BasePresenter {


    }
}
