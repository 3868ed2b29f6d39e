/*
 * Loads news article lists for a view from two endpoints, general news and education news. Each
 * result is decoded as a list of NewsInformationBean and passed to its own success or failure
 * callback. Both follow the shared pattern of createMapRequestBody(..., true), the header-carrying
 * service, and an RxSubscriber whose doSubscribe1 result is registered through addSubscribe.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.request.RequestEducationNewsBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean2;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.NewsContrat;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class NewsPresenter extends RxPresenter implements NewsContrat.NewsPresenter {
    /**
     * Context handed to the RxSubscribers below.
     */
    private Context mContext;
    /**
     * View receiving both the general and the education news callbacks.
     */
    private NewsContrat.View mView;

    public NewsPresenter(Context context, NewsContrat.View view) {
        mContext = context;
        mView = view;
    }
    @Override
    public void getNewsInformation(RequestNewsInformationBean2 requestNewsInformationBean) {
        // Takes RequestNewsInformationBean2 rather than RequestNewsInformationBean, yet calls a
        // service method with the same getNewsInformation name as the other news presenters.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getNewsInformation(RetrofitHelper.getInstance().createMapRequestBody(requestNewsInformationBean,true)),new RxSubscriber<List<NewsInformationBean>>(mContext) {

                    @Override
                    protected void _onNext(List<NewsInformationBean> newsInformationBeans) {
                        mView.getNewsInformationSuccess(newsInformationBeans);
                    }

                    @Override
                    protected void _onError(String error) {
                        mView.getNewsInformationFail(error);
                    }
                }));
    }

    @Override
    public void getEducationNews(RequestEducationNewsBean requestEducationNewsBean) {
        // Education news has its own endpoint and callbacks but the same element type, so the view
        // gets NewsInformationBean items from both calls.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getEducationNews(RetrofitHelper.getInstance().createMapRequestBody(requestEducationNewsBean,true)),new RxSubscriber<List<NewsInformationBean>>(mContext) {

                    @Override
                    protected void _onNext(List<NewsInformationBean> newsInformationBeans) {
                        mView.getEducationNewsSuccess(newsInformationBeans);
                    }

                    @Override
                    protected void _onError(String error) {
                        mView.getEducationNewsFail(error);
                    }
                }));
    }
}
