/*
 * Manages the ShuJia list: it adds an entry, deletes one by the contents of a ShuJiaBean, and
 * loads a page of entries. All three run the same chain: createMapRequestBody(bean, true), a
 * createWithHeader() service call, RxManager.doSubscribe1, then addSubscribe. Only getMyDataList
 * reports back to the view. Add and delete drop both result and error, so the shown list does not
 * change until getMyDataList is called again.
 */
package com.pellanor.app.presenter.request.presenter.mine;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.ShuJiaListBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.api.request.ShuJiaBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.mine.ShuJiaContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

public class ShuJiaPresenter extends RxPresenter implements ShuJiaContract.ShuJiaPresenter {
    /**
     * Passed to each RxSubscriber; not otherwise used.
     */
    private Context mContext;
    /**
     * Receives only the list callbacks.
     */
    private ShuJiaContract.View mView;

    public ShuJiaPresenter(Context mContext, ShuJiaContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void addMyData(ShuJiaBean shuJiaBean) {
        // The same ShuJiaBean type feeds both add and delete; the server's Boolean reply is
        // discarded.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .addMyData(RetrofitHelper.getInstance().createMapRequestBody(shuJiaBean, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    @Override
    public void delMyDataByID(ShuJiaBean shuJiaBean) {
        // Deletion gives the view no confirmation or error, so a failed delete is invisible here.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .delMyDataByID(RetrofitHelper.getInstance().createMapRequestBody(shuJiaBean, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean bean) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    @Override
    public void getMyDataList(PageNumAndSize2Bean pageNumAndSize2Bean) {
        // Page parameters come from PageNumAndSize2Bean; the ShuJiaListBean result is passed to
        // the view unchanged.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                        .getMyDataList(RetrofitHelper.getInstance().createMapRequestBody(pageNumAndSize2Bean, true)),
                new RxSubscriber<ShuJiaListBean>(mContext) {
                    @Override
                    protected void _onNext(ShuJiaListBean bean) {
                        mView.getMyDataListSuccess(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Only the error message string is forwarded.
                        mView.getMyDataListFail(message);
                    }
                }));
    }

}
