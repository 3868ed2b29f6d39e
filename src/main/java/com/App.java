/*
 * Sets up app-wide state when the Application starts: it keeps a static reference to itself for
 * getInstance and gives OkHttpUtils a client with 15-second connect, write and read timeouts and
 * body-level logging.
 */
package com;

import android.app.Application;
import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class App extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null if it is called earlier.
     */
    private static Context mContext;
    private static final int DEFAULT_TIMEOUT = 15;
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        OkHttpUtils.initClient(getOkHttpClient());
    }

    public static Context getInstance() {
        return mContext;
    }

    /**
     * 创建供 OkHttpUtils 使用的 OkHttpClient：设置超时时间并添加日志拦截器
     * @return
     */
    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
                builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
                builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                // BODY logs the headers and full bodies of every request and response.
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(httpLoggingInterceptor);
        return builder.build();
    }
}
