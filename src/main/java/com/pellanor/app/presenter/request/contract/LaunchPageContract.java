/*
 * Pairs a no-argument getLaunchImage request with View callbacks that receive the LaunchImageBean
 * from the response package or a failure message.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.response.LaunchImageBean;

public interface LaunchPageContract {

    interface View extends BaseView {
        void getLaunchImageSuccess(LaunchImageBean launchImageBean);
        void getLaunchImageFail(String msg);
    }

    interface Presenter extends BasePresenter {

        void getLaunchImage();

    }
}
