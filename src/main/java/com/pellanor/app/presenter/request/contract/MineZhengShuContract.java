/*
 * Declares the certificate-list contract. A paged request built from RequestPageNumBean delivers
 * an ArrayList of EventMyCertificateBean, or a failure message, to the view. addExperienceInfo
 * sends an AddJiFenBean.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventMyCertificateBean;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RequestPageNumBean;

import java.util.ArrayList;

public interface MineZhengShuContract {

    interface View extends BaseView {
        //获取活动证书列表
        void getMyCertificateSuccess(ArrayList<EventMyCertificateBean> eventMyCertificateBeanList);
        /**
         * The success callback is typed as ArrayList rather than List, so callers must pass that
         * concrete type.
         */
        void getMyCertificateFail(String msg);
    }

    interface MineZhengShuPresenter extends BasePresenter {

        void requestMyEventCertificate(RequestPageNumBean bean);

        //添加经验
        void addExperienceInfo(AddJiFenBean addJiFenBean);


    }
}
