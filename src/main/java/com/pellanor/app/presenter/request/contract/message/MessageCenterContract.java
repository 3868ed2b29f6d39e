/*
 * Declares the message center requests and their View callbacks. Praise, follow, official,
 * comment, integral and feedback lists are fetched with pageNum and pageSize, while the unread
 * count and the latest feedback and official messages take no arguments. Each outcome has a
 * success and a fail callback, and each fail takes an error String.
 */
package com.pellanor.app.presenter.request.contract.message;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.AppMessageListBean;
import com.pellanor.app.model.bean.message.response.MessageCommentBean;
import com.pellanor.app.model.bean.message.response.MessageFeedbackBean;
import com.pellanor.app.model.bean.message.response.MessageFeedbackListBean;
import com.pellanor.app.model.bean.message.response.MessageOfficialBean;
import com.pellanor.app.model.bean.message.response.MessagePraiseBean;

import java.util.List;

public interface MessageCenterContract {
    interface View extends BaseView {
        /**
         * The unread-count success callback carries no data.
         */
        void requestMessageUnreadNumSuccess();

        void requestMessageUnreadNumFail(String error);

        void requestPraiseMessageSuccess(List<MessagePraiseBean> list);

        void requestPraiseMessageFail(String error);

        /**
         * Follow results are typed as MessageOfficialBean.RecordsBean, the same record type the
         * latest-official callback receives, whereas requestOfficialMessageSuccess gets the whole
         * MessageOfficialBean.
         */
        void requestFollowMessageSuccess(List<MessageOfficialBean.RecordsBean> list);

        void requestFollowMessageFail(String error);

        void requestOfficialMessageSuccess(MessageOfficialBean bean);

        void requestOfficialMessageFail(String error);

        void requestCommentMessageSuccess(List<MessageCommentBean> list);

        void requestCommentMessageFail(String error);

        void requestFeedBackLatestMessageSuccess(MessageFeedbackBean bean);

        void requestFeedBackLatestMessageFail(String error);

        void requestOfficialLatestMessageSuccess(MessageOfficialBean.RecordsBean bean);

        void requestOfficialLatestMessageFail(String error);

        /**
         * The integral result is an AppMessageListBean from the api getinfo package, unlike the
         * message response types used by the other callbacks.
         */
        void requestIntegralMessageSuccess(AppMessageListBean bean);

        void requestIntegralMessageFail(String error);

        void requestFeedBackMessageListSuccess(MessageFeedbackListBean bean);

        void requestFeedBackMessageListFail(String error);
    }

    interface Presenter extends BasePresenter {
        void requestMessageUnreadNum();

        /**
         * The paged requests take pageNum and pageSize as raw ints, and this contract sets no
         * range or starting index for them.
         */
        void requestPraiseMessage(int pageNum, int pageSize);

        void requestFollowMessage(int pageNum, int pageSize);

        void requestOfficialMessage(int pageNum, int pageSize);

        void requestCommentMessage(int pageNum, int pageSize);

        void requestFeedBackLatestMessage();

        void requestIntegralMessage(int pageNum, int pageSize);

        void requestOfficialLatestMessage();

        void requestFeedBackMessageList(int pageNum, int pageSize);
    }

}
