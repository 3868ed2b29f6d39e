/*
 * Loads event detail and its comments, and sends user actions (following a user, liking a comment
 * or removing the like, publishing a comment, fetching my rank) to the server for one view. Each
 * method turns its request bean into a map body with the flag true, subscribes to the
 * header-carrying service call through RxManager.doSubscribe1 with an RxSubscriber on the stored
 * context, and registers the subscription with addSubscribe. Results go to the view's matching
 * success method and error messages go to its fail method. The context and view fields set in the
 * constructor are shared by every request.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.EventListDetailCommentsBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean;
import com.pellanor.app.model.bean.api.request.RequestActivityPingLunBean;
import com.pellanor.app.model.bean.api.request.RequestActivityZanBean;
import com.pellanor.app.model.bean.api.request.RequestEventDetailCommentsBean;
import com.pellanor.app.model.bean.api.request.RequestEventDetailListBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.event.MyMatchRankBean;
import com.pellanor.app.model.bean.event.RequsetMyRankBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.EventListDetailContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.ArrayList;
import java.util.List;

public class EventListDetailPresenter extends RxPresenter implements EventListDetailContract.EventListDetailPresenter {

    private Context mContext;
    /**
     * Receives every callback; the field is dereferenced directly in each handler, so a null view
     * fails only when a response or error arrives.
     */
    private EventListDetailContract.View mView;

    public EventListDetailPresenter(Context context, EventListDetailContract.View view) {
        this.mContext = context;
        this.mView = view;
    }


    @Override
    public void requestEventListDetailInfo(RequestEventDetailListBean bean) {
        // Calls getEventListDetailInfo, which yields EventListDetailInfoBean, not the
        // EventListDetailInfoBean2 used by EventDetailListPresenter for a request of the same bean
        // type.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getEventListDetailInfo(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<EventListDetailInfoBean>(mContext) {
            @Override
            protected void _onNext(EventListDetailInfoBean bean) {
                mView.getEventListDetailInfoSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getEventListDetailInfoFail(errorMsg);
            }
        }));
    }

    @Override
    public void requestEventListDetailComments(RequestEventDetailCommentsBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getEventListDetailComments(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<List<EventListDetailCommentsBean2>>(mContext) {
            @Override
            protected void _onNext(List<EventListDetailCommentsBean2> bean) {
                // The cast assumes the delivered List is an ArrayList; another implementation
                // throws ClassCastException here, while a null list passes the cast and reaches
                // the view as null.
                mView.getEventListDetailCommentSuccess((ArrayList<EventListDetailCommentsBean2>) bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getEventListDetailCommentFail(errorMsg);
            }
        }));
    }

    @Override
    public void requestFocusUser(RequestFocusUserBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getFocusUser(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {
                mView.getFocusUserSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getFocusUserFail(errorMsg);
            }
        }));
    }



    /**
     * Like and cancelCommentLike take the same RequestActivityZanBean but call different
     * endpoints, hdCommentToLike and cancelCommentLikeForActivity, and report to separate view
     * callbacks.
     */
    @Override
    public void hdCommentToLike(RequestActivityZanBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().hdCommentToLike(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {
                mView.ActivityZanSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.ActivityZanFail(errorMsg);
            }
        }));
    }

    @Override
    public void cancelCommentLike(RequestActivityZanBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().cancelCommentLikeForActivity(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {
                mView.cancelCommentLikeSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.cancelCommentLikeFail(errorMsg);
            }
        }));
    }

    @Override
    public void getMyRank(RequsetMyRankBean bean) {
        // The rank request goes through getMatchMyRank, and the MyMatchRankBean it returns is
        // passed to the view unchanged.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getMatchMyRank(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<MyMatchRankBean>(mContext) {
            @Override
            protected void _onNext(MyMatchRankBean bean) {
                mView.getMyRankSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getMyRankFail(errorMsg);
            }
        }));
    }

    @Override
    public void activitycommentspublishapi(RequestActivityPingLunBean bean) {
        // Publishes an activity comment; the server's Boolean goes to the view as is, so a false
        // result counts as success at this layer and the view must check its value.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().activitycommentspublishapi(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {
                mView.ActivityPiingLunSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.ActivityPiingLunFail(errorMsg);
            }
        }));
    }

}
