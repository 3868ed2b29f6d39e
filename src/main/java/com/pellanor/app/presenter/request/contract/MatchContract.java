/*
 * Declares the contract for an event list screen. requestEventInfo takes a RequestEventInfoBean,
 * and the view receives an EventInfoBean or a failure message. getDictType takes a DectTypeBean
 * and delivers a List of LXKFBean to the view.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LXKFBean;
import com.pellanor.app.model.bean.api.request.DectTypeBean;
import com.pellanor.app.model.bean.api.request.RequestEventInfoBean;

import java.util.List;

public interface MatchContract {

    //通过视图层实现
    interface View extends BaseView {

        //获取活动列表
        void getEventInfoSuccess(EventInfoBean eventInfoBean);
        void getEventInfoFail(String msg);

        void getDictTypeSuccess(List<LXKFBean> lxkfBeans);

    }

    //通过代理来实现
    interface EventTypePresenter extends BasePresenter {

        void requestEventInfo(RequestEventInfoBean bean);
        void getDictType(DectTypeBean bean);

    }
}
