/*
 * Declares the contract for the MyLive list: one request taking an empty bean, answered by a list
 * of LiveListBean.RecordsBean or an error string. The presenter interface is named MyClasses, as
 * in MyClassesContract.
 */
package com.pellanor.app.presenter.request.contract.school;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.school.response.LiveListBean;

import java.util.List;

public interface MyLiveContract {

    interface MyClasses extends BasePresenter {
        void requestMyLive(RequestEmptyBean req);

    }
    interface View extends BaseView {
        void getMyLiveSuccess(List<LiveListBean.RecordsBean> list);
        void getMyLiveFail(String error);

    }
}
