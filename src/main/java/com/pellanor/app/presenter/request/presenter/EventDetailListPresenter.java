/*
 * Sends event-detail requests to the server and reports each outcome to one view. Every request
 * method wraps a request bean into a map body with RetrofitHelper, takes a call from the
 * header-carrying service, passes it to RxManager.doSubscribe1 together with an RxSubscriber built
 * on the stored context, and registers the result through addSubscribe from RxPresenter. Server
 * data reaches _onNext and goes to the view's matching success method, while errors arrive as
 * message strings and go to the matching fail method. The context and view set in the constructor
 * are the only state, shared by all calls, and some calls report nothing back at all.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.ContributionChannelAndStatusBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListNoticeInfoBean;
import com.pellanor.app.model.bean.api.getinfo.EventMyCertificateBean;
import com.pellanor.app.model.bean.api.getinfo.MatchAccountInfoBean;
import com.pellanor.app.model.bean.api.request.AddJiFenBean;
import com.pellanor.app.model.bean.api.request.AwareShareInfoBean;
import com.pellanor.app.model.bean.api.request.ReqeustEventFavoriteBean;
import com.pellanor.app.model.bean.api.request.RequestEventDetailListBean;
import com.pellanor.app.model.bean.api.request.RequestEventListNoticeBean;
import com.pellanor.app.model.bean.api.request.RequestGetMatchAccountInfoBean;
import com.pellanor.app.model.bean.api.request.RequestMyCertificateBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.request.RequsetEventSendCommentBean;
import com.pellanor.app.model.bean.event.ReqSignUpTypeBean;
import com.pellanor.app.model.bean.event.RspSignUpTypeBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.EventDetailListContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.ArrayList;
import java.util.List;

public class EventDetailListPresenter extends RxPresenter implements EventDetailListContract.Presenter {
    /**
     * Context given to every RxSubscriber created here; it is stored once and reused for all
     * requests.
     */
    private Context mContext;
    /**
     * Every callback dereferences this field directly, so a null view passed to the constructor
     * fails only when the first response or error comes back, not at construction.
     */
    private EventDetailListContract.View mView;

    public EventDetailListPresenter(Context context, EventDetailListContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void requestFavorite(ReqeustEventFavoriteBean bean) {
        // Template for most methods below: build the header-carrying service, turn the bean into a
        // map request body with the flag true, subscribe through doSubscribe1, and hand the
        // subscription to addSubscribe. The Boolean from the server goes to the view unchanged,
        // including false.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getEventFavorite(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {
                mView.getFavoriteSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getFavoriteFail(errorMsg);
            }
        }));
    }

    @Override
    public void sendEventComment(RequsetEventSendCommentBean evt) {
        // The event comment bean is sent through the service's sendNewsComment call, and its
        // Boolean result is reported through the event-comment callbacks.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().sendNewsComment(RetrofitHelper.getInstance().createMapRequestBody(evt, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean result) {
                mView.sendEventCommentSuccess(result);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.sendEventCommentFail(errorMsg);
            }
        }));
    }

    @Override
    public void requestMyEventCertificate(RequestMyCertificateBean bean){
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getEventMyCertificate(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<List<EventMyCertificateBean>>(mContext) {
            @Override
            protected void _onNext(List<EventMyCertificateBean> bean) {
                // The cast requires the delivered list to be an ArrayList; any other List
                // implementation throws ClassCastException inside _onNext, while a null list
                // passes the cast and reaches the view as null.
                mView.getMyCertificateSuccess((ArrayList<EventMyCertificateBean>) bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getMyCertificateFail(errorMsg);
            }
        }));
    }
    @Override
    public void requestEventListDetailInfo(RequestEventDetailListBean bean) {
        // Uses getEventListDetailInfo2 and its EventListDetailInfoBean2 result, which is a
        // different call and bean type from the EventListDetailInfoBean request in
        // EventListDetailPresenter.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getEventListDetailInfo2(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<EventListDetailInfoBean2>(mContext) {
            @Override
            protected void _onNext(EventListDetailInfoBean2 bean) {
                mView.getEventListDetailInfoSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getEventListDetailInfoFail(errorMsg);
            }
        }));
    }

    @Override
    public void requestFocusOrganization(RequestOrganizationIdBean requestOrganizationIdBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().focusOrganization(RetrofitHelper.getInstance().createMapRequestBody(requestOrganizationIdBean, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean result) {
                mView.focusOrganizationSuccess(result);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.focusOrganizationFail(errorMsg);
            }
        }));
    }

    @Override
    public void requestEventListNotice(RequestEventListNoticeBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getEventListNoticeInfo(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<EventListNoticeInfoBean>(mContext) {
            @Override
            protected void _onNext(EventListNoticeInfoBean bean) {
                mView.getEventListNoticeSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getEventListNoticeFail(errorMsg);
            }
        }));
    }

    @Override
    public void addExperienceInfo(AddJiFenBean jiFenBean) {
        // Neither handler calls the view, so the caller gets no sign of success or failure; only
        // the request itself has an effect.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().addExperienceInfo(RetrofitHelper.getInstance().createMapRequestBody(jiFenBean, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean dto) {

            }

            @Override
            protected void _onError(String errorMsg) {
            }
        }));
    }


    @Override
    public void getSignUpType(int activityId) {
        // Unlike the other methods, this one takes a bare id and builds the request bean itself,
        // so callers do not construct ReqSignUpTypeBean.
        ReqSignUpTypeBean bean = new ReqSignUpTypeBean();
        bean.setActivityId(activityId);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getActivitySignUpType(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<RspSignUpTypeBean>(mContext) {
            @Override
            protected void _onNext(RspSignUpTypeBean bean) {
                mView.getSignUpTypeSuccess(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getSignUpTypeFail(errorMsg);
            }
        }));
    }


   public void awareShareInfo(int eventKey ,int infoId){
       AwareShareInfoBean bean = new AwareShareInfoBean(eventKey,infoId);
       // This is the only request body in these presenters built with the flag false; the result
       // is typed as Object, and both it and any error are ignored with no view callback.
       addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().awareShareInfo(RetrofitHelper.getInstance().createMapRequestBody(bean, false)), new RxSubscriber<Object>(mContext) {
           @Override
           protected void _onNext(Object bean) {

           }
           @Override
           protected void _onError(String errorMsg) {

           }
       }));
   }

    @Override
    public void getMatchAccountInfos(RequestGetMatchAccountInfoBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getMatchAccountInfos(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<MatchAccountInfoBean>(mContext) {
            @Override
            protected void _onNext(MatchAccountInfoBean matchAccountInfoBean) {
                mView.getMatchAccountInfoSuccess(matchAccountInfoBean);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getMatchAccountInfoFail(errorMsg);
            }
        }));
    }

    @Override
    public void getContributionChannelAndStatus(int moduleKey, int status, int activityId,int accountId) {
        // The four ints are passed straight to the service call rather than packed into a map
        // request body, so no createMapRequestBody step applies here.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getContributeChannelAndStatus(moduleKey,status,activityId,accountId), new RxSubscriber<List<ContributionChannelAndStatusBean>>(mContext) {
            @Override
            protected void _onNext(List<ContributionChannelAndStatusBean> list) {
                // A null list returns without calling either view method, so the view hears
                // nothing; an empty list is not null and still reaches the success callback.
                if (list ==null){
                    return;
                }
                mView.getContributionChannelAndStatusSuccess(list);
            }

            @Override
            protected void _onError(String errorMsg) {
                mView.getContributionChannelAndStatusFail(errorMsg);
            }
        }));
    }

}
