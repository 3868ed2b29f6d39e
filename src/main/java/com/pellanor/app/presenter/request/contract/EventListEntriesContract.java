/*
 * Contract for an event's entries screen. The presenter lists and filters entries, casts votes,
 * loads detail info, activity groups, contribution channel status and the points ranking. Results
 * reach the View through per-request success callbacks carrying beans or lists. Failures arrive
 * through paired callbacks carrying an error string.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ContributionChannelAndStatusBean;
import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean2;
import com.pellanor.app.model.bean.api.getinfo.RankListBean;
import com.pellanor.app.model.bean.api.request.RequestActivityGroupBean;
import com.pellanor.app.model.bean.api.request.RequestEventDetailListBean;
import com.pellanor.app.model.bean.api.request.RequestEventListEntriesBean;
import com.pellanor.app.model.bean.api.request.RequestEventToVoteBean;
import com.pellanor.app.model.bean.api.request.RequestRankingListBean;
import com.pellanor.app.model.bean.event.VoteResultBean;

import java.util.ArrayList;
import java.util.List;

public interface EventListEntriesContract {
    interface View extends BaseView {
        /**
         * The plain entry list arrives as ArrayList of EventListEntriesBean, while both screen
         * callbacks receive a single EventListEntriesBean2.
         */
        void getEventListEntriesSuccess(ArrayList<EventListEntriesBean> eventListEntriesBeans);
        void getEventListEntriesFail(String errorMsg);
        void getToVoteSuccess(VoteResultBean voteResultBean);
        void getToVoteFail(String errorMsg);
        void getEventListDetailInfoSuccess(EventListDetailInfoBean2 eventListDetailInfoBean2);
        void getEventListDetailInfoFail(String errorMsg);

        void getActivityGroupSuccess(ArrayList<EventActivityGroupBean> eventActivityGroupBeans);
        void getActivityGroupFail(String errorMsg);

        /**
         * requestActivityGroup and requestActivityGroups take the same bean type but answer
         * through separate callback pairs, which lets a View tell the two responses apart.
         */
        void getActivityGroupsSuccess(ArrayList<EventActivityGroupBean> eventActivityGroupBeans);
        void getActivityGroupsFail(String errorMsg);

        /**
         * screenGameWorks has only a success callback, while screenExcellentGameWorks also has a
         * failure callback.
         */
        void screenGameWorksSuccess(EventListEntriesBean2 eventListEntriesBeans);

        void screenExcellentGameWorksSuccess(EventListEntriesBean2 eventListEntriesBeans);
        void screenExcellentGameWorksFail(String errorMsg);

        void getrankingListSuccess(RankListBean rankListBean);
        void getrankingListFail(String errorMsg);

        void getContributionChannelAndStatusSuccess(List<ContributionChannelAndStatusBean> list);
        void getContributionChannelAndStatusFail(String errorMsg);
    }

    interface EventListEntriesPresenter extends BasePresenter {
        /**
         * requestEventListEntries, screenGameWorks and screenExcellentGameWorks all take a
         * RequestEventListEntriesBean.
         */
        void requestEventListEntries(RequestEventListEntriesBean requestEventListEntriesBean);
        void requestEventToVote(RequestEventToVoteBean requestEventListDetailToVoteBean);
        void requestEventListDetailInfo(RequestEventDetailListBean requestEventDetailListBean);
        void requestActivityGroup(RequestActivityGroupBean requestActivityGroupBean);
        void requestActivityGroups(RequestActivityGroupBean requestActivityGroupBean);
        void screenGameWorks(RequestEventListEntriesBean requestEventListEntriesBean);
        void screenExcellentGameWorks(RequestEventListEntriesBean requestEventListEntriesBean);
        /**
         * Takes event id, match id, page number and page size. EventDetailListContract's method of
         * the same name takes time-limit status and channel type instead, so the two are not
         * interchangeable.
         */
        void getContributionChannelAndStatus(int eventId,int matchId,int pageNum,int pageSize);
        // 积分排行榜
        void requestgetrankingList(RequestRankingListBean requestRankingListBean);
    }
}
