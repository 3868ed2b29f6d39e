/*
 * Backs the main screen with requests for user info, the app version, circles, contributions,
 * follows, experience info and platform accounts, each sent through RetrofitHelper's
 * header-carrying service. Most methods convert their request bean with createMapRequestBody; the
 * version check instead passes literal arguments. Each method then pairs the call with an
 * RxSubscriber in RxManager.doSubscribe1 and hands it to addSubscribe from RxPresenter. Success
 * and failure go to a matching pair of MainContract.View methods, except judgeCode, which only
 * logs, and addExperienceInfo, whose handlers take no action. The context and view are fixed in
 * the constructor and shared by every subscriber.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;
import android.util.Log;

import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean2;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.request.RequestPageNumBean;
import com.pellanor.app.model.bean.api.request.UserIdBean;
import com.pellanor.app.model.bean.api.request.getContributeListBean;
import com.pellanor.app.model.bean.api.request.judgeCodeBean;
import com.pellanor.app.model.bean.login.request.BindPlatformAccountBean;
import com.pellanor.app.model.bean.login.request.LiftPlatformBean;
import com.pellanor.app.model.bean.version.VersionDetailBean;
import com.pellanor.app.model.utils.LogUtils;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.MainContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class MainPresenter extends RxPresenter implements MainContract.MainPresenter {
    /**
     * Passed to every RxSubscriber created here.
     */
    private Context mContext;
    /**
     * Target of all result callbacks; it is set once in the constructor.
     */
    private MainContract.View mView;

    public MainPresenter(Context context, MainContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void requestNewAppVersion(RequestEmptyBean body) {
        // The version query is sent with the literal arguments 2 and "3.1.0", so every call issues
        // the same request.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getNewAppVersion(2,"3.1.0"),
                        new RxSubscriber<VersionDetailBean>(mContext) {
                    @Override
                    protected void _onNext(VersionDetailBean bean) {
                        // The parsed version details go to the view unchanged; this presenter
                        // makes no version comparison.
                        mView.getNewAppVersionSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getNewAppVersionFail(message);
                    }
                }));
    }

    @Override
    public void requestMyInfo(RequestEmptyBean body) {
        // Fetches a UserBean and reports through getMyInfoSuccess or getMyInfoFail.
        // requestUserInfoById below uses a separate pair of callbacks, so the view can tell the
        // two replies apart.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .giveUserInfoApi(RetrofitHelper.getInstance().createMapRequestBody(body, true)),
                        new RxSubscriber<UserBean>(mContext) {
                    @Override
                    protected void _onNext(UserBean bean) {
                        mView.getMyInfoSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getMyInfoFail(message);
                    }
                }));
    }

    @Override
    public void requestUserInfoById(UserIdBean userIdBean) {
        // The reply is parsed into UserBean2 rather than UserBean, which is why this request has
        // its own view callbacks.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getUserInfoById(RetrofitHelper.getInstance().createMapRequestBody(userIdBean, true)),
                        new RxSubscriber<UserBean2>(mContext) {
                    @Override
                    protected void _onNext(UserBean2 bean) {
                        // getMyInfo2Success receives the UserBean2 parsed for the requested id.
                        mView.getMyInfo2Success(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getMyInfo2Fail(message);
                    }
                }));
    }


    @Override
    public void requestCircleList(RequestPageNumBean requestPageNumBean) {
        // The page request is forwarded as given, and the whole EventQuanZiListBean goes to the
        // view, not just its records.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getCircleList(RetrofitHelper.getInstance().createMapRequestBody(requestPageNumBean, true)),
                        new RxSubscriber<EventQuanZiListBean>(mContext) {
                    @Override
                    protected void _onNext(EventQuanZiListBean bean) {
                        mView.getCircleListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getCircleListFail(message);
                    }
                }));
    }

    @Override
    public void getContributeList(getContributeListBean getContributeListBean) {
        // The reply is parsed into UserHomeContributeListBean and reaches the view unchanged.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getContributeList(RetrofitHelper.getInstance().createMapRequestBody(getContributeListBean, true)),
                        new RxSubscriber<UserHomeContributeListBean>(mContext) {
                    @Override
                    protected void _onNext(UserHomeContributeListBean bean) {
                        mView.getContributeListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getContributeListFail(message);
                    }
                }));
    }

    @Override
    public void judgeCode(judgeCodeBean judgeCodeBean) {
        // Neither outcome reaches the view: the Boolean reply and the error message are only
        // written to the log through LogUtils.e, with the same prefix for both.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .judgeCode(RetrofitHelper.getInstance().createMapRequestBody(judgeCodeBean, true)),
                        new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                        LogUtils.e("扫码"+bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.e("扫码"+message);
                    }
                }));
    }

    @Override
    public void requestFocusUser(RequestFocusUserBean requestFocusUserBean) {
        // Following here and removing below share getFocusUserSuccess and getFocusUserFail, so the
        // view cannot tell from the callback which request finished.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .getFocusUser(RetrofitHelper.getInstance().createMapRequestBody(requestFocusUserBean, true)),
                        new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                        mView.getFocusUserSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The error is also written to Logcat under the tag "OkHttp" before the
                        // view is told; removeFocusUser does not log this way.
                        Log.d("OkHttp", "_onError: " + message);
                        mView.getFocusUserFail(message);
                    }
                }));
    }

    @Override
    public void removeFocusUser(RequestFocusUserBean requestFocusUserBean) {
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .removeFocusUser(RetrofitHelper.getInstance().createMapRequestBody(requestFocusUserBean, true)),
                        new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                        mView.getFocusUserSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getFocusUserFail(message);
                    }
                }));
    }

    @Override
    public void addExperienceInfo(AddJiFenBean requestAddJiFenBean) {
        // The request is sent only for its effect on the server; both handlers are empty, so the
        // caller learns nothing of the outcome.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .addExperienceInfo(RetrofitHelper.getInstance().createMapRequestBody(requestAddJiFenBean, true)),
                        new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    @Override
    public void liftPlatformAccount(LiftPlatformBean liftPlatformBean) {
        // The reply payload is typed as Object and never read; only the fact that _onNext ran
        // signals success to the view.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .liftPlatformAccount(RetrofitHelper.getInstance().createMapRequestBody(liftPlatformBean, true)),
                        new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object o) {
                        mView.liftPlatformAccountSuccess();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.liftPlatformAccountFailed(message);
                    }
                }));
    }

    @Override
    public void bindPlatformAccount(BindPlatformAccountBean bindPlatformAccountBean) {
        // Works the same way as liftPlatformAccount: any successful reply, whatever its body,
        // triggers bindPlatformAccountSuccess.
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                                .createWithHeader()
                                .bindPlatform(RetrofitHelper.getInstance().createMapRequestBody(bindPlatformAccountBean, true)),
                        new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object o) {
                        mView.bindPlatformAccountSuccess();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.bindPlatformAccountFailed(message);
                    }
                }));
    }


}
