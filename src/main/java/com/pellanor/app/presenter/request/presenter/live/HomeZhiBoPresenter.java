/*
 * Presenter that fetches two things from the API: the list of news information types and one
 * recommended-video payload. Each request method turns its bean into a body with
 * RetrofitHelper.createMapRequestBody and the true flag, calls the matching endpoint on the client
 * from createWithHeader, and passes the observable and an RxSubscriber to RxManager.doSubscribe1.
 * The value doSubscribe1 returns is registered with addSubscribe from RxPresenter. The two
 * requests share only the context and view stored by the constructor, and they need no particular
 * order.
 */
package com.pellanor.app.presenter.request.presenter.live;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.HomeZhiBoGetBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationTypeBean;
import com.pellanor.app.model.bean.api.request.HomeZhiBoBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.live.HomeZhiBoContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class HomeZhiBoPresenter extends RxPresenter implements HomeZhiBoContract.HomeZhiBoPresenter
{
    private Context mContext;
    private HomeZhiBoContract.View mView;

    /**
     * Both arguments are stored as given: mContext is handed to every RxSubscriber and mView
     * receives every success result, so the view must stay usable while a request is pending.
     */
    public HomeZhiBoPresenter(Context mContext, HomeZhiBoContract.View mView)
    {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void getNewsInformationType(RequestEmptyBean emptyBean)
    {
        // The anonymous subscriber is an inner class, so it keeps this presenter, and through it
        // mContext and mView, reachable until the request finishes.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper
                        .getInstance()
                        .createWithHeader()
                        .getNewsInformationType(RetrofitHelper
                                .getInstance().createMapRequestBody(emptyBean, true)),
                new RxSubscriber<List<NewsInformationTypeBean>>(mContext)
                {
                    @Override
                    protected void _onNext(List<NewsInformationTypeBean> data)
                    {
                        // The list is forwarded exactly as the subscriber delivers it, with no
                        // copying or filtering.
                        mView.getNewsInformationTypeSuccess(data);
                    }

                    @Override
                    protected void _onError(String message)
                    {
                    }
                }));
    }

    @Override
    public void getRecommendVideo(HomeZhiBoBean homeZhiBoBean)
    {
        // This follows the same pipeline as getNewsInformationType, but the response is typed as a
        // single HomeZhiBoGetBean rather than a list.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper
                        .getInstance()
                        .createWithHeader()
                        .getRecommendVideo(RetrofitHelper
                                .getInstance().createMapRequestBody(homeZhiBoBean, true)),
                new RxSubscriber<HomeZhiBoGetBean>(mContext)
                {
                    @Override
                    protected void _onNext(HomeZhiBoGetBean data)
                    {
                        // The bean goes to the view unchanged.
                        mView.getRecommendVideoSuccess(data);
                    }

                    @Override
                    protected void _onError(String message)
                    {
                    }
                }));
    }
}
