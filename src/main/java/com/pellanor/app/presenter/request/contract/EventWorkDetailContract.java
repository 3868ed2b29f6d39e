/*
 * Contract for viewing contribution details. The presenter fetches a single contribution or a
 * list, both from the same RequestEventToVoteBean type, and also adds experience points.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventWorkDetailBean;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RequestEventToVoteBean;

import java.util.List;

public interface EventWorkDetailContract {

    interface View extends BaseView {
        void requestContributionDetailSuccess(EventWorkDetailBean contributionInfoBean);
        /**
         * The list and single-detail requests have separate success and failure callbacks, so each
         * outcome reaches its own handler.
         */
        void requestContributionDetailListSuccess(List<EventWorkDetailBean> contributionInfoBeanList);
        void requestContributionDetailListFail(String errorMsg);
        void requestContributionDetailFail(String errorMsg);
    }
    interface EventWorkDetailPresenter extends BasePresenter {
        //投稿详情
        void requestContributionDetail(RequestEventToVoteBean requestEventToVoteBean);
        //投稿列表
        void requestContributionDetailList(RequestEventToVoteBean requestEventToVoteBean);
        /**
         * addExperienceInfo has no matching callback in View.
         */
        void addExperienceInfo(AddJiFenBean addJiFenBean);
    }
}
