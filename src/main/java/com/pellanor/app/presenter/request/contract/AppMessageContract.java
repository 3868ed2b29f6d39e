/*
 * Pairs an app-message presenter with the View callbacks it reports to. It covers message lists,
 * message counts and times, join info, marking all messages read, and help entries. Each request
 * method takes a request bean and returns nothing. Results come back asynchronously: a success
 * callback receives a parsed bean or list, and a failure callback receives an error string.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.AppMessageListBean;
import com.pellanor.app.model.bean.api.getinfo.JoinUserInfoBean;
import com.pellanor.app.model.bean.api.request.AppMessageBean;
import com.pellanor.app.model.bean.api.request.HelpBean;
import com.pellanor.app.model.bean.api.request.KongBean;
import com.pellanor.app.model.bean.api.request.MessageCountAndTimeBean;

import java.util.List;

public interface AppMessageContract {
    interface View extends BaseView {
        void getAppMessageListSuccess(AppMessageListBean appMessageListBean);

        void getAppMessageListFail(String error);

        void getAppMessageCountAndTimeSuccess(MessageCountAndTimeBean messageCountAndTimeBean);

        void getAppMessageCountAndTimeFail(String error);

        /**
         * The join-info lookup has a success callback only, and readAllMessageFail carries no
         * error text.
         */
        void getJoinInfoByIdSuccess(JoinUserInfoBean joinUserInfoBean);

        void readAllMessageSuccess();

        void readAllMessageFail();

        void helpInfoListSuccess(List<HelpBean> helpBeans);

        void helpInfoListFail(String error);
    }

    interface AppMessagePresenter extends BasePresenter {
        /**
         * getAppMessageCount, getAppMessageInfo and examineJoinInfoById have no dedicated callback
         * in View. Only the other five requests map one-to-one onto View methods.
         */
        void getAppMessageCountAndTime(KongBean kongBean);

        void getAppMessageCount(KongBean kongBean);

        void getAppMessageList(AppMessageBean appMessageBean);

        void getAppMessageInfo(AppMessageBean appMessageBean);

        void getJoinInfoById(AppMessageBean appMessageBean);

        void examineJoinInfoById(AppMessageBean appMessageBean);

        void readAllMessage(AppMessageBean appMessageBean);

        void helpInfoList(KongBean kongBean);
    }
}
