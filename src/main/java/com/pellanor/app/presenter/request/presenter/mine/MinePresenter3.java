/*
 * Fetches the home floating advertisement and reports it through a callback the caller passes in,
 * not through the stored view. On success the callback gets code 0, the bean and "success"; on
 * error it gets -1, null and the error message. This is the only request in these presenters sent
 * with no request body.
 */
package com.pellanor.app.presenter.request.presenter.mine;

import android.content.Context;

import com.pellanor.app.model.bean.homepage.HomeFloatAdvBean;
import com.pellanor.app.new215.call.ActionCallback;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.mine.MineContract3;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class MinePresenter3 extends RxPresenter implements MineContract3.MinePresenter{
    private Context mContext;
    private MineContract3.View mView;

    public MinePresenter3(Context context, MineContract3.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * callback is captured by the subscriber and called exactly once per result or error, so it
     * must be non-null. A caller can branch on the code: 0 means the bean is present, and -1 means
     * the bean is null and the third argument holds the error text.
     */
    public void getHomeFloatAdv(ActionCallback<HomeFloatAdvBean> callback) {
        RxSubscriber<HomeFloatAdvBean> rxSubscriber = new RxSubscriber<HomeFloatAdvBean>(mContext) {
            @Override
            protected void _onNext(HomeFloatAdvBean bean) {
                callback.call(0,bean,"success");
            }

            @Override
            protected void _onError(String errorMsg) {
                callback.call(-1,null,errorMsg);
            }
        };
        // getHomeFloatAdv is called with no body, unlike every other request in these presenters,
        // which go through createMapRequestBody.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getHomeFloatAdv(),rxSubscriber));
    }
}
