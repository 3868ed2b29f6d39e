/*
 * Presenter for live television lists that serves one of three views, chosen by which constructor
 * built it; the other two view fields stay null. requestLiveList and requestRecommendLive each
 * build a body from a fresh RequestEmptyBean with the false flag, call their endpoint on a client
 * created for the URL field, and pass the observable and an RxSubscriber to
 * RxManager.doSubscribe3. Data and error messages both go to the view that belongs to that
 * request. Each request method therefore needs the constructor that set its view: calling
 * requestLiveList on a presenter built for the recommend view dereferences a null mListView and
 * throws NullPointerException.
 */
package com.pellanor.app.presenter.request.presenter.live;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.live.LiveTvListBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.live.LiveContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class LivePresenter extends RxPresenter implements LiveContract.LiveListPresenter, LiveContract.LiveRoomPresenter, LiveContract.LiveRecommendPresenter
{
    /**
     * Base address for the live endpoints. It is passed to createWithHeaderAndNewURL, so these
     * calls use this host instead of the client's default base (snz.api.url, when set, replaces it as
     * it replaces the API server's).
     */
    private final String URL = System.getProperty("snz.api.url", "https://live.example/");
    /**
     * Set only by the LiveListView constructor and read only by requestLiveList.
     */
    private LiveContract.LiveListView mListView;
    /**
     * Set only by the LiveRoomView constructor.
     */
    private LiveContract.LiveRoomView mRoomView;
    //推荐直播
    private LiveContract.LiveRecommendView mRecommendView;
    private Context mContext;

    /**
     * Java picks among the three constructors by the static type of the second argument, so
     * passing an uncast null there does not compile because the call is ambiguous.
     */
    public LivePresenter(Context mContext, LiveContract.LiveListView mListView)
    {
        this.mContext = mContext;
        this.mListView = mListView;
    }

    public LivePresenter(Context mContext, LiveContract.LiveRoomView mRoomView)
    {
        this.mContext = mContext;
        this.mRoomView = mRoomView;
    }

    public LivePresenter(Context mContext, LiveContract.LiveRecommendView mRecommendView)
    {
        this.mContext = mContext;
        this.mRecommendView = mRecommendView;
    }

    @Override
    public void requestLiveList(RequestEmptyBean emptyBean)
    {
        // The client comes from createWithHeaderAndNewURL(URL) instead of createWithHeader, and
        // the body is built from a new RequestEmptyBean with the false flag instead of the true
        // flag used elsewhere.
        RxManager.getInstance().doSubscribe3(RetrofitHelper
                        .getInstance()
                        .createWithHeaderAndNewURL(URL)
                        .getLiveTvList(RetrofitHelper
                                .getInstance()
                                .createMapRequestBody(new RequestEmptyBean(), false)),
                new RxSubscriber<LiveTvListBean>(mContext)
                {
                    @Override
                    protected void _onNext(LiveTvListBean data)
                    {
                        // Success hands the whole LiveTvListBean to the list view.
                        mListView.initLiveList(data);
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        // The failure message reaches the list view unchanged, so the view decides
                        // what to show.
                        mListView.requestLiveListFail(message);
                    }
                });
    }

    @Override
    public void requestRecommendLive(RequestEmptyBean requestEmptyBean)
    {
        // The request has the same shape as requestLiveList but goes to the recommend endpoint;
        // both return LiveTvListBean, so one bean type serves both views.
        RxManager.getInstance().doSubscribe3(RetrofitHelper
                        .getInstance()
                        .createWithHeaderAndNewURL(URL)
                        .getRecommendLiveTvList(RetrofitHelper
                                .getInstance()
                                .createMapRequestBody(new RequestEmptyBean(), false)),
                new RxSubscriber<LiveTvListBean>(mContext)
                {
                    @Override
                    protected void _onNext(LiveTvListBean data)
                    {
                        mRecommendView.initRecommendLive(data);
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        // The failure message reaches the recommend view unchanged.
                        mRecommendView.requestRecommendLiveFail(message);
                    }
                });
    }

    @Override
    public void requestLiveRoom(RequestEmptyBean emptyBean)
    {

    }
}
