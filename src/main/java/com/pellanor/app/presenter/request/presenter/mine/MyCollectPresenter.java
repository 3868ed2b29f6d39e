/*
 * Sends four independent network requests for the collections screen (liked lives, courses, news
 * and collected events) and reports each outcome to the view. Every request follows the same path.
 * The argument bean becomes a request body through RetrofitHelper.createMapRequestBody(bean,
 * true). That body goes to a service created with createWithHeader(), is subscribed through
 * RxManager.doSubscribe1 with an RxSubscriber, and the resulting subscription is registered with
 * addSubscribe. The subscriber forwards a parsed response to the matching success callback and an
 * error message to the matching fail callback.
 */
package com.pellanor.app.presenter.request.presenter.mine;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.mine.MyEvents2Bean;
import com.pellanor.app.model.bean.mine.MyNewsBean;
import com.pellanor.app.model.bean.school.response.LiveListBean;
import com.pellanor.app.model.bean.school.response.MyClassesBean2;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.mine.MineCollectContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class MyCollectPresenter extends RxPresenter implements MineCollectContract.MineCollectPresenter {
    /**
     * Handed to every RxSubscriber built here; the class itself does nothing else with it.
     */
    private Context mContext;
    /**
     * Receives every success and fail callback; it is called without a null check, so it must be
     * set and able to take callbacks while any request is pending.
     */
    private MineCollectContract.View mView;

    public MyCollectPresenter(Context mContext, MineCollectContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    //课程收藏/直播收藏/专栏收藏/我的活动
    @Override
    public void requestMyLive(RequestEmptyBean requestEmptyBean) {
        // The response is typed as a bare list of LiveListBean.RecordsBean rather than a
        // LiveListBean wrapper, so the view receives the records directly.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                .getLikeLive(RetrofitHelper.getInstance().createMapRequestBody(requestEmptyBean, true)),
                new RxSubscriber<List<LiveListBean.RecordsBean>>(mContext) {
                    @Override
                    protected void _onNext(List<LiveListBean.RecordsBean> liveListBean) {
                        mView.getMyLiveSuccess(liveListBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Only the message string reaches the view, not the underlying error.
                        mView.getMyLiveFail(message);
                    }
                }));
    }

    @Override
    public void requestMyCourse(PageNumAndSizeBean pageNumAndSizeBean) {
        // Paging comes entirely from the PageNumAndSizeBean; the whole MyClassesBean2 result is
        // passed to the view unchanged.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                .getMyCourse(RetrofitHelper.getInstance().createMapRequestBody(pageNumAndSizeBean, true)),
                new RxSubscriber<MyClassesBean2>(mContext) {
                    @Override
                    protected void _onNext(MyClassesBean2 model) {
                        mView.getMyCourseSuccess(model);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getMyCourseFail(message);
                    }
                }));
    }

    @Override
    public void requestMyNews(PageNumAndSizeBean pageNumAndSizeBean) {
        // News uses the same paging bean type as courses but has its own result type and
        // callbacks.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                .getMyNews(RetrofitHelper.getInstance().createMapRequestBody(pageNumAndSizeBean, true)),
                new RxSubscriber<MyNewsBean>(mContext) {
                    @Override
                    protected void _onNext(MyNewsBean myNewsBean) {
                        mView.getMyNewsSuccess(myNewsBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getMyNewsFail(message);
                    }
                }));
    }

    @Override
    public void requestMyEventInfo(PageNumAndSizeBean pageNumAndSizeBean) {
        // Calls the getMyCollection endpoint but reports through the event-info callbacks, so the
        // view treats this response as its event list.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                .getMyCollection(RetrofitHelper.getInstance().createMapRequestBody(pageNumAndSizeBean, true)),
                new RxSubscriber<MyEvents2Bean>(mContext) {
                    @Override
                    protected void _onNext(MyEvents2Bean model) {
                        mView.getEventInfoSuccess(model);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getEventInfoFail(message);
                    }
                }));
    }
}
