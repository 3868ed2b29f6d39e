/*
 * Runs each account action of the register and login screen as one network call and reports the
 * outcome to the view. The actions are verification codes, registration, code, password, QQ,
 * WeChat and token login, profile update, password reset and phone binding. Every method gets the
 * header-carrying service from RetrofitHelper and builds the call. It passes the call and an
 * RxSubscriber made with the stored context to RxManager's doSubscribe1, then registers the
 * returned value through the inherited addSubscribe. Each subscriber sends _onNext to a success
 * callback on the stored view and _onError, with the message string, to a failure callback.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RegisterInfoBean;
import com.pellanor.app.model.bean.api.request.RegisterValidateCodeBean;
import com.pellanor.app.model.bean.api.request.RequestPasswordLoginBean;
import com.pellanor.app.model.bean.api.request.RequestQQLoginBean;
import com.pellanor.app.model.bean.api.request.RequestRegisterOrLoginBean;
import com.pellanor.app.model.bean.login.request.ReqResetPhoneNumberBean;
import com.pellanor.app.model.bean.login.response.BindPhoneBean;
import com.pellanor.app.model.bean.login.response.ResetPasswordBean;
import com.pellanor.app.model.bean.mine.UpdateUserReq;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.RegisterAndLoginContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

/**
 * 功能：注册或登录presenter
 */
public class RegisterAndLoginPresenter extends RxPresenter implements RegisterAndLoginContract.RegisterAndLoginPresenter {

    /**
     * Used only to build the RxSubscriber for each request; nothing else here reads it.
     */
    private Context mContext;
    /**
     * Receives every success and failure callback; set once in the constructor and never replaced.
     */
    private RegisterAndLoginContract.View mView;

    public RegisterAndLoginPresenter(Context context, RegisterAndLoginContract.View registerAndLoginView) {
        mContext = context;
        mView = registerAndLoginView;
    }

    /**
     * 请求验证码的一些数据
     */
    @Override
    public void requestValidateCode(RegisterValidateCodeBean data) {
        // The body is built with flag false, as in registration, login and the QQ and WeChat
        // logins; the profile update, password login and rebind calls pass true instead.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                .validateCode(RetrofitHelper.getInstance().createMapRequestBody(data, false)), new RxSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String s) {
                mView.getValidateCodeSuccess(s);
            }

            @Override
            protected void _onError(String message) {
                mView.getValidateCodeFail(message);
            }
        }));
    }

    /**
     * 注册
     */
    @Override
    public void requestRegister(RequestRegisterOrLoginBean requestRegisterOrLoginBean) {
        // Takes the same bean type as requestLogin; only the service method and the result type
        // differ.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .userRegister(RetrofitHelper.getInstance().createMapRequestBody(requestRegisterOrLoginBean, false)),
                new RxSubscriber<RegisterInfoBean>(mContext) {
                    @Override
                    protected void _onNext(RegisterInfoBean result) {
                        mView.registerSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.registerFail(message);
                    }
                }));
    }

    /**
     * 登录
     */
    @Override
    public void requestLogin(RequestRegisterOrLoginBean requestRegisterOrLoginBean) {
        // The same RequestRegisterOrLoginBean type can feed registration or login; which endpoint
        // is hit depends only on the method called.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .userLogin(RetrofitHelper.getInstance().createMapRequestBody(requestRegisterOrLoginBean, false)),
                new RxSubscriber<LoginInfoBean>(mContext) {
                    @Override
                    protected void _onNext(LoginInfoBean result) {
                        mView.loginSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.loginFail(message);
                    }
                }));
    }

    /**
     * QQ登录
     */
    @Override
    public void requestQQLogin(RequestQQLoginBean requestQQLoginBean) {
        // QQ login is the only third-party login here with its own view callbacks,
        // loginByQQSuccess and loginByQQFail.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().qqLogin(RetrofitHelper.getInstance().createMapRequestBody(requestQQLoginBean, false)),
                new RxSubscriber<LoginInfoBean>(mContext) {
                    @Override
                    protected void _onNext(LoginInfoBean result) {
                        mView.loginByQQSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.loginByQQFail(message);
                    }
                }));
    }

    /**
     * 微信登录
     */
    @Override
    public void requestWXLogin(RequestQQLoginBean requestQQLoginBean) {
        // WeChat login reuses RequestQQLoginBean and reports through the plain loginSuccess and
        // loginFail callbacks, so by callback alone the view cannot tell it from the other logins
        // that share them.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().wxLogin(RetrofitHelper.getInstance().createMapRequestBody(requestQQLoginBean, false)),
                new RxSubscriber<LoginInfoBean>(mContext) {
                    @Override
                    protected void _onNext(LoginInfoBean result) {
                        mView.loginSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.loginFail(message);
                    }
                }));
    }

    /**
     * 修改用户信息
     */
    @Override
    public void UpdateUserInfo(UpdateUserReq updateUserReq) {
        // The only call here with a Boolean result; it is forwarded unchanged, so a false value
        // still arrives through updateSuccess rather than updateFail.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().updateUser(RetrofitHelper.getInstance().createMapRequestBody(updateUserReq, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean result) {
                        mView.updateSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.updateFail(message);
                    }
                }));
    }

    /**
     * Password login builds its body with flag true, unlike requestLogin, yet reports through the
     * same loginSuccess and loginFail callbacks.
     */
    @Override
    public void userPasswordAppLogin(RequestPasswordLoginBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().userPasswordAppLogin(RetrofitHelper.getInstance()
                .createMapRequestBody(bean, true)), new RxSubscriber<LoginInfoBean>(mContext) {
            @Override
            protected void _onNext(LoginInfoBean result) {
                mView.loginSuccess(result);
            }

            @Override
            protected void _onError(String message) {
                mView.loginFail(message);
            }
        }));
    }

    /**
     * Sends the access token straight to the service method with no request body, then reports
     * through the shared login callbacks.
     */
    @Override
    public void loginByAliPhoneNumber(String accessToken) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().loginByAliPhoneNumber(accessToken), new RxSubscriber<LoginInfoBean>(mContext) {
            @Override
            protected void _onNext(LoginInfoBean result) {
                mView.loginSuccess(result);
            }

            @Override
            protected void _onError(String message) {
                mView.loginFail(message);
            }
        }));
    }

    /**
     * All four strings go straight to the service method without a request bean; on success the
     * view gets the parsed ResetPasswordBean.
     */
    @Override
    public void resetPassword(String networkCode, String phone, String validateCode, String password) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().resetPassword(networkCode,
                        phone, validateCode, password),
                new RxSubscriber<ResetPasswordBean>(mContext) {
                    @Override
                    protected void _onNext(ResetPasswordBean s) {
                        mView.resetPasswordSuccess(s);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.resetPasswordFail(message);
                    }
                }));
    }

    /**
     * Checks a code for a phone without building a body; the server's string reply goes to the
     * view untouched.
     */
    @Override
    public void checkValidateCode(String phone, String validateCode) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().checkValidateCode(phone, validateCode), new RxSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String s) {
                mView.checkValidateCodeSuccess(s);
            }

            @Override
            protected void _onError(String message) {
                mView.checkValidateCodeFail(message);
            }
        }));
    }

    /**
     * Binds a phone to the account given by openId, unionId and loginMode; all six values go to
     * the service method as passed, with no bean in between.
     */
    @Override
    public void bindPhoneNumber(String networkCode, String phone, String validateCode, String openId, String unionId, String loginMode) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().bindPhoneNumber(networkCode, phone, validateCode, openId, unionId, loginMode), new RxSubscriber<BindPhoneBean>(mContext) {
            @Override
            protected void _onNext(BindPhoneBean bindPhoneBean) {
                mView.bindPhoneNumberSuccess(bindPhoneBean);
            }

            @Override
            protected void _onError(String message) {
                mView.bindPhoneNumberFail(message);
            }
        }));
    }

    @Override
    public void rebindPhoneNumber(String token, String phone, String validateCode) {
        // Unlike the other phone calls, rebinding wraps token, phone and code in a bean so they
        // travel as a body built with flag true.
        ReqResetPhoneNumberBean bean = new ReqResetPhoneNumberBean();
        bean.setToken(token);
        bean.setPhone(phone);
        bean.setValidateCode(validateCode);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().rebindPhoneNumber(RetrofitHelper
                .getInstance().createMapRequestBody(bean, true)), new RxSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String s) {
                mView.rebindPhoneNumberSuccess(s);
            }

            @Override
            protected void _onError(String message) {
                mView.rebindPhoneNumberFail(message);
            }
        }));
    }

    /**
     * The result is a full LoginInfoBean, but it goes to conflictBindSuccess, not to the shared
     * login callbacks.
     */
    @Override
    public void conflictBind(String token, String phone, String validateCode) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().conflictBind(token, phone, validateCode),
                new RxSubscriber<LoginInfoBean>(mContext) {
                    @Override
                    protected void _onNext(LoginInfoBean s) {
                        mView.conflictBindSuccess(s);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.conflictBindFail(message);
                    }
                }));
    }
}
