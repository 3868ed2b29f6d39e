/*
 * Presenter for a news article's detail page. It loads the article in two variants, a list through
 * the getNewsInformation endpoint, comments and related topics, and it sends comments, likes,
 * experience points, organization follows and share events. Every method follows the same pattern:
 * build a request body, call one endpoint on the header-carrying service, and pass an RxSubscriber
 * to RxManager.doSubscribe1, whose return value goes to addSubscribe. Read requests forward their
 * bean or error string to the view, while addExperienceInfo, requestFocusOrganization and
 * awareShareInfo discard both outcomes. mContext and mView are fixed in the constructor, and no
 * method depends on another having run.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.NewsCommentBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationDetailBean;
import com.pellanor.app.model.bean.api.getinfo.NewsInformationDetailBean2;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.AwareShareInfoBean;
import com.pellanor.app.model.bean.api.request.RequestNewsCommentBean;
import com.pellanor.app.model.bean.api.request.RequestNewsGiveLikeBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationBean;
import com.pellanor.app.model.bean.api.request.RequestNewsInformationDetailBean;
import com.pellanor.app.model.bean.api.request.RequestNewsSendCommentBean;
import com.pellanor.app.model.bean.api.request.RequestNewsUserGiveLikeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.topic.TopicBeanForNews;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.NewsInformationDetailContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class NewsInformationDetailPresenter extends RxPresenter implements NewsInformationDetailContract.NewsInformationDetailPresenter {
    /**
     * Context given to every RxSubscriber in this class.
     */
    private Context mContext;
    /**
     * Target of all result callbacks. It is not called by the three methods whose subscribers are
     * empty.
     */
    private NewsInformationDetailContract.View mView;

    public NewsInformationDetailPresenter(Context context, NewsInformationDetailContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getNewsInformationDetail(RequestNewsInformationDetailBean detailBean) {
        // The full detail arrives as a NewsInformationDetailBean and is reported through
        // getNewsInformationDetailSuccess.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getNewsInformationDetail(RetrofitHelper.getInstance().createMapRequestBody(detailBean,true))
                ,new RxSubscriber<NewsInformationDetailBean>(mContext) {

                    @Override
                    protected void _onNext(NewsInformationDetailBean result) {
                        mView.getNewsInformationDetailSuccess(result);
                    }

                    @Override
                    protected void _onError(String error) {
                        mView.getNewsInformationDetailFail(error);
                    }
                }));
    }

    @Override
    public void getNewsInformationDetail2(RequestNewsInformationDetailBean detailBean) {
        // Uses the same request bean as getNewsInformationDetail but a different endpoint and
        // result type. Success has its own callback, but failure shares
        // getNewsInformationDetailFail with the first variant, so the view cannot tell which call
        // failed.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getNewsInformationDetail2(RetrofitHelper.getInstance().createMapRequestBody(detailBean,true))
                ,new RxSubscriber<NewsInformationDetailBean2>(mContext) {

                    @Override
                    protected void _onNext(NewsInformationDetailBean2 result) {
                        mView.getNewsInformationDetailSuccess2(result);
                    }

                    @Override
                    protected void _onError(String error) {
                        mView.getNewsInformationDetailFail(error);
                    }
                }));
    }
    @Override
    public void getNewsInformation(RequestNewsInformationBean requestNewsInformationBean) {
        // Same endpoint name as the list presenters use, but here the list goes to the Recommend
        // callbacks.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getNewsInformation(RetrofitHelper.getInstance().createMapRequestBody(requestNewsInformationBean,true)),new RxSubscriber<List<NewsInformationBean>>(mContext) {
                    @Override
                    protected void _onNext(List<NewsInformationBean> newsInformationBeans) {
                        mView.getNewsInformationRecommendSuccess(newsInformationBeans);
                    }

                    @Override
                    protected void _onError(String error) {
                        mView.getNewsInformationRecommendFail(error);
                    }
                }));
    }

    @Override
    public void getNewsInformationComment(RequestNewsCommentBean requestNewsCommentBean) {
        // Comments come back as a single NewsCommentBean rather than a list.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getNewsComment(RetrofitHelper.getInstance().createMapRequestBody(requestNewsCommentBean,true)),new RxSubscriber<NewsCommentBean>(mContext) {
                    @Override
                    protected void _onNext(NewsCommentBean newsCommentBean) {
                        mView.getNewsInformationCommentSuccess(newsCommentBean);
                    }

                    @Override
                    protected void _onError(String error) {
                        mView.getNewsInformationCommentFail(error);
                    }
                }));
    }
    /**
     * 发送新闻评论内容
     */
    @Override
    public void sendNewsComment(RequestNewsSendCommentBean requestNewsSendCommentBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().sendNewsComment(RetrofitHelper.getInstance().createMapRequestBody(requestNewsSendCommentBean,true)),new RxSubscriber<Boolean>(mContext) {
                    // The Boolean is passed to sendCommentNewsSuccess unchanged. Whether false
                    // should count as a failure is decided by the view.
                    @Override
                    protected void _onNext(Boolean result) {
                        mView.sendCommentNewsSuccess(result);
                    }

                    @Override
                    protected void _onError(String error) {
                        mView.sendCommentNewsFail(error);
                    }
                }));
    }
    /**
     *  专家点赞
     * @param requestNewsGiveLikeBean
     */
    @Override
    public void sendNewsGiveLike(RequestNewsGiveLikeBean requestNewsGiveLikeBean) {
        // Expert likes and user likes use separate endpoints (giveNewsLike and giveNewsUserLike)
        // and separate callback pairs.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().giveNewsLike(RetrofitHelper.getInstance().createMapRequestBody(requestNewsGiveLikeBean,true)),new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean result) {
                        mView.sendNewsGiveLikeSuccess(result);
                    }
                    @Override
                    protected void _onError(String error) {
                        mView.sendNewsGiveLikeFail(error);
                    }
                }));
    }
    /**
     *  用户点赞
     */
    @Override
    public void sendNewsUserGiveLike(RequestNewsUserGiveLikeBean requestNewsUserGiveLikeBean) {
        // The user-like counterpart of sendNewsGiveLike. Its results go only to the
        // sendNewsUserGiveLike callbacks.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().giveNewsUserLike(RetrofitHelper.getInstance().createMapRequestBody(requestNewsUserGiveLikeBean,true)),new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean result) {
                        mView.sendNewsUserGiveLikeSuccess(result);
                    }
                    @Override
                    protected void _onError(String error) {
                        mView.sendNewsUserGiveLikeFail(error);
                    }
                }));
    }
    /**
     *  添加经验值，结果不刷新界面
     * @param addJiFenBean
     */
    @Override
    public void addExperienceInfo(AddJiFenBean addJiFenBean) {
        // Both outcomes are ignored, so nothing tells the caller whether the points were added.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().addExperienceInfo(RetrofitHelper.getInstance().createMapRequestBody(addJiFenBean,true)),new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean result) {

                    }

                    @Override
                    protected void _onError(String error) {

                    }
                }));
    }

    /**
     * 添加关注
     * @param requestOrganizationIdBean
     */
    @Override
    public void requestFocusOrganization(RequestOrganizationIdBean requestOrganizationIdBean) {
        // Calls the same focusOrganization endpoint as MyFocusPresenter.requestFocusOrganization,
        // but here neither the result nor the error reaches the view.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().focusOrganization(RetrofitHelper.getInstance().createMapRequestBody(requestOrganizationIdBean,true)),new RxSubscriber<Boolean>(mContext) {

                    @Override
                    protected void _onNext(Boolean result) {

                    }

                    @Override
                    protected void _onError(String error) {

                    }
                }));
    }

    @Override
    public void requestRelatedTopic(String cmsid) {
        // Unlike the other calls, the cmsid string goes straight to getRelatedTopicByNewsId
        // without being wrapped by createMapRequestBody.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getRelatedTopicByNewsId(cmsid),new RxSubscriber<TopicBeanForNews>(mContext) {
                    @Override
                    protected void _onNext(TopicBeanForNews topicBeanForNews) {
                        mView.requestRelatedTopicSuccess(topicBeanForNews);
                    }

                    @Override
                    protected void _onError(String error) {
                        mView.requestRelatedTopicFailed(error);
                    }
                }));
    }

    public void awareShareInfo(int position) {
        // The bean pairs the given position with a fixed 1. For example, position 3 produces
        // AwareShareInfoBean(3, 1).
        AwareShareInfoBean bean=new AwareShareInfoBean(position,1);
        // This is the only call in the file that passes false as the second argument of
        // createMapRequestBody. The response is typed as Object, and both outcomes are discarded.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().awareShareInfo(RetrofitHelper.getInstance().createMapRequestBody(bean,false)),new RxSubscriber<Object>(mContext) {

                    @Override
                    protected void _onNext(Object result) {

                    }

                    @Override
                    protected void _onError(String error) {

                    }

                }));
    }


}
