/*
 * Loads the data of a contest detail screen and lets the user leave the contest. The data is
 * sign-up status, the user's submissions, related courses, contest progress and submission
 * channels. Each method builds one call on the header-carrying service from RetrofitHelper. It
 * subscribes through RxManager's doSubscribe1 with an RxSubscriber tied to the stored context and
 * registers that with addSubscribe. Results go to the stored view as they arrive. Only the
 * progress, exit and channel requests have failure callbacks on the view.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.ContributionChannelAndStatusBean;
import com.pellanor.app.model.bean.api.getinfo.SaiShiChongDianListBean;
import com.pellanor.app.model.bean.api.getinfo.SaiShiJCBMBean;
import com.pellanor.app.model.bean.api.getinfo.SaiShiJCTouGaoListBean;
import com.pellanor.app.model.bean.api.request.EventProgressBean;
import com.pellanor.app.model.bean.api.request.SaiShiJCBean;
import com.pellanor.app.model.bean.event.ExitMatchBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.SaiShiJCContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

/**
 * 功能：参赛详情界面
 */
public class SaiShiJCPresenter extends RxPresenter implements SaiShiJCContract.SaiShiJCPresenter{

    /**
     * Used only to build subscribers; the presenter does nothing else with it.
     */
    private Context mContext;
    private SaiShiJCContract.View mView;

    public SaiShiJCPresenter(Context context, SaiShiJCContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * 获取报名状态
     */
    @Override
    public void getActivitySignStatus(SaiShiJCBean saiShiJCBean) {
        // The same SaiShiJCBean type drives this call and the two list loaders below, each turned
        // into a body with flag true.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getActivitySignStatus(RetrofitHelper.getInstance().createMapRequestBody(saiShiJCBean, true)),
                new RxSubscriber<SaiShiJCBMBean>(mContext) {
                    @Override
                    protected void _onNext(SaiShiJCBMBean saiShiJCBMBean) {
                        mView.getActivitySignStatusSuccess(saiShiJCBMBean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * 获取投稿列表
     */
    @Override
    public void getActivityDetialByUser(SaiShiJCBean saiShiJCBean) {
        // Whatever list _onNext receives is handed to the view without filtering or copying.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getActivityDetialByUser(RetrofitHelper.getInstance().createMapRequestBody(saiShiJCBean, true)),
                new RxSubscriber<List<SaiShiJCTouGaoListBean>>(mContext) {
                    @Override
                    protected void _onNext(List<SaiShiJCTouGaoListBean> result) {
                        mView.getActivityDetialByUserSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * 获取充电课程列表
     *
     */
    @Override
    public void getActivityCourse(SaiShiJCBean saiShiJCBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getActivityCourse(RetrofitHelper.getInstance().createMapRequestBody(saiShiJCBean, true)),
                new RxSubscriber<List<SaiShiChongDianListBean>>(mContext) {
                    @Override
                    protected void _onNext(List<SaiShiChongDianListBean> result) {
                        mView.getActivityCourseSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * 获取赛事进程
     *
     */
    @Override
    public void getEventProgress(EventProgressBean progressBean) {
        // Two classes share the name EventProgressBean; the imported request one is the parameter,
        // so the response type has to be written with its full package name.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                .getEventProgress(RetrofitHelper.getInstance().createMapRequestBody(progressBean, true)),
                new RxSubscriber<com.pellanor.app.model.bean.event.EventProgressBean>(mContext) {
                    @Override
                    protected void _onNext(com.pellanor.app.model.bean.event.EventProgressBean eventProgressBean) {
                        mView.getEventProgressSuccess(eventProgressBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getEventProgressFailure(message);
                    }
                }));
    }

    @Override
    public void exitMatch(int activityId, int userId) {
        // Packs the two ids into an ExitMatchBean so they can be sent as a body built with flag
        // true.
        ExitMatchBean bean = new ExitMatchBean();
        bean.setActivityId(activityId);
        bean.setUserId(userId);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                .exitMatch(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<Object>(mContext) {
                    // The reply payload is ignored and exitMatchSuccess takes no argument, so any
                    // successful response counts as having left.
                    @Override
                    protected void _onNext(Object o) {
                        mView.exitMatchSuccess();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.exitMatchFail(message);
                    }
                }));
    }

    /**
     * 获取投稿头部的几个参数
     */
    @Override
    public void getContributionChannelAndStatus(int type, int status, int pageNum, int pageSize) {
        // Type, status and paging values go to the service method as separate arguments rather
        // than in a body bean.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .getContributeChannelAndStatus(type, status, pageNum, pageSize),
                new RxSubscriber<List<ContributionChannelAndStatusBean>>(mContext) {
                    @Override
                    protected void _onNext(List<ContributionChannelAndStatusBean> contributionChannelAndStatusBean) {
                        // A null list returns early, so neither the success nor the fail callback
                        // fires for that reply.
                        if (contributionChannelAndStatusBean == null)
                            return;
                        mView.getContributionChannelAndStatusSuccess(contributionChannelAndStatusBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getContributionChannelAndStatusFail(message);
                    }
                }));
    }
}
