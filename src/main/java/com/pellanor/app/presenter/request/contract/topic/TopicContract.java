/*
 * Pairs a topic view with its presenter: requestTopic(id) starts a load, answered through
 * initTopic with the detail bean or requestTopicFail with a message.
 */
package com.pellanor.app.presenter.request.contract.topic;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.topic.TopicDetailInfoBean;

public class TopicContract {


    public interface View extends BaseView {

        void requestTopicFail(String info);

        void initTopic(TopicDetailInfoBean pageInfoBean);

    }

    public interface TopicPresenter extends BasePresenter {
        void requestTopic(String id);
    }

}
