/*
 * Fetches a list of AnswerPassItemEntity items and reports it to an
 * AnswerPassPresenterNewCallback. The request entity becomes a query map sent through the Retrofit
 * service that carries headers, and addSubscribe hands the subscription to RxPresenter. Success
 * reports code 0 with the list and "success"; an error reports -1 with a null list and the
 * message.
 */
package com.pellanor.app.new215.presenter;

import android.content.Context;

import com.pellanor.app.new215.entity.AnswerPassItemEntity;
import com.pellanor.app.new215.entity.req.BaseListReqEntity;
import com.pellanor.app.new215.entity.resp.AnswerPassItemResult;
import com.pellanor.app.new215.presenter.callback.AnswerPassPresenterNewCallback;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

public class AnswerPassagewayPresenter extends RxPresenter {

    /**
     * May be null, in which case results are dropped.
     */
    private AnswerPassPresenterNewCallback callback;

    private Context mContext;

    public AnswerPassagewayPresenter(Context context, AnswerPassPresenterNewCallback callback) {
        this.callback=callback;
        mContext=context;
    }

    public void requestAnswerPassagewayItem(BaseListReqEntity reqEntity) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getAnswerPassItem(RetrofitHelper.getInstance().createQueryMap(reqEntity,true)),
                new RxSubscriber<AnswerPassItemResult>(mContext) {
                    @Override
                    protected void _onNext(AnswerPassItemResult resultEntity) {
                        // The list is forwarded as returned and may be empty or null, so the
                        // callback must handle both even with code 0.
                        List<AnswerPassItemEntity> itemList=resultEntity.getItemList();
                        if(callback!=null){
                            callback.requestAnswerItemResult(0,itemList,"success");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        if(callback!=null){
                            callback.requestAnswerItemResult(-1,null,message);
                        }
                    }
                })
        );
    }
}
