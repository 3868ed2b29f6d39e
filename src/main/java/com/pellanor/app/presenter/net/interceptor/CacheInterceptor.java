/*
 * OkHttp interceptor that picks cache behavior from connectivity. It checks the network once per
 * call, forces the request onto the cache when offline, sends it on with chain.proceed, and
 * rewrites the answer's Cache-Control to match that same check.
 */
package com.pellanor.app.presenter.net.interceptor;

import com.blankj.utilcode.util.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offline, requests are answered from the HTTP cache; online, answers are stored but always
 * revalidated (max-age=0). Offline answers may be up to MAX_STALE seconds old.
 */
public class CacheInterceptor implements Interceptor {
    /**
     * 60*60*24*7 = 604800 seconds, or seven days, written into the offline Cache-Control.
     */
    private static final int MAX_STALE = 60 * 60 * 24 * 7;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read once, so the request rewrite and the header chosen below always agree even if
        // connectivity changes during the call.
        boolean connected = NetworkUtils.isConnected();
        if (!connected) {
            // FORCE_CACHE never touches the network; with nothing cached, OkHttp answers with its
            // own 504 response.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        Response response = chain.proceed(request);
        // Online, max-age=0 lets the answer be stored but makes it stale at once; offline, the
        // value is only-if-cached with max-stale=604800.
        String cacheControl = connected ? "public, max-age=0" : "public, only-if-cached, max-stale=" + MAX_STALE;
        return response.newBuilder()
                .header("Cache-Control", cacheControl)
                .removeHeader("Pragma")
                .build();
    }
}
