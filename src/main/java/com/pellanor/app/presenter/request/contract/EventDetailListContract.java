/*
 * Contract for the event detail screen. The presenter requests detail info, certificates, notices,
 * sign-up groups, contribution channel status, follow and favorite actions, comments, experience
 * points and match account info. The View receives each result through a success callback carrying
 * a bean, list or boolean. Failures arrive through a paired callback that carries only a message
 * string.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ContributionChannelAndStatusBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListNoticeInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventMyCertificateBean;
import com.pellanor.app.model.bean.api.getinfo.MatchAccountInfoBean;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.ReqeustEventFavoriteBean;
import com.pellanor.app.model.bean.api.request.RequestEventDetailListBean;
import com.pellanor.app.model.bean.api.request.RequestEventListNoticeBean;
import com.pellanor.app.model.bean.api.request.RequestGetMatchAccountInfoBean;
import com.pellanor.app.model.bean.api.request.RequestMyCertificateBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.RequsetEventSendCommentBean;
import com.pellanor.app.model.bean.event.RspSignUpTypeBean;

import java.util.ArrayList;
import java.util.List;

public interface EventDetailListContract {
    interface View extends BaseView {
        /**
         * Detail info arrives as EventListDetailInfoBean2, a different type from the
         * EventListDetailInfoBean that EventListDetailContract's View receives.
         */
        void getEventListDetailInfoSuccess(EventListDetailInfoBean2 eventListDetailInfoBean2);

        void getEventListDetailInfoFail(String errorMsg);

        /**
         * Certificates arrive as an ArrayList of EventMyCertificateBean, the same shape as
         * EventMyCertificateContract's success callback.
         */
        void getMyCertificateSuccess(ArrayList<EventMyCertificateBean> certificateBeanArrayList);

        void getMyCertificateFail(String errorMsg);

        void getEventListNoticeSuccess(EventListNoticeInfoBean eventListNoticeInfoBean);

        /**
         * Failure parameters here are all plain strings, named errorMsg, info or error depending
         * on the method.
         */
        void getEventListNoticeFail(String info);

        // 获取报名分组
        void getSignUpTypeSuccess(RspSignUpTypeBean rspSignUpTypeBean);

        void getSignUpTypeFail(String errorMsg);

        //  获取投稿状态
        void getContributionChannelAndStatusSuccess(List<ContributionChannelAndStatusBean> bean);

        void getContributionChannelAndStatusFail(String errorMsg);

        //关注
        void focusOrganizationSuccess(Boolean aBoolean);

        /**
         * The follow success callback takes a boxed Boolean, so it can receive null. The favorite
         * and comment callbacks take primitive booleans.
         */
        void focusOrganizationFail(String error);

        void getFavoriteSuccess(boolean isSuccess);

        void getFavoriteFail(String error);

        void sendEventCommentSuccess(boolean isSuccess);

        void sendEventCommentFail(String error);

        void getMatchAccountInfoSuccess(MatchAccountInfoBean matchAccountInfoBean);

        void getMatchAccountInfoFail(String error);
    }

    interface Presenter extends BasePresenter {
        void requestEventListDetailInfo(RequestEventDetailListBean requestEventDetailListBean);

        void requestMyEventCertificate(RequestMyCertificateBean requestMyCertificateBean);

        void requestEventListNotice(RequestEventListNoticeBean requestEventListNoticeBean);

        /**
         * getSignUpType takes the activity id as a plain int rather than a request bean, and its
         * result goes to getSignUpTypeSuccess or getSignUpTypeFail.
         */
        void getSignUpType(int activityId);

        /**
         * The four ints are event id, activity id, time-limit status and channel type, in that
         * order. All share one type, so swapping two of them still compiles.
         */
        void getContributionChannelAndStatus(int eventId, int activityId, int timeLimitStatus, int channelType);

        void requestFocusOrganization(RequestOrganizationIdBean requestOrganizationIdBean);

        void requestFavorite(ReqeustEventFavoriteBean bean);

        /**
         * addExperienceInfo has no matching success or failure callback in View.
         */
        void addExperienceInfo(AddJiFenBean addJiFenBean);

        void sendEventComment(RequsetEventSendCommentBean requestBean);

        void getMatchAccountInfos(RequestGetMatchAccountInfoBean accountInfoBean);
    }
}
