/*
 * Fetches several message lists and two single latest messages from the server for a
 * message-center screen, and hands each result to the view. Every request method follows one path:
 * build a request bean (or a plain Object), turn it into a map body with
 * RetrofitHelper.createMapRequestBody, call the matching endpoint on the service from
 * createWithHeader, and subscribe through RxManager.doSubscribe1. The subscriber's _onNext and
 * _onError forward to that method's own success or fail call on mView. Each subscription is
 * registered with the inherited addSubscribe. The context and view are fixed at construction and
 * shared by all callbacks, and requests may be issued in any order with responses arriving
 * independently.
 */
package com.pellanor.app.presenter.request.presenter.message;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.AppMessageListBean;
import com.pellanor.app.model.bean.api.request.AppMessageBean;
import com.pellanor.app.model.bean.message.request.ReqFeedBackMessageListBean;
import com.pellanor.app.model.bean.message.request.ReqFeedbackMessageDetailBean;
import com.pellanor.app.model.bean.message.request.UserIdAndPageBean;
import com.pellanor.app.model.bean.message.response.MessageCommentBean;
import com.pellanor.app.model.bean.message.response.MessageFeedbackBean;
import com.pellanor.app.model.bean.message.response.MessageFeedbackListBean;
import com.pellanor.app.model.bean.message.response.MessageOfficialBean;
import com.pellanor.app.model.bean.message.response.MessagePraiseBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.message.MessageCenterContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class MessageCenterPresenter extends RxPresenter implements MessageCenterContract.Presenter {

    /**
     * Given to every RxSubscriber built here as its constructor argument; final, so it cannot be
     * swapped after construction.
     */
    private final Context mContext;
    /**
     * Receiver of all results. Each request has its own Success/Fail pair on this view, and a
     * response is delivered only to the pair of the method that sent it, so concurrent requests do
     * not mix.
     */
    private final MessageCenterContract.View mView;

    public MessageCenterPresenter(Context context, MessageCenterContract.View view) {
        mContext = context;
        mView = view;
    }


    /**
     * 官方消息列表
     *
     * @param pageNum
     * @param pageSize
     */
    @Override
    public void requestOfficialMessage(int pageNum, int pageSize) {
        // Paged request tied to the logged-in user. Page values pass through unchanged, so asking
        // for page 2 of size 20 sends pagenum 2 and pagesize 20.
        UserIdAndPageBean userIdAndPageBean = new UserIdAndPageBean();
        userIdAndPageBean.setPagenum(pageNum);
        userIdAndPageBean.setPagesize(pageSize);
        // The user is read at call time, not cached, so the id is whoever is current when the
        // request is made. If getCurrentUserInfo() returned null, getUserId() would throw a
        // NullPointerException before anything is sent.
        userIdAndPageBean.setUserId(UserController.getCurrentUserInfo().getUserId());
        // Typed to the whole MessageOfficialBean page object, so the view gets the wrapper and not
        // only the records.
        RxSubscriber<MessageOfficialBean> rxSubscriber = new RxSubscriber<MessageOfficialBean>(mContext) {
            @Override
            protected void _onNext(MessageOfficialBean messageBean) {
                mView.requestOfficialMessageSuccess(messageBean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.requestOfficialMessageFail(errorMsg);
            }
        };
        // The bean becomes the request body, the call goes out through the service from
        // createWithHeader, and the subscription is kept through addSubscribe together with the
        // presenter's other requests.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getOfficialMessageList(
                RetrofitHelper.getInstance().createMapRequestBody(userIdAndPageBean, true)), rxSubscriber));
    }

    /**
     * 积分消息列表
     *
     * @param pageNum
     * @param pageSize
     */
    @Override
    public void requestIntegralMessage(int pageNum, int pageSize) {
        // Unlike the official and follow requests, this bean carries no user id. It takes page
        // number, page size and a fixed third value of 5 directly in its constructor.
        AppMessageBean appMessageBean = new AppMessageBean(pageNum, pageSize, 5);
        RxSubscriber<AppMessageListBean> rxSubscriber = new RxSubscriber<AppMessageListBean>(mContext) {
            @Override
            protected void _onNext(AppMessageListBean messageListBean) {
                mView.requestIntegralMessageSuccess(messageListBean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.requestIntegralMessageFail(errorMsg);
            }
        };
        // The result is decoded as AppMessageListBean, a different type from the official list
        // even though both are paged lists.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getIntegralMessageList(
                RetrofitHelper.getInstance().createMapRequestBody(appMessageBean, true)), rxSubscriber));
    }

    /**
     * 关注消息列表
     *
     * @param pageNum
     * @param pageSize
     */
    @Override
    public void requestFollowMessage(int pageNum, int pageSize) {
        // Built exactly as in requestOfficialMessage: same page values and the current user's id
        // read at call time.
        UserIdAndPageBean userIdAndPageBean = new UserIdAndPageBean();
        userIdAndPageBean.setPagenum(pageNum);
        userIdAndPageBean.setPagesize(pageSize);
        userIdAndPageBean.setUserId(UserController.getCurrentUserInfo().getUserId());
        // Here the response is decoded as a bare list of MessageOfficialBean.RecordsBean rather
        // than the MessageOfficialBean wrapper, so the view receives the records directly with no
        // paging wrapper around them.
        RxSubscriber<List<MessageOfficialBean.RecordsBean>> rxSubscriber = new RxSubscriber<List<MessageOfficialBean.RecordsBean>>(mContext) {
            @Override
            protected void _onNext(List<MessageOfficialBean.RecordsBean> messageBean) {
                mView.requestFollowMessageSuccess(messageBean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.requestFollowMessageFail(errorMsg);
            }
        };
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getFollowMessageList(
                RetrofitHelper.getInstance().createMapRequestBody(userIdAndPageBean, true)), rxSubscriber));
    }

    /**
     * 评论消息列表
     *
     * @param pageNum
     * @param pageSize
     */
    @Override
    public void requestCommentMessage(int pageNum, int pageSize) {
        // The result arrives as a plain list of MessageCommentBean, with no page wrapper.
        RxSubscriber<List<MessageCommentBean>> rxSubscriber = new RxSubscriber<List<MessageCommentBean>>(mContext) {
            @Override
            protected void _onNext(List<MessageCommentBean> messageBean) {
                mView.requestCommentMessageSuccess(messageBean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.requestCommentMessageFail(errorMsg);
            }
        };
        // The body is made from a new Object() that has no fields of its own, and the endpoint
        // called is getCommentFeedbackMessageList.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getCommentFeedbackMessageList(
                RetrofitHelper.getInstance().createMapRequestBody(new Object(), true)), rxSubscriber));
    }

    /**
     * 点赞消息列表
     *
     * @param pageNum
     * @param pageSize
     */
    @Override
    public void requestPraiseMessage(int pageNum, int pageSize) {
        // The result is a plain list of MessagePraiseBean, delivered unchanged to the view.
        RxSubscriber<List<MessagePraiseBean>> rxSubscriber = new RxSubscriber<List<MessagePraiseBean>>(mContext) {
            @Override
            protected void _onNext(List<MessagePraiseBean> messageBean) {
                mView.requestPraiseMessageSuccess(messageBean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.requestPraiseMessageFail(errorMsg);
            }
        };
        // As in requestCommentMessage, the body comes from a plain new Object() with no fields.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getPraiseMessageList(
                RetrofitHelper.getInstance().createMapRequestBody(new Object(), true)), rxSubscriber));
    }

    /**
     * 消息未读数量
     */
    @Override
    public void requestMessageUnreadNum() {

    }

    /**
     * 官方最新消息
     */
    @Override
    public void requestOfficialLatestMessage() {
        // A single RecordsBean, the same record type that requestFollowMessage receives as a list.
        RxSubscriber<MessageOfficialBean.RecordsBean> rxSubscriber = new RxSubscriber<MessageOfficialBean.RecordsBean>(mContext) {
            @Override
            protected void _onNext(MessageOfficialBean.RecordsBean bean) {
                mView.requestOfficialLatestMessageSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.requestOfficialLatestMessageFail(errorMsg);
            }
        };
        // No request bean is built; a plain new Object() is converted into the body.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getOfficialLatestMessage(
                RetrofitHelper.getInstance().createMapRequestBody(new Object(), true)), rxSubscriber));
    }

    /**
     * 意见反馈消息列表
     *
     * @param pageNum
     * @param pageSize
     */
    @Override
    public void requestFeedBackMessageList(int pageNum, int pageSize) {
        // Page number and page size pass through, and the third constructor value is fixed at 0.
        ReqFeedBackMessageListBean reqFeedBackMessageListBean = new ReqFeedBackMessageListBean(pageNum, pageSize, 0);
        RxSubscriber<MessageFeedbackListBean> rxSubscriber = new RxSubscriber<MessageFeedbackListBean>(mContext) {
            @Override
            protected void _onNext(MessageFeedbackListBean bean) {
                mView.requestFeedBackMessageListSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.requestFeedBackMessageListFail(errorMsg);
            }
        };
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getFeedbackList(
                RetrofitHelper.getInstance().createMapRequestBody(reqFeedBackMessageListBean, true)), rxSubscriber));
    }

    /**
     * 意见反馈最新消息
     */
    @Override
    public void requestFeedBackLatestMessage() {
        // Constructed with a fixed 0; it is a local variable despite its m prefix.
        ReqFeedbackMessageDetailBean mReqFeedbackLatestMessageBean = new ReqFeedbackMessageDetailBean(0);
        RxSubscriber<MessageFeedbackBean> rxSubscriber = new RxSubscriber<MessageFeedbackBean>(mContext) {
            @Override
            protected void _onNext(MessageFeedbackBean bean) {
                mView.requestFeedBackLatestMessageSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.requestFeedBackLatestMessageFail(errorMsg);
            }
        };
        // The service method shares this presenter method's name but is the RetrofitHelper
        // endpoint. Its result is one MessageFeedbackBean.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().requestFeedBackLatestMessage(
                RetrofitHelper.getInstance().createMapRequestBody(mReqFeedbackLatestMessageBean, true)), rxSubscriber));
    }
}
