/*
 * Declares the contract for opening a live session. The presenter requests live types with an
 * empty bean and opens a session from an OpenLiveReq. View receives the type list or a link
 * string, with an error string on failure.
 */
package com.pellanor.app.presenter.request.contract.school;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.OpenLiveReq;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.school.response.LiveTypeListBean;

import java.util.List;

public interface OpenLiveContract {

    interface OpenLivePresenter extends BasePresenter {
        void requestOpen(OpenLiveReq req);
        void requestLiveListType(RequestEmptyBean req);
    }
    interface View extends BaseView {
        void getLiveTypeListSuccess(List<LiveTypeListBean> list);
        void getLiveTypeListFail(String error);

        void openLiveSuccess(String link);
        void openLiveFail(String error);
    }
}
