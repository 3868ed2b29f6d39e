/*
 * Declares two news list calls, one taking RequestNewsInformationBean2 and one taking
 * RequestEducationNewsBean. For each, the View receives a List of NewsInformationBean or a failure
 * message.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.request.RequestEducationNewsBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean2;

import java.util.List;

public interface NewsContrat {

    interface View extends BaseView {
        //加载成功 获取资讯列表
        void getNewsInformationSuccess(List<NewsInformationBean> newsInformationBeans);
        /**
         * Both success callbacks take the same NewsInformationBean element type, so one display
         * component can show either list.
         */
        void getNewsInformationFail(String msg);

        //获取教育资讯
        void getEducationNewsSuccess(List<NewsInformationBean> newsInformationBeans);
        void getEducationNewsFail(String msg);


    }


    interface NewsPresenter extends BasePresenter {

        //资讯列表
        void getNewsInformation(RequestNewsInformationBean2 bean);

        void getEducationNews(RequestEducationNewsBean bean);

}
}
