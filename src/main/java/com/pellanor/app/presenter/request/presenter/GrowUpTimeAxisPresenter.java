/*
 * Loads one page of a timeline as a GrowUpTimeAxisBean. pageNum and pageSize go straight to the
 * service as int arguments rather than through a map body, and the presenter reports either the
 * result or the error string to the view.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.request.GrowUpTimeAxisBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.GrowUpTimeAxisContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class GrowUpTimeAxisPresenter extends RxPresenter implements GrowUpTimeAxisContract.Presenter {

    private Context mContext;
    private GrowUpTimeAxisContract.View mView;

    public GrowUpTimeAxisPresenter(Context context, GrowUpTimeAxisContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * 获取时间轴
     */
    @Override
    public void getTimeLine(int pageNum, int pageSize) {
        // The page values pass through unchecked, so zero or negative numbers reach the server as
        // given; the caller tracks which page to ask for next.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getTimeLine(pageNum, pageSize), new RxSubscriber<GrowUpTimeAxisBean>(mContext) {
            @Override
            protected void _onNext(GrowUpTimeAxisBean growUpTimeAxisBean) {
                mView.getTimeLineSuccess(growUpTimeAxisBean);
            }

            @Override
            protected void _onError(String error) {
                mView.getTimeLineFail(error);
            }
        }));
    }

}
