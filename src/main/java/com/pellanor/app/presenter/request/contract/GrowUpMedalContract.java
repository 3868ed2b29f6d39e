/*
 * Pairs a getMedal presenter call, which takes no arguments, with View callbacks that receive
 * either the list of GrowUpMedalBean or a failure message.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.GrowUpMedalBean;

import java.util.List;

public interface GrowUpMedalContract {

    interface View extends BaseView {

        //成长徽章展示
        void getMedalSuccess(List<GrowUpMedalBean> beanList);
        void getMedalFail(String msg);

    }

    interface Presenter extends BasePresenter {

        void getMedal();
    }
}
