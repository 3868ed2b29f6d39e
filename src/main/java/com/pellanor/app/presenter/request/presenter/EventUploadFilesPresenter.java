/*
 * Drives the screens for submitting and editing a work. There are methods for the contribution
 * itself, its activity groups, the file-upload credentials, the existing contribution info and the
 * work details. Each builds a map body, wraps the call with RxManager, registers it through
 * addSubscribe, and forwards the result to one success or fail method on mView. Most calls use
 * doSubscribe1, but upload and getContributionInfo use doSubscribe. getContributionInfo's
 * subscriber takes the whole HttpResult and unwraps it itself. No method relies on another's
 * result; ordering between them is left to the view.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.EventActivityGroupBean;
import com.pellanor.app.model.bean.api.getinfo.EventWorkDetailBean;
import com.pellanor.app.model.bean.api.getinfo.OSSBean;
import com.pellanor.app.model.bean.api.request.RequestActivityGroupBean;
import com.pellanor.app.model.bean.api.request.RequestEditContributoinInfo;
import com.pellanor.app.model.bean.api.request.RequestEmptyBean;
import com.pellanor.app.model.bean.api.request.RequestEventToVoteBean;
import com.pellanor.app.model.bean.api.request.RequestEventUploadFilesBean;
import com.pellanor.app.model.bean.event.ActivityIdBean;
import com.pellanor.app.model.bean.event.ContributionInfoBean;
import com.pellanor.app.presenter.bean.HttpResult;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.EventUploadFilesContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.ArrayList;

public class EventUploadFilesPresenter extends RxPresenter implements EventUploadFilesContract.Presenter {
    private Context mContext;
    private EventUploadFilesContract.View mView;

    public EventUploadFilesPresenter(Context context, EventUploadFilesContract.View view) {
        mContext = context;
        mView = view;
    }


    /**
     * Submits the contribution and passes the server's Boolean on to getContributeSuccess as
     * received.
     */
    @Override
    public void requestContribute(RequestEventUploadFilesBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getContribute(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<Boolean>(mContext) {
            @Override
            protected void _onNext(Boolean bean) {
                mView.getContributeSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.getContributeFail(message);
            }
        }));
    }

    /**
     * Shares its name with the method in EventListEntriesPresenter but calls the getActivityGroups
     * endpoint, the plural one.
     */
    @Override
    public void requestActivityGroup(RequestActivityGroupBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getActivityGroups(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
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
     * Asks for upload credentials as an OSSBean using an empty request bean. It goes through
     * doSubscribe rather than doSubscribe1.
     */
    @Override
    public void upload(RequestEmptyBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe(RetrofitHelper.getInstance().createWithHeader().uploadFiles(RetrofitHelper.getInstance().createMapRequestBody(bean, true)), new RxSubscriber<OSSBean>(mContext) {
            @Override
            protected void _onNext(OSSBean bean) {
                mView.uploadSuccess(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.uploadFail(message);
            }
        }));
    }

    /**
     * Loads the existing contribution through the getFirstRoundWorksInfo endpoint, keyed by the
     * activity id.
     */
    @Override
    public void getContributionInfo(ActivityIdBean activityIdBean) {
        addSubscribe(RxManager.getInstance().doSubscribe(RetrofitHelper.getInstance().createWithHeader().getFirstRoundWorksInfo(RetrofitHelper.getInstance().createMapRequestBody(activityIdBean, true)),
                new RxSubscriber<HttpResult<ContributionInfoBean>>(mContext) {
                    @Override
                    protected void _onNext(HttpResult<ContributionInfoBean> contributionInfoBeanHttpResult) {
                        // The subscriber receives the whole HttpResult wrapper, so only its
                        // getRes() payload is handed to the view.
                        mView.getContributionInfoSuccess(contributionInfoBeanHttpResult.getRes());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getContributionInfoFail(message);
                    }
                }));
    }

    /**
     * The Boolean in the reply is not passed on. Any value that reaches _onNext, true or false,
     * ends in editContributionSuccess with no arguments.
     */
    @Override
    public void editContribution(RequestEditContributoinInfo requestEditContributoinInfo) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().editContribution(
                RetrofitHelper.getInstance().createMapRequestBody(requestEditContributoinInfo, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        mView.editContributionSuccess();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.editContributionFail(message);
                    }
                }));
    }

    /**
     * Requests a work's detail using the same bean type as a vote request; the EventWorkDetailBean
     * goes to the view unchanged.
     */
    @Override
    public void requestContributionDetail(RequestEventToVoteBean bean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getContributeDetails(RetrofitHelper.getInstance().createMapRequestBody(bean, true)),
                new RxSubscriber<EventWorkDetailBean>(mContext) {
                    @Override
                    protected void _onNext(EventWorkDetailBean bean) {
                        mView.requestContributionDetailSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                          mView.requestContributionDetailFail(message);
                    }
                }));
    }
}
