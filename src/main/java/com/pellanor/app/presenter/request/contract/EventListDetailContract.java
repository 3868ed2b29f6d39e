/*
 * Contract for an event's comment-and-detail screen. The presenter loads comments and detail info,
 * publishes a comment, likes or unlikes a comment, fetches the user's rank and follows a user.
 * Each request has its own success and failure callback on View, and every failure carries only an
 * error string.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailCommentsBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean;
import com.pellanor.app.model.bean.api.request.RequestActivityPingLunBean;
import com.pellanor.app.model.bean.api.request.RequestActivityZanBean;
import com.pellanor.app.model.bean.api.request.RequestEventDetailCommentsBean;
import com.pellanor.app.model.bean.api.request.RequestEventDetailListBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.event.MyMatchRankBean;
import com.pellanor.app.model.bean.event.RequsetMyRankBean;

import java.util.ArrayList;

public interface EventListDetailContract {
    interface View extends BaseView {
        /**
         * Comments arrive as an ArrayList of EventListDetailCommentsBean2.
         */
        void getEventListDetailCommentSuccess(ArrayList<EventListDetailCommentsBean2> eventListDetailCommentsBean2s);

        void getEventListDetailCommentFail(String errorMsg);

        void getEventListDetailInfoSuccess(EventListDetailInfoBean eventListDetailInfoBean);

        void getEventListDetailInfoFail(String errorMsg);

        /**
         * ActivityPiingLun callbacks pair with activitycommentspublishapi, and ActivityZan
         * callbacks pair with hdCommentToLike; both success callbacks carry a primitive boolean.
         */
        void ActivityPiingLunSuccess(boolean aBoolean);

        void ActivityPiingLunFail(String error);

        void ActivityZanSuccess(boolean aBoolean);

        void ActivityZanFail(String error);

        void getMyRankSuccess(MyMatchRankBean myMatchRankBean);

        void getMyRankFail(String error);

        void cancelCommentLikeSuccess(boolean aBoolean);

        void cancelCommentLikeFail(String error);

        void getFocusUserSuccess(boolean aBoolean);

        void getFocusUserFail(String error);
    }

    interface EventListDetailPresenter extends BasePresenter {
        void requestEventListDetailComments(RequestEventDetailCommentsBean requestEventDetailCommentsBean);

        void requestEventListDetailInfo(RequestEventDetailListBean requestEventDetailListBean);

        void activitycommentspublishapi(RequestActivityPingLunBean requestActivityPingLunBean);

        void hdCommentToLike(RequestActivityZanBean requestActivityZanBean);

        /**
         * getMyRank takes a RequsetMyRankBean from the event bean package, while the other
         * requests use beans from the api.request package.
         */
        void getMyRank(RequsetMyRankBean requestActivityMyRankBean);

        /**
         * cancelCommentLike takes the same RequestActivityZanBean type as hdCommentToLike but
         * reports through its own cancelCommentLike callbacks.
         */
        void cancelCommentLike(RequestActivityZanBean cancelActivityZanBean);

        void requestFocusUser(RequestFocusUserBean requestFocusUserBean);

    }
}
