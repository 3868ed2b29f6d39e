// Stand-in for the Aliyun VOD upload SDK's VODUploadClientImpl (the SDK is not served by any registry): the
// code only sets it up and never adds a file, so nothing is uploaded and no callback is called.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;

public class VODUploadClientImpl {

    public VODUploadClientImpl(Context context) {
    }

    public void setVodHttpClientConfig(VodHttpClientConfig config) {
    }

    /**
     * Keeps nothing in this stub, unlike the VOD SDK, which holds the credentials and callback for
     * later uploads.
     */
    public void init(String accessKeyId, String accessKeySecret, String securityToken, String expireTime,
                     VODUploadCallback callback) {
    }
}
