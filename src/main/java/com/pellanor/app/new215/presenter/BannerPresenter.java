/*
 * Loads banner records for two screens and reports them through one BannerPresenterNewCallback,
 * set with the chainable setResultCallback. requestHomeBanner posts a body map, and
 * requestLiveBanner sends a query map; both register their subscription with addSubscribe. Both
 * report code 0 with the records on success and -1 with null and the message on error, so the
 * callback cannot tell which request produced a result. Without setResultCallback, results are
 * dropped.
 */
package com.pellanor.app.new215.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.pellanor.app.model.bean.api.request.HomePageBannerBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.pellanor.app.new215.entity.req.PageNumAndSizeEntity;
import com.pellanor.app.new215.entity.resp.BaseListResult;
import com.pellanor.app.new215.presenter.callback.BannerPresenterNewCallback;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;
import java.util.Map;

public class BannerPresenter extends RxPresenter {

    private BannerPresenterNewCallback callback;

    private Context mContext;

    public BannerPresenter(Context context) {
        mContext=context;
    }

    /**
     * Returns this so construction and callback setup chain; a later call replaces the callback,
     * including for requests still in flight.
     */
    public BannerPresenter setResultCallback(BannerPresenterNewCallback callback){
        this.callback=callback;
        return this;
    }

    public void requestHomeBanner(HomePageBannerBean requestBean, PageNumAndSizeBean pageNumAndSizeBean) {
        Map bodyMap;
        // The paging bean takes priority when given, and requestBean is then not sent at all;
        // passing null for it sends the banner bean instead.
        if (null == pageNumAndSizeBean) {
            LogNewUtils.d("banner请求参数HomePageBannerBean");
            bodyMap = RetrofitHelper.getInstance().createMapRequestBody(requestBean, true);
        } else {
            LogNewUtils.d("banner请求参数pageNumAndSizeBean");
            bodyMap = RetrofitHelper.getInstance().createMapRequestBody(pageNumAndSizeBean, true);
        }
        // The map is converted to JSON with Gson only for the log line.
        LogNewUtils.d("banner请求参数："+new Gson().toJson(bodyMap));
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().giveHomeBanner215(bodyMap),
                new RxSubscriber<BaseListResult<BannerNewEntity>>(mContext) {
                    @Override
                    protected void _onNext(BaseListResult<BannerNewEntity> resultEntity) {
                        // The records are passed to the callback as received, without filtering.
                        List<BannerNewEntity> records = resultEntity.records;
                        LogNewUtils.d("banner请求成功，个数："+records.size());
                        LogNewUtils.d("banner请求成功:" + new Gson().toJson(resultEntity));
                        if (callback != null) {
                            callback.requestBannerResult(0, records, "success");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogNewUtils.d("banner请求失败"+message);
                        if (callback != null) {
                            callback.requestBannerResult(-1,null,message);
                        }
                    }
                })
        );
    }
    /**
     * Unlike requestHomeBanner, this sends its paging fields as a URL query map and writes no
     * logs.
     */
    public void requestLiveBanner(PageNumAndSizeEntity reqEntity) {
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getLiveBanner215(RetrofitHelper.getInstance().createQueryMap(reqEntity,true)),
                new RxSubscriber<BaseListResult<BannerNewEntity>>(mContext) {
                    @Override
                    protected void _onNext(BaseListResult<BannerNewEntity> resultEntity) {
                        List<BannerNewEntity> records =  resultEntity.records;
                        if(callback!=null){
                            callback.requestBannerResult(0,records,"success");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        if(callback!=null){
                            callback.requestBannerResult(-1,null,message);
                        }
                    }
                })
        );
    }
}
