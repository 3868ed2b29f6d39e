/*
 * Loads the data behind the school organization screens: followed organizations, organization
 * cards, recommended and followed school-account items, a city list, and a follow action. Each
 * request method builds its parameters with RetrofitHelper, sends them through the header-carrying
 * client, and registers the resulting RxSubscriber with addSubscribe from RxPresenter. Results go
 * to the SchoolOrganizationNewCallback set by setResultCallback, as code 0 with "success" or code
 * -1 with a null list and an error text. Until that setter is called, every reply is dropped by
 * the null checks. requestFocusOrganization is the exception: it reports to a callback passed with
 * each call.
 */
package com.pellanor.app.new215.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.pellanor.app.model.bean.api.request.OrgContentsBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.call.ActionCallback;
import com.pellanor.app.new215.entity.FollowNewEntity;
import com.pellanor.app.new215.entity.SchoolFollowItemEntity;
import com.pellanor.app.new215.entity.SchoolOrgEntity;
import com.pellanor.app.new215.entity.SchoolOrgItemNewEntity;
import com.pellanor.app.new215.entity.req.LiveUserFollowReqEntity;
import com.pellanor.app.new215.entity.req.OrgContentsNewEntity;
import com.pellanor.app.new215.entity.resp.BaseDataListResult;
import com.pellanor.app.new215.entity.resp.BaseListResult;
import com.pellanor.app.new215.presenter.callback.SchoolOrganizationNewCallback;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolOrganizationPresenter extends RxPresenter {

    /**
     * Null until setResultCallback is called. Each subscriber reads this field when its reply
     * arrives, so a callback set after a request starts still receives that reply.
     */
    private SchoolOrganizationNewCallback callback;
    private Context mContext;

    /**
     * Takes only the Context. Unlike RecommendNewPresenter no view is passed in, so results are
     * delivered only after setResultCallback.
     */
    public SchoolOrganizationPresenter(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Returns this so construction and callback setup can be chained in one expression.
     */
    public SchoolOrganizationPresenter setResultCallback(SchoolOrganizationNewCallback callback) {
        this.callback = callback;
        return this;
    }

    public void requestUserFollowItem(LiveUserFollowReqEntity params) {
        // Sends the same request and reports the same way as startGetUnionSchool in
        // RecommendNewPresenter, but delivers to this presenter's callback; params must not be
        // null because toStr() is called first.
        LogNewUtils.d("准备获取用户关注列表 params:" + params.toStr());
        addSubscribe(
                RxManager.getInstance().doSubscribe1(
                        RetrofitHelper.getInstance().createWithHeader().getHomePageOrgan215(
                                RetrofitHelper.getInstance().createMapRequestBody(params, true)
                        ),
                        new RxSubscriber<BaseListResult<FollowNewEntity>>(mContext) {
                            @Override
                            protected void _onNext(BaseListResult<FollowNewEntity> result) {
                                LogNewUtils.d("用户关注列表成功：" + (result == null ? -1 : result.records.size()) + "");
                                if (callback != null) {
                                    callback.requestMyFollowResult(0, result.records, "success");
                                }
                            }

                            @Override
                            protected void _onError(String str) {
                                LogNewUtils.d("用户关注列表报错：" + str);
                                if (callback != null) {
                                    callback.requestMyFollowResult(-1, null, str);
                                }
                            }
                        })
        );
    }

    public void requestGetOrgCardInfoItem(HashMap<String, Object> params) {
        // Logs the parameters as JSON using a new Gson instance, while the request itself sends
        // params through createMapRequestBody.
        LogNewUtils.d("校园联盟JSON化：" + (new Gson().toJson(params)));
        addSubscribe(
                RxManager.getInstance().doSubscribe1(
                        RetrofitHelper.getInstance().createWithHeader().getOrgCardInfo215(
                                RetrofitHelper.getInstance().createMapRequestBody(params, true)
                        ),
                        new RxSubscriber<List<SchoolOrgEntity>>(mContext) {
                            @Override
                            protected void _onNext(List<SchoolOrgEntity> orgEntityList) {
                                LogNewUtils.d("校园联盟数据请求成功：" + (orgEntityList == null ? -1 : orgEntityList.size()) + "");
                                // Treats a null or empty list as a failure: an empty reply gives
                                // code -1, a null list and "data empty!". The view therefore sees
                                // code 0 only with at least one card.
                                if (orgEntityList != null && !orgEntityList.isEmpty()) {
                                    if (callback != null) {
                                        callback.requestOrgCardInfoResult(0, orgEntityList, "success");
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.requestOrgCardInfoResult(-1, null, "data empty!");
                                    }
                                }
                            }

                            @Override
                            protected void _onError(String str) {
                                LogNewUtils.d("校园联盟数据请求失败：" + str);
                                if (callback != null) {
                                    callback.requestOrgCardInfoResult(-1, null, str);
                                }
                            }
                        })
        );
    }

    /**
     * 推荐列表
     */
    public void getSchoolOrganizationRecommendItem215(OrgContentsNewEntity requestData) {
        // The body map is built once, before the call, so the same map is both logged as JSON and
        // sent.
        Map requestBodyMap = RetrofitHelper.getInstance().createMapRequestBody(requestData, true);
        LogNewUtils.d("校园号 推荐列表：\n" + (new Gson().toJson(requestBodyMap)));
        addSubscribe(
                RxManager.getInstance().doSubscribe1(
                        RetrofitHelper.getInstance().createWithHeader().getSchoolOrganizationRecommendItem215(requestBodyMap),
                        new RxSubscriber<BaseDataListResult<SchoolOrgItemNewEntity>>(mContext) {
                            @Override
                            protected void _onNext(BaseDataListResult<SchoolOrgItemNewEntity> result) {
                                LogNewUtils.d("校园号 推荐列表 请求成功：\n" + (new Gson().toJson(result)));
                                // A null response is a failure reported as "data empty!". A
                                // response whose data is null instead becomes an empty list with
                                // code 0, so a success here never hands the callback a null list.
                                if (result == null) {
                                    if (callback != null) {
                                        callback.requestSchoolOrgRecommendItemResult(-1, null, "data empty!");
                                    }
                                    return;
                                }
                                List<SchoolOrgItemNewEntity> orgEntityList = result.data;
                                if (orgEntityList == null) {
                                    orgEntityList = new ArrayList<>();
                                }
                                if (callback != null) {
                                    callback.requestSchoolOrgRecommendItemResult(0, orgEntityList, "success");
                                }
                            }

                            @Override
                            protected void _onError(String str) {
                                if (callback != null) {
                                    callback.requestSchoolOrgRecommendItemResult(-1, null, str);
                                }
                            }
                        }
                )
        );
    }

    /**
     * Takes OrgContentsBean rather than the OrgContentsNewEntity used by the recommend list. It
     * also passes result.data on as is, so code 0 can arrive with a null list when the reply has
     * no data.
     */
    public void getSchoolOrganizationFollowItem215(OrgContentsBean requestData) {
        Map requestBodyMap = RetrofitHelper.getInstance().createMapRequestBody(requestData, true);
        LogNewUtils.d("开始请求校园号关注：\n" + (new Gson().toJson(requestBodyMap)));
        addSubscribe(
                RxManager.getInstance().doSubscribe1(
                        RetrofitHelper.getInstance().createWithHeader().getSchoolOrganizationFollowItem215(requestBodyMap),
                        new RxSubscriber<BaseDataListResult<SchoolFollowItemEntity>>(mContext) {
                            @Override
                            protected void _onNext(BaseDataListResult<SchoolFollowItemEntity> result) {
                                LogNewUtils.d("校园号关注请求成功：\n" + (new Gson().toJson(result)));
                                List<SchoolFollowItemEntity> orgEntityList = result.data;
                                if (callback != null) {
                                    callback.requestSchoolOrgFollowItemResult(0, orgEntityList, "success");
                                }
                            }

                            @Override
                            protected void _onError(String str) {
                                if (callback != null) {
                                    callback.requestSchoolOrgFollowItemResult(-1, null, str);
                                }
                            }
                        }
                )
        );
    }

    /**
     * 城市列表
     */
    public void requestAddress(PageNumAndSizeBean requestData) {
        // Posts the paging bean as a request body and passes the city list to requestAddressResult
        // unchanged, null or empty included.
        addSubscribe(
                RxManager.getInstance().doSubscribe1(
                        RetrofitHelper.getInstance().createWithHeader().getOrgCityList(
                                RetrofitHelper.getInstance().createMapRequestBody(requestData, true)
                        ),
                        new RxSubscriber<List<CityBean>>(mContext) {
                            @Override
                            protected void _onNext(List<CityBean> result) {
                                if (callback != null) {
                                    callback.requestAddressResult(0, result, "success");
                                }
                            }

                            @Override
                            protected void _onError(String str) {
                                if (callback != null) {
                                    callback.requestAddressResult(-1, null, str);
                                }
                            }
                        })
        );
    }

    /**
     * The callback parameter hides the field of the same name, so this result goes only to the
     * caller's ActionCallback and never to the SchoolOrganizationNewCallback. That parameter is
     * called without a null check, so it must not be null.
     */
    public void requestFocusOrganization(RequestOrganizationIdBean requestData, ActionCallback<Boolean> callback) {
        addSubscribe(
                RxManager.getInstance().doSubscribe1(
                        RetrofitHelper.getInstance().createWithHeader().focusOrganization(
                                RetrofitHelper.getInstance().createMapRequestBody(requestData, true)
                        ),
                        new RxSubscriber<Boolean>(mContext) {
                            @Override
                            protected void _onNext(Boolean result) {
                                // Forwards the server's Boolean as received with code 0; on
                                // failure the value is null with code -1.
                                callback.call(0, result, "success");
                            }

                            @Override
                            protected void _onError(String str) {
                                callback.call(-1, null, str);
                            }
                        })
        );
    }

}
