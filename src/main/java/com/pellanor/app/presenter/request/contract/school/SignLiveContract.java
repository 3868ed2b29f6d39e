package com.pellanor.app.presenter.request.contract.school;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.school.request.SingLiveReq;
import com.pellanor.app.model.bean.school.response.LiveOnLineBean;

/**
 * The request bean type is spelled SingLiveReq and is shared by all three calls.
 */
public interface SignLiveContract {

    interface SignLive extends BasePresenter {
        void requestSignLive(SingLiveReq req);
        void requestLiveOnLine(SingLiveReq req);
        void requestLikeLive(SingLiveReq req);

    }
    interface View extends BaseView {
        /**
         * Sign-up and like results both arrive as a link string, while online status comes
         * back as a LiveOnLineBean.
         */
        void requestSignSuccess(String link);
        void requestSignFail(String error);
        void LiveOnLineSuccess(LiveOnLineBean bean);
        void LiveOnLineFail(String error);
        void requestLikeLiveSuccess(String link);
        void requestLikeLiveFail(String error);
    }
}
