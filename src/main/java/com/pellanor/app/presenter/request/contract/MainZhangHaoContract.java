/*
 * Declares the account-settings contract: requesting a validation code, updating user info from
 * UpdateUserReq, and three phone-binding calls that all take the same bindTelBean. View has three
 * result pairs, for the code, the update and the phone binding.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.RegisterValidateCodeBean;
import com.pellanor.app.model.bean.api.request.bindTelBean;
import com.pellanor.app.model.bean.mine.UpdateUserReq;

public interface MainZhangHaoContract {
    interface View extends BaseView {
        //请求验证码
        void getValidateCodeSuccess(String msg);
        void getValidateCodeFail(String msg);

        //更新用户基本信息
        void updateSuccess(Boolean isSuccess);
        void updateFail(String msg);

        /**
         * The parameter is a boxed Boolean, so it may be null as well as true or false.
         */
        void bindTelSuccess(Boolean isPass);
        void bindTelFail(String msg);
    }


    interface MainZhangHaoPresenter extends BasePresenter {


        //请求验证码
        void requestValidateCode(RegisterValidateCodeBean bean);

        //更新
        void UpdateUserInfo(UpdateUserReq updateUserReq);

        //手机号变更，验证
        void bindTel(bindTelBean bean);

        //绑定手机号，设置密码
        void setPassword(bindTelBean bean);

        //绑定手机号，设置密码进行重设
        void reSetPassword(bindTelBean bean);
    }
}
