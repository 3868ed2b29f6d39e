/*
 * Declares the presenter and view for the mine screen. Each of the three requests has a matching
 * success and failure callback on the view, and the view inherits from BaseView.
 */
package com.pellanor.app.presenter.request.contract.mine;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.GrowthValueInfoBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.mine.MyEvents2Bean;
import com.pellanor.app.model.bean.mine.UserInfoBean;

/**
 * Function: 我的界面相关Contract
 *
 */
public interface MineContract {

    interface MinePresenter extends BasePresenter{
        void requestMyInfo(RequestEmptyBean requestBean);
        void requestMyEventInfo(PageNumAndSizeBean requestBean);
        /**
         * It is named like a getter but returns void, like the other requests here; the view's
         * getGrowthValueInfoSuccess and getGrowthValueInfoFail are the callbacks that match it.
         */
        void getGrowthValueInfo(RequestEmptyBean requestBean);
    }

    interface View extends BaseView{
        void getMyInfoSuccess(UserInfoBean resultBean);
        void getMyInfoFail(String error);
        void getEventInfoSuccess(MyEvents2Bean resultBean);
        void getEventInfoFail(String error);
        void getGrowthValueInfoSuccess(GrowthValueInfoBean resultBean);
        void getGrowthValueInfoFail(String error);
    }

}
