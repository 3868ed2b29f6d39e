/*
 * Presenter for the user's grade screen, with four independent requests: growth value, the current
 * user's info, level info and daily tasks. Each one sends a RequestEmptyBean body built by
 * createMapRequestBody(..., true) through the header-carrying service. An RxSubscriber registered
 * with addSubscribe then delivers the decoded bean to the view. The methods share only mContext
 * and mView, and the code imposes no order between them. Only getDailyTasks drops its errors.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.GrowthValueInfoBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserTasksBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.mine.UserLevelBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.MyGradeContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class MyGradePresenter extends RxPresenter implements MyGradeContract.MyGradePresenter {
    /**
     * Context handed to each RxSubscriber created below.
     */
    private Context mContext;
    /**
     * View that receives every result and error message from this presenter.
     */
    private MyGradeContract.View mView;

    /**
     * Only stores the references. Requests start when the view calls the methods below.
     */
    public MyGradePresenter(Context context,MyGradeContract.View view) {
        mContext=context;
        mView=view;
    }

    @Override
    public void getGrowthValueInfo(RequestEmptyBean requestEmptyBean) {
        // Growth value arrives as a GrowthValueInfoBean. On failure, the subscriber's message
        // string goes to getGrowthValueInfoFail.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getGrowthValue(RetrofitHelper.getInstance().createMapRequestBody(requestEmptyBean,true)), new RxSubscriber<GrowthValueInfoBean>(mContext) {
                    @Override
                    protected void _onNext(GrowthValueInfoBean result) {
                        mView.getGrowthValueInfoSuccess(result);
                    }

                    @Override
                    protected void _onError(String error) {
                        mView.getGrowthValueInfoFail(error);
                    }
                }));
    }

    @Override
    public void requestMyInfo(RequestEmptyBean requestEmptyBean) {
        // Calls the giveUserInfoApi endpoint and reports the decoded UserBean through
        // getMyInfoSuccess and getMyInfoFail.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().giveUserInfoApi(RetrofitHelper.getInstance().createMapRequestBody(requestEmptyBean,true)),new RxSubscriber<UserBean>(mContext) {

                    @Override
                    protected void _onNext(UserBean userBean) {
                        mView.getMyInfoSuccess(userBean);
                    }

                    @Override
                    protected void _onError(String error) {
                        mView.getMyInfoFail(error);
                    }
                }));
    }

    /**
     * 获取用户等级信息
     * @param requestEmptyBean
     */
    @Override
    public void requestUserLevelInfo(RequestEmptyBean requestEmptyBean) {
        // The level data is a UserLevelBean. It goes to requestUserLevelInfoSuccess.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().userLevelInfo(RetrofitHelper.getInstance().createMapRequestBody(requestEmptyBean,true)),new RxSubscriber<UserLevelBean>(mContext) {

                    @Override
                    protected void _onNext(UserLevelBean userLevelBean) {
                        mView.requestUserLevelInfoSuccess(userLevelBean);
                    }

                    // On failure, the error string goes to requestUserLevelInfoFail instead.
                    @Override
                    protected void _onError(String error) {
                        mView.requestUserLevelInfoFail(error);
                    }
                }));
    }
    @Override
    public void getDailyTasks(RequestEmptyBean requestEmptyBean) {
        // Only the success path reaches the view, because _onError below is empty. On failure
        // getDailyTasksSuccess is never called and the view is not told.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getDailyTasks(RetrofitHelper.getInstance().createMapRequestBody(requestEmptyBean,true)),new RxSubscriber<UserTasksBean>(mContext) {

                    @Override
                    protected void _onNext(UserTasksBean userTasksBean) {
                        mView.getDailyTasksSuccess(userTasksBean);
                    }

                    // Deliberately silent: no failure callback exists here for daily tasks.
                    @Override
                    protected void _onError(String error) {

                    }
                }));
    }
}
