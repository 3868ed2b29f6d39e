/*
 * Adds two headers to every outgoing OkHttp request, then passes the rebuilt request down the
 * chain: "Device" set to "Android", and "User-Agent" set to the device's SDK version name.
 */
package com.pellanor.app.presenter.net.interceptor;

import com.blankj.utilcode.util.DeviceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    /**
     * The "Device" header name lives in USER_AGENT_HEADER_NAME, while the actual "User-Agent" name
     * is held in USER_AGENT_VERSION_NAME.
     */
    private static final String USER_AGENT_HEADER_NAME = "Device";
    private static final String USER_AGENT_HEADER_VALUE = "Android";
    private static final String USER_AGENT_VERSION_NAME = "User-Agent";


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        // Each header is removed before it is added because OkHttp's addHeader appends; without
        // the removals, a value set earlier by the caller would be sent alongside the new one.
        Request authorised = originRequest.newBuilder()
                .removeHeader(USER_AGENT_HEADER_NAME)
                .removeHeader(USER_AGENT_VERSION_NAME)
                .addHeader(USER_AGENT_HEADER_NAME, USER_AGENT_HEADER_VALUE)
                .addHeader(USER_AGENT_VERSION_NAME, DeviceUtils.getSDKVersionName())
                .build();
        return chain.proceed(authorised);
    }
}
