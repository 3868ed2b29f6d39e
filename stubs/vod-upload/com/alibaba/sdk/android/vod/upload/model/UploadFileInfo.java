// Stand-in for the Aliyun VOD upload SDK's UploadFileInfo (the SDK is not served by any registry).
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {
    private String filePath;
    private String object;

    public String getFilePath() {
        return filePath;
    }

    public String getObject() {
        return object;
    }
}
