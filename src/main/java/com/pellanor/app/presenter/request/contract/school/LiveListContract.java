/*
 * Pairs a view and a presenter for a live-list screen. Each of the presenter's three request
 * methods has a success callback and a fail callback on the view. Failures are reported as a
 * message string.
 */
package com.pellanor.app.presenter.request.contract.school;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.school.request.LiveListReq;
import com.pellanor.app.model.bean.school.response.LiveListBean;
import com.pellanor.app.model.bean.school.response.LiveTypeListBean;

import java.util.List;

public interface LiveListContract {

  public interface View extends BaseView {

        void getLiveListSuccess(LiveListBean bean);

        void getLiveListFail(String msg);


        void getLiveTypeListSuccess(List<LiveTypeListBean> liveTypeListBeans);

        void getLiveTypeListFail(String msg);


        /**
         * Hot lives arrive as a bare list of the RecordsBean entries nested in LiveListBean, not
         * as a whole LiveListBean.
         */
        void getHotLiveSuccess(List<LiveListBean.RecordsBean> myHotLiveBeans);

        void getHotLiveFail(String msg);


    }

    public interface LiveListPresenter extends BasePresenter {
        void requestLiveList(LiveListReq req);

        void requestLiveListType(RequestEmptyBean req);


        void requestHotLive(RequestEmptyBean req);

    }
}
