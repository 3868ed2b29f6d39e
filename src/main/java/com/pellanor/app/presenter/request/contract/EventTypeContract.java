/*
 * Contract for event types and event listings. The presenter requests the type list, event info,
 * and the user's signed-up activities, and results reach the View through success callbacks
 * carrying beans or lists.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventInfo2Bean;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventTypeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;
import com.pellanor.app.model.bean.api.request.RequestMyBMHDBean;

import java.util.List;

public interface EventTypeContract {
    interface View extends BaseView {
        void getEventTypeSuccess(List<EventTypeBean> eventTypeBeans);
        void getEventTypeFail(String errorMsg);
        /**
         * Two event-info success callbacks, taking EventInfoBean and EventInfo2Bean, share the
         * single getEventInfoFail failure callback.
         */
        void getEventInfoSuccess(EventInfoBean eventList);
        void getEventInfo2Success(EventInfo2Bean eventInfo2Bean);
        void getEventInfoFail(String errorMsg);
    }

    interface EventTypePresenter extends BasePresenter {
        void requestEventType(RequestEmptyBean requestEmptyBean);
        void requestEventInfo(RequestEventInfoBean requestEventInfoBean);
        void mySignActivityList(RequestMyBMHDBean requestMyBMHDBean);
    }
}
