/*
 * Sends each request for the event list screens to the server and routes the reply to the view.
 * Every method turns its bean into a body with RetrofitHelper.createMapRequestBody, wraps the call
 * with RxManager.doSubscribe1, and registers the subscription through addSubscribe from the
 * RxPresenter base. An RxSubscriber built on mContext then forwards the decoded result or error
 * text to the matching method on mView. The shared state is the context and view given to the
 * constructor, plus the static captcha fields of TCaptchaHelper that the vote request reads. No
 * method needs another to be called first.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pellanor.app.model.bean.api.getinfo.ContributionChannelAndStatusBean;
import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean;
import com.pellanor.app.model.bean.api.getinfo.EventListEntriesBean2;
import com.pellanor.app.model.bean.api.getinfo.RankListBean;
import com.pellanor.app.model.bean.api.request.RequestActivityGroupBean;
import com.pellanor.app.model.bean.api.request.RequestEventDetailListBean;
import com.pellanor.app.model.bean.api.request.RequestEventListEntriesBean;
import com.pellanor.app.model.bean.api.request.RequestEventToVoteBean;
import com.pellanor.app.model.bean.api.request.RequestRankingListBean;
import com.pellanor.app.model.bean.event.VoteResultBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.EventListEntriesContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.widgets.TCaptchaHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no request state of its own. Each call starts its own subscription, and nothing here
 * cancels an earlier one, so repeated calls can each reach the view.
 */
public class EventListEntriesPresenter extends RxPresenter implements EventListEntriesContract.EventListEntriesPresenter {

    /**
     * Passed to every RxSubscriber created below; it is not used anywhere else in this class.
     */
    private Context mContext;
    /**
     * Receives every success and fail callback. Results reach the screen only through these calls,
     * never through a return value.
     */
    private EventListEntriesContract.View mView;

    public EventListEntriesPresenter(Context context, EventListEntriesContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Asks for the detail of one event list and hands the EventListDetailInfoBean2 to the view
     * unchanged.
     */
    @Override
    public void requestEventListDetailInfo(RequestEventDetailListBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader(). getEventListDetailInfo2(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<EventListDetailInfoBean2>(mContext) {
                    @Override
                    protected void _onNext(EventListDetailInfoBean2 bean) {
                        mView.getEventListDetailInfoSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getEventListDetailInfoFail(message);
                    }
                }));
    }


    /**
     * Asks for the entries of an event list; the reply is decoded as a list of
     * EventListEntriesBean and passed on to the view.
     */
    @Override
    public void requestEventListEntries(RequestEventListEntriesBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getEventListEntries(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<List<EventListEntriesBean>>(mContext) {
                    @Override
                    protected void _onNext(List<EventListEntriesBean> list) {
                        mView.getEventListEntriesSuccess((ArrayList<EventListEntriesBean>) list);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getEventListEntriesFail(message);
                    }
                }));
    }

    /**
     * Uses the same request bean type as requestEventListEntries but calls the screenGameWorks
     * endpoint. The reply is a single EventListEntriesBean2 object rather than a list.
     */
    @Override
    public void screenGameWorks(RequestEventListEntriesBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().screenGameWorks(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<EventListEntriesBean2>(mContext) {
                    @Override
                    protected void _onNext(EventListEntriesBean2 bean) {
                        mView.screenGameWorksSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * Works like screenGameWorks with the excellent-works endpoint, and it reports errors to
     * screenExcellentGameWorksFail.
     */
    @Override
    public void screenExcellentGameWorks(RequestEventListEntriesBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().screenExcellentGameWorks(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<EventListEntriesBean2>(mContext) {
                    @Override
                    protected void _onNext(EventListEntriesBean2 bean) {
                        mView.screenExcellentGameWorksSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.screenExcellentGameWorksFail(message);
                    }
                }));
    }


    /**
     * Casts a vote. When a captcha has been solved, its ticket and random string travel as request
     * headers rather than in the body.
     */
    @Override
    public void requestEventToVote(RequestEventToVoteBean bean) {
        // Header map for createWithHeader(params). If no token is present, the map stays empty and
        // the request goes out without captcha headers.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(TCaptchaHelper.captchaToken)) {
            params.put("Captcha-Ticket", TCaptchaHelper.captchaToken);
            params.put("Captcha-Randstr", TCaptchaHelper.captchaRandstr);
        }
        // Runs after both values are copied into params, so the headers still carry the ticket
        // whatever the reset does to the static fields. Each solved captcha is read by one vote
        // call only.
        TCaptchaHelper.resetCaptcha();
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader(params).getToVote(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<VoteResultBean>(mContext) {
                    @Override
                    protected void _onNext(VoteResultBean bean) {
                        mView.getToVoteSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getToVoteFail(message);
                    }

                    // Handles an error that carries a code. When the message is exactly "200001",
                    // a VoteResultBean with resCode "200001" and success false goes to
                    // getToVoteSuccess instead of the fail callback, so the view must check
                    // resCode and success. Any other message is ignored in this method.
                    @Override
                    protected void _onErrorWithCode(String code, String message) {
                        if (message.equals("200001")) {
                            VoteResultBean bean = new VoteResultBean();
                            bean.setResCode("200001");
                            bean.setSuccess(false);
                            mView.getToVoteSuccess(bean);
                        }
                    }

                }));
    }

    /**
     * Calls the getActivityGroup endpoint and passes the list to getActivityGroupSuccess or
     * getActivityGroupFail.
     */
    @Override
    public void requestActivityGroup(RequestActivityGroupBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getActivityGroup(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<ArrayList<EventActivityGroupBean>>(mContext) {
                    @Override
                    protected void _onNext(ArrayList<EventActivityGroupBean> list) {
                        mView.getActivityGroupSuccess(list);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getActivityGroupFail(message);
                    }
                }));
    }

    /**
     * Takes the same request bean and reply type as requestActivityGroup, but calls
     * getActivityGroups and reports through the plural view callbacks.
     */
    @Override
    public void requestActivityGroups(RequestActivityGroupBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getActivityGroups(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<ArrayList<EventActivityGroupBean>>(mContext) {
                    @Override
                    protected void _onNext(ArrayList<EventActivityGroupBean> list) {
                        mView.getActivityGroupsSuccess(list);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getActivityGroupsFail(message);
                    }
                }));
    }

    @Override
    public void requestgetrankingList(RequestRankingListBean bean) {

        // bean must not be null here, because toString is called on it before the request body is
        // built.
        Log.d("dev12", "requestgetrankingList: "+bean.toString());
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getrankingList(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<RankListBean>(mContext) {

            @Override
            protected void _onNext(RankListBean rankListBean) {
                mView.getrankingListSuccess(rankListBean);
            }

            @Override
            protected void _onError(String message) {
                mView.getrankingListFail(message);
            }
        }));
    }

    /**
     * Unlike the other methods, it passes the ids and paging values to the API method as separate
     * arguments, with no map body.
     */
    @Override
    public void getContributionChannelAndStatus(int operatorId, int activityId, int page, int pagesize) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getContributeChannelAndStatus(operatorId,activityId,page,pagesize), new RxSubscriber<List<ContributionChannelAndStatusBean>>(mContext) {
            @Override
            protected void _onNext(List<ContributionChannelAndStatusBean> contributionChannelAndStatusBeans) {
                // A null reply returns without calling the view, so the view gets neither the
                // success nor the fail callback. An empty list is still delivered as success.
                if (contributionChannelAndStatusBeans == null){
                    return;
                }
                mView.getContributionChannelAndStatusSuccess(contributionChannelAndStatusBeans);
            }

            @Override
            protected void _onError(String message) {
                mView.getContributionChannelAndStatusFail(message);
            }
        }));
    }


}
