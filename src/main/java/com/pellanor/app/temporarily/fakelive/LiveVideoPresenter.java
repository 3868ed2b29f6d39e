/*
 * Fetches and posts comments for a live video, and loads the live video list and single video
 * entries. Each request goes through the app's Retrofit service with headers, is wrapped by
 * RxManager.doSubscribe1 and is registered through addSubscribe. Comment results go back to the
 * LikeLiveVideoActivity view through paired success and failure methods. The list and single-video
 * calls instead report to a NetCallBack supplied with each call. Every request body is built by
 * createMapRequestBody with true as its second argument, and every subscriber is created with the
 * stored Context.
 */
package com.pellanor.app.temporarily.fakelive;

import android.content.Context;

import com.pellanor.app.common.NetCallBack;
import com.pellanor.app.model.bean.tem.LiveVideoCommentBean;
import com.pellanor.app.model.bean.tem.LiveVideoCommentSaveBean;
import com.pellanor.app.model.bean.tem.LiveVideoInfo;
import com.pellanor.app.model.bean.tem.RequestLiveInfo;
import com.pellanor.app.model.bean.tem.RequestLiveVideoCommentBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class LiveVideoPresenter extends RxPresenter<LikeLiveVideoActivity> {

    /**
     * Context handed to each RxSubscriber; the view itself is kept in the inherited mView field.
     */
    private Context mContext;

    /**
     * Both arguments are stored without a null check, so the view must be non-null by the time any
     * comment callback runs.
     */
    public LiveVideoPresenter(Context mContext, LikeLiveVideoActivity mView) {
        this.mContext = mContext;
        this.mView = mView;
    }


    /**
     * The bean becomes the request body; on success the whole LiveVideoCommentBean goes to
     * initComments, and on error only the message string reaches initCommentsFail.
     */
    public void requestCommentList(RequestLiveVideoCommentBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getLiveVideoComments(
                RetrofitHelper.getInstance().createMapRequestBody(bean,true)),
                new RxSubscriber<LiveVideoCommentBean>(mContext) {
                    @Override
                    protected void _onNext(LiveVideoCommentBean bean) {
                        mView.initComments(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.initCommentsFail(message);
                    }
                }));
    }

    /**
     * The server's Boolean is forwarded unchanged to saveCommentSuccess, so a false result still
     * arrives through the success path rather than saveCommentFail.
     */
    public void saveComment(LiveVideoCommentSaveBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().saveLiveVideoComment(
                RetrofitHelper.getInstance().createMapRequestBody(bean,true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bool) {
                        mView.saveCommentSuccess(bool);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.saveCommentFail(message);
                    }
                }));
    }

    /**
     * The comment id is passed as its own argument to deleteLiveVideoComment, while the body is
     * built from a plain Object that has no fields.
     */
    public void deleteComment(int commentId) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().deleteLiveVideoComment(commentId,
                RetrofitHelper.getInstance().createMapRequestBody(new Object(),true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bool) {
                        mView.deleteCommentSuccess(bool);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.deleteCommentFail(message);
                    }
                }));
    }

    /**
     * Results go to the caller's callback, not to mView, and the list is passed on exactly as
     * received.
     */
    public void liveVideoList(final NetCallBack<List<LiveVideoInfo>> netCallBack) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().liveVideoList(
                RetrofitHelper.getInstance().createMapRequestBody(new Object(),true)),
                new RxSubscriber<List<LiveVideoInfo>>(mContext) {
                    @Override
                    protected void _onNext(List<LiveVideoInfo> liveVideoInfos) {
                        netCallBack.onSuccess(liveVideoInfos);
                    }

                    @Override
                    protected void _onError(String message) {
                        netCallBack.onFail(message);
                    }
                }));
    }

    /**
     * The index is wrapped in a RequestLiveInfo so it travels in the body; for example, index 3
     * builds a RequestLiveInfo whose index is 3. The matching LiveVideoInfo or the error message
     * then goes to netCallBack.
     */
    public void liveVideoInfo(int index, final NetCallBack<LiveVideoInfo> netCallBack) {
        RequestLiveInfo info = new RequestLiveInfo();
        info.setIndex(index);

        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().liveVideoInfo(
                RetrofitHelper.getInstance().createMapRequestBody(info,true)),
                new RxSubscriber<LiveVideoInfo>(mContext) {
                    @Override
                    protected void _onNext(LiveVideoInfo liveVideoInfo) {
                        netCallBack.onSuccess(liveVideoInfo);
                    }

                    @Override
                    protected void _onError(String message) {
                        netCallBack.onFail(message);
                    }
                }));
    }


}
