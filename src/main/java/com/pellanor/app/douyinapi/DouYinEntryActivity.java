/*
 * Receives the result intent from the Douyin open SDK: onCreate builds the API object and hands
 * the launching intent to handleIntent, which calls back onReq, onResp or onErrorIntent on this
 * activity. Each callback ends with finish(), so the activity only relays one SDK callback and
 * closes. A failed share response and an unusable intent are the only cases that show a toast.
 */
package com.pellanor.app.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    DouYinOpenApi douYinOpenApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        // Runs right after create; passing this activity as the handler routes the SDK's callbacks
        // into the three methods below.
        douYinOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are not processed; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Type 4 is taken as a share response and cast to Share.Response; the toast is shown only
        // when the response does not report success.
        if (baseResp.getType() == 4) {
            Share.Response response = (Share.Response) baseResp;
            if (!response.isSuccess()) {
                Toast.makeText(this, "分享失败,errorCode: " + response.errorCode + "subcode" + response.subErrorCode + " Error Msg : " + response.errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    @Override
    public void onErrorIntent(Intent intent) {
        Toast.makeText(this, "Intent出错", Toast.LENGTH_LONG).show();
        finish();
    }
}
