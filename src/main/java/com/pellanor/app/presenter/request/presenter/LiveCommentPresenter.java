/*
 * Reads and posts comments for a live ID. getLiveListComment packs liveId and the paging values
 * into a RequestLiveCommentsBean and returns a LiveCommentsResponse, while sendComment packs
 * liveId and content into an AddLiveCommentsRequest. Both send their bean through
 * createMapRequestBody(bean, true) and the createWithHeader() service, then report back to mView.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.AddLiveCommentsRequest;
import com.pellanor.app.model.bean.api.request.RequestLiveCommentsBean;
import com.pellanor.app.model.bean.api.response.LiveCommentsResponse;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.LiveCommendContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class LiveCommentPresenter extends RxPresenter implements LiveCommendContract.LiveCommendPresenterImp {

    /**
     * Passed to both RxSubscribers; it is set only in the constructor.
     */
    private Context mContext;
    private LiveCommendContract.View mView;

    public LiveCommentPresenter(Context context, LiveCommendContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * 获取直播评论列表
     */
    @Override
    public void getLiveListComment(int liveId, int pagenum, int pagesize) {
        // A fresh bean is built per call, so no page state is kept here and the caller advances
        // pagenum itself.
        RequestLiveCommentsBean requestLiveCommentsBean = new RequestLiveCommentsBean();
        requestLiveCommentsBean.setLiveId(liveId);
        requestLiveCommentsBean.setPagenum(pagenum);
        requestLiveCommentsBean.setPagesize(pagesize);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getLiveListComment(RetrofitHelper.getInstance().createMapRequestBody(requestLiveCommentsBean, true)), new RxSubscriber<LiveCommentsResponse>(mContext) {
            @Override
            protected void _onNext(LiveCommentsResponse liveCommentsResponse) {
                mView.getLiveListCommentSuccess(liveCommentsResponse);
            }

            @Override
            protected void _onError(String s) {
                mView.getLiveListCommentFailure(s);
            }
        }));
    }

    /**
     * 添加直播评论
     */
    @Override
    public void sendComment(int liveId, String content) {
        // content is set as given, with no empty or length check before sending.
        AddLiveCommentsRequest request = new AddLiveCommentsRequest();
        request.setLiveId(liveId);
        request.setContent(content);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().addLiveListComment(RetrofitHelper.getInstance().createMapRequestBody(request, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean aBoolean) {
                // The Boolean result is ignored: any emitted value, true or false, triggers
                // addCommentSuccess, and neither callback carries data or the error text.
                mView.addCommentSuccess();
            }

            @Override
            protected void _onError(String s) {
                mView.addCommentFailure();
            }
        }));
    }
}
