/*
 * Declares the view and presenter pair for a topic detail screen; both presenter requests take a
 * RequestEmptyBean, and results come back to the view as lists of TopicBean or as a failure
 * message string.
 */
package com.pellanor.app.presenter.request.contract.topic;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.topic.TopicBean;

import java.util.List;

public class TopicDetailContract {


    public interface View extends BaseView {

        void requestTopicDetailFail(String info);

        void initTopicDetail(List<TopicBean> topicBeans);

        void requestTopicDetailComment(List<TopicBean> items);

        void initTopicDetailComment(List<TopicBean> items);

    }

    public interface TopicDetailPresenter extends BasePresenter {

        void requestTopicDetail(RequestEmptyBean bean);

        void requestTopicDetailComment(RequestEmptyBean bean);
    }
}
