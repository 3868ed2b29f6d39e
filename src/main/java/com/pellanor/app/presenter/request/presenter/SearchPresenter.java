/*
 * Serves the search screen: loading hot keywords, reporting a searched keyword and fetching
 * suggestions for partial input. Each method builds a body with flag true and calls the
 * header-carrying service from RetrofitHelper. It subscribes through RxManager's doSubscribe1 with
 * an RxSubscriber bound to the stored context and registers it via addSubscribe. Only the
 * hot-keyword load reports both outcomes to the view. Suggestion failures are only logged, and
 * keyword reports give the view nothing.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;
import android.util.Log;

import com.pellanor.app.model.bean.api.getinfo.SearchHotListBean;
import com.pellanor.app.model.bean.api.request.KongBean;
import com.pellanor.app.model.bean.api.request.SearchElicitReqBean;
import com.pellanor.app.model.bean.api.request.SearchHotBean;
import com.pellanor.app.model.bean.api.response.SearchElicitRepBean;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.SearchContract;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;

/**
 * 功能：搜索界面Presenter
 */
public class SearchPresenter extends RxPresenter implements SearchContract.SearchPresenter {

    /**
     * Passed to each RxSubscriber; not otherwise used here.
     */
    private Context mContext;
    private SearchContract.View mView;

    public SearchPresenter(Context context, SearchContract.View searchView) {
        mContext = context;
        mView = searchView;
    }

    /**
     * 获取热门标签的key
     */
    @Override
    public void getHotKey(KongBean kongBean) {
        // The request body is built from whatever KongBean the caller hands in; the parsed
        // SearchHotListBean goes to the view as is.
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getHotKey(RetrofitHelper.getInstance().createMapRequestBody(kongBean, true)),
                new RxSubscriber<SearchHotListBean>(mContext) {
                    @Override
                    protected void _onNext(SearchHotListBean result) {
                        mView.getHotKeySuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.getHotKeyFail(message);
                    }
                }));
    }

    /**
     * 上报搜索关键词，结果不处理
     */
    @Override
    public void setHotKey(SearchHotBean searchHotBean) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().setHotKey(RetrofitHelper.getInstance().createMapRequestBody(searchHotBean, true)),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean result) {
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

    /**
     * 搜索建议
     */
    @Override
    public void searchElicit(String name) {
        // Wraps the typed text in a SearchElicitReqBean so it can be sent as a body; the
        // suggestion list goes to searchElicitResult unchanged.
        SearchElicitReqBean reqBean = new SearchElicitReqBean(name);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().searchElicit(RetrofitHelper.getInstance().createMapRequestBody(reqBean, true)),
                new RxSubscriber<List<SearchElicitRepBean>>(mContext) {
                    @Override
                    protected void _onNext(List<SearchElicitRepBean> result) {
                        mView.searchElicitResult(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Failures are written to Logcat under the SearchPresenter tag; no view
                        // callback is made.
                        Log.e("SearchPresenter", "_onError: " + message);
                    }
                }));
    }
}
