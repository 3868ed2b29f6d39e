/*
 * Loads question pools, the question groups inside a pool, and a home floating advertisement. Two
 * delivery styles sit side by side. The @Override methods report to the QuestionListContract.View.
 * getHomeFloatAdv and the methods ending in New report to an ActionCallback passed per call, with
 * code 0, the data and "success", or code -1, null data and an error message. Pool and group
 * queries unwrap the response to its record list before delivery and ask for one page using the
 * values 1 and 1000.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.model.bean.api.getinfo.QuestionGroupBean;
import com.pellanor.app.model.bean.api.getinfo.QuestionPoolBean;
import com.pellanor.app.model.bean.api.request.RequestQuestionGroupBean;
import com.pellanor.app.model.bean.homepage.HomeFloatAdvBean;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.call.ActionCallback;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.QuestionListContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.HashMap;
import java.util.List;

/**
 * Context and view are fixed at construction; the callback-style methods do not use the view at
 * all, only the context for their subscribers.
 */
public class QuestionListPresenter extends RxPresenter implements QuestionListContract.QuestionListPresenterImpl {
    private Context mContext;
    private QuestionListContract.View mView;

    public QuestionListPresenter(Context context, QuestionListContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * The body comes from RequestQuestionGroupBean(1,1000) with setOnline(1) chained on, so
     * whatever setOnline returns is what gets converted. The view receives
     * getQuestionPoolList().getRecords(), not the whole QuestionPoolBean.
     */
    @Override
    public void getQuestionPoolList() {
        LogNewUtils.d("devTest QuestionListPresenter 获取题库分类");
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getQuestionPool(RetrofitHelper.getInstance().createMapRequestBody(new RequestQuestionGroupBean(1,1000).setOnline(1),true)), new RxSubscriber<QuestionPoolBean>(mContext) {
                    @Override
                    protected void _onNext(QuestionPoolBean info) {
                        LogNewUtils.d("devTest QuestionListPresenter 获取题库分类返回");
                        mView.getQuestionPoolListSuccess(info.getQuestionPoolList().getRecords());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getQuestionPoolListFailure(message);
                    }
                }));
    }



    /**
     * Calls getHomeFloatAdv with no request body, unlike every other call here. Success gives
     * call(0, bean, "success") and failure call(-1, null, message), so callers must check the code
     * before touching the data.
     */
    public void getHomeFloatAdv(ActionCallback<HomeFloatAdvBean> callback){
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getHomeFloatAdv(), new RxSubscriber<HomeFloatAdvBean>(mContext) {
                    @Override
                    protected void _onNext(HomeFloatAdvBean bean) {
                        callback.call(0,bean,"success");
                    }

                    @Override
                    protected void _onError(String message) {
                        callback.call(-1,null,message);
                    }
                }));
    }



    /**
     * Hits the same getQuestionPool endpoint as getQuestionPoolList. Here the body is a HashMap
     * with pagenum 1 and pagesize 1000 instead of the request bean, and no online value is sent.
     * The unwrapped record list goes to the callback.
     */
    public void getQuestionPoolListNew(ActionCallback<List<QuestionPoolBean.QuestionPoolListBean.RecordsBean>> callback) {
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("pagenum", 1);
        parmas.put("pagesize", 1000);
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getQuestionPool(RetrofitHelper.getInstance().createMapRequestBody(parmas, true)), new RxSubscriber<QuestionPoolBean>(mContext) {
                    @Override
                    protected void _onNext(QuestionPoolBean info) {
                        callback.call(0,info.getQuestionPoolList().getRecords(),"success");
                    }

                    @Override
                    protected void _onError(String message) {
                        callback.call(-1,null,message);
                    }
                }));
    }

    /**
     * pooldId is passed to getQuestionGroup as a separate argument next to the body, which carries
     * only the values 1 and 1000. Unlike getQuestionGroupListNew, the response is not checked with
     * isSuccess before the record list goes to the view.
     */
    @Override
    public void getQuestionGroupList(int pooldId) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getQuestionGroup(pooldId,
                        RetrofitHelper.getInstance().createMapRequestBody(new RequestQuestionGroupBean(1,1000),true)), new RxSubscriber<QuestionGroupBean>(mContext) {
                    @Override
                    protected void _onNext(QuestionGroupBean bean) {
                        mView.getQuestionGroupListSuccess(bean.getQuestionGroupList().getRecords());
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getQuestionGroupListFailure(message);
                    }
                }));
    }
    /**
     * Adds a second failure path. A response that reaches _onNext but has isSuccess() false is
     * reported as call(-1, null, bean.msg). Server-side rejections and errors from _onError
     * therefore reach the callback in the same shape, with code -1 and null data.
     */
    public void getQuestionGroupListNew(int pooldId, ActionCallback<List<QuestionGroupBean.QuestionGroupListBean.RecordsBean>> callback) {
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader().getQuestionGroup(pooldId,
                        RetrofitHelper.getInstance().createMapRequestBody(new RequestQuestionGroupBean(1,1000),true)), new RxSubscriber<QuestionGroupBean>(mContext) {
                    @Override
                    protected void _onNext(QuestionGroupBean bean) {
                        if (bean.isSuccess()){
                            callback.call(0,bean.getQuestionGroupList().getRecords(),"success");
                        }else {
                            callback.call(-1,null,bean.msg);
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        callback.call(-1,null,message);
                    }
                }));
    }
}
