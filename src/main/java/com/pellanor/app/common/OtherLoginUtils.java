/*
 * Lazily creates and caches one WeChat API object and one Tencent object in static fields, so each
 * keeps the Context from the first call that created it.
 */
package com.pellanor.app.common;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 第三方的登录的工具类
 */
public class OtherLoginUtils {

    private static final String TAG = OtherLoginUtils.class.getSimpleName();

    private static IWXAPI mWxApi;
    private static Tencent mTencent;

    public static IWXAPI getIWXAPI(Context context) {
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
            // Registration runs once, together with creation.
            mWxApi.registerApp("YOUR_WX_APP_ID");
        }
        return mWxApi;
    }

    public static Tencent getTencent(Context context) {
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        return mTencent;
    }

    public static void unregisterWxApp() {
        // mWxApi is kept after unregistering, so a later getIWXAPI returns this instance without
        // registering again.
        if (mWxApi != null) {
            mWxApi.unregisterApp();
        }
    }

}
