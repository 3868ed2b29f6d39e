/*
 * Groups the live-detail view and presenter interfaces in a plain class. getLiveDetail takes a
 * live id and focusOrg takes an organization id. The view receives a nested LiveListDetailsBean, a
 * follow result or failure messages.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.LiveListNewBean;

public class LiveDetailContract2 {

    public interface View extends BaseView {
        //直播详情
        void getLiveListDetailSuccess(LiveListNewBean.LiveListBean.LiveListDetailsBean liveListDetailBean);

        void getLiveListDetailFailure(String msg);


        /**
         * A generic callback keyed by an int request type with an untyped Object result, so the
         * receiver must cast the result according to requestType.
         */
        void setLiveActionResult(int requestType, Object result, String msg);


        //关注成功
        void focusOrganizationSuccess(Boolean result);

        //关注失败
        void focusOrganizationFail(String msg);
    }

    public interface LiveDetailPresenterImp extends BasePresenter {
        //直播详情
        void getLiveDetail(int liveId);

        //关注
        void focusOrg(int orgId);
    }
}
