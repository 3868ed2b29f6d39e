/*
 * Declares the contract for screens dealing with user accounts. It covers fetching one's own or
 * another user's info, checking for a new app version, listing a user's circle posts and
 * contributions, following and unfollowing users, and binding and lifting a platform account, plus
 * judgeCode and addExperienceInfo calls. Every presenter method is void and takes a request bean.
 * View pairs each success value with a failure callback that carries a message string.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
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
import com.pellanor.app.presenter.request.presenter.UserHomeContributeListBean;

public interface MainContract {

    //通过视图层实现
    interface View extends BaseView {
        // 获取我的信息
        void getMyInfoSuccess(UserBean userBean);
        void getMyInfoFail(String msg);

        /**
         * A second variant of the info callback, carrying UserBean2 instead of UserBean.
         */
        void getMyInfo2Success(UserBean2 userBean);
        void getMyInfo2Fail(String msg);



        void getNewAppVersionSuccess(VersionDetailBean versionDetailBean);
        void getNewAppVersionFail(String msg);


        //获取用户发布的圈子
        void getCircleListSuccess(EventQuanZiListBean bean);
        void getCircleListFail(String msg);


        //获取用户投稿
        void getContributeListSuccess(UserHomeContributeListBean bean);
        /**
         * The success side receives UserHomeContributeListBean, which is imported from the
         * presenter package rather than from the bean packages.
         */
        void getContributeListFail(String msg);

        /**
         * Only one follow result pair is declared, taking a primitive boolean follow state, while
         * the presenter declares both requestFocusUser and removeFocusUser.
         */
        void getFocusUserFail(String msg);

        void getFocusUserSuccess(boolean isFocus);

        /**
         * Binding and lifting a platform account succeed without delivering data; only the
         * failures carry a message.
         */
        void bindPlatformAccountSuccess();
        void bindPlatformAccountFailed(String message);

        void liftPlatformAccountSuccess();
        void liftPlatformAccountFailed(String message);

    }

    //通过代理来实现
    interface  MainPresenter extends BasePresenter{

        void requestMyInfo(RequestEmptyBean bean);

        void requestNewAppVersion(RequestEmptyBean bean);

        //圈子帖子列表
        void requestCircleList(RequestPageNumBean bean);

        //用户投稿
        void getContributeList(getContributeListBean bean);

        //关注
        void requestFocusUser(RequestFocusUserBean bean);

        //取消关注
        void removeFocusUser(RequestFocusUserBean bean);

        //根据id获取用户信息
        void requestUserInfoById(UserIdBean bean);

        void judgeCode(judgeCodeBean bean);


        void addExperienceInfo(AddJiFenBean bean);

        void bindPlatformAccount(BindPlatformAccountBean bean);

        void liftPlatformAccount(LiftPlatformBean bean);

    }
}
