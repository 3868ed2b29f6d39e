/*
 * Runs seven independent network requests: home banners, news, hot events, push-learn items,
 * recommended courses, TuiJian events and the event list. Each method turns its request bean into
 * a body with createMapRequestBody(bean, true), calls the matching service on the
 * createWithHeader() instance, and passes that call plus an RxSubscriber to
 * RxManager.doSubscribe1. The result of doSubscribe1 goes to the inherited addSubscribe. The
 * subscriber's _onNext hands the payload to one success method on mView, and _onError hands the
 * error string to the paired fail method. The requests share no state beyond mContext and mView,
 * so they can be called in any order.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.HotEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.PushLearnInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RecCourseInfoBean;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean;
import com.pellanor.app.model.bean.api.request.RequestRecCourseBean;
import com.pellanor.app.model.bean.homepage.HomeBannerBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.FoundContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class FoundPresenter extends RxPresenter implements FoundContract.FoundPresent {

    /**
     * Passed to every RxSubscriber this presenter creates; it is set only in the constructor.
     */
    private Context mContext;
    /**
     * Receives every success and fail callback, and the subscribers call it without a null check,
     * so it must be set before any request completes.
     */
    private FoundContract.View mView;

    public FoundPresenter(Context context, FoundContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void requestHomeBanner(PageNumAndSizeBean pageNumAndSizeBean) {
        // The whole pageNumAndSizeBean goes through createMapRequestBody, and the single
        // HomeBannerBean result reaches the view unchanged.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().giveHomeBanner(RetrofitHelper.getInstance().createMapRequestBody(pageNumAndSizeBean, true)), new RxSubscriber<HomeBannerBean>(mContext) {
            @Override
            protected void _onNext(HomeBannerBean bean) {
                mView.getHomeBannerSuccess(bean);
            }

            @Override
            protected void _onError(String s) {
                mView.getHomeBannerFail(s);
            }
        }));
    }

    @Override
    public void getNewsInformation(RequestNewsInformationBean bean) {
        // The list result is forwarded unchanged, with no empty-list check here.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getNewsInformation(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<List<NewsInformationBean>>(mContext) {
            @Override
            protected void _onNext(List<NewsInformationBean> newsInformationBeans) {
                mView.getNewsInformationSuccess(newsInformationBeans);
            }

            @Override
            protected void _onError(String s) {
                mView.getNewsInformationFail(s);
            }
        }));
    }

    @Override
    public void requestEventInfo(PageNumAndSizeBean pageNumAndSizeBean) {
        // Despite the method name, this calls getHotEvent and delivers a List<HotEventInfoBean> to
        // getEventInfoSuccess; the event list itself comes from requestEventList.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getHotEvent(RetrofitHelper.getInstance().createMapRequestBody(pageNumAndSizeBean, true)), new RxSubscriber<List<HotEventInfoBean>>(mContext) {
            @Override
            protected void _onNext(List<HotEventInfoBean> hotEventInfoBeans) {
                mView.getEventInfoSuccess(hotEventInfoBeans);
            }

            @Override
            protected void _onError(String s) {
                mView.getEventInfoFail(s);
            }
        }));
    }

    @Override
    public void requestPushLearn(PageNumAndSizeBean pageNumAndSizeBean) {
        // Unlike the other requests here that take a PageNumAndSizeBean, the response is one
        // PushLearnInfoBean object rather than a list.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getPushLearn(RetrofitHelper.getInstance().createMapRequestBody(pageNumAndSizeBean, true)), new RxSubscriber<PushLearnInfoBean>(mContext) {
            @Override
            protected void _onNext(PushLearnInfoBean pushLearnInfoBean) {
                mView.getPushLearnsSuccess(pushLearnInfoBean);
            }

            @Override
            protected void _onError(String s) {
                mView.getPushLearnFail(s);
            }
        }));
    }

    /**
     * 请求推荐课程
     */
    @Override
    public void requestRecCourse(RequestRecCourseBean requestRecCourseBean) {
        // Takes its own RequestRecCourseBean rather than the shared paging bean, and returns a
        // list of RecCourseInfoBean.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getRecCourses(RetrofitHelper.getInstance().createMapRequestBody(requestRecCourseBean, true)), new RxSubscriber<List<RecCourseInfoBean>>(mContext) {
            @Override
            protected void _onNext(List<RecCourseInfoBean> recCourseInfoBeans) {
                mView.getRecCourseSuccess(recCourseInfoBeans);
            }

            @Override
            protected void _onError(String s) {
                mView.getRecCourseFail(s);
            }
        }));
    }

    //请求推荐的赛事列表
    @Override
    public void requestTuiJianEventInfo(RequestEventInfoBean requestEventInfoBean) {
        // Uses the same RequestEventInfoBean type as requestEventList but calls
        // getTuiJianEventInfo, so one bean can drive both requests; its result is a single
        // TuiJianEventInfoBean.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getTuiJianEventInfo(RetrofitHelper.getInstance().createMapRequestBody(requestEventInfoBean, true)), new RxSubscriber<TuiJianEventInfoBean>(mContext) {
            @Override
            protected void _onNext(TuiJianEventInfoBean bean) {
                mView.getTuiJianEventListSuccess(bean);
            }

            @Override
            protected void _onError(String s) {
                mView.getTuiJianEventListFail(s);
            }
        }));
    }

    //请求赛事列表
    @Override
    public void requestEventList(RequestEventInfoBean requestEventInfoBean) {
        // Calls getEventInfo and returns one EventInfoBean, while requestEventInfo returns a list
        // of hot events.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getEventInfo(RetrofitHelper.getInstance().createMapRequestBody(requestEventInfoBean, true)), new RxSubscriber<EventInfoBean>(mContext) {
            @Override
            protected void _onNext(EventInfoBean bean) {
                mView.getEventListSuccess(bean);
            }

            @Override
            protected void _onError(String s) {
                mView.getEventListFail(s);
            }
        }));

    }
}
