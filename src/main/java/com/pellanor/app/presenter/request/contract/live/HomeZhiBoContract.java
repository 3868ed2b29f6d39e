/*
 * Declares a type request taking a RequestEmptyBean and a data request taking a HomeZhiBoBean,
 * with View callbacks that receive a List of NewsInformationTypeBean or one HomeZhiBoGetBean, and
 * no failure callbacks declared in this View.
 */
package com.pellanor.app.presenter.request.contract.live;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.HomeZhiBoGetBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationTypeBean;
import com.pellanor.app.model.bean.api.request.HomeZhiBoBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;

import java.util.List;

public interface HomeZhiBoContract
{
    interface View extends BaseView
    {
        //获取类型
        void getNewsInformationTypeSuccess(List<NewsInformationTypeBean> list);

        //获取数据
        void getRecommendVideoSuccess(HomeZhiBoGetBean homeZhiBoGetBean);
    }

    interface HomeZhiBoPresenter extends BasePresenter
    {
        //获取类型
        void getNewsInformationType(RequestEmptyBean request);

        //获取数据
        void getRecommendVideo(HomeZhiBoBean request);
    }

}
