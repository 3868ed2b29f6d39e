// Stand-in for the DouYin open SDK's DouYinOpenApi (the SDK is not served by any registry): DouYin is not
// installed here, so no intent holds a DouYin answer and each is reported as an error intent.
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

public class DouYinOpenApi {

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        handler.onErrorIntent(intent);
        return false;
    }
}
