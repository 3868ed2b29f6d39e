package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.LoginInfoBean;
import com.pellanor.app.model.bean.api.getinfo.RegisterInfoBean;
import com.pellanor.app.model.bean.api.request.RegisterValidateCodeBean;
import com.pellanor.app.model.bean.api.request.RequestPasswordLoginBean;
import com.pellanor.app.model.bean.api.request.RequestQQLoginBean;
import com.pellanor.app.model.bean.api.request.RequestRegisterOrLoginBean;
import com.pellanor.app.model.bean.login.response.BindPhoneBean;
import com.pellanor.app.model.bean.login.response.ResetPasswordBean;
import com.pellanor.app.model.bean.mine.UpdateUserReq;

/**
 * 登录相关契约类
 */
public interface RegisterAndLoginContract {

    /**
     * Registration and login callbacks. Validate code success passes a String, not a Boolean.
     */
    interface View extends BaseView {

        /**
         * 获取验证码
         * @param isSuccess 是否获取成功
         */
        void getValidateCodeSuccess(String isSuccess);

        /**
         * 获取验证码失败
         * @param message 失败提示信息
         */
        void getValidateCodeFail(String message);


        /**
         * 验证码校验
         * @param isSuccess 是否获取成功
         */
        void checkValidateCodeSuccess(String isSuccess);

        /**
         * 验证码校验失败
         * @param message 失败提示信息
         */
        void checkValidateCodeFail(String message);

        /**
         * 注册成功
         * @param jwt 返回token
         */
        void registerSuccess(RegisterInfoBean jwt);

        /**
         * 注册失败
         * @param message 提示信息
         */
        void registerFail(String message);


        /**
         * 登录成功
         * @param jwt 返回token
         */
        void loginSuccess(LoginInfoBean jwt);

        /**
         * 登录失败
         * @param message 提示信息
         */
        void loginFail(String message);


        /**
         * QQ login results. requestWXLogin has no separate callback, and it takes the same request
         * bean type as requestQQLogin.
         */
        void loginByQQFail(String message);
        void loginByQQSuccess(LoginInfoBean loginInfoBean);


        /**
         * Results of conflictBind. On success a LoginInfoBean is returned, the same as a normal
         * login.
         */
        void conflictBindSuccess(LoginInfoBean loginInfoBean);
        void conflictBindFail(String message);

        /**
         * Results of bindPhoneNumber.
         */
        void bindPhoneNumberSuccess(BindPhoneBean value);
        void bindPhoneNumberFail(String message);

        /**
         * Results of rebindPhoneNumber. The success callback also receives a message string.
         */
        void rebindPhoneNumberSuccess(String message);
        void rebindPhoneNumberFail(String message);


        /**
         * Results of resetPassword.
         */
        void resetPasswordSuccess(ResetPasswordBean resetPasswordBean);
        void resetPasswordFail(String message);

        /**
         * 更新信息成功
         * @param success 是否成功
         */
        public void updateSuccess(Boolean success);

        /**
         * 更新信息失败
         * @param message
         */
        public void updateFail(String message);
    }

    /**
     * Login presenter. loginByAliPhoneNumber and userPasswordAppLogin have no callbacks of their
     * own, so they must report through existing ones such as loginSuccess or loginFail.
     */
    interface RegisterAndLoginPresenter extends BasePresenter {


        /**
         * 获取验证码
         * @param bean 请求参数
         */
        void requestValidateCode(RegisterValidateCodeBean bean);

        /**
         * 验证码校验
         * @param phone 手机号
         * @param code  验证码
         */
        void checkValidateCode(String phone, String code);

        /**
         * 注册
         * @param bean 请求参数
         */
        void requestRegister(RequestRegisterOrLoginBean bean);

        /**
         * 使用阿里一键登录后再次判断是否需要绑定（或已注册判断）
         */
        void loginByAliPhoneNumber(String phoneNumber);

        /**
         * 登录
         * @param bean 请求参数
         */
        void requestLogin(RequestRegisterOrLoginBean bean);


        /**
         * QQ login request. Its result is reported through loginByQQSuccess or loginByQQFail.
         */
        void requestQQLogin(RequestQQLoginBean bean);
        /**
         * WeChat login request. It reuses RequestQQLoginBean as its request type.
         */
        void requestWXLogin(RequestQQLoginBean bean);

        /**
         * 重置密码
         * @param nickName    昵称
         * @param phoneNumber 手机号
         * @param password    密码
         * @param token       提交token
         */
        void resetPassword(String nickName, String phoneNumber, String password, String token);

        /**
         * qq登录如果有冲突，进行强制绑定
         * @param openId   openId
         * @param userName 用户名
         * @param password 密码
         */
        void conflictBind(String openId, String userName, String password);

        /**
         * 绑定手机号
         * @param code        验证码
         * @param phoneNumber 手机号
         * @param unionId
         * @param nickName    昵称
         * @param headUrl     头像链接
         * @param loginType   登录方式
         */
        void bindPhoneNumber(String code, String phoneNumber, String unionId, String nickName, String headUrl, String loginType);

        /**
         * 重新绑定手机号
         * @param code          验证码
         * @param phoneNumber   手机号
         * @param token         提交token
         */
        void rebindPhoneNumber(String code, String phoneNumber, String token);

        /**
         * 密码登录
         * @param bean 数据实体类
         */
        void userPasswordAppLogin(RequestPasswordLoginBean bean);

        /**
         * 更新用户信息
         */
        void UpdateUserInfo(UpdateUserReq user);
    }

}
