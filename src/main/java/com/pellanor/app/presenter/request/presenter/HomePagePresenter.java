/*
 * Drives the home page's topic and organization lists through three requests. Topics come either
 * from a fixed home page query or from a paged keyword search. Organizations are fetched by type
 * through a request bean built inside the method. Each subscription is registered with the
 * inherited addSubscribe and reports to mView, and both topic requests report failure through the
 * same requestTopicListFail callback.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.homepage.HomeOrgBean;
import com.pellanor.app.model.bean.homepage.ReqHomeOrgBean;
import com.pellanor.app.model.bean.topic.TopicBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.home.HomePageContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class HomePagePresenter extends RxPresenter implements HomePageContract.HomePresenter {

    private Context mContext;
    private HomePageContract.View mView;

    public HomePagePresenter(Context mContext, HomePageContract.View view) {
        this.mContext = mContext;
        this.mView = view;
    }

    @Override
    public void requestTopicListForHomePage() {
        // Takes no parameters, and the topics come back as a bare list of records rather than the
        // paged TopicBean wrapper that the search returns.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().topicListForHomePage(), new RxSubscriber<List<TopicBean.RecordsBean>>(mContext) {
            @Override
            protected void _onNext(List<TopicBean.RecordsBean> listBeans) {
                mView.requestTopicList(listBeans);
            }

            @Override
            protected void _onError(String s) {
                mView.requestTopicListFail(s);
            }
        }));
    }

    @Override
    public void requestTopicListForSearch(int pageNum, int pageSize, String searchKey) {
        // The ints are turned into strings before the call, so pageNum 2 and pageSize 10 become
        // "2" and "10"; searchKey is passed as given.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().topicList(String.valueOf(pageNum), String.valueOf(pageSize), searchKey), new RxSubscriber<TopicBean>(mContext) {
            @Override
            protected void _onNext(TopicBean topicBean) {
                mView.requestTopicListForSearch(topicBean);
            }

            @Override
            protected void _onError(String s) {
                // Shares this fail callback with requestTopicListForHomePage, so the call alone
                // does not tell the view which request failed.
                mView.requestTopicListFail(s);
            }
        }));

    }

    /**
     * 按类型请求首页机构列表
     */
    @Override
    public void requestHomePageOrgs(int type) {
        // The caller supplies only the type, and a fresh bean is built on each call, so no request
        // state is kept between calls.
        ReqHomeOrgBean reqHomeOrgBean = new ReqHomeOrgBean();
        reqHomeOrgBean.setType(type);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getHomePageOrgs(RetrofitHelper.getInstance().createMapRequestBody(reqHomeOrgBean, true)), new RxSubscriber<List<HomeOrgBean>>(mContext) {
                    @Override
                    protected void _onNext(List<HomeOrgBean> homeOrgBeans) {
                        mView.requestHomePageOrgsSuccess(homeOrgBeans);
                    }

                    @Override
                    protected void _onError(String s) {
                        // The error string s is dropped here, so the view learns only that the
                        // request failed.
                        mView.requestHomePageOrgsFail();
                    }
                }
        ));
    }

}
