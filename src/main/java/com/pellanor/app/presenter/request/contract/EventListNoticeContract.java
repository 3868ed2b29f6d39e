/*
 * Contract for loading an event's notice. requestEventListNotice sends a
 * RequestEventListNoticeBean, and the View is answered with either an EventListNoticeInfoBean or
 * an error string.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventListNoticeInfoBean;
import com.pellanor.app.model.bean.api.request.RequestEventListNoticeBean;

public interface EventListNoticeContract {

    interface View extends BaseView {
        void getEventListNoticeSuccess(EventListNoticeInfoBean eventListNoticeInfoBean);

        void getEventListNoticeFail(String info);
    }

    interface EventListNoticePresenter extends BasePresenter {
        void requestEventListNotice(RequestEventListNoticeBean requestEventListNoticeBean);
    }
}
