/*
 * Declares a presenter with eight requests and a view with six success and failure pairs, so the
 * requests and callbacks do not line up one to one. Several requests share a request type.
 */
package com.pellanor.app.presenter.request.contract.mine;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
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
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;

/**
 * 我的相关协议
 * */
public interface MineContract2 {

    interface MinePresenter2 extends BasePresenter{
        void requestMyInfo(RequestEmptyBean requestBean);
        void requestMyClasses(MyClassesReq requestBean);
        /**
         * Following and removing a follow both take a RequestFocusUserBean; the view has only one
         * getFocusUser pair, and its success carries a plain boolean.
         */
        void requestFocusUser(RequestFocusUserBean requestBean);
        void removeFocusUser(RequestFocusUserBean requestBean);
        void requestUserInfoById(UserIdBean requestBean);
        /**
         * This takes the same MyClassesReq as requestMyClasses, and the view declares no callback
         * pair named for it.
         */
        void getUserCourselist(MyClassesReq requestBean);
        void getContributeList(getContributeListBean requestBean);
        void getAppMessageCount(KongBean requestBean);
    }

    interface View extends BaseView{
        void getMyInfoSuccess(UserBean resultBean);
        void getMyInfoFail(String error);
        void getMyInfo2Success(UserBean2 resultBean);
        void getMyInfo2Fail(String error);
        void getMyClassesSuccess(MyClassesBean resultBean);
        void getMyClassesFail(String error);
        /**
         * This carries a plain boolean instead of a response bean.
         */
        void getFocusUserSuccess(boolean resultBean);
        void getFocusUserFail(String error);
        /**
         * Unlike every other type in this contract, the result type is imported from the presenter
         * package and not from the model bean packages.
         */
        void getContributeListSuccess(UserHomeContributeListBean resultBean);
        void getContributeListFail(String error);
        /**
         * The pair is named for count and time, while the request it matches is
         * getAppMessageCount, which takes a KongBean.
         */
        void getAppMessageCountAndTimeSuccess(MessageCountAndTimeBean resultBean);
        void getAppMessageCountAndTimeFail(String error);
    }

}
