/*
 * Defines a two-level question list contract. The presenter loads question pools, and loads groups
 * for a given bank id. The View receives the record lists or a failure message.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.QuestionGroupBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionPoolBean;

import java.util.List;

/**
 * 题目列表契约类
 */
public interface QuestionListContract {

    /**
     * Success callbacks receive lists of the nested RecordsBean types, not the outer
     * QuestionPoolBean or QuestionGroupBean.
     */
    interface View extends BaseView {
        /**
         * 题库列表返回
         *
         * @param records
         */
        void getQuestionPoolListSuccess(List<QuestionPoolBean.QuestionPoolListBean.RecordsBean> records);

        /**
         * 题库列表请求失败
         *
         * @param msg
         */
        void getQuestionPoolListFailure(String msg);

        /**
         * 题组列表返回
         *
         * @param records
         */
        void getQuestionGroupListSuccess(List<QuestionGroupBean.QuestionGroupListBean.RecordsBean> records);

        /**
         * 题组列表请求失败
         *
         * @param msg
         */
        void getQuestionGroupListFailure(String msg);
    }

    /**
     * getQuestionPoolList takes no arguments and getQuestionGroupList takes a plain int, unlike
     * the bean-based requests in the other contracts.
     */
    interface QuestionListPresenterImpl extends BasePresenter {
        /**
         * 题库列表
         */
        void getQuestionPoolList();

        /**
         * 题组列表
         *
         * @param bankId 题库id
         */
        void getQuestionGroupList(int bankId);
    }
}
