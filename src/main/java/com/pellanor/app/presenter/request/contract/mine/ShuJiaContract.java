/*
 * Declares a presenter that lists, deletes and adds entries, and a view with a success and failure
 * pair for the list only.
 */
package com.pellanor.app.presenter.request.contract.mine;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ShuJiaListBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.api.request.ShuJiaBean;

/**
 * Function: 书架里的内容<Beans>
 *
 */
public interface ShuJiaContract {

    interface ShuJiaPresenter extends BasePresenter{
        void getMyDataList(PageNumAndSize2Bean requestBean);
        /**
         * Deleting and adding both use ShuJiaBean as their request type.
         */
        void delMyDataByID(ShuJiaBean delSJBean);
        void addMyData(ShuJiaBean AddSJBean);
    }

    interface View extends BaseView{
        void getMyDataListSuccess(ShuJiaListBean resultBean);
        void getMyDataListFail(String error);
    }

}
