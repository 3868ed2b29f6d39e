/*
 * Defines the search contract. The presenter fetches and sets hot keywords and asks for
 * suggestions for a typed keyword. The View receives the hot keyword bean or a message, and the
 * suggestion list.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.SearchHotListBean;
import com.pellanor.app.model.bean.api.request.KongBean;
import com.pellanor.app.model.bean.api.request.SearchHotBean;
import com.pellanor.app.model.bean.api.response.SearchElicitRepBean;

import java.util.List;

/**
 * 搜索契约类
 */
public interface SearchContract {

    /**
     * Hot keywords come as one SearchHotListBean, not a list. Suggestions have no failure
     * callback.
     */
    interface View extends BaseView {

        /**
         * 获取热搜信息
         * @param searchHotListBeanss 热搜信息
         */
        void getHotKeySuccess(SearchHotListBean searchHotListBeanss);


        /**
         * 获取热门信息失败
         * @param message 提示信息
         */
        void getHotKeyFail(String message);


        /**
         * 获取搜索建议结果
         * @param searchElicitRepBeans 搜索建议
         */
        void searchElicitResult(List<SearchElicitRepBean> searchElicitRepBeans);
    }

    /**
     * searchElicit takes the raw keyword string, while the hot-key calls take beans; getHotKey
     * takes an empty KongBean.
     */
    interface SearchPresenter extends BasePresenter {

        /**
         * 获取热搜信息
         * @param kongBean
         */
        void getHotKey(KongBean kongBean);

        /**
         * 设置热搜信息
         * @param searchHotBeans
         */
        void setHotKey(SearchHotBean searchHotBeans);

        /**
         * 获取搜索建议
         * @param keyword  搜索的关键字
         */
        void searchElicit(String keyword);

    }

}
