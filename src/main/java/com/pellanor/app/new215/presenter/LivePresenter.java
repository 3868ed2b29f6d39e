/*
 * Fetches the live section's tab list and its item list, and hands each outcome to a
 * LivePresenterNewCallback. Both methods call an endpoint through RetrofitHelper.createWithHeader,
 * subscribe with RxManager.doSubscribe1 and register the subscription with addSubscribe. A reply
 * gives code 0, the data and "success"; a failure gives -1, null data and the error text. The
 * callback is set after construction through setResultCallback, and results are dropped while it
 * is null.
 */
package com.pellanor.app.new215.presenter;

import android.content.Context;

import com.pellanor.app.new215.entity.LiveItemEntity;
import com.pellanor.app.new215.entity.LiveTabEntity;
import com.pellanor.app.new215.entity.req.LiveItemReqEntity;
import com.pellanor.app.new215.entity.resp.LiveItemResult;
import com.pellanor.app.new215.presenter.callback.LivePresenterNewCallback;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class LivePresenter extends RxPresenter {

    private Context mContext;
    private LivePresenterNewCallback callback;

    public LivePresenter(Context context) {
        mContext = context;
    }

    /**
     * Returns this for chaining. The field is read only when a reply arrives, so a callback set
     * after a request is sent still gets that request's result.
     */
    public LivePresenter setResultCallback(LivePresenterNewCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Sends no parameters and forwards the tab list as received.
     */
    public void requestLiveTab() {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getLiveTabLayout215()
                ,
                new RxSubscriber<List<LiveTabEntity>>(mContext) {
                    @Override
                    protected void _onNext(List<LiveTabEntity> liveTabEntities) {
                        if (callback != null) {
                            callback.requestLiveTabLayoutResult(0, liveTabEntities, "success");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        if (callback != null) {
                            callback.requestLiveTabLayoutResult(-1, null, message);
                        }
                    }
                }));
    }

    public void requestLiveItemList(LiveItemReqEntity liveItemReqEntity) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getLiveItemList(RetrofitHelper.getInstance().createMapRequestBody(liveItemReqEntity, true))
                ,
                new RxSubscriber<LiveItemResult>(mContext) {
                    @Override
                    protected void _onNext(LiveItemResult liveTabEntities) {
                        // Only the item list is taken out of LiveItemResult and passed on.
                        List<LiveItemEntity> list = liveTabEntities.getLiveItemList();
                        if (callback != null) {
                            callback.requestLiveItemResult(0, list, "success");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        if (callback != null) {
                            callback.requestLiveItemResult(-1, null, message);
                        }
                    }
                }));
    }

}
