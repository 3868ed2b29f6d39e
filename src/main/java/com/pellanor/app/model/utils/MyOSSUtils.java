/*
 * Uploads a local file to a fixed OSS bucket with temporary STS credentials held in a shared
 * singleton. Callers set the key id, secret and token first, then call upImage off the main
 * thread. Each call builds a new client from the three fields as they are at that moment, so
 * credentials changed later apply only to the next upload. Progress is passed to the callback, and
 * on success the callback gets the object's public URL. On failure the callback is not called at
 * all; only a log line and a main-thread toast follow.
 */
package com.pellanor.app.model.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.github.cytetec.library.utils.ToastUtils;

/**
 * 阿里云 OSS 上传：先用服务端下发的临时凭证（setAccessKeyId / setAccessKeySecret / setSecurityToken），
 * 再在子线程里调用 upImage。只有 upImage 会访问 OSS
 */
public class MyOSSUtils {
    private static final String ENDPOINT = "http://oss-cn-hangzhou.aliyuncs.com";
    private static final String BUCKET = "keypath";
    /**
     * Created eagerly, so every getInstance caller shares this one object and the three credential
     * fields below.
     */
    private static final MyOSSUtils INSTANCE = new MyOSSUtils();

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public static MyOSSUtils getInstance() {
        return INSTANCE;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    /**
     * 同步上传，须在子线程调用；成功后回调文件的访问地址，失败时记日志并提示“上传失败”
     *
     * @param fileName 文件名，存储时前面加上时间戳
     * @param filePath 本地文件路径
     */
    public void upImage(Context context, OssUpCallback callback, String fileName, String filePath) {
        OSSClient oss = new OSSClient(context.getApplicationContext(), ENDPOINT,
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken));
        // The timestamp keeps repeated names apart: a.png sent at 1000 ms becomes
        // upload/1000_a.png, and the same name one millisecond later becomes upload/1001_a.png.
        String objectKey = "upload/" + System.currentTimeMillis() + "_" + fileName;
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, filePath);
        request.setProgressCallback((req, currentSize, totalSize) -> callback.inProgress(currentSize, totalSize));
        try {
            // putObject blocks until the upload ends, which is why upImage must not run on the
            // main thread.
            oss.putObject(request);
            callback.successImg(oss.presignPublicObjectURL(BUCKET, objectKey));
        } catch (ClientException | ServiceException e) {
            LogUtils.e(MyOSSUtils.class, "upload failed: " + e.getMessage());
            // The toast is posted to the main looper because this catch block runs on the worker
            // thread that called upImage.
            new Handler(Looper.getMainLooper()).post(() -> ToastUtils.toast(context, "上传失败"));
        }
    }

    public interface OssUpCallback {
        void successImg(String imgUrl);

        void successVideo(String videoUrl);

        void inProgress(long progress, long total);
    }
}
