/*
 * Loads the data for the civilization home screen: banners, the icon tab row, home content,
 * activity data, an item list and a topic list. Each request method builds a parameter map, logs
 * it as JSON, calls one endpoint through RetrofitHelper.createWithHeader, subscribes with
 * RxManager.doSubscribe1 and registers the subscription with addSubscribe. Results go to one
 * CivilizationNoCallback as (code, data, message). A reply gives 0, the data and "success"; a
 * failure gives -1, null data and the error text. The callback can be set in the constructor or
 * later through setResultCallback.
 */
package com.pellanor.app.new215.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.pellanor.app.model.bean.api.request.CiviBannerReqBean;
import com.pellanor.app.model.bean.api.request.CiviInfoReqBean;
import com.pellanor.app.model.bean.api.request.CiviReqBean;
import com.pellanor.app.model.bean.api.request.CiviTypeReqBean;
import com.pellanor.app.model.bean.topic.TopicBean;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.pellanor.app.new215.entity.CiviActiveEntity;
import com.pellanor.app.new215.entity.CiviEntity;
import com.pellanor.app.new215.entity.CiviTypeEntity;
import com.pellanor.app.new215.entity.RecommendItemEntity;
import com.pellanor.app.new215.entity.resp.BaseListResult;
import com.pellanor.app.new215.presenter.callback.CivilizationNoCallback;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.List;
import java.util.Map;

/**
 * @desc 文明主页功能
 */
public class CivilizationNoPresenter extends RxPresenter {

    /**
     * Passed to each RxSubscriber created below.
     */
    private Context mContext;
    /**
     * Handlers read this field when the reply arrives, not when the request is sent, so a callback
     * set or replaced in between still receives that request's result. Most handlers skip delivery
     * while it is null.
     */
    private CivilizationNoCallback callback;

    /**
     * Stores the same object twice: as mView, a field not declared in this class and so inherited
     * from RxPresenter, and as callback.
     */
    public CivilizationNoPresenter(Context context, CivilizationNoCallback view) {
        this.mView = view;
        this.callback = view;
        this.mContext = context;
    }

    /**
     * Leaves callback null until setResultCallback is called. Until then most results are dropped,
     * and requestCiviTopicList needs the callback set before its reply arrives because that
     * handler does not check for null.
     */
    public CivilizationNoPresenter(Context context) {
        mContext = context;
    }

    /**
     * Returns this so setup can be chained, as in new
     * CivilizationNoPresenter(ctx).setResultCallback(cb). Unlike the two-argument constructor, it
     * does not set mView.
     */
    public CivilizationNoPresenter setResultCallback(CivilizationNoCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 请求banner
     *
     * @param civiBannerReqBean
     */
    public void requestBanner(CiviBannerReqBean civiBannerReqBean) {
        // The map is built once and used both for the log line and for the call, so the logged
        // JSON matches the body that is sent.
        Map map = RetrofitHelper.getInstance().createMapRequestBody(civiBannerReqBean, true);
        LogNewUtils.d("civi banner请求参数：" + new Gson().toJson(map));

        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getCiviBanner(map),
                new RxSubscriber<BaseListResult<BannerNewEntity>>(mContext) {
                    @Override
                    protected void _onNext(BaseListResult<BannerNewEntity> entityBaseListResult) {
                        // Only the records list of the wrapper is passed on; the full wrapper
                        // appears only in the log line below.
                        List<BannerNewEntity> list = entityBaseListResult.records;
                        LogNewUtils.d("civi banner请求成功，个数：" + list.size());
                        LogNewUtils.d("civi banner请求成功:" + new Gson().toJson(entityBaseListResult));
                        if (callback != null) {
                            // Code 0 marks success. The failure branch sends -1 with a null list,
                            // so callers should check the code before using the list.
                            callback.requestBannerResult(0, list, "success");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogNewUtils.d("civi banner请求失败" + message);
                        if (callback != null) {
                            callback.requestBannerResult(-1, null, message);
                        }
                    }
                }));
    }

    /**
     * 获取文明图标一栏
     *
     * @param civiTypeReqBean
     */
    public void requestCiviTab(CiviTypeReqBean civiTypeReqBean) {
        Map map = RetrofitHelper.getInstance().createMapRequestBody(civiTypeReqBean, true);
        LogNewUtils.d("requestCiviTab请求参数：" + new Gson().toJson(map));
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getCiviTypeList(map),
                new RxSubscriber<BaseListResult<CiviTypeEntity>>(mContext) {
                    @Override
                    protected void _onNext(BaseListResult<CiviTypeEntity> entityBaseListResult) {
                        List<CiviTypeEntity> data = entityBaseListResult.records;
                        // list refers to the same records list as data, not to a copy.
                        List<CiviTypeEntity> list = data;
                        LogNewUtils.d("requestCiviTab请求成功，个数：" + list.size());
                        LogNewUtils.d("requestCiviTab请求成功:" + new Gson().toJson(entityBaseListResult));
                        if (callback != null) {
                            callback.requestCiviTypeResult(0, list, "success");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogNewUtils.d("requestCiviTab请求失败" + message);
                        if (callback != null) {
                            callback.requestCiviTypeResult(-1, null, message);
                        }
                    }
                }));
    }

    /**
     * 获取文明首页内容
     *
     * @param civiReqBean
     */
    public void requestCivi(CiviReqBean civiReqBean) {
        Map map = RetrofitHelper.getInstance().createMapRequestBody(civiReqBean, true);
        LogNewUtils.d("requestCivi：" + new Gson().toJson(map));
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getCiviList(map),
                new RxSubscriber<BaseListResult<CiviEntity>>(mContext) {
                    @Override
                    protected void _onNext(BaseListResult<CiviEntity> entityBaseListResult) {
                        List<CiviEntity> result = entityBaseListResult.records;
                        LogNewUtils.d("requestCivi请求成功，个数：" + result.size());
                        LogNewUtils.d("requestCivi请求成功:" + new Gson().toJson(entityBaseListResult));
                        if (callback != null) {
                            callback.requestCiviResult(0, result, "success");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogNewUtils.d("requestCivi请求失败" + message);
                        if (callback != null) {
                            callback.requestCiviResult(-1, null, message);
                        }
                    }
                }));
    }

    /**
     * 获取报名参加的文明活动
     */
    public void requestCiviActive() {
        // This request takes no parameters, and null is passed where a request bean would go.
        Map map = RetrofitHelper.getInstance().createMapRequestBody(null, true);
        LogNewUtils.d("requestCiviActive：" + new Gson().toJson(map));
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getCiviActive(map),
                new RxSubscriber<CiviActiveEntity>(mContext) {
                    @Override
                    protected void _onNext(CiviActiveEntity civiActiveEntity) {
                        LogNewUtils.d("requestCiviActive请求成功:" + new Gson().toJson(civiActiveEntity));
                        if (callback != null) {
                            // The reply is a single CiviActiveEntity rather than a list wrapper,
                            // so it is forwarded whole.
                            callback.requestActiveResult(0, civiActiveEntity, "success");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogNewUtils.d("requestCiviActive请求失败" + message);
                        if (callback != null) {
                            callback.requestActiveResult(-1, null, message);
                        }
                    }
                }));
    }

    /**
     * 请求列表
     *
     * @param civiInfoReqBean
     */
    public void requestCiviInfo(CiviInfoReqBean civiInfoReqBean) {
        // Unlike the other requests here, this body is built with createCiviMapRequestBody instead
        // of createMapRequestBody, so its shape follows that builder.
        Map map = RetrofitHelper.getInstance().createCiviMapRequestBody(civiInfoReqBean, true);
        LogNewUtils.d("requestCiviInfo请求参数：" + new Gson().toJson(map));
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .getCiviInfoList(map),
                new RxSubscriber<BaseListResult<RecommendItemEntity>>(mContext) {
                    @Override
                    protected void _onNext(BaseListResult<RecommendItemEntity> entityBaseListResult) {
                        List<RecommendItemEntity> list = entityBaseListResult.records;
                        // records can be null. The log then reports a count of 0, but the null
                        // list is still sent with code 0 below, so a success result here can carry
                        // null data.
                        if (list != null) {
                            LogNewUtils.d("requestCiviInfo请求成功，个数：" + list.size());
                        } else {
                            LogNewUtils.d("requestCiviInfo请求成功，个数：0");
                        }
                        LogNewUtils.d("requestCiviInfo请求成功:" + new Gson().toJson(entityBaseListResult));
                        if (callback != null) {
                            callback.requestItemResult(0, list, "success");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogNewUtils.d("requestCiviInfo求失败" + message);
                        if (callback != null) {
                            callback.requestItemResult(-1, null, message);
                        }
                    }
                }));
    }

    /**
     * 文明话题列表
     *
     * @param pageNum
     * @param pageSize
     */
    public void requestCiviTopicList(String pageNum, String pageSize) {
        // Page number and size go to the endpoint as two separate string arguments instead of a
        // body map, and nothing is logged for this request.
        addSubscribe(RxManager.getInstance().doSubscribe1(
                RetrofitHelper.getInstance().createWithHeader()
                        .civiTopicList(pageNum, pageSize),

                new RxSubscriber<TopicBean>(mContext) {
                    @Override
                    protected void _onNext(TopicBean topicBean) {
                        // Here callback is used without a null check, so it must be set before
                        // this reply or error arrives.
                        callback.requestTopicResult(0, topicBean, "success");
                    }

                    @Override
                    protected void _onError(String message) {
                        callback.requestTopicResult(-1, null, message);
                    }
                }));
    }

}
