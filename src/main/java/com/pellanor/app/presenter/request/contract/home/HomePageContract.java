/*
 * Pairs a HomePresenter that takes plain ints and a String instead of request beans with a View
 * that receives home organizations and topic records.
 */
package com.pellanor.app.presenter.request.contract.home;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.homepage.HomeOrgBean;
import com.pellanor.app.model.bean.topic.TopicBean;

import java.util.List;

public interface HomePageContract {
    interface View extends BaseView {
        void requestHomePageOrgsSuccess(List<HomeOrgBean> list);

        void requestHomePageOrgsFail();

        void requestTopicList(List<TopicBean.RecordsBean> records);

        void requestTopicListFail(String error);

        /**
         * The search variant receives the whole TopicBean, while requestTopicList gets only its
         * RecordsBean list.
         */
        void requestTopicListForSearch(TopicBean topicBean);

    }

    interface HomePresenter extends BasePresenter {
        void requestHomePageOrgs(int categoryId);

        void requestTopicListForHomePage();

        void requestTopicListForSearch(int pageNum, int pageSize, String content);

    }

}
