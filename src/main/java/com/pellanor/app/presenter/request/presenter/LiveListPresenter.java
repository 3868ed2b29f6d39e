/*
 * Loads a page of live entries and hands the records to LiveListContract.View. The request shape
 * is chosen from liveType before it is sent through RetrofitHelper, RxManager.doSubscribe1 and
 * addSubscribe.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.LiveListNewBean;
import com.pellanor.app.model.bean.api.request.RequestLiveListBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.LiveListContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class LiveListPresenter extends RxPresenter implements LiveListContract.LiveListPresenterImp {
    private Context mContext;
    private LiveListContract.View mView;

    public LiveListPresenter(Context context, LiveListContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void getLiveList() {

    }

    @Override
    public void getLiveList(int currentPageNo, int liveType) {
        // liveType 1 ignores currentPageNo and always sends (1, 3, 1), while liveType 2 sends
        // (currentPageNo, 20, 1). For example, liveType 1 with page 5 still requests (1, 3, 1).
        RequestLiveListBean.RequestLiveListRecommendBean requestLiveListRecommendBean = null;
        if (liveType == 1) {
            requestLiveListRecommendBean = new RequestLiveListBean.RequestLiveListRecommendBean(1, 3, 1);
        } else if (liveType == 2) {
            requestLiveListRecommendBean = new RequestLiveListBean.RequestLiveListRecommendBean(currentPageNo, 20, 1);
        }
        RequestLiveListBean requestLiveListBean = null;
        // Any other liveType leaves the recommend bean null and falls back to
        // RequestLiveListBean(currentPageNo, 20); liveType 0 on page 2, for example, sends (2,
        // 20). Exactly one of the two beans is non-null when the ternary below picks one.
        if (null == requestLiveListRecommendBean) {
            requestLiveListBean = new RequestLiveListBean(currentPageNo, 20);
        }
        addSubscribe(RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance()
                        .createWithHeader()
                        .getLiveList(RetrofitHelper.getInstance().createMapRequestBody(null == requestLiveListRecommendBean ? requestLiveListBean : requestLiveListRecommendBean, true)),
                        new RxSubscriber<LiveListNewBean>(mContext) {
                    @Override
                    protected void _onNext(LiveListNewBean bean) {
                        // Only the records list reaches the view; the rest of the reply is
                        // dropped.
                        mView.getLiveListSuccess(bean.getLiveList().getRecords());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getLiveListFailure(message);
                    }
                }));
    }
}
