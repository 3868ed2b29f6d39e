/*
 * Groups the live-comment view and presenter interfaces inside a plain class. Fetching the
 * comments for a live id yields a LiveCommentsResponse, while sending a comment reports only
 * success or failure.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.response.LiveCommentsResponse;

public class LiveCommendContract{

    public interface View extends BaseView {
        //直播评论
        void getLiveListCommentSuccess(LiveCommentsResponse liveCommentsResponse);
        /**
         * The add-comment callbacks below take no arguments, so a failed send gives the view no
         * message text.
         */
        void getLiveListCommentFailure(String msg);


        //添加评论成功
        void addCommentSuccess();
        //添加评论异常
        void addCommentFailure();
    }

    public interface LiveCommendPresenterImp extends BasePresenter {

        //直播评论
        void getLiveListComment(int requestType, int liveId, int girdUserId);
        //添加评论
        void sendComment(int liveId , String content);


    }
}
