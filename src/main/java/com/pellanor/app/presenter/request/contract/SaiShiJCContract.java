/*
 * Defines the contract for an event or activity progress screen. The presenter fetches progress,
 * contribution channels, sign-up status, user submissions and the time list, and requests
 * withdrawal. The View receives each result, and progress, channels and withdrawal also have
 * failure callbacks.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ContributionChannelAndStatusBean;
import com.pellanor.app.model.bean.api.getinfo.SaiShiChongDianListBean;
import com.pellanor.app.model.bean.api.getinfo.SaiShiJCBMBean;
import com.pellanor.app.model.bean.api.getinfo.SaiShiJCTouGaoListBean;
import com.pellanor.app.model.bean.api.request.EventProgressBean;
import com.pellanor.app.model.bean.api.request.SaiShiJCBean;

import java.util.List;

public interface SaiShiJCContract {
    /**
     * getEventProgressSuccess names the event-package EventProgressBean in full because the
     * imported request-package EventProgressBean already holds that simple name; they are
     * different classes.
     */
    interface  View extends BaseView{
        /**
         * 获取赛事or活动详情
         * @param event
         */
        void getEventProgressSuccess(com.pellanor.app.model.bean.event.EventProgressBean event);
        void getEventProgressFailure(String msg);


        /**
         * Channels arrive as a list of ContributionChannelAndStatusBean; the failure method below
         * takes a message.
         */
        void getContributionChannelAndStatusSuccess(List<ContributionChannelAndStatusBean> contributionChannelAndStatusBeans);
        void getContributionChannelAndStatusFail(String msg);

        /**
         * 获取报名消息
         * @param bean
         */
        void getActivitySignStatusSuccess(SaiShiJCBMBean bean);

        /**
         * 获取详情
         *
         * @param touGaoListBeans
         */
        void getActivityDetialByUserSuccess(List<SaiShiJCTouGaoListBean> touGaoListBeans);

        /**
         * 获取时间列表
         * @param chongDianListBeans
         */
        void getActivityCourseSuccess(List<SaiShiChongDianListBean> chongDianListBeans);

        /**
         * 退赛
         */
        void exitMatchSuccess();

        /**
         * 退赛失败
         */
        void exitMatchFail(String message);
    }

    /**
     * The sign-up, detail and time-list requests all take SaiShiJCBean, while exitMatch takes two
     * bare ints, id and then user_id.
     */
    interface SaiShiJCPresenter extends BasePresenter{
        /**
         * 获取赛事or活动详情
         * @param id
         */
        void getEventProgress(EventProgressBean id);


        /**
         * All four arguments are int, so a call with them in the wrong order still compiles; keep
         * the order freeTypeCd, eventId, receiverType, eventActionCd.
         */
        void getContributionChannelAndStatus(int freeTypeCd, int eventId, int receiverType, int eventActionCd);
        /**
         * 获取报名消息
         */
        void getActivitySignStatus(SaiShiJCBean bean);

        /**
         * 获取详情
         */
        void getActivityDetialByUser(SaiShiJCBean id);

        /**
         * 获取时间列表
         */
        void getActivityCourse(SaiShiJCBean id);
        /**
         * 退赛
         */
        void exitMatch(int id,int user_id);
    }
}
