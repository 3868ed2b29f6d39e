/*
 * Defines the circle-management contract. The presenter requests members, deletes a member, lists
 * the circles the user manages and applies to a circle. The View receives the member list and the
 * managed-circle result.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ChengYuanListBean;
import com.pellanor.app.model.bean.api.getinfo.MineMangerBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.api.request.RequestApplyGroupInfoBean;

/**
 * 圈子管理契约类
 */
public interface QuanZiMangerContract {

    /**
     * Declares success callbacks only, each with a single result bean. No failure callback is
     * declared here, so errors must reach the View some other way.
     */
    interface View extends BaseView {


        /**
         * 获取圈子成员信息
         *
         * @param chengYuanListBean 成员列表
         */
        void groupUserInfoSuccess(ChengYuanListBean chengYuanListBean);

        /**
         * 获取我管理的圈子成功
         * @param mineMangerBean
         */
        void myAdminGroupInfoSuccess(MineMangerBean mineMangerBean);
    }

    /**
     * Three of the four calls, including member deletion, take PageNumAndSize2Bean; applyGroupInfo
     * takes RequestApplyGroupInfoBean.
     */
    interface QuanZiMangerPresenter extends BasePresenter {
        /**
         * 获取圈子成员
         *
         * @param bean 请求参数
         */
        void groupUserInfo(PageNumAndSize2Bean bean);

        /**
         * 删除圈子成员
         *
         * @param bean 请求参数
         */
        void delUserFromGroup(PageNumAndSize2Bean bean);

        /**
         * 我管理的圈子
         * @param bean
         */
        void myAdminGroupInfo(PageNumAndSize2Bean bean);
        /**
         * 申请圈子
         * @param bean
         */
        void applyGroupInfo(RequestApplyGroupInfoBean bean);
    }

}
