/*
 * Opens a WeChat mini program through ShareUtils and records each opening with the server. The
 * mini program id comes from a configuration request started in the constructor and cached in
 * bean. jumpWechat with only a path uses that cache; if it is still empty, it requests the config
 * again and jumps once it arrives. The overload that takes an id skips the config entirely. When
 * inType is non-zero, a background thread looks up the public IP and posts an operation record
 * with the id, source id and type.
 */
package com.pellanor.app.new215.action;

import com.google.gson.Gson;
import com.pellanor.app.ShareUtils;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.request.AddUserOperatorBean;
import com.pellanor.app.model.utils.IpUtil;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.call.ActionCallback;
import com.pellanor.app.new215.entity.resp.WechatConfigResult;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class WechatAction {
    /**
     * Must be the owning activity: each RxSubscriber is built from it, and every subscription is
     * handed to its addSubscribeNew.
     */
    private BaseMvpActivity mContext;

    public WechatAction(BaseMvpActivity activity) {
        mContext = activity;
        init();
    }

    private void init() {
        // Prefetches the config from the constructor. A failure leaves bean null, and the next
        // path-only jumpWechat call requests it again.
        if (bean == null) {
            requestWechatConfig(((code, beans, message) -> {
                if (code == 0) {
                    bean = beans;
                }
            }));
        }
    }

    /**
     * Cached config whose configValue is the mini program id. It is written only after a
     * successful request and is never cleared.
     */
    private WechatConfigResult bean;

    public void jumpWechat(String path, int inType, int srcId, final ActionCallback<String> callback) {
        LogNewUtils.d("devlog++jumpWechat，been=" + bean);
        if (bean != null) {
            jumpWechatMin(path, inType, srcId);
        } else {
            // Calls made while bean is null each send their own request, and each successful reply
            // overwrites bean and then jumps. On failure the caller gets -1 and the message, and
            // no jump happens.
            requestWechatConfig(((code, beans, message) -> {
                if (code == 0) {
                    bean = beans;
                    jumpWechatMin(path, inType, srcId);
                } else {
                    if (callback != null) {
                        callback.call(-1, "", message);
                    }
                }
            }));
        }
    }

    private void jumpWechatMin(String path, int inType, int srcId) {
        LogNewUtils.d("devlog++jumpWechat，ssid=" + bean.configValue + ",path=" + path);
        ShareUtils.jumpWechatMinExe(bean.configValue, path);
        // An inType of 0 means no operation record is sent.
        if (inType != 0) {
            userOperator(bean.configValue, srcId, inType);
        }
    }

    /**
     * Uses the given id directly, so bean and the config request play no part.
     */
    public void jumpWechat(String ssid, String path, int inType, int srcId) {
        LogNewUtils.d("devlog++jumpWechat，routeId=" + ssid + ",path=" + path);
        ShareUtils.jumpWechatMinExe(ssid, path);
        if (inType != 0) {
            userOperator(ssid, srcId, inType);
        }
    }

    /**
     * 获取微信配置
     */
    protected void requestWechatConfig(ActionCallback<WechatConfigResult> callback) {
        LogNewUtils.d("devlog++获取微信配置请求");
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("configName", "smallConfig");
        Map<String, Object> paramsMap = RetrofitHelper.getInstance().createQueryMap(jsonMap, true);
        LogNewUtils.d("banner请求参数\n" + new Gson().toJson(paramsMap));
        Subscription subscription = RxManager.getInstance()
                .doSubscribe1(RetrofitHelper.getInstance().createWithHeader().requestWechatConfig(paramsMap)
                        , new RxSubscriber<WechatConfigResult>(mContext) {
                            @Override
                            protected void _onNext(WechatConfigResult bean) {
                                // A null reply invokes neither callback branch, so a jumpWechat
                                // waiting on it does nothing. A non-null reply also overwrites the
                                // static ShareUtils.XCX_APP_ID before the callback runs.
                                if (bean != null) {
                                    LogNewUtils.d("devlog++获取微信配置请求，bean：" + bean.configValue);
                                    ShareUtils.XCX_APP_ID = bean.configValue;
                                    if (callback != null) {
                                        callback.call(0, bean, "success");
                                    }
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                if (callback != null) {
                                    callback.call(-1, null, message);
                                }
                            }
                        });
        mContext.addSubscribeNew(subscription);
    }

    /**
     * 跳转小程序埋点
     */
    private void userOperator(String ssid, int srcId, int inType) {//content_id  //capType
        LogNewUtils.d("devlog++埋点跳转小程序");
        // A separate thread, because IpUtil.getPublicIP is called synchronously before the request
        // is built. Its result goes into the record along with the action "in".
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String ip = IpUtil.getPublicIP();
                    LogNewUtils.d("devlog++ 公网ip：" + ip);
                    Subscription subscription = RxManager.getInstance().
                            doSubscribe1(RetrofitHelper.getInstance().createWithHeader()
                                            .userOperatorAdd(RetrofitHelper.getInstance()
                                                    .createMapRequestBody(new AddUserOperatorBean("in",
                                                                    srcId, inType, ssid, ip),
                                                            true))
                                    , new RxSubscriber<Boolean>(mContext) {
                                        @Override
                                        protected void _onNext(Boolean aBoolean) {
                                            LogNewUtils.d("devlog++埋点跳转小程序请求成功");
                                        }

                                        @Override
                                        protected void _onError(String message) {
                                            LogNewUtils.d("devlog++埋点跳转小程序请求失败");
                                        }
                                    });
                    mContext.addSubscribeNew(subscription);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
