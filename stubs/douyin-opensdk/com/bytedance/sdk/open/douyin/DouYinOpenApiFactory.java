// Stand-in for the DouYin open SDK's DouYinOpenApiFactory (the SDK is not served by any registry).
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {

    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi();
    }
}
