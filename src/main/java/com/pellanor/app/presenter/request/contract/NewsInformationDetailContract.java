/*
 * Declares the news detail contract. It covers fetching an article in two forms, a list of related
 * articles, its comments, posting a comment, two kinds of like, adding experience, finding a
 * related topic by text and following an organization. Presenter methods are void and take request
 * beans, except requestRelatedTopic, which takes a raw String. Posting a comment and both likes
 * report a primitive boolean result.
 */
package com.pellanor.app.presenter.request.contract;

import com.base.BaseView;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.NewsCommentBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationDetailBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationDetailBean2;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.RequestNewsCommentBean;
import com.pellanor.app.model.bean.api.request.RequestNewsGiveLikeBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationDetailBean;
import com.pellanor.app.model.bean.api.request.RequestNewsSendCommentBean;
import com.pellanor.app.model.bean.api.request.RequestNewsUserGiveLikeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.topic.TopicBeanForNews;

import java.util.List;

public interface NewsInformationDetailContract {

    interface View extends BaseView {
        //加载成功 获取资讯详情
        void getNewsInformationDetailSuccess(NewsInformationDetailBean newsBean);
        /**
         * Both detail forms deliver their own bean type to their own success callback, but they
         * share the single failure callback below.
         */
        void getNewsInformationDetailSuccess2(NewsInformationDetailBean2 newsBean2);
        void getNewsInformationDetailFail(String msg);

        void getNewsInformationRecommendSuccess(List<NewsInformationBean> newsBeans);
        void getNewsInformationRecommendFail(String msg);


        void getNewsInformationCommentSuccess(NewsCommentBean newsCommentBean);
        void getNewsInformationCommentFail(String msg);

        void sendCommentNewsSuccess(boolean result);

        void sendCommentNewsFail(String sg);


        void sendNewsGiveLikeSuccess(boolean result);

        void sendNewsGiveLikeFail(String sg);

        void sendNewsUserGiveLikeSuccess(boolean result);

        void sendNewsUserGiveLikeFail(String sg);

        void requestRelatedTopicSuccess(TopicBeanForNews topicBeanForNews);

        void requestRelatedTopicFailed(String msg);
    }

    interface NewsInformationDetailPresenter extends BasePresenter {

        // 获取资讯详情
        void getNewsInformationDetail(RequestNewsInformationDetailBean bean);
        /**
         * Takes the same RequestNewsInformationDetailBean as getNewsInformationDetail; only the
         * method name tells the two calls apart.
         */
        void getNewsInformationDetail2(RequestNewsInformationDetailBean bean);
        //获取资讯推荐列表
        void getNewsInformation(RequestNewsInformationBean bean);
        //获取资讯评论列表
        void getNewsInformationComment(RequestNewsCommentBean bean);

        void sendNewsComment(RequestNewsSendCommentBean bean);

        void sendNewsGiveLike(RequestNewsGiveLikeBean bean);

        void sendNewsUserGiveLike(RequestNewsUserGiveLikeBean bean);

            //添加经验
        void addExperienceInfo(AddJiFenBean addJiFenBean);

        /**
         * Takes the topic text itself as a String rather than a request bean, matching View's
         * requestRelatedTopicSuccess and requestRelatedTopicFailed by name.
         */
        void requestRelatedTopic(String topicContent);

        //关注
        void requestFocusOrganization(RequestOrganizationIdBean bean);

    }
}
