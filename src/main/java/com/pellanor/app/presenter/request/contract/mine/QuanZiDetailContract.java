/*
 * Declares a presenter with eight requests and a view with two success callbacks, one for the
 * detail and one for its comments. The view declares no failure callbacks.
 */
package com.pellanor.app.presenter.request.contract.mine;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.DongTaiCommentBean;
import com.pellanor.app.model.bean.api.getinfo.DongTaiDetailGetBean;
import com.pellanor.app.model.bean.api.request.DongTaiDetailBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.request.RequestQuanZi;

/**
 * 圈子详情协议
 * */
public interface QuanZiDetailContract {

    interface QuanZiDetailPresenter extends BasePresenter{
        void commentGrowUp(RequestQuanZi requestQuanZi);
        /**
         * The detail request and the comments request both take a DongTaiDetailBean.
         */
        void getGrowUpDetial(DongTaiDetailBean dongTaiDetailBean);
        void getGrowUpComments(DongTaiDetailBean dongTaiDetailBean);
        /**
         * Sharing, commenting and both like toggles all take a RequestQuanZi.
         */
        void addShareGrowUpNum(RequestQuanZi requestQuanZi);
        void islikeGrowUp(RequestQuanZi requestQuanZi);
        void outlikeGrowUp(RequestQuanZi requestQuanZi);
        void requestFocusUser(RequestFocusUserBean requestFocusUserBean);
        void removeFocusUser(RequestFocusUserBean requestFocusUserBean);
    }

    /**
     * The view declares no callbacks for sharing, liking or focusing.
     */
    interface View extends BaseView{
        void getGrowUpDetialSuccess(DongTaiDetailGetBean resultBean);
        void getGrowUpCommentsSuccess(DongTaiCommentBean resultBean);
    }

}
