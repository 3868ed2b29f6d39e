/*
 * Declares a presenter with thirteen requests and a view with thirteen callbacks. Several requests
 * share a request bean type, and not every request has its own callback pair on the view.
 */
package com.pellanor.app.presenter.request.contract.mine;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.DongTaiDetailGetBean;
import com.pellanor.app.model.bean.api.getinfo.EventQuanZiListBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiDetailBean;
import com.pellanor.app.model.bean.api.getinfo.QuanZiHomeListBean;
import com.pellanor.app.model.bean.api.getinfo.UserBean;
import com.pellanor.app.model.bean.api.getinfo.WJRDQuanZiBean;
import com.pellanor.app.model.bean.api.request.DongTaiDetailBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.api.request.QuanZiDongTaiListBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestJTQuanZi;
import com.pellanor.app.model.bean.api.request.RequestPageNumBean;
import com.pellanor.app.model.bean.api.request.RequestQuanZi;

/**
 * 我加入的圈子协议
 * */
public interface MyQuanZiListContract {

    interface MyQuanZiListPresenter extends BasePresenter{
        void requestCircleList(RequestPageNumBean requestPageNumBean);
        /**
         * Joining and signing out both take a RequestJTQuanZi; the view's joinTuiGroup pair
         * reports a Boolean.
         */
        void joinGroup(RequestJTQuanZi requestJTQuanZi);
        /**
         * This uses the same RequestJTQuanZi as joining; the view's groupInfoDetial pair carries a
         * QuanZiDetailBean.
         */
        void groupInfoDetial(RequestJTQuanZi requestJTQuanZi);
        void signOutGroup(RequestJTQuanZi requestJTQuanZi);
        void myJoinGroup(RequestPageNumBean requestPageNumBean);
        /**
         * The parameter is named requestPageNumBean but its type is QuanZiDongTaiListBean, unlike
         * the neighbouring list requests.
         */
        void groupInfoDynamic(QuanZiDongTaiListBean requestPageNumBean);
        void getGroupList(RequestPageNumBean requestPageNumBean);
        /**
         * This takes a PageNumAndSize2Bean instead of the RequestPageNumBean used by the other
         * list requests.
         */
        void getMyGroupGrow(PageNumAndSize2Bean requestPageNumBean);
        /**
         * commentGrowUp, islikeGrowUp and outlikeGrowUp all take a RequestQuanZi.
         */
        void commentGrowUp(RequestQuanZi requestQuanZi);
        void getGrowUpDetial(DongTaiDetailBean dongTaiDetailBean);
        void islikeGrowUp(RequestQuanZi requestQuanZi);
        void outlikeGrowUp(RequestQuanZi requestQuanZi);
        void requestMyInfo(RequestEmptyBean requestBean);
    }

    interface View extends BaseView{
        /**
         * The getCircleList and getGroupList pairs carry different beans: EventQuanZiListBean and
         * QuanZiHomeListBean.
         */
        void getCircleListSuccess(EventQuanZiListBean resultBean);
        void getCircleListFail(String error);
        void getGroupListSuccess(QuanZiHomeListBean resultBean);
        void getGroupListFail(String error);
        /**
         * Only a success callback is declared for this detail result.
         */
        void getGrowUpDetialSuccess(DongTaiDetailGetBean resultBean);
        void getMyInfoSuccess(UserBean resultBean);
        void getMyInfoFail(String error);
        void joinTuiGroupSuccess(Boolean resultBean);
        void joinTuiGroupFail(String error);
        void groupInfoDetialSuccess(QuanZiDetailBean resultBean);
        void groupInfoDetialFail(String error);
        void myJoinGroupSuccess(WJRDQuanZiBean resultBean);
        void myJoinGroupFail(String error);
    }

}
