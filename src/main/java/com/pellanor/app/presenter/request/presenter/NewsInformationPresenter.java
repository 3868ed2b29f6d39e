/*
 * Presenter for the news list screen, with two independent requests: the category list, decoded as
 * a list of NewsInformationTypeBean, and the articles for a request, decoded as a list of
 * NewsInformationBean. Each builds its body with createMapRequestBody(..., true), calls the
 * header-carrying service, and forwards the decoded list or error string to the view through an
 * RxSubscriber registered with addSubscribe. The methods share only mContext and mView, and the
 * code does not require either call before the other.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationTypeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.NewsInformationContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class NewsInformationPresenter extends RxPresenter implements NewsInformationContract.NewsInformationTypePresenter {
    /**
     * Context passed to each RxSubscriber.
     */
    private Context mContext;
    /**
     * View that receives the category and article callbacks.
     */
    private NewsInformationContract.View mView;

    public NewsInformationPresenter(Context context, NewsInformationContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getNewsInformationType(RequestEmptyBean requestEmptyBean) {
        // Even an empty request bean goes through createMapRequestBody, so this call sends a body
        // built the same way as every other request.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getNewsInformationType(RetrofitHelper.getInstance().createMapRequestBody(requestEmptyBean,true))
                ,new RxSubscriber<List<NewsInformationTypeBean>>(mContext) {
                    @Override
                    protected void _onNext(List<NewsInformationTypeBean> result) {
                        mView.getNewsInformationTypeSuccess(result);
                    }

                    @Override
                    protected void _onError(String error) {
                        mView.getNewsInformationTypeFail(error);
                    }
                }));
    }

    @Override
    public void getNewsInformation(RequestNewsInformationBean requestNewsInformationBean) {
        // Same endpoint name as NewsInformationDetailPresenter.getNewsInformation, but here the
        // results reach getNewsInformationSuccess and getNewsInformationFail.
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
}
