/*
 * Declares the news-list contract with categories. getNewsInformationType takes a RequestEmptyBean
 * and delivers a List of NewsInformationTypeBean, while getNewsInformation takes
 * RequestNewsInformationBean and delivers a List of NewsInformationBean. Each has a failure
 * callback with a message.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationTypeBean;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean;

import java.util.List;

public interface NewsInformationContract {

    //通过视图层实现
    interface View extends BaseView {

        //加载成功 获取资讯列表
        void getNewsInformationSuccess(List<NewsInformationBean> newsInformationBeans);
        /**
         * The success callback above matches NewsContrat.View's in signature, so one class
         * implementing both interfaces satisfies both with a single method.
         */
        void getNewsInformationFail(String msg);


        //加载成功
        void getNewsInformationTypeSuccess(List<NewsInformationTypeBean> newsInformationTypeBeans);
        void getNewsInformationTypeFail(String msg);

    }

    //通过代理来实现
    interface NewsInformationTypePresenter extends BasePresenter {

        //获取资讯列表
        void getNewsInformation(RequestNewsInformationBean bean);
        //获取资讯分类列表
        void getNewsInformationType(RequestEmptyBean requestEmptyBean);

    }
}
