/*
 * Declared as an interface, unlike the other topic contracts, so its nested View and
 * TopicListPresenter are implicitly public; a list is requested by taxonomy id and page size given
 * as strings, and a single detail by post id.
 */
package com.pellanor.app.presenter.request.contract.topic;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.topic.TopicBean;

public interface TopicListContract {


    interface View extends BaseView {

        void requestTopicListFail(String info);

        void initTopicList(TopicBean dataBeans);

        void requestTopicDetailFail(String info);

        void initTopicDetail(TopicBean topicBeans);

    }

    interface TopicListPresenter extends BasePresenter {
        void requestTopicList(String taxonomyId, String pageSize);

        void requestTopicDetail(String postId);
    }

}
