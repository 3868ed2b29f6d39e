/*
 * Declares the presenter and view for a classes list. Both request methods take MyClassesReq,
 * while View declares a single MyClassesBean Success/Fail pair, the only callbacks in this
 * contract.
 */
package com.pellanor.app.presenter.request.contract.school;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.school.request.MyClassesReq;
import com.pellanor.app.model.bean.school.response.MyClassesBean;

public interface MyClassesContract {

    interface MyClasses extends BasePresenter {
        void requestMyClasses(MyClassesReq req);
        void getUserCourselist(MyClassesReq req);

    }
    interface View extends BaseView {
        void getMyClassesSuccess(MyClassesBean bean);
        void getMyClassesFail(String error);

    }
}
