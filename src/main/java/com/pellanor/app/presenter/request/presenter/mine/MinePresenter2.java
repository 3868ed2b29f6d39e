/*
 * Loads a user's profile data, message count, classes, course list and contribute list, and
 * follows or unfollows another user. Each request turns the caller's bean into a map body, calls
 * the endpoint from createWithHeader, and subscribes through RxManager.doSubscribe1 with
 * addSubscribe. Results go to view callbacks set at construction. Some callbacks are shared: both
 * class requests report through getMyClassesSuccess/Fail, and both follow requests report through
 * getFocusUserSuccess/Fail. Because of this, the view cannot tell which of the two paired calls a
 * response came from.
 */
package com.pellanor.app.presenter.request.presenter.mine;

import android.content.Context;
import android.util.Log;

import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.KongBean;
import com.pellanor.app.model.bean.api.request.MessageCountAndTimeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.request.UserIdBean;
import com.pellanor.app.model.bean.api.request.getContributeListBean;
import com.pellanor.app.model.bean.school.request.MyClassesReq;
import com.pellanor.app.model.bean.school.response.MyClassesBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.mine.MineContract2;
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class MinePresenter2 extends RxPresenter implements MineContract2.MinePresenter2 {
    private Context mContext;
    private MineContract2.View mView;

    public MinePresenter2(Context context, MineContract2.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * The response is decoded as UserBean from giveUserInfoApi, unlike
     * MinePresenter.requestMyInfo, which uses getUserInfo and UserInfoBean.
     */
    @Override
    public void requestMyInfo(RequestEmptyBean bean) {
        RxSubscriber<UserBean> rxSubscriber = new RxSubscriber<UserBean>(mContext) {
            @Override
            protected void _onNext(UserBean bean) {
                mView.getMyInfoSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getMyInfoFail(errorMsg);
            }
        };
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().giveUserInfoApi(
                RetrofitHelper.getInstance().createMapRequestBody(bean,true)),rxSubscriber));
    }

    @Override
    public void getAppMessageCount(KongBean bean) {
        // The view receives a MessageCountAndTimeBean built from a KongBean request body.
        RxSubscriber<MessageCountAndTimeBean> rxSubscriber = new RxSubscriber<MessageCountAndTimeBean>(mContext) {
            @Override
            protected void _onNext(MessageCountAndTimeBean bean) {
                mView.getAppMessageCountAndTimeSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getAppMessageCountAndTimeFail(errorMsg);
            }
        };
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getAppMessageCount(
                RetrofitHelper.getInstance().createMapRequestBody(bean,true)),rxSubscriber));
    }

    @Override
    public void requestMyClasses(MyClassesReq req) {
        // Reports through getMyClassesSuccess/Fail, the same pair that getUserCourselist uses.
        RxSubscriber<MyClassesBean> rxSubscriber = new RxSubscriber<MyClassesBean>(mContext) {

            @Override
            protected void _onNext(MyClassesBean bean) {
                mView.getMyClassesSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getMyClassesFail(errorMsg);
            }
        };
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getMyClasses(
                RetrofitHelper.getInstance().createMapRequestBody(req, true)), rxSubscriber));
    }

    @Override
    public void getUserCourselist(MyClassesReq req) {
        // Sent to getUserCourselist, but the result is decoded as MyClassesBean and delivered
        // through the same callbacks as requestMyClasses. A view issuing both sees two
        // undistinguished results.
        RxSubscriber<MyClassesBean> rxSubscriber = new RxSubscriber<MyClassesBean>(mContext) {

            @Override
            protected void _onNext(MyClassesBean bean) {
                mView.getMyClassesSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getMyClassesFail(errorMsg);
            }
        };
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getUserCourselist(
                RetrofitHelper.getInstance().createMapRequestBody(req,true)),rxSubscriber));
    }

    @Override
    public void getContributeList(getContributeListBean bean) {
        // The request bean class is named getContributeListBean; the response type
        // UserHomeContributeListBean comes from the presenter package.
        RxSubscriber<UserHomeContributeListBean> rxSubscriber = new RxSubscriber<UserHomeContributeListBean>(mContext) {
            @Override
            protected void _onNext(UserHomeContributeListBean bean) {
                mView.getContributeListSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getContributeListFail(errorMsg);
            }
        };
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getContributeList(
                RetrofitHelper.getInstance().createMapRequestBody(bean,true)),rxSubscriber));
    }

    @Override
    public void requestUserInfoById(UserIdBean bean) {
        // Looks up a user by the id in UserIdBean; the result is decoded as UserBean2 and reported
        // through getMyInfo2Success/Fail, separate from requestMyInfo.
        RxSubscriber<UserBean2> rxSubscriber = new RxSubscriber<UserBean2>(mContext) {
            @Override
            protected void _onNext(UserBean2 bean) {
                mView.getMyInfo2Success(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getMyInfo2Fail(errorMsg);
            }
        };
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getUserInfoById(
                RetrofitHelper.getInstance().createMapRequestBody(bean, true)), rxSubscriber));
    }

    @Override
    public void requestFocusUser(RequestFocusUserBean bean) {
        // The Boolean from the server is forwarded unchanged to the view as isFocus.
        RxSubscriber<Boolean> rxSubscriber = new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean isFocus) {
                mView.getFocusUserSuccess(isFocus);
            }

            @Override
            protected void _onError(String errMsg) {
                // Only this follow request logs its error, under the tag OkHttp, before notifying
                // the view.
                Log.d("OkHttp", "_onError: " + errMsg);
                mView.getFocusUserFail(errMsg);
            }
        };
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getFocusUser(
                RetrofitHelper.getInstance().createMapRequestBody(bean, true)), rxSubscriber));
    }

    @Override
    public void removeFocusUser(RequestFocusUserBean bean) {
        // Unfollowing reuses getFocusUserSuccess/Fail, so the view sees the server's Boolean for
        // removeFocusUser through the same call as for requestFocusUser.
        RxSubscriber<Boolean> rxSubscriber = new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean isFocus) {
                mView.getFocusUserSuccess(isFocus);
            }

            @Override
            protected void _onError(String errMsg) {
                mView.getFocusUserFail(errMsg);
            }
        };
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().removeFocusUser(
                RetrofitHelper.getInstance().createMapRequestBody(bean, true)), rxSubscriber));
    }
}
