/*
 * Sends requests for circles and growth records: publishing and deleting a circle, following or
 * unfollowing a user, voting, adding a share count, and loading the growth type list. Each method
 * follows one pattern. createMapRequestBody turns the request object into a body, the named
 * endpoint from createWithHeader returns an observable, and RxManager.doSubscribe1 subscribes it
 * with an RxSubscriber whose handle goes to addSubscribe. Publishing and deleting report both
 * outcomes to the view, and getGrowType reports only success. The other four send their request
 * without calling the view at all.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.FBQuanZiTypeBean;
import com.pellanor.app.model.bean.api.request.KongBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.request.RequestQuanZi;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.QuanZiContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

/**
 * Keeps the context for subscribers and the view for the three methods that report back; both are
 * set only in the constructor.
 */
public class QuanZiPresenter extends RxPresenter implements QuanZiContract.QuanZiPresenter {
    private Context mContext;
    private QuanZiContract.View mView;

    public QuanZiPresenter(Context context, QuanZiContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * The Boolean reply goes to publishingCirclesSuccess unchanged, so a false value still takes
     * the success path; only errors that reach _onError end in publishingCirclesFail with the
     * message.
     */
    @Override
    public void publishingCircles(RequestQuanZi requestPublishing) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().publishingCircles(RetrofitHelper.getInstance().createMapRequestBody(requestPublishing,true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean result) {
                        mView.publishingCirclesSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.publishingCirclesFail(message);
                    }
                }));
    }

    /**
     * Uses the same RequestQuanZi type as publishing, voting and sharing; the caller fills the
     * fields the delCircle endpoint reads. As with publishing, the Boolean goes to
     * delCircleSuccess whatever its value.
     */
    @Override
    public void delCircle(RequestQuanZi requestDelQuanZi) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().delCircle(RetrofitHelper.getInstance().createMapRequestBody(requestDelQuanZi,true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean result) {
                        mView.delCircleSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.delCircleFail(message);
                    }
                }));
    }

    /**
     * Calls the getFocusUser endpoint with the bean's body; both handlers are empty, so the view
     * is not told whether the follow succeeded.
     */
    @Override
    public void requestFocusUser(RequestFocusUserBean requestFocusUserBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getFocusUser(RetrofitHelper.getInstance().createMapRequestBody(requestFocusUserBean,true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean b) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    /**
     * Mirror of requestFocusUser against removeFocusUser, taking the same RequestFocusUserBean
     * type; the result and errors are not passed on.
     */
    @Override
    public void removeFocusUser(RequestFocusUserBean requestRemoveFocusUserBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().removeFocusUser(RetrofitHelper.getInstance().createMapRequestBody(requestRemoveFocusUserBean,true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean b) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    /**
     * Sends the vote through voteGrowType using a RequestQuanZi body; the Boolean reply and any
     * error stop in the empty handlers.
     */
    @Override
    public void voteGrowType(RequestQuanZi requestVote) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().voteGrowType(RetrofitHelper.getInstance().createMapRequestBody(requestVote,true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean iss) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    /**
     * The KongBean is still converted to a body and sent. The decoded List<FBQuanZiTypeBean> goes
     * to getGrowTypeSuccess, and an error calls nothing on the view.
     */
    @Override
    public void getGrowType(KongBean kongBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getGrowType(RetrofitHelper.getInstance().createMapRequestBody(kongBean,true)), new RxSubscriber<List<FBQuanZiTypeBean>>(mContext) {
                    @Override
                    protected void _onNext(List<FBQuanZiTypeBean> type) {
                        mView.getGrowTypeSuccess(type);
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    /**
     * Posts the share through addShareGrowUpNum using a RequestQuanZi body; no view method is
     * called on success or failure.
     */
    @Override
    public void addShareGrowUpNum(RequestQuanZi requestShare) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().addShareGrowUpNum(RetrofitHelper.getInstance().createMapRequestBody(requestShare,true)), new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean iss) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }
}
