/*
 * Pairs a no-argument request for the marquee list with View callbacks that receive either a List
 * typed as the nested MarqueeListBean.LightListBean.MarqueeDetailsBean or a failure message.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.MarqueeListBean;

import java.util.List;

public interface MarqueeContract {

    interface View extends BaseView {
        //获取跑马灯列表
        void getMarqueeSuccess(List<MarqueeListBean.LightListBean.MarqueeDetailsBean> marqueeDetailsBeans);
        void getMarqueeFailure(String msg);
    }

    interface MarqueePresenterImp extends BasePresenter {
        //获取跑马灯列表
        void getMarqueeList();
    }
}
