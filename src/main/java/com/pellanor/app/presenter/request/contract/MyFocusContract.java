/*
 * Declares the follow-management contract: following and unfollowing users, listing the users and
 * organizations the current user follows, listing recommended users and organizations, listing
 * fans, and following an organization. Presenter calls take paging beans or id beans and return
 * void. The View receives lists, wrapper beans, follow states or failure messages.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.FocusUserInfoBean;
import com.pellanor.app.model.bean.api.getinfo.FocusUserInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean3;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;

import java.util.List;

public interface MyFocusContract {

    //通过视图层实现
    interface View extends BaseView {



        //关注
        void getFocusUserFail(String msg);
        /**
         * Takes a primitive boolean follow state; this single result pair is declared for both
         * requestFocusUser and removeFocusUser.
         */
        void getFocusUserSuccess(boolean isFocus);

        //获取我已关注的列表
        void getMyFocusUserListSuccess(List<FocusUserInfoBean> focusUserInfoBeanList);
        void getMyFocusUserListFail(String msg);

        //获取推荐关注的列表
        void getTuiJianUserListSuccess(FocusUserInfoBean2 bean);
        void getTuiJianUserListFail(String msg);


        //关注机构成功
        void focusOrganizationSuccess(Boolean result);

        //关注机构失败
        void focusOrganizationFail(String msg);


        //获取我已关注的机构列表
        void getMyFocusOrgListSuccess(List<OrganizationInfoBean> organizationInfoBeans);
        /**
         * Followed organizations have two success callbacks, one taking a List of
         * OrganizationInfoBean and one taking an OrganizationInfoBean3 wrapper, and both share the
         * failure callback below.
         */
        void getMyFocusOrgListSuccess3(OrganizationInfoBean3 bean);
        void getMyFocusOrgListFail(String msg);


    }

    //通过代理来实现
    interface MyFocusBanner extends BasePresenter {

        //关注
        void requestFocusUser(RequestFocusUserBean bean);

        //取消关注
        void removeFocusUser(RequestFocusUserBean bean);

        //获取我已关注的列表
        void requestMyFocusUserList(PageNumAndSizeBean bean);

        //获取我已关注的机构列表
        void requestMyFocusOrgList(PageNumAndSizeBean bean);

        //获取推荐关注的列表
        void requestgetRecommendUserList(PageNumAndSizeBean bean);

        //获取我的粉丝列表
        void requestgetMyFansapiList(PageNumAndSizeBean bean);

        //关注
        void requestFocusOrganization(RequestOrganizationIdBean bean);

        /**
         * Takes PageNumAndSize2Bean, unlike the other paged calls in this interface, which use
         * PageNumAndSizeBean.
         */
        void getRecOrganizationList(PageNumAndSize2Bean pageNumAndSizeBean);//机构推荐列表
    }
}
