/*
 * Defines the growth-circle contract. The presenter sends share, vote, delete, publish, type-list
 * and user-follow requests, each as one bean, and the View declares result callbacks for some of
 * them.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.FBQuanZiTypeBean;
import com.pellanor.app.model.bean.api.request.KongBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.request.RequestQuanZi;

import java.util.List;

/**
 * 成长圈契约类
 */
public interface QuanZiContract {

    /**
     * Callbacks exist only for the type list, deletion and publishing. The type list has no
     * failure method. Deletion and publishing report a Boolean on success or a message on failure.
     */
    interface View extends BaseView {

        /**
         * 获取成长圈类型成功
         * @param fbQuanZiTypeBeans
         */
        void getGrowTypeSuccess(List<FBQuanZiTypeBean> fbQuanZiTypeBeans);

        /**
         * 删除成长圈成功
         * @param isSuccess
         */
        void delCircleSuccess(Boolean isSuccess);

        /**
         * 删除成长圈失败
         * @param message
         */
        void delCircleFail(String message);

        /**
         * 发布圈子成功
         * @param isSuccess
         */
        void publishingCirclesSuccess(Boolean isSuccess);

        /**
         * 发布圈子失败
         * @param message
         */
        void publishingCirclesFail(String message);
    }

    /**
     * Share, vote, delete and publish all take RequestQuanZi, so the method chosen, not the bean
     * type, selects the action. getGrowType takes an empty KongBean, and the two follow calls
     * share RequestFocusUserBean.
     */
    interface QuanZiPresenter extends BasePresenter {


        /**
         * 分享成长圈增加成长值
         *
         * @param bean 请求参数
         */
        void addShareGrowUpNum(RequestQuanZi bean);

        /**
         * 投票成长圈增加成长值
         *
         * @param bean 请求参数
         */
        void voteGrowType(RequestQuanZi bean);
        /**
         * 删除成长圈
         */

        void delCircle(RequestQuanZi requestQuanZi);

        /**
         * 获取成长圈类型
         */
        void  getGrowType(KongBean kongBean);

        /**
         * 发布圈子
         */
        void publishingCircles(RequestQuanZi requestQuanZi);


        /**
         * 取消关注用户
         *
         * @param bean 请求参数
         */
        void removeFocusUser(RequestFocusUserBean bean);
        /**
         * 关注用户
         *
         * @param bean 请求参数
         */
        void requestFocusUser(RequestFocusUserBean bean);

    }

}
